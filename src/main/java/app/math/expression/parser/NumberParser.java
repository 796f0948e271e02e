/*
 * Reads the longest run of digits and dots and converts it with Double.valueOf into a
 * ConstantExpression.
 */
package app.math.expression.parser;

import android.support.annotation.Nullable;

import app.math.expression.exception.ExpressionException;
import app.math.expression.exception.WrappedParseException;
import app.math.expression.node.ConstantExpression;

public class NumberParser {
    /**
     * 解析表达式中的数字。
     */
    @Nullable
    public static ConstantExpression parseNumber(ParseCursor cursor) throws ExpressionException {
        StringBuilder sb = new StringBuilder();

        cursor.skipWhitespace();

        Character peek = cursor.peek();
        // Signs and exponents are not number characters; UnaryParser handles signs, and in "1e5"
        // only 1 is read.
        while (peek != null && isNumberChar(peek)) {
            sb.append(peek);
            cursor.advance();

            peek = cursor.peek();
        }

        if (sb.length() == 0) {
            return null;
        }

        // Runs like "1.2.3" or "." fail to convert and become WrappedParseException, while ".5"
        // gives 0.5.
        try {
            return new ConstantExpression(Double.valueOf(sb.toString()));
        } catch (NumberFormatException e) {
            throw new WrappedParseException(e);
        }
    }

    public static boolean isNumberChar(char c) {
        return c == '.' || (c >= '0' && c <= '9');
    }
}
