/*
 * Tests the customer-service chat reached through the router's openChat. One logged-in user sends
 * text, a voice recording, a picked image and a dice roll, then reopens the chat, reads the four
 * messages back from the server, plays the voice and pulls for older history. open() builds the
 * activity from the router's intent and waits until the title text appears before returning. The
 * presenter's message count is the sync point after each send, because every send goes through the
 * backend asynchronously.
 */
package k.i.w.i.m.chat.au;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import k.i.w.i.m.assemble.activity.KiwiSystemChatActivity;

/** The customer-service chat opened through the router: text, voice, image, dice, history. */
@RunWith(RobolectricTestRunner.class)
public class KiwiSystemChatWidgetAuthTest {

    private final SeededBackend backend = new SeededBackend("{}");

    /**
     * The field initializer can throw a checked Exception, and Java requires every constructor of
     * the class to declare it, hence this empty constructor with its throws clause.
     */
    public KiwiSystemChatWidgetAuthTest() throws Exception {
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private KiwiSystemChatWidgetAuth open() {
        // The form names user id 2, and its other two values are empty strings.
        ServiceLocator.locateHost().openChat(new UserForm(2, "", ""));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<KiwiSystemChatActivity> controller = Robolectric.buildActivity(KiwiSystemChatActivity.class, intent).setup();
        KiwiSystemChatWidgetAuth widget = controller.get().findViewById(R.id.widget);
        TestBackend.await(() -> "在线客服".equals(((TextView) widget.findViewById(R.id.txt_top_center)).getText().toString()));
        return widget;
    }

    private static void await(KiwiSystemChatWidgetAuth widget, int count) {
        TestBackend.await(() -> widget.presenter.getMessages().size() == count);
    }

    @Test
    public void sendsTextVoiceImageAndDiceAndReadsThemBack() throws InterruptedException {
        TestBackend.login(backend.server(), "13600000001");
        KiwiSystemChatWidgetAuth widget = open();

        widget.chatInput.getEtContent().setText("你好，在吗");
        widget.findViewById(R.id.tv_send).performClick();
        await(widget, 1);
        // A successful send must also clear the input field.
        assertEquals("", widget.chatInput.getEtContent().getText().toString());

        widget.findViewById(R.id.iv_voice).performClick();
        View record = widget.findViewById(R.id.btn_voice);
        assertEquals(View.VISIBLE, record.getVisibility());
        // Touch down, advance the main looper clock by 1500 ms, then touch up, so the recorded
        // voice message lasts at least 1500 ms.
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        await(widget, 2);
        ChatMsgDM voice = widget.presenter.getMessage(1);
        assertTrue(voice.isAudio() && voice.getDuration() >= 1500);

        LocalMedia picked = new LocalMedia();
        picked.setPath("/sdcard/DCIM/a.jpg");
        // Builds the intent the picture picker would return. Passing it to onActivityResult with
        // RESULT_OK must send the local path as an image whose big url equals that path.
        Intent result = PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked)));
        widget.onActivityResult(15, Activity.RESULT_OK, result);
        await(widget, 3);
        assertEquals("/sdcard/DCIM/a.jpg", widget.presenter.getMessage(2).getImage().getBig_url());

        Thread.sleep(900); // 发送和游戏共用的防连点间隔
        widget.findViewById(R.id.iv_show_bottom).performClick();
        GridView more = widget.findViewById(R.id.gv_more_panel);
        // Position 4 of the more panel is the entry whose message result must be a single digit
        // from 1 to 6.
        more.getAdapter().getView(4, null, more).performClick();
        await(widget, 4);
        assertTrue(widget.presenter.getMessage(3).getResult().matches("[1-6]"));

        // 重新打开：历史从服务器读回；点语音播放
        widget.getActivity().finish();
        KiwiSystemChatWidgetAuth again = open();
        await(again, 4);
        // ShadowMediaPlayer plays only data sources that have registered media info, so the voice
        // url is registered with 1500 ms before its bubble is clicked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAudio_url()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        RecyclerView list = again.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        // Adapter position 1 is the voice message, the second of the four sent.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_bubble).performClick();
        assertTrue(again.audioPlayer.isPlaying(voice.getAudio_url()));

        // 下拉：要比最早一条更早的消息
        again.smartRefreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A pull to refresh must send the id of the oldest message shown as the tag of a history
        // request, so that the server returns only earlier messages.
        String oldest = String.valueOf(again.presenter.getMessage(0).getId());
        TestBackend.await(() -> backend.server().posted("ChatApi/getChatHistory").stream().anyMatch(m -> oldest.equals(m.get("tag").getAsString())));
    }
}
