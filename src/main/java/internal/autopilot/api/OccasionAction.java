/*
 * Read-only view of one action: a type code, a non-null key and a number.
 */
package internal.autopilot.api;

import android.support.annotation.NonNull;

public interface OccasionAction {
    int getOccasionType();

    @NonNull
    String getActionKey();

    double getValue();
}
