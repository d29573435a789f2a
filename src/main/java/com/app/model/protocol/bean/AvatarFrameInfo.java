package com.app.model.protocol.bean;

/**
 * 头像框
 */
public class AvatarFrameInfo {
}
