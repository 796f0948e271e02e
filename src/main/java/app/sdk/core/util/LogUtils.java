/*
 * Writes an error-level line to the Android log under the fixed tag Autopilot.
 */
package app.sdk.core.util;

import android.content.Context;
import android.util.Log;

public class LogUtils {
    public static final String TAG = "Autopilot";

    public static void error(Context context, String message) {
        Log.e(TAG, message);
    }
}
