/*
 * Reads and writes the config refresh state, the last fetch times and the fetched config text, all
 * in the file that StorageUtils opens. Every write uses apply, so the in-memory values change at
 * once and the disk write follows later.
 */
package internal.autopilot.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.core.util.StorageUtils;

/**
 * Config refresh state in the library's SharedPreferences. Each kind of user request (in session, out of
 * session) has a flag and a version; raising the flag also raises the version, so a request made after a
 * snapshot can be told from the one that the snapshot saw.
 */
public class AutopilotPrefs {

    private static SharedPreferences prefs(Context context) {
        return StorageUtils.getPreferences(context);
    }

    /**
     * Each kind of request has its own pair of keys, so in-session and out-of-session requests
     * never share a flag or a version.
     */
    private static String userRequestKey(boolean outOfSession) {
        return outOfSession ? "prefs_key_user_request_out_of_session" : "prefs_key_user_request";
    }

    private static String userRequestVersionKey(boolean outOfSession) {
        return outOfSession ? "prefs_key_user_request_version_out_of_session" : "prefs_key_user_request_version";
    }

    public static boolean hasUserRequest(Context context, boolean outOfSession) {
        return prefs(context).getBoolean(userRequestKey(outOfSession), false);
    }

    public static int getUserRequestVersion(Context context, boolean outOfSession) {
        return prefs(context).getInt(userRequestVersionKey(outOfSession), 0);
    }

    /**
     * synchronized keeps the read and the write together, so two callers raising the same flag get
     * distinct versions: 3 becomes 4 and then 5.
     */
    public static synchronized void setUserRequestFlag(Context context, boolean flag, boolean outOfSession) {
        SharedPreferences.Editor editor = prefs(context).edit().putBoolean(userRequestKey(outOfSession), flag);
        // Lowering the flag leaves the version as it is: from flag true and version 4, a clear
        // gives flag false and version 4.
        if (flag) {
            editor.putInt(userRequestVersionKey(outOfSession), getUserRequestVersion(context, outOfSession) + 1);
        }
        editor.apply();
    }

    /**
     * Milliseconds; 0 when no fetch was made.
     */
    public static long getLastFetchTime(Context context) {
        return prefs(context).getLong("prefs_key_last_fetch_time", 0);
    }

    public static void updateLastFetchTime(Context context) {
        // The time comes from the wall clock, so changing the device clock changes how long ago
        // the last fetch appears to be.
        prefs(context).edit().putLong("prefs_key_last_fetch_time", System.currentTimeMillis()).apply();
    }

    public static long getLastParamsOnlyFetchTime(Context context) {
        return prefs(context).getLong("prefs_key_last_params_only_fetch_time", 0);
    }

    public static void updateLastParamsOnlyFetchTime(Context context) {
        prefs(context).edit().putLong("prefs_key_last_params_only_fetch_time", System.currentTimeMillis()).apply();
    }

    public static void updateRemoteConfig(Context context, String config) {
        prefs(context).edit().putString("prefs_key_remote_config", config).apply();
    }
}
