/*
 * Places a ChatInput2 in a plain Activity and drives it with clicks and direct calls, recording
 * each onSendMessage as "businessType:text". The send button appears only once there is text, and
 * emoticons are inserted at the cursor. Sends are limited through lastClickTime, which the barrage
 * test resets to 0 so that only the repeat rule can drop a message.
 */
package com.braletia.chatinput;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shared chat input bar: typing, emoticons, sending, and the barrage switch's duplicate rule. */
@RunWith(RobolectricTestRunner.class)
public class ChatInput2Test {

    private final List<String> sent = new ArrayList<>();
    private ChatInput2 input;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        input = new ChatInput2(activity);
        activity.setContentView(input);
        input.setCallback(new ChatInput2.Callback() {
            @Override
            public void onSendMessage(int businessType, String text, String extra) {
                sent.add(businessType + ":" + text);
            }
        });
    }

    @Test
    public void typedTextAndEmoticonAreSentAndTheBoxEmptied() {
        View send = input.findViewById(R.id.tv_send);
        assertEquals(View.GONE, send.getVisibility());
        input.getEtContent().setText("你好");
        input.findViewById(R.id.iv_emoticon).performClick();
        assertEquals(View.VISIBLE, input.findViewById(R.id.el_emoticon_panel).getVisibility());
        EmoticonLayout panel = input.findViewById(R.id.el_emoticon_panel);
        // The cursor goes after the two characters, so the first emoticon is appended and gives
        // 你好[微笑].
        input.getEtContent().setSelection(2);
        panel.performItemClick(null, 0, 0);
        assertEquals("你好[微笑]", input.getEtContent().getText().toString());

        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // Business type 0 is the plain send, and the box is emptied afterwards.
        assertEquals("[0:你好[微笑]]", sent.toString());
        assertEquals("", input.getEtContent().getText().toString());
    }

    @Test
    public void aSendTooSoonKeepsItsTextAndABlankLineLosesNothing() {
        input.getEtContent().setText("你好");
        input.findViewById(R.id.tv_send).performClick();
        input.getEtContent().setText("再见");
        // This send comes right after the first, so it is dropped and 再见 stays in the box.
        input.findViewById(R.id.tv_send).performClick();
        assertEquals("[0:你好]", sent.toString());
        assertEquals("再见", input.getEtContent().getText().toString());

        input.getEtContent().setText("ab\ncd");
        // Position 3 is just after the existing newline, so this insert would make a blank line;
        // the text is expected to stay unchanged.
        input.getEtContent().getText().insert(3, "\n");
        assertEquals("ab\ncd", input.getEtContent().getText().toString());
    }

    @Test
    public void aTapAboveTheBarClosesTheOpenPanel() {
        input.findViewById(R.id.iv_emoticon).performClick();
        View panel = input.findViewById(R.id.el_emoticon_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        int[] location = new int[2];
        input.getLocationOnScreen(location);
        // The down event sits 10 px above the bar's top on screen, outside the bar.
        // handleTouchEvent consumes it, and the panel is gone after the looper runs a second of
        // queued work.
        MotionEvent tap = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, location[1] - 10, 0);
        assertEquals(true, input.handleTouchEvent(tap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void barrageModeKeepsTheTextAndDropsAnImmediateRepeat() {
        // With the switch shown and barrage checked, sends carry business type 1.
        input.setHaveSwitchButton(true);
        input.setBarrageChecked(true);
        input.sendMessage("上墙");
        // Resetting lastClickTime clears the time limit, so the second 上墙 is dropped only for
        // repeating the previous text, while 再来 passes.
        input.lastClickTime = 0;
        input.sendMessage("上墙");
        input.lastClickTime = 0;
        input.sendMessage("再来");
        assertEquals("[1:上墙, 1:再来]", sent.toString());
    }
}
