/*
 * A full-width dialog activity anchored to the bottom of the screen that offers quick inputs for a
 * chat with one user, on tabs for common words, an optional voice-reply tab and chat topics.
 * onCreateContent reads the User passed as the parameter, builds the pager and tab strip, then
 * selects the first page. Page changes route through showFragment, which keeps currentFragment and
 * the manager button's selected state in step with the visible tab. The manager button then acts
 * on whichever fragment is current.
 */
package com.valroto.chat.topicgroup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import clicklistener.NormalClickListener;

import com.app.dialog.BaseActivityDialog;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.flyco.tablayout.SlidingTabLayout;
import com.valroto.chat.topicgroup.commonwords.QuickCommonWordsFragmentFox;
import com.valroto.chat.topicgroup.quikvoice.QuickVoiceReplyFragmentFox;
import com.valroto.chat.topicgroup.topic.QuickChatTopicFragmentFox;

import app.api.ServiceLocator;

import tabpager.TabPagerAdapter;

public class ChatTopicGroupActivityDialogFox extends BaseActivityDialog {
    public LinearLayout rootLayout;
    public RelativeLayout rootContainer;
    public SlidingTabLayout slidingTabLayout;
    public ViewPager viewPager;
    public TextView managerText;     // 管理按钮

    /**
     * This is the tab that onManagerClick acts on. It is seeded by selectDefaultPage and
     * reassigned on each page selection, and it stays null if onCreateContent finishes early.
     */
    public Fragment currentFragment;

    public QuickCommonWordsFragmentFox commonWordsFragment;    // 常用语
    /**
     * This field stays null unless the user's show_quick_reply_tab flag is set.
     */
    public QuickVoiceReplyFragmentFox quickVoiceReplyFragment;    // 快捷语音
    public QuickChatTopicFragmentFox quickChatTopicFragment;    // 聊天话题

    public TabPagerAdapter pagerAdapter;

    @Override
    public int layoutId() {
        return R.layout.dialog_chat_topic_group_fox;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        User user = null;
        // The cast sits inside the try, so a parameter of the wrong type is logged and then
        // treated like a missing user.
        try {
            user = (User) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An absent user or an id of 0 or less closes the dialog before any view or fragment is
        // set up.
        if (user == null || user.getId() < 1) {
            finish();
            return;
        }
        rootLayout = findViewById(R.id.ll_root);
        rootContainer = findViewById(R.id.root_container);
        managerText = findViewById(R.id.tv_manager);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        commonWordsFragment = QuickCommonWordsFragmentFox.newInstance();
        pagerAdapter.addFragment(commonWordsFragment, "常用语");
        // The voice tab exists only when the user flag is set, so common words is always position
        // 0, topics come last and the tab count is 2 or 3.
        if (user.isShow_quick_reply_tab()) {
            quickVoiceReplyFragment = QuickVoiceReplyFragmentFox.newInstance();
            pagerAdapter.addFragment(quickVoiceReplyFragment, "快捷语音");
        }
        quickChatTopicFragment = new QuickChatTopicFragmentFox();
        Bundle topicArgs = new Bundle();
        // The topics fragment reads this id in its own onCreateContent to set its presenter's user
        // id, so the arguments are attached before the fragment enters the pager.
        topicArgs.putInt(QuickChatTopicFragmentFox.userIdArgKey, user.getId());
        quickChatTopicFragment.setArguments(topicArgs);
        pagerAdapter.addFragment(quickChatTopicFragment, "聊天话题");
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 is more than the 2 or 3 pages, so every tab stays created and keeps its
        // loaded list while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        slidingTabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // The position indexes the adapter's fragments in the order they were added.
                    // For example, when the voice tab is absent, position 1 is the topics
                    // fragment. A failed lookup is only logged and leaves currentFragment
                    // unchanged.
                    Fragment f = pagerAdapter.getFragments().get(position);
                    showFragment(f);
                } catch (Exception e) {
                    MLog.e("ChatTopicGroupActivityDialog ", "onPageSelected " + e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after the listener is attached. It sets currentFragment directly rather than
        // waiting for a page-change callback.
        selectDefaultPage();
        rootContainer.setOnClickListener(clickListener);
        rootLayout.setOnClickListener(clickListener);
        managerText.setOnClickListener(clickListener);
    }


    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int i = v.getId();
            // This branch is empty, so a click on the content layout does nothing. Only a click on
            // root_container closes the dialog.
            if (i == R.id.ll_root) {

            } else if (i == R.id.root_container) {
                finish();
            } else if (i == R.id.tv_manager) { // 管理按钮
                onManagerClick();
            }
        }
    };


    /**
     * The action depends on the type of currentFragment. On the common-words and voice tabs it
     * opens the host's matching screen and closes this dialog. On the topics tab it reloads the
     * first page of topics in place. When currentFragment is null, nothing happens.
     */
    public final void onManagerClick() {

        if (currentFragment instanceof QuickCommonWordsFragmentFox) {
            ServiceLocator.locateHost().openCommonWords();
            finish();
        } else if (currentFragment instanceof QuickChatTopicFragmentFox) { // 换一批
            ((QuickChatTopicFragmentFox) currentFragment).refreshTopics();
        } else if (currentFragment instanceof QuickVoiceReplyFragmentFox) {
            ServiceLocator.locateHost().openQuickReply("");
            finish();
        }
    }


    /**
     * The method returns early when the adapter holds no fragments. Otherwise common words, which
     * is always at index 0, becomes current.
     */
    public final void selectDefaultPage() {
        boolean noFragments = pagerAdapter.getFragments() == null || pagerAdapter.getFragments().isEmpty();
        if (noFragments) {
            return;
        }
        currentFragment = commonWordsFragment;
        viewPager.setCurrentItem(0, true);
        // The tab strip is updated explicitly so its indicator matches page 0 even if the pager
        // raises no page change.
        slidingTabLayout.onPageSelected(0);
    }

    /**
     * The selected state of the manager button is true only on the topics tab. Any other fragment,
     * including null, falls back to common words.
     */
    public final void showFragment(Fragment fragment) {
        if (fragment instanceof QuickVoiceReplyFragmentFox) {
            managerText.setSelected(false);
            currentFragment = quickVoiceReplyFragment;
        } else if (fragment instanceof QuickChatTopicFragmentFox) {
            managerText.setSelected(true);
            currentFragment = quickChatTopicFragment;
        } else {
            managerText.setSelected(false);
            currentFragment = commonWordsFragment;
        }

    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        // Together these make the dialog span the screen width and sit at the bottom edge.
        setFullWidth(true);
        setGravity(Gravity.BOTTOM);
    }
}
