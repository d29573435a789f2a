/*
 * Seeds four users and logs in as user 701 before each test. open sends a list key through the
 * router's openFragment, builds KiwiRelationshipActivity from the started intent, waits for the
 * expected row count and lays the list out at a fixed size so its rows become child views. row
 * finds a child by nickname, and remove deletes a row through its long-press menu. The tests cover
 * the intimate-friend list down to its empty state and its link to the chat tab, following back a
 * fan, paging of mutual follows, and unfollowing. Each test checks the requests the server
 * recorded.
 */
package com.meltaro.fox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.CoreActivity;
import com.app.core.R;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.api.ServiceLocator;
import backend.SeededBackend;
import backend.TestBackend;
import k.i.w.i.m.assemble.activity.KiwiRelationshipActivity;

/** Intimate friends, fans, friends and follows, opened by the router's openFragment in KiwiRelationshipActivity. */
@RunWith(RobolectricTestRunner.class)
public class RelationListsTest {

    /**
     * 701 follows 702, and 702 and 703 follow 701. So friends (mutual) is 702 alone, fans are 702
     * and 703, and follows is 702 alone. 701's intimacy map gives three intimate friends, and 704
     * has no other link. These are the row counts that open waits for.
     */
    private static final String SEED = "{'users': ["
            + "{'id': 701, 'mobile': '13500000001', 'nickname': '阿杰', 'follows': [702], 'intimacy': {'702': 12, '703': 5, '704': 3}},"
            + "{'id': 702, 'nickname': '小鹿', 'follows': [701], 'intimacy': {'701': 12}},"
            + "{'id': 703, 'nickname': '阿狸', 'follows': [701]}, {'id': 704, 'nickname': '阿福'}]}";

    private SeededBackend backend;
    private KiwiRelationshipActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend(SEED);
        TestBackend.login(backend.server(), "13500000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens a list through the router and waits for its first page; returns the laid-out list. */
    private RecyclerView open(String key, int rows) {
        // The key alone selects which list the activity shows; the intent it starts is taken
        // straight back from the application shadow.
        ServiceLocator.locateHost().openFragment(key);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(KiwiRelationshipActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The first page arrives in the background. The adapter is read inside the poll, so it has
        // to be attached by the time setup returns.
        TestBackend.await(() -> list.getAdapter().getItemCount() == rows);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // Without measure and layout the RecyclerView has no child views. getChildAt and row only
        // see laid-out rows, never adapter items that are not on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Scans attached children only. If no row carries the nickname it throws AssertionError, so
     * the failure names the missing row.
     */
    private View row(RecyclerView list, String nickname) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_nickname).equals(nickname)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + nickname);
    }

    /** Long-press a row and pick the dialog's first item (把TA移出密友). */
    private static void remove(View row) {
        // The long-press opens a menu dialog whose ll_items holds the choices; child 0 is the
        // removal.
        row.performLongClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(0).performClick();
    }

    @Test
    public void intimateFriendIsListedAndRemoved() throws Exception {
        RecyclerView list = open("dear_friend_fragment", 3);
        assertEquals("我的密友", text(activity.getWindow().getDecorView(), R.id.txt_top_center));
        // The 12 is the seeded intimacy from 701 to 702.
        assertEquals("亲密度12", text(row(list, "小鹿"), R.id.tv_intimacy));
        // the screen loads twice on first show (first load, then visible); the removal comes after both
        TestBackend.await(() -> backend.server().posted("ApiService/pageUsersByFilter").size() == 2);
        // The second load's answer is given time to be queued and is then applied, and the list is
        // laid out again. The removals then act on final rows, not rows a late rebind would
        // replace.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);

        // two removals sent before either answer lands: each takes away its own row
        String last = text(list.getChildAt(2), R.id.tv_nickname);
        remove(list.getChildAt(0));
        remove(list.getChildAt(1));
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals(last, text(list.getChildAt(0), R.id.tv_nickname));
        remove(list.getChildAt(0));
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
        // Once the last row is removed, the empty view is shown in place of the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty).getVisibility());

        // The empty view's button must start MainActivity with "chat" as its parameter.
        activity.findViewById(R.id.tv_to_chat).performClick();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.bravatro.assemble.activity.MainActivity", main.getComponent().getClassName());
        assertEquals("chat", main.getStringExtra(CoreActivity.EXTRA_PARAM));
    }

    @Test
    public void fanIsFollowedBack() {
        // Two fans: 703 is not followed back, so its button offers to follow; 702 is mutual, so
        // its button already reads followed.
        RecyclerView list = open("fans_fragment", 2);
        View fox = row(list, "阿狸");
        assertEquals("关注", text(fox, R.id.tv_follow));
        assertEquals("已关注", text(row(list, "小鹿"), R.id.tv_follow));
        fox.findViewById(R.id.tv_follow).performClick();
        // The request is awaited first; the poll then lays the list out again on each pass so the
        // rebound row shows its new label.
        TestBackend.await(() -> !backend.server().posted("ApiService/fetchBaseByIdInt").isEmpty());
        TestBackend.await(() -> {
            layout(list);
            return text(row(list, "阿狸"), R.id.tv_follow).equals("已关注");
        });
        JsonObject follow = backend.server().posted("ApiService/fetchBaseByIdInt").get(0);
        // The follow request carries the fan's id and flag 1; the unfollow test below expects flag
        // 0.
        assertEquals(703, follow.get("user_id").getAsInt());
        assertEquals(1, follow.get("flag").getAsInt());
    }

    @Test
    public void friendsAreTheMutualFollowsAndComeByPage() throws Exception {
        RecyclerView list = open("friends_fragment", 1);
        assertEquals("小鹿", text(list.getChildAt(0), R.id.tv_nickname));
        // Friend rows hide the follow button entirely.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_follow).getVisibility());

        // 21 个好友：第一页 20 个，上拉取下一页，下拉从第一页重来
        backend.stop();
        String ids = IntStream.range(800, 821).mapToObj(String::valueOf).collect(Collectors.joining(", "));
        backend = new SeededBackend("{'users': [{'id': 701, 'mobile': '13500000001', 'follows': [" + ids + "]}, "
                + IntStream.range(800, 821).mapToObj(id -> "{'id': " + id + ", 'follows': [701]}").collect(Collectors.joining(", ")) + "]}");
        TestBackend.login(backend.server(), "13500000001");
        // Only 20 of the 21 come back on the first page.
        RecyclerView friends = open("friends_fragment", 20);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // autoLoadMore and autoRefresh run through the layout's animation, so the clock is
        // advanced before the request can start.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.await(() -> friends.getAdapter().getItemCount() == 21);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 加载更多收起
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A refresh replaces the list with the first page instead of appending to it, so the count
        // drops from 21 back to 20.
        TestBackend.await(() -> friends.getAdapter().getItemCount() == 20);
    }

    @Test
    public void followIsCancelledFromTheList() {
        RecyclerView list = open("follow_fragment", 1);
        View deer = row(list, "小鹿");
        assertEquals("已关注", text(deer, R.id.tv_follow));
        deer.findViewById(R.id.tv_follow).performClick();
        TestBackend.await(() -> {
            layout(list);
            return text(row(list, "小鹿"), R.id.tv_follow).equals("关注");
        });
        // get(0) is the only such request in this test; flag 0 marks the unfollow.
        assertEquals(0, backend.server().posted("ApiService/fetchBaseByIdInt").get(0).get("flag").getAsInt());
    }
}

