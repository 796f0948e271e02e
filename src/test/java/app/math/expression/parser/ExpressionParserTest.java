/*
 * Tests that parse text through a ParseCursor into an expression, evaluate it against a map of
 * variable values, and check both the results and the exact ExpressionException subclass that each
 * kind of bad input raises.
 */
package app.math.expression.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import app.math.expression.exception.DivideByZeroException;
import app.math.expression.exception.ExpressionException;
import app.math.expression.exception.MalformedExpressionException;
import app.math.expression.exception.MissingVariableException;
import app.math.expression.exception.WrappedParseException;

public class ExpressionParserTest {

    private static double evaluate(String text, Map<String, Double> values) throws ExpressionException {
        return ExpressionParser.parseExpression(new ParseCursor(text)).evaluate(values);
    }

    /**
     * The map is empty, so any variable is missing, and the class check is exact, so a subclass of
     * the expected exception fails too.
     */
    private static void assertFails(String text, Class<? extends ExpressionException> expected) {
        try {
            evaluate(text, new HashMap<String, Double>());
            fail(text + " should fail with " + expected.getSimpleName());
        } catch (ExpressionException e) {
            assertEquals(text, expected, e.getClass());
        }
    }

    @Test
    public void evaluatesExpressionWithVariablesFloorSignsAndParentheses() throws ExpressionException {
        Map<String, Double> values = new HashMap<>();
        values.put("x", 9.0);
        values.put("y", 3.0);
        // floor(9 / 2) is 4, y - 1 is 2, -3 * 2 is -6, and 4 + -6 gives -2.
        assertEquals(-2.0, evaluate("floor(x / 2) + -3 * (y - 1)", values), 0);
    }

    @Test
    public void reportsEachKindOfBadInput() {
        assertFails("1 2", MalformedExpressionException.class);
        assertFails("(1 + 2", MalformedExpressionException.class);
        assertFails("ceil(1)", MalformedExpressionException.class);
        assertFails("x + 1", MissingVariableException.class);
        assertFails("1.2.3", WrappedParseException.class);
    }

    @Test
    public void dividesByZeroWhileParsingConstants() {
        try {
            // Only parsing is called, so the divide-by-zero between two constants must be raised
            // before any evaluation.
            ExpressionParser.parseExpression(new ParseCursor("1/0"));
            fail("1/0 should fail while parsing");
        } catch (ExpressionException e) {
            assertEquals(DivideByZeroException.class, e.getClass());
        }
    }

    @Test
    public void appliesPrecedenceAndLeftAssociation() throws ExpressionException {
        // Left association gives (8-2)-1 = 5 rather than 8-(2-1) = 7, and precedence gives 1+(2*3)
        // = 7 rather than 9.
        assertEquals(5.0, evaluate("8-2-1", new HashMap<String, Double>()), 0);
        assertEquals(7.0, evaluate("1+2*3", new HashMap<String, Double>()), 0);
    }
}
