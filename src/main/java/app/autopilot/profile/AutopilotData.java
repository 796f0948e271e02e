/*
 * Read-only view of a user profile's fields, implemented by AutopilotProfile, with ProfileListener
 * as the callback that receives the data after a change.
 */
package app.autopilot.profile;

import android.support.annotation.Nullable;

import net.vallara.autopilot.AutopilotPublisherData;

public interface AutopilotData {
    int getVersion();
    String getCustomerUserId();
    UserProperties getCustomUserProperties();
    int getApSegment();
    String getDeviceId();
    String getAdvertisingId();
    long getTimezone();
    String getAppVersion();
    String getPlatform();
    String getLanguage();
    /**
     * AutopilotProfile returns null here until publisher data has been stored once.
     */
    @Nullable
    AutopilotPublisherData getPublisherData();
    String getOsVersion();
    String getDeviceBrand();
    String getDeviceModel();
    String getDeviceType();
    String getRegion();
    String getSdkVersion();
    String getBundleId();
    boolean hasStorePublisherData();
    boolean isNewInitialUser();
    int getAutopilotId();
    boolean isGdprConsentOnceDeclined();
    int getGdprConsentStatus();
    String getJsonId();
    /**
     * Boxed so it can be null; AutopilotProfile returns null here, and in
     * getSupportAppActivationDay, while the flag has not been stored.
     */
    Boolean getUpgradeWithoutAutopilot();
    int getTotalAppActivationDay();
    Boolean getSupportAppActivationDay();
    long getTotalAppActivationDayUpdateTime();

    interface ProfileListener {
        void onProfileChanged(AutopilotData autopilotData);
    }
}
