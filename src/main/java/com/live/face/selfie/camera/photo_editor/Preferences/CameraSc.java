/*
 * Checks at run time whether the app already holds the camera permission, without ever asking the
 * user for it.
 */
package com.live.face.selfie.camera.photo_editor.Preferences;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CameraSc {
    /**
     * Tells whether the camera permission is granted.
     */
    public static boolean cameraAllowed(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
