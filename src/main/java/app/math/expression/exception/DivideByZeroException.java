/*
 * Thrown by ConstantExpression.applyOperator when a DIVIDE has a zero divisor.
 */
package app.math.expression.exception;

public class DivideByZeroException extends ExpressionException {
    public DivideByZeroException() {
        super("Divide 0 or power(0, negative)");
    }
}
