/*
 * Thrown when VariableExpression finds no non-null value for its name.
 */
package app.math.expression.exception;

public class MissingVariableException extends ExpressionException {
    public MissingVariableException(String name) {
        super("Miss variable(" + name + " in variableValueMap");
    }
}
