package com.app.model.protocol.bean;

/**
 * LevelInfo 的另一个名字
 */
public class Level extends LevelInfo {
}
