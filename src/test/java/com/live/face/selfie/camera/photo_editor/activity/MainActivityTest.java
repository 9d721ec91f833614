/*
 * Robolectric tests of MainActivity: picking a photo through an ACTION_GET_CONTENT intent and
 * handing its Uri on to EditActivity, and the rating prompt at launch, whose due state the tests
 * drive through the "rate_me" shared preferences. The static helpers pictureFile and shown are
 * also used by SaveActivityTest and RateMeDialogTest. pictureFile writes a real PNG into the cache
 * directory, and shown reads back the bitmap that an activity displays in R.id.picture. Each test
 * builds fresh activities with setup(), so the app runs its whole create-to-resume path on every
 * launch.
 */
package com.live.face.selfie.camera.photo_editor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.live.face.selfie.camera.photo_editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A white picture file of the given size.
     */
    static File pictureFile(int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // Every call writes to the same photo.png, so a later call overwrites the earlier file,
        // and a test that needs two sizes must use the first file before making the second.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Throws ClassCastException if R.id.picture holds something other than a BitmapDrawable, and
     * NullPointerException if it holds no drawable at all; this is why SaveActivityTest checks the
     * missing-file case with getDrawable() directly.
     */
    static Bitmap shown(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.picture)).getDrawable()).getBitmap();
    }

    private static boolean rateDialogShown(Activity activity) {
        // Idling the main looper first lets any dialog the activity posted during setup be
        // committed before the lookup; without it, a due dialog could still be pending and would
        // read as absent.
        shadowOf(activity.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentByTag("custom-dialog") != null;
    }

    @Test
    public void pickedPictureOpensInTheEditor() throws Exception {
        Uri uri = Uri.fromFile(pictureFile(120, 80));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // receiveResult delivers the result to the pick intent as if the picker had returned uri,
        // and MainActivity must then start the editor with that same Uri as its data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(uri, edit.getData());
        // Building EditActivity from the captured intent checks the whole hand-off: the 120x80
        // file must reach the editor's image view at exactly that size.
        Bitmap picture = shown(Robolectric.buildActivity(EditActivity.class, edit).setup().get());
        assertEquals(120, picture.getWidth());
        assertEquals(80, picture.getHeight());
    }

    @Test
    public void cancelledPickOpensNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pick_photo).performClick();
        // A cancelled result with null data must not start anything, and a null from
        // getNextStartedActivity shows that nothing was queued after the picker.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rateDialogAtLaunchOnlyWhenDue() {
        // With fresh preferences, none of the first six launches prompts.
        for (int launch = 1; launch <= 6; launch++) {
            assertFalse(rateDialogShown(Robolectric.buildActivity(MainActivity.class).setup().get()));
        }
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rate_me", Context.MODE_PRIVATE);
        // 3 * 24 * 3600 * 1000L is three days, or 259,200,000 ms, before now. After "launches" is
        // set to 4, one more launch still does not prompt and the second one does, which pins
        // where the threshold lies.
        prefs.edit().putLong("first_start", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).putInt("launches", 4).commit();
        assertFalse(rateDialogShown(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertTrue(rateDialogShown(Robolectric.buildActivity(MainActivity.class).setup().get()));

        // opt_out overrides a due date and count: the next launch, which would otherwise still be
        // due, shows no dialog.
        prefs.edit().putBoolean("opt_out", true).commit();
        assertFalse(rateDialogShown(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }
}
