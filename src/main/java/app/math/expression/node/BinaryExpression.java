/*
 * Tree node for a binary operation whose operands stay unevaluated until evaluate runs; the parser
 * builds it only when at least one side is not a ConstantExpression.
 */
package app.math.expression.node;

import android.support.annotation.NonNull;

import java.util.Map;

import app.math.expression.exception.ExpressionException;
import net.vallara.autopilot.math.expression.MathExpression;

public class BinaryExpression extends MathExpression {
    public final MathExpression left;
    public final BinaryOperator operator;
    public final MathExpression right;

    public BinaryExpression(MathExpression left, BinaryOperator operator, MathExpression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    @Override
    public double evaluate(@NonNull Map<String, Double> variableValueMap) throws ExpressionException {
        // Left is evaluated before right, so the left side's exception surfaces if both would
        // fail.
        return ConstantExpression.applyOperator(left.evaluate(variableValueMap), operator, right.evaluate(variableValueMap));
    }
}
