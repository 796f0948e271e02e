/*
 * Checked base exception that the other parse and evaluation errors extend.
 */
package app.math.expression.exception;

public class ExpressionException extends Exception {
    public ExpressionException(String detailMessage) {
        super(detailMessage);
    }
}
