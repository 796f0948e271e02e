/*
 * Arithmetic operators with the precedence and associativity that ExpressionParser.comparePriority
 * uses for grouping.
 */
package app.math.expression.node;

public enum BinaryOperator {
    /**
     * Every constant uses associativity 1, so operators of equal precedence group left to right.
     */
    PLUS(1, 1),
    MINUS(1, 1),
    MULTIPLY(2, 1),
    DIVIDE(2, 1);

    public final int precedence;
    public final int associativity;     /* 1 - LEFT, 2 - RIGHT */

    BinaryOperator(int precedence, int associativity) {
        this.precedence = precedence;
        this.associativity = associativity;
    }

    public int getAssociativity() {
        return associativity;
    }

    public int getPrecedence() {
        return precedence;
    }
}
