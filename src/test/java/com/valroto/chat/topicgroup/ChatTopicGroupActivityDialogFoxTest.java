/*
 * Drives the topic group dialog through its three pages and checks what each row click posts on
 * EventBus. The test instance subscribes itself when it is built, so every CustomBus lands in
 * picked as its what code, a colon and the event's JSON. open seeds the temp data the dialog
 * reads, turns to a page and idles the looper. pickFirst waits until rows are bound before it
 * clicks. The SeededBackend answers the phrase and topic lists, and the voice reply is saved
 * through the API before any dialog opens.
 */
package com.valroto.chat.topicgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import backend.SeededBackend;
import backend.TestBackend;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.User;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.assemble.activity.FoxCommondWordsActivity;

/** The topic group dialog inserts a common phrase, sends a quick voice reply, picks a topic; "管理" opens the phrases. */
@RunWith(RobolectricTestRunner.class)
public class ChatTopicGroupActivityDialogFoxTest {

    private final SeededBackend backend = new SeededBackend("{'answers': {"
            + "'ApiService/submitFastWords': {'current_page': 1, 'total_page': 1, 'fast_words': [{'content': '你好呀'}]},"
            + "'ChatApi/getChatTopics': {'topic_tabs': [{'name': '破冰', 'category_id': '1', 'is_select': 1}],"
            + " 'topics': [{'content': '你平时喜欢做什么？'}]}}}");
    /**
     * Filled in the order the events arrive, so index 0 belongs to the first click; each entry
     * starts with the event's what code, e.g. "1:" for the phrase.
     */
    private final List<Object> picked = new ArrayList<>();

    public ChatTopicGroupActivityDialogFoxTest() throws Exception {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering before the next test instance registers keeps events from reaching the
        // instance of a finished test.
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onEvent(CustomBus bus) {
        picked.add(bus.getWhat() + ":" + new Gson().toJson(bus));
    }

    private ChatTopicGroupActivityDialogFox open(int page) {
        // The dialog finds its User through the key passed in EXTRA_DATA_KEY; show_quick_reply_tab
        // is set here, and the test then expects three pages.
        RuntimeData.getInstance().getTempData().put("topic", new Gson().fromJson("{'id': 31, 'show_quick_reply_tab': true}", User.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatTopicGroupActivityDialogFox.class)
                .putExtra(CoreActivity.EXTRA_DATA_KEY, "topic");
        ChatTopicGroupActivityDialogFox dialog = Robolectric.buildActivity(ChatTopicGroupActivityDialogFox.class, intent).setup().get();
        dialog.viewPager.setCurrentItem(page, false);
        // Running the queued page change and fragment creation means the chosen page's fragment
        // and list exist when open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void pickFirst(RecyclerView list) {
        // Measuring and laying out on every poll lets the list bind rows that arrive after the
        // backend answers; the loop ends once one child is bound.
        TestBackend.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1600);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).performClick();
    }

    @Test
    public void picksAPhraseAVoiceReplyAndATopic() {
        TestBackend.login(backend.server(), "13600000003");
        // Saved before the dialog opens, so the voice page loads this reply; its audio_url is what
        // the second event must carry.
        ServiceLocator.locateChatApi().addQuickReply("", "{'audio_url': '/data/r.m4a', 'duration': 2000}", new RequestDataCallback<>());

        ChatTopicGroupActivityDialogFox dialog = open(0);
        assertEquals(3, dialog.pagerAdapter.getCount());
        pickFirst(dialog.commonWordsFragment.recyclerView);
        // Picking a phrase closes the dialog, which is why each later pick opens a fresh one.
        assertTrue(dialog.isFinishing());

        pickFirst(open(1).quickVoiceReplyFragment.recyclerView);
        pickFirst(open(2).quickChatTopicFragment.recyclerView);
        // One event per click, in click order: phrase with code 1, voice reply with code 3, topic
        // with code 2.
        assertEquals(3, picked.size());
        assertTrue(picked.get(0).toString().startsWith("1:") && picked.get(0).toString().contains("你好呀"));
        assertTrue(picked.get(1).toString().startsWith("3:") && picked.get(1).toString().contains("/data/r.m4a"));
        assertTrue(picked.get(2).toString().startsWith("2:") && picked.get(2).toString().contains("你平时喜欢做什么？"));

        ChatTopicGroupActivityDialogFox manage = open(0);
        // The manage entry starts the phrases screen and closes the dialog as well.
        manage.managerText.performClick();
        assertEquals(FoxCommondWordsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(manage.isFinishing());
    }
}
