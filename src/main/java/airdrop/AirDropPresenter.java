/*
 * Presenter for the airdrop dialog. setScene and setSceneId supply the request keys. updateLevel
 * fetches one level's data, saves its progress and winners, then tells the view. The adapter reads
 * the saved winners, and isNotBoomed reads the saved progress.
 */
package airdrop;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Level;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 空投弹窗：按场景（room）和场景 id（房间 id）取某一级空投的进度、奖励和中奖的人
 */
public class AirDropPresenter extends BasePresenter {
    private final AirDropView view;
    private final List<User> users = new ArrayList<>();
    private String scene = "";
    private String sceneId = "";
    /**
     * Starts as an empty object so getUserInfo works before setActivities.
     */
    private AirDropActivities activities = new AirDropActivities();
    private int progress;

    public AirDropPresenter(AirDropView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setActivities(AirDropActivities activities) {
        this.activities = activities;
    }

    public AirDropActivities getActivities() {
        return activities;
    }

    /**
     * 房间当前的空投等级
     */
    public Level getUserInfo() {
        Level info = new Level();
        // Never below 1: a level of 0 or less becomes 1.
        info.setLevel(Math.max(1, activities.getLevel()));
        return info;
    }

    /**
     * 选中的这一级还没引爆（进度不到 100）
     */
    public boolean isNotBoomed() {
        // progress is 0 before any load, so this is true until a result arrives.
        return progress < 100;
    }

    public List<User> getUsers() {
        return users;
    }

    public void updateLevel(int level) {
        // Scene and scene id must be set first, or the request is sent with empty strings.
        ServiceLocator.locateApi().fetchAirDropList(scene, sceneId, String.valueOf(level), new RequestDataCallback<AirDropListP>() {
            @Override
            public void dataCallback(AirDropListP result) {
                // Failed or error results change nothing and send nothing to the view.
                if (checkCallbackData(result, true) && result.isErrorNone()) {
                    progress = result.getProgress_bar();
                    // Replaced, not merged: a result with no users leaves the list empty.
                    users.clear();
                    if (result.getUsers() != null) {
                        users.addAll(result.getUsers());
                    }
                    view.onAirDropLoaded(result);
                }
            }
        });
    }

    public void jumpToRule(String url) {
        getRouter().openUrl(url);
    }
}
