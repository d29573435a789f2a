/*
 * Before each test, seeds one user plus a fixed reply for fetchUserOption, logs in as that user,
 * asks the router host to open goddess settings and builds the started activity from its intent.
 * After each test, destroys the activity and stops the backend. withText and wheel search a
 * dialog's view tree depth first for a label or for the NumberPicker. The price test expects a
 * picker dialog, then a confirmation dialog, and only then a new state label. The do-not-disturb
 * test expects fetchUserByFlag to be posted only after the switch's own confirmation.
 */
package com.dordabex.goddess.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import backend.SeededBackend;
import backend.TestBackend;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import k.i.w.i.m.assemble.activity.KiwiGoddessSettingActivity;

/** Goddess settings, opened through the router: video-dating price, do-not-disturb, menus. */
@RunWith(RobolectricTestRunner.class)
public class GoddessSettingTest {

    /**
     * The reply holds two prices and one menu entry. The first test waits for one list item for
     * that reason, and picks price index 1, the 20-per-minute option.
     */
    private static final String SEED = "{'users': [{'id': 801, 'mobile': '13400000001', 'nickname': '小雅', 'sex': 2,"
            + " 'video_dating_price_text': '免费'}],"
            + " 'answers': {'ApiService/fetchUserOption': {'prices': [{'price': 0, 'price_text': '免费'},"
            + " {'price': 20, 'price_text': '20钻石/分钟'}], 'menus': [{'title': '收费设置', 'url': 'url://m/fee'}]}}}";

    private SeededBackend backend;
    private ActivityController<KiwiGoddessSettingActivity> controller;
    private KiwiGoddessSettingActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        TestBackend.login(backend.server(), "13400000001");
        // The router starts the screen through the application; the intent is taken back from the
        // shadow and run through setup, so the screen reaches resume.
        ServiceLocator.locateHost().openGoddessSetting();
        controller = Robolectric.buildActivity(KiwiGoddessSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        // setUp creates a new screen and a new backend for each test, so both are released after
        // each test, the screen first.
        controller.destroy();
        backend.stop();
    }

    /**
     * Searches depth first, parent before children, and returns the first TextView whose whole
     * text equals text. It returns null when nothing matches, so a missing label fails at the
     * following click.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first walk for the first NumberPicker. The loop condition includes the
     * ViewGroup check, so a leaf that is not a picker falls through to null.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pickingAVideoPriceAndConfirmingSavesIt() {
        // The menu list is filled in the background from the same reply that carries the prices.
        // One item therefore means the price options are loaded before the price row is clicked.
        TestBackend.await(() -> ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter() != null
                && ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.rl_video_price).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Value 0 is the free price the seed starts with; value 1 selects the second price.
        assertEquals(0, wheel(picker).getValue());
        wheel(picker).setValue(1);
        withText(picker, "确定").performClick();
        // Confirming the picker opens a second dialog, so getLatestDialog now returns the
        // confirmation, whose text names the chosen price.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("视频约会价格确定设置20钻石/分钟吗？", ((TextView) confirm.findViewById(com.app.core.R.id.tv_content)).getText().toString());
        confirm.findViewById(com.app.core.R.id.tv_confirm).performClick();
        // The state label changes only after the confirmation and the server's answer, hence the
        // poll.
        TestBackend.await(() -> "20钻石/分钟".equals(((TextView) screen.findViewById(R.id.tv_video_price_state)).getText().toString()));
    }

    @Test
    public void doNotDisturbIsSentOnlyAfterItsConfirmation() throws Exception {
        // the screen reloads the user on resume; that answer lands before the switch changes it
        TestBackend.await(() -> !backend.server().posted("ApiService/fetchCurrentUser").isEmpty());
        // The reload answer is produced off the main thread; the sleep gives it time to be queued,
        // and idle then applies it before the switch is touched.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        SwitchButton disturb = screen.findViewById(R.id.sb_switch);
        // Checking the switch does not post at once; it opens a confirmation dialog, which the
        // next line answers.
        disturb.setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(com.app.core.R.id.tv_cancel).performClick();
        // Cancel must put the switch back and send nothing.
        assertFalse(disturb.isChecked());
        assertTrue(backend.server().posted("ApiService/fetchUserByFlag").isEmpty());

        disturb.setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(com.app.core.R.id.tv_confirm).performClick();
        TestBackend.await(() -> backend.server().posted("ApiService/fetchUserByFlag").size() == 1);
        // Waits for the host's cached user to carry the new flag, which shows the answer was
        // stored and not merely sent.
        TestBackend.await(() -> ServiceLocator.locateHost().pluginProvider.getUser().getDisturb_status() == 1);
        assertTrue(disturb.isChecked());
    }
}
