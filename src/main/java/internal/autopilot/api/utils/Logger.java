/*
 * Writes info-level lines to the Android log under the caller's tag.
 */
package internal.autopilot.api.utils;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
