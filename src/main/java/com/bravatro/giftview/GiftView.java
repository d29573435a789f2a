/*
 * Gift panel that loads the gift list for the current receiver and options, lets the user pick a
 * gift and cycle a count, and on send does one of two things. It either hands the choice to the
 * Callback or, when the callback is a GiftCallback, sends the gift to the room itself and passes
 * on the server's result. The panel starts hidden, and openPanel fetches the list only until one
 * load succeeds. selected indexes gifts and is shared with the adapter, which draws the highlight
 * and updates it on tap. setSingleUser and setUserId keep userId and singleUser in step.
 */
package com.bravatro.giftview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.R;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import image.ImageLoader;

/**
 * 礼物面板：从服务器取礼物，选礼物和数量后点“赠送”，把选好的礼物和数量交给 Callback（由页面去送）；
 * 点面板外面收起
 */
public class GiftView extends FrameLayout {

    public interface Callback {
        /**
         * 选好了礼物和数量，点了赠送
         */
        void onGiftSent(Gift gift, String num);

        default void onGiftPanelOpened() {
        }

        default void onGiftSelected(Gift gift) {
        }

        default void onGiftPanelClosed() {
        }

        /**
         * 没有可送的礼物
         */
        default void onEmptyEvent() {
        }
    }

    /**
     * The counts on offer; tapping the count text steps through them and wraps from 99 back to 1.
     */
    private static final int[] COUNTS = {1, 10, 66, 99};

