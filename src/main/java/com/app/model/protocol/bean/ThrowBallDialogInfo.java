/*
 * Adds a read-only describe text and dialog_id string to BaseProtocol; no setters exist.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class ThrowBallDialogInfo extends BaseProtocol {

    private String describe;
    private String dialog_id;

    public String getDescribe() {
        return describe;
    }

    public String getDialog_id() {
        return dialog_id;
    }
}
