/*
 * Requests write access to external storage from an activity only when it is missing. The user's
 * answer comes back to the activity under REQUEST_STORAGE.
 */
package com.live.face.selfie.camera.photo_editor.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {
    /**
     * Lets the activity's permission result handler recognise this request.
     */
    public static final int REQUEST_STORAGE = 1;

    /**
     * Asks for the storage permission when it is not granted.
     */
    public static void verifyPermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }
}
