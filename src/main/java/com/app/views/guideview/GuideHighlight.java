/*
 * Highlight mode for GuideBuilder; NOLIGHT turns off the dimmed background.
 */
package com.app.views.guideview;

/**
 * 引导的遮罩方式：NOLIGHT 不加遮罩（默认加一层半透明遮罩）
 */
public enum GuideHighlight {
    NOLIGHT
}
