/*
 * Relationship page that picks one list from the string form of the page parameter: follow, fans,
 * friends or dear friend, each with its own title and fragment. A back button finishes the page.
 * An unknown key sets a general title and leaves the content empty. A known key adds its fragment
 * into fl_relationship, on first creation only.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.activity.BaseActivity;
import com.meltaro.fox.dearfriend.FOXDearFriendFragment;
import com.meltaro.fox.fans.FOXFansFragment;
import com.meltaro.fox.friends.FOXFriendsFragment;
import com.meltaro.fox.myfollow.FOXMyFollowFragment;

import click.NormalClickListener;

import k.i.w.i.m.assemble.R;

/**
 * 亲密关系：页面参数选列表——follow_fragment 关注，fans_fragment 粉丝，friends_fragment 好友，
 * dear_friend_fragment 密友
 */
public class KiwiRelationshipActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_relationship);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
        // String.valueOf turns a null parameter into the text "null". That matches no key, so the
        // code falls to the else branch instead of throwing.
        String key = String.valueOf(getParam());
        Fragment fragment;
        if ("follow_fragment".equals(key)) {
            setTitle(R.string.title_my_follow);
            fragment = new FOXMyFollowFragment();
        } else if ("fans_fragment".equals(key)) {
            setTitle(R.string.title_fans);
            fragment = new FOXFansFragment();
        } else if ("friends_fragment".equals(key)) {
            setTitle(R.string.title_friends);
            fragment = new FOXFriendsFragment();
        } else if ("dear_friend_fragment".equals(key)) {
            setTitle(R.string.title_dear_friend);
            fragment = new FOXDearFriendFragment();
        } else {
            setTitle(R.string.title_relationship);
            // Returns before the transaction, so nothing is added to fl_relationship and the page
            // shows only its title bar.
            return;
        }
        // On recreation the fragment manager restores the earlier fragment, and the new instance
        // built above is left unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_relationship, fragment).commitNow();
        }
    }
}
