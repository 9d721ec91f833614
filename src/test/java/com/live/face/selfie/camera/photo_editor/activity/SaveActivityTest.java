/*
 * Robolectric tests of SaveActivity. It shows the picture named by the "picture_path" extra and
 * offers share, save, sending to a share-target app, home and back, with interstitial ads and the
 * rating prompt between them. Ads are checked through the private InterstitialAd fields
 * ads.mInterstitialAd and mInterstitialAd, read by reflection. Loading such an ad needs the main
 * looper to run and an active network. Offline state comes from clearing the ConnectivityManager's
 * active network, and permission state from the shadow application.
 */
package com.live.face.selfie.camera.photo_editor.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.live.face.selfie.camera.photo_editor.Preferences.CameraSc;
import com.live.face.selfie.camera.photo_editor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    private String path;

    @Before
    public void setUp() throws Exception {
        path = MainActivityTest.pictureFile(60, 40).getPath();
    }

    @After
    public void tearDown() {
        // rate_type is static and some paths set it, so each test starts from 1.
        SaveActivity.rate_type = 1;
    }

    private static ActivityController<SaveActivity> build(String picturePath) {
        // setup() runs create, start and resume; that is where the activity reads picture_path
        // and, unless permission is granted, asks for storage.
        return Robolectric.buildActivity(SaveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("picture_path", picturePath)).setup();
    }

    static SaveActivity start(String picturePath) {
        SaveActivity save = build(picturePath).get();
        // Idling runs what the activity posted during setup, such as the ad load. Clearing started
        // intents drops anything that setup started, so a test sees only what its own clicks
        // start.
        shadowOf(save.getMainLooper()).idle();
        shadowOf(save).clearNextStartedActivities();
        return save;
    }

    /**
     * Reads a private field declared on the object's own class. getDeclaredField does not search
     * superclasses, so an inherited field throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active NetworkInfo, activities started afterwards see no network, and
        // InterstitialAd.loadAd reports error 2 instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static boolean adLoaded(SaveActivity save) throws Exception {
        // Two hops: SaveActivity's ads field holds an object whose mInterstitialAd is the ad. Once
        // start has idled the looper on a network, this is true until that ad is shown.
        return ((InterstitialAd) field(field(save, "ads"), "mInterstitialAd")).isLoaded();
    }

    @Test
    public void showsThePictureOrNothingForAMissingFile() {
        assertEquals(60, MainActivityTest.shown(start(path)).getWidth());
        // A path that does not exist still starts the activity, but the image view gets no
        // drawable, so shown() cannot be used here.
        assertNull(((ImageView) start(path + ".missing").findViewById(R.id.picture)).getDrawable());
    }

    @Test
    public void noAdsPanelWithoutNetwork() {
        // The banner and the no-ads view swap visibility according to the network state the
        // activity sees when it starts.
        SaveActivity online = start(path);
        assertEquals(View.VISIBLE, online.findViewById(R.id.ads_banner).getVisibility());
        assertEquals(View.GONE, online.findViewById(R.id.no_ads).getVisibility());
        goOffline();
        SaveActivity offline = start(path);
        assertEquals(View.GONE, offline.findViewById(R.id.ads_banner).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_ads).getVisibility());
    }

    @Test
    public void shareOpensTheChooserWithAMediaStoreUri() {
        SaveActivity save = start(path);
        save.findViewById(R.id.activity_save_share_content_imageV).performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent sits inside the chooser's EXTRA_INTENT. Its stream has the authority
        // "media", so it is a MediaStore content Uri, not a file Uri of the cached PNG.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("media", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void instagramGetsThePictureOnlyWhenInstalled() {
        SaveActivity save = start(path);
        // With no activity installed for the target package, the click only shows a toast and
        // starts nothing.
        save.findViewById(R.id.instagram_btn).performClick();
        assertEquals("you must install instagram app!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());

        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The package manager must list the package with a MAIN/LAUNCHER activity before a click
        // sends to it, so both the activity and the filter are added.
        shadowOf(save.getPackageManager()).addActivityIfNotPresent(instagram);
        shadowOf(save.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        save.findViewById(R.id.instagram_btn).performClick();
        Intent send = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("media", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void saveToastsAndShowsAnInterstitial() throws Exception {
        SaveActivity save = start(path);
        // The toast comes at once, while the interstitial part depends on the posted ad load
        // having run.
        save.findViewById(R.id.activity_save_save_content_imageV).performClick();
        assertEquals(save.getString(R.string.picture_saved), ShadowToast.getTextOfLatestToast());
        shadowOf(save.getMainLooper()).idle();
        // The stand-in's ad is loaded once the looper runs, and unloaded again by show().
        assertFalse(((InterstitialAd) field(save, "mInterstitialAd")).isLoaded());

        // Offline the ad fails to load once and is not asked for again.
        goOffline();
        save.findViewById(R.id.activity_save_save_content_imageV).performClick();
        // runOneTask runs just the failed load. The looper is idle after it, which shows the
        // failure posted no new load, so the ad is not retried over and over.
        shadowOf(save.getMainLooper()).runOneTask();
        assertTrue(shadowOf(save.getMainLooper()).isIdle());
    }

    @Test
    public void homeStartsMainFinishesAndShowsAnInterstitial() throws Exception {
        SaveActivity save = start(path);
        // The ad is loaded because start idled the looper while online; the home click shows it,
        // and showing it unloads it.
        assertTrue(adLoaded(save));
        save.findViewById(R.id.activity_save_home_img).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        assertTrue(save.isFinishing());
        assertFalse(adLoaded(save));
    }

    @Test
    public void backAfterARatingOutcomeShowsTheInterstitialThenMain() throws Exception {
        SaveActivity save = start(path);
        // -1 is the value left after feedback is refused. With it, back goes through the
        // interstitial to MainActivity and sets rate_type back to 1.
        SaveActivity.rate_type = -1;
        save.onBackPressed();
        assertFalse(adLoaded(save));
        assertEquals(MainActivity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SaveActivity.rate_type);
    }

    @Test
    public void backAfterReturningFromTheShareChooserShowsTheRatePrompt() {
        // build skips start's idling and clearing. Pausing and then resuming imitates coming back
        // from the chooser, after which back shows the rating dialog instead of leaving.
        ActivityController<SaveActivity> controller = build(path);
        controller.get().findViewById(R.id.activity_save_share_content_imageV).performClick();
        controller.pause().resume().get().onBackPressed();
        shadowOf(controller.get().getMainLooper()).idle();
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    @Test
    public void resumeAsksForStorageUnlessGranted() {
        SaveActivity save = start(path);
        // Storage is requested on resume while it is not granted. CameraSc.cameraAllowed stays
        // false because CAMERA has not been granted either.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(save).getLastRequestedPermission().requestedPermissions);
        assertFalse(CameraSc.cameraAllowed(save));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SaveActivity granted = start(path);
        // Once both permissions are granted, a new start makes no request at all, so
        // getLastRequestedPermission is null.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertTrue(CameraSc.cameraAllowed(granted));
    }
}
