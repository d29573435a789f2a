/*
 * Constructs RoomChatAdapter with null as its only argument, so callers need to supply nothing.
 */
package livechat;

import com.torviren.livemessage.adapter.RoomChatAdapter;

/**
 * RoomChatAdapter 的另一个名字（不需要 Context）
 */
public class LiveChatAdapter extends RoomChatAdapter {
    public LiveChatAdapter() {
        super(null);
    }
}
