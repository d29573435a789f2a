/*
 * Runs a group chat screen: it builds the message list, input bar, gift panel, banners and
 * top-message views, and shows what the presenter pushes back through the GroupChatView callbacks.
 * onCreateContent binds the views and reads the presenter's client config, so the presenter from
 * getPresenter must exist by then. onAfterCreate wires the adapter and input, then loadGroupChat
 * pulls the GroupChat from the presenter's data store. Incoming chats go straight into the
 * presenter's message list when the list sits near its end; otherwise they wait in the pending
 * list until mergePendingMessages appends them. Both lists are changed under the presenter's
 * message lock, and an auto-scroll flag on the presenter is switched off while inserts run.
 */
package com.sylevik.groupchat.chat;

import app.ui.dialog.RedPacketHelper;
import app.ui.dialog.UserDialog;
import app.ui.dialog.UserRedPacketDialog;

import TextProcessingHelper.MentionHelper;
import TextProcessingHelper.MentionSpan;
import TextProcessingHelper.MessageTarget;

import guard.ClickGuard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import call.CallStateManager;

import chatinput.ChatInputCallbackDefaults;

import cn.qqtheme.framework.util.ScreenUtils;

import click.NormalClickListener;

import com.braletia.chatinput.ChatInput2;
import com.app.activity.BaseWidget;
import com.app.dialog.ChoiceDialog;
import com.app.dialog.DialogHelper;
import com.app.model.BaseRuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDialogEvent;
import com.app.util.DisplayHelper;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.sylevik.groupchat.R;
import com.sylevik.groupchat.ranking.GroupRankingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.view.ChatScrollLayoutManager;
import com.bravatro.kiwi.view.FastReplyListView;
import com.bravatro.kiwi.view.MemberComingView;
import com.bravatro.kiwi.view.TVNewsView;
import com.bravatro.kiwi.view.TopMessageView;

import executor.ExecutorHolder;

import gift.GiftApi;

import giftcallback.GiftCallbackDefaults;

import groupchat.GroupChatPresenter;
import groupchat.GroupChatView;

import image.BasePresenter;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiHolder;

import kiwi.module.sendvoice.VoiceFromType;
import kiwi.module.sendvoice.VoiceRecordError;

import media.AudioPlayer;

import menu.DialogMenuItem;

import morepanel.MorePanelAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import refresh.RefreshEvent;

import statusbar.StatusBarHelper;

import ui.slider.SliderView;

import voice.VoiceRecordListener;
import voice.VoiceRecordManager;

/**
 * 群聊窗
 */

public class GroupChatWidget extends BaseWidget implements GroupChatView {

    /**
     * Created lazily by getPresenter, together with imageLoader. Most handlers return early when
     * it is null, and onDestroy detaches it.
     */
    public GroupChatPresenter presenter;
    public View titleLayout;
    public GiftView giftView;
    public TopMessageView topMessageView;
    public MemberComingView memberComingView;
    public ImageView contributeAvatarView;
    public ImageView chatBgView;
    /**
     * Built in getPresenter. loadGroupChat and updateContributeAvatar use it without a null check,
     * so getPresenter must have run first.
     */
    public ImageLoader imageLoader;
    public ImageView fortuneBoxView;
    public TVNewsView newsView;
    public TextView atOwnView;
    public View bannerContainer;
    public PagerIndicator bannerIndicator;
    public ChoiceDialog kickDialog;
    /**
     * Set only by initMentionHelper. While it is null, insertMention still shows the keyboard but
     * appends no mention.
     */
    public MentionHelper mentionHelper;
    public ChatInput2 chatInput;
    public GroupRecyclerView chatRecyclerView;
    public ChatAdapter chatAdapter;
    public SliderLayout bannerSlider;
    public FastReplyListView fastReplyView;
    public AudioPlayer audioPlayer;
    /**
     * Kept so that showUserDialog does not open a second dialog while this one is still showing.
     */
    public UserDialog userDialog;

    public GroupChatWidget(Context context) {
        super(context);
    }


    public GroupChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onReleased() {

    }

    // 初始化 MentionHelper
    public final void initMentionHelper() {
        // Needs the input and its EditText. The helper is built once, and the chat input callback
        // calls this only after the EditText has a layout.
        if (chatInput == null) {
            return;
        }

        if (mentionHelper == null && chatInput.getEtContent() != null) {
            mentionHelper = new MentionHelper();
            mentionHelper.setTarget(new MessageTarget());

            // If attaching throws, the helper is destroyed and the field set back to null, so a
            // later onAttached call can try again.
            try {
                mentionHelper.attach(chatInput.getEtContent());
            } catch (Exception e) {
                // 初始化失败，销毁 helper
                mentionHelper.destroy();
                mentionHelper = null;
            }
        }
    }

    @Override
    public void onChatSent(Chat chat) {
        // Clears the input for every chat whose top value is not 1. onTopMessageSent clears it
        // only when the value is 1, so between the two each sent chat empties the field once.
        if (chat.getTop() != 1) {
            if (chatInput != null) {
                chatInput.setContent("");

            }
        }
        resetInputPanel(chat);
    }

    @Override
    public void showTopMessage(Chat chat) {
        if (topMessageView == null) {
            return;
        }

        topMessageView.showMessage(chat, true);
    }

