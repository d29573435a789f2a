/*
 * Response holding the call options shown from a profile page, next to the shared error fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.DialogButton;

import java.util.List;

public class AbilitiesP extends BaseProtocol {

    /**
     * 资料页“通话”的选项（视频、语音）
     */
    private List<DialogButton> dialog;

    public List<DialogButton> getDialog() {
        return dialog;
    }
}
