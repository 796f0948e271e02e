/*
 * Models one request to refresh remote configuration. Its numeric reason decides whether it may
 * run outside a session and which fetch interval throttles it. submitRequest runs on TaskRunner:
 * if isRequestAllowed passes, it copies the user-request versions and flags from AutopilotPrefs
 * into this object's fields and hands the object to ConfigFetchManager. clearUserRequest later
 * compares those copied versions with the stored ones, so a pending user flag is cleared only
 * while the stored version is unchanged.
 */
package net.vallara.autopilot.core;

import android.annotation.SuppressLint;
import android.content.Context;

import internal.autopilot.api.core.ConfigFetchManager;
import internal.autopilot.api.core.SessionManager;
import internal.autopilot.api.core.TaskRunner;
import internal.autopilot.api.utils.AutopilotPrefs;
import internal.autopilot.api.utils.DebugUtils;
import internal.autopilot.api.utils.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 处理主动刷新配置请求的控制类
 */
public class RefreshConfigRequest {
    public Context context;
    /**
     * Snapshot fields filled by submitRequest. They stay zero or false until a request passes
     * isRequestAllowed.
     */
    public int userRequestVersion, userRequestVersionOutOfSession;

    public boolean hasUserRefreshConfigRequest;
    public boolean hasUserRefreshConfigRequestOutOfSession;

    public final int requestReason;
    public final boolean isAllowRequestOutOfSession;

    @SuppressLint("SwitchIntDef")
    public RefreshConfigRequest(Context context, @RequestReason int requestReason) {
        // Keeps the application context because the object is used later on a background task.
        this.context = context.getApplicationContext();
        this.requestReason = requestReason;
        // Reason 1001 may run without a started session. Reason 1003 first clears both stored
        // user-request flags. Every other reason needs a started session.
        switch (requestReason) {
            case 1001: {
                isAllowRequestOutOfSession = true;
                break;
            }
            case 1003: {
                clearUserRequests();
                isAllowRequestOutOfSession = false;
                break;
            }
            default: {
                isAllowRequestOutOfSession = false;
            }
        }


    }

    public static RefreshConfigRequest create(Context context, @RequestReason int requestReason) {
        return new RefreshConfigRequest(context, requestReason);
    }

    public static boolean canRequest(RefreshConfigRequest request) {
        return request.isRequestAllowed();
    }

    /**
     * Clears the stored flag only when this request saw a pending request and the stored version
     * still equals the snapshot. For example, snapshot 3 and stored 3 clears it, while stored 4
     * keeps the newer request's flag.
     */
    public void clearUserRequest(boolean outOfSession) {
        boolean hasRequest = outOfSession ? hasUserRefreshConfigRequestOutOfSession : hasUserRefreshConfigRequest;
        int version = outOfSession ? userRequestVersionOutOfSession : userRequestVersion;
        if (hasRequest && version == AutopilotPrefs.getUserRequestVersion(context, outOfSession)) {
            AutopilotPrefs.setUserRequestFlag(context, false, outOfSession);
        }
    }

    /**
     * Has side effects: when a throttled reason passes, it records the current time as the last
     * fetch, so an immediate second call returns false.
     */
    public final boolean isRequestAllowed() {
        if (!isAllowRequestOutOfSession) {
            if (!SessionManager.getInstance().isSessionStarted()) {
                return false;
            }
        }

        // Reason 1003 is throttled by the params-only interval and 1004 by the full fetch
        // interval, both given in seconds. For example, a 60 s interval with the last fetch 30000
        // ms ago gives 30000 < 60000, so the request is refused. Other reasons are not throttled.
        if (requestReason == 1003) {
            long lastFetchTime = AutopilotPrefs.getLastParamsOnlyFetchTime(context);
            if (System.currentTimeMillis() - lastFetchTime < ConfigFetchManager.getInstance().getParamsOnlyFetchInterval() * 1000L) {
                return false;
            } else {
                AutopilotPrefs.updateLastParamsOnlyFetchTime(context);
            }
        } else if (requestReason == 1004) {
            long lastFetchTime = AutopilotPrefs.getLastFetchTime(context);
            if (System.currentTimeMillis() - lastFetchTime < ConfigFetchManager.getInstance().getFetchInterval() * 1000L) {
                return false;
            } else {
                AutopilotPrefs.updateLastFetchTime(context);
            }
        }

        return true;
    }

    /**
     * Resets both the in-session and out-of-session flags and leaves the stored versions
     * untouched.
     */
    public final void clearUserRequests() {
        AutopilotPrefs.setUserRequestFlag(context, false, false);
        AutopilotPrefs.setUserRequestFlag(context, false, true);
    }

    public boolean hasUserRefreshConfigRequest(boolean outOfSession) {
        return outOfSession ? hasUserRefreshConfigRequestOutOfSession : hasUserRefreshConfigRequest;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestReason {
    }

    /**
     * Returns at once. The check and submission run on TaskRunner, and nothing is submitted if the
     * check fails.
     */
    public void submitRequest() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (canRequest(RefreshConfigRequest.this)) {
                    // Versions and flags are read after the check, so they reflect the stored
                    // state at submission time.
                    userRequestVersion = AutopilotPrefs.getUserRequestVersion(context, false);
                    userRequestVersionOutOfSession = AutopilotPrefs.getUserRequestVersion(context, true);
                    hasUserRefreshConfigRequest = AutopilotPrefs.hasUserRequest(context, false);
                    hasUserRefreshConfigRequestOutOfSession = AutopilotPrefs.hasUserRequest(context, true);

                    if (DebugUtils.isDebugEnabled(context)) {
                        Logger.log("Autopilot-Fetch-Request", "RefreshConfigRequest: submit request"
                                + " isAllowRequestOutOfSession = " + isAllowRequestOutOfSession
                                + "\n requestReason = " + requestReason
                                + "\n userRequestVersion = " + userRequestVersion
                                + "\n hasUserRefreshConfigRequest = " + hasUserRefreshConfigRequest
                                + "\n");
                    }
                    ConfigFetchManager.getInstance().submit(RefreshConfigRequest.this);

                }
            }
        });

    }
}
