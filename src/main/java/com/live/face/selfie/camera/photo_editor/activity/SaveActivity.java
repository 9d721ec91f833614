/*
 * Shows a finished picture read from the file path in the "picture_path" intent extra, and offers
 * actions to share it, open the home screen, rate the app or show ads. Layout buttons call
 * myActions, which dispatches on the clicked view's id. To share, getImageUri first inserts the
 * bitmap into the MediaStore image collection to get a content Uri. Back navigation, from the back
 * button and the hardware back key, goes through showdialog. Its choice depends on the static
 * rate_type and on is_return_to_activity, which onPause sets and onResume clears.
 */
package com.live.face.selfie.camera.photo_editor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.live.face.selfie.camera.photo_editor.Preferences.CameraSc;
import com.live.face.selfie.camera.photo_editor.R;
import com.live.face.selfie.camera.photo_editor.app.Ads;
import com.live.face.selfie.camera.photo_editor.app.CalledClass;
import com.live.face.selfie.camera.photo_editor.permission.PermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity {
    /**
     * Static, so every instance and every later launch share it. When it is -1, the next back
     * action resets it to 1 and shows the interstitial through Ads instead of the rate prompt.
     */
    public static int rate_type = 1;
    ImageView picture;
    Bitmap bitmap;
    private InterstitialAd mInterstitialAd;
    /**
     * When true, showdialog does nothing unless rate_type is -1, so a back action is ignored.
     */
    private Boolean is_return_to_activity = false;
    private Ads ads;
    private Boolean is_ads_loaded = false;
    LinearLayout noAds;
    LinearLayout ads_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        checkForConsent(this, 0, null);
        picture = findViewById(R.id.picture);
        Intent intent = getIntent();
        ads = new Ads(this);

        noAds = findViewById(R.id.no_ads);
        ads_banner = findViewById(R.id.ads_banner);
        // Decided once per creation: with a network the banner container is shown, otherwise the
        // no-ads layout.
        if (isNetworkConnected()) {
            noAds.setVisibility(View.GONE);
            ads_banner.setVisibility(View.VISIBLE);
        } else {
            noAds.setVisibility(View.VISIBLE);
            ads_banner.setVisibility(View.GONE);
        }
        // loadImage returns null for a missing or undecodable file. In that case the view stays
        // empty and the share and Instagram actions do nothing.
        bitmap = loadImage(intent.getStringExtra("picture_path"));

        if (bitmap != null) {
            picture.setImageBitmap(bitmap);
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts any active network info as connected.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * A null Uri means the MediaStore insert failed, and then no chooser opens.
     */
    private void shareImage(Uri contentUri) {
        if (contentUri != null) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(sharingIntent, "Share Image Using"));
        }
    }

    /**
     * Each call creates and loads a new interstitial and shows it as soon as it loads. A failed
     * load is not retried.
     */
    public void showInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Each call adds a new entry titled "Image" to the device's image collection, so sharing twice
     * stores two copies. It returns null when the insert yields no path.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        if (path == null || path.isEmpty())
            return null;
        return Uri.parse(path);
    }

    /**
     * pictureFilePath must not be null: the File constructor throws on null. decodeFile may still
     * return null for a file that exists but cannot be decoded.
     */
    private Bitmap loadImage(String pictureFilePath) {
        File imgFile = new File(pictureFilePath);
        if (imgFile.exists()) {
            return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }
        return null;

    }

    /**
     * Neither back route finishes the activity directly. Leaving depends on what showdialog does.
     */
    public void back(View view) {
        showdialog();
    }

    @Override
    public void onBackPressed() {
        showdialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only once per process.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        CameraSc.cameraAllowed(this);
        Log.e(getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        mTypeBanner = 0;
        // Re-enables the rate prompt for the next back action.
        is_return_to_activity = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing while is_ads_loaded is false sets the flag. Until onResume clears it, showdialog
        // skips the rate prompt unless rate_type is -1.
        if (!is_ads_loaded) {
            is_return_to_activity = true;
        }
    }

    /**
     * Three outcomes: rate_type -1 leads to the interstitial; otherwise, if is_return_to_activity
     * is false, the rate prompt is shown; otherwise nothing happens.
     */
    private void showdialog() {
        if (rate_type == -1) {
            rate_type = 1;
            ads.showInterstitial(MainActivity.class);
        } else if (!is_return_to_activity) {
            try {
                CalledClass.showRateMe(SaveActivity.this);
            } catch (Exception e) {
                // If the rate prompt throws, this screen falls back to MainActivity and closes
                // itself.
                startActivity(new Intent(SaveActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    public void instagram(View view) {
        // A non-null launch intent is used as the check that the target package is installed.
        if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {

            if (bitmap != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
                shareIntent.setType("image/jpeg");
                startActivity(shareIntent);
            }
        } else {
            Toast.makeText(context, "you must install instagram app!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The instagram button skips the switch and reaches the instagram(view) call after it. Every
     * other id returns inside the switch, and an unknown id does nothing.
     */
    public void myActions(View view) {
        int id = view.getId();
        if (id != R.id.instagram_btn) {
            switch (id) {
                case R.id.activity_save_back_img:
                    // Unlike back() and onBackPressed, this closes the screen without going
                    // through showdialog.
                    finish();
                    return;

                case R.id.activity_save_save_content_imageV:
                    Toast.makeText(this, getResources().getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();
                    // The toast appears at once, while the interstitial shows only after it
                    // finishes loading.
                    showInterstitialAd();
                    return;
                case R.id.activity_save_home_img:
                    // MainActivity is started and this activity finished before the Ads
                    // interstitial is requested.
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    ads.showInterstitial();
                    return;

                case R.id.activity_save_share_content_imageV:
                    if (bitmap != null) {
                        shareImage(getImageUri(this, bitmap));
                        return;
                    }
                    return;
                case R.id.activity_save_rate_app_imageV:
                    // Any failure of the rate prompt is swallowed here, with no fallback.
                    try {
                        CalledClass.showRateMe(this);
                        return;
                    } catch (Exception e) {
                        return;
                    }

                default:
                    return;
            }
        }
        instagram(view);
    }
}