    /**
     * Called from onAfterCreate and again from onNewIntent after presenter.reset. With no
     * "groupChat" object in the data store the screen closes and nothing else is set up.
     */
    public final void loadGroupChat() {
        GroupChat groupChat = (GroupChat) presenter.getDataStore().getObject("groupChat", true);
        if (groupChat == null) {
            finish();
            return;
        }

        presenter.setGroupChat(groupChat);
        bindGroupHeader(groupChat);
        if (topMessageView != null) {
            // Pinned messages are keyed by the "group_chat" scene and the group id, and their
            // clicks go through topMessageClickListener to the presenter.
            TopMessageView.TopViewParams params = new TopMessageView.TopViewParams("group_chat", groupChat.getId(), topMessageClickListener);
            topMessageView.setTopViewParams(params);
        }

        // When the group has no banners, showBanners is not called, so the banner area keeps
        // whatever visibility it already had.
        if (groupChat.getBanners() != null && groupChat.getBanners().size() > 0) {
            showBanners(groupChat.getBanners());
        }

        if (chatBgView != null && !TextUtils.isEmpty(groupChat.getIcon_url())) {
            // Loads the group icon, blurs it, and uses the blurred copy as the chat background. A
            // null bitmap at either step leaves the background unchanged.
            imageLoader.loadBitmap(groupChat.getIcon_url(), true, new RequestDataCallback<Bitmap>() {
                @Override
                public void dataCallback(final Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }

                    GroupChatWidget.this.imageLoader.blurBitmapAsync(GroupChatWidget.this.getContext(), bitmap, 2, 1, new RequestDataCallback<Bitmap>() {
                        @Override
                        public void dataCallback(final Bitmap result) {
                            super.dataCallback(bitmap);
                            if (result == null || GroupChatWidget.this.chatBgView == null) {
                                return;
                            }

                            // Posting to chatBgView runs setImageBitmap on that view's UI thread,
                            // whichever thread the blur callback arrives on.
                            GroupChatWidget.this.chatBgView.post(new Runnable() {
                                @Override
                                public void run() {
                                    GroupChatWidget.this.chatBgView.setImageBitmap(result);
                                }
                            });
                        }
                    });
                }
            });
        }
        // giftView has no null check here. It must already be bound by onCreateContent and
        // initialised in onAfterCreate.
        giftView.setOptionId(String.valueOf(groupChat.getId()));
        presenter.applyChatSettings();
        if (chatInput != null) {
            // The gift entrance follows the group's gift version code. The input hint gets an
            // empty first text and the group's top-price text as the second.
            chatInput.updateGiftEntrance(groupChat.getGift_version_code(), "groupchat");
            chatInput.setHintTexts("", groupChat.getTop_price_text());
        }
    }

    @Override
    public void onMemberGroupEvent(MemberGroup livingMemberGroup) {
        if (presenter == null) {
            return;
        }

        if (livingMemberGroup.isEnter()) {
            if (memberComingView == null) {
                return;
            }
            // When the presenter reports entries as blocked, the arrival banner stays hidden even
            // though the event was received.
            if (presenter.isEnterBlocked()) {
                return;
            }

            memberComingView.setVisibility(View.VISIBLE);
            memberComingView.setData(livingMemberGroup);
        } else if (livingMemberGroup.isUpdateRankAvatar()) {
            updateContributeAvatar(livingMemberGroup.getFile_url(), true);
        } else if (livingMemberGroup.isPunish()) {
            showToast(livingMemberGroup.getContent());
            // The 1500 ms delay lets the punishment toast appear before the screen finishes.
            ExecutorHolder.getInstance().getMainExecutor().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GroupChatWidget.this.finish();
                }
            }, 1500L);
        }
    }

    @Override
    public void onUserClicked(User user) {
        if (user == null) {
            return;
        }

        openUserProfile(user.getId());
    }

    /**
     * The banner container and its pager indicator are shown or hidden together, so a null or
     * empty list hides both.
     */
    public void showBanners(List<Banner> banners) {
        if (banners == null || banners.size() == 0) {
            setVisibility(R.id.fl_bannner, View.GONE);
            setVisibility(R.id.pagerIndicator, View.GONE);
        } else {
            setVisibility(R.id.fl_bannner, View.VISIBLE);
            setVisibility(R.id.pagerIndicator, View.VISIBLE);
            setupBanners(banners, bannerSlider);
        }
    }


    public ChatScrollLayoutManager layoutManager;
    public GroupRankingDialog rankingDialog;
    /**
     * Written by showRedPacket and read back in the red-packet dialog callback, so the most recent
     * showRedPacket call decides which item is opened.
     */
    public int redPacketPosition;
    /**
     * Stored in whole seconds, not milliseconds, so the throttle in onTextChanged2 compares
     * seconds.
     */
    public long lastSendTime;

    /***
     * 群排行榜
     * @param id
     */
    public final void showRankingDialog(int id) {
        // A single ranking dialog is created once and reused; each call only changes its type
        // before showing it again.
        if (rankingDialog == null) {
            rankingDialog = new GroupRankingDialog(getActivity());
        }

        rankingDialog.setRankingType(id);
        rankingDialog.show();

    }

    /**
     * New chats take one of two paths. If the list is near its end and the presenter is not
     * suspended, they are inserted into the visible list on the next frame; otherwise they are
     * buffered in the pending list.
     */
    @Override
    public void onChatsLoaded(final List<Chat> chats) {
        if (chatRecyclerView == null) {
            return;
        }

        if (isNearBottom() && !presenter.isSuspended()) {

            chatRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (presenter == null) {
                        return;
                    }

                    // The bottom check is made again inside the posted runnable, because the user
                    // may have scrolled between posting and running.
                    final boolean atBottom = isNearBottom();
                    // Auto-scroll is off while inserting and comes back on after the scroll below,
                    // or at once when the list is not at its end.
                    presenter.setAutoScrollEnabled(false);
                    // Pending chats are merged first, so the new chats land after them and not in
                    // front.
                    mergePendingMessages();

                    final int addCount = chats.size();
                    // Trims down toward maxMessageCount. With 1200 messages the count is 200; with
                    // 900 it is negative and trimOldMessages removes nothing.
                    trimOldMessages(presenter.getMessages().size() - maxMessageCount);
                    // Taken after trimming and before appending, so the notified range starts at
                    // the old end of the list and spans the new chats.
                    int insertPos = presenter.getMessages().size();


                    // The presenter's lock guards both message lists while they are appended to
                    // and sorted.
                    presenter.getMessageLock().lock();

                    presenter.getMessages().addAll(chats);
                    presenter.sortMessages();
                    presenter.getMessageLock().unlock();

                    onItemRangeInserted(insertPos, addCount);

                    // The scroll waits 100 ms for the posted insert notification. Auto-scroll is
                    // re-enabled after a full second, so a layout pass in between does not jump
                    // the list.
                    if (atBottom) {
                        ExecutorHolder.getInstance().getMainExecutor().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToLatest();
                            }
                        }, 100L);

                        GroupChatWidget.this.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (presenter != null) {
                                    presenter.setAutoScrollEnabled(true);
                                }
                            }
                        }, 1000L);
                    } else {
                        if (presenter != null) {
                            presenter.setAutoScrollEnabled(true);
                        }
                    }

                }
            });
        } else {
            // Buffered path: the pending list is first cut back to trimCount. With 620 pending and
            // a trimCount of 500, the 120 oldest are released; with 400 pending the count is
            // negative and the loop is skipped. The new chats are then appended, so the buffer can
            // end up above 500.
            presenter.getMessageLock().lock();
            int deleteSize = presenter.getPendingMessages().size() - trimCount;

            for (int i = 0; i < deleteSize; i++) {
                presenter.releaseChat(presenter.getPendingMessages().remove(0));
            }

            presenter.getPendingMessages().addAll(chats);
            presenter.sortMessages();
            presenter.getMessageLock().unlock();
            presenter.setAutoScrollEnabled(true);
        }
    }

    @Override
    public void onAdapterRefresh() {
        if (chatAdapter != null) {
            chatAdapter.reloadData();
        }
    }

    /**
     * If the list cannot scroll further down, it counts as at the bottom. A missing RecyclerView
     * also counts as at the bottom.
     */
    public boolean isListAtBottom() {
        if (chatRecyclerView == null) {
            return true;
        }
        // 滚不动就是至少已经在底部 不需要判断
        return !chatRecyclerView.canScrollVertically(1);
    }

    @Override
    public void onDataRefreshed(boolean fromHistory) {
        if (chatAdapter == null) {
            return;
        }

        if (chatRecyclerView == null) {
            return;
        }

        chatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }

                if (isNearBottom()) {
                    scrollToLatest();
                }
            }
        });
    }


    /**
     * ClickGuard drops taps that come too close together, so a double tap opens the game once.
     */
    public void openGuessingGame() {
        if (ClickGuard.isTooFrequent()) {
            return;
        }

        presenter.openGame("game/finger");
    }


    public void trimOldMessages(int count) {
        if (chatAdapter == null) {
            return;
        }

        // Trimming runs only while the adapter holds more than maxMessageCount items. A count
        // passed in while under the cap is ignored, whatever its value.
        if (chatAdapter.getItemCount() > maxMessageCount) {
            // Removes exactly count entries, always at index 0: i is stepped back and count
            // decremented on each pass. With count 200 the 200 oldest go. A count of zero or less
            // removes nothing.
            for (int i = 0; i < count; i++) {
                if (presenter == null) {
                    return;
                }

                if (presenter.getMessages() == null) {
                    continue;
                }

                // 每次都移除最早的一条消息
                presenter.removeMessageAt(i);
                chatAdapter.notifyItemRemoved(i);
                i--;
                count--;
            }
        }
    }

    /**
     * maxMessageCount caps the visible list. trimCount caps what the pending buffer is cut back to
     * before new chats are buffered.
     */
    public int maxMessageCount = 1000;
    public int trimCount = 500;

    /**
     * The red packet's status picks the action. Status 2 or 3 opens the sender's own packet by its
     * client URL, and anyone else's opens a detail page. Status 0 resends the message; any other
     * status opens the client URL.
     */
    public final void onRedPacketClicked(int position) {
        if (presenter == null) {
            return;
        }

        Chat chat = presenter.getChat(position);
        RedPacket redPacket = chat.getRedPacket();
        if (redPacket == null) {
            return;
        }

        User user = chat.getSender();
        if (redPacket.getStatus() == 2 || redPacket.getStatus() == 3) {
            if (chat.isSelfSend()) {
                presenter.openClientUrl(redPacket.getClient_url());
                return;
            }

            // Before the detail page opens, the packet is tagged as a user packet in the group
            // scene, keyed by group id, and the sender's profile fields are copied onto it.
            redPacket.setAction("user");
            redPacket.setScene("group");
            redPacket.setScene_id(String.valueOf(presenter.getCurrentGroup().getId()));
            redPacket.setNickname(user.getNickname());
            redPacket.setNoble_frame_url(user.getNoble_frame_url());
            redPacket.setNoble_icon_url(user.getNoble_icon_url());
            redPacket.setFortune_level_info(user.getFortune_level_info());
            redPacket.setCharm_level_info(user.getCharm_level_info());
            redPacket.setLive_level_info(user.getLive_level_info());
            redPacket.setReal_person_status(user.getReal_person_status());
            redPacket.setAvatar_url(user.getAvatar_url());
            redPacket.setSex(user.getSex());
            ApiHolder.getInstance().openRedPacketDetail(redPacket);
        } else if (redPacket.getStatus() == 0) {
            presenter.resendMessage(position);
        } else {
            presenter.openClientUrl(redPacket.getClient_url());
        }
    }

    /**
     * notifyItemRangeInserted is posted to the RecyclerView, so it runs on the UI thread after the
     * caller has finished changing the list.
     */
    @Override
    public void onItemRangeInserted(final int start, final int count) {
        if (chatAdapter == null) {
            return;
        }

        if (chatRecyclerView == null) {
            return;
        }

        chatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.notifyItemRangeInserted(start, count);
                }
            }
        });
    }

    /**
     * Sets the title and the contributor avatar. The group's is_contribute flag decides whether
     * the fortune box is shown or left invisible.
     */
    public void bindGroupHeader(GroupChat groupChat) {
        setText(R.id.txt_top_center, groupChat.getName());
        updateContributeAvatar(groupChat.getContribute_avatar_url(), groupChat.isIs_contribute());

    }

    /**
     * Collects every image chat into a preview list and opens it at the tapped image. For messages
     * [text, image, text, image] and a currentPosition of 3, the preview opens at index 1.
     */
    public final void previewImage(int currentPosition) {
        if (chatInput != null) {
            chatInput.hidePanelsAndResetButtons();
        }

        List<LocalMedia> medias = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < presenter.getMessages().size(); i++) {
            Chat chat = presenter.getChat(i);
            if (chat == null || !chat.isImage()) {
                continue;
            }

            // Matched by object identity against the tapped chat, so index is the tapped image's
            // place among images only.
            if (chat == presenter.getChat(currentPosition)) {
                index = medias.size();
            }

            LocalMedia media = new LocalMedia();
            media.setMimeType("image/jpeg");
            media.setPath(chat.getImage().getBig_url());
            medias.add(media);
        }

        PictureSelectUtil.preview(index, medias);
    }

    /**
     * 设置轮播ui
     */
    public void setupBanners(final List<Banner> banners, SliderLayout sliderLayout) {
        if (sliderLayout == null) {
            return;
        }

        sliderLayout.removeAllSliders();
        if (banners != null && banners.size() > 0) {
            sliderLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                SliderView sliderView = new DiscoverySliderView(BaseRuntimeData.getInstance().getContext());
                sliderView
                        .setImageUrl(banners.get(i).getImage_url())
                        .setScaleType(ImageView.ScaleType.FIT_XY);

                sliderView.setOnSliderClickListener(bannerClickListener);
                sliderView.setPosition(i);
                sliderView.setRedirectUrl(banners.get(i).getRedirect_url());

                sliderLayout.addSlider(sliderView);
            }
        } else {
            sliderLayout.setVisibility(View.GONE);
        }
        // A single banner stops auto-cycling and hides the page indicator; two or more keep both.
        if (banners != null && banners.size() == 1) {
            sliderLayout.stopAutoCycle();
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    /**
     * A single click listener for the header and tip views, dispatched by view id and registered
     * in addViewAction.
     */
    public NormalClickListener viewClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                GroupChatWidget.this.finish();
            } else if (v.getId() == R.id.iv_top_right) {
                presenter.getUserActions().showGroupProfile(presenter.getCurrentGroup());

            } else if (v.getId() == R.id.tv_at_own) {
                // Pending chats are merged before the mention position is read, so the position
                // counts the merged messages. The 300 ms delay lets the posted insert notification
                // run first. A negative position means there is nothing to scroll to, and the tip
                // is cleared either way.
                mergePendingMessages();
                if (chatRecyclerView != null) {
                    chatRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (presenter == null) {
                                return;
                            }

                            int pos = presenter.getAtOwnPosition();
                            if (pos >= 0) {
                                layoutManager.scrollToPositionWithOffset(pos, 0);
                            }
                            GroupChatWidget.this.onAtOwnCleared();
                        }
                    }, 300L);
                }
            } else if (v.getId() == R.id.iv_top_right_contribute_avatar) {
                if (presenter == null || presenter.getCurrentGroup() == null) {
                    return;
                }

                showRankingDialog(presenter.getCurrentGroup().getId());
            } else if (v.getId() == R.id.atv_new_message) {
                GroupChatWidget.this.setVisibility(R.id.atv_new_message, View.GONE);
                mergePendingMessages();
                GroupChatWidget.this.scrollToBottomDelayed();
            }
        }
    };

    /**
     * Pinned-message actions go straight to the presenter. A null chat is ignored.
     */
    public TopMessageView.MessageClickListener topMessageClickListener = new TopMessageView.MessageClickListener() {
        @Override
        public void onTopAction(String action, Chat chat) {
            if (chat == null) {
                return;
            }

            presenter.onTopAction(action, chat);
        }
    };

    public TopMessageView.Callback topMessageCallback = new TopMessageView.Callback() {
        @Override
        public void onAvatarClick(View view, Chat chat) {
            GroupChatWidget.this.onUserClicked(chat.getSender());
        }
    };

    /**
     * Any change in the list's height, for example 1600 px to 900 px when the keyboard opens,
     * scrolls back toward the latest message.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (bottom - top != oldBottom - oldTop) {
                GroupChatWidget.this.scrollToBottomDelayed();
            }
        }
    };

    /**
     * Set when the gift action is tapped while a panel is open. onPanelClosed clears it and opens
     * the batch gift panel, so the two panels never overlap.
     */
    public boolean giftPending = false;

    public MorePanelAdapter.ActionListener inputActionListener = new MorePanelAdapter.ActionListener() {
        @Override
        public void onActionClick(String action) {
            if (TextUtils.equals(action, "image")) {
                // The picker uses request code 15, which onActivityResult matches to send the
                // chosen images.
                PictureSelectUtil.selectImage(1, true, false, true, 15);
            } else if (TextUtils.equals(action, "camera")) {
                GroupChatWidget.this.openCamera();
            } else if (TextUtils.equals(action, "guessing_game")) {
                GroupChatWidget.this.openGuessingGame();
            } else if (TextUtils.equals(action, "dice")) {
                sendDiceGame();
            } else if (TextUtils.equals("gift", action)) {
                if (chatInput == null) {
                    return;
                }

                chatInput.hideKeyboard();
                if (!chatInput.isAnyPanelOpen()) {
                    GroupChatWidget.this.showBatchGift();
                } else {
                    giftPending = true;
                    chatInput.hidePanelsAndResetButtons();
                }
            } else if (TextUtils.equals("send_redpacket", action)) {
                // Opens the send-red-packet page for the group scene, keyed by the current group
                // id.
                ApiHolder.getInstance().openRedPacketDetail(new RedPacket("send_redpacket", "group", String.valueOf(presenter.getCurrentGroup().getId())));
            }
        }
    };

    /**
     * 骰子游戏
     */
    public final void sendDiceGame() {
        if (ClickGuard.isTooFrequent()) {
            return;
        }
        presenter.openGame("game/dice");
    }


    public ChatInput2.Callback chatInputCallback = new ChatInput2.Callback() {

        @Override
        public void onAttached() {
            // The mention helper attaches only once the EditText has a layout; earlier calls are
            // skipped.
            if (chatInput != null && chatInput.getEtContent() != null
                    && chatInput.getEtContent().getLayout() != null) {
                initMentionHelper();
            }
        }

        @Override
        public void onKeyboardShown() {
            // Showing the keyboard reports a "text" typing state to the other members.
            presenter.sendTypingState("text");
            onVoiceToggled();
        }

        @Override
        public void onEmoticonSelected(EmoticonImage emoticon) {
            presenter.sendEmoticon(emoticon);
        }

        @Override
        public void onTextChanged2(CharSequence s) {
            // Sends at most one typing state every 5 seconds. If the last one went out at second
            // 100, typing at 104 sends nothing and typing at 105 sends and stores 105.
            if ((System.currentTimeMillis() / 1000L - lastSendTime) >= 5L) {
                lastSendTime = System.currentTimeMillis() / 1000L;
                presenter.sendTypingState("text");
            }
        }

        @Override
        public void onCommonWordsClick() {
            if (presenter != null) {
                presenter.getUserActions().openCommonWords();
            }
        }

        @Override
        public void onPanelShown(View panel) {
            // Only the emoticon panel counts as typing text; other panels just refresh the voice
            // state.
            if (panel.getId() == R.id.el_emoticon_panel) {
                presenter.sendTypingState("text");
            }

            onVoiceToggled();
        }

        @Override
        public void onPanelClosed() {
            // Opens the gift panel that was held back while another input panel was closing.
            if (giftPending) {
                giftPending = false;
                GroupChatWidget.this.showBatchGift();
            }

            onVoiceToggled();
        }

        @Override
        public void onSendMessage(int type, String message, String quoteImageUrl) {
            if (ClickGuard.isTooFrequent()) {
                return;
            }

            // A non-empty quote image URL sends a quoted message; otherwise the text goes out as
            // plain text of the given type.
            if (!TextUtils.isEmpty(quoteImageUrl)) {
                presenter.sendQuoteMessage(message, type, quoteImageUrl);
            } else {
                presenter.sendText(message, type);
            }
            // The text is cleared at once for every type except 1; clearing after sending is also
            // handled by onChatSent and onTopMessageSent.
            if (chatInput != null && type != 1) {
                chatInput.getEtContent().setText("");
            }
        }

        @Override
        public void onInputFocused() {
            ChatInputCallbackDefaults.onInputFocused(this);
        }

        @Override
        public void onKeyboardChanged(boolean visible) {
            ChatInputCallbackDefaults.onKeyboardChanged(this, visible);
        }

        @Override
        public void onMoreClick() {
            ChatInputCallbackDefaults.onMoreClick(this);
        }

        @Override
        public void onVoiceToggled() {
            ChatInputCallbackDefaults.onVoiceToggled(this);
        }

        @Override
        public void onInputHidden() {
            ChatInputCallbackDefaults.onInputHidden(this);
        }
    };

    public GiftView.Callback giftCallback = new GiftView.Callback() {
        @Override
        public void onGiftSent(Gift gift, String num) {
            // The gift view is hidden, then the gift is sent for this group with the gift view's
            // current option type, batch or personal.
            if (giftView == null || presenter == null) {
                return;
            }

            GroupChatWidget.this.setVisibility(giftView, View.GONE);
            GiftApi.sendGift(gift, String.valueOf(presenter.getCurrentGroup().getId()), "", "groupchat",
                    gift.getReceiver_id(), num, giftView.getOptionType(), null);
        }

        @Override
        public void onGiftPanelOpened() {
            GiftCallbackDefaults.onGiftPanelOpened(this);
        }

        @Override
        public void onGiftSelected(Gift gift) {
            GiftCallbackDefaults.onGiftSelected(this, gift);
        }

        @Override
        public void onGiftPanelClosed() {
            GiftCallbackDefaults.onGiftPanelClosed(this);
        }
    };

    public TVNewsView.Callback newsCallback = new TVNewsView.Callback() {
        @Override
        public void onRoomClick(String id, String source) {
            // A room id equal to the current group only shows a toast; any other id joins that
            // room.
            if (presenter.getCurrentGroup() != null
                    && TextUtils.equals(id, String.valueOf(presenter.getCurrentGroup().getId()))) {
                GroupChatWidget.this.showToast("您已经在当前聊天室");
                return;
            }

            presenter.joinRoom(id, source);
        }

        @Override
        public void onRoomChosen(String id, String source) {
            // The id is parsed with Integer.parseInt, so a non-numeric id throws
            // NumberFormatException.
            presenter.getUserActions().openRoomById(Integer.parseInt(id), source);
        }
    };

    /**
     * Set true on each completed layout and each idle scroll state. The history listener clears it
     * when it merges, so pending chats are merged once per layout or idle cycle.
     */
    public boolean atBottom = true;

    public GroupRecyclerView.EventListener recyclerEventListener = new GroupRecyclerView.EventListener() {
        @Override
        public void onDataRefreshed(boolean fromHistory) {
            // Only refreshes caused by loading history, while chats are pending, trigger a merge.
            if (!fromHistory) {
                return;
            }

            if (presenter == null) {
                return;
            }

            if (presenter.getPendingMessages() == null || presenter.getPendingMessages().size() <= 0) {
                return;
            }

            chatRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (atBottom) {
                        atBottom = false;
                        mergePendingMessages();
                    }
                }
            });
        }
    };

    /**
     * Each finished layout marks the list as settled and turns auto-scroll back on.
     */
    public ChatScrollLayoutManager.LayoutCallback layoutCallback = new ChatScrollLayoutManager.LayoutCallback() {
        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            MLog.d("lena", "onLayoutCompleted " + state);
            atBottom = true;
            if (presenter != null) {
                presenter.setAutoScrollEnabled(true);
            }
        }
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Once scrolling stops, auto-scroll is restored, and the new-message tip is hidden if
            // the list is at its end.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                atBottom = true;
                if (presenter != null) {
                    presenter.setAutoScrollEnabled(true);
                }

                if (isListAtBottom()) {
                    GroupChatWidget.this.setVisibility(R.id.atv_new_message, View.GONE);
                }
            }
        }
    };

    /**
     * Within the last four items counts as near the end. With 100 messages, a last visible
     * position of 96 or higher returns true; otherwise it falls back to whether the list can still
     * scroll down. A missing view or any exception also returns true.
     */
    public boolean isNearBottom() {
        try {
            if (chatRecyclerView == null) {
                return true;
            }

            if (layoutManager != null
                    && layoutManager.findLastVisibleItemPosition() >= presenter.getMessages().size() - 4) {
                return true;
            }

            return !chatRecyclerView.canScrollVertically(1);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Redraws the whole list on the next frame and scrolls to the latest message only when update
     * is true.
     */
    @Override
    public void onDataChanged(final boolean retainPosition, final boolean update) {
        if (chatRecyclerView == null) {
            return;
        }

        chatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }

                if (update) {
                    scrollToLatest();
                }
            }
        });
    }

    /**
     * Each slide carries the redirect URL set in setupBanners. An empty URL makes the tap do
     * nothing.
     */
    public SliderView.OnSliderClickListener bannerClickListener = new SliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(SliderView slider) {
            final String url = slider.getRedirectUrl();
            if (!TextUtils.isEmpty(url)) {
                presenter.getDataStore().getRouter().openUrl(url);
            }
        }
    };

    /**
     * Menu items are matched by their title text against the same string resources used in
     * showUserDialog, so the titles built there and the checks here must stay the same.
     */
    public UserDialog.Callback userDialogCallback = new UserDialog.Callback() {
        @Override
        public void onOpenUserPage(UserForm form) {
            presenter.getUserActions().openUserPage(form);
        }

        @Override
        public void onMenuItemClick(int position, DialogMenuItem item, User user) {
            if (user == null) {
                return;
            }

            if (TextUtils.equals(item.getTitle(), getString(R.string.send_gift))) {
                if (giftView == null) {
                    return;
                }

                if (chatInput != null) {
                    chatInput.hidePanelsAndResetButtons();
                }
                // A personal gift goes to a copy holding only the user's id, nickname and avatar,
                // not the full user object.
                giftView.setOptionType("groupchat_personal");
                giftView.setAll(false);
                User receiver = new User();
                receiver.setId(user.getId());
                receiver.setNickname(user.getNickname());
                receiver.setAvatar_url(user.getAvatar_url());
                giftView.setSingleUser(receiver);
                giftView.updateReceiver();
                giftView.openPanel();
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.private_message))) {
                UserForm form = new UserForm();
                form.setUserid(user.getId());
                form.setAvatar_url(user.getAvatar_url());
                ApiHolder.getInstance().openChat(form);
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.forbidden))) {
                presenter.forbidUser(user.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.cancel_forbidden))) {
                presenter.cancelForbidUser(user.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.at))) {
                presenter.mentionUser(user);
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.family_kickout))) {
                GroupChatWidget.this.showKickDialog(user);
            }
        }
    };

    @Override
    public void insertMention(User user) {
        // Mentions are gated by the group's "mention" ability. A missing ability does nothing, and
        // an unavailable one opens the recharge dialog instead.
        GroupAbilitie ability = presenter.getAbility("mention");
        if (ability == null) {
            return;
        }

        if (!ability.isIs_available()) {
            ApiHolder.getInstance().showRechargeDialog(ability.getRecharge());
            return;
        }

        if (chatInput != null && user != null && !TextUtils.isEmpty(user.getNickname())) {
            EditText etContent = chatInput.getEtContent();
            // A user already mentioned in the text, matched by user id across the existing spans,
            // is not added a second time.
            MentionSpan[] spans = etContent.getText().getSpans(0, etContent.length(), MentionSpan.class);
            for (MentionSpan existing : spans) {
                if (TextUtils.equals(existing.getUserId(), String.valueOf(user.getId()))) {
                    return;
                }
            }

            chatInput.showSoftKeyboard();
            if (mentionHelper == null) {
                return;
            }

            MentionSpan span = new MentionSpan(String.valueOf(user.getId()), user.getNickname(),
                    presenter.getCurrentGroup().getMention_color());
            Spannable spannable = mentionHelper.buildSpannable(span);
            // The mention span is appended at the end of the text, followed by a space that
            // separates it from what is typed next.
            chatInput.getEtContent().getText().append(spannable).append(" ");
        }
    }

    @Override
    public void showTvNews(final Televisions televisions) {
        // Runs on the main executor, so the news view is updated from there whichever thread calls
        // this method.
        ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (newsView != null) {
                    newsView.setVisibility(View.VISIBLE);
                    newsView.addNews(televisions);
                }
            }
        });
    }

    @Override
    public void onTopMessageSent(Chat chat) {
        resetInputPanel(chat);
        if (chat.getTop() == 1) {
            if (chatInput != null) {
                chatInput.setContent("");
            }
        }
    }

    /**
     * Only non-text chats close the input panels; after a text message, the keyboard and panels
     * stay as they are.
     */
    public final void resetInputPanel(Chat chat) {
        if (chatInput != null && chat != null && !chat.isText()) {
            chatInput.hidePanelsAndResetButtons();
        }
    }

    public void showKickDialog(final User user) {
        if (user == null) {
            return;
        }

        String title = "您确定将" + user.getNickname() + "踢出广场吗？";
        // When the user has no kick tip, a fixed default message is shown instead.
        String content = TextUtils.isEmpty(user.getKick_tip())
                ? "踢出后，此用户30分钟内不可进入广场"
                : user.getKick_tip();
        kickDialog = new ChoiceDialog(getActivity(), title, content, "", "再想想", "kick_out", new ChoiceDialog.Callback() {
            @Override
            public void onConfirm(String action, String extra) {
                // The kick goes through only for the "kick_out" action, which is the one this
                // dialog was built with.
                if (TextUtils.equals(action, "kick_out")) {
                    presenter.kickOut(user.getId());
                }
            }

            @Override
            public void onCancel(String action) {
                DialogHelper.onCancel(this, action);
            }

            @Override
            public void onDismiss(String action) {
                DialogHelper.onDismiss(this, action);
            }
        });
        kickDialog.setTextColor(getActivity().getResources().getColor(R.color.body_color));
        kickDialog.show();
    }

    @Override
    public void showGiftPanel(int userId, String nickname, String avatarUrl) {
        if (giftView == null) {
            return;
        }

        // A user id of 0 opens the batch gift panel; any other id opens a personal panel for that
        // user.
        if (userId == 0) {
            showBatchGift();
        } else {
            giftView.setOptionType("groupchat_personal");
            giftView.setAll(false);
            User user = new User();
            user.setId(userId);
            user.setNickname(nickname);
            user.setAvatar_url(avatarUrl);
            giftView.setSingleUser(user);
            giftView.updateReceiver();
            giftView.openPanel();
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Registers a voice listener under the GROUP source, which onDestroy unregisters. Starting
        // a recording reports an "audio" typing state, and cancelling or completing it withdraws
        // that state.
        VoiceRecordManager recordManager = VoiceRecordManager.Companion.getInstance();
        VoiceFromType fromType = VoiceFromType.GROUP;
        recordManager.register(fromType.getValue(), new VoiceRecordListener() {
            @Override
            public void onRecordCancel() {
                presenter.cancelTypingState("audio");
            }

            @Override
            public void onRecordError(String message, VoiceRecordError error) {
                MLog.i("orin", "录音失败 ：VoiceRecordError = " + error.name());
                // Every error is logged, but only a recording that is too short is shown to the
                // user.
                if (error == VoiceRecordError.TOO_SHORT) {
                    GroupChatWidget.this.showToast(message);
                }
            }

            @Override
            public void onRecordStart(String path) {
                presenter.sendTypingState("audio");
            }

            @Override
            public void onRecordComplete(String path, long duration) {
                MLog.i("orin", "录音完成");
                presenter.cancelTypingState("audio");
                presenter.sendAudio(path, duration);
            }
        });
        // Listeners are attached only here. chatInput, giftView, newsView and chatRecyclerView
        // have no null checks, so onCreateContent must have bound them all first.
        chatInput.setAudioFromType(fromType);
        chatInput.setCallback(chatInputCallback);
        giftView.setCallback(giftCallback);
        setViewOnClick(R.id.view_top_left, viewClickListener);
        setViewOnClick(R.id.iv_top_right, viewClickListener);
        setViewOnClick(atOwnView, viewClickListener);
        setViewOnClick(contributeAvatarView, viewClickListener);
        setViewOnClick(R.id.atv_new_message, viewClickListener);
        newsView.setCallBack(newsCallback);
        chatRecyclerView.addOnScrollListener(scrollListener);
        chatRecyclerView.setIEventListener(recyclerEventListener);
        chatRecyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The chat input sees every touch before normal dispatch, and dispatch continues whatever
        // it does.
        if (chatInput != null) {
            chatInput.handleTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onFastReplyMessage(ChatMsgDM message) {
        if (fastReplyView != null) {
            fastReplyView.setLastMessage(message);
        }
    }

    public void showBatchGift() {
        if (giftView != null) {
            giftView.setOptionType("groupchat_batch");
            // Batch mode sets the receiver id to -1 instead of naming a single user.
            giftView.setUserId(-1);
            giftView.setAll(false);
            giftView.updateReceiver();
            giftView.openPanel();
        }
    }

    @Override
    public void onItemChanged(final int position) {
        if (chatAdapter == null) {
            return;
        }

        if (chatRecyclerView == null) {
            return;
        }

        chatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Builds the presenter and image loader the first time it is called and returns the same
     * presenter on later calls.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new GroupChatPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(-1);
        }
        return presenter;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (presenter == null) {
            return;
        }

        Chat chat = presenter.getChat(position);
        if (chat == null) {
            return;
        }

        // Image chats open the preview and red-packet chats open the red-packet flow; other kinds
        // ignore taps.
        if (chat.isImage()) {
            previewImage(position);
        } else if (chat.isRedPacket()) {
            onRedPacketClicked(position);
        }
    }

    public final void refreshFastReply() {
        if (fastReplyView != null) {
            // Loading is posted to the view, and the field is checked again when the runnable runs
            // because onDestroy sets it to null.
            fastReplyView.post(new Runnable() {
                @Override
                public void run() {
                    if (fastReplyView != null) {
                        fastReplyView.loadData();
                    }
                }
            });
        }
    }

    @Override
    public void showRedPacket(RedPacket packet, int position) {
        if (presenter == null) {
            return;
        }

        redPacketPosition = position;
        // A non-zero status opens the client URL, unless the status is 2 or 3 and someone else
        // sent the packet; in that case the group detail page opens. Status 0 shows the open
        // dialog.
        if (packet.getStatus() != 0) {
            Chat chat = presenter.getChat(redPacketPosition);
            if ((packet.getStatus() != 2 && packet.getStatus() != 3) || chat.isSelfSend()) {
                presenter.openClientUrl(packet.getClient_url());
            } else {
                packet.setScene("group");
                packet.setScene_id(String.valueOf(presenter.getCurrentGroup().getId()));
                ApiHolder.getInstance().openRedPacketDetail(packet);
            }
        } else {
            new UserRedPacketDialog(getContext(), packet).setCallback(new UserRedPacketDialog.Callback() {
                @Override
                public void onOpenRedPacket(RedPacket openedPacket) {
                    // Reads the stored redPacketPosition, not a captured one, so a later
                    // showRedPacket call changes which item is opened.
                    presenter.openRedPacket(openedPacket, redPacketPosition);
                }

                @Override
                public void onResult(int code, String message, String extra) {
                    RedPacketHelper.onResult(this, code, message, extra);
                }
            }).show();
        }
    }

    @Override
    public void showNewMessageTip() {
        ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The tip is shown only when the reader has scrolled away from the newest
                // messages.
                if (!isNearBottom()) {
                    GroupChatWidget.this.setVisibility(R.id.atv_new_message, View.VISIBLE);
                }
            }
        });
    }

    // 把暂存的消息并入列表
    public final synchronized void mergePendingMessages() {
        if (presenter != null && presenter.getPendingMessages() != null && !presenter.getPendingMessages().isEmpty()) {
            trimOldMessages(presenter.getMessages().size() - maxMessageCount);
            presenter.getMessageLock().lock();
            int size = presenter.getMessages().size();
            presenter.getMessages().addAll(presenter.getPendingMessages());
            onItemRangeInserted(size, presenter.getPendingMessages().size());
            presenter.getPendingMessages().clear();
            presenter.getMessageLock().unlock();
        }
    }

    /**
     * Jumps straight to the second-to-last item, then smooth-scrolls the last step. With 50
     * messages it jumps to 48 and glides to 49. The jump is skipped when there are fewer than
     * three messages.
     */
    public void scrollToLatest() {
        if (presenter != null && chatRecyclerView != null) {
            int last = presenter.getMessages().size() - 1;
            int previous = last - 1;
            if (previous > 0) {
                chatRecyclerView.scrollToPosition(previous);
            }
            if (last >= 0) {
                chatRecyclerView.smoothScrollToPosition(last);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results and a missing presenter are ignored.
        if (resultCode == Activity.RESULT_OK && presenter != null) {
            // Code 15 matches the image picker opened from the more panel; any selected images are
            // sent together.
            if (requestCode == 15) {
                List<LocalMedia> selectResult = PictureSelectUtil.getSelectResult(data);
                if (selectResult != null && selectResult.size() > 0) {
                    presenter.sendImages(selectResult);
                }
            } else if (requestCode == PictureSelectUtil.REQUEST_CAMERA) {
                List<LocalMedia> selectResult = PictureSelectUtil.getSelectResult(data);
                if (selectResult == null || selectResult.size() <= 0) {
                    return;
                }

                LocalMedia media = selectResult.get(0);
                // The size is sent as width "X" height, for example "1080X1920".
                String size = media.getWidth() + "X" + media.getHeight();
                presenter.sendCapturedImage(media.getAvailablePath(), size);
            } else if (requestCode == 28) {
                // Code 28 sends the "str" extra as text of type 0; an empty value sends nothing.
                String text = data.getStringExtra("str");
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                presenter.sendText(text, 0);
            }
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The adapter reports its state changes back to the presenter through this callback.
        chatAdapter = new ChatAdapter(getContext(), presenter);
        chatAdapter.setCallback(new BaseChatAdapter.Callback() {
            @Override
            public void onChanged(boolean changed) {
                presenter.onAdapterStateChanged(changed);
            }
        });
        chatRecyclerView.setAdapter(chatAdapter);
        chatInput.init(getActivity(), FileUtil.getCachePath());
        chatInput.setMorePanelData(presenter.getMoreItems(), inputActionListener);
        chatInput.setHaveSwitchButton(true);
        if (topMessageView != null) {
            topMessageView.setCallback(topMessageCallback);
        }
        // Everything loadGroupChat uses, such as the gift view, input and top-message callback, is
        // set up before it is called.
        giftView.init(mActivity, -1, "groupchat", false);
        loadGroupChat();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.group_chat_widget);
        EventBus.getDefault().register(this);
        chatInput = findViewById(R.id.chat_input);
        // Load-more is turned off; pull-to-refresh loads history through onRefresh and is finished
        // in requestDataFinish.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        chatRecyclerView = findViewById(R.id.recyclerview);
        // The custom layout manager reports finished layouts to layoutCallback, which resets
        // atBottom and auto-scroll.
        layoutManager = new ChatScrollLayoutManager(getContext());
        layoutManager.setLayoutCallback(layoutCallback);
        chatRecyclerView.setLayoutManager(layoutManager);
        giftView = findViewById(R.id.giftview);
        topMessageView = findViewById(R.id.tmv_message_top_view);
        memberComingView = findViewById(R.id.mcv_coming);
        contributeAvatarView = findViewById(R.id.iv_top_right_contribute_avatar);
        fortuneBoxView = findViewById(R.id.iv_top_right_fortune_box);
        chatBgView = findViewById(R.id.iv_chat_bg);
        newsView = findViewById(R.id.tvNewsView);
        titleLayout = findViewById(R.id.layout_title);
        fastReplyView = findViewById(R.id.fast_reply_list_view);
        atOwnView = findViewById(R.id.tv_at_own);
        bannerContainer = findViewById(R.id.fl_bannner);
        bannerIndicator = findViewById(R.id.pagerIndicator);
        bannerSlider = findViewById(R.id.slider_banner);
        bannerSlider.setCustomIndicator(bannerIndicator);
        RecyclerView imageRecyclerView = findViewById(R.id.rv_image);
        chatInput.setRvImage(imageRecyclerView);
        ClientConfigP config = presenter.getClientConfig();
        // Emoticon keywords and their maximum length are applied only when the presenter has a
        // client config.
        if (config != null) {
            chatInput.setEmoticonKeywords(config.getEmoticon_keywords());
            chatInput.setKeyword_max_length(config.getKeyword_max_length());
        }
        StatusBarHelper.getInstance().adjustTitleBar(mActivity, titleLayout);
        // Keeps the screen on while the group chat is open.
        ScreenUtils.keepBright(getActivity());
    }

    @Override
    public void onDestroy() {
        // Unregisters the voice listener and the event bus added at creation, releases each
        // sub-view, and sets the fields to null so later posted callbacks find nothing to act on.
        presenter.reset();
        VoiceRecordManager.Companion.getInstance().unregister(VoiceFromType.GROUP.getValue());
        EventBus.getDefault().unregister(this);
        if (memberComingView != null) {
            memberComingView.release();
        }
        if (topMessageView != null) {
            topMessageView.release();
        }
        ApiHolder.getInstance().releaseDialogs();
        if (giftView != null) {
            giftView.release();
        }
        giftView = null;
        memberComingView = null;
        topMessageView = null;
        fastReplyView = null;
        if (chatInput != null) {
            chatInput.destroy();
        }
        chatInput = null;
        layoutCallback = null;
        removeAllViews();
        if (presenter != null) {
            presenter.detachView();
        }
        if (chatAdapter != null) {
            chatAdapter.release();
        }
        if (mentionHelper != null) {
            mentionHelper.destroy();
        }
        if (newsView != null) {
            newsView.release();
        }
        if (bannerSlider != null) {
            bannerSlider.stopAutoCycle();
            bannerSlider = null;
        }
    }

    @Subscribe
    public void onEventMainThread(UserDialogEvent event) {
        // Only group events are handled. A current user with a noble level below 8 gets the
        // presenter's user-detail view; any higher level goes through openUserProfile.
        if (event != null && event.isGroup()) {
            if (presenter != null) {
                if (presenter.getCurrentUser().getNoble_level() < 8) {
                    presenter.getUserActions().showUserDetail(event.getUserId());
                } else {
                    openUserProfile(event.getUserId());
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MLog.i("group chat", "onnewintent");
        // The presenter is reset before the group is loaded again from the new data-store entry.
        presenter.reset();
        loadGroupChat();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter and the animated views are paused together here, and onResume resumes
        // them.
        presenter.onPause();
        if (memberComingView != null) {
            memberComingView.pause();
        }
        if (topMessageView != null) {
            topMessageView.pause();
        }
    }

    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        // Pull-to-refresh loads older history; requestDataFinish ends the refresh animation.
        presenter.loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Besides resuming, the group state and fast-reply list are reloaded, the record button is
        // reset, and the banner starts cycling again.
        presenter.onResume();
        presenter.refreshGroupState();
        refreshFastReply();
        if (topMessageView != null) {
            topMessageView.resume();
        }
        if (chatInput != null) {
            chatInput.resetRecordButton();
        }
        if (bannerSlider != null) {
            bannerSlider.startAutoCycle();
        }
    }

    public void openCamera() {
        // Does nothing during a call. Otherwise it reports an "image" typing state, and
        // onActivityResult picks up the photo under REQUEST_CAMERA.
        if (CallStateManager.getInstance().isCalling()) {
            return;
        }

        presenter.sendTypingState("image");
        PictureSelectUtil.openCamera();
    }

    @Override
    public void onAtOwnCleared() {
        if (atOwnView != null) {
            // The tip is hidden through a post to the view's thread, while the presenter's mention
            // state and list are cleared at once.
            atOwnView.post(new Runnable() {
                @Override
                public void run() {
                    GroupChatWidget.this.setVisibility(atOwnView, View.GONE);
                }
            });
        }
        presenter.clearAtOwn();
        presenter.getAtOwnList().clear();
    }

    public void scrollToBottomDelayed() {
        // After 100 ms it returns if the list can no longer scroll down; otherwise it scrolls to
        // the latest message. The Handler is bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatRecyclerView != null && !chatRecyclerView.canScrollVertically(1)) {
                    return;
                }

                scrollToLatest();
            }
        }, 100L);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    public final void updateContributeAvatar(String avatarUrl, boolean showFortuneBox) {
        // An empty URL leaves the avatar and fortune box as they were. Otherwise the fortune box
        // is shown, or made INVISIBLE, which keeps its space in the header.
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }

        imageLoader.loadWithDefault(avatarUrl, contributeAvatarView, R.mipmap.icon_group_rank_default);
        setVisibility(contributeAvatarView, View.VISIBLE);
        if (showFortuneBox) {
            setVisibility(fortuneBoxView, View.VISIBLE);
        } else {
            setVisibility(fortuneBoxView, View.INVISIBLE);
        }
    }

    @Override
    public void showUserDialog(User user) {
        if (presenter == null) {
            return;
        }

        List<DialogMenuItem> items = new ArrayList<>();
        items.add(new DialogMenuItem(getString(R.string.send_gift), -1, R.mipmap.icon_voice_room_category_gift));
        items.add(new DialogMenuItem(getString(R.string.private_message), -1, R.mipmap.icon_voice_room_category_chat));
        items.add(new DialogMenuItem(getString(R.string.at), -1, R.mipmap.icon_voice_room_category_at));
        List<DialogMenuItem> manageItems = new ArrayList<>();
        // The mute entry shows "cancel" or "forbid" according to the user's current state, with
        // the free-punish text as a subtitle when there is one.
        if (user.isCan_forbidden()) {
            manageItems.add(new DialogMenuItem(getString(user.isForbidden() ? R.string.cancel_forbidden : R.string.forbidden),
                    -1, TextUtils.isEmpty(user.getPunish_free_num_text()) ? "" : user.getPunish_free_num_text()));
        }
        if (user.isCan_kick()) {
            manageItems.add(new DialogMenuItem(getString(R.string.family_kickout), -1,
                    !TextUtils.isEmpty(user.getKick_surplus_num_text()) ? user.getKick_surplus_num_text() : ""));
        }
        // Checked after the menus are built, so a dialog that is already showing keeps its
        // original menus.
        if (userDialog != null && userDialog.isShowing()) {
            return;
        }

        userDialog = new UserDialog(getContext(), items, manageItems, user);
        userDialog.setCallback(userDialogCallback);
        userDialog.show();
    }

    @Override
    public void showAtOwnTip() {
        if (atOwnView != null) {
            atOwnView.post(new Runnable() {
                @Override
                public void run() {
                    GroupChatWidget.this.setVisibility(atOwnView, View.VISIBLE);
                }
            });
        }
    }

    public void openUserProfile(int userId) {
        // Profile taps are ignored while the soft keyboard is showing. The current user gets the
        // detail view; others are loaded through the presenter.
        if (DisplayHelper.isSoftShowing(getActivity())) {
            return;
        }

        if (presenter == null) {
            return;
        }

        if (userId == presenter.getCurrentUser().getId()) {
            presenter.getUserActions().showUserDetail(userId);
            return;
        }

        presenter.loadUserInfo(userId);
    }

    @Subscribe
    public void onEventMainThread(RedPacket packet) {
        // Only red-packet events for the group scene reach the presenter.
        if ("group".equals(packet.getScene())) {
            if (presenter != null) {
                presenter.onRedPacketEvent(packet);
            }
        }
    }
}
