/*
 * Gathers static entry points for chat input actions, each taking a
 * ChatInput2Auth.ChatInputListener and some an extra value such as an emoticon image, a flag, a
 * view or text. Every method body is empty, so a call returns at once with no side effect,
 * whatever arguments are passed. No call order is required, and repeating a call changes nothing.
 */
package app.chat.input;

import android.view.View;

import com.braletia.chatinput.au.ChatInput2Auth;
import com.app.model.protocol.bean.EmoticonImage;

/**
 * No-op callbacks for {@link ChatInput2Auth.ChatInputListener}.
 */
public final class ChatInputActions {

    public static void sendMessage(ChatInput2Auth.ChatInputListener listener) {
    }

    public static void openGallery(ChatInput2Auth.ChatInputListener listener) {
    }

    public static void showEmoticonPanel(ChatInput2Auth.ChatInputListener listener) {
    }

    public static void showKeyboard(ChatInput2Auth.ChatInputListener listener) {
    }

    public static void hideEmoticonPanel(ChatInput2Auth.ChatInputListener listener) {
    }

    public static void insertEmoticon(ChatInput2Auth.ChatInputListener listener,
                                      EmoticonImage image) {
    }

    /**
     * Passing true or false makes no difference, since the body does nothing with the flag.
     */
    public static void setSendEnabled(ChatInput2Auth.ChatInputListener listener,
                                      boolean enabled) {
    }

    public static void attachView(ChatInput2Auth.ChatInputListener listener,
                                  View view) {
    }

    public static void insertText(ChatInput2Auth.ChatInputListener listener,
                                  CharSequence text) {
    }

    public static void clearInput(ChatInput2Auth.ChatInputListener listener) {
    }

    public static void resetInput(ChatInput2Auth.ChatInputListener listener) {
    }

    public static void onRecordClick(ChatInput2Auth.ChatInputListener listener) {
    }

    public static void onKeyboardChanged(ChatInput2Auth.ChatInputListener listener, boolean open) {
    }

    public static void onMoreClick(ChatInput2Auth.ChatInputListener listener) {
    }

    public static void onGiftClick(ChatInput2Auth.ChatInputListener listener) {
    }
}
