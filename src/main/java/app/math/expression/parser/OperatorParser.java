/*
 * Maps the next non-space character to a BinaryOperator, consuming it only on a match.
 */
package app.math.expression.parser;

import android.support.annotation.Nullable;

import app.math.expression.exception.ExpressionException;
import app.math.expression.node.BinaryOperator;

public class OperatorParser {

    /**
     * 从表达式光标指定位置上解析二进制操作符表达式。
     */
    @Nullable
    public static BinaryOperator parseOperator(ParseCursor cursor) throws ExpressionException {
        cursor.skipWhitespace();

        Character peek = cursor.peek();

        // End of input returns null, which comparePriority treats as ending each pending
        // operation.
        if (peek == null) {
            return null;
        }

        BinaryOperator binaryOperator = null;
        switch (peek) {
            case '+':
                binaryOperator = BinaryOperator.PLUS;
                break;
            case '-':
                binaryOperator = BinaryOperator.MINUS;
                break;
            case '*':
                binaryOperator = BinaryOperator.MULTIPLY;
                break;
            case '/':
                binaryOperator = BinaryOperator.DIVIDE;
                break;
            default:
                break;
        }

        // An unrecognized character such as ')' or a letter stays in place with null returned, so
        // parseExpression can detect leftover input.
        if (binaryOperator != null) {
            cursor.advance();
        }

        return binaryOperator;
    }
}
