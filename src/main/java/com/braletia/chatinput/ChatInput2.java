/*
 * Implements a chat input bar view that inflates one of six layouts, chosen by a styled attribute,
 * then finds its child views and wires click, text, focus and keyboard listeners to them. The
 * bottom area switches between the soft keyboard, the voice record button and three panels: the
 * emoticon panel, the more-panel grid and the useful-expressions tags. Opening a panel animates
 * the height of bottomLayout and moves the window's soft input mode between adjust-nothing and
 * adjust-resize. Typed text drives the send button, an emoticon image search by keyword and the
 * host's ChatInputCallback. Sends pass a click-interval throttle and, with the barrage switch on,
 * a 2-second duplicate check. The constructor runs initView, which calls initPanelViews before
 * initListeners; destroy detaches listeners and cancels the red-packet timer.
 */
package com.braletia.chatinput;

import voice.VoiceListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsInstance;
import app.api.ServiceLocator;
import content.ContentHelper;
import executor.ExecutorHolder;
import morepanel.MorePanelItem;
import resource.DrawableLoader;

import com.braletia.chatinput.keyboard.KeyboardLayout;
import com.braletia.chatinput.tagflow.FlowLayout;
import com.braletia.chatinput.tagflow.UsefulExpressionsLayout;
import com.braletia.chatinput.tagflow.TagFlowAdapter;
import com.braletia.shape.AnsenTextView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.EmoticonListP;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.RedPacketProgress;
import com.app.svga.SVGAImageView;
import com.app.ui.CoreChatInput;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.views.HtmlTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.bravatro.giftview.GiftEntranceView;

import java.util.List;

import k.i.w.i.m.sendvoice.AudioFromType;
import k.i.w.i.m.sendvoice.RecordButtonHY;

import adapter.UsefulExpressionsAdapter;
import adapter.MorePanelAdapter;
import adapter.EmoticonImageAdapter;

public class ChatInput2 extends CoreChatInput implements View.OnLayoutChangeListener {

    /**
     * Minimum gap in milliseconds between accepted sends. Being static, it is shared by every
     * instance and applies to all of them at once.
     */
    public static long clickIntervalMillis = 800L;
    /**
     * Starts at 0, so the first send always passes. It is updated only when a send passes the
     * interval check: with lastClickTime 1000 and a send at 1500, 500 < 800 rejects the send and
     * leaves the value at 1000.
     */
    public long lastClickTime;

    /**
     * Inflating with attachToRoot true returns the root that was passed in, so this field refers
     * to the input bar itself. The layout change listener is added to it and later removed from
     * it.
     */
    public View inflatedView;

    // ---------- 常用语 ----------
    public List<String> usefulExpressions;                     // 常用语列表
    public AnsenTextView usefulExpressionsMore;                // "更多" 按钮
    public UsefulExpressionsLayout usefulExpressionsPanel;     // 常用语面板
    public RecyclerView rvUsefulExpressions;                   // 常用语 RecyclerView
    public RelativeLayout usefulExpressionsContainer;          // 常用语容器

    // ---------- 时长 & 尺寸 ----------
    public int animDuration = 100;
    /**
     * Height given to bottomLayout when the emoticon panel opens.
     */
    public int emoticonPanelHeight = DisplayHelper.dp2px(220);

    // ---------- 状态标记 ----------
    public boolean keyboardVisible = false;
    public boolean showBottom = true;
    public boolean showVoiceButton = true;
    /**
     * -1 means no draft has been loaded. saveDraft skips saving while it is -1, and the emoticon
     * search sends it to the API as a string.
     */
    public int chatType = -1;
    /**
     * Read from the styled attribute, with -1 when the attribute is absent. It picks the inflated
     * layout, and setSupportLoveTree shows the red dot only while it is -1.
     */
    public int initialViewStyle;
    public int chatId = -1;
    public boolean showReplyList = false;
    /**
     * Controls tv_other_hint in the focus and text listeners and gates onOtherHintClick. It is set
     * through setHaveOtherHint, which also applies the visibility.
     */
    public boolean haveOtherHint = false;
    public boolean canOpenUsefulPanel = false;
    public boolean haveSwitchButton = false;

    /**
     * keyboardState always holds one of these two values and starts hidden. Only the keyboard
     * listener moves it between them.
     */
    public int keyboardHiddenState = 1;
    public int keyboardShownState = 2;
    public int keyboardState = 1;

    // ---------- 日志标签 ----------
    private static final String TAG = "ChatInput";

    // ---------- UI 控件 ----------
    public EmoticonEditText contentEditText;
    /**
     * Touches inside this view's screen area do not dismiss the keyboard in handleOutsideTouch.
     * setRvImage points it at the emoticon image list.
     */
    public View targetView;
    /**
     * The whole typed text must equal one entry exactly before an emoticon image search runs.
     */
    public List<String> emoticonKeywords;
    public ViewGroup contentContainer;
    public ImageView voiceButton;               // 语音/键盘切换按钮
    public RecordButtonHY voiceRecordButton;
    public View giftView;
    public EmoticonLayout emoticonPanel;
    public ImageView emoticonButton;
    public TextView sendButton;
    public ImageView showBottomButton;          // 更多面板切换

    public GridView morePanelGrid;
    public MorePanelAdapter morePanelAdapter;

    public SwitchButton barrageSwitch;
    public KeyboardLayout keyboardLayout;

    public TagFlowAdapter<String> tagAdapter;

    // ---------- 面板 Views（统一管理） ----------
    public View[] panelViews;

    // ---------- 表情图片相关 ----------
    public EmoticonImageAdapter imageAdapter;
    public RecyclerView rvImage;

    public RelativeLayout bottomLayout;
    public SVGAImageView svgaTopic;

    /**
     * lastInputText and lastInputTime feed the 2-second duplicate check in isSendAllowed.
     * lastInputText is reset to "" whenever a send clears the box.
     */
    public String lastInputText = "";
    public long lastInputTime = 0L;

