/*
 * Reads FLAG_DEBUGGABLE from the app's info; AssertUtils uses the answer to decide whether to
 * throw.
 */
package internal.autopilot.api.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtils {
    /**
     * True when the app is debuggable; false without a context.
     */
    public static boolean isDebugEnabled(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
