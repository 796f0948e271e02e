/*
 * Carries two flags about a topic as a Parcelable: whether a variation has been obtained and
 * whether the config is remote. The flags are stored as ints, 1 for true and 0 for false, so they
 * parcel with writeInt and read back by comparing with 1.
 */
package net.vallara.autopilot.core;

import android.os.Parcel;
import android.os.Parcelable;

import internal.autopilot.api.TopicStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * {@hide}
 */
public class TopicStatusImpl implements Parcelable, TopicStatus {
    /**
     * Default state: no variation obtained yet, remote config flag set.
     */
    public static final TopicStatusImpl DEFAULT = new TopicStatusImpl(false, true);

    public final int mHasGotVariation;
    public final int mIsRemoteConfig;

    public TopicStatusImpl(boolean hasGotVariation, boolean isRemoteConfig) {
        mHasGotVariation = hasGotVariation ? 1 : 0;
        mIsRemoteConfig = isRemoteConfig ? 1 : 0;
    }

    /**
     * Reads the two ints in the same order writeToParcel writes them: variation flag first, then
     * remote flag.
     */
    public TopicStatusImpl(Parcel in) {
        mHasGotVariation = in.readInt();
        mIsRemoteConfig = in.readInt();
    }

    @Override
    public boolean hasGotVariation() {
        // Any parcelled value other than 1 reads as false.
        return mHasGotVariation == 1;
    }

    @Override
    public boolean isRemoteConfig() {
        return mIsRemoteConfig == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mHasGotVariation);
        dest.writeInt(mIsRemoteConfig);
    }

    public static final Creator<TopicStatusImpl> CREATOR = new Creator<TopicStatusImpl>() {
        @Override
        public TopicStatusImpl createFromParcel(Parcel in) {
            return new TopicStatusImpl(in);
        }

        @Override
        public TopicStatusImpl[] newArray(int size) {
            return new TopicStatusImpl[size];
        }
    };

    @Override
    public String toString() {
        // Prints the raw ints rather than booleans. For example, DEFAULT shows {hasGotVariation=0,
        // isRemoteConfig=1}.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("hasGotVariation", mHasGotVariation);
        info.put("isRemoteConfig", mIsRemoteConfig);

        return info.toString();
    }

}
