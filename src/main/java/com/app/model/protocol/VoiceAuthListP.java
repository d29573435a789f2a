/*
 * Read-only list of users waiting for approval, null unless filled.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * 语音房待审核的上麦申请人
 */
public class VoiceAuthListP extends BaseProtocol {

    private List<User> users;

    public List<User> getUsers() {
        return users;
    }
}
