/*
 * Static no-op handlers, one per input-bar event, each taking the ChatInput2.ChatInputCallback it
 * belongs to plus that event's arguments. None reads or changes any state, so sending an unwanted
 * event here has no side effect. The class is final and has no instance members.
 */
package chatinput;

import android.view.View;

import com.app.model.protocol.bean.EmoticonImage;
import com.braletia.chatinput.ChatInput2;

/**
 * 输入栏回调各方法的默认做法：什么也不做（页面只覆写关心的事件）
 */
public final class ChatInputCallbackDefaults {

    /**
     * The visibility flag is ignored, as it is in onKeyboardChanged; nothing here tracks panel or
     * keyboard state.
     */
    public static void onPanelChanged(ChatInput2.ChatInputCallback callback, boolean keyboardVisible) {
    }

    public static void onAttached(ChatInput2.ChatInputCallback callback) {
    }

    /**
     * The image is never touched, so a null argument passes through harmlessly.
     */
    public static void onEmoticonImageClick(ChatInput2.ChatInputCallback callback, EmoticonImage image) {
    }

    public static void onTextChanged(ChatInput2.ChatInputCallback callback, CharSequence text) {
    }

    public static void onRedPacketFinished(ChatInput2.ChatInputCallback callback) {
    }

    /**
     * The clicked view is ignored as well; no listener is attached or removed.
     */
    public static void onMoreViewClick(ChatInput2.ChatInputCallback callback, View view) {
    }

    public static void onGiftClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onImageClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onEmoticonClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onInputFocused(ChatInput2.ChatInputCallback callback) {
    }

    public static void onKeyboardChanged(ChatInput2.ChatInputCallback callback, boolean visible) {
    }

    public static void onMoreClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onVoiceToggled(ChatInput2.ChatInputCallback callback) {
    }

    public static void onInputHidden(ChatInput2.ChatInputCallback callback) {
    }
}
