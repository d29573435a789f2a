/*
 * A medal's name and icon URL, both read only, plus the fields inherited from BaseProtocol.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Medals extends BaseProtocol {

    private String name;
    private String icon_url;

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
