/*
 * Stores a variation's named member values in a Bundle tagged with a topic ID and variation name,
 * and moves them between processes as a Parcelable. Typed put methods fill the bundle. Typed get
 * methods look a name up, convert the stored value, and fall back to the caller's default (or null
 * for resources) when the name is absent, reporting each miss through debugAssert.
 */
package net.vallara.autopilot.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import internal.autopilot.api.Members;
import internal.autopilot.api.core.ContextHolder;
import internal.autopilot.api.utils.AssertUtils;
import internal.autopilot.api.utils.ValueConverter;

import net.vallara.autopilot.AutopilotResource;
import net.vallara.autopilot.core.resource.Resource;

public class MembersImpl implements Parcelable, Members {

    public final Bundle values;
    public final String topicID, variationName;

    /**
     * Reads in the same order writeToParcel writes: bundle, then topic ID, then variation name.
     */
    @SuppressLint("ParcelClassLoader")
    public MembersImpl(Parcel in) {
        values = in.readBundle();
        // Sets the class loader so Resource parcelables nested in the bundle can be unmarshalled
        // when values are read back.
        values.setClassLoader(Resource.class.getClassLoader());
        topicID = in.readString();
        variationName = in.readString();
    }

    public MembersImpl(String topicID, String variationName) {
        values = new Bundle();
        values.setClassLoader(Resource.class.getClassLoader());
        this.topicID = topicID;
        this.variationName = variationName;
    }

    /**
     * Builds one message naming the topic, variation and member, then passes it to
     * AssertUtils.fail along with the context from ContextHolder.
     */
    private void debugAssert(String name, String msg) {
        AssertUtils.fail(ContextHolder.getContext(),
                "valueWithMemberName error occur, topicID:" + this.topicID
                        + " variationName:" + variationName
                        + " memberName:" + name
                        + " msg:" + msg);
    }

    private void debugAssertMemberNotExist(String name) {
        debugAssert(name, "member does not exist");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(values);
        out.writeString(topicID);
        out.writeString(variationName);
    }

    public static final Creator<MembersImpl> CREATOR = new Creator<MembersImpl>() {
        @Override
        public MembersImpl createFromParcel(Parcel source) {
            return new MembersImpl(source);
        }

        @Override
        public MembersImpl[] newArray(int size) {
            return new MembersImpl[size];
        }
    };

    public double getDouble(@NonNull String name, double defaultValue) {
        Object value = values.get(name);
        // Bundle.get returns null both for a missing key and for a key stored with a null value,
        // so both cases take the default path.
        if (value == null) {
            debugAssertMemberNotExist(name);
            return defaultValue;
        }

        // Only NumberFormatException from ValueConverter is caught and reported. Any other
        // exception propagates to the caller.
        try {
            return ValueConverter.asDouble(value);
        } catch (NumberFormatException e) {
            debugAssert(name, e.toString());
            return defaultValue;
        }
    }

    public void putDouble(String name, double value) {
        values.putDouble(name, value);
    }

    public boolean getBoolean(@NonNull String name, boolean defaultValue) {
        Object value = values.get(name);
        if (value == null) {
            debugAssertMemberNotExist(name);
            return defaultValue;
        }
        // Unlike getDouble, no exception is caught here, so a conversion failure in ValueConverter
        // reaches the caller.
        return ValueConverter.asBoolean(value);
    }

    public void putBoolean(String name, boolean value) {
        values.putBoolean(name, value);
    }

    public String getString(@NonNull String name, @NonNull String defaultValue) {
        Object value = values.get(name);
        if (value == null) {
            debugAssertMemberNotExist(name);
            return defaultValue;
        }
        // As with getBoolean, the conversion result is returned as is, and the caller's default
        // applies only when the name is absent.
        return ValueConverter.asString(value);
    }

    public void putString(String name, String value) {
        values.putString(name, value);
    }

    /**
     * Returns null both when the name is absent and when the stored value is not an
     * AutopilotResource. Each case is asserted with a different message.
     */
    public AutopilotResource getResource(@NonNull String name) {
        Object value = values.get(name);
        if (value == null) {
            debugAssertMemberNotExist(name);
            return null;
        }

        if (value instanceof AutopilotResource) {
            return (AutopilotResource) value;
        }
        debugAssert(name, "invalid value");
        return null;
    }

    /**
     * Stored as a Parcelable. The class loader set in the constructors lets it be read back after
     * the bundle is parcelled.
     */
    public void putResource(String name, Resource value) {
        values.putParcelable(name, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
