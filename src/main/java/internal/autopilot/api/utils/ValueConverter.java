/*
 * Maps a stored member value to a double, a boolean or text, falling back to its text form.
 */
package internal.autopilot.api.utils;

/**
 * Converts a member value, stored as Double, Boolean or String, to the type that is asked for.
 */
public class ValueConverter {

    /**
     * A boolean gives 1 or 0; text that is no number throws NumberFormatException.
     */
    public static double asDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        // null becomes "null" here, so it also throws NumberFormatException.
        return Double.parseDouble(String.valueOf(value));
    }

    /**
     * A number is true unless it is 0; text is true only when it reads "true", ignoring case.
     */
    public static boolean asBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // NaN is not 0, so it gives true.
            return ((Number) value).doubleValue() != 0;
        }
        // The text "1" gives false.
        return Boolean.parseBoolean(String.valueOf(value));
    }

    public static String asString(Object value) {
        // null gives "null".
        return String.valueOf(value);
    }
}
