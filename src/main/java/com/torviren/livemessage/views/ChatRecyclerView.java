/*
 * Shows RoomChat messages in a RecyclerView with a height cap, holding incoming messages back
 * while the user is touching it. addMessage and addMessages feed batches in. During a touch the
 * batch goes to cacheList and the listener is told how many arrived; otherwise it goes straight to
 * the adapter, followed by a delayed smooth scroll to the last row. A touch that ends at the
 * bottom, a scroll that reaches the bottom with no touch, or reset moves the cache into the
 * adapter. The adapter and the cache are each trimmed from the front to about 500 entries, and
 * onMeasure keeps the view no taller than maxHeight.
 */
package com.torviren.livemessage.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.RoomChat;
import com.torviren.livemessage.R;
import com.torviren.livemessage.adapter.RoomChatAdapter;

import java.util.ArrayList;
import java.util.List;

import viewutil.ViewPostUtil;

public class ChatRecyclerView extends RecyclerView {
    public RoomChatAdapter adapter;
    // 缓存消息
    public List<RoomChat> cacheList;
    // 缓存消息备用的list
    public List<RoomChat> pendingList = new ArrayList<>();

    // 最大高度
    public int maxHeight = 195;

    // 是否正在触摸
    public boolean touching;
    // 是否正在重置
    public boolean resetting;
    // 聊天列表回调
    public ChatViewListener listener;

    public ChatRecyclerView(Context context) {
        super(context);
        init();
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    /**
     * Wraps one message in pendingList so it follows the same caching and trimming rules as a
     * batch; a null message is ignored.
     */
    public synchronized void addMessage(RoomChat item) {
        if (item == null) {
            return;
        }
        clearPending();
        pendingList.add(item);
        addMessages(pendingList);
    }

    public synchronized void addMessages(List<RoomChat> items) {
        if (items == null) {
            return;
        }
        // With 503 rows, removeOldItems(3) drops the three oldest before the new batch lands.
        removeOldItems(adapter.getItemCount() - 500);
        // Only a touch sends messages to the cache, including one that ended away from the bottom
        // (see dispatchTouchEvent); a list that is scrolled up but not touched still receives them
        // directly.
        if (!resetting && touching) {
            appendToCache(items);
            if (resetting) {
                resetting = false;
            } else {
                if (listener != null) {
                    listener.onNewMessages(items.size());
                    if (touching) {
                        listener.onBottomChanged(true);
                    }
                }
            }
        } else {
            resetting = false;
            // 提交补丁,滚动到底部
            if (listener != null) {
                listener.onBottomChanged(false);
                listener.onTouchChanged(false);
            }
            // Only the given batch is added; clearPendingIfAny then empties cacheList, which
            // completes a flush when the batch is the cache itself.
            adapter.addData(items);
            scrollToBottomDelayed();
            clearPendingIfAny();
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.ChatRecyclerView);
        // getLayoutDimension also accepts match_parent or wrap_content, which yield -1 or -2 and
        // so turn the cap off; the current value is kept when the attribute is absent.
        maxHeight = a.getLayoutDimension(R.styleable.ChatRecyclerView_maxHeight, maxHeight);
        a.recycle();
    }

    /**
     * Removes newNum entries from the front only when the cache holds more than 500; 502 entries
     * with newNum 2 leaves the newest 500.
     */
    public void trimCache(final int newNum) {
        if (getCacheList().size() > 500) {
            for (int i = newNum; i > 0; i--) {
                getCacheList().remove(0);
            }
        }
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return 0f;
    }

    @Override
    public void onMeasure(final int widthSpec, final int heightSpec) {
        // Rewrites the height spec to AT_MOST maxHeight when the parent leaves height unspecified
        // or offers more than the cap: EXACTLY 600 with a cap of 195 becomes AT_MOST 195, while
        // AT_MOST 150 passes through unchanged.
        super.onMeasure(widthSpec, maxHeight > 0 && (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightSpec) > maxHeight)
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec);
    }

