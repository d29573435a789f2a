/*
 * View contract for the medal wall: BaseView plus one call that receives the loaded medals.
 */
package com.sylevik.aboutme.medal;

import com.app.model.protocol.bean.Medals;

import java.util.List;

import mvp.BaseView;

public interface MedalView extends BaseView {

    void showMedals(List<Medals> medals);
}
