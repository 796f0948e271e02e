/*
 * Reports unparseable input; the message holds the cursor's text and current index.
 */
package app.math.expression.exception;

import app.math.expression.parser.ParseCursor;

public class MalformedExpressionException extends ExpressionException {
    public MalformedExpressionException(ParseCursor cursor) {
        super("Bad math expression format : " + cursor.describe());
    }
}
