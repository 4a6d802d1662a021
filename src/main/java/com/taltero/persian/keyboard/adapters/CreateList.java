package com.taltero.persian.keyboard.adapters;

/**
 * Plain holder pairing a title with an image id; both stay null until set.
 */
public class CreateList {
    private String image_title;
    private Integer image_id;

    public String getImage_title() {
        return image_title;
    }

    public void setImage_title(String android_version_name) {
        this.image_title = android_version_name;
    }

    public Integer getImage_ID() {
        return image_id;
    }

    public void setImage_ID(Integer android_image_url) {
        this.image_id = android_image_url;
    }

}
