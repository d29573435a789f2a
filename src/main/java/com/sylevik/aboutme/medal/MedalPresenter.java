/*
 * Fetches one user's medals for a MedalView. loadMedals shows progress and requests the medal page
 * for the id; the callback ends the progress, then either shows the list or toasts the error
 * reason.
 */
package com.sylevik.aboutme.medal;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.MedalsListP;

import java.util.ArrayList;

import app.api.ServiceLocator;
import image.BasePresenter;
import mvp.BaseView;

/**
 * 加载某个用户的勋章
 */
public class MedalPresenter extends BasePresenter {

    private final MedalView view;

    public MedalPresenter(MedalView view) {
        this.view = view;
    }

    public void loadMedals(int userId) {
        view.showProgress();
        ServiceLocator.locateApi().pageMedals(String.valueOf(userId), new MedalsListP(), new RequestDataCallback<MedalsListP>() {
            @Override
            public void dataCallback(MedalsListP data) {
                // Runs before any check, so progress ends on every reply, including rejected ones.
                view.requestDataFinish();
                if (!checkCallbackData(data, true)) {
                    return;
                }
                if (data.isErrorNone()) {
                    // A null medal list becomes an empty one, so the view gets its empty state
                    // instead of null.
                    view.showMedals(data.getMedals() == null ? new ArrayList<>() : data.getMedals());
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
