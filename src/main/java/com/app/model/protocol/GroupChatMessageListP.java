package com.app.model.protocol;

public class GroupChatMessageListP extends BaseProtocol {
}
