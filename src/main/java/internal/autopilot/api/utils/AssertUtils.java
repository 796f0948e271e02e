/*
 * Logs a failed check. Only a debuggable app also throws AssertionError, so release builds carry
 * on.
 */
package internal.autopilot.api.utils;

import android.content.Context;

public class AssertUtils {
    /**
     * Logs the message; a debuggable app also fails with it.
     */
    public static void fail(Context context, String message) {
        Logger.log("Autopilot-Assert", message);
        if (DebugUtils.isDebugEnabled(context)) {
            throw new AssertionError(message);
        }
    }
}