    // ***********************表情布局显示 隐藏 相关****************************
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (callback != null) {
                    callback.onPanelChanged(true);
                }
                setViewVisibility(rvImage, View.GONE);
            }
        }
    };

    /**
     * Passes the picked image to the host, then hides rvImage through message 1 on the next loop
     * pass instead of inside the click.
     */
    public EmoticonImageAdapter.EmoticonImageClickListener imageClickListener =
            new EmoticonImageAdapter.EmoticonImageClickListener() {
                @Override
                public void onImageClicked(EmoticonImage image) {

                    if (callback != null) {
                        callback.onEmoticonSelected(image);
                        callback.onPanelChanged(true);
                    }
                    if (hideHandler != null) {
                        hideHandler.sendEmptyMessageDelayed(1, 0L);
                    }
                }
            };

    /**
     * Reacts only to IME_ACTION_SEND and sends the trimmed text. Returning false leaves the event
     * unconsumed, so the editor's default handling still runs.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND && contentEditText.getText() != null) {
                String text = contentEditText.getText().toString().trim();
                sendMessage(text);
            }
            return false;
        }
    };

    /**
     * One listener dispatches on the clicked view's id; an id that matches no branch does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_send) {
                Editable text = contentEditText.getText();
                if (text == null) {
                    return;
                }
                // The empty check runs on the raw text and the trim runs after it. For "   ",
                // content becomes "", so sendMessage clears the box when there is no barrage
                // switch, but it never calls onSendMessage.
                if (TextUtils.isEmpty(text.toString())) {
                    return;
                }
                String content = contentEditText.getText().toString().trim();
                sendMessage(content);
            } else if (view.getId() == R.id.iv_voice) {
                if (voiceButton.isSelected()) {
                    switchToKeyboard();
                } else {
                    switchToVoice();
                }
            } else if (view.getId() == R.id.iv_emoticon) {
                toggleEmoticonPanel();
            } else if (view.getId() == R.id.et_content) {
                switchToKeyboard();
            } else if (view.getId() == R.id.iv_show_bottom) {
                toggleMorePanel();
            } else if (view.getId() == R.id.atv_useful_expressions_more) {
                openUsefulExpressionsPanel();
            } else if (view.getId() == R.id.tv_item) {
                String content = ((TextView) view).getText().toString().trim();
                sendMessage(content);
            } else if (view.getId() == R.id.iv_camera) {
                setGvMorePanelViewOnClickListener("camera");
            } else if (view.getId() == R.id.iv_image) {
                setGvMorePanelViewOnClickListener("image");
            } else if (view.getId() == R.id.iv_call) {
                setGvMorePanelViewOnClickListener("conversation");
            } else if (view.getId() == R.id.iv_gift) {
                setGvMorePanelViewOnClickListener("gift");
            } else if (view.getId() == R.id.iv_send_redpacket) {
                setGvMorePanelViewOnClickListener("send_redpacket");
            } else if (view.getId() == R.id.atv_common_words) {
                if (callback != null) {
                    callback.onCommonWordsClick();
                }
            } else if (view.getId() != R.id.svga_topic && view.getId() != R.id.iv_quickreply) {
                if (view.getId() == R.id.tv_other_hint) {
                    onOtherHintClick();
                }
            } else if (callback != null) {
                callback.onQuickReplyClick();
            }
        }
    };

    /**
     * Edits the text box at the cursor. Because these are text edits, they also pass through
     * textWatcher.
     */
    public EmoticonLayout.EmoticonCallback emoticonCallback = new EmoticonLayout.EmoticonCallback() {
        @Override
        public void onEmoticonClick(Emoticon emoticon) {
            contentEditText.insertEmoticon(emoticon);
        }

        @Override
        public void onDeleteClick() {
            contentEditText.deleteBackward();
        }
    };

    /**
     * Whenever the edit text reports a finished layout, the host receives onAttached again.
     * initListeners, setCallback and onAttachedToWindow fire the same callback.
     */
    public EmoticonEditText.OnLayoutCompleteListener layoutCompleteListener =
            new EmoticonEditText.OnLayoutCompleteListener() {
                @Override
                public void onLayoutComplete(Layout layout) {
                    if (callback != null) {
                        callback.onAttached();
                    }
                }
            };

    /**
     * Called from initView after the child views are found. keyboardLayout is used without a null
     * check, so every inflated layout must contain keyboard_layout. While the view is being built,
     * setCallback has not yet run, so the callback calls here reach the host only if callback was
     * set earlier.
     */
    public void initListeners() {
        inflatedView.addOnLayoutChangeListener(this);
        setAccessibilityDelegate(voiceRecordButton);
        setViewClickListener(showBottomButton, clickListener);
        setViewClickListener(sendButton, clickListener);
        setViewClickListener(emoticonButton, clickListener);
        setViewClickListener(usefulExpressionsMore, clickListener);
        setViewClickListener(voiceButton, clickListener);
        setViewClickListener(contentEditText, clickListener);
        setClickListenerById(R.id.svga_topic, clickListener);
        setClickListenerById(R.id.iv_quickreply, clickListener);

        if (emoticonPanel != null) {
            emoticonPanel.setCallback(emoticonCallback);
        }
        if (contentEditText != null) {
            setAccessibilityDelegate(contentEditText);
            contentEditText.addTextChangedListener(textWatcher);

            contentEditText.setOnEditorActionListener(editorActionListener);
            contentEditText.setOnLayoutComplete(layoutCompleteListener);

            // While other hints are enabled, the hint label hides while the box has focus. On
            // focus loss it shows again only if the box is empty.
            contentEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (haveOtherHint) {
                        View view = findViewById(R.id.tv_other_hint);
                        if (view != null) {
                            if (hasFocus) {
                                view.setVisibility(GONE);
                            } else {
                                if (TextUtils.isEmpty(contentEditText.getText())) {
                                    view.setVisibility(VISIBLE);
                                } else {
                                    view.setVisibility(GONE);
                                }
                            }
                        }
                    }
                }
            });

        }
        if (barrageSwitch != null) {
            barrageSwitch.setOnCheckedChangeListener(checkedChangeListener);
        }
        // The listener ignores the reported keyboard height and tracks only the shown and hidden
        // transitions.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isShow, int keyboardHeight) {
                // keyboardState becomes keyboardShownState when the keyboard shows and returns to
                // keyboardHiddenState when it hides. onKeyboardHidden fires only if no panel took
                // the keyboard's place.
                keyboardVisible = isShow;
                if (keyboardState == keyboardShownState && !isShow) {
                    if (callback != null && getVisiblePanelView() == null) {
                        callback.onKeyboardHidden();
                    }
                    keyboardState = keyboardHiddenState;
                    if (callback != null) {
                        callback.onPanelChanged(true);
                    }
                } else if (keyboardState == keyboardHiddenState && isShow) {
                    keyboardState = keyboardShownState;
                }
            }
        });
        setClickListenerById(R.id.iv_camera, clickListener);
        setClickListenerById(R.id.iv_image, clickListener);
        setClickListenerById(R.id.iv_call, clickListener);
        setClickListenerById(R.id.iv_gift, clickListener);
        setClickListenerById(R.id.atv_common_words, clickListener);
        // 红包点击
        setClickListenerById(R.id.iv_send_redpacket, clickListener);

        if (callback != null) {
            callback.onAttached();
        }
        // A long press and a click on tv_other_hint both end in onOtherHintClick. Returning true
        // from the long click stops a click from following it.
        setLongClickListenerById(R.id.tv_other_hint, new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onOtherHintClick();
                return true;
            }
        });
        setClickListenerById(R.id.tv_other_hint, clickListener);
    }

    /**
     * Intentionally empty. It is registered in initListeners and removed in destroy.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    /**
     * switchToKeyboard posts this runnable with a 300 ms delay. The open panel then closes without
     * animation after the keyboard has started to rise, instead of leaving an empty gap.
     */
    public Runnable hidePanelRunnable = new Runnable() {
        @Override
        public void run() {
            hideVisiblePanelNow();
        }
    };

    /**
     * Does nothing with the received text.
     */
    public void onTextReceived(String newText) {
    }

    /**
     * The listener is not stored.
     */
    public void setVoiceListener(VoiceListener voiceListener) {
    }

    /**
     * Ignores the activity and the event.
     */
    public void onActivityEvent(Activity activity, String event) {
    }


    public ChatInput2(Context context) {
        this(context, null);
    }

    public ChatInput2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView inflates the layout and wires every listener, so the child fields are set before
     * the constructor returns.
     */
    public ChatInput2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayHelper.dp2px(160);
        initView(context, attrs, defStyleAttr);
    }


    /**
     * Receives the voice button's window coordinates as [x, y], or [-1, -1] when the layout has no
     * voice button.
     */
    public interface LocationCallback {
        void onLocationReady(int[] location);
    }

    /**
     * An absent attribute (-1) and any value outside 0 to 5 both fall back to the default layout.
     * The typed array is read only at the top and is recycled once the listeners are set. The
     * analytics init event is tracked once for each view built.
     */
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatInput2);
        initialViewStyle = typedArray.getInt(R.styleable.ChatInput2_initialViewStyle, -1);

        int layoutId;
        switch (initialViewStyle) {
            case 0:
                layoutId = R.layout.layout_chat_input_default;
                break;
            case 1:
                layoutId = R.layout.layout_chat_input_live;
                break;
            case 2:
                layoutId = R.layout.layout_chat_input_dynamic;
                break;
            case 3:
                layoutId = R.layout.layout_chat_input_group;
                break;
            case 4:
                layoutId = R.layout.layout_chat_input_service;
                break;
            case 5:
                layoutId = R.layout.layout_chat_input_voice_room;
                break;
            default:
                layoutId = R.layout.layout_chat_input_default;
                break;
        }

        // Attaching to this view makes the layout's children its own children, so the findViewById
        // calls below search them. A field stays null when the chosen layout lacks that id, which
        // is why most later uses check for null.
        inflatedView = LayoutInflater.from(getContext()).inflate(layoutId, this, true);


        contentEditText = findViewById(R.id.et_content);
        contentContainer = findViewById(R.id.all_et_content_container);
        voiceButton = findViewById(R.id.iv_voice);
        voiceRecordButton = findViewById(R.id.btn_voice);
        giftView = findViewById(R.id.iv_gift);
        emoticonPanel = findViewById(R.id.el_emoticon_panel);
        emoticonButton = findViewById(R.id.iv_emoticon);
        sendButton = findViewById(R.id.tv_send);
        showBottomButton = findViewById(R.id.iv_show_bottom);
        morePanelGrid = findViewById(R.id.gv_more_panel);
        barrageSwitch = findViewById(R.id.sb_barrage_switch);
        keyboardLayout = findViewById(R.id.keyboard_layout);
        usefulExpressionsMore = findViewById(R.id.atv_useful_expressions_more);
        rvUsefulExpressions = findViewById(R.id.rv_useful_expressions);
        usefulExpressionsContainer = findViewById(R.id.rl_useful_expressions_container);
        usefulExpressionsPanel = findViewById(R.id.uel_useful_expressions_panel);
        bottomLayout = findViewById(R.id.rl_bottom);
        svgaTopic = findViewById(R.id.svga_topic);

        initPanelViews();
        initListeners();
        typedArray.recycle();


        AnalyticsInstance.getAnalytics().trackInit();
    }

    /**
     * Slot order is emoticon panel, more grid, then useful expressions, and a slot stays null when
     * its view is absent. isViewVisible treats null as hidden, so the loops skip empty slots, and
     * getVisiblePanelView returns the first visible panel in this order.
     */
    public final void initPanelViews() {
        View[] views = new View[3];
        panelViews = views;
        if (emoticonPanel != null) {
            views[0] = emoticonPanel;
        }
        if (morePanelGrid != null) {
            views[1] = morePanelGrid;
        }
        if (usefulExpressionsPanel != null) {
            views[2] = usefulExpressionsPanel;
        }
    }

    /**
     * Returns without any change when there is no list view or the list is null or empty.
     * setCanOpenUEPanelView must be called before setHaveUsefulExpressions, because the "more"
     * button's visibility and the tag setup are decided here from that flag.
     */
    public final void initUsefulExpressions() {
        if (rvUsefulExpressions == null) return;
        if (usefulExpressions == null || usefulExpressions.isEmpty()) return;

        // 初始化适配器
        usefulExpressionsAdapter = new UsefulExpressionsAdapter(usefulExpressions, getContext());

        // 设置 RecyclerView 样式和布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvUsefulExpressions.setLayoutManager(layoutManager);

        rvUsefulExpressions.setAdapter(usefulExpressionsAdapter);
        usefulExpressionsAdapter.setOnItemClickListener(clickListener);

        // 显示容器
        setViewVisibility(usefulExpressionsContainer, View.VISIBLE);
        setViewVisibility(rvUsefulExpressions, View.VISIBLE);

        // 控制"更多"按钮的可见性
        setViewVisibility(usefulExpressionsMore, !getCanOpenUEPanelView() ? View.GONE : View.VISIBLE);

        if (getCanOpenUEPanelView()) {
            initUsefulExpressionTags();
        }
    }

    /**
     * toggleMorePanel picks the height from the adapter count: more than 4 items gives 160 dp, so
     * 5 items get 160 dp and 4 items get 100 dp.
     */
    public int largeGridHeight = DisplayHelper.dp2px(160);
    public int smallGridHeight = DisplayHelper.dp2px(100);

    /**
     * Both arrays cap input at 50 characters. The barrage listener swaps between them only when
     * useCheckedFilters is true.
     */
    public InputFilter[] checkedFilters = {new InputFilter.LengthFilter(50)};
    public InputFilter[] uncheckedFilters = {new InputFilter.LengthFilter(50)};

    /**
     * Each toggle swaps the hint. The getters return "" when no hint was set, and setHint still
     * applies "" because it is not null.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setHint(isChecked ? getCheckedHintText() : getDefaultHintText());
            if (useCheckedFilters) {
                setFilters(isChecked ? checkedFilters : uncheckedFilters);
            }
        }
    };

    public boolean useCheckedFilters = false;
    public ChatInputCallback callback;

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the text contains a blank line, one of its two line breaks is dropped and the
            // cursor is moved to the end. The setText call re-enters this watcher with the shorter
            // text, and this repeats while "\n\n" is still present.
            if (s != null && s.toString().contains("\n\n")) {
                // Worked case: "a\n\nb" gives blank = 1, and concatenating "a" with "\nb" yields
                // "a\nb".
                int blank = s.toString().indexOf("\n\n");
                s = TextUtils.concat(s.subSequence(0, blank), s.subSequence(blank + 1, s.length()));
                contentEditText.setText(s);
                moveCursorToEnd();
            }
            // The hint label follows the text: shown when the box is empty, hidden otherwise.
            if (haveOtherHint) {
                View view = findViewById(R.id.tv_other_hint);
                if (view != null) {
                    if (s == null || TextUtils.isEmpty((s.toString()))) {
                        view.setVisibility(VISIBLE);
                    } else {
                        view.setVisibility(GONE);
                    }
                }
            }
            if (callback != null) {
                callback.onTextChanged2(s);
            }

            // The search uses s after any blank-line removal above.
            searchEmoticonImages(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button shows only when the trimmed text is non-empty, so "  " keeps it
            // hidden. Every change is tracked in analytics.
            if (!TextUtils.isEmpty(s) && s.toString().trim().length() > 0) {
                setViewVisibility(sendButton, View.VISIBLE);
            } else {
                setViewVisibility(sendButton, View.GONE);
            }
            AnalyticsInstance.getAnalytics().trackTextChanged();
        }
    };

    /**
     * keywordMaxLength defaults to 0. Any non-empty text then exceeds it and returns early, so no
     * search runs until setKeyword_max_length sets a positive limit.
     */
    public final void searchEmoticonImages(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }

        if (rvImage == null) {
            return;
        }
        if (emoticonKeywords == null) {
            return;
        }

        if (emoticonKeywords.size() <= 0) {
            return;
        }

        if (s.length() > keywordMaxLength) {
            MLog.d(TAG, "输入内容超过最大长度,不匹配表情:" + keywordMaxLength);
            return;
        }

        // On a match, the keyword goes to the adapter before the request is sent. A null, failed
        // or empty response leaves rvImage as it is. A good response fills in blank image content
        // with the typed text, shows rvImage scrolled to the start, tells the host
        // onPanelChanged(false) and schedules a hide after 5 seconds.
        if (emoticonKeywords.contains(s.toString())) {
            if (imageAdapter != null) {
                imageAdapter.setKeyword(s.toString());
            }
            ServiceLocator.locateChatApi().getChatEmoticons(s.toString(),
                    String.valueOf(chatType), new RequestDataCallback<EmoticonListP>() {
                        @Override
                        public void dataCallback(EmoticonListP p) {
                            if (p == null) {
                                return;
                            }
                            if (!p.isSuccess()) {
                                return;
                            }

                            if (p.getEmoticons() == null) {
                                return;
                            }

                            if (p.getEmoticons().size() <= 0) {
                                return;
                            }

                            for (EmoticonImage emoticonImage : p.getEmoticons()) {
                                if (TextUtils.isEmpty(emoticonImage.getContent())) {
                                    emoticonImage.setContent(s.toString());
                                }
                            }

                            imageAdapter.setEmoticons(p.getEmoticons());

                            setViewVisibility(rvImage, View.VISIBLE);
                            rvImage.scrollToPosition(0);

                            if (callback != null) {
                                callback.onPanelChanged(false);
                            }
                            hideHandler.removeMessages(1);
                            hideHandler.sendEmptyMessageDelayed(1, 5000L);
                        }
                    });
        } else {
            // Text that is not a keyword hides the image list at once through message 1.
            if (callback != null) {
                callback.onPanelChanged(true);
            }
            if (hideHandler != null) {
                hideHandler.sendEmptyMessageDelayed(1, 0L);
            }
        }

    }

    public UsefulExpressionsAdapter usefulExpressionsAdapter;


    /**
     * The keyboard takes priority: when it is up, only the keyboard is hidden. Otherwise only the
     * first visible panel is hidden. The three toggle buttons are deselected in both cases.
     */
    public void hidePanelsAndResetButtons() {
        if (keyboardVisible) {
            hideKeyboard();
        } else if (getVisiblePanelView() != null) {
            hideVisiblePanel(true, animDuration);
        }

        setViewSelected(voiceButton, false);
        setViewSelected(showBottomButton, false);
        setViewSelected(emoticonButton, false);
    }


    public void resetRecordButton() {
        if (voiceRecordButton != null) {
            voiceRecordButton.reset();
        }
    }

    /**
     * The stored flag stops setSupportLoveTree from showing the red dot again. INVISIBLE keeps the
     * dot's space in the layout.
     */
    public void markLoveFlowerClicked() {
        SPManager.getInstance().putBoolean("love_flower_click", true);
        setViewVisibilityById(R.id.view_more_point, View.INVISIBLE);
        if (morePanelAdapter != null) {
            morePanelAdapter.notifyDataSetChanged();
        }
    }

    public void switchToKeyboardIfVoice() {
        if (voiceButton.isSelected()) {
            switchToKeyboard();
        }
    }

    /**
     * An open panel is hidden 300 ms later through hidePanelRunnable while the keyboard is
     * requested now. When the voice record button is showing, the text box comes back instead.
     * showSoftKeyboard unblocks focus and requests it before asking the input method to show.
     */
    public void switchToKeyboard() {
        View panelView = getVisiblePanelView();
        setViewSelected(showBottomButton, false);
        setViewSelected(emoticonButton, false);
        setViewSelected(voiceButton, false);
        if (panelView != null) {
            if (hidePanelRunnable != null) {
                panelView.postDelayed(hidePanelRunnable, 300L);
            }
            setViewSelected(emoticonButton, false);
        } else if (isViewVisible(voiceRecordButton)) {
            setViewSelected(voiceButton, false);
            setViewVisibility(voiceRecordButton, View.GONE);
            setContentContainerVisible(true);
        }
        showSoftKeyboard();
    }


    public String defaultHintText;
    public String checkedHintText;


    /**
     * The text container is hidden and its focus blocked, so the box cannot bring the keyboard
     * back. When the keyboard is up, only the keyboard is hidden and panels are left alone;
     * otherwise the first visible panel closes with animation.
     */
    public void switchToVoice() {
        setViewSelected(voiceButton, true);
        setViewSelected(showBottomButton, false);
        setViewVisibility(voiceRecordButton, View.VISIBLE);
        setContentContainerVisible(false);
        setFocusBlocked(true);
        if (keyboardVisible) {
            hideKeyboard();
        } else {
            setViewSelected(emoticonButton, false);
            hideVisiblePanel(true, animDuration);
        }
    }

    /**
     * sendMessage calls this before isSendAllowed. A throttled send therefore returns before the
     * box is cleared.
     */
    public boolean isClickTooFrequent() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < clickIntervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The 200 ms delay lets layout settle before the position is read. The callback parameter
     * hides the callback field inside this method.
     */
    public void requestVoiceButtonLocation(final LocationCallback callback) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] loc = new int[]{-1, -1};
                if (voiceButton != null) {
                    voiceButton.getLocationInWindow(loc);
                }
                if (callback != null) {
                    callback.onLocationReady(loc);
                }
            }
        }, 200L);
    }

    /**
     * Reads the position at once, which can give zeros or stale values if the button has not been
     * laid out yet.
     */
    public int[] getVoiceButtonLocation() {
        int[] location = {-1, -1};
        if (voiceButton != null) {
            voiceButton.getLocationInWindow(location);
        }
        return location;
    }

    /**
     * Creates a new adapter on every call, and morePanelGrid must exist. toggleMorePanel reads the
     * grid adapter's count, so this must run before the first toggle. The icons outside the grid
     * also reuse this item callback.
     */
    public void setMorePanelData(List<MorePanelItem> morePanelItems, MorePanelAdapter.ItemClickCallback itemClickCallback) {
        morePanelAdapter = new MorePanelAdapter(getContext(), morePanelItems);
        morePanelAdapter.setItemClickCallback(itemClickCallback);
        morePanelGrid.setAdapter(morePanelAdapter);
    }


    public boolean isLoveFlowerClicked() {
        return SPManager.getInstance().getBoolean("love_flower_click", false);
    }

    /**
     * The red dot appears only when the style attribute was absent (-1) and the stored flag is
     * unset. Passing false always hides it.
     */
    public void setSupportLoveTree(boolean supportLoveTree) {
        if (supportLoveTree) {
            if (initialViewStyle == -1) {
                if (!isLoveFlowerClicked()) {
                    setViewVisibilityById(R.id.view_more_point, View.VISIBLE);
                }
            }
            if (morePanelAdapter != null) {
                morePanelAdapter.notifyDataSetChanged();
            }
        } else {
            setViewVisibilityById(R.id.view_more_point, View.INVISIBLE);
        }
    }

    public void setBarrageChecked(boolean checked) {
        if (barrageSwitch != null) {
            barrageSwitch.setChecked(checked);
        }
    }

    /**
     * The host gets onAttached immediately when the text box exists, in addition to the later
     * triggers.
     */
    public void setCallback(ChatInputCallback callback) {
        this.callback = callback;
        if (contentEditText != null && callback != null) {
            callback.onAttached();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAttached();
        }
    }

    public void setHaveOtherHint(boolean haveOtherHint) {
        this.haveOtherHint = haveOtherHint;
        setViewVisibilityById(R.id.tv_other_hint, haveOtherHint ? View.VISIBLE : View.GONE);
    }

    /**
     * The list is kept by reference, so later changes by the caller affect matching.
     */
    public void setEmoticonKeywords(List<String> emoticonKeywords) {
        this.emoticonKeywords = emoticonKeywords;
    }

    /**
     * Rebuilds the expression list and, when allowed, the tag panel. An empty list leaves the
     * previous state in place.
     */
    public void setHaveUsefulExpressions(List<String> usefulExpressions) {
        this.usefulExpressions = usefulExpressions;
        initUsefulExpressions();
    }

    public void setCanOpenUEPanelView(boolean canOpenUsefulPanel) {
        this.canOpenUsefulPanel = canOpenUsefulPanel;
    }

    public boolean getCanOpenUEPanelView() {
        return canOpenUsefulPanel;
    }

    /**
     * Each tag inflates item_useful_expressions_item and shows its string in tv_item. Tapping a
     * tag sends the expression at that position. usefulExpressionsPanel must exist.
     */
    public final void initUsefulExpressionTags() {
        tagAdapter = new TagFlowAdapter<String>(usefulExpressions) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                LayoutInflater layoutInflater = LayoutInflater.from(ChatInput2.this.getContext());
                RelativeLayout itemLayout = (RelativeLayout) layoutInflater.inflate(
                        R.layout.item_useful_expressions_item, usefulExpressionsPanel, false);
                TextView txt = itemLayout.findViewById(R.id.tv_item);
                txt.setText(item);
                return itemLayout;
            }
        };

        usefulExpressionsPanel.setAdapter(tagAdapter);

        usefulExpressionsPanel.setOnTagClickListener(new UsefulExpressionsLayout.TagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                sendMessage(usefulExpressions.get(position));
                return true;
            }
        });
    }

    /**
     * The flag is stored even when the layout has no switch.
     */
    public void setHaveSwitchButton(boolean haveSwitchButton) {
        this.haveSwitchButton = haveSwitchButton;
        if (barrageSwitch == null) return;
        setViewVisibility(barrageSwitch, haveSwitchButton ? View.VISIBLE : View.GONE);
    }

    /**
     * The default hint applies now. The checked hint is used only when the barrage switch is
     * turned on.
     */
    public void setHintTexts(String defaultHint, String checkedHint) {
        setHint(defaultHint);
        this.defaultHintText = defaultHint;
        this.checkedHintText = checkedHint;
    }

    public void setFilters(InputFilter[] filters) {
        if (contentEditText == null) return;
        if (filters == null) return;
        contentEditText.setFilters(filters);
    }

    /**
     * Replaces every filter set earlier, including the 50-character ones, with one length cap; 20
     * limits input to 20 characters. A later barrage toggle with useCheckedFilters on replaces it
     * again.
     */
    public void setMaxEms(int maxLength) {
        if (contentEditText != null) {
            contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * An empty text keeps the current button label.
     */
    public void setBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            sendButton.setText(text);
        }
    }

    public void setHint(String hint) {
        if (contentEditText == null) return;
        if (hint == null) return;
        contentEditText.setHint(hint);
    }

    public void setUseCheckedFilters(boolean useCheckedFilters) {
        this.useCheckedFilters = useCheckedFilters;
    }

    public SVGAImageView getSvgaTopic() {
        return svgaTopic;
    }

    /**
     * Also reports empty when the text box is missing.
     */
    public boolean isInputEmpty() {
        return contentEditText == null || TextUtils.isEmpty(contentEditText.getText());
    }

    public boolean getHaveSwitchButton() {
        return haveSwitchButton;
    }

    /**
     * setText passes through textWatcher, so the hint label, send button and emoticon search react
     * to the new content.
     */
    public void setContent(String content) {
        if (contentEditText == null) return;
        contentEditText.setText(content);
    }

    /**
     * With empty text the selection is left unchanged.
     */
    public void moveCursorToEnd() {
        if (contentEditText.getText() != null && contentEditText.getText().length() > 0) {
            contentEditText.setSelection(contentEditText.getText().length());
        }
    }


    public boolean isShowReplyList() {
        return showReplyList;
    }

    public void setShowReplyList(boolean showReplyList) {
        this.showReplyList = showReplyList;
    }

    public void setAudioFromType(AudioFromType fromType) {
        if (voiceRecordButton != null) {
            voiceRecordButton.setFromType(fromType);
        }
    }

    /**
     * Acts only when the gift view is a GiftEntranceView; any other type is ignored.
     */
    public void updateGiftEntrance(long value, String text) {
        if (giftView instanceof GiftEntranceView) {
            ((GiftEntranceView) giftView).updateEntrance(value, text);
        }
    }

    // touch

    public boolean handleTouchEvent(MotionEvent ev) {
        // No view is excluded, so any touch above the bar counts as outside.
        return handleOutsideTouch(ev, null);
    }

    /**
     * Uses screen coordinates, measured size and inclusive edges. A view at (0, 100) measuring 50
     * by 20 contains (50, 120) but not (51, 120).
     */
    public final boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = view.getMeasuredWidth() + left;
        int bottom = view.getMeasuredHeight() + top;
        return y >= top && y <= bottom && x >= left && x <= right;
    }


    // ---------------- 键盘 / 面板 动作 ----------------

    public void hideKeyboard() {
        hideSoftKeyboard(true);
    }

    /**
     * Focus is set first so the box cannot reopen the keyboard. onSoftInputHidden fires after the
     * request whether or not the keyboard was showing. Without an input method manager it returns
     * before any callback.
     */
    public void hideSoftKeyboard(boolean blockFocus) {
        setFocusBlocked(blockFocus);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        if (callback != null) {
            callback.onSoftInputHidden();
        }
    }

    /**
     * Unblocking focus also requests focus, which showSoftInput needs on the text box. The host
     * then receives onSoftInputShown.
     */
    public void showSoftKeyboard() {
        setFocusBlocked(false);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(contentEditText, 0);
        if (callback != null) {
            callback.onSoftInputShown();
        }
    }

    // blocked 为 true 时输入框不可获取焦点
    public final void setFocusBlocked(boolean blocked) {
        contentEditText.setFocusable(!blocked);
        contentEditText.setFocusableInTouchMode(!blocked);
        if (!blocked) {
            contentEditText.requestFocus();
        }
    }

    public final void setContentContainerVisible(boolean visible) {
        if (contentContainer != null) {
            setViewVisibility(contentContainer, visible ? View.VISIBLE : View.GONE);
        }
    }

    // ---------------- 面板切换 ----------------

    public final void toggleMorePanel() {
        setViewSelected(showBottomButton, !showBottomButton.isSelected());
        setViewSelected(emoticonButton, false);
        setViewSelected(voiceButton, false);
        showPanel(morePanelGrid, morePanelGrid.getAdapter().getCount() > 4 ? largeGridHeight : smallGridHeight, false);
    }

    /**
     * When selected, it switches to the keyboard and the panel is hidden later by the runnable.
     * Otherwise it opens with focus kept, so the cursor stays put for inserting emoticons.
     */
    public void toggleEmoticonPanel() {
        if (isViewSelected(emoticonButton)) {
            switchToKeyboard();
            setViewSelected(emoticonButton, false);
        } else {
            showPanel(emoticonPanel, emoticonPanelHeight, true);
            setViewSelected(emoticonButton, true);
        }
        setViewSelected(voiceButton, false);
        setViewSelected(showBottomButton, false);
    }

    public final void openUsefulExpressionsPanel() {
        setViewSelected(emoticonButton, false);
        setViewSelected(voiceButton, false);
        setViewSelected(showBottomButton, false);
        // The useful-expressions panel always opens at a fixed 150 dp.
        showPanel(usefulExpressionsPanel, DisplayHelper.dp2px(150), false);
    }

    // keepFocus 为 true 时打开面板后输入框仍可获取焦点
    public final void showPanel(View panelView, int panelHeight, boolean keepFocus) {
        if (keyboardVisible) {
            openPanel(false, 0L, panelView, panelHeight);
        } else if (hasOtherVisiblePanel(panelView)) {
            setFocusBlocked(!keepFocus);
            // hideAllPanels leaves bottomLayout visible, so only its height changes when one panel
            // takes another's place.
            hideAllPanels(true);
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            layoutParams.height = panelHeight;
            bottomLayout.setLayoutParams(layoutParams);
            setViewVisibility(panelView, View.VISIBLE);
            panelView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.chatinput_bottom_enter));
        } else if (isViewVisible(voiceRecordButton)) {
            setViewSelected(voiceButton, false);
            setViewVisibility(voiceRecordButton, View.GONE);
            setContentContainerVisible(true);
            setFocusBlocked(!keepFocus);
            openPanel(true, animDuration, panelView, panelHeight);
        } else {
            if (isViewVisible(panelView)) {
                hidePanelView(true, animDuration, panelView);
                return;
            }
            setFocusBlocked(!keepFocus);
            openPanel(true, animDuration, panelView, panelHeight);
        }
        if (callback != null) {
            callback.onPanelShown(panelView);
        }
    }

    /**
     * Adjust-nothing stops the window from resizing as the keyboard leaves while the panel takes
     * its space. The instant path hides the keyboard and keeps focus. The animated path is reached
     * only when the keyboard is already down.
     */
    public final void openPanel(boolean animated, long duration, View panelView, int panelHeight) {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        if (animated) {
            animateOpenPanel(panelView, panelHeight, duration);
        } else {
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            layoutParams.height = panelHeight;
            bottomLayout.setLayoutParams(layoutParams);
            setViewVisibility(bottomLayout, View.VISIBLE);
            setViewVisibility(panelView, View.VISIBLE);
            hideSoftKeyboard(false);
        }
    }

    /**
     * Grows bottomLayout from 0 to panelHeight, for example to 220 dp over 100 ms. Both views
     * become visible at the start, so the growing height is seen.
     */
    public final void animateOpenPanel(final View panelView, int panelHeight, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(0, panelHeight);
        addHeightUpdateListener(animator, bottomLayout);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setViewVisibility(bottomLayout, View.VISIBLE);
                setViewVisibility(panelView, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Every frame writes the animated value into the view's layout height. setLayoutParams then
     * requests a new layout.
     */
    public void addHeightUpdateListener(ValueAnimator animator, final View view) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Hides only the first visible panel in panelViews order.
     */
    public final void hideVisiblePanel(boolean animated, long duration) {
        for (View view : panelViews) {
            if (isViewVisible(view)) {
                hidePanelView(animated, duration, view);
                break;
            }
        }
    }

    public final void hideVisiblePanelNow() {
        hideVisiblePanel(false, 0L);
    }

    /**
     * Hides every visible panel at once and leaves bottomLayout and its height as they are.
     */
    public void hideAllPanels(boolean animated) {
        for (View view : panelViews) {
            if (isViewVisible(view)) {
                setViewVisibility(view, View.GONE);
            }
        }
    }

    /**
     * Adjust-resize is restored so the keyboard resizes the window again. The animated path
     * shrinks bottomLayout from the panel's current height to 0 and hides only the panel, leaving
     * bottomLayout visible at height 0. The instant path acts only while bottomLayout is visible
     * and hides both views.
     */
    public final void hidePanelView(boolean animated, long duration, final View panelView) {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (animated) {
            ValueAnimator animator = ValueAnimator.ofInt(panelView.getHeight(), 0);
            addHeightUpdateListener(animator, bottomLayout);
            animator.setDuration(duration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setViewVisibility(panelView, View.GONE);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The 200 ms later check fires onKeyboardHidden only if the keyboard
                            // has not come up meanwhile and moved the state to keyboardShownState.
                            if (callback != null && keyboardState == keyboardHiddenState) {
                                callback.onKeyboardHidden();
                            }
                        }
                    }, 200L);
                }
            });
            animator.start();
        } else if (bottomLayout.getVisibility() == View.VISIBLE) {
            setViewVisibility(bottomLayout, View.GONE);
            setViewVisibility(panelView, View.GONE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same delayed check as in the animated path.
                    if (callback != null && keyboardState == keyboardHiddenState) {
                        callback.onKeyboardHidden();
                    }
                }
            }, 200L);
        }
    }

    public final View getVisiblePanelView() {
        for (View view : panelViews) {
            if (isViewVisible(view)) {
                return view;
            }
        }
        return null;
    }

    /**
     * True when any panel other than the given one is visible. A null slot never counts.
     */
    public final boolean hasOtherVisiblePanel(View panelView) {
        for (View view : panelViews) {
            if (view != panelView && isViewVisible(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The context must be an Activity, because of the cast. Nothing changes while the activity is
     * finishing, and the window attributes are written only when the mode differs.
     */
    public final void setSoftInputMode(int softInputMode) {
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            if (attributes.softInputMode != softInputMode) {
                attributes.softInputMode = softInputMode;
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    // ---------------- 视图工具 ----------------

    public final boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public final boolean isViewSelected(View view) {
        return view != null && view.isSelected();
    }

    public final void setViewSelected(View view, boolean selected) {
        if (view == null) {
            return;
        }
        view.setSelected(selected);
    }

    public final void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    public final void setViewVisibilityById(int id, int visibility) {
        setViewVisibility(findViewById(id), visibility);
    }

    /**
     * Empty text or a missing view leaves the current text in place.
     */
    public final void setTextViewById(int id, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = findViewById(id);
        if (view == null) {
            return;
        }
        view.setText(text);
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        if (!showBottom) {
            setViewVisibility(showBottomButton, View.GONE);
        } else {
            setViewVisibility(showBottomButton, View.VISIBLE);
        }
    }

    public void setShowVoiceBtn(boolean showVoiceButton) {
        this.showVoiceButton = showVoiceButton;
        if (!showVoiceButton) {
            setViewVisibility(voiceButton, View.GONE);
        } else {
            setViewVisibility(voiceButton, View.VISIBLE);
        }
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    /**
     * Events the bar reports to its host. In onSendMessage, businessType is 1 when the barrage
     * switch is checked and 0 otherwise, and the third argument is the extra value extracted from
     * the text box.
     */
    public interface ChatInputCallback {
        void onSoftInputHidden();

        void onPanelChanged(boolean b);

        void onAttached();

        void onSoftInputShown();

        void onEmoticonSelected(EmoticonImage image);

        void onTextChanged2(CharSequence s);

        void onCommonWordsClick();

        void onPanelShown(View panelView);

        void onRedPacketFinished();

        void onKeyboardHidden();

        void onVoiceToggled();

        void onQuickReplyClick();

        void onSendMessage(int businessType, String s, String reSend);
    }

    /**
     * Returns "" instead of null, so setHint always applies a value on a switch toggle.
     */
    public String getCheckedHintText() {
        return checkedHintText == null ? "" : checkedHintText;
    }

    public String getDefaultHintText() {
        return defaultHintText == null ? "" : defaultHintText;
    }

    /**
     * Maximum text length for the emoticon keyword search; 0 by default.
     */
    public int keywordMaxLength;

    public int getKeyword_max_length() {
        return keywordMaxLength;
    }

    public void setKeyword_max_length(int keyword_max_length) {
        this.keywordMaxLength = keyword_max_length;
    }

    public View getFastImage() {
        return rvImage;
    }

    /**
     * The image list scrolls horizontally. Dragging cancels the pending hide, and returning to
     * idle restarts the 5-second timer. The list becomes targetView, so taps on it do not dismiss
     * the keyboard.
     */
    public void setRvImage(RecyclerView rvImage) {
        this.rvImage = rvImage;
        if (rvImage == null) return;
        imageAdapter = new EmoticonImageAdapter();
        rvImage.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        imageAdapter.setClickListener(imageClickListener);
        rvImage.setAdapter(imageAdapter);
        rvImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (hideHandler != null) {
                        hideHandler.removeMessages(1);
                        hideHandler.sendEmptyMessageDelayed(1, 5000L);
                    }
                } else {
                    if (hideHandler != null) {
                        hideHandler.removeMessages(1);
                    }
                }
            }
        });

        setTargetView(rvImage);
    }


    public CountDownTimer countDownTimer;
    public SeekBar redPacketSeekBar;

    /**
     * Timestamps are in seconds and are multiplied by 1000 to compare with the clock. With
     * begin_at 1000 and end_at 1060, totalMillis is 60000. A tick with 15000 ms left sets progress
     * to (60000 - 15000) * 1000 / 60000 = 750 on the 0 to 1000 scale that finish fills, and the
     * label reads "15s".
     */
    @SuppressLint("DefaultLocale")
    public void setSbRedPackage(final RedPacketProgress progress) {
        setHaveOtherHint(false);

        // Kept so onOtherHintClick can check whether the packet asks for an audio reply.
        redPacket = progress;

        // 取消原有计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // A null progress hides the container and stops.
        if (progress == null) {
            setViewVisibilityById(R.id.rl_red_package_container, View.GONE);
            return;
        }

        final long countDown = Math.max(0L,
                progress.getEnd_at() * 1000L - System.currentTimeMillis());

        if (countDown <= 0) {
            redPacketFinished = true;
        }


        // 获取控件
        redPacketSeekBar = findViewById(R.id.pb_red_package);
        if (redPacketSeekBar == null) return;

        // Consuming every touch keeps the user from dragging the bar.
        redPacketSeekBar.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // 拦截触摸
            }
        });

        setViewVisibilityById(R.id.rl_red_package_container, View.VISIBLE);

        final TextView timeView = findViewById(R.id.tv_rp_sb_time);
        final HtmlTextView tipView = findViewById(R.id.tv_rp_sb_tip);

        if (tipView != null) {
            if (TextUtils.isEmpty(progress.getTip())) {
                tipView.setVisibility(GONE);
            } else {
                tipView.setVisibility(VISIBLE);
                tipView.setHtmlText(progress.getTip());
            }
        }

        // 已结束红包
        if (countDown <= 0) {
            redPacketFinished = true;


            if (tipView != null) {
                if (TextUtils.isEmpty(progress.getEnd_tip())) {
                    tipView.setVisibility(GONE);
                } else {
                    tipView.setVisibility(VISIBLE);
                    tipView.setHtmlText(progress.getEnd_tip());
                }
            }

            if (timeView != null) {
                timeView.setText(String.format("%ds", 0));
                timeView.setTextColor(Color.parseColor("#9E9E9E"));
            }
            if (redPacketSeekBar != null) {
                redPacketSeekBar.setProgress(1000);
                redPacketSeekBar.setThumb(DrawableLoader.loadDrawable(getContext(), R.mipmap.icon_red_packet_sb_gary));
            }
            setHaveOtherHint(false);
            return;
        }


        // 有倒计时
        if (TextUtils.isEmpty(progress.getButton_content())) {
            setHaveOtherHint(false);
        } else {
            setTextViewById(R.id.tv_other_hint, progress.getButton_content());
            setHaveOtherHint(true);
        }

        redPacketSeekBar.setThumb(DrawableLoader.loadDrawable(getContext(), R.mipmap.icon_red_packet_sb));
        final float totalMillis = (progress.getEnd_at() - progress.getBegin_at()) * 1000L;

        // Recomputed from the clock, so the timer runs only for the time that remains. It ticks
        // every 100 ms.
        final long millisToEnd = Math.max(0L,
                progress.getEnd_at() * 1000L - System.currentTimeMillis());
        countDownTimer = new CountDownTimer(millisToEnd, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                float progressPercent = (totalMillis - millisUntilFinished) * 1000.0F / totalMillis;

                if (timeView != null) {
                    timeView.setText(String.format("%ds", (int) millisUntilFinished / 1000));
                    timeView.setTextColor(Color.parseColor("#B43F44"));
                }

                if (redPacketSeekBar != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        redPacketSeekBar.setProgress((int) progressPercent, true);
                    } else {
                        redPacketSeekBar.setProgress((int) progressPercent);
                    }
                }
            }

            @Override
            public void onFinish() {
                redPacketFinished = true;

                if (tipView != null) {
                    if (TextUtils.isEmpty(progress.getEnd_tip())) {
                        tipView.setVisibility(GONE);
                    } else {
                        tipView.setVisibility(VISIBLE);
                        tipView.setHtmlText(progress.getEnd_tip());
                    }
                }

                if (timeView != null) {
                    timeView.setText(String.format("%ds", 0));
                    timeView.setTextColor(Color.parseColor("#9E9E9E"));
                }

                if (redPacketSeekBar != null) {
                    redPacketSeekBar.setProgress(1000);
                    redPacketSeekBar.setThumb(DrawableLoader.loadDrawable(ChatInput2.this.getContext(), R.mipmap.icon_red_packet_sb_gary));
                }
                setHaveOtherHint(false);

                if (callback != null) {
                    callback.onRedPacketFinished();
                }
            }
        };
        countDownTimer.start();
    }


    public RedPacketProgress redPacket;
    public boolean redPacketFinished = false;

    /**
     * The container is hidden only after the packet has ended, whether it was expired on arrival
     * or counted down.
     */
    public void hideRedPacketContainer() {
        if (redPacketFinished) {
            setViewVisibilityById(R.id.rl_red_package_container, View.GONE);
        }
    }


    /**
     * Only the "call" type is handled. iv_call must be an SVGAImageView, and the text is passed to
     * it as the animation to load.
     */
    public void setCallSvgaText(String type, String text) {
        if (TextUtils.equals(type, "call")) {
            SVGAImageView call = findViewById(R.id.iv_call);
            if (call != null) {
                call.loadSvga(text);
            }
        }

    }

    public EmoticonEditText getEtContent() {
        return contentEditText;
    }

    // ---------------- 红包相关 ----------------
    public final void onOtherHintClick() {
        // 仅在 otherHint 可用时处理点击
        if (redPacket != null && haveOtherHint) {
            if (redPacket.isAudioReply()) {
                if (voiceButton.isSelected()) {
                    switchToKeyboard();
                } else {
                    switchToVoice();
                }
            } else {
                switchToKeyboard();
            }
        }
    }

    /**
     * Lets the icons outside the grid reuse the grid adapter's item callback. When the adapter or
     * the callback is missing, the click is logged and dropped.
     */
    private void setGvMorePanelViewOnClickListener(String type) {
        if (morePanelAdapter == null) {
            MLog.r("devlog", "键盘菜单适配器没有初始化！");
            return;
        }
        MorePanelAdapter.ItemClickCallback clickCallback = morePanelAdapter.getItemClickCallback();
        if (clickCallback == null) {
            MLog.r("devlog", "type ==" + type + "; position == -1 -->获取键盘菜单点击事件异常");
            return;
        }
        clickCallback.onItemClick(type);
    }

    // ---------------- 发送 ----------------
    public final synchronized void sendMessage(String text) {
        String extra = ContentHelper.INSTANCE.getParser().extractExtra(contentEditText);
        if (isClickTooFrequent()) {
            return;
        }
        if (!isSendAllowed(text)) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            if (callback != null) {
                callback.onSendMessage(barrageSwitch != null && barrageSwitch.isChecked() ? 1 : 0, text, extra);
            }
        }
    }

    // 弹幕开关选中时，2 秒内重复的相同内容不发送；否则清空输入框
    public final boolean isSendAllowed(String text) {
        // Without a barrage switch every send is allowed and the input box is emptied. The
        // emptying happens after the click-interval check and before the callback in sendMessage.
        if (barrageSwitch == null) {
            lastInputTime = System.currentTimeMillis();
            lastInputText = "";
            if (contentEditText != null) {
                contentEditText.setText("");
            }
            return true;
        }
        // Worked case: "hi" at t = 0, then "hi" at t = 1500 is rejected without updating
        // lastInputTime, so "hi" at t = 2100 is accepted. While checked, the box is not cleared.
        if (barrageSwitch.isChecked()) {
            if (TextUtils.equals(text, lastInputText) && System.currentTimeMillis() - lastInputTime < 2000L) {
                return false;
            }
            lastInputTime = System.currentTimeMillis();
            lastInputText = text;
            return true;
        }
        lastInputTime = System.currentTimeMillis();
        lastInputText = "";
        if (contentEditText != null) {
            contentEditText.setText("");
        }
        return true;
    }

    // ---------- 草稿 ----------
    /**
     * 设置chatType 和 chatId 加载草稿数据
     */
    public void loadDraft(int chatType, int chatId) {
        this.chatType = chatType;
        this.chatId = chatId;
        final String key = "lastContent" + chatType + chatId;
        String lastContent = SPManager.getInstance().getString(key);
        if (TextUtils.isEmpty(lastContent)) {
            contentEditText.setText("");
        } else {
            contentEditText.setText(lastContent);
        }
        moveCursorToEnd();
    }

    /**
     * 保存草稿
     */
    public void saveDraft() {
        if (chatType == -1 || contentEditText.getText() == null) return;
        final String key = "lastContent" + chatType + chatId;
        String text = contentEditText.getText().toString();
        SPManager.getInstance().putString(key, text);
    }

    public boolean isAnyPanelOpen() {
        // The keyboard counts as an open panel only while the state is keyboardShownState, which
        // the keyboard listener sets on show.
        return getVisiblePanelView() != null || (keyboardVisible && keyboardState == keyboardShownState);
    }


    // 触摸点在 exceptView 之外且位于输入栏上方时返回 true
    public final boolean isTouchOutside(MotionEvent event, View exceptView) {
        Rect rect = new Rect();
        if (exceptView != null) {
            exceptView.getGlobalVisibleRect(rect);
        }
        boolean above = false;
        if (event != null) {
            int[] location = new int[]{0, 0};
            getLocationOnScreen(location);
            if (getContext() == null) return false;
            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) return false;
            if (event.getRawY() < location[1]) {
                above = true;
            }
        }
        return above;
    }

    /**
     * Only ACTION_DOWN is handled. An open panel is closed on the main executor and the touch is
     * consumed. A shown keyboard is hidden unless the touch is inside targetView, but the touch is
     * consumed either way. All other touches return false and continue to other handlers.
     */
    public boolean handleOutsideTouch(MotionEvent event, View exceptView) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        boolean touchInViews = isPointInView(targetView, (int) event.getRawX(), (int) event.getRawY());

        if (isAnyPanelOpen() && isTouchOutside(event, exceptView)) {
            if (getVisiblePanelView() != null) {
                ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        setViewSelected(emoticonButton, false);
                        setViewSelected(showBottomButton, false);
                        hideVisiblePanel(true, animDuration);
                        setFocusBlocked(true);
                    }
                });
                return true;
            }
            if (keyboardVisible && keyboardState == keyboardShownState) {
                if (!touchInViews) {
                    ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            hideKeyboard();
                        }

                    });
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Listeners are detached and the timer cancelled before removeAllViews. voiceRecordButton is
     * released and set to null, which the null checks in later calls rely on.
     */
    public void destroy() {
        inflatedView.removeOnLayoutChangeListener(this);
        setViewClickListener(showBottomButton, null);
        setViewClickListener(sendButton, null);
        setViewClickListener(emoticonButton, null);
        setViewClickListener(usefulExpressionsMore, null);
        setViewClickListener(voiceButton, null);
        setViewClickListener(contentEditText, null);
        setClickListenerById(R.id.svga_topic, null);
        setClickListenerById(R.id.iv_quickreply, null);
        if (voiceRecordButton != null) {
            voiceRecordButton.setOnLongClickListener(null);
            voiceRecordButton.release();
            voiceRecordButton = null;
        }
        if (barrageSwitch != null) {
            barrageSwitch.setOnCheckedChangeListener(null);
        }
        if (emoticonPanel != null) {
            emoticonPanel.setCallback(null);
            emoticonPanel.release();
        }
        if (svgaTopic != null) {
            svgaTopic.setAutoPlay(true);
            svgaTopic = null;
        }
        if (contentEditText != null) {
            contentEditText.setOnEditorActionListener(null);
            contentEditText.setOnLayoutComplete(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        removeAllViews();
        if (keyboardLayout != null) {
            keyboardLayout.setKeyboardListener(null);
        }
    }


    /**
     * 录音文件放在 cachePath 下
     */
    public void init(Activity activity, String cachePath) {
        if (voiceRecordButton != null) {
            voiceRecordButton.setOutputDir(cachePath);
        }
    }

    /**
     * 输入栏回调：事件也转给下面各个方法，没覆写的方法什么也不做
     */
    public interface Callback extends ChatInputCallback {

        default void onKeyboardShown() {
        }

        default void onKeyboardChanged(boolean visible) {
        }

        default void onPanelClosed() {
        }

        default void onInputHidden() {
        }

        default void onInputFocused() {
        }

        default void onMoreClick() {
        }

        default void onEmoticonImageClick(EmoticonImage image) {
        }

        default void onTextChanged(CharSequence text) {
        }

        /**
         * A shown soft input fires onKeyboardShown, then onKeyboardChanged(true).
         */
        @Override
        default void onSoftInputShown() {
            onKeyboardShown();
            onKeyboardChanged(true);
        }

        /**
         * A hidden soft input fires only onKeyboardChanged(false). onInputHidden comes from
         * onKeyboardHidden instead.
         */
        @Override
        default void onSoftInputHidden() {
            onKeyboardChanged(false);
        }

        /**
         * Fires onPanelClosed, then onInputHidden. It arrives from the keyboard listener or from
         * the delayed check after a panel hides.
         */
        @Override
        default void onKeyboardHidden() {
            onPanelClosed();
            onInputHidden();
        }

        @Override
        default void onEmoticonSelected(EmoticonImage image) {
            onEmoticonImageClick(image);
        }

        @Override
        default void onTextChanged2(CharSequence s) {
            onTextChanged(s);
        }

        @Override
        default void onPanelChanged(boolean b) {
        }

        @Override
        default void onAttached() {
        }

        @Override
        default void onCommonWordsClick() {
        }

        @Override
        default void onPanelShown(View panelView) {
        }

        @Override
        default void onRedPacketFinished() {
        }

        @Override
        default void onVoiceToggled() {
        }

        @Override
        default void onQuickReplyClick() {
        }

        // 直播间的输入栏另有的事件（这个输入栏不发，什么也不做）

        default void onMoreViewClick(View view) {
        }

        default void onGiftClick() {
        }

        default void onImageClick() {
        }

        default void onEmoticonClick() {
        }
    }
}
