/*
 * Response whose one extra field is the address of the realtime connection.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class CometUrl extends BaseProtocol {

    /**
     * 实时消息长连接的地址
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
