/*
 * Leaf node holding a fixed number; its static applyOperator does the operator arithmetic for both
 * BinaryExpression evaluation and parse-time constant folding.
 */
package app.math.expression.node;

import android.support.annotation.NonNull;

import java.util.Map;

import app.math.expression.exception.DivideByZeroException;
import app.math.expression.exception.ExpressionException;
import net.vallara.autopilot.math.expression.MathExpression;

public class ConstantExpression extends MathExpression {

    public double value;

    public ConstantExpression(double value) {
        this.value = value;
    }

    /**
     * Adding a BinaryOperator constant requires a case here, otherwise the default throws
     * AssertionError.
     */
    public static double applyOperator(double left, BinaryOperator operator, double right) throws ExpressionException {
        switch (operator) {
            case PLUS:
                return left + right;
            case MINUS:
                return left - right;
            case MULTIPLY:
                return left * right;
            case DIVIDE:
                // Both 0.0 and -0.0 match; because folding calls this, "1/0" fails while parsing,
                // while "x/0" fails only at evaluation.
                if (right == 0) {
                    throw new DivideByZeroException();
                }
                return left / right;
            default:
                throw new AssertionError("Unexpected math binary operator : " + operator);
        }
    }

    @Override
    public double evaluate(@NonNull Map<String, Double> variableValueMap) {
        return value;
    }
}
