/*
 * Tests the family management screen, which shows the Family handed to it and dissolves that
 * family after a confirm dialog. open() stores the Family in RuntimeData's temp data and puts only
 * its key in the intent extra, the way openFamilyManagement hands data over. The backend knows
 * only family 7. Removing 7 therefore succeeds and closes the screen, while removing 8 is refused
 * and the screen stays open.
 */
package k.i.w.i.m.assemble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.SeededBackend;
import backend.TestBackend;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Family;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Family management: the family handed in (openFamilyManagement) is shown and can be dissolved after a confirm. */
@RunWith(RobolectricTestRunner.class)
public class KiwiManagementFamilyActivityTest {

    private SeededBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend("{'families': [{'id': 7, 'name': '星光家族'}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static KiwiManagementFamilyActivity open(String familyJson) {
        // The temp-data key must match the extra's value, since the screen looks the Family up by
        // that key.
        RuntimeData.getInstance().getTempData().put("family", new Gson().fromJson(familyJson, Family.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KiwiManagementFamilyActivity.class)
                .putExtra(CoreActivity.EXTRA_DATA_KEY, "family");
        return Robolectric.buildActivity(KiwiManagementFamilyActivity.class, intent).setup().get();
    }

    private static void removeAndConfirm(KiwiManagementFamilyActivity activity) {
        activity.findViewById(com.app.core.R.id.tv_remove_family).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.app.core.R.id.tv_confirm).performClick();
        // Idling the main looper runs work posted by the confirm click before the caller starts
        // waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dissolvesTheFamilyAfterConfirm() {
        KiwiManagementFamilyActivity activity = open("{'id': 7, 'name': '星光家族'}");
        assertEquals("星光家族", ((TextView) activity.findViewById(com.app.core.R.id.tv_family_name)).getText().toString());

        removeAndConfirm(activity);
        // Removal completes asynchronously, so the test waits for the screen to finish. The posted
        // familyId is the id of the family that was handed in, 7.
        TestBackend.await(activity::isFinishing);
        assertEquals("7", backend.server().posted("MessageTarget/removeFamily").get(0).get("familyId").getAsString());
        assertEquals("家族已解散", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRemovalKeepsTheScreenAndSaysWhy() {
        KiwiManagementFamilyActivity activity = open("{'id': 8, 'name': '已散家族'}");
        removeAndConfirm(activity);
        // Family 8 is not in the seed, so the backend's refusal text appears as a toast. Exactly
        // one request is logged, so the confirm sends once and nothing is retried.
        TestBackend.await(() -> "家族不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(backend.server().posted("MessageTarget/removeFamily").size() == 1);
    }
}
