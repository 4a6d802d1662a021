/*
 * Holds one image title and one image id in a plain bean with getters and setters; nothing is
 * computed or checked.
 */
package com.taltero.persian.keyboard.adapters;

public class CreateList {
    private String image_title;
    private Integer image_id;

    public String getImage_title() {
        return image_title;
    }

    public void setImage_title(String image_title) {
        this.image_title = image_title;
    }

    public Integer getImage_ID() {
        return image_id;
    }

    public void setImage_ID(Integer image_id) {
        this.image_id = image_id;
    }

}
