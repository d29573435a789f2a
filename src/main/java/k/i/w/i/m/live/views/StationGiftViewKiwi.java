/*
 * Shows gift announcements one at a time from a FIFO queue. playGift enqueues and starts playback
 * when idle, and playNext shows the head for SHOW_TIME ms and then schedules itself again. An
 * empty queue ends playback and hides the view when autoVisible is set.
 */
package k.i.w.i.m.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Gift;

import java.util.LinkedList;

/**
 * 直播间里的送礼播报：“某某 送出 礼物×数量”，每条停 3 秒，排队依次播；reset 丢掉还在排队的
 */
public class StationGiftViewKiwi extends AppCompatTextView {

    public interface Callback {
        void onGiftShown(Gift gift);
    }

    public static final long SHOW_TIME = 3000;

    /**
     * 为 true 时播完自动隐藏、播报时自动显示
     */
    public boolean autoVisible = true;
    private final LinkedList<Gift> queue = new LinkedList<>();
    private Callback callback;
    /**
     * True while a delayed playNext is pending; it stops playGift from starting a second, parallel
     * chain.
     */
    private boolean playing;

    public StationGiftViewKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    public void playGift(Gift gift) {
        queue.add(gift);
        if (!playing) {
            playNext();
        }
    }

    /**
     * Drops only waiting gifts; the one on screen stays until its timer fires, and the empty queue
     * then ends playback.
     */
    public void reset() {
        queue.clear();
    }

    private void playNext() {
        Gift gift = queue.poll();
        playing = gift != null;
        if (gift == null) {
            if (autoVisible) {
                setVisibility(View.GONE);
            }
            return;
        }
        // Without a sender the name part is empty, so the text starts with the space before 送出.
        String sender = gift.getSender() == null ? "" : gift.getSender().getNickname();
        setText(sender + " 送出 " + gift.getName() + "×" + gift.getNum());
        // Shown even when autoVisible is false; that flag only decides the hiding.
        setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onGiftShown(gift);
        }
        postDelayed(this::playNext, SHOW_TIME);
    }
}
