package com.app.util;

/**
 * 常量
 */
public class BaseConst {

    /**
     * 声网（RTC）应用 id，由系统属性 app.agora.id 给出
     */
    public static final String AGORA_APP_ID = System.getProperty("app.agora.id", "");
}