    private final List<Gift> gifts = new ArrayList<>();
    private final GiftPanelAdapter adapter = new GiftPanelAdapter();
    private final TextView receiverText;
    private final TextView countText;
    private Callback callback;
    private int userId;
    private User singleUser;
    private boolean all;
    /**
     * setFr turns null into an empty string, so fr is sent as a string.
     */
    private String fr = "";
    private String optionType = "";
    private String optionId = "";
    private boolean keepOpen;
    /**
     * Set after the first successful load; openPanel fetches again only while this is false,
     * whereas refresh always fetches.
     */
    private boolean loaded;
    /**
     * Index into gifts, or -1 while nothing is chosen or the list is empty; send refuses to go on
     * at -1.
     */
    private int selected = -1;
    /**
     * Index into COUNTS, kept across sends and across openings of the panel.
     */
    private int countIndex;

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_gift_view, this, true);
        RecyclerView list = findViewById(R.id.rv_gifts);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.setAdapter(adapter);
        receiverText = findViewById(R.id.tv_gift_receiver);
        countText = findViewById(R.id.tv_gift_count);
        findViewById(R.id.v_gift_outside).setOnClickListener(v -> closePanel());
        countText.setOnClickListener(v -> {
            countIndex = (countIndex + 1) % COUNTS.length;
            countText.setText(String.valueOf(COUNTS[countIndex]));
        });
        findViewById(R.id.tv_gift_send).setOnClickListener(v -> send());
        setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param userId   收礼的人（-1 表示还没选）
     * @param from     从哪里送（资料页为 null）
     * @param keepOpen 送出后面板不收起
     */
    public void init(Context context, int userId, String from, boolean keepOpen) {
        this.userId = userId;
        // init overwrites any optionType set earlier, and a null source becomes an empty string.
        this.optionType = from == null ? "" : from;
        this.keepOpen = keepOpen;
    }

    /**
     * 送礼的来源标记（如 guard：成为守护），随礼物一起送出
     */
    public void setFr(String fr) {
        this.fr = fr == null ? "" : fr;
    }

    public String getFr() {
        return fr;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    /**
     * 房间 id 作为 optionId
     */
    public void setOptionId(int roomId) {
        setOptionId(String.valueOf(roomId));
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getOptionType() {
        return optionType;
    }

    /**
     * 送给全体
     */
    public void setAll(boolean all) {
        this.all = all;
    }

    public void setSingleUser(User user) {
        this.singleUser = user;
        // The receiver id follows the user and becomes -1 when the user is cleared.
        this.userId = user == null ? -1 : user.getId();
    }

    public void setUserId(int userId) {
        this.userId = userId;
        // Setting a bare id drops the user object, so the receiver label goes blank and onGiftSent
        // gets a null receiver.
        this.singleUser = null;
    }

    /**
     * 面板上显示送给谁
     */
    public void updateReceiver() {
        // Sending to all takes priority over a single user; with neither, the label is blank.
        receiverText.setText(all ? getContext().getString(R.string.gift_to_all)
                : singleUser != null ? getContext().getString(R.string.gift_to, singleUser.getShowName()) : "");
    }

    public void openPanel() {
        setVisibility(VISIBLE);
        if (!loaded) {
            refresh();
        }
        if (callback != null) {
            callback.onGiftPanelOpened();
        }
    }

    public void closePanel() {
        setVisibility(GONE);
        if (callback != null) {
            callback.onGiftPanelClosed();
        }
    }

    /**
     * 重新取礼物
     */
    public void refresh() {
        // The request carries the receiver id, option type, option id and fr, so calling refresh
        // after changing them reloads the list for the new target.
        ServiceLocator.locateGiftApi().getGiftList(String.valueOf(userId), optionType, optionId, fr, new RequestDataCallback<GiftListP>() {
            @Override
            public void dataCallback(GiftListP result) {
                // On failure the old list, the selection and the loaded flag stay as they were.
                if (result == null || !result.isErrorNone()) {
                    Toast.makeText(getContext(), result == null ? getContext().getString(R.string.network_error) : result.getError_reason(), Toast.LENGTH_SHORT).show();
                    return;
                }
                loaded = true;
                gifts.clear();
                if (result.getGifts() != null) {
                    gifts.addAll(result.getGifts());
                }
                // The previous choice is kept if it is still in range, otherwise it is clamped: 7
                // with five gifts becomes 4, and -1 becomes 0, so the first gift is preselected
                // after a load.
                selected = gifts.isEmpty() ? -1 : Math.min(Math.max(selected, 0), gifts.size() - 1);
                adapter.notifyDataSetChanged();
                if (gifts.isEmpty() && callback != null) {
                    callback.onEmptyEvent();
                }
            }
        });
    }

    private void send() {
        if (selected < 0) {
            Toast.makeText(getContext(), R.string.gift_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        // The panel closes before sending, so onGiftPanelClosed fires before the send callback.
        if (!keepOpen) {
            closePanel();
        }
        // A GiftCallback makes the panel send to the room itself; a plain Callback gets the list's
        // own Gift with singleUser set on it and the count as text.
        if (callback instanceof GiftCallback) {
            sendToRoom(gifts.get(selected), COUNTS[countIndex]);
        } else if (callback != null) {
            gifts.get(selected).setReceiver(singleUser);
            callback.onGiftSent(gifts.get(selected), String.valueOf(COUNTS[countIndex]));
        }
    }

    // 直播间：礼物由面板送进房间

    /**
     * 直播间的送礼回调：面板把礼物送进 setOptionId 的房间（收礼的是 setup 的用户），送出后交出后台返回的礼物
     */
    public interface GiftCallback extends Callback {
        /**
         * Receives the Gift the server returned, not the panel's list entry.
         */
        void onGiftSent(Gift gift);

        void onGiftPanelShow();

        void onGiftPanelHide();

        void onGiftSelected(Gift gift, String source);

        /**
         * These defaults route the base Callback events to the live-room ones, so an implementer
         * writes only the room methods; a selection is reported with source "live".
         */
        @Override
        default void onGiftSent(Gift gift, String num) {
            onGiftSent(gift);
        }

        @Override
        default void onGiftPanelOpened() {
            onGiftPanelShow();
        }

        @Override
        default void onGiftPanelClosed() {
            onGiftPanelHide();
        }

        @Override
        default void onGiftSelected(Gift gift) {
            onGiftSelected(gift, "live");
        }
    }

    private void sendToRoom(Gift gift, int count) {
        // Sends the receiver id, gift id, room id from optionId, the numeric count, option type
        // and fr, plus an empty string for the remaining argument.
        ServiceLocator.locateGiftApi().sendGiftToRoom(String.valueOf(userId), String.valueOf(gift.getId()), optionId, count,
                optionType, fr, "", new RequestDataCallback<Gift>() {
                    @Override
                    public void dataCallback(Gift result) {
                        // A failure shows the server's reason, or a network error when there is no
                        // reply; on success callback is read at reply time, so a reply after
                        // release reaches nobody.
                        if (result == null || !result.isErrorNone()) {
                            Toast.makeText(getContext(), result == null ? getContext().getString(R.string.network_error) : result.getError_reason(), Toast.LENGTH_SHORT).show();
                        } else if (callback != null) {
                            ((GiftCallback) callback).onGiftSent(result);
                        }
                    }
                });
    }

    public void release() {
        callback = null;
        gifts.clear();
    }

    private class GiftPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_gift_default);

        @Override
        public int getItemCount() {
            return gifts.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_panel, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            Gift gift = gifts.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.tv_gift_name)).setText(gift.getName());
            imageLoader.loadImage(gift.getImage_url(), (ImageView) item.findViewById(R.id.iv_gift));
            // The highlight comes from the shared index, so a tap rebinds every item to move it.
            item.setSelected(position == selected);
            item.setOnClickListener(v -> {
                // Uses the holder's current position, because the position captured at bind time
                // can be stale after the list changes.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onGiftSelected(gifts.get(selected));
                }
            });
        }
    }
}
