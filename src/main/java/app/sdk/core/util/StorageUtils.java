/*
 * Opens the library's private SharedPreferences file and reads or creates the values kept there.
 * AutopilotPrefs keeps its keys in the same file.
 */
package app.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import app.sdk.core.autopilot.JsonUtils;

import java.util.UUID;

/**
 * The library's one SharedPreferences file and the values kept in it.
 */
public class StorageUtils {
    private static final String PREFS_NAME = "autopilot_prefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Made at random on the first call and kept, so every later call gives the same key.
     */
    public static synchronized String getDeviceKey(Context context) {
        // synchronized makes the first calls from two threads agree: apply updates the in-memory
        // map at once, so the second caller reads the key the first caller wrote.
        SharedPreferences sp = getPreferences(context);
        String deviceKey = sp.getString("prefs_key_device_key", null);
        if (deviceKey == null) {
            deviceKey = UUID.randomUUID().toString();
            sp.edit().putString("prefs_key_device_key", deviceKey).apply();
        }
        return deviceKey;
    }

    public static int getUserPropertyVersion(Context context) {
        // Gives 0 until something stores a version.
        return getPreferences(context).getInt("prefs_key_user_property_version", 0);
    }

    /**
     * An empty object when nothing, or nothing readable, is stored.
     */
    public static JsonObject getUserProperties(Context context) {
        // Text that does not parse, or that parses to something other than an object, counts as
        // nothing stored.
        JsonObject properties = JsonUtils.parseObject(getPreferences(context).getString("prefs_key_user_properties", null));
        return (properties != null) ? properties : new JsonObject();
    }
}
