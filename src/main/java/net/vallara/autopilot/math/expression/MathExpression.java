/*
 * Base type of a parsed expression tree; evaluate takes each variable's value from the map by
 * name.
 */
package net.vallara.autopilot.math.expression;

import android.support.annotation.NonNull;

import java.util.Map;

import app.math.expression.exception.ExpressionException;

/**
 * A node of a parsed math expression; evaluate computes it with the given variable values.
 */
public abstract class MathExpression {

    public abstract double evaluate(@NonNull Map<String, Double> variableValueMap) throws ExpressionException;
}
