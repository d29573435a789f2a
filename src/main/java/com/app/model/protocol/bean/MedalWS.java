/*
 * A medal change message that carries only its upgrade details.
 */
package com.app.model.protocol.bean;

/**
 * 勋章变化的实时消息
 */
public class MedalWS {

    private LevelUpgradeInfo upgrade_info;

    public LevelUpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }
}
