/*
 * Robolectric tests that seed the app's shared preferences through StorageUtils, under the raw
 * keys the code reads, then check what UserProperties, GdprConsent and AdvertisingIdHelper make of
 * them. Each test starts from fresh preferences, which the consent test needs when it expects
 * nothing stored. The advertising-id test joins three paths: a main-thread call must give an empty
 * id and log an error, while a worker-thread call and the asynchronous fetch must agree on one
 * non-empty id.
 */
package app.autopilot.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.sdk.core.util.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class ProfileStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsStoredUserPropertiesAndChangesThemWithVersionBump() {
        // Version 7 and a JSON object with level 3.0 and name ann are stored under the two keys
        // that fromContext reads.
        StorageUtils.getPreferences(context).edit()
                .putInt("prefs_key_user_property_version", 7)
                .putString("prefs_key_user_properties", "{\"level\":3.0,\"name\":\"ann\"}")
                .apply();

        UserProperties stored = UserProperties.fromContext(context);
        assertEquals(7, stored.version);
        assertEquals("ann", stored.getProperties().get("name").getAsString());

        // The two chained changes take the version only from 7 to 8, and the next assertion shows
        // that stored itself still says ann.
        UserProperties changed = stored.withString("name", "bob").withDouble("level", 3);
        assertEquals(8, changed.version);
        assertEquals("ann", stored.getProperties().get("name").getAsString());

        // A round trip through toString and fromJson keeps the version and the values, and the int
        // 3 given to withDouble reads back as 3.0.
        UserProperties reread = UserProperties.fromJson(changed.toString());
        assertEquals(8, reread.version);
        assertEquals("bob", reread.getProperties().get("name").getAsString());
        assertEquals(3.0, reread.getProperties().get("level").getAsDouble(), 0);
    }

    @Test
    public void onceDeclinedStaysAfterConsentIsGranted() {
        assertNull(GdprConsent.getStoredConsent(context));
        assertFalse(GdprConsent.isOnceDeclined(context));

        // A stored false is what marks the user as having declined once.
        StorageUtils.getPreferences(context).edit().putBoolean("prefs_key_is_gdpr_consent_granted", false).apply();
        assertTrue(GdprConsent.isOnceDeclined(context));

        // Granting later makes the stored consent true, yet isOnceDeclined must stay true.
        StorageUtils.getPreferences(context).edit().putBoolean("prefs_key_is_gdpr_consent_granted", true).apply();
        assertEquals(Boolean.TRUE, GdprConsent.getStoredConsent(context));
        assertTrue(GdprConsent.isOnceDeclined(context));
    }

    @Test
    public void givesAdvertisingIdOnlyOffTheMainThread() throws Exception {
        // Robolectric runs the test on the main thread, where the helper gives an empty id and its
        // first log under Autopilot is an error.
        assertEquals("", AdvertisingIdHelper.getAdvertisingId(context));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Autopilot").get(0).type);

        final AtomicReference<String> onWorker = new AtomicReference<>();
        // Joining the worker before reading makes sure its call has finished.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                onWorker.set(AdvertisingIdHelper.getAdvertisingId(context));
            }
        });
        worker.start();
        worker.join();
        assertNotEquals("", onWorker.get());

        final AtomicReference<String> fetched = new AtomicReference<>();
        final CountDownLatch received = new CountDownLatch(1);
        AdvertisingIdHelper.fetchAdvertisingId(context, new AdvertisingIdHelper.AdIdCallback() {
            @Override
            public void onAdIdReceived(String adId) {
                fetched.set(adId);
                received.countDown();
            }
        });
        // The callback has five seconds to arrive, and it must carry the same id that the worker
        // got.
        assertTrue(received.await(5, TimeUnit.SECONDS));
        assertEquals(onWorker.get(), fetched.get());
    }

    @Test
    public void keepsTheDeviceKey() {
        // The key must be non-empty and must come back unchanged on a second call.
        String deviceKey = AdvertisingIdHelper.getDeviceKey(context);
        assertFalse(deviceKey.isEmpty());
        assertEquals(deviceKey, AdvertisingIdHelper.getDeviceKey(context));
    }
}
