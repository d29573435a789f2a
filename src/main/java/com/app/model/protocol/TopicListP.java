package com.app.model.protocol;

public class TopicListP extends BaseProtocol {
}
