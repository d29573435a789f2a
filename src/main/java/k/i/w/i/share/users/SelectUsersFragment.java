/*
 * Creates a RecentContactFragment subclass whose tab and share parameters are packed into
 * FragmentParams; listing, selecting and sharing are all inherited unchanged.
 */
package k.i.w.i.share.users;

import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.TabMenu;

import k.i.w.i.share.recent.RecentContactFragment;
import params.FragmentParams;

/**
 * 分享选择页里有地址的标签：列出该地址给出的用户，选择与分享同最近联系人
 */
public class SelectUsersFragment extends RecentContactFragment {

    public static SelectUsersFragment newInstance(TabMenu tabMenu, ShareParam shareParam) {
        SelectUsersFragment instance = new SelectUsersFragment();
        instance.setParams(new FragmentParams(tabMenu, shareParam));
        return instance;
    }
}
