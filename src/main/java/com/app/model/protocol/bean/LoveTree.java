package com.app.model.protocol.bean;

/**
 * 聊天里的爱情树信息（客服聊天不显示）
 */
public class LoveTree {
}
