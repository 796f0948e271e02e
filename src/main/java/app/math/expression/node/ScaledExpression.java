/*
 * Node that multiplies an operand's value by a fixed coefficient; UnaryParser creates it with 1 or
 * -1 from leading signs when the operand is not a constant.
 */
package app.math.expression.node;

import android.support.annotation.NonNull;

import java.util.Map;

import app.math.expression.exception.ExpressionException;
import net.vallara.autopilot.math.expression.MathExpression;

public class ScaledExpression extends MathExpression {
    public final double coefficient;
    public final MathExpression operand;

    public ScaledExpression(double coefficient, MathExpression operand) {
        this.coefficient = coefficient;
        this.operand = operand;
    }

    @Override
    public double evaluate(@NonNull Map<String, Double> variableValueMap) throws ExpressionException {
        // With coefficient -1 and x bound to 4, this returns -4.0.
        return coefficient * operand.evaluate(variableValueMap);
    }
}
