/*
 * Drives the chat settings screen of one conversation against a seeded backend that holds a single
 * user. open() asks the host router to open the menu for that user and builds the started activity
 * from the captured intent. It then lays out the list until its four rows exist. The test logs in,
 * checks the partner row and the mute switch, turns mute on and waits for the server post. It then
 * reopens the screen to see the switch restored and taps the last row.
 */
package app.chat.profilemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.model.protocol.bean.User;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import k.i.w.i.m.assemble.activity.KiwiChatMenuActivity;
import k.i.w.i.m.chatmenu.R;

/** The chat settings of a conversation: the partner's row, do-not-disturb kept by the server, report. */
@RunWith(RobolectricTestRunner.class)
public class ChatProfileMenuAdapterTest {

    /**
     * The seeded user's id 41 is the one the router is asked to open a menu for.
     */
    private final SeededBackend backend = new SeededBackend("{'users': [{'id': 41, 'nickname': '小雨'}]}");

    public ChatProfileMenuAdapterTest() throws Exception {
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private RecyclerView open() {
        ServiceLocator.locateHost().openChatMenu(new Gson().fromJson("{'id': 41, 'nickname': '小雨'}", User.class));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RecyclerView list = Robolectric.buildActivity(KiwiChatMenuActivity.class, intent).setup().get().findViewById(R.id.recyclerview);
        // Rows are bound only after a layout pass, so measuring and laying out a fixed 1080 by
        // 1600 area is repeated inside the wait until all four rows appear.
        TestBackend.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1600);
            return list.getChildCount() == 4;
        });
        return list;
    }

    @Test
    public void muteIsKeptAndReportOpensTheComplaint() {
        TestBackend.login(backend.server(), "13600000004");
        RecyclerView list = open();
        assertEquals("小雨", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick_name)).getText().toString());
        SwitchButton mute = list.getChildAt(1).findViewById(R.id.sb_barrage_switch);
        assertFalse(mute.isChecked());
        mute.setChecked(true);
        // Waiting for the post means the reopened screen below reads the value the server now
        // holds, not a value kept by the first screen.
        TestBackend.await(() -> !backend.server().posted("ChatApi/setChatMute").isEmpty());

        RecyclerView again = open();
        assertTrue(((SwitchButton) again.getChildAt(1).findViewById(R.id.sb_barrage_switch)).isChecked());
        // The last row is the report entry; tapping it must start an activity.
        again.getChildAt(3).performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
