/*
 * Callbacks FamilyPresenter uses to show one family, a raw family list, the empty state, load
 * completion, and banners tagged with the type they were requested for.
 */
package app.family;

import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;

import java.util.List;

import mvp.BaseView;

public interface FamilyView extends BaseView {

    /**
     * 绑定家庭
     */
    void showFamily(Family f);

    /**
     * 家庭列表
     */
    void showFamilyList(FamilyListP list);

    /**
     * 为空
     */
    void showEmpty();

    /**
     * 加载完成
     */
    void showFamilyLoaded();

    /**
     * 展示Banner
     */
    void showBanners(List<Banner> banners, String type);
}
