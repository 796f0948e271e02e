/*
 * Holds five publisher attribution strings (store, media, channel, agency, custom) in an immutable
 * value that can cross process boundaries as a Parcelable. Instances come from the five-argument
 * constructor, from the Builder, or from CREATOR reading a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package net.vallara.autopilot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于设置发布者信息
 */
public final class AutopilotPublisherData implements Parcelable {
    /**
     * Shared instance with every field null. Parcel string writes and reads carry nulls, so it
     * survives a parcel round trip unchanged.
     */
    public static final AutopilotPublisherData DEFAULT =
            new AutopilotPublisherData(null, null, null, null, null);

    public final String store;
    public final String media;
    public final String channel;
    public final String agency;
    public final String custom;

    public AutopilotPublisherData(String store, String media, String channel, String agency, String custom) {
        this.store = store;
        this.media = media;
        this.channel = channel;
        this.agency = agency;
        this.custom = custom;
    }

    /**
     * Reads the strings in the exact order writeToParcel writes them: store, media, channel,
     * agency, custom. Reordering either side would silently swap values between fields.
     */
    public AutopilotPublisherData(Parcel parcel) {
        store = parcel.readString();
        media = parcel.readString();
        channel = parcel.readString();
        agency = parcel.readString();
        custom = parcel.readString();
    }

    public String getStore() {
        return store;
    }

    public String getMedia() {
        return media;
    }

    public String getChannel() {
        return channel;
    }

    public String getAgency() {
        return agency;
    }

    public String getCustom() {
        return custom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(store);
        out.writeString(media);
        out.writeString(channel);
        out.writeString(agency);
        out.writeString(custom);
    }

    public static final Creator<AutopilotPublisherData> CREATOR = new Creator<AutopilotPublisherData>() {
        @Override
        public AutopilotPublisherData createFromParcel(Parcel parcel) {
            return new AutopilotPublisherData(parcel);
        }

        @Override
        public AutopilotPublisherData[] newArray(int size) {
            return new AutopilotPublisherData[size];
        }
    };

    /**
     * Mutable staging area for the immutable outer class. Each setter returns the same builder so
     * calls can chain, and any field left unset stays null in the built object.
     */
    public static final class Builder {
        public String store;
        public String media;
        public String channel;
        public String agency;
        public String custom;

        /**
         * Creates a new object from the builder's current fields on every call, so the builder can
         * be changed and built again without affecting earlier results.
         */
        public AutopilotPublisherData build() {
            return new AutopilotPublisherData(store, media, channel, agency, custom);
        }

        public Builder setAgency(String agency) {
            this.agency = agency;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setCustom(String custom) {
            this.custom = custom;
            return this;
        }

        public Builder setMedia(String media) {
            this.media = media;
            return this;
        }

        public Builder setStore(String store) {
            this.store = store;
            return this;
        }
    }
}