    /**
     * Writes the last item back at its own index and signals a change so its row is rebound;
     * isMine is not read.
     */
    public void updateLastItem(boolean isMine) {
        RoomChat model = adapter.getItem(adapter.getItemCount() - 1);
        if (model != null) {
            adapter.getData().set(adapter.getItemCount() - 1, model);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    /**
     * Setting resetting and clearing touching makes the flush below display the cache whatever the
     * touch state; the list is then jumped and scrolled to its end.
     */
    public void reset() {
        resetting = true;
        touching = false;
        updateLastItem(false);
        flushCache();
        scrollToBottom();
    }

    /**
     * Unlike clearAll, this also drops the adapter and listener references and nulls pendingList;
     * addMessage recreates pendingList through clearPending, and getCacheList recreates the cache.
     */
    public void release() {
        touching = false;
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

    public final void init() {
        setLayoutManager(new ScrollLayoutManager(getContext()));
        setItemAnimator(null);
        adapter = new RoomChatAdapter(getContext());
        setAdapter(adapter);
    }

    public final void appendToCache(List<RoomChat> items) {
        getCacheList().addAll(items);
        final int newNum = getCacheList().size() - 500;
        trimCache(newNum);
    }

    public boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    /**
     * Jumps to the second-to-last row (when that index is at least 1), so the delayed smooth
     * scroll covers only the final row.
     */
    public void scrollToBottom() {
        int lastItem = adapter.getItemCount() - 1 - 1;
        if (lastItem >= 1) {
            scrollToPosition(adapter.getItemCount() - 1 - 1);
        }
        scrollToBottomDelayed();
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
                // touching is cleared only when the finger lifts at the bottom; a lift higher up
                // keeps later messages cached until a touch ends at the bottom or reset runs.
                if (isAtBottom()) {
                    touching = false;
                }
                performClick();
                // touching is false on this path, so addMessages displays the cache instead of
                // caching it again.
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

    /**
     * Empties the cache, the pending list and the adapter data but keeps the adapter and listener,
     * so the view can take new messages afterwards.
     */
    public void clearAll() {
        touching = false;
        if (cacheList != null) {
            cacheList.clear();
        }
        cacheList = null;

        if (pendingList != null) {
            pendingList.clear();
        }
        if (adapter != null) {
            adapter.clear();
        }
    }

    public final boolean hasCache() {
        return getCacheList().size() != 0;
    }

    public synchronized void flushCache() {
        addMessages(getCacheList());
        if (cacheList != null) {
            cacheList.clear();
        }
    }

    public final void clearPending() {
        if (pendingList != null) {
            pendingList.clear();
        } else {
            pendingList = new ArrayList<>();
        }
    }

    public List<RoomChat> getCacheList() {
        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }
        return cacheList;
    }

    public int getmMaxHeight() {
        return maxHeight;
    }

    /**
     * The runnable checks adapter because release may null it before the delayed call runs;
     * exceptions from the scroll are printed, not thrown.
     */
    public void scrollToBottomDelayed() {
        ViewPostUtil.postDelayed(this, new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapter != null) {
                        smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            layoutManager.findFirstVisibleItemPosition();
        }

        // 滚动到底部
        if (isAtBottom()) {
            if (listener != null) {
                listener.onBottomChanged(false);
            }
        }

        // 当没有触摸且在底部时,显示缓存的消息
        if (!touching && isAtBottom() && hasCache()) {
            // With no touch and the list at the bottom, addMessages takes the display path and the
            // cache is emptied afterwards.
            addMessages(getCacheList());
            if (listener != null) {
                listener.onTouchChanged(false);
            }
        }
    }

    public void addItem(RoomChat item) {
        adapter.addItem(item);
    }

    /**
     * Works only when there are more than 500 rows; each pass removes index 0 and steps i and
     * newNum back, so the first row is deleted newNum times, and a zero or negative newNum removes
     * nothing.
     */
    public void removeOldItems(int newNum) {
        if (adapter.getItemCount() > 500) {
            for (int i = 0; i < newNum; i++) {
                if (adapter.getData() != null) {
                    adapter.removeItem(i);
                    i--;
                    newNum--;
                }
            }
        }
    }

    /**
     * Empties cacheList, not pendingList, when it holds anything.
     */
    public final void clearPendingIfAny() {
        if (cacheList != null && cacheList.size() > 0) {
            cacheList.clear();
        }
    }

    public void setOnChatViewListener(ChatViewListener listener) {
        this.listener = listener;
    }

    public void setRoomChatViewItemCallback(RoomChatAdapter.ItemCallback callback) {
        if (adapter != null) {
            adapter.setItemCallback(callback);
        }
    }

    public void setmMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * onBottomChanged receives true only when messages are cached during a touch, and false when
     * the list reaches the bottom or messages are shown.
     */
    public interface ChatViewListener {
        /**
         * 列表滚动到最底部
         *
         * @param bottomChanged
         */
        void onBottomChanged(boolean bottomChanged);

        /**
         * 列表正在被触摸
         *
         * @param isTouching
         */
        void onTouchChanged(boolean isTouching);

        /**
         * 接收到新消息
         *
         * @param size
         */
        void onNewMessages(int size);
    }
}
