/*
 * Opens the quick-reply screen through the host router with "open_dialog", which pops up the voice
 * recorder by itself. The test records a reply by holding the record button, gives it the remark
 * 晚安 and deletes it, checking the empty view at each step. The backend is seeded with "{}", so the
 * list starts empty. The user logs in inside the test, before the router is asked to open the
 * screen.
 */
package k.i.w.i.m.quickreply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import backend.SeededBackend;
import backend.TestBackend;

import com.bravatro.kiwi.dialog.QuickReplyEditDialog;
import com.bravatro.kiwi.dialog.RecordAudioReplyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import k.i.w.i.m.assemble.activity.FoxQuickReplyActivity;

/** Record a voice quick reply (the recorder opens by itself for "open_dialog"), give it a remark, delete it. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyWidgetKiwiTest {

    /**
     * Each test instance gets a fresh backend, built while the object is constructed.
     */
    private final SeededBackend backend = new SeededBackend("{}");

    /**
     * The explicit constructor exists only to declare the checked exception that the SeededBackend
     * constructor in the field initializer can throw.
     */
    public QuickReplyWidgetKiwiTest() throws Exception {
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void recordsRemarksAndDeletesAReply() {
        TestBackend.login(backend.server(), "13600000002");
        ServiceLocator.locateHost().openQuickReply("open_dialog");
        // The router only records the launch intent, so the activity is built from that intent to
        // keep the "open_dialog" extra.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FoxQuickReplyActivity activity = Robolectric.buildActivity(FoxQuickReplyActivity.class, intent).setup().get();
        QuickReplyWidgetKiwi widget = activity.findViewById(R.id.widget);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof RecordAudioReplyDialog);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.tv_empty).getVisibility());

        View record = ShadowDialog.getLatestDialog().findViewById(R.id.btn_voice);
        // Press, move the main looper clock 2000 ms ahead while the button is held, then release,
        // so the recording covers that span.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // The item appears once the recorded reply comes back through the backend.
        TestBackend.await(() -> widget.adapter.getItemCount() == 1);
        assertEquals(View.GONE, widget.findViewById(R.id.tv_empty).getVisibility());

        RecyclerView list = widget.findViewById(R.id.recyclerview);
        // A RecyclerView creates its rows only after measure and layout. Without them
        // getChildAt(0) returns null. measure(0, 0) passes unspecified specs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        list.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals(QuickReplyEditDialog.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_remark)).setText("晚安");
        edit.findViewById(R.id.tv_confirm).performClick();
        // The row is bound again only on a new layout, so each poll measures and lays out the list
        // before it reads the remark.
        TestBackend.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1600);
            return "晚安".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_remark)).getText().toString());
        });

        // Delete asks for confirmation first. Confirming empties the list and brings the empty
        // view back.
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestBackend.await(() -> widget.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.tv_empty).getVisibility());
    }
}
