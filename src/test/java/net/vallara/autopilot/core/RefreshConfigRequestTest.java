/*
 * Tests RefreshConfigRequest against a MockWebServer whose /config URL is put in the app's
 * metadata under ConfigFetchManager.CONFIG_URL_KEY. They check which reason codes pass inside and
 * outside a session, that a second check right after the first is refused, and that a fetched body
 * is stored as the remote config. They also check that the two user-request flags are cleared only
 * after a successful fetch, and not when a flag is raised again during it. Submitted requests run
 * on TaskRunner, so tests wait by queueing a marker task behind them.
 */
package net.vallara.autopilot.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import internal.autopilot.api.core.ConfigFetchManager;
import internal.autopilot.api.core.TaskRunner;
import internal.autopilot.api.utils.AutopilotPrefs;

import net.vallara.autopilot.AppStartTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.sdk.core.util.StorageUtils;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(AppStartTestRunner.class)
public class RefreshConfigRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which tearDown
     * shuts down.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<Activity> activity;

    @Before
    public void setUp() {
        // This edits the package info that Robolectric serves, so metadata read through the
        // PackageManager holds the server URL before any request is built.
        ApplicationInfo app = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        app.metaData = new Bundle();
        app.metaData.putString(ConfigFetchManager.CONFIG_URL_KEY, server.url("/config").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Only tests that started a session have an activity to take down.
        if (activity != null) {
            activity.pause().stop().destroy();
        }
        server.shutdown();
    }

    private void startSession() {
        activity = Robolectric.buildActivity(Activity.class).setup();
    }

    private void raiseUserRequests() {
        // The last argument picks which of the two flags is raised, the same choice that
        // hasUserRequest reads.
        AutopilotPrefs.setUserRequestFlag(context, true, false);
        AutopilotPrefs.setUserRequestFlag(context, true, true);
    }

    /**
     * TaskRunner runs its tasks in order, so once this one has run, the request's task has too.
     */
    private static void awaitTaskRunner() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Ten seconds bounds the wait; if the marker never runs, the test fails here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void refreshesConfigInSessionAndClearsUserRequests() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"topic\":1}"));
        startSession();
        raiseUserRequests();

        RefreshConfigRequest.create(context, 1004).submitRequest();
        awaitTaskRunner();

        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        // A plain GET of the configured path, made once, whose body is stored unchanged under the
        // remote-config key.
        assertEquals("GET /config HTTP/1.1", request.getRequestLine());
        assertEquals(1, server.getRequestCount());
        assertEquals("{\"topic\":1}", StorageUtils.getPreferences(context).getString("prefs_key_remote_config", null));
        assertFalse(AutopilotPrefs.hasUserRequest(context, false));
        assertFalse(AutopilotPrefs.hasUserRequest(context, true));
    }

    @Test
    public void reason1003ClearsStoredUserRequestsWhenBuilt() {
        raiseUserRequests();

        // Reason 1003 clears both flags as the request is created, with no session and nothing
        // submitted.
        RefreshConfigRequest.create(context, 1003);

        assertFalse(AutopilotPrefs.hasUserRequest(context, false));
        assertFalse(AutopilotPrefs.hasUserRequest(context, true));
    }

    @Test
    public void onlyReason1001PassesOutsideASession() {
        // With no activity started there is no session, and only reason 1001 is allowed.
        assertFalse(RefreshConfigRequest.create(context, 1004).isRequestAllowed());
        assertFalse(RefreshConfigRequest.create(context, 1002).isRequestAllowed());
        assertTrue(RefreshConfigRequest.create(context, 1001).isRequestAllowed());
    }

    @Test
    public void fetchIntervalRefusesARequestRightAfterAFetch() {
        startSession();
        // The two checks come back to back, and only the first is allowed.
        assertTrue(RefreshConfigRequest.create(context, 1004).isRequestAllowed());
        assertFalse(RefreshConfigRequest.create(context, 1004).isRequestAllowed());
    }

    @Test
    public void userRequestMadeAfterTheSnapshotStaysSet() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // This raises the false-variant flag again while the fetch is in flight; it must
                // survive the clearing that follows, while the other flag is cleared.
                AutopilotPrefs.setUserRequestFlag(context, true, false);
                return new MockResponse().setBody("{}");
            }
        });
        startSession();
        raiseUserRequests();

        RefreshConfigRequest.create(context, 1004).submitRequest();
        awaitTaskRunner();

        assertTrue(AutopilotPrefs.hasUserRequest(context, false));
        assertFalse(AutopilotPrefs.hasUserRequest(context, true));
    }

    @Test
    public void failedFetchLeavesUserRequestsSet() throws Exception {
        // A 500 reply counts as a failed fetch: one request is made and both flags stay set.
        server.enqueue(new MockResponse().setResponseCode(500));
        startSession();
        raiseUserRequests();

        RefreshConfigRequest.create(context, 1004).submitRequest();
        awaitTaskRunner();

        assertEquals(1, server.getRequestCount());
        assertTrue(AutopilotPrefs.hasUserRequest(context, false));
        assertTrue(AutopilotPrefs.hasUserRequest(context, true));
    }
}
