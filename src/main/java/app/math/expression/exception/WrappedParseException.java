/*
 * Rethrows another error's message, such as NumberParser's NumberFormatException, as an
 * ExpressionException.
 */
package app.math.expression.exception;

public class WrappedParseException extends ExpressionException {
    public WrappedParseException(Throwable e) {
        super(e.getMessage());
    }
}
