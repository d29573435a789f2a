/*
 * Immutable holder for an installed plugin's name, set once in the constructor.
 */
package com.app.plugin;

/**
 * 一个已装好的插件
 */
public class PluginB {
    private final String name;

    public PluginB(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
