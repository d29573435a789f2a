/*
 * Extends ChatInput2 with a menu panel and short wrappers for hiding and destroying the input.
 * ChatInputListener bridges the parent's Callback: its default methods forward panel shown,
 * keyboard shown, send, emoticon image and panel closed to onPanelShow, onInputClick, onSend,
 * onEmoticonClick and onPanelHide. Implementers therefore handle the short names only.
 */
package com.braletia.chatinput.au;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.model.protocol.bean.EmoticonImage;
import com.braletia.chatinput.ChatInput2;

import java.util.ArrayList;
import java.util.List;

import menu.ChatMenu;

/**
 * 客服聊天的输入栏：ChatInput2 加上菜单，事件转给 ChatInputListener
 */
public class ChatInput2Auth extends ChatInput2 {

    /**
     * onTextChanged, onKeyboardChanged and onMoreClick are redeclared abstract here, so
     * implementers must still supply them directly.
     */
    public interface ChatInputListener extends ChatInput2.Callback {

        @Override
        void onTextChanged(CharSequence s);

        void onPanelShow(View view);

        void onInputClick();

        void onSend(int type, String text, String data);

        void onRecordClick();

        @Override
        void onKeyboardChanged(boolean open);

        @Override
        void onMoreClick();

        void onEmoticonClick(EmoticonImage emoticonImage);

        void onInputCleared();

        void onGiftClick();

        void onPanelHide();

        void onEmojiClick();

        @Override
        default void onPanelShown(View panelView) {
            onPanelShow(panelView);
        }

        @Override
        default void onKeyboardShown() {
            onInputClick();
        }

        @Override
        default void onSendMessage(int businessType, String s, String reSend) {
            onSend(businessType, s, reSend);
        }

        @Override
        default void onEmoticonImageClick(EmoticonImage image) {
            onEmoticonClick(image);
        }

        @Override
        default void onPanelClosed() {
            onPanelHide();
        }
    }

    public ChatInput2Auth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenus(List<ChatMenu> menus, ChatMenu.MenuItemListener listener) {
        // The menus are copied into a new ArrayList before being handed on, so later changes to
        // the caller's list are not seen.
        setMorePanelData(new ArrayList<>(menus), listener);
    }

    /**
     * 收起键盘和面板
     */
    public void hideInput() {
        hidePanelsAndResetButtons();
    }

    public void release() {
        destroy();
    }
}
