/*
 * Holds the chat lines of a live room and renders each one as a single text view. System notices,
 * and lines without a sender, show only the content; other lines show the sender's nickname, "："
 * and the content. Callers change the list through addData, addItem, removeItem and clear, and
 * each of these sends the matching RecyclerView notification. A tap on any line passes that chat
 * to the ItemCallback.
 */
package com.torviren.livemessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.RoomChat;
import com.braletia.chatinput.EmoticonTextView;
import com.torviren.livemessage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间聊天行：“昵称：内容”，系统公告只有内容；点一行把发送者交给回调
 */
public class RoomChatAdapter extends RecyclerView.Adapter<RoomChatAdapter.Holder> {

    private final List<RoomChat> data = new ArrayList<>();
    private ItemCallback itemCallback;

    public RoomChatAdapter(Context context) {
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public List<RoomChat> getData() {
        return data;
    }

    /**
     * Out-of-range positions, including -1, return null instead of throwing.
     */
    public RoomChat getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void addData(List<RoomChat> items) {
        // The size is read before adding, so with 5 existing lines and 3 new ones the insert is
        // reported at positions 5 to 7.
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void addItem(RoomChat item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_chat_kiwi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RoomChat chat = data.get(position);
        EmoticonTextView text = holder.itemView.findViewById(R.id.tv_content);
        // A null sender is handled like a system notice, so getNickname is never called on null;
        // the two branches use different fixed text colors.
        if (chat.isSystem() || chat.getSender() == null) {
            text.setTextColor(0xFFFFE08A);
            text.setContent(chat.getContent());
        } else {
            text.setTextColor(0xFFFFFFFF);
            text.setContent(chat.getSender().getNickname() + "：" + chat.getContent());
        }
        // The listener is set again on every bind, so a recycled row reports the chat it now
        // shows; with no callback set, the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemCallback != null) {
                itemCallback.onSenderClick(chat);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemCallback {
        void onSenderClick(RoomChat chat);
    }

    /**
     * ItemCallback 的另一个名字
     */
    public interface ChatClickListener extends ItemCallback {
    }
}
