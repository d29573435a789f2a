/*
 * Checks that OppoPush registers nothing when there is no secret, and that with keys loaded from
 * the manifest it reports the register id with the "oppo_" prefix through the callback.
 */
package push.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.heytap.msp.push.HeytapPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pushbase.PushConfig;

/** OPPO push registration against the push stand-in, with the keys the manifest gives where the config has none; without a secret nothing is registered. */
@RunWith(RobolectricTestRunner.class)
public class OppoPushTest {

    @Test
    public void registersWithTheManifestsKeysAndReportsThePrefixedId() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> ids = new ArrayList<>();

        OppoPush withoutSecret = new OppoPush();
        withoutSecret.appKey = "key";
        // Only appKey is set, so after the main looper runs the callback has received nothing.
        withoutSecret.register(context, ids::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ids.isEmpty());

        OppoPush push = new OppoPush();
        // This config gives no keys of its own, so loadConfig takes them from the manifest.
        push.loadConfig(context, new PushConfig("", null));
        push.register(context, ids::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ids.isEmpty());
        // The last id reported is "oppo_" followed by HeytapPushManager's register id.
        assertEquals("oppo_" + HeytapPushManager.getRegisterID(), ids.get(ids.size() - 1));
    }
}
