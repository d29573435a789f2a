/*
 * Saves two ChatListDM rows directly: one at 1000L with 2 as its fourth argument, one at 2000L
 * with 0. Shows ChatListDialogFox over a bare FragmentActivity, then checks that both rows are
 * listed, the 2000L row first, and that the 1000L row shows 2 unread.
 */
package com.meltaro.fox.chatlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.dao.bean.ChatListDM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat-list popup lists the stored conversations, latest first. */
@RunWith(RobolectricTestRunner.class)
public class ChatListDialogFoxTest {

    @Test
    public void dialogListsStoredConversationsLatestFirst() {
        new ChatListDM(11, "小红", null, "晚上见", 2, 1000L, null).save();
        new ChatListDM(12, "阿明", null, "好的", 0, 2000L, null).save();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ChatListDialogFox dialog = new ChatListDialogFox();
        dialog.show(activity.getSupportFragmentManager(), "chat_list_dialog");
        // idle commits the DialogFragment's show transaction, so the dialog exists before it is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerview);
        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the list sizes to its content;
        // the layout call then creates the row views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("阿明", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_unread)).getText().toString());
    }
}
