/*
 * Describes one action tied to an occasion: an occasion type, an action ID and key, and a numeric
 * value. It is parcelled so it can be sent across processes. After setContext, logPerform packs
 * the object into a Bundle and calls the AutopilotProvider content URI with a method string;
 * without a context it does nothing. The context field is not written to the parcel, so a copy
 * read from a Parcel starts with a null context.
 */
package net.vallara.autopilot.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import internal.autopilot.api.OccasionAction;
import internal.autopilot.api.utils.ProviderUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OccasionActionImpl implements Parcelable, OccasionAction {
    public int occasionType;
    public String actionId;
    public String actionKey;
    public double value;

    @Nullable
    public Context context;

    /**
     * Field order must match writeToParcel: int type, ID, key, then the double value.
     */
    public OccasionActionImpl(Parcel in) {
        occasionType = in.readInt();
        actionId = in.readString();
        actionKey = in.readString();
        value = in.readDouble();
    }

    public OccasionActionImpl(int occasionType, @NonNull String actionId, @NonNull String actionKey, double value) {
        this.occasionType = occasionType;
        this.actionId = actionId;
        this.actionKey = actionKey;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(occasionType);
        out.writeString(actionId);
        out.writeString(actionKey);
        out.writeDouble(value);
    }

    public static final Creator<OccasionActionImpl> CREATOR = new Creator<OccasionActionImpl>() {
        @Override
        public OccasionActionImpl createFromParcel(Parcel in) {
            return new OccasionActionImpl(in);
        }

        @Override
        public OccasionActionImpl[] newArray(int size) {
            return new OccasionActionImpl[size];
        }
    };

    /**
     * Must be called before logPerform, or nothing is sent. The reference is held as given and is
     * not parcelled.
     */
    public void setContext(@NonNull Context context) {
        this.context = context;
    }


    @Override
    public int getOccasionType() {
        return occasionType;
    }

    @NonNull
    public String getActionId() {
        return actionId;
    }

    @Override
    @NonNull
    public String getActionKey() {
        return actionKey;
    }

    @Override
    public double getValue() {
        return value;
    }

    public void logPerform() {
        if (context != null) {
            Bundle data = new Bundle();
            // The whole object goes into the bundle as a Parcelable, so the receiving side gets
            // type, ID, key and value but not the context.
            data.putParcelable("EXTRA_KEY_ACTION", this);
            ProviderUtils.call(context, AutopilotProvider.getContentUri(context), "CALL_LOG_OCCASION_ACTION_PERFORMED", null, data);
        }
    }

    @Override
    public String toString() {
        // LinkedHashMap keeps insertion order, so the output always lists type, ID, key and value
        // in that order. Any type other than 2 prints as in_app; for example, 1 gives in_app.
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        // occasion type 2 is the background occasion
        info.put("OccasionType", occasionType == 2 ? "background" : "in_app");
        info.put("ActionId", actionId);
        info.put("ActionKey", actionKey);
        info.put("Value", value);
        return info.toString();
    }
}
