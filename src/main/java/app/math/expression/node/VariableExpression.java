/*
 * Leaf node reading its value by name from the map given to evaluate, so one parsed tree serves
 * many bindings.
 */
package app.math.expression.node;

import android.support.annotation.NonNull;

import java.util.Map;

import app.math.expression.exception.ExpressionException;
import app.math.expression.exception.MissingVariableException;
import net.vallara.autopilot.math.expression.MathExpression;

public class VariableExpression extends MathExpression {

    public String name;

    public VariableExpression(String name) {
        this.name = name;
    }

    @Override
    public double evaluate(@NonNull Map<String, Double> variableValueMap) throws ExpressionException {
        Double value = variableValueMap.get(name);
        // Map.get gives null both for an absent key and for a key mapped to null; both throw.
        if (value == null) {
            throw new MissingVariableException(name);
        }
        return value;
    }
}
