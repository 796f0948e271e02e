/*
 * Stores every profile field as an entry in one Gson JsonObject under a fixed KEY_ name, with
 * typed getters that fall back to a default and setters that write only on change and return
 * whether they did. AutopilotProfileBuilder clones an existing profile, applies setters, and sets
 * the version to the origin's version plus one whenever a setter reports a change. Profile
 * equality rests on that version alone. toString and parse turn the object into JSON text and
 * back. Publisher data and two flags are write-once: after their first store, later setters return
 * false.
 */
package app.autopilot.profile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;

import app.sdk.core.autopilot.JsonUtils;

import net.vallara.autopilot.AutopilotPublisherData;

public class AutopilotProfile implements AutopilotData, Cloneable {

    /**
     * All state lives here; clone swaps in a deep copy, parse swaps in the parsed object, and
     * toString serializes exactly this object.
     */
    public JsonObject json = new JsonObject();

    public final int getInt(String key) {
        return getInt(key, 0);
    }

    public final int getInt(String key, int def) {
        // A null from JsonUtils.getInteger yields def instead.
        Integer value = JsonUtils.getInteger(json, key);
        return (value != null) ? value : def;
    }

    public final boolean putInt(String key, int value) {
        // The assumed default is 0, so writing 0 to an absent key stores nothing and returns
        // false: on a new profile setApSegment(0) leaves no KEY_AP_SEGMENT entry and causes no
        // version bump, while getApSegment still reads 0.
        return putIntIfChanged(key, 0, value);
    }

    /**
     * def is the value assumed for an absent key. A write happens only when newValue differs
     * from the stored or assumed one.
     */
    public final boolean putIntIfChanged(String key, int def, int newValue) {
        int old = getInt(key, def);
        if (newValue != old) {
            json.addProperty(key, newValue);
            return true;
        } else {
            return false;
        }
    }

    public final long getLong(String key) {
        return getLong(key, 0);
    }

    public final long getLong(String key, long def) {
        Long value = JsonUtils.getLong(json, key);
        return (value != null) ? value : def;
    }

    public final boolean putLong(String key, long value) {
        // Same rule as putInt with default 0: setTimezone(0) on an empty profile returns false and
        // writes nothing.
        if (getLong(key) != value) {
            json.addProperty(key, value);
            return true;
        } else {
            return false;
        }
    }

    public final boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public final boolean getBoolean(String key, boolean def) {
        Boolean value = JsonUtils.getBoolean(json, key);
        return (value != null) ? value : def;
    }

    public final boolean putBoolean(String key, boolean value) {
        // Default false, so writing false to an absent key is a no-op;
        // setGdprConsentOnceDeclined(false) on a new profile returns false.
        return putBooleanIfChanged(key, false, value);
    }

