/*
 * Launcher screen. onCreate records the launch for the rate timer, then calls CalledClass.RateUs.
 * pickPhoto asks the system for an image, and onActivityResult passes the chosen Uri to
 * EditActivity as its intent data.
 */
package com.live.face.selfie.camera.photo_editor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.live.face.selfie.camera.photo_editor.R;
import com.live.face.selfie.camera.photo_editor.app.CalledClass;
import com.live.face.selfie.camera.photo_editor.customlibs.rateme.RateMeDialogTimer;

/**
 * The launcher: counts the launch for the rate prompt, and opens a picked picture in the editor.
 */
public class MainActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to recognise the answer to pickPhoto.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RateMeDialogTimer.onStart(this);
        CalledClass.RateUs(this);
    }

    /**
     * Takes a View so it can be bound as a click handler.
     */
    public void pickPhoto(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request or a missing intent opens nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(this, EditActivity.class).setData(data.getData()));
        }
    }
}
