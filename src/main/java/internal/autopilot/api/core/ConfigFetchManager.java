/*
 * Downloads the remote config with one blocking OkHttp GET and stores the body through
 * AutopilotPrefs. Only after that does it clear both kinds of user request. One shared instance
 * and one client serve every caller. The interval getters return fixed spans that callers compare
 * with the stored fetch times.
 */
package internal.autopilot.api.core;

import android.content.Context;
import android.content.pm.PackageManager;

import internal.autopilot.api.utils.AutopilotPrefs;
import internal.autopilot.api.utils.Logger;

import net.vallara.autopilot.core.RefreshConfigRequest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the remote config. Its URL is a setting of the app: the meta-data entry CONFIG_URL_KEY in the
 * app's manifest.
 */
public class ConfigFetchManager {
    public static final String CONFIG_URL_KEY = "net.vallara.autopilot.CONFIG_URL";

    private static final ConfigFetchManager INSTANCE = new ConfigFetchManager();

    private final OkHttpClient client = new OkHttpClient();

    public static ConfigFetchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Seconds between two full fetches.
     */
    public long getFetchInterval() {
        // 3600 seconds is one hour.
        return 3600;
    }

    /**
     * Seconds between two fetches of the params only.
     */
    public long getParamsOnlyFetchInterval() {
        // 600 seconds is ten minutes.
        return 600;
    }

    /**
     * Runs on the caller's thread. Only a successful fetch clears the user's requests; a failed one is
     * logged and leaves them set.
     */
    public void submit(RefreshConfigRequest request) {
        Context context = request.context;
        try {
            // metaData is null when the manifest has no meta-data. The resulting
            // NullPointerException falls to the catch below, as a missing package or a bad URL
            // also does.
            String url = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(CONFIG_URL_KEY);
            // try-with-resources closes the response, and with it the connection, on every path.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    Logger.log("Autopilot-Fetch-Request", "config fetch failed: HTTP " + response.code());
                    return;
                }
                AutopilotPrefs.updateRemoteConfig(context, response.body().string());
            }
        } catch (Exception e) {
            Logger.log("Autopilot-Fetch-Request", "config fetch failed: " + e);
            return;
        }
        request.clearUserRequest(false);
        request.clearUserRequest(true);
    }
}
