/*
 * Wraps ContentResolver.call. With the uri from AutopilotProvider.getContentUri, the call lands in
 * AutopilotProvider.call, which always returns null.
 */
package internal.autopilot.api.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class ProviderUtils {
    /**
     * Calls the provider behind uri through the ContentResolver and gives back its Bundle.
     */
    public static Bundle call(Context context, Uri uri, String method, String arg, Bundle extras) {
        return context.getContentResolver().call(uri, method, arg, extras);
    }
}
