/*
 * Shows one system chat conversation: a RecyclerView of messages fed by a ChatPresenter, a
 * ChatInput2Auth input bar, and a pull-down refresh that asks the presenter for more messages.
 * onCreateContent finds the views, addViewAction wires the voice recorder and the input listener,
 * onAfterCreate reads the chat id, builds the adapter and starts loading, and onDestroy
 * unregisters the recorder, stops playback and releases the input. Many callbacks read the
 * presenter field directly, so getPresenter must have created it first. Scroll requests from
 * layout changes, input panels and the presenter all end in postScrollToBottom, which keeps at
 * most one pending handler message, so a burst of requests gives one scroll. Audio playback tracks
 * a single playingPosition; when a clip ends it moves on to the next received audio message with
 * status 2.
 */
package k.i.w.i.m.chat.au;

import chatui.ChatAdapter;
import chatui.ChatPresenter;
import chatui.ChatView;
import chatui.ChatViewHelper;

import permission.PermissionChecker;
import permission.PermissionDialog;

import audiorecord.AudioRecordCallback;
import audiorecord.AudioRecordListener;

import clickguard.ClickGuard;

import executor.ExecutorHolder;

import refresh.RefreshEvent;

import voicerecord.VoiceRecordListener;
import voicerecord.VoiceRecordManager;

import k.i.w.i.m.sendvoice.VoiceRecordError;
import k.i.w.i.m.sendvoice.VoiceSendType;

import menu.ChatMenu;

import controller.AppController;

import app.chat.input.ChatInputActions;

import mvp.BasePresenter;

