package push.oppo;

import static org.junit.Assert.assertEquals;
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

/** N6: OPPO push registration against the push stand-in; without keys nothing is registered. */
@RunWith(RobolectricTestRunner.class)
public class OppoPushTest {

    @Test
    public void registersWithTheConfiguredKeysAndReportsThePrefixedId() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> ids = new ArrayList<>();

        OppoPush withoutKeys = new OppoPush();
        withoutKeys.loadConfig(context, null);
        withoutKeys.register(context, ids::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ids.isEmpty());

        OppoPush push = new OppoPush();
        push.loadConfig(context, new PushConfig("key", "secret"));
        push.register(context, ids::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ids.size());
        assertEquals("oppo_" + HeytapPushManager.getRegisterID(), ids.get(0));
    }
}
