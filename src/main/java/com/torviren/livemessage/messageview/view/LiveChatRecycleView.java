/*
 * Shows RoomChat messages in a RecyclerView and decides for each batch whether to show it now or
 * hold it back. addMessages puts a batch into cacheList while the user is touching the list, or
 * while the list sits above the bottom with no scroll in progress. Otherwise it adds the cache and
 * the batch to the adapter, smooth-scrolls to the end and empties the cache. A finger lifted at
 * the bottom, or a scroll that reaches the bottom with no touch, flushes the cache the same way.
 * The adapter and the cache are each trimmed from the front to about 1000 entries.
 * LiveChatViewListener is told about touch changes, bottom changes and unseen messages.
 */
package com.torviren.livemessage.messageview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.RoomChat;
import com.torviren.livemessage.messageview.ChatSmoothLayoutManager;

import java.util.ArrayList;
import java.util.List;

import livechat.LiveChatAdapter;

public class LiveChatRecycleView extends RecyclerView {
    /**
     * Holds messages back while the user reads older ones; getCacheList creates it on first use,
     * so read it through that method rather than the field.
     */
    public List<RoomChat> cacheList;
    public List<RoomChat> pendingList = new ArrayList<>();
    public LiveChatAdapter adapter;
    /**
     * flushAndScrollToBottom sets this to force the next addMessages call onto the display path;
     * that call resets it.
     */
    public boolean pendingReset;
    /**
     * True while the list is dragging or settling, or after a scroll step with a nonzero vertical
     * change.
     */
    public boolean scrolling;
    public boolean touching;
    public LiveChatViewListener listener;

    public LiveChatRecycleView(Context context) {
        super(context);
        init();
    }

    public LiveChatRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Drops newNum entries from the front only once the cache holds more than 1000; 1003 entries
     * with newNum 3 leaves the newest 1000.
     */
    public void trimCache(final int newNum) {
        if (getCacheList().size() > 1000) {
            for (int i = newNum; i > 0; i--) {
                getCacheList().remove(0);
            }
        }
    }

    public final void clearCache() {
        if (cacheList != null && cacheList.size() > 0) {
            cacheList.clear();
        }
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return 0f;
    }


    /**
     * Also true when the content is shorter than the view, since nothing can scroll down then.
     */
    public boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    public final boolean hasCache() {
        return getCacheList().size() != 0;
    }

    /**
     * Jumps without animation to the second-to-last item (only when that index is at least 1), so
     * the smooth scroll that follows covers just the final rows.
     */
    public void scrollToBottom() {
        int lastItem = adapter.getItemCount() - 1 - 1;
        if (lastItem >= 1) {
            scrollToPosition(adapter.getItemCount() - 1 - 1);
        }
        smoothScrollToBottom();
    }

    public final void appendToCache(List<RoomChat> items) {
        getCacheList().addAll(items);
        final int newNum = getCacheList().size() - 1000;
        trimCache(newNum);
    }

    public synchronized void addMessages(List<RoomChat> items) {
        if (items == null) {
            return;
        }
        // Trims the adapter before anything is added: with 1005 rows, removeOldItems(5) drops the
        // 5 oldest.
        removeOldItems(adapter.getItemCount() - 1000);
        // Messages are cached when no reset is forced and either a finger is down or the list
        // rests above the bottom with no scroll in progress; a list that is mid-scroll or at the
        // bottom shows them at once.
        if (!pendingReset && (touching || !isAtBottom() && !scrolling)) {
            appendToCache(items);
            if (pendingReset) {
                pendingReset = false;
            } else if (listener != null) {
                if (isAtBottom()) {
                    listener.onBottomChanged(false);
                } else {
                    listener.onNewMessages(items.size());
                    if (!touching) {
                        listener.onBottomChanged(true);
                    }
                }
            }
        } else {
            pendingReset = false;
            // Submit the pending changes and scroll to the bottom
            if (listener != null) {
                listener.onBottomChanged(false);
                listener.onTouchChanged(false);
            }
            // When the batch is the cache itself (flushes from touch, scroll or flushCache),
            // adding the cache first as well would insert it twice, so it is added only once.
            if (items != cacheList) {
                adapter.addData(getCacheList());
            }
            adapter.addData(items);
            smoothScrollToBottom();
            clearCache();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                performClick();
                if (listener != null) {
                    listener.onTouchChanged(true);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                performClick();
                // Only a touch that ends at the bottom releases the cache; touching is already
                // false here, so addMessages takes the display path.
                if (isAtBottom() && hasCache()) {
                    addMessages(getCacheList());
                    scrollToBottom();
                    if (listener != null) {
                        listener.onTouchChanged(false);
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public final void init() {
        setLayoutManager(new ChatSmoothLayoutManager(getContext()));
        setItemAnimator(null);
        adapter = new LiveChatAdapter();
        setAdapter(adapter);
    }


    public void removeOldItems(int newNum) {
        if (adapter.getItemCount() > 1000) {
            // Each pass removes index 0 and steps both i and newNum back, so the loop deletes the
            // first row newNum times; a zero or negative newNum removes nothing.
            for (int i = 0; i < newNum; i++) {
                if (adapter.getData() != null) {
                    adapter.removeItem(i);
                    i--;
                    newNum--;
                }
            }
        }
    }

    public List<RoomChat> getCacheList() {
        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }
        return cacheList;
    }

    /**
     * Passes the cache through addMessages and then empties it, whichever path addMessages took.
     */
    public synchronized void flushCache() {
        addMessages(getCacheList());
        if (cacheList != null) {
            cacheList.clear();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Any state other than idle, whether dragging or settling, counts as scrolling.
        scrolling = state != RecyclerView.SCROLL_STATE_IDLE;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrolling = dy != 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            layoutManager.findFirstVisibleItemPosition();
        }

        // Scrolled to the bottom
        if (isAtBottom()) {
            if (listener != null) {
                listener.onBottomChanged(false);
            }
        }

        // Flush cached messages when not touching and the list is at the bottom
        if (!touching && isAtBottom() && hasCache()) {
            // With no touch and the list at the bottom, this addMessages call displays the cache
            // instead of caching it again.
            addMessages(getCacheList());
            if (listener != null) {
                listener.onTouchChanged(false);
            }
        }
    }

    public void smoothScrollToBottom() {
        smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    public void flushAndScrollToBottom() {
        // Setting pendingReset makes flushCache display the cache even while a finger is down or
        // the list is scrolled up.
        pendingReset = true;
        flushCache();
        scrollToBottom();
    }

    public void setOnChatViewListener(LiveChatViewListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on detach; afterwards the adapter and listener references are null, and getCacheList
     * creates a fresh cache if it is used again.
     */
    public void release() {
        if (cacheList != null) {
            cacheList.clear();
        }
        cacheList = null;

        if (pendingList != null) {
            pendingList.clear();
        }
        pendingList = null;

        listener = null;
        adapter = null;
    }

    /**
     * onBottomChanged gets true only when messages were cached while the list sat above the bottom
     * with no touch, and false when the list reaches the bottom or messages are shown;
     * onNewMessages gets the size of each such cached batch.
     */
    public interface LiveChatViewListener {
        void onBottomChanged(boolean bottom);

        void onTouchChanged(boolean touching);

        void onNewMessages(int size);
    }
}
