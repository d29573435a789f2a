/*
 * Loads the current user's guard list of one type for a GuardView. The type is set on the request
 * model and the id comes from getCurrentUser; the reply either shows the list or toasts the error
 * reason.
 */
package com.sylevik.guard.guards;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GuardListP;

import java.util.ArrayList;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 加载当前用户的守护关系（GuardInfo.MY_GUARD 我守护的人 / GuardInfo.GUARD_ME 守护我的人）
 */
public class GuardPresenter extends BasePresenter {

    private final GuardView view;

    public GuardPresenter(GuardView view) {
        this.view = view;
    }

    public void loadGuards(int guardType) {
        GuardListP model = new GuardListP();
        model.setType(guardType);
        ServiceLocator.locateApi().pageGuards(String.valueOf(getCurrentUser().getId()), model, new RequestDataCallback<GuardListP>() {
            @Override
            public void dataCallback(GuardListP data) {
                // Runs before the data check so progress always ends; the reply is dropped when
                // checkCallbackData returns false.
                view.requestDataFinish();
                if (!checkCallbackData(data, true)) {
                    return;
                }
                if (data.isErrorNone()) {
                    // A null guard list becomes an empty one, so the view shows its no-guard
                    // state.
                    view.showGuards(data.getGuards() == null ? new ArrayList<>() : data.getGuards());
                } else {
                    view.showToast(data.getError_reason());
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
