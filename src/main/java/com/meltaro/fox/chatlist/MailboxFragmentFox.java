/*
 * Hosts the mailbox screen: a two-tab ViewPager with the chat list at index 0 and the dear-friend
 * list at index 1, plus a title bar and a new-follower tip. The field currentFragment records the
 * selected tab; the page listener, onAfterCreate and event 27 update it, and refreshChatList
 * reloads the list only while the chat tab is current. EventBus events drive the follower tip, tab
 * switching and list refreshes. Header buttons open the contacts page, the clear-unread dialog or
 * the rules URL.
 */
package com.meltaro.fox.chatlist;

import ui.MessageTarget;

import app.api.ApiFactory;
import app.api.ServiceLocator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseFragment;
import com.app.dialog.ChoiceDialog;
import com.app.dialog.DialogHelper;
import com.app.model.BaseRuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.flyco.tablayout.SlidingTabLayout;
import com.meltaro.fox.dearfriend.FOXDearFriendFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pager.TabPagerAdapter;

public class MailboxFragmentFox extends BaseFragment implements View.OnClickListener {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public View titleView;
    public ChatListFragmentFox chatListFragment;
    public FOXDearFriendFragment dearFriendFragment;
    public TabPagerAdapter pagerAdapter;
    public TextView tvFansTip;
    /**
     * Stays null until onAfterCreate; refreshChatList and event 27 read it to tell which tab is
     * shown.
     */
    public BaseFragment currentFragment = null;

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 exist; each branch also swaps the header controls, showing
            // the message-end area for chats and the question icon for the dear-friend tab.
            if (position == 0 && chatListFragment != null) {
                setVisibility(R.id.rl_message_end, View.VISIBLE);
                setVisibility(R.id.iv_question, View.GONE);
                currentFragment = chatListFragment;

            } else if (position == 1 && dearFriendFragment != null) {
                setVisibility(R.id.rl_message_end, View.GONE);
                setVisibility(R.id.iv_question, View.VISIBLE);
                currentFragment = dearFriendFragment;
            }
        }

    };

    public void refreshChatList() {
        // Skips the refresh when the dear-friend tab is current or when the chat fragment is not
        // yet attached.
        if (currentFragment instanceof ChatListFragmentFox
                && chatListFragment.isAdded()) {
            chatListFragment.refreshList();
        }
    }

    public void showClearUnreadDialog() {

        ChoiceDialog choiceDialog = new ChoiceDialog(activity, R.layout.dialog_reset_msg_unred_count_general, "clear", new ChoiceDialog.ChoiceDialogListener() {
            @Override
            public void onConfirm(String s, String extra) {
                // Confirming clears every stored unread count first, then reloads the list so it
                // shows the cleared counts.
                ChatListDM.resetAllUnreadCount();
                refreshChatList();
            }

            @Override
            public void onCancel(String extra) {

            }

            @Override
            public void onNeutral(String extra) {
                DialogHelper.onNeutral(this, extra);
            }
        });
        choiceDialog.setTitle("是否忽略所有未读提醒？");
        choiceDialog.setMessage("消息的未读消息红点会清除，忽略未读不会删除你的聊天记录");
        choiceDialog.show();
    }

    @Override
    public void addViewAction() {
        viewPager.addOnPageChangeListener(pageChangeListener);
        findViewById(R.id.iv_question).setOnClickListener(this);
        findViewById(R.id.iv_clear_msg).setOnClickListener(this);
        findViewById(R.id.iv_contact_person).setOnClickListener(this);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Whether the clear-unread button is visible depends on the current user's isMan() result.
        setVisibility(R.id.iv_clear_msg, BaseRuntimeData.getInstance().getUser().isMan());
        // Tab 0, the tab layout and currentFragment are set directly here rather than through the
        // page listener.
        viewPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);
        currentFragment = chatListFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_contact_person) {
            ServiceLocator.locateHost().openFragment("dear_friend_fragment");
        } else if (v.getId() == R.id.iv_clear_msg) {
            showClearUnreadDialog();
        } else if (v.getId() == R.id.iv_question) {
            ApiFactory.getDialogApi().locateAppHost().openUrl("url://m/intimacy/rule");
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super.onCreateContent and before any of the findViewById
        // lookups below.
        setContentView(R.layout.fragment_mailbox_fox);
        super.onCreateContent(savedInstanceState);
        // This registration is paired with the unregister in onDestroy, and both subscriber
        // methods below depend on it.
        EventBus.getDefault().register(this);
        titleView = findViewById(R.id.rl_title);
        tabLayout = findViewById(R.id.sliding_tab_layout);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        chatListFragment = new ChatListFragmentFox();
        // Insertion order fixes the tab indices, with the chat list first and dear friend second,
        // which matches the positions checked in pageChangeListener.
        pagerAdapter.addFragment(chatListFragment, getString(R.string.message));
        dearFriendFragment = new FOXDearFriendFragment();
        pagerAdapter.addFragment(dearFriendFragment, getString(R.string.dear_friend));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tvFansTip = findViewById(R.id.tv_fans_tip);
        if (ServiceLocator.locateApi().currentUser().getNew_follow_me_num() > 0) {
            tvFansTip.setVisibility(View.VISIBLE);
        }
        refreshFansTip();
        MessageTarget.getInstance().bind(getActivity(), titleView);
        setNeedStatistical(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer what) {
        // Integer events: 10 recomputes the follower tip, 38 hides it and 37 shows it without
        // checking the count, and 27 returns to the chat tab.
        if (what == 10) {
            refreshFansTip();
        } else if (what == 38) {
            setVisibility(R.id.tv_fans_tip, View.INVISIBLE);
        } else if (what == 37) {
            setVisibility(R.id.tv_fans_tip, View.VISIBLE);
        } else if (what == 27) {
            // switch back to the chat list tab unless it is already shown
            if (currentFragment instanceof ChatListFragmentFox) {
                return;
            }
            viewPager.setCurrentItem(0, true);
            tabLayout.onPageSelected(0);
            currentFragment = chatListFragment;
        }

    }

    @Subscribe
    public void onEventMainThread(ChatListDM chat) {
        refreshChatList();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Only the change to visible is passed on, and only to child tabs that are BaseFragment
        // instances and currently added.
        if (isVisible) {
            if (pagerAdapter != null) {
                for (Fragment baseFragment : pagerAdapter.getFragments()) {
                    if (baseFragment instanceof BaseFragment && baseFragment.isAdded()) {
                        ((BaseFragment) baseFragment).onFragmentVisibleChange(isVisible);
                    }
                }
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the tip keeps its space; a follow count of 3 shows the
     * tip and a count of 0 hides it.
     */
    public final void refreshFansTip() {
        setVisibility(R.id.tv_fans_tip, ServiceLocator.locateApi().currentUser().getNew_follow_me_num() > 0
                ? View.VISIBLE : View.INVISIBLE);
    }
}
