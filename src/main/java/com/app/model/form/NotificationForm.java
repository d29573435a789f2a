/*
 * Holds public title and content fields for a notification, with no logic.
 */
package com.app.model.form;

/**
 * 通知栏显示的内容
 */
public class NotificationForm extends Form {
    public String title;
    public String content;
}
