/*
 * Looks up the device's Google advertising ID, either directly on a worker thread or through a
 * callback run by BackgroundExecutor, and passes the device-key lookup through to StorageUtils.
 * queryAdvertisingId turns every failure into an empty string: a call on the main looper, a null
 * info, an empty ID or any Throwable thrown by the client.
 */
package app.autopilot.profile;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.sdk.core.autopilot.BackgroundExecutor;
import app.sdk.core.util.LogUtils;
import app.sdk.core.util.StorageUtils;

public class AdvertisingIdHelper {

    public interface AdIdCallback {
        void onAdIdReceived(String adId);
    }

    public static String getAdvertisingId(Context context) {
        return queryAdvertisingId(context);
    }

    public static void fetchAdvertisingId(final Context context, final AdIdCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String adId = getAdvertisingId(context);
                // An empty ID or a null callback means no call at all, so a caller waiting on the
                // callback may never hear back.
                if (!TextUtils.isEmpty(adId) && callback != null) {
                    callback.onAdIdReceived(adId);
                }
            }
        });
    }

    @WorkerThread
    public static String queryAdvertisingId(Context context) {
        // Comparing loopers detects the main thread, where the query is refused and logged instead
        // of run.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            LogUtils.error(context, "err : getGoogleAdId in the mainThread");
            return "";
        }

        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            String advertisingId = (info != null) ? info.getId() : "";
            return (TextUtils.isEmpty(advertisingId)) ? "" : advertisingId;

        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDeviceKey(Context context) {
        return StorageUtils.getDeviceKey(context);
    }
}
