/*
 * Checks the profile builder through parse, build and toString. A build raises the version by one
 * when anything changes and leaves it when nothing does, and the origin stays untouched. It also
 * covers write-once fields, the activation-day time stamp, comparing user properties by version,
 * and how FormField turns select_value entries into an option map.
 */
package app.autopilot.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.vallara.autopilot.AutopilotPublisherData;

import org.junit.Test;

import java.util.Map;

public class AutopilotProfileTest {

    @Test
    public void editsThroughBuilderWithOneVersionBumpAndRoundTripsAsJson() {
        // Version 4, region DE and segment 2 are the values the asserts below expect to carry
        // through.
        AutopilotData origin = AutopilotProfile.parse("{\"KEY_VERSION\":4,\"KEY_REGION\":\"DE\",\"KEY_AP_SEGMENT\":2}");

        // Four setters run, but region DE matches the origin, so only three of them change
        // anything.
        AutopilotData built = new AutopilotProfile.AutopilotProfileBuilder(origin)
                .setCustomerUserId("user-1")
                .setTimezone(3600)
                .setCustomUserProperties(new UserProperties(new JsonObject(), 1).withBoolean("vip", true))
                .setRegion("DE")
                .build();

        AutopilotData reread = AutopilotProfile.parse(built.toString());
        // The version rises by one per build, not per setter, so 4 becomes 5.
        assertEquals(5, reread.getVersion());
        assertEquals("user-1", reread.getCustomerUserId());
        assertEquals(3600, reread.getTimezone());
        assertEquals("DE", reread.getRegion());
        assertEquals(2, reread.getApSegment());
        assertEquals(Boolean.TRUE, reread.getCustomUserProperties().getProperties().get("vip").getAsBoolean());
        // The origin still reads 4 and an empty id, so build never writes back into it.
        assertEquals(4, origin.getVersion());
        assertEquals("", origin.getCustomerUserId());
    }

    @Test
    public void keepsPublisherDataAndUpgradeFlagAsFirstWritten() {
        AutopilotData built = new AutopilotProfile.AutopilotProfileBuilder(null)
                .setPublisherData(new AutopilotPublisherData.Builder().setStore("play").setMedia("ads").build())
                .setUpgradeWithoutAutopilot(false)
                .build();
        // Once a value is set, later set calls on the publisher data and the upgrade flag are
        // ignored.
        AutopilotData again = new AutopilotProfile.AutopilotProfileBuilder(built)
                .setPublisherData(new AutopilotPublisherData.Builder().setStore("other").build())
                .setUpgradeWithoutAutopilot(true)
                .build();

        // A null origin starts at 0, the first build makes 1, and the ignored setters add nothing.
        assertEquals(1, again.getVersion());
        assertEquals("play", again.getPublisherData().getStore());
        assertEquals("ads", again.getPublisherData().getMedia());
        assertEquals(Boolean.FALSE, again.getUpgradeWithoutAutopilot());
    }

    @Test
    public void stampsActivationDayUpdateTimeOnlyOnChange() {
        // Setting the day to a new value also stamps the day's update time.
        AutopilotData first = new AutopilotProfile.AutopilotProfileBuilder(null).setTotalAppActivationDay(3).build();
        long stamped = first.getTotalAppActivationDayUpdateTime();
        assertTrue(stamped > 0);

        AutopilotData unchanged = new AutopilotProfile.AutopilotProfileBuilder(first)
                .setTotalAppActivationDayUpdateTime(0)
                .build();
        AutopilotData same = new AutopilotProfile.AutopilotProfileBuilder(unchanged).setTotalAppActivationDay(3).build();
        // Setting day 3 again is no change: no new stamp and no version bump.
        assertEquals(0, same.getTotalAppActivationDayUpdateTime());
        assertEquals(unchanged.getVersion(), same.getVersion());

        // -1 is the default day, so nothing changes: no stamp and version 0.
        AutopilotData none = new AutopilotProfile.AutopilotProfileBuilder(null).setTotalAppActivationDay(-1).build();
        assertEquals(0, none.getTotalAppActivationDayUpdateTime());
        assertEquals(0, none.getVersion());
    }

    @Test
    public void absentKeysReadAsTheirDefaults() {
        AutopilotData profile = AutopilotProfile.parse("not json");
        assertEquals(0, profile.getVersion());
        assertEquals("", profile.getDeviceId());
        assertTrue(profile.isNewInitialUser());
        // -1 means no day yet, while the support day and the upgrade flag read null.
        assertEquals(-1, profile.getTotalAppActivationDay());
        assertNull(profile.getSupportAppActivationDay());
        assertNull(profile.getUpgradeWithoutAutopilot());
        assertNull(profile.getPublisherData());
        assertEquals(0, profile.getCustomUserProperties().version);

        // The new-initial-user flag starts true; clearing it is a change and raises the version
        // from 0 to 1.
        AutopilotData cleared = new AutopilotProfile.AutopilotProfileBuilder(profile).clearNewInitialUser().build();
        assertFalse(cleared.isNewInitialUser());
        assertEquals(1, cleared.getVersion());
    }

    @Test
    public void equalVersionsMeanNoChange() {
        UserProperties properties = new UserProperties(new JsonObject(), 2).withDouble("level", 3);
        AutopilotData stored = new AutopilotProfile.AutopilotProfileBuilder(null).setCustomUserProperties(properties).build();

        // An empty object with version 3 matches the version that withDouble gave the stored
        // properties, so it counts as no change: the profile stays at version 1 and keeps level
        // 3.0.
        UserProperties sameVersion = new UserProperties(new JsonObject(), 3);
        AutopilotData same = new AutopilotProfile.AutopilotProfileBuilder(stored).setCustomUserProperties(sameVersion).build();
        assertEquals(1, same.getVersion());
        assertEquals(3.0, same.getCustomUserProperties().getProperties().get("level").getAsDouble(), 0);

        // Setting a value equal to the stored one returns the same object, so no new version is
        // made.
        assertSame(properties, properties.withDouble("level", 3));
        // The text "3.0" also counts as equal to the stored number 3.
        assertSame(properties, properties.withString("level", "3.0"));
    }

    @Test
    public void readsFormFieldOptions() {
        // Number-type options key on the name as double text, so 5 becomes "5.0"; the name "x" is
        // not a number and is dropped.
        FormField number = FormField.parse(JsonParser.parseString("{\"field\":\"age\",\"content_type\":\"number\","
                + "\"select_value\":[{\"name\":5,\"key\":\"five\"},{\"name\":\"x\",\"key\":\"skipped\"}]}").getAsJsonObject());
        assertEquals("age", number.getField());
        assertEquals(1, number.getOptions().size());
        assertEquals("five", number.getOptions().get("5.0"));

        // Text-type options key on the name as written; this entry has no field name, and the test
        // does not check it.
        FormField text = FormField.parse(JsonParser.parseString("{\"content_type\":\"text\","
                + "\"select_value\":[{\"name\":\"red\",\"key\":\"r\"},{\"name\":\"blue\",\"key\":\"b\"}]}").getAsJsonObject());
        Map<String, String> options = text.getOptions();
        assertEquals("r", options.get("red"));
        assertEquals("b", options.get("blue"));
    }
}
