package com.app.model.protocol.bean;

/**
 * 菜单项（“我的”页等）
 */
public class AppMenu {
}
