/*
 * Tests run under AppStartTestRunner, so the app's providers start with the application before
 * each test body. They check that ContextHolder already holds the application and that
 * SessionManager's session follows an activity's lifecycle. They then pass MembersImpl,
 * OccasionActionImpl, TopicStatusImpl and AutopilotPublisherData through a Parcel and check typed
 * reads, defaults, logging and null fields on the copies.
 */
package net.vallara.autopilot.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import internal.autopilot.api.core.ContextHolder;
import internal.autopilot.api.core.SessionManager;

import net.vallara.autopilot.AppStartTestRunner;
import net.vallara.autopilot.AutopilotPublisherData;
import net.vallara.autopilot.core.resource.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppStartTestRunner.class)
public class AutopilotCoreTest {

    /**
     * Writes the value, then rewinds the parcel to position 0 so the creator reads from the start
     * rather than from the end of the data, and recycles the parcel in finally even when reading
     * throws.
     */
    private static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void startHandsOnContextAndTracksSessions() {
        // Nothing in the test sets the context, so it must have been set while the application
        // started.
        assertSame(RuntimeEnvironment.getApplication(), ContextHolder.getContext());
        assertFalse(SessionManager.getInstance().isSessionStarted());

        // setup takes the activity through create, start and resume, which must start a session,
        // and pausing, stopping and destroying it must end that session.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(SessionManager.getInstance().isSessionStarted());
        activity.pause().stop().destroy();
        assertFalse(SessionManager.getInstance().isSessionStarted());
    }

    @Test
    public void membersReadBackTypedAfterParcel() {
        MembersImpl members = new MembersImpl("topic", "variation");
        members.putDouble("price", 2.5);
        members.putBoolean("enabled", true);
        // Values convert across types on read: the string 7 reads as the double 7.0, and the
        // double 2.5 reads as the string 2.5.
        members.putString("count", "7");
        members.putResource("icon", new Resource());

        MembersImpl copy = throughParcel(members, MembersImpl.CREATOR);
        assertEquals("topic", copy.topicID);
        assertEquals("variation", copy.variationName);
        assertEquals(2.5, copy.getDouble("price", 0), 0);
        assertTrue(copy.getBoolean("enabled", false));
        assertEquals(7.0, copy.getDouble("count", 0), 0);
        assertEquals("2.5", copy.getString("price", ""));
        assertTrue(copy.getResource("icon") instanceof Resource);
    }

    @Test
    public void membersGiveDefaultsForMissingOrUnreadableValues() {
        MembersImpl members = new MembersImpl("topic", "variation");
        members.putString("name", "not a number");

        // Missing members give the caller's defaults, and the first such lookup logs an assert
        // entry that names the member.
        assertEquals(1.5, members.getDouble("absent", 1.5), 0);
        assertTrue(members.getBoolean("absent", true));
        assertEquals("fallback", members.getString("absent", "fallback"));
        assertTrue(ShadowLog.getLogsForTag("Autopilot-Assert").get(0).msg.contains("memberName:absent"));

        // A string that is not a number falls back to the default, and a string member read as a
        // resource gives null.
        assertEquals(4.0, members.getDouble("name", 4.0), 0);
        assertNull(members.getResource("name"));
    }

    @Test
    public void occasionActionPerformedIsLoggedByTheProvider() {
        OccasionActionImpl action = throughParcel(new OccasionActionImpl(2, "id-1", "watch_ad", 3.0), OccasionActionImpl.CREATOR);
        // Occasion type 2 prints as background after the parcel round trip.
        assertEquals("{OccasionType=background, ActionId=id-1, ActionKey=watch_ad, Value=3.0}", action.toString());

        // With no context set, logging a perform writes nothing under the occasion tag; once the
        // application is set, the message includes the action's toString.
        action.logPerform();
        assertTrue(ShadowLog.getLogsForTag("Autopilot-Occasion").isEmpty());

        action.setContext(RuntimeEnvironment.getApplication());
        action.logPerform();
        assertTrue(ShadowLog.getLogsForTag("Autopilot-Occasion").get(0).msg.contains(action.toString()));
    }

    @Test
    public void topicStatusAndPublisherDataSurviveParcel() {
        TopicStatusImpl status = throughParcel(new TopicStatusImpl(true, false), TopicStatusImpl.CREATOR);
        assertTrue(status.hasGotVariation());
        assertFalse(status.isRemoteConfig());

        // A null channel must come back as null after the parcel.
        AutopilotPublisherData data = throughParcel(new AutopilotPublisherData("store", "media", null, "agency", "custom"),
                AutopilotPublisherData.CREATOR);
        assertEquals("store", data.getStore());
        assertEquals("media", data.getMedia());
        assertNull(data.getChannel());
        assertEquals("agency", data.getAgency());
        assertEquals("custom", data.getCustom());
    }
}
