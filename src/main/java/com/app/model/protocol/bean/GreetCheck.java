/*
 * Reports how many free messages remain after greeting, through a single getter.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class GreetCheck extends BaseProtocol {

    /**
     * 打过招呼后还剩的免费消息数
     */
    private int free_chat_num;

    public int getFree_chat_num() {
        return free_chat_num;
    }
}
