/*
 * Tests sharing a live item to friends from ShareSelectActivity. setUp seeds four users and two
 * tabs, then posts two chats so that user 20's recent contacts are 21 (newest) and 22. The test
 * stores a ShareParam in RuntimeData's temp data under "share" and passes that key as the intent
 * extra. It then waits for the recent tab, enters multi-select, picks the row for 22 and finishes.
 * Finally it checks that the third chat message posted goes to 22, carries the id, and that the
 * activity then closes.
 */
package k.i.w.i.share.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SeededBackend;
import backend.TestBackend;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.ShareParam;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import k.i.w.i.share.recent.RecentContactFragment;

/** Share to friends: multi-select recent contacts, then "完成(n)" sends the share to each as a chat message. */
@RunWith(RobolectricTestRunner.class)
public class ShareSelectActivityTest {

    private SeededBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new SeededBackend("{'users': [{'id': 20, 'mobile': '13600000009'}, {'id': 21, 'nickname': '小红', 'mobile': '13600000021'},"
                + " {'id': 22, 'nickname': '小明'}, {'id': 23, 'nickname': '小刚'}], 'answers': {'UserListApi/getUserListByPage':"
                + " {'tabs': [{'title': '最近联系', 'url': ''}, {'title': '好友', 'url': 'users/friends', 'index': 1}]}}}");
        // 最近联系人是私聊过的人，最近的在前：先给小明发，再收到小红的
        String red = TestBackend.login(backend.server(), "13600000021").getSid();
        String me = TestBackend.login(backend.server(), "13600000009").getSid();
        TestBackend.postAs(backend.server(), me, "ChatApi/sendChatMessage", "{'msg': {'receiver_id': 22, 'type': 'text', 'content': '在吗'}}");
        TestBackend.postAs(backend.server(), red, "ChatApi/sendChatMessage", "{'msg': {'receiver_id': 20, 'type': 'text', 'content': '你好'}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sharesToTheSelectedRecentContacts() throws InterruptedException {
        ShareParam param = new ShareParam();
        param.setType("live");
        param.setId("88");
        // ShareSelectActivity looks the param up in temp data by the key given in the intent, so
        // it must be stored before the activity is built.
        RuntimeData.getInstance().getTempData().put("share", param);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSelectActivity.class)
                .putExtra(CoreActivity.EXTRA_DATA_KEY, "share");
        ShareSelectActivity activity = Robolectric.buildActivity(ShareSelectActivity.class, intent).setup().get();
        // 标签在回调里才装进 ViewPager，页面要等下一次布局（时钟前进）才建出来
        TestBackend.await(() -> {
            // Each poll moves the clock 20 ms ahead, so the ViewPager's next layout runs and
            // creates the page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return activity.currentFragment instanceof RecentContactFragment
                    && ((RecentContactFragment) activity.currentFragment).adapter != null
                    && ((RecentContactFragment) activity.currentFragment).adapter.getItemCount() == 2;
        });
        RecentContactFragment recent = (RecentContactFragment) activity.currentFragment;
        // The most recent contact, 21, comes first, so row 1 is 22.
        assertEquals(21, recent.presenter.getList().get(0).getId());
        TextView right = activity.findViewById(R.id.btn_top_right);

        // The first click turns on multi-select, and the button then shows the count of selected
        // rows.
        right.performClick();
        assertEquals("完成(0)", right.getText().toString());
        RecyclerView list = recent.recyclerView;
        list.measure(0, 0);
        // The rows are created only by layout, and getChildAt needs them.
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        assertEquals("完成(1)", right.getText().toString());

        Thread.sleep(600); // 标题栏按钮过滤 500 毫秒内的重复点击
        right.performClick();
        TestBackend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 2 skips the two messages posted in setUp. The share is the third message posted.
        JsonObject message = backend.server().posted("ChatApi/sendChatMessage").get(2).getAsJsonObject("msg");
        assertEquals(22, message.get("receiver_id").getAsInt());
        // The content is a JSON string that carries the share id as "88".
        assertTrue(message.get("content").getAsString().contains("\"88\""));
        // The activity finishes after a short delay, so the clock is moved 200 ms ahead first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}
