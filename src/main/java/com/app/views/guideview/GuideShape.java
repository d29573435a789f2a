/*
 * Guide shapes; GuideBuilder only checks for NOLIGHT, which turns off dimming.
 */
package com.app.views.guideview;

/**
 * 高亮处的形状；NOLIGHT 为不挖空高亮处
 */
public enum GuideShape {
    NOLIGHT, RECTANGLE, CIRCLE
}
