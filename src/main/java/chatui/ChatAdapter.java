/*
 * Binds the presenter's message list to one row layout. Each bind aligns and selects the bubble by
 * sender and shows either a text view or an image view. Messages that aren't images go through
 * text, which gives audio a duration label with an unread marker and turns game messages into a
 * symbol via gameText. Bubble taps report the row view and its current adapter position to the
 * presenter's view.
 */
package chatui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.R;
import com.app.model.dao.bean.ChatMsgDM;
import com.braletia.chatinput.EmoticonTextView;

import image.ImageLoader;

/**
 * 一对一聊天的消息列表：自己发的靠右；文字（含表情）、语音（时长，未听的带红点）、图片、游戏结果
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ChatPresenter presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_chat_image_default);

    public ChatAdapter(Context context, ChatPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ChatMsgDM message = presenter.getMessage(position);
        View item = holder.itemView;
        ((LinearLayout) item).setGravity(message.isSelfSend() ? Gravity.END : Gravity.START);
        // Selection is set for self-sent messages and cleared otherwise, so a recycled row never
        // keeps the previous sender's state.
        item.findViewById(R.id.ll_bubble).setSelected(message.isSelfSend());
        EmoticonTextView content = item.findViewById(R.id.tv_content);
        ImageView image = item.findViewById(R.id.iv_image);
        // Both visibilities are set on every bind, so a recycled row never shows both views or
        // neither.
        content.setVisibility(message.isImage() ? View.GONE : View.VISIBLE);
        image.setVisibility(message.isImage() ? View.VISIBLE : View.GONE);
        if (message.isImage()) {
            imageLoader.loadImage(message.getImage().getBig_url(), image);
        } else {
            content.setContent(text(message));
        }
        item.findViewById(R.id.ll_bubble).setOnClickListener(
                v -> presenter.getView().onMessageClick(item, holder.getAdapterPosition()));
    }

    public static String text(ChatMsgDM message) {
        if (message.isAudio()) {
            // Divided by 1000 and raised to at least 1; for an integer duration, 2500 gives 2 and
            // 300 gives 1.
            String text = "\u25B6 " + Math.max(1, message.getDuration() / 1000) + "\u2033";
            // The unplayed marker shows only on received audio; the user's own messages never get
            // it.
            return message.getStatus() == ChatMsgDM.STATUS_UNPLAYED && !message.isSelfSend() ? text + " \u25CF" : text;
        } else if (message.isGame()) {
            return gameText(message.getContent(), message.getResult());
        }
        return message.getContent();
    }

    /**
     * 游戏结果：15 猜拳（rock、scissors、paper），16 骰子（1 到 6）
     */
    public static String gameText(String gameType, String result) {
        // Any type other than 15 renders as dice; for 15, any result other than rock or scissors
        // falls through to the third symbol.
        if ("15".equals(gameType)) {
            return "rock".equals(result) ? "\u270A" : "scissors".equals(result) ? "\u270C" : "\u270B";
        }
        return "\uD83C\uDFB2 " + result;
    }

    @Override
    public int getItemCount() {
        return presenter.getMessages().size();
    }
}
