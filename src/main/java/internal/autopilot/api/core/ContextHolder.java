/*
 * Keeps one Context in a volatile field so that background threads see it; the field is null until
 * setContext runs.
 */
package internal.autopilot.api.core;

import android.content.Context;

/**
 * Holds the context that AutopilotProvider hands over when the app starts.
 */
public class ContextHolder {
    private static volatile Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
