/*
 * Robolectric tests of Ads, which shows interstitials before moving on to another activity or
 * finishing one, and of the click counter that decides when it shows them. The tests build Ads on
 * a bare Activity and read its private mInterstitialAd and the static countClickInterstitial by
 * reflection. idle() runs the main looper so that a posted ad load completes. Each test's counter
 * values follow from the calls made earlier in that same test.
 */
package com.live.face.selfie.camera.photo_editor.app;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;
import com.live.face.selfie.camera.photo_editor.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;
    private Ads ads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No looper has run yet, so the ad stays unloaded until idle() is called.
        ads = new Ads(activity);
    }

    private void idle() {
        shadowOf(activity.getMainLooper()).idle();
    }

    private boolean loaded() throws Exception {
        Field ad = Ads.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        return ((InterstitialAd) ad.get(ads)).isLoaded();
    }

    private static int counter() throws Exception {
        Field counter = Ads.class.getDeclaredField("countClickInterstitial");
        counter.setAccessible(true);
        // getInt(null) works only because countClickInterstitial is static; an instance field
        // would throw here.
        return counter.getInt(null);
    }

    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutALoadedAdTheCallersGoOnAtOnce() {
        // Nothing is loaded because no idle() has run, so none of the three forms waits on an ad.
        ads.showInterstitial(MainActivity.class);
        assertEquals(MainActivity.class.getName(), started());
        ads.showInterstitial(new Intent(activity, MainActivity.class));
        assertEquals(MainActivity.class.getName(), started());
        ads.showInterstitial(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void counterRules() throws Exception {
        idle();
        // A loaded ad shows whatever the counter, then the activity starts and the counter resets.
        ads.showInterstitial(new Intent(activity, MainActivity.class));
        assertFalse(loaded());
        assertEquals(MainActivity.class.getName(), started());
        assertEquals(1, counter());
        idle();

        // The plain form shows and counts, selfInterstitial shows and does not count.
        ads.showInterstitial();
        assertFalse(loaded());
        idle();
        ads.selfInterstitial(null);
        assertFalse(loaded());
        idle();
        // Trace: 1 after the Intent form, then 2 after the plain form, and selfInterstitial leaves
        // it at 2.
        assertEquals(2, counter());

        // The Context form shows only from the fourth count on, and resets.
        ads.showInterstitial(activity);
        // The count goes from 2 to 3, below the threshold, so the ad stays loaded and the call
        // only finishes the activity.
        assertTrue(loaded());
        assertTrue(activity.isFinishing());
        // The count goes from 3 to 4, so this call shows the ad, which unloads it, and resets the
        // counter, which reads back as 1.
        ads.showInterstitial(activity);
        assertFalse(loaded());
        assertEquals(1, counter());
        idle();

        // Like the Intent form, the Class form shows a loaded ad at any count and leaves the
        // counter at 1.
        ads.showInterstitial(MainActivity.class);
        assertFalse(loaded());
        assertEquals(MainActivity.class.getName(), started());
        assertEquals(1, counter());
    }
}
