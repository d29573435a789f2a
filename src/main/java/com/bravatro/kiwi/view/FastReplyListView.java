/*
 * Horizontal strip of quick-reply phrases, hidden until there is something to show. setLastMessage
 * records the incoming private message and fetches the first page of phrases, and each phrase
 * becomes a tappable item in a single row. A tap sends the phrase as text back to that message's
 * sender, then clears the stored message and hides the strip until the next setLastMessage.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.FastWordListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.FastWord;
import com.bravatro.kiwi.R;

import app.api.ServiceLocator;

/**
 * 快捷回复：别人私聊我时，在群聊里横排显示我的常用语，点一句就私聊回他
 */
public class FastReplyListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ChatMsgDM lastMessage;

    public FastReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        // Every phrase item goes into this one horizontal row, the only child the scroll view
        // holds.
        addView(row);
        setVisibility(GONE);
    }

    /**
     * 最近一条别人发给我的私聊
     */
    public void setLastMessage(ChatMsgDM message) {
        lastMessage = message;
        loadData();
    }

    public void loadData() {
        if (lastMessage == null) {
            return;
        }
        FastWordListP query = new FastWordListP();
        query.setCurrent_page(1);
        ServiceLocator.locateApi().submitFastWords(query, new RequestDataCallback<FastWordListP>() {
            @Override
            public void dataCallback(FastWordListP result) {
                // Old items are cleared before the checks, so a failed reply leaves the row empty.
                row.removeAllViews();
                // lastMessage is checked again because a tap may have cleared it while the request
                // was in flight.
                if (result == null || !result.isErrorNone() || result.getFast_words() == null || lastMessage == null) {
                    return;
                }
                for (FastWord word : result.getFast_words()) {
                    TextView item = (TextView) inflate(getContext(), R.layout.item_fast_reply, null);
                    item.setText(word.getContent());
                    item.setGravity(Gravity.CENTER);
                    item.setOnClickListener(v -> reply(word.getContent()));
                    row.addView(item);
                }
                // The strip is shown only when at least one phrase was added.
                setVisibility(row.getChildCount() > 0 ? VISIBLE : GONE);
            }
        });
    }

    private void reply(String text) {
        ChatMsgDM message = new ChatMsgDM();
        message.setReceiver_id(lastMessage.getSender_id());
        message.setType("text");
        message.setContent(text);
        // Clearing it means a later loadData does nothing until setLastMessage is called again.
        lastMessage = null;
        setVisibility(GONE);
        // The send result is not handled; the strip is already hidden by then.
        ServiceLocator.locateChatApi().sendChatMessage(message, new RequestDataCallback<Chat>());
    }
}
