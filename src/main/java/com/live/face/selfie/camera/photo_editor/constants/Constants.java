/*
 * Shared image loader options, passed by EditActivity when it loads a sticker bitmap to paint onto
 * the picture.
 */
package com.live.face.selfie.camera.photo_editor.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constants {
    /**
     * Options for the sticker images, kept in memory.
     */
    public static final DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
}
