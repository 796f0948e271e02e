/*
 * Travels through a Parcel without data: writeToParcel writes nothing and CREATOR reads nothing
 * back. Any field added later must be written and read in the same order on both sides.
 */
package net.vallara.autopilot.core.resource;

import android.os.Parcel;
import android.os.Parcelable;

import net.vallara.autopilot.AutopilotResource;

/**
 * The resource kept among a topic's member values; it travels through a Parcel with them.
 */
public class Resource implements AutopilotResource, Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Creator<Resource> CREATOR = new Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel in) {
            return new Resource();
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };
}
