/*
 * Declares a contract for recording app events by name, optionally with a nullable numeric value,
 * plus a separate flush operation.
 */
package net.vallara.autopilot;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AutopilotAppEventLogger {

    @Retention(RetentionPolicy.SOURCE)
    @interface AdType {
    }


    void logEvent(@NonNull String eventName);

    void logEventWithValue(@NonNull String eventName, @Nullable Double value);

    void flush();
}