import media.AudioPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.au.ChatInput2Auth;
import com.app.activity.BaseWidget;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.RedPacketProgress;
import com.app.model.protocol.bean.User;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.bravatro.kiwi.view.ScrollLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class KiwiSystemChatWidgetAuth extends BaseWidget implements ChatView, View.OnClickListener {

    public RecyclerView recyclerView;
    public ScrollLayoutManager layoutManager;
    public ChatAdapter adapter;
    public ChatInput2Auth chatInput;
    public ChatPresenter presenter;
    /**
     * Time of the last reported text typing, in whole seconds since the epoch, used to throttle
     * startInputting("text").
     */
    public long lastTextTime;
    /**
     * Adapter position of the audio message being played or loaded; -1 means none.
     */
    public int playingPosition = -1;
    /**
     * The handler message id for a pending scroll; postScrollToBottom and onDestroy both key on
     * it.
     */
    public int scrollMessageWhat = 2;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the widget, and scrollToBottomNow runs there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == scrollMessageWhat) {
                scrollToBottomNow();
            }
        }
    };

    /**
     * Only a change in height triggers a scroll; a width-only change does nothing. For example,
     * top 0 and bottom 1800 becoming bottom 1200 changes the height from 1800 to 1200 and
     * schedules a scroll in 100 ms.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if ((bottom - top) != (oldBottom - oldTop)) {
                scheduleScrollToBottom();
            }
        }
    };


    public KiwiSystemChatWidgetAuth(Context context) {
        super(context);
        // Each constructor builds a recorder callback that stops the "audio" inputting state on
        // finish, cancel and error, and sends the file on finish.
        new Object() {
        };
        new AudioRecordCallback() {
            @Override
            public void onRecordFinish(String path, long duration) {
                MLog.i("dev", "录音完成");
                presenter.stopInputting("audio");
                presenter.sendAudio(path, duration);
            }

            // 缺少录音权限时弹出权限提示
            @Override
            public boolean requestPermissionIfNeeded() {
                if (PermissionChecker.getInstance().isGranted("android.permission.RECORD_AUDIO")) {
                    return false;
                }
                PermissionDialog.getInstance().showPermissionTip(null, true);
                return true;
            }

            @Override
            public void onRecordCancel() {
                presenter.stopInputting("audio");
            }

            @Override
            public void onRecordStart() {
                presenter.startInputting("audio");
                if (audioRecordListener != null) {
                }
            }

            @Override
            public boolean canRecord() {
                // Recording is refused while AppController reports busy.
                return !AppController.getInstance().checkBusy();
            }

            @Override
            public void onRecordError(String error) {
                MLog.i("dev", "录音出错啦!");
                showToast(R.string.record_error);
                presenter.stopInputting("audio");
            }

            @Override
            public void onShowTip(String tip) {
                showToast(tip);
            }

            @Override
            public void onRecordPrepare() {
            }

            @Override
            public void onRecordStop() {
            }

            @Override
            public void onRecordRelease() {
            }
        };
    }

    public KiwiSystemChatWidgetAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Object() {

        };
        new AudioRecordCallback() {
            @Override
            public void onRecordFinish(String path, long duration) {
                MLog.i("dev", "录音完成");
                presenter.stopInputting("audio");
                presenter.sendAudio(path, duration);
            }

            // 缺少录音权限时弹出权限提示
            @Override
            public boolean requestPermissionIfNeeded() {
                if (PermissionChecker.getInstance().isGranted("android.permission.RECORD_AUDIO")) {
                    return false;
                }
                PermissionDialog.getInstance().showPermissionTip(null, true);
                return true;
            }

            @Override
            public void onRecordCancel() {
                presenter.stopInputting("audio");
            }

            @Override
            public void onRecordStart() {
                presenter.startInputting("audio");
                if (audioRecordListener != null) {
                }
            }

            @Override
            public boolean canRecord() {
                return !AppController.getInstance().checkBusy();
            }

            @Override
            public void onRecordError(String error) {
                MLog.i("dev", "录音出错啦!");
                showToast(R.string.record_error);
                presenter.stopInputting("audio");
            }

            @Override
            public void onShowTip(String tip) {
                showToast(tip);
            }

            @Override
            public void onRecordPrepare() {
            }

            @Override
            public void onRecordStop() {
            }

            @Override
            public void onRecordRelease() {
            }
        };
    }

    public KiwiSystemChatWidgetAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Object() {

        };
        new AudioRecordCallback() {
            @Override
            public void onRecordFinish(String path, long duration) {
                MLog.i("dev", "录音完成");
                presenter.stopInputting("audio");
                presenter.sendAudio(path, duration);
            }

            // 缺少录音权限时弹出权限提示
            @Override
            public boolean requestPermissionIfNeeded() {
                if (PermissionChecker.getInstance().isGranted("android.permission.RECORD_AUDIO")) {
                    return false;
                }
                PermissionDialog.getInstance().showPermissionTip(null, true);
                return true;
            }

            @Override
            public void onRecordCancel() {
                presenter.stopInputting("audio");
            }

            @Override
            public void onRecordStart() {
                presenter.startInputting("audio");
                if (audioRecordListener != null) {
                }
            }

            @Override
            public boolean canRecord() {
                return !AppController.getInstance().checkBusy();
            }

            @Override
            public void onRecordError(String error) {
                MLog.i("dev", "录音出错啦!");
                showToast(R.string.record_error);
                presenter.stopInputting("audio");
            }

            @Override
            public void onShowTip(String tip) {
                showToast(tip);
            }

            @Override
            public void onRecordPrepare() {
            }

            @Override
            public void onRecordStop() {
            }

            @Override
            public void onRecordRelease() {
            }
        };
    }

    // 滚动到最底部
    public final void scrollToBottom(boolean animate) {
        MLog.i("chat", "111 isScrollBottom() " + isScrolledToBottom());
        ExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Without a layout manager there is nothing to scroll, so the refreshed data is
                // left in place.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                if (animate || isScrolledToBottom()) {
                    // Uses a 300 ms delay, longer than the 100 ms of scheduleScrollToBottom.
                    // Either way, postScrollToBottom keeps an already pending request and ignores
                    // this one.
                    postScrollToBottom(300);
                }
            }
        });
    }

    public AudioRecordListener audioRecordListener;

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onScrollToBottom() {
        // animate is true, so the scroll happens even when the reader is not at the bottom.
        requestScrollToBottom(true, false);
    }

    @Override
    public void onInputReset() {
    }

    @Override
    public void onChatEnded() {

    }

    /**
     * 释放
     */
    public final void releaseInput() {
        if (chatInput != null) {
            chatInput.release();
            chatInput.setCallback(null);
            chatInput = null;

            chatInput = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (chatInput != null) {
            chatInput.handleTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        chatInput.setAudioFromType(VoiceSendType.SERVICE);


        VoiceRecordManager.Companion.getInstance().register(VoiceSendType.SERVICE.getKey(), new VoiceRecordListener() {
            @Override
            public void onCancel() {
                presenter.stopInputting("audio");
            }

            @Override
            public void onError(String toastMsg, VoiceRecordError error) {
                MLog.i("dev", "录音失败 ：VoiceRecordError = " + error.name());
                presenter.stopInputting("audio");
                if (error == VoiceRecordError.TOO_SHORT) {
                    showToast(toastMsg);
                }

            }

            @Override
            public void onStart(String recordTime) {
                presenter.startInputting("audio");
                if (audioRecordListener != null) {
                }
            }

            @Override
            public void onFinish(String audioUrl, long duration) {
                MLog.i("dev", "录音完成");
                presenter.stopInputting("audio");
                presenter.sendAudio(audioUrl, duration);
            }
        });

        chatInput.setCallback(inputCallback);
    }

    /**
     * Receives every event from the input bar. Typing, opening the emoticon panel and tapping the
     * field report text inputting; sending goes to presenter.sendText; the remaining actions go to
     * ChatInputActions.
     */
    public ChatInput2Auth.ChatInputListener inputCallback = new ChatInput2Auth.ChatInputListener() {
        @Override
        public void onTextChanged(CharSequence s) {
            // Throttles reports to one per 5 seconds. With lastTextTime 100, a change at 103 gives
            // 3 and is dropped, while a change at 105 gives 5, is reported and sets lastTextTime
            // to 105. The initial 0 lets the first change through.
            final long newTimestamp = System.currentTimeMillis() / 1000;
            if (newTimestamp - lastTextTime < 5) {
                return;
            }
            lastTextTime = newTimestamp;
            presenter.startInputting("text");
        }

        @Override
        public void onPanelShow(View panel) {

            // The emoticon panel counts as typing text; any panel that opens also schedules a
            // scroll so the latest message stays visible.
            if (panel.getId() == R.id.el_emoticon_panel) {
                presenter.startInputting("text");
            }

            scrollAfterInput();
        }

        public void scrollAfterInput() {
            scheduleScrollToBottom();
        }

        @Override
        public void onInputClick() {
            presenter.startInputting("text");
        }

        @Override
        public void onSend(int type, String text, String data) {

            // ClickGuard drops rapid repeat sends. Only text is sent; type and data are not used.
            if (ClickGuard.isFastClick()) {
                return;
            }

            presenter.sendText(text);


        }

        @Override
        public void onRecordClick() {
            // In these delegations, this is the listener itself, not the widget.
            ChatInputActions.onRecordClick(this);
        }

        @Override
        public void onKeyboardChanged(boolean open) {
            ChatInputActions.onKeyboardChanged(this, open);
        }

        @Override
        public void onMoreClick() {
            ChatInputActions.onMoreClick(this);
        }

        @Override
        public void onEmoticonClick(EmoticonImage emoticonImage) {
            ChatInputActions.insertEmoticon(this, emoticonImage);
        }

        @Override
        public void onInputCleared() {
        }

        @Override
        public void onGiftClick() {
            ChatInputActions.onGiftClick(this);
        }

        @Override
        public void onPanelHide() {
        }

        @Override
        public void onEmojiClick() {
            ChatInputActions.showEmoticonPanel(this);
        }
    };

    /**
     * Maps menu keys to actions; a key not listed here is ignored.
     */
    public ChatMenu.MenuItemListener menuListener = new ChatMenu.MenuItemListener() {
        @Override
        public void onItemClick(String key) {
            if (TextUtils.equals(key, "image")) {
                // Request code 15 in onActivityResult matches this last argument.
                PictureSelectUtil.selectImage(1, false, false, true, 15);
            } else if (TextUtils.equals(key, "camera")) {
                openCamera();
            } else if (TextUtils.equals(key, "video_call")) {
                presenter.startVideoCall();
            } else if (TextUtils.equals("guessing_game", key)) {
                sendGuessingGame();
            } else if (TextUtils.equals("dice", key)) {
                sendDice();
            }
        }
    };

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        String thirdId = getParamStr();

        if (TextUtils.isEmpty(thirdId)) {
            finish();
            return;
        }


        presenter.setChatId(Integer.parseInt(thirdId));

        adapter = new ChatAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);

        chatInput.init(getActivity(), FileUtil.getCachePath());

        // The menu items come from the presenter, and taps go to menuListener.
        chatInput.setMenus(presenter.getMenus(), menuListener);


        // The input bar stays visible only when the id string is exactly "2"; any other id hides
        // it.
        if (!TextUtils.equals(String.valueOf(2), thirdId)) {
            setVisibility(chatInput, View.GONE);
        }

        // Chat info is requested before the first message load.
        presenter.loadChatInfo();

        presenter.loadMessages(true);


        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        setViewOnClick(R.id.view_top_left, this);
    }

    @Override
    public void onCreateContent() {

        loadLayout(R.layout.system_chat_widget_kiwi_auth);

        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能


        chatInput = findViewById(R.id.chat_input);


        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new ScrollLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onDestroy() {
        VoiceRecordManager.Companion.getInstance().unregister(VoiceSendType.SERVICE.getKey());
        super.onDestroy();
        handler.removeMessages(scrollMessageWhat);
        audioPlayer.stop();
        releaseInput();
    }

    @Override
    public void onTextSent() {
        // Clears the typed text once the presenter confirms the send.
        chatInput.setContent("");
    }

    @Override
    public void onViewReset() {

    }

    @Override
    public void onNewMessage(ChatMsgDM message) {
        ChatViewHelper.onNewMessage(this, message);
    }


    @Override
    public void onMessageChanged(int position) {

        // Refreshes only the one row at position.
        adapter.notifyItemChanged(position);


    }

    @Override
    public void onScrollTo(int scrollTo) {
        ChatViewHelper.onScrollTo(this, scrollTo);
    }

    @Override
    public void onMessageUpdated(ChatMsgDM msg) {
        ChatViewHelper.onMessageUpdated(this, msg);
    }

    // 点击事件
    @Override
    public void onMessageClick(View view, int position) {
        ChatMsgDM message = presenter.getMessage(position);
        if (message.isAudio()) {
            if (AppController.getInstance().checkBusy()) {
                return;
            }
            playAudio(position, view);
        } else if (message.isImage()) {
            previewImage(position);
        }
    }

    @Override
    public void onMessagesInserted(int position, int count) {
        // Ignored until onAfterCreate has built the adapter.
        if (adapter != null) {
            adapter.notifyItemRangeInserted(position, count);
        }
    }


    // 是不是已经滑到底部了
    public boolean isScrolledToBottom() {
        // A missing list counts as being at the bottom. Otherwise canScrollVertically(1) is false
        // only when no content is left below.
        if (recyclerView == null) {
            return true;
        }
        return !recyclerView.canScrollVertically(1);
    }

    // 延迟滚动到底部
    public void scheduleScrollToBottom() {
        postScrollToBottom(100);
    }

    @Override
    public void onAudioLoadFailed(int position) {
       // findViewByPosition returns null for a row that is off screen; then only the spinner
       // update is skipped. Playback then moves on to the next audio message.
       showToast("加载失败，请重试！");
        View view = layoutManager.findViewByPosition(position);
        if (view != null && view.findViewById(R.id.progress_status) != null) {
            view.findViewById(R.id.progress_status).setVisibility(GONE);
        }
        playNextAudio();
    }

    @Override
    public void onAudioLoaded(int position) {
        // The clip is played only if playingPosition still equals this position, so a load that
        // finishes after another message was chosen does not start.
        View view = layoutManager.findViewByPosition(position);
        if (view != null && view.findViewById(R.id.progress_status) != null) {
            view.findViewById(R.id.progress_status).setVisibility(GONE);
        }
        if (playingPosition == position) {
            playAudio(position, view);
        }
    }

    @Override
    public void requestScrollToBottom(boolean animate, boolean force) {
        if (recyclerView == null) {
            return;
        }
        if (!recyclerView.isAttachedToWindow()) {
            ExecutorHolder.getInstance().getExecutor().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestScrollToBottom(animate, force);
                }
            }, 200);
            return;
        }
        if (force) {
            scrollToBottom(animate);
        } else {
            scrollToBottom(animate);
        }
    }

    @Override
    public void onChatUser(User user) {
        setText(R.id.txt_top_center, user.getNickname());
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        // Pull-down refresh asks the presenter for more messages; requestDataFinish then closes
        // the refresh spinner.
        presenter.loadMoreMessages();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            // Stops the pull-down spinner once the data request ends.
            smartRefreshLayout.finishRefresh();//完成刷新
        }
    }

    /**
     * 发送游戏
     */
    public void sendGuessingGame() {
        // Both game sends are guarded against fast repeat taps and differ only in the game value
        // passed to the presenter.
        if (ClickGuard.isFastClick()) {
            return;
        }
        presenter.sendGameMessage(15);
    }

    /**
     * 发送 扔骰子
     */
    public final void sendDice() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        presenter.sendGameMessage(16);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Image picks can hold several items and are all sent. Results under 909 use only the
        // first item, with a width-by-height string such as 1080X1920 built from its size.
        if (requestCode == 15) {
            List<LocalMedia> medias = PictureSelectUtil.getSelectResult(data);
            if (medias != null && medias.size() > 0) {
                presenter.sendImages(medias);
            }
        } else if (requestCode == 909) {
            List<LocalMedia> medias = PictureSelectUtil.getSelectResult(data);
            if (medias != null && medias.size() > 0) {
                LocalMedia media = medias.get(0);
                String whRatio = media.getWidth() + "X" + media.getHeight();
                presenter.sendCameraImage(media.getAvailablePath(), whRatio);
            }
        }
    }

    /**
     * Scans forward from playingPosition for the first message that is audio, has status 2 and was
     * not sent by this user, then plays it. With 6 messages and playingPosition 3, it checks
     * positions 4 and 5. At the last index, or when no match is found, it resets playingPosition
     * to -1.
     */
    public final void playNextAudio() {
        if (playingPosition == -1) {
            return;
        }
        if (playingPosition >= presenter.getMessages().size() - 1) {
            playingPosition = -1;
            return;
        }

        boolean hasNext = false;
        for (int i = playingPosition + 1; i < presenter.getMessages().size(); i++) {
            if (presenter.getMessage(i).isAudio()
                    && presenter.getMessage(i).getStatus() == 2
                    && !presenter.getMessage(i).isSelfSend()) {
                hasNext = true;
                MLog.i("player", "position:" + i + "layoutManager.findViewByPosition(position):" + layoutManager.findViewByPosition(i));
                // The view is null when the row is off screen; playAudio does not read its view
                // argument.
                playAudio(i, layoutManager.findViewByPosition(i));
                break;
            }
        }

        if (!hasNext) {

            playingPosition = -1;
        }
    }

    public AudioPlayer audioPlayer = new AudioPlayer();

    /**
     * Tapping the clip that is already playing stops it and clears playingPosition. Otherwise
     * playingPosition is set before play, so the completion callback, playNextAudio, continues
     * from this message. A failed start goes through onAudioLoadFailed, which also advances. The
     * message is marked played only after a successful start.
     */
    public final void playAudio(int position, View audioView) {
        ChatMsgDM message = presenter.getMessage(position);
        if (message == null) {
            return;
        }
        // 再点正在放的那条就停下
        if (audioPlayer.isPlaying(message.getAudio_url())) {
            audioPlayer.stop();
            playingPosition = -1;
            return;
        }
        playingPosition = position;
        if (!audioPlayer.play(message.getAudio_url(), this::playNextAudio)) {
            onAudioLoadFailed(position);
            return;
        }
        presenter.markPlayed(position);
    }

    /**
     * Builds the gallery list from presenter.getImageMessages, keyed by the created_at of the
     * tapped message, or the current time if the message is missing. current becomes the index
     * whose id matches the tapped message and stays 0 when none matches.
     */
    public final void previewImage(int position) {
        if (chatInput != null) {
            chatInput.hideInput();
        }
        ChatMsgDM message = presenter.getMessage(position);
        long created_at = System.currentTimeMillis();
        if (message != null) {
            created_at = message.getCreated_at();
        }
        List<ChatMsgDM> imageMsgs = presenter.getImageMessages(created_at);
        MLog.i("dev", "图片数量:" + imageMsgs.size());
        int current = 0;
        List<LocalMedia> medias = new ArrayList<>();
        for (int i = 0; i < imageMsgs.size(); i++) {
            if (imageMsgs.get(i).getId() == presenter.getMessage(position).getId()) {
                current = i;
            }

            LocalMedia media = new LocalMedia();
            // Each entry is labelled image/jpeg and points at the large image URL.
            media.setMimeType("image/jpeg");
            if (!TextUtils.isEmpty(imageMsgs.get(i).getImage().getBig_url())) {
                media.setPath(imageMsgs.get(i).getImage().getBig_url());
            } else {
                media.setPath(imageMsgs.get(i).getImage().getBig_url());
            }
            MLog.i("dev", "url:" + imageMsgs.get(i).getImage().getBig_url());
            medias.add(media);
        }
        PictureSelectUtil.preview(current, medias);
    }

    /**
     * Does nothing while the app reports busy; otherwise it reports image inputting before opening
     * the camera.
     */
    public void openCamera() {
        if (AppController.getInstance().checkBusy()) {
            return;
        }

        presenter.startInputting("image");

        PictureSelectUtil.openCamera();
    }

    // 滚动到底部
    public void scrollToBottomNow() {
        MLog.i("dev", "ChatWidget 滚动到底部");

        int finalPosition = presenter.getMessages().size() - 1;
        // 预渲染
        int lastSecondPosition = finalPosition - 1;
        if (lastSecondPosition > 0) {
            recyclerView.scrollToPosition(lastSecondPosition);
        }
        // 再平滑滚动到最底部
        if (finalPosition >= 0) {
            recyclerView.smoothScrollToPosition(finalPosition);
        }

    }

    // 延迟滚动到底部
    public void postScrollToBottom(long delay) {
        // A pending scroll wins: a new request is dropped even if its delay is shorter, so
        // repeated layout and input events produce one scroll.
        if (handler.hasMessages(scrollMessageWhat)) {
            return;
        }
        handler.sendEmptyMessageDelayed(scrollMessageWhat, delay);
    }

    @Override
    public void onClick(View v) {
        // The top-left back area closes the screen; other clicks are ignored.
        if (v.getId() == R.id.view_top_left) {
            finish();

        }
    }

    @Override
    public void onRedPacket(RedPacket redPacket, int id) {

    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onMatchResult(boolean isMatchSuccess) {
        // These view callbacks hand the work to ChatViewHelper with this widget; the empty ones do
        // nothing on this screen.
        ChatViewHelper.onMatchResult(this, isMatchSuccess);
    }

    @Override
    public void onChatUpdated() {
        ChatViewHelper.onChatUpdated(this);
    }

    @Override
    public void onChatLoaded(Chat chat) {
    }

    @Override
    public void onBanners(List<Banner> list) {
    }

    @Override
    public void onTips(String tips) {
        ChatViewHelper.onTips(this, tips);
    }

    @Override
    public void onSwitchChanged(boolean on) {
        ChatViewHelper.onSwitchChanged(this, on);
    }

    @Override
    public void onJoinResult(boolean isJoin) {
        ChatViewHelper.onJoinResult(this, isJoin);
    }

    @Override
    public void onAbilities(AbilitiesP abilitiesP, boolean shouldShow) {

    }

    @Override
    public void onUserInfo(User user) {

    }

    @Override
    public void onLoveTree(LoveTree loveTree) {
        ChatViewHelper.onLoveTree(this, loveTree);
    }

    @Override
    public void onRedPacketProgress(RedPacketProgress redPacketProgress) {
        ChatViewHelper.onRedPacketProgress(this, redPacketProgress);
    }

    @Override
    public void onOtherUser(User user) {

    }

    @Override
    public void getQuickRepliesSuccess() {
        ChatViewHelper.getQuickRepliesSuccess(this);
    }

    @Override
    public void onInterAction(InterAction interAction) {

    }
}
