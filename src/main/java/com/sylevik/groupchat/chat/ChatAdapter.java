/*
 * Renders group chat messages owned by GroupChatPresenter, which supplies the item count and each
 * Chat; clicks go to the GroupChatView it returns. Each item shows either text or a picture and is
 * aligned to the end for self-sent messages. One AudioPlayer is shared by all items; each start or
 * stop redraws the list and tells the Callback.
 */
package com.sylevik.groupchat.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.Chat;
import com.braletia.chatinput.EmoticonTextView;
import com.sylevik.groupchat.R;

import groupchat.GroupChatPresenter;
import groupchat.GroupChatView;
import image.ImageLoader;
import media.AudioPlayer;

/**
 * 群聊消息：头像、昵称，文字（含表情）、图片和表情图、语音（点了播放）、游戏结果、红包；自己发的靠右
 */
public class ChatAdapter extends BaseChatAdapter {

    private final Context context;
    private final GroupChatPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_chat_image_default);
    private final ImageLoader avatarLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    private final AudioPlayer audioPlayer = new AudioPlayer();

    public ChatAdapter(Context context, GroupChatPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Looked up on every use instead of cached; it casts the presenter's view to GroupChatView.
     */
    private GroupChatView view() {
        return (GroupChatView) presenter.getView();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_chat, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Chat chat = presenter.getChat(position);
        View item = holder.itemView;
        ((LinearLayout) item).setGravity(chat.isSelfSend() ? Gravity.END : Gravity.START);
        ImageView avatar = item.findViewById(R.id.iv_avatar);
        TextView nickname = item.findViewById(R.id.tv_nickname);
        if (chat.getSender() != null) {
            avatarLoader.loadImage(chat.getSender().getAvatar_url(), avatar);
            nickname.setText(chat.getSender().getNickname());
            avatar.setOnClickListener(v -> view().onUserClicked(chat.getSender()));
        }
        // Images and emoticon messages show the image view and hide the text; all other messages
        // go through text().
        boolean picture = chat.isImage() || "emoticon".equals(chat.getType());
        EmoticonTextView content = item.findViewById(R.id.tv_content);
        ImageView image = item.findViewById(R.id.iv_image);
        content.setVisibility(picture ? View.GONE : View.VISIBLE);
        image.setVisibility(picture ? View.VISIBLE : View.GONE);
        // The selected state marks messages with top 1 and red packets.
        item.findViewById(R.id.ll_bubble).setSelected(chat.getTop() == 1 || chat.isRedPacket());
        if (picture) {
            imageLoader.loadImage(chat.getImage().getBig_url(), image);
        } else {
            content.setContent(text(chat));
        }
        item.findViewById(R.id.ll_bubble).setOnClickListener(v -> {
            // The position is read when the click happens, because the position at bind time can
            // be out of date after inserts.
            int current = holder.getAdapterPosition();
            if (chat.isAudio()) {
                play(chat);
            } else {
                view().onItemClick(current, v);
            }
        });
    }

    private String text(Chat chat) {
        if (chat.isAudio()) {
            // Duration is in milliseconds and is shown as whole seconds, never less than 1.
            // Example: 2500 gives 2, and 300 gives 1 rather than 0. The leading marker depends on
            // whether this message's URL is the one playing.
            return (audioPlayer.isPlaying(chat.getAudio_url()) ? "\u258C\u258C " : "\u25B6 ")
                    + Math.max(1, chat.getDuration() / 1000) + "\u2033";
        } else if (chat.isRedPacket()) {
            // A red packet with a non-zero status gets the claimed suffix; a missing red packet
            // object counts as unclaimed, and empty content falls back to the default label.
            String state = chat.getRedPacket() != null && chat.getRedPacket().getStatus() != 0 ? "（已领取）" : "";
            return "\uD83E\uDDE7 " + (TextUtils.isEmpty(chat.getContent()) ? "红包" : chat.getContent()) + state;
        } else if ("game".equals(chat.getType())) {
            // Finger-guessing games map rock and scissors to their own symbols and any other
            // result to a third; other games show a prefix and the raw result.
            return "game/finger".equals(chat.getContent())
                    ? ("rock".equals(chat.getResult()) ? "\u270A" : "scissors".equals(chat.getResult()) ? "\u270C" : "\u270B")
                    : "\uD83C\uDFB2 " + chat.getResult();
        }
        return chat.getContent();
    }

    /**
     * 点正在放的就停下
     */
    private void play(Chat chat) {
        // Clicking the message that is already playing stops it. Otherwise play is asked to start
        // it, and changed(true) runs only if play returns true; the completion runnable later
        // reports false.
        if (audioPlayer.isPlaying(chat.getAudio_url())) {
            audioPlayer.stop();
            changed(false);
        } else if (audioPlayer.play(chat.getAudio_url(), () -> changed(false))) {
            changed(true);
        }
    }

    private void changed(boolean playing) {
        // A full refresh, since both the old and the new playing items need their markers redrawn
        // and neither is tracked.
        notifyDataSetChanged();
        if (callback != null) {
            callback.onChanged(playing);
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getMessages().size();
    }

    public void reloadData() {
        notifyDataSetChanged();
    }

    public void release() {
        audioPlayer.stop();
    }
}
