/*
 * Turns a ParseCursor into an expression tree by precedence climbing. parseBinaryRest reads an
 * operand and the next operator, recurses while that operator binds tighter, and returns the
 * joined subtree plus the already-consumed operator where it stopped. parseExpression starts it
 * with no left side and no operator and requires the input to be used up. joinBinaryExpression
 * folds two constants at parse time.
 */
package app.math.expression.parser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.util.HashMap;

import app.math.expression.exception.ExpressionException;
import app.math.expression.exception.MalformedExpressionException;
import app.math.expression.node.BinaryExpression;
import app.math.expression.node.BinaryOperator;
import app.math.expression.node.ConstantExpression;
import net.vallara.autopilot.math.expression.MathExpression;

public class ExpressionParser {
    /**
     * Returns 2 when incoming must bind first, so the caller recurses, and 1 when the current
     * expression is complete; a null incoming (end or non-operator) gives 1, a null current (top
     * level) gives 2.
     */
    public static int comparePriority(BinaryOperator current, BinaryOperator incoming) {
        if (incoming == null) {
            return 1;
        }

        if (current == null) {
            return 2;
        }

        if (incoming.getPrecedence() > current.getPrecedence()
                || (current.getPrecedence() == incoming.getPrecedence() && current.getAssociativity() == 2)) {
            return 2;
        }

        return 1;
    }

    @NonNull
    public static Pair<MathExpression, BinaryOperator> parseBinaryRest(MathExpression leftExpression, BinaryOperator operator, ParseCursor cursor) throws ExpressionException {
        MathExpression rightExpression = UnaryParser.parseUnary(cursor);
        if (rightExpression == null) {
            throw new MalformedExpressionException(cursor);
        }

        BinaryOperator incomingOp = OperatorParser.parseOperator(cursor);

        // For "1+2*3", current PLUS meets incoming MULTIPLY, so 2*3 is folded to 6 below and its
        // null incoming ends the loop; in "1-2-3" the inner call returns at the second MINUS,
        // giving (1-2)-3.
        while (comparePriority(operator, incomingOp) == 2) {
            //引起递归的条件，当前优先级高于传入优先级，或者相等优先级，且当前结合性为右结合。
            Pair<MathExpression, BinaryOperator> pair = parseBinaryRest(rightExpression, incomingOp, cursor);
            rightExpression = pair.first;
            incomingOp = pair.second;
        }

        return new Pair<>(joinBinaryExpression(leftExpression, operator, rightExpression), incomingOp);
    }

    @NonNull
    public static MathExpression parseExpression(ParseCursor cursor) throws ExpressionException {
        Pair<MathExpression, BinaryOperator> pair = parseBinaryRest(null, null, cursor);
        // The top level has a null current operator, so its loop exits only once incoming is null.
        if (pair.second != null) {
            throw new AssertionError("When parse finish, the return binaryOperator should be null");
        }
        // A null operator also results when the next character is not an operator, as in "1 2" or
        // "1)", so leftover input is malformed.
        if (cursor.hasNext()) {
            throw new MalformedExpressionException(cursor);
        }
        return pair.first;
    }

    @NonNull
    public static MathExpression joinBinaryExpression(@Nullable MathExpression leftExpression, @Nullable BinaryOperator operator, @NonNull MathExpression rightExpression) throws ExpressionException {
        if (operator == null) {
            if (leftExpression != null) {
                throw new AssertionError("When call joinBinaryExpression, leftExpression and operator " +
                        "should be both null or neither null");
            }

            return rightExpression;
        }

        if (leftExpression == null) {
            throw new AssertionError("When call joinBinaryExpression, leftExpression and " +
                    "operator should be both null or neither null");
        }

        if (leftExpression instanceof ConstantExpression && rightExpression instanceof ConstantExpression) {
            return new ConstantExpression(ConstantExpression.applyOperator(leftExpression.evaluate(new HashMap<String, Double>()), operator,
                    rightExpression.evaluate(new HashMap<String, Double>())));
        } else {
            return new BinaryExpression(leftExpression, operator, rightExpression);
        }
    }
}
