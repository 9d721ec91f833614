/*
 * An immutable pair of a drawable id and a title for one bottom menu entry.
 */
package com.live.face.selfie.camera.photo_editor.model;

/**
 * One bottom menu item: a drawable id and a title.
 */
public class BottomMenuModel {
    private int image;
    private String title;

    public BottomMenuModel(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
