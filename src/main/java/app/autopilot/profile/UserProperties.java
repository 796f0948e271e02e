/*
 * Holds a user-property JSON object with a version counter. Each with-method returns the same
 * instance when the value is unchanged, or a deep copy with the new value and the version raised
 * by one. Equality and hash code rest on the version alone. toString nests both under KEY_VERSION
 * and KEY_USER_PROPERTY, the shape fromJson reads back.
 */
package app.autopilot.profile;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;

import app.sdk.core.autopilot.JsonUtils;
import app.sdk.core.util.StorageUtils;

public class UserProperties {
    @NonNull
    public JsonObject properties;
    public int version;

    public UserProperties(@NonNull JsonObject properties, int version) {
        this.properties = properties;
        this.version = version;
    }

    public static UserProperties fromContext(Context context) {
        int version = StorageUtils.getUserPropertyVersion(context);
        JsonObject properties = StorageUtils.getUserProperties(context);
        return new UserProperties(properties, version);
    }

    public static UserProperties fromJson(String json) {
        JsonObject rootObject = JsonUtils.parseObject(json);
        Integer version = JsonUtils.getInteger(rootObject, "KEY_VERSION");
        JsonObject properties = JsonUtils.getObject(rootObject, "KEY_USER_PROPERTY");
        // Missing entries fall back to version 0 and an empty object, so fromJson never produces
        // null fields.
        if (version == null) {
            version = 0;
        }
        if (properties == null) {
            properties = new JsonObject();
        }
        return new UserProperties(properties, version);
    }

    public final UserProperties copy() {
        JsonObject newJson = getProperties().deepCopy();
        return new UserProperties(newJson, version);
    }

    public UserProperties withDouble(String key, double value) {
        Double oldValue = JsonUtils.getDouble(properties, key);
        // An absent key counts as a change; otherwise the doubles are compared with ==, so storing
        // 1.0 over 1.0 returns this unchanged.
        if (oldValue != null && value == oldValue) {
            return this;
        }

        UserProperties newSetting = copy();
        newSetting.properties.addProperty(key, value);
        // Only the copy's version moves: starting from version 3 the result has 4, while this
        // stays at 3 with its old contents.
        newSetting.version++;

        return newSetting;
    }

    public UserProperties withString(String key, @NonNull String value) {
        String old = JsonUtils.getString(properties, key);

        // Relies on JsonUtils.getString not returning null, as the @NonNull getter in
        // AutopilotProfile does.
        if (!old.equals(value)) {
            UserProperties newSetting = copy();
            newSetting.properties.addProperty(key, value);
            newSetting.version++;

            return newSetting;

        } else {
            return this;
        }
    }

    public UserProperties withBoolean(String key, boolean value) {
        Boolean oldValue = JsonUtils.getBoolean(properties, key);
        if (oldValue != null && value == oldValue) {
            return this;
        }

        UserProperties newSetting = copy();
        newSetting.properties.addProperty(key, value);
        newSetting.version++;

        return newSetting;
    }

    @NonNull
    public JsonObject getProperties() {
        return properties;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UserProperties) {
            // Contents are ignored: two instances with the same version are equal, which
            // AutopilotProfile.setCustomUserProperties uses to decide whether to store.
            return version == ((UserProperties) o).version;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return version;
    }

    @Override
    public String toString() {
        JsonObject rootObject = new JsonObject();
        rootObject.addProperty("KEY_VERSION", version);
        rootObject.add("KEY_USER_PROPERTY", properties);
        return rootObject.toString();
    }
}
