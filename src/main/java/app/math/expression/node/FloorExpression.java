/*
 * Node that rounds its operand's value down, built by IdentifierParser for floor(...).
 */
package app.math.expression.node;

import android.support.annotation.NonNull;

import java.util.Map;

import app.math.expression.exception.ExpressionException;
import net.vallara.autopilot.math.expression.MathExpression;

public class FloorExpression extends MathExpression {
    public final MathExpression value;

    public FloorExpression(MathExpression value) {
        this.value = value;
    }

    @Override
    public double evaluate(@NonNull Map<String, Double> variableValueMap) throws ExpressionException, AssertionError {
        // Rounds toward negative infinity: 2.7 gives 2.0, and -2.5 gives -3.0.
        return Math.floor(value.evaluate(variableValueMap));
    }
}
