package com.app.model.protocol.bean;

/**
 * 页面片段交给所在页面处理的自定义事件
 */
public class CustomBus {
}
