/*
 * View contract for guard lists: BaseView plus one call that receives the loaded guards.
 */
package com.sylevik.guard.guards;

import com.app.model.protocol.bean.GuardInfo;

import java.util.List;

import mvp.BaseView;

public interface GuardView extends BaseView {

    void showGuards(List<GuardInfo> guards);
}