    public final boolean putBooleanIfChanged(String key, boolean def, boolean newValue) {
        boolean old = getBoolean(key, def);
        if (old != newValue) {
            json.addProperty(key, newValue);
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    public final String getString(String key) {
        // Relied on as non-null: putStringIfChanged calls equals on this result directly.
        return JsonUtils.getString(json, key);
    }

    public final boolean putStringIfChanged(String key, String value) {
        // Comparison is exact and case-sensitive, so storing "EN" over "en" counts as a change and
        // returns true.
        if (!getString(key).equals(value)) {
            json.addProperty(key, value);
            return true;
        } else {
            return false;
        }
    }

    public final boolean setVersion(int version) {
        return putInt("KEY_VERSION", version);
    }

    public final boolean setCustomerUserId(String userId) {
        return putStringIfChanged("KEY_CUSTOMER_USER_ID", userId);
    }

    public final boolean setCustomUserProperties(UserProperties properties) {
        // UserProperties.equals compares only versions, so properties with new contents but the
        // same version are treated as unchanged and not stored.
        UserProperties origin = getCustomUserProperties();
        if (!origin.equals(properties)) {
            // Stored as its JSON text, a string inside this object; getCustomUserProperties parses
            // it back with UserProperties.fromJson.
            json.addProperty("KEY_CUSTOM_USER_PROPERTY", properties.toString());
            return true;
        }
        return false;
    }

    public final boolean setApSegment(int apSegment) {
        return putInt("KEY_AP_SEGMENT", apSegment);
    }


    public final boolean setDeviceId(String deviceId) {
        return putStringIfChanged("KEY_DEVICE_ID", deviceId);
    }


    public final boolean setAdvertisingId(String advertisingId) {
        return putStringIfChanged("KEY_ADVERTISING_ID", advertisingId);
    }

    public final boolean setTimezone(long timezone) {
        return putLong("KEY_TIMEZONE", timezone);
    }


    public final boolean setAppVersion(String appVersion) {
        return putStringIfChanged("KEY_APP_VERSION", appVersion);
    }

    public final boolean setPlatform(String platform) {
        return putStringIfChanged("KEY_PLATFORM", platform);
    }


    public final boolean setLanguage(String language) {
        return putStringIfChanged("KEY_LANGUAGE", language);
    }

    public final boolean setPublisherData(@NonNull AutopilotPublisherData publisherData) {
        // Publisher data is write-once: the flag is checked rather than the contents, so a second
        // call with different data returns false and keeps the first values.
        boolean hasStorePublisherData = getBoolean("KEY_HAS_STORE_PUBLISHER_DATA");

        if (!hasStorePublisherData) {
            json.addProperty("KEY_HAS_STORE_PUBLISHER_DATA", true);
            // Each part is stored as given; with Gson's addProperty a null part becomes a JSON
            // null entry.
            json.addProperty("KEY_PUBLISHER_DATA_STORE", publisherData.getStore());
            json.addProperty("KEY_PUBLISHER_DATA_MEDIA", publisherData.getMedia());
            json.addProperty("KEY_PUBLISHER_DATA_CHANNEL", publisherData.getChannel());
            json.addProperty("KEY_PUBLISHER_DATA_AGENCY", publisherData.getAgency());
            json.addProperty("KEY_PUBLISHER_DATA_CUSTOM", publisherData.getCustom());
            return true;
        } else
            return false;
    }


    public final boolean setOsVersion(String osVersion) {
        return putStringIfChanged("KEY_OS_VERSION", osVersion);
    }


    public final boolean setDeviceBrand(String deviceBrand) {
        return putStringIfChanged("KEY_DEVICE_BRAND", deviceBrand);
    }


    public final boolean setDeviceModel(String deviceModel) {
        return putStringIfChanged("KEY_DEVICE_MODEL", deviceModel);
    }


    public final boolean setDeviceType(String deviceType) {
        return putStringIfChanged("KEY_DEVICE_TYPE", deviceType);
    }


    public final boolean setRegion(String region) {
        return putStringIfChanged("KEY_REGION", region);
    }


    public final boolean setSdkVersion(String sdkVersion) {
        return putStringIfChanged("KEY_SDK_VERSION", sdkVersion);
    }


    public final boolean setBundleId(String bundleId) {
        return putStringIfChanged("KEY_BUNDLE_ID", bundleId);
    }


    public final boolean clearNewInitialUser() {
        // isNewInitialUser defaults to true when the key is absent, so the first call stores false
        // and returns true, and every later call finds false and returns false.
        if (isNewInitialUser()) {
            return putBooleanIfChanged("KEY_NEW_INITIAL_USER", true, false);
        }
        return false;
    }

    public final boolean setAutopilotId(int autopilotId) {
        return putInt("KEY_AUTOPILOT_ID", autopilotId);
    }


    public final boolean setGdprConsentStatus(int gdprConsentStatus) {
        return putInt("KEY_GDPR_CONSENT_STATUS", gdprConsentStatus);
    }

    public final boolean setGdprConsentOnceDeclined(boolean isGdprConsentOnceDeclined) {
        return putBoolean("KEY_IS_GDPR_CONSENT_ONCE_DECLINED", isGdprConsentOnceDeclined);
    }

    public final boolean setJsonId(String jsonId) {
        return putStringIfChanged("KEY_JSON_ID", jsonId);
    }

    // only stored once; later calls leave the first value
    public final boolean setUpgradeWithoutAutopilot(boolean isUpgradeWithoutAutopilot) {
        // The test is on the getter returning null, not on the value, so a stored false blocks
        // later writes just as a stored true does.
        Boolean isUpgradeWithoutAutopilotFlag = getUpgradeWithoutAutopilot();
        if (isUpgradeWithoutAutopilotFlag == null) {
            json.addProperty("KEY_IS_UPGRADE_FROM_APP_VERSION_WITH_OUT_AUTOPILOT", isUpgradeWithoutAutopilot);
            return true;
        } else {
            return false;
        }
    }


    public final boolean setTotalAppActivationDay(int totalAppActivationDay) {
        // Default -1 marks never set, so 0 on a new profile is a real change: old reads -1, 0
        // differs, the entry is written and true is returned.
        return putIntIfChanged("KEY_TOTAL_APP_ACTIVATION_DAY", -1, totalAppActivationDay);
    }

    // only stored once; later calls leave the first value
    public final boolean setSupportAppActivationDay(boolean isSupportAppActivationDay) {
        Boolean isSupportAppActivationDayFlag = getSupportAppActivationDay();
        // getSupportAppActivationDay checks only that the key exists, so any stored value, true or
        // false, makes later calls return false.
        if (isSupportAppActivationDayFlag == null) {
            json.addProperty("KEY_IS_SUPPORT_APP_ACTIVATION_DAY", isSupportAppActivationDay);
            return true;
        } else {
            return false;
        }
    }

    public final boolean setTotalAppActivationDayUpdateTime(long totalAppActivationDayUpdateTime) {
        return putLong("KEY_TOTAL_APP_ACTIVATION_DAY_UPDATE_TIME", totalAppActivationDayUpdateTime);
    }

    @Override
    public int getVersion() {
        // Reads 0 while KEY_VERSION is absent; the builder writes it through bumpVersion.
        return getInt("KEY_VERSION");
    }

    @Override
    public String getCustomerUserId() {
        return getString("KEY_CUSTOMER_USER_ID");
    }

    @Override
    public UserProperties getCustomUserProperties() {
        // fromJson falls back to version 0 and an empty object when those entries are missing from
        // the stored text.
        return UserProperties.fromJson(getString("KEY_CUSTOM_USER_PROPERTY"));
    }

    @Override
    public int getApSegment() {
        return getInt("KEY_AP_SEGMENT");
    }

    @Override
    public String getDeviceId() {
        return getString("KEY_DEVICE_ID");
    }

    @Override
    public String getAdvertisingId() {
        return getString("KEY_ADVERTISING_ID");
    }

    @Override
    public long getTimezone() {
        return getLong("KEY_TIMEZONE");
    }

    @Override
    public String getAppVersion() {
        return getString("KEY_APP_VERSION");
    }


    @Override
    public String getPlatform() {
        return getString("KEY_PLATFORM");
    }

    @Override
    public String getLanguage() {
        return getString("KEY_LANGUAGE");
    }


    @Override
    @Nullable
    public AutopilotPublisherData getPublisherData() {
        // Only the flag decides; once it is set, the five parts are read back as strings from
        // their own keys and assembled through the builder.
        boolean hasStorePublisher = getBoolean("KEY_HAS_STORE_PUBLISHER_DATA");

        if (hasStorePublisher) {
            AutopilotPublisherData.Builder builder = new AutopilotPublisherData.Builder();
            builder.setStore(getString("KEY_PUBLISHER_DATA_STORE"));
            builder.setMedia(getString("KEY_PUBLISHER_DATA_MEDIA"));
            builder.setChannel(getString("KEY_PUBLISHER_DATA_CHANNEL"));
            builder.setAgency(getString("KEY_PUBLISHER_DATA_AGENCY"));
            builder.setCustom(getString("KEY_PUBLISHER_DATA_CUSTOM"));

            return builder.build();

        } else {

            return null;
        }
    }

    @Override
    public String getOsVersion() {
        return getString("KEY_OS_VERSION");
    }

    @Override
    public String getDeviceBrand() {
        return getString("KEY_DEVICE_BRAND");
    }

    @Override
    public String getDeviceModel() {
        return getString("KEY_DEVICE_MODEL");
    }

    @Override
    public String getDeviceType() {
        return getString("KEY_DEVICE_TYPE");
    }

    @Override
    public String getRegion() {
        return getString("KEY_REGION");
    }

    @Override
    public String getSdkVersion() {
        return getString("KEY_SDK_VERSION");
    }

    @Override
    public String getBundleId() {
        return getString("KEY_BUNDLE_ID");
    }

    @Override
    public boolean hasStorePublisherData() {
        return getBoolean("KEY_HAS_STORE_PUBLISHER_DATA");
    }

    @Override
    public boolean isNewInitialUser() {
        // An absent key reads as true, so a profile counts as a new initial user until
        // clearNewInitialUser stores false.
        return getBoolean("KEY_NEW_INITIAL_USER", true);
    }

    @Override
    public int getAutopilotId() {
        return getInt("KEY_AUTOPILOT_ID");
    }

    @Override
    public boolean isGdprConsentOnceDeclined() {
        return getBoolean("KEY_IS_GDPR_CONSENT_ONCE_DECLINED");
    }

    @Override
    public int getGdprConsentStatus() {
        int gdprConsent = getInt("KEY_GDPR_CONSENT_STATUS");

        // Only 1 and 2 pass through; any other stored number reads as 0, e.g. a stored 7 is
        // reported as 0 while the raw 7 stays in json.
        switch (gdprConsent) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public String getJsonId() {
        return getString("KEY_JSON_ID");
    }

    @Override
    public Boolean getUpgradeWithoutAutopilot() {
        return JsonUtils.getBoolean(json, "KEY_IS_UPGRADE_FROM_APP_VERSION_WITH_OUT_AUTOPILOT");
    }

    @Override
    public int getTotalAppActivationDay() {
        // -1 rather than 0 when absent, matching the default that setTotalAppActivationDay
        // compares against.
        return getInt("KEY_TOTAL_APP_ACTIVATION_DAY", -1);
    }

    @Override
    public Boolean getSupportAppActivationDay() {
        // Null means the key was never written, which is what setSupportAppActivationDay tests for
        // its write-once rule.
        if (!json.has("KEY_IS_SUPPORT_APP_ACTIVATION_DAY")) {
            return null;
        }
        return getBoolean("KEY_IS_SUPPORT_APP_ACTIVATION_DAY");
    }

    @Override
    public long getTotalAppActivationDayUpdateTime() {
        return getLong("KEY_TOTAL_APP_ACTIVATION_DAY_UPDATE_TIME");
    }

    @Override
    public AutopilotProfile clone() throws CloneNotSupportedException {
        // super.clone copies only the reference to json; without the deep copy, a builder editing
        // the clone would also change the origin and its version.
        AutopilotProfile profile = (AutopilotProfile) super.clone();
        profile.json = json.deepCopy();
        return profile;
    }

    @Override
    public boolean equals(Object o) {
        // Object identity first, then any two AutopilotProfile instances with the same version are
        // equal, whatever their other entries hold.
        if (super.equals(o)) {
            return true;
        } else if (o instanceof AutopilotProfile) {
            AutopilotData otherProfile = (AutopilotData) o;
            return otherProfile.getVersion() == getVersion();
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // This is the text parse reads back, so toString and parse round-trip the whole profile,
        // version included.
        return json.toString();
    }

    /**
     * Copy-on-write editor: it works on a clone of the origin, and each setter delegates to the
     * profile setter and bumps the version only when that setter reports a change.
     */
    public static class AutopilotProfileBuilder {
        public final AutopilotProfile profile;
        /**
         * The origin's version, read once; e.g. an origin at version 4 with setDeviceId and
         * setRegion both changing still ends at version 5, not 6.
         */
        public final int version;

        public AutopilotProfileBuilder(@Nullable AutopilotData origin) {
            AutopilotProfile profile;
            int version;
            // A null origin or another AutopilotData implementation gives an empty profile with
            // base version 0, so its first change stores version 1; a failed clone falls back the
            // same way.
            if (origin instanceof AutopilotProfile) {
                try {
                    profile = ((AutopilotProfile) origin).clone();
                    version = origin.getVersion();
                } catch (CloneNotSupportedException e) {
                    profile = new AutopilotProfile();
                    version = 0;
                }
            } else {
                profile = new AutopilotProfile();
                version = 0;
            }

            this.version = version;
            this.profile = profile;
        }

        public AutopilotProfileBuilder setCustomerUserId(String userId) {
            if (profile.setCustomerUserId(userId)) {
                bumpVersion();
            }
            return this;
        }

        // every change sets the version to the origin's version plus one
        public final void bumpVersion() {
            // On the second and later bumps putInt returns false because version + 1 is already
            // stored; that result is ignored.
            profile.setVersion(version + 1);
        }

        public AutopilotProfileBuilder setCustomUserProperties(UserProperties properties) {
            if (profile.setCustomUserProperties(properties)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setApSegment(int apSegment) {
            if (profile.setApSegment(apSegment)) {
                bumpVersion();
            }
            return this;
        }


        public AutopilotProfileBuilder setDeviceId(String deviceId) {
            if (profile.setDeviceId(deviceId)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setAdvertisingId(String advertisingId) {
            if (profile.setAdvertisingId(advertisingId)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setTimezone(long timezone) {
            if (profile.setTimezone(timezone)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setAppVersion(String appVersion) {
            if (profile.setAppVersion(appVersion)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setPlatform(String platform) {
            if (profile.setPlatform(platform)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setLanguage(String language) {
            if (profile.setLanguage(language)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setPublisherData(@NonNull AutopilotPublisherData publisherData) {
            if (profile.setPublisherData(publisherData)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setOsVersion(String osVersion) {
            if (profile.setOsVersion(osVersion)) {
                bumpVersion();
            }
            return this;
        }


        public AutopilotProfileBuilder setDeviceBrand(String deviceBrand) {
            if (profile.setDeviceBrand(deviceBrand)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setDeviceModel(String deviceModel) {
            if (profile.setDeviceModel(deviceModel)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setDeviceType(String deviceType) {
            if (profile.setDeviceType(deviceType)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setRegion(String region) {
            if (profile.setRegion(region)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setSdkVersion(String sdkVersion) {
            if (profile.setSdkVersion(sdkVersion)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setBundleId(String bundleId) {
            if (profile.setBundleId(bundleId)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder clearNewInitialUser() {
            if (profile.clearNewInitialUser()) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setAutopilotId(int autopilotId) {
            if (profile.setAutopilotId(autopilotId)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setGdprConsentStatus(int gdprConsentStatus) {
            if (profile.setGdprConsentStatus(gdprConsentStatus)) {
                // The declined flag is set only when status 2 is newly stored and is never cleared
                // here; its own change result is ignored because bumpVersion runs anyway.
                if (gdprConsentStatus == 2) {
                    // status 2 marks the consent as declined
                    profile.setGdprConsentOnceDeclined(true);
                }
                bumpVersion();
            }
            return this;
        }

        /**
         * Unlike setGdprConsentStatus, this can store false again, clearing the flag.
         */
        public AutopilotProfileBuilder setGdprConsentOnceDeclined(boolean isGdprConsentOnceDeclined) {
            if (profile.setGdprConsentOnceDeclined(isGdprConsentOnceDeclined)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setJsonId(String jsonId) {
            if (profile.setJsonId(jsonId)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setUpgradeWithoutAutopilot(boolean isUpgradeWithoutAutopilot) {
            if (profile.setUpgradeWithoutAutopilot(isUpgradeWithoutAutopilot)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setTotalAppActivationDay(int totalAppActivationDay) {
            if (profile.setTotalAppActivationDay(totalAppActivationDay)) {
                // The update time moves to the current wall-clock millis only when the day count
                // actually changes, inside the same version bump.
                profile.setTotalAppActivationDayUpdateTime(System.currentTimeMillis());
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setTotalAppActivationDayUpdateTime(long totalAppActivationDayUpdateTime) {
            if (profile.setTotalAppActivationDayUpdateTime(totalAppActivationDayUpdateTime)) {
                bumpVersion();
            }
            return this;
        }

        public AutopilotProfileBuilder setSupportAppActivationDay(boolean isSupportAppActivationDay) {
            if (profile.setSupportAppActivationDay(isSupportAppActivationDay)) {
                bumpVersion();
            }
            return this;
        }


        public AutopilotData build() {
            // Returns the profile the builder keeps editing, not a copy, so builder calls after
            // build change the returned object too.
            return profile;
        }

    }

    public static AutopilotData parse(String jsonString) {
        AutopilotProfile profile = new AutopilotProfile();
        // JsonUtils.parseObject may yield null, checked next; then the profile starts empty and
        // every getter returns its default: version 0, isNewInitialUser true, total activation day
        // -1.
        profile.json = JsonUtils.parseObject(jsonString);
        if (profile.json == null) {

            profile.json = new JsonObject();
        }

        return profile;
    }

}
