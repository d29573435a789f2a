/*
 * Checks the JSON a report builder produces and how LogHelper routes messages. A new builder
 * starts with the version entry, and booleans are written as fixed number codes. Serialising
 * empties the builder until reset writes the version again. Teardown restores LogHelper's static
 * logger and debug flag so one test's settings do not leak into the next.
 */
package app.event.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.app.util.IMLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Event report builders and the log helper. */
@RunWith(RobolectricTestRunner.class)
public class EventBuilderTest {

    @After
    public void resetLogger() {
        // Both fields are static, so they must be put back after the logging test changes them.
        LogHelper.imLogger = null;
        LogHelper.debugEnabled = true;
    }

    @Test
    public void builderWritesVersionValuesAndBooleanCodes() {
        EventBuilder builder = EventBuilderFactory.createBuilder();
        builder.putString(EventNames.hitName, "x");
        builder.putInt("n", 2);
        builder.putLong("t", 9L);
        builder.putBoolean("yes", true);
        builder.putBoolean("no", false);
        // The expected string puts the version entry before the caller's keys and writes true as 3
        // and false as 5.
        assertEquals("{\"ver\":6,\"hit\":\"x\",\"n\":2,\"t\":9,\"yes\":3,\"no\":5}", builder.toJsonString());
    }

    @Test
    public void serializingClearsAllAndResetWritesVersionAgain() {
        EventBuilder builder = EventBuilderFactory.newBuilder();
        builder.putInt("n", 1);
        // The first serialisation consumes the entries, which is why the second returns an empty
        // object.
        builder.toJsonString();
        assertEquals("{}", builder.toJsonString());
        builder.putInt("n", 1);
        builder.reset();
        assertEquals("{\"ver\":6}", builder.toJsonString());
    }

    @Test
    public void logHelperUsesAndroidLogUntilALoggerIsSet() {
        ShadowLog.clear();
        LogHelper.logInfo(EventNames.probeName, "one");
        LogHelper.debugEnabled = false;
        LogHelper.logInfo(EventNames.probeName, "muted");
        LogHelper.setLogger(new IMLog(false));
        LogHelper.logInfo(EventNames.probeName, "two");
        LogHelper.logDebug(EventNames.probeName, "hidden");
        StringBuilder seen = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventNames.probeName)) {
            seen.append(item.type == Log.INFO ? "I:" : "D:").append(item.msg).append(' ');
        }
        // Of the four messages only "one" (sent before debug was turned off) and "two" (sent after
        // a logger was set) reach the tag, both as info. "muted" and the debug message "hidden"
        // are dropped.
        assertEquals("I:one I:two ", seen.toString());
        assertTrue(!LogHelper.debugEnabled);
    }
}
