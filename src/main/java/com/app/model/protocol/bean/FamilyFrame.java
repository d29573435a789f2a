/*
 * Describes one family frame by id, name and image URL; all three are read only, with no setters.
 */
package com.app.model.protocol.bean;

/**
 * 家族框：编号、名字和图片
 */
public class FamilyFrame {

    private String id;
    private String name;
    private String image_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }
}
