/*
 * Builds a four-tab home screen. Each tab button, found through TAB_IDS, calls selectTab with its
 * index, which marks that button selected and swaps fragments in the content area. Fragments are
 * created on first selection and afterwards hidden and shown rather than replaced, so each one
 * keeps its state. Which fragment the me tab gets depends on whether the host reports the auth
 * version.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.activity.BaseActivity;
import com.app.core.R;
import com.valroto.yuanfen.FoxYuanFenTabFragment;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import com.meltaro.fox.chatlist.MailboxFragmentFox;
import k.i.w.i.m.live.tab.LiveTabsFragmentKiwi;
import k.i.w.i.m.person.FoxPersonFragment;
import k.i.w.i.m.person.HYPersonFragmentViewAuth;

/**
 * 主页：底部四个标签（缘分、直播、消息、我），每个标签的页面放在内容区
 */
public class MainActivity extends BaseActivity {

    public static final int TAB_YUANFEN = 0;
    public static final int TAB_LIVE = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_ME = 3;

    /**
     * The order must match the TAB_ constants, because one index is used for both this array and
     * tabs.
     */
    private static final int[] TAB_IDS = {R.id.tab_yuanfen, R.id.tab_live, R.id.tab_message, R.id.tab_me};

    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means nothing is selected yet, so the first selectTab always runs and hides nothing.
     */
    private int currentTab = -1;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void addViewAction() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        selectTab(TAB_YUANFEN);
    }

    /**
     * 切换到第 index 个标签：选中的标签变色，它的页面显示在内容区
     */
    public void selectTab(int index) {
        // A repeat tap on the current tab returns early, leaving the fragments and the saved
        // tab_live flag untouched.
        if (index == currentTab) {
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && tabs[currentTab] != null) {
            transaction.hide(tabs[currentTab]);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            if (tabs[index] != null) {
                transaction.add(R.id.fl_content, tabs[index]);
            }
        } else {
            transaction.show(tabs[index]);
        }
        // commitNow applies the transaction at once, so the fragments on screen match currentTab
        // when this method returns.
        transaction.commitNow();
        currentTab = index;
        // 直播列表回到前台时，只在直播标签选中时恢复
        ApiFactory.getDialogApi().save("tab_live", index == TAB_LIVE);
    }

    /**
     * 第 index 个标签的页面
     */
    private Fragment createTab(int index) {
        switch (index) {
            case TAB_YUANFEN:
                return new FoxYuanFenTabFragment();
            case TAB_LIVE:
                return new LiveTabsFragmentKiwi();
            case TAB_MESSAGE:
                return new MailboxFragmentFox();
            case TAB_ME:
                return ServiceLocator.locateHost().isAuthVersion() ? new HYPersonFragmentViewAuth() : new FoxPersonFragment();
            default:
                return null;
        }
    }

    /**
     * 消息标签里的聊天列表是否正显示
     */
    public boolean isChatListVisible() {
        // The result depends only on the selected tab index, not on the fragment's own state.
        return currentTab == TAB_MESSAGE;
    }
}
