/*
 * Serves as the library's entry point and its in-process call channel. Android creates providers
 * before Application.onCreate. onCreate therefore stores the context in ContextHolder and
 * registers SessionManager early enough to count the first activity start. Other parts build the
 * uri with getContentUri and send calls through ProviderUtils. call handles one method by logging
 * the OccasionActionImpl it unparcels, and the table methods answer with null or 0.
 */
package net.vallara.autopilot.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import internal.autopilot.api.core.ContextHolder;
import internal.autopilot.api.core.SessionManager;
import internal.autopilot.api.utils.Logger;

/**
 * The library's start: Android creates it from the manifest when the app starts. It hands the context
 * on, tracks sessions, and takes the calls that the library's parts make through the ContentResolver.
 */
public class AutopilotProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();
        ContextHolder.setContext(context);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(SessionManager.getInstance());
        return true;
    }

    /**
     * content:// plus the authority under which the app's manifest declares this provider.
     */
    public static Uri getContentUri(Context context) {
        // Reads the authority from the package manager, so it follows whatever authority the
        // manifest declares, which can differ from app to app.
        try {
            String authority = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, AutopilotProvider.class), 0).authority;
            return Uri.parse("content://" + authority);
        } catch (PackageManager.NameNotFoundException e) {
            // An undeclared provider is a setup error, and every caller gets it as an unchecked
            // exception.
            throw new IllegalStateException("AutopilotProvider is not declared in the manifest", e);
        }
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        if ("CALL_LOG_OCCASION_ACTION_PERFORMED".equals(method)) {
            // Without this class loader, the Bundle could not find OccasionActionImpl when it
            // unparcels the extra.
            extras.setClassLoader(OccasionActionImpl.class.getClassLoader());
            OccasionActionImpl action = extras.getParcelable("EXTRA_KEY_ACTION");
            Logger.log("Autopilot-Occasion", "occasion action performed: " + action);
        }
        // Every method, known or not, returns null, so callers never get a Bundle back.
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Holds no table: queries give null, and insert, delete and update report that nothing
        // changed.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
