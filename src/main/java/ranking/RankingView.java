/*
 * Told whether the ranking is empty after each load, and which user's card to open.
 */
package ranking;

import com.app.model.protocol.bean.User;

import mvp.BaseView;

/**
 * 贡献榜弹窗：empty 为榜单是空的；点榜上的人打开资料卡
 */
public interface RankingView extends BaseView {
    void onDataLoaded(boolean empty);

    void showUserCard(User user);
}
