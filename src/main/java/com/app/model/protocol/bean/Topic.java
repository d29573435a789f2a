/*
 * Adds one read-only content string to BaseProtocol, nothing more.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Topic extends BaseProtocol {

    private String content;

    public String getContent() {
        return content;
    }
}
