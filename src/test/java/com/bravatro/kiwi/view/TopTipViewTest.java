/*
 * Parses a Notify from JSON with Gson and passes it to a TopTipView initialised over a bare
 * activity with the chat tip layout. The banner must show the title and content at once and must
 * be hidden after the main looper clock moves four seconds.
 */
package com.bravatro.kiwi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.app.model.protocol.bean.Notify;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import k.i.w.i.m.assemble.R;

/** A new-message notification shows as a banner at the top of the screen and hides itself. */
@RunWith(RobolectricTestRunner.class)
public class TopTipViewTest {

    @Test
    public void notificationShowsOverTheActivityThenHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Notify notify = new Gson().fromJson("{\"sender_id\":7,\"title\":\"小红\",\"content\":\"你好呀\"}", Notify.class);

        TopTipView tip = new TopTipView(activity);
        // init has to come before showNotify, because it supplies the layout whose views the
        // assertions then find through the activity's view tree.
        tip.init(R.layout.layout_chat_top_tip, activity);
        tip.showNotify(notify);

        assertTrue(tip.isShowing());
        assertEquals("小红", ((TextView) activity.findViewById(R.id.tv_tip_title)).getText().toString());
        assertEquals("你好呀", ((TextView) activity.findViewById(R.id.tv_tip_content)).getText().toString());

        // idleFor runs every delayed task due within four seconds, which must include the banner's
        // own hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(tip.isShowing());
    }
}
