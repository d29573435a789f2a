/*
 * Holds the tab and the content to share for one tab page of the share picker, both fixed at
 * construction. It is Serializable so it can be passed as a whole, which only works if TabMenu and
 * ShareParam can be serialized as well.
 */
package params;

import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.TabMenu;

import java.io.Serializable;

/**
 * 分享选择页每个标签页的参数：标签与要分享的内容
 */
public class FragmentParams implements Serializable {

    private final TabMenu tabMenu;
    private final ShareParam shareParam;

    public FragmentParams(TabMenu tabMenu, ShareParam shareParam) {
        this.tabMenu = tabMenu;
        this.shareParam = shareParam;
    }

    public TabMenu getTabMenu() {
        return tabMenu;
    }

    public ShareParam getShareParam() {
        return shareParam;
    }
}
