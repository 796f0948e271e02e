/*
 * Reads the stored GDPR consent choice from shared preferences and latches a separate
 * once-declined flag the first time that choice is found to be false; isOnceDeclined runs this
 * latch before reading the flag.
 */
package app.autopilot.profile;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.core.util.StorageUtils;

public class GdprConsent {

    public static void recordDeclineIfRefused(Context context) {
        // Once the flag key exists the method returns at once, so the flag is written at most once
        // and never reset here.
        if (StorageUtils.getPreferences(context).contains("prefs_key_gdpr_once_declined")) {
            return;
        }

        Boolean consent = getStoredConsent(context);
        if (consent == null) {
            return;
        }

        if (!consent) {
            StorageUtils.getPreferences(context).edit().putBoolean("prefs_key_gdpr_once_declined", true).apply();
        }
    }

    public static Boolean getStoredConsent(Context context) {
        SharedPreferences sp = StorageUtils.getPreferences(context);

        // Null separates never recorded from a stored false.
        if (!sp.contains("prefs_key_is_gdpr_consent_granted")) {
            return null;
        }

        return sp.getBoolean("prefs_key_is_gdpr_consent_granted", false);
    }

    public static boolean isOnceDeclined(Context context) {
        recordDeclineIfRefused(context);
        SharedPreferences sp = StorageUtils.getPreferences(context);
        return sp.getBoolean("prefs_key_gdpr_once_declined", false);
    }
}
