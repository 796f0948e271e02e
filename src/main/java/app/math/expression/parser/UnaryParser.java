/*
 * Parses one operand: any run of + and - signs, then a parenthesized group, a number or an
 * identifier, tried in that order.
 */
package app.math.expression.parser;

import android.support.annotation.Nullable;

import java.util.HashMap;

import app.math.expression.exception.ExpressionException;
import app.math.expression.node.ConstantExpression;
import app.math.expression.node.ScaledExpression;
import net.vallara.autopilot.math.expression.MathExpression;

public class UnaryParser {

    /**
     * 解析表达式中的一元表达式，如“+100”、“-100”等。
     */
    @Nullable
    public static MathExpression parseUnary(ParseCursor cursor) throws ExpressionException {
        cursor.skipWhitespace();

        double unaryCoefficient = 1.0;
        Character peek = cursor.peek();

        while (peek != null) {
            if (peek == '+') {
                cursor.advance();
            } else if (peek == '-') {
                cursor.advance();
                // Each '-' flips the sign, so "--3" gives 3 and "-+-x" gives x scaled by 1.
                unaryCoefficient *= -1;
            } else {
                break;
            }

            cursor.skipWhitespace();
            peek = cursor.peek();
        }

        MathExpression expr = ParenthesisParser.parseParenthesized(cursor);

        if (expr == null) {
            // Numbers are tried before identifiers, so a token starting with a digit never becomes
            // a name.
            expr = NumberParser.parseNumber(cursor);
        }

        if (expr == null) {
            expr = IdentifierParser.parseIdentifier(cursor);
        }

        if (expr == null) {
            return null;
        }

        // Constants are folded now, so "-2*3" still folds to -6; other operands, floor(...)
        // included, are wrapped in ScaledExpression even with coefficient 1 and so are never
        // folded later.
        if (expr instanceof ConstantExpression) {
            return new ConstantExpression(unaryCoefficient * expr.evaluate(new HashMap<String, Double>()));
        } else {
            return new ScaledExpression(unaryCoefficient, expr);
        }
    }
}
