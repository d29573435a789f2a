/*
 * Read-only plugin update result; its only extra field is the optional tip popup.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.TipPopup;

/**
 * 插件更新检查的结果；有 tip_popup 时先显示提示
 */
public class PluginUpdateP extends BaseProtocol {

    private TipPopup tip_popup;

    public TipPopup getTip_popup() {
        return tip_popup;
    }
}
