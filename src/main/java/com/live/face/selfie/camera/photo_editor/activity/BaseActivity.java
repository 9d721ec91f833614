/*
 * Shared parent of the screens. onCreate stores the activity itself in a protected field for
 * subclasses, and checkForConsent keeps only its banner type for later use.
 */
package com.live.face.selfie.camera.photo_editor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

/**
 * Base of the app's screens: keeps the context and the banner type.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected int mTypeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass code runs, because subclasses call super.onCreate first.
        context = this;
    }

    /**
     * Consent is the ad service's: only the banner type is kept.
     */
    public void checkForConsent(Activity activity, int typeBanner, ViewGroup bannerContainer) {
        mTypeBanner = typeBanner;
    }
}
