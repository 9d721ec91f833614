package com.live.face.selfie.camera.photo_editor.customlibs.rateme;

/**
 * Base for the app's rating listeners, which supply the methods.
 */
public abstract class DefaultOnRatingListener implements OnRatingListener {
}
