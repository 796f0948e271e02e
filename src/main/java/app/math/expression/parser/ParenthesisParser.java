/*
 * Parses a group by copying the text up to its matching ')' and parsing the copy with a fresh
 * ParseCursor, which handles nested groups recursively.
 */
package app.math.expression.parser;

import android.support.annotation.Nullable;

import app.math.expression.exception.ExpressionException;
import app.math.expression.exception.MalformedExpressionException;
import net.vallara.autopilot.math.expression.MathExpression;

public class ParenthesisParser {

    /**
     * <expr> ::= <number> | <identifier> | '(' <expr> ')' | '-' <expr> | '+' <expr> | <expr> <op> <expr>
     */

    /**
     * 解析带括号的表达式"(...)"，不是括号时返回null。
     */
    @Nullable
    public static MathExpression parseParenthesized(ParseCursor cursor) throws ExpressionException {
        cursor.skipWhitespace();

        Character peek = cursor.peek();
        if (peek == null || peek != '(') {
            return null;
        }

        cursor.advance();
        StringBuilder sb = new StringBuilder();

        peek = cursor.peek();
        int leftBraceCount = 1;

        // The count keeps inner parentheses in the copy; for "(a*(b+c))" the copy is "a*(b+c)" and
        // the outer cursor ends after the last ')'.
        while (peek != null) {
            cursor.advance();

            if (peek == '(') {
                leftBraceCount++;
            } else if (peek == ')') {
                leftBraceCount--;
                if (leftBraceCount == 0) {
                    // Error indexes from this inner parse refer to the copied text, and "()" is
                    // malformed because it has no operand.
                    return ExpressionParser.parseExpression(new ParseCursor(sb.toString()));
                }
            }
            sb.append(peek);

            peek = cursor.peek();
        }

        // Reached when input ends before the matching ')'.
        throw new MalformedExpressionException(cursor);
    }
}
