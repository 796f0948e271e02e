/*
 * Counts started activities through the lifecycle callbacks that AutopilotProvider registers, and
 * treats a count above zero as an open session. Only the start and stop callbacks matter; the
 * others are empty.
 */
package internal.autopilot.api.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * A session lasts while at least one of the app's activities is started.
 */
public class SessionManager implements Application.ActivityLifecycleCallbacks {
    private static final SessionManager INSTANCE = new SessionManager();

    /**
     * When activity A opens B, B starts before A stops. The count goes 1, 2, 1, so the session
     * never ends between them.
     */
    private volatile int startedActivityCount;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isSessionStarted() {
        return startedActivityCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
