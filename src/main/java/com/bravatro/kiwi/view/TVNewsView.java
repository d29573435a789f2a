/*
 * Text view showing the latest TV-wall news item. addNews replaces the item and its text. A tap
 * reports its room id to onRoomClick and a long press reports it to onRoomChosen, both with source
 * "tv_news". Nothing is reported before any news arrives or after release clears the callback.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.Televisions;

/**
 * 电视墙：显示最新的一条，点它去新闻所在的群聊，长按直接打开那里
 */
public class TVNewsView extends TextView {

    public interface Callback {
        void onRoomClick(String id, String source);

        void onRoomChosen(String id, String source);
    }

    private Callback callback;
    private Televisions news;

    public TVNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (callback != null && news != null) {
                // The numeric room id is passed on as a string.
                callback.onRoomClick(String.valueOf(news.getRoom_id()), "tv_news");
            }
        });
        setOnLongClickListener(v -> {
            if (callback != null && news != null) {
                callback.onRoomChosen(String.valueOf(news.getRoom_id()), "tv_news");
            }
            // The long press is always consumed, so no click follows it.
            return true;
        });
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    public void addNews(Televisions televisions) {
        news = televisions;
        setText(televisions.getContent());
    }

    public void release() {
        callback = null;
    }
}
