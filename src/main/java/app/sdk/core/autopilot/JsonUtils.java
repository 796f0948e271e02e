/*
 * Reads one key of a Gson object as a given type. It gives null instead of throwing when the
 * object is missing, the key is absent or JSON null, or the value has another type. get and
 * getPrimitive do the shared checks that every typed getter builds on, and parseObject turns text
 * into an object through the same asObject test.
 */
package app.sdk.core.autopilot;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Typed reads from Gson objects. Every getter accepts a null object and then gives its empty answer:
 * null, or "" for getString.
 */
public class JsonUtils {

    @Nullable
    private static JsonElement get(@Nullable JsonObject object, String key) {
        return (object != null) ? object.get(key) : null;
    }

    @Nullable
    private static JsonPrimitive getPrimitive(@Nullable JsonObject object, String key) {
        JsonElement element = get(object, key);
        // JSON null is a JsonNull, not a primitive, so it also ends here as null.
        return (element != null && element.isJsonPrimitive()) ? element.getAsJsonPrimitive() : null;
    }

    @Nullable
    public static Integer getInteger(@Nullable JsonObject object, String key) {
        JsonPrimitive value = getPrimitive(object, key);
        // isNumber checks only the JSON type, so a fraction such as 2.7 passes this check and
        // getAsInt narrows it.
        return (value != null && value.isNumber()) ? value.getAsInt() : null;
    }

    @Nullable
    public static Long getLong(@Nullable JsonObject object, String key) {
        JsonPrimitive value = getPrimitive(object, key);
        return (value != null && value.isNumber()) ? value.getAsLong() : null;
    }

    @Nullable
    public static Double getDouble(@Nullable JsonObject object, String key) {
        JsonPrimitive value = getPrimitive(object, key);
        return (value != null && value.isNumber()) ? value.getAsDouble() : null;
    }

    @Nullable
    public static Boolean getBoolean(@Nullable JsonObject object, String key) {
        JsonPrimitive value = getPrimitive(object, key);
        // The text "true" is a string primitive, not a boolean, so it gives null.
        return (value != null && value.isBoolean()) ? value.getAsBoolean() : null;
    }

    /**
     * "" when the key is absent, JSON null or not a primitive; numbers and booleans give their text.
     */
    @NonNull
    public static String getString(@Nullable JsonObject object, String key) {
        JsonPrimitive value = getPrimitive(object, key);
        // getAsString gives a number's text as Gson holds it, so a parsed 5 reads "5".
        return (value != null) ? value.getAsString() : "";
    }

    @Nullable
    public static JsonArray getArray(@Nullable JsonObject object, String key) {
        JsonElement element = get(object, key);
        return (element != null && element.isJsonArray()) ? element.getAsJsonArray() : null;
    }

    @Nullable
    public static JsonObject getObject(@Nullable JsonObject object, String key) {
        return asObject(get(object, key));
    }

    @Nullable
    public static JsonObject asObject(@Nullable JsonElement element) {
        return (element != null && element.isJsonObject()) ? element.getAsJsonObject() : null;
    }

    /**
     * Null for null text, malformed text, or text that holds no JSON object.
     */
    @Nullable
    public static JsonObject parseObject(@Nullable String text) {
        if (text == null) {
            return null;
        }
        try {
            return asObject(JsonParser.parseString(text));
        } catch (JsonParseException e) {
            return null;
        }
    }
}
