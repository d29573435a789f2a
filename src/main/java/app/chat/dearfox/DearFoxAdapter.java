/*
 * Binds each user in the presenter's list to a row showing avatar, name, intimacy icon and text,
 * and the last local chat message with its time and a resend icon. The row position is stored as
 * the item view's tag under R.id.iv_avatar, and the listeners attached once per holder read it
 * back at click time: a row click opens the user's profile, a click on the audio area downloads
 * the user's audio, and a long click hands the position to the presenter. The ImageDisplay used
 * for audio is created lazily and dropped by releaseImageLoader.
 */
package app.chat.dearfox;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.IntimacyInfo;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.util.DownloadUtil;
import com.app.util.EmoticonUtil;
import com.app.views.FrameAvatarView;
import com.app.views.HtmlTextView;
import com.meltaro.fox.fans.R;

import click.NormalClickListener;

import adapter.BaseAdapter;
import adapter.MenuViewHolder;

import display.ImageDisplay;

import image.ImageLoader;

import callback.CallbackParams;

import download.LoginCallback;

import java.util.Map;

public class DearFoxAdapter extends BaseAdapter<MenuViewHolder> {

    public Map<String, Emoticon> emoticonMap;
    public DearFoxPresenter presenter;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_dear_fox;
    }

    public DearFoxAdapter(DearFoxPresenter presenter) {
        super();
        new ImageLoader(R.mipmap.icon_default_avatar);
        this.presenter = presenter;
        this.emoticonMap = EmoticonUtil.getEmoticonMap(context);

    }

    @Override
    public int getItemCount() {
        // The count is the size of the presenter's live list, so it changes as soon as the
        // presenter clears, appends to or removes from that list.
        return presenter.getUsers().size();
    }


    @Override
    public void onBindItem(final MenuViewHolder holder, final int position) {
        final User user = presenter.getUser(position);
        // getUser returns null for any position outside the list, and such rows are left as they
        // were bound before.
        if (user == null) return;
        // The position is read back by the click handlers
        holder.itemView.setTag(R.id.iv_avatar, position);

        FrameAvatarView avatarImageView = (FrameAvatarView) holder.findViewById(R.id.iv_avatar);
        avatarImageView.loadAvatar(user.getAvatar_url(), "");
        holder.setText(R.id.tv_nickname, user.getShowName());

        IntimacyInfo intimacyInfo = user.getIntimacy_info();

        // The icon is shown only when the intimacy info asks for it; GONE is set explicitly
        // because recycled holders may still show it from another user.
        holder.setVisibility(R.id.iv_intimacy, intimacyInfo.isShow_intimacy_icon() ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_intimacy, intimacyInfo.getIntimacy_text());

        HtmlTextView contentTextView = (HtmlTextView) holder.findViewById(R.id.htv_content);


        // The last-message area is filled only when a local chat record exists for this user id
        // and its content is non-empty.
        ChatListDM chatListDM = ChatListDM.findByUserId(user.getId());
        if (chatListDM != null && !TextUtils.isEmpty(chatListDM.getContent())) {
            holder.setVisibility(R.id.tv_last_time, View.VISIBLE);
            holder.setLabel(R.id.tv_last_time, BaseUtil.getLastChatTime(chatListDM.getUpdatedAt()));
            // Only a status of -1 shows the resend icon; every other value hides it, which is
            // needed because holders are reused across users.
            if (chatListDM.getMsgStatus() == -1) {
                holder.setVisibility(R.id.iv_resend, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_resend, View.GONE);
            }
            contentTextView.setEmoticonMap(emoticonMap);
            contentTextView.setHtmlText(chatListDM.getContent());

        } else {
            // Cleared explicitly so a recycled row does not keep the previous user's message, time
            // and resend icon.
            contentTextView.setHtmlText("");
            holder.setVisibility(R.id.iv_resend, View.GONE);
            holder.setVisibility(R.id.tv_last_time, View.GONE);
        }

    }

    @Override
    public void onViewHolderCreated(final MenuViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener per holder, created once; it reads the position from the tag at click time,
        // so it stays right after the holder is rebound to another position.
        final DearFoxClickListener clickListener = new DearFoxClickListener(holder);
        holder.setClickListener(R.id.ll_audio, clickListener);
        holder.itemView.setOnClickListener(clickListener);

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                int pos = (int) holder.itemView.getTag(R.id.iv_avatar);
                presenter.onLongClickItem(pos);
                return true;
            }
        });
    }

    /**
     * Null until the first audio download completes, and again after releaseImageLoader; it is
     * only created inside a posted Runnable on the view's thread.
     */
    public ImageDisplay imageLoader;

    public class DearFoxClickListener extends NormalClickListener {
        public MenuViewHolder holder;

        public DearFoxClickListener(MenuViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            int pos = (int) holder.itemView.getTag(R.id.iv_avatar);
            // The audio area and the row itself share this listener, so the view id decides which
            // action runs.
            if (v.getId() == R.id.ll_audio) {
                loadAudio(pos, holder.getView(R.id.iv_audio));
            } else if (presenter.getUser(pos) != null) {
                presenter.getRouter().openUserProfileById(presenter.getUser(pos).getId());
            }
        }
    }


    public final void loadAudio(int pos, final ImageView view) {
        final User user = presenter.getUser(pos);
        if (user == null) return;
        DownloadUtil.load(user.getAudio_url(), new LoginCallback() {
            @Override
            public void onDownloaded(final String path, CallbackParams params) {
                // An empty path ends the callback without touching the view.
                if (TextUtils.isEmpty(path)) return;
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageLoader == null) {
                            imageLoader = new ImageDisplay();
                        }
                        imageLoader.display(context, "file://" + path, view, false, true);
                    }
                });
            }
        });
    }

    public void releaseImageLoader() {
        if (imageLoader != null) {
            imageLoader.release();
        }
        // Nulled so the next audio load builds a fresh ImageDisplay rather than reusing a released
        // one.
        imageLoader = null;
    }

}
