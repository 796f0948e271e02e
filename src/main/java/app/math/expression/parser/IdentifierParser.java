/*
 * Reads a name of letters, digits and underscores that does not start with a digit, then treats it
 * as a variable or, when parentheses follow and the name is floor, as a floor call.
 */
package app.math.expression.parser;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.math.expression.exception.ExpressionException;
import app.math.expression.node.FloorExpression;
import app.math.expression.node.VariableExpression;
import net.vallara.autopilot.math.expression.MathExpression;

public class IdentifierParser {

    /**
     * 解析表达式中的函数和标识符部分。
     */
    @Nullable
    public static MathExpression parseIdentifier(ParseCursor cursor) throws ExpressionException {
        StringBuilder sb = new StringBuilder();

        cursor.skipWhitespace();

        Character peek = cursor.peek();
        boolean isFirstChar = true;
        // Only the first character is checked with isIdentifierStart, so "x2" is read as one name
        // while "2x" yields nothing here.
        while (peek != null && (isFirstChar ? isIdentifierStart(peek) : isIdentifierPart(peek))) {
            sb.append(peek);
            isFirstChar = false;
            cursor.advance();

            peek = cursor.peek();
        }

        if (sb.length() == 0) {
            return null;
        }

        String identifier = sb.toString();

        // Whitespace before the parenthesis is skipped, so "floor (2.5)" is a call, while a name
        // without parentheses becomes a variable.
        MathExpression argument = ParenthesisParser.parseParenthesized(cursor);
        if (argument == null) {
            return new VariableExpression(identifier);
        } else {
            if (TextUtils.equals(identifier, "floor")) {
                return new FloorExpression(argument);
            }
        }

        // Any other name followed by parentheses, such as "max(1)", ends here with null, which
        // parseBinaryRest reports as malformed.
        return null;
    }

    public static boolean isIdentifierStart(char c) {
        return c == '_' || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isIdentifierPart(char c) {
        return isIdentifierStart(c) || (c >= '0' && c <= '9');
    }
}
