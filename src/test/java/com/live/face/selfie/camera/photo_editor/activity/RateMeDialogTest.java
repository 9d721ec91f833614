/*
 * Robolectric tests of the rating dialog shown over SaveActivity under the tag "custom-dialog":
 * its look, and what each button and star rating leads to. Each test starts a SaveActivity on a
 * 60x40 picture and opens the dialog from the rate icon with a set number of stars. It then taps
 * buttons and checks the intent started, the last message logged under the tag "Rate", the static
 * SaveActivity.rate_type and RateMeDialogTimer.wasRated.
 */
package com.live.face.selfie.camera.photo_editor.activity;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.live.face.selfie.camera.photo_editor.R;
import com.live.face.selfie.camera.photo_editor.customlibs.rateme.RateMeDialogTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateMeDialogTest {
    private SaveActivity save;

    @Before
    public void setUp() throws Exception {
        // SaveActivityTest.start also idles the looper and clears started intents, so the next
        // started activity that a test reads comes from its own taps.
        save = SaveActivityTest.start(MainActivityTest.pictureFile(60, 40).getPath());
    }

    @After
    public void tearDown() {
        // rate_type is static and outlives the test; the -1 that lowRatingAsksForFeedback leaves
        // would otherwise change how back presses behave in later tests.
        SaveActivity.rate_type = 1;
    }

    private DialogFragment dialog() {
        // Idling first lets pending fragment work finish, so a dialog just dismissed reads as null
        // and one just opened is found.
        shadowOf(save.getMainLooper()).idle();
        return (DialogFragment) save.getFragmentManager().findFragmentByTag("custom-dialog");
    }

    private DialogFragment open(float stars) {
        save.findViewById(R.id.activity_save_rate_app_imageV).performClick();
        DialogFragment dialog = dialog();
        ((RatingBar) dialog.getView().findViewById(R.id.rate_me_rating)).setRating(stars);
        return dialog;
    }

    private void tap(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        // Idling after the click lets the dismissal and any posted work finish before the test
        // looks at dialog() or the started intent.
        shadowOf(save.getMainLooper()).idle();
    }

    private static String lastAction() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Rate");
        // Throws if nothing has been logged under "Rate". Within a test earlier messages stay in
        // the log, so the last item is the outcome of the latest tap.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void rateAndBackShowTheDialogWithTheAppsNameIconAndColours() {
        // Back on a fresh SaveActivity, with rate_type at 1, opens the dialog instead of leaving;
        // SaveActivityTest shows back with rate_type -1 going on to MainActivity.
        save.onBackPressed();
        DialogFragment dialog = dialog();
        assertNotNull(dialog);
        assertEquals(save.getString(R.string.app_name), ((TextView) dialog.getView().findViewById(R.id.rate_me_app_name)).getText().toString());
        assertTrue(((ImageView) dialog.getView().findViewById(R.id.rate_me_icon)).getDrawable() instanceof BitmapDrawable);
        assertEquals(save.getResources().getColor(R.color.colorDark),
                ((ColorDrawable) dialog.getView().findViewById(R.id.rate_me_header).getBackground()).getColor());
        assertEquals(save.getResources().getColor(R.color.colorAccent),
                ((TextView) dialog.getView().findViewById(R.id.rate_me_question)).getCurrentTextColor());
        dialog.dismiss();
        assertNull(dialog());

        // The Rate button shows at once, before any star is given.
        assertTrue(open(0).getView().findViewById(R.id.rate_me_rate).isShown());
    }

    @Test
    public void highRatingOpensTheStorePage() {
        tap(open(5), R.id.rate_me_rate);
        Intent store = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + save.getPackageName()), store.getData());
        assertEquals("HIGH_RATING_WENT_TO_GOOGLE_PLAY", lastAction());
        assertEquals(1, SaveActivity.rate_type);
        assertTrue(RateMeDialogTimer.wasRated(save));
        assertNull(dialog());
    }

    @Test
    public void lowRatingAsksForFeedback() {
        DialogFragment dialog = open(2);
        // With two stars, Rate does not close the dialog; it reveals the feedback section, whose
        // Send then starts a mailto intent.
        tap(dialog, R.id.rate_me_rate);
        assertTrue(dialog.getView().findViewById(R.id.rate_me_feedback).isShown());
        tap(dialog, R.id.rate_me_send);
        Intent mail = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:feedback@mail.example"), mail.getData());
        assertEquals("LOW_RATING_GAVE_FEEDBACK", lastAction());
        assertEquals(1, SaveActivity.rate_type);

        // A fresh dialog is opened because Send ended the first one. Refusing feedback is the only
        // path here that sets rate_type to -1, and it leaves wasRated false.
        dialog = open(2);
        tap(dialog, R.id.rate_me_rate);
        tap(dialog, R.id.rate_me_no);
        assertEquals("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", lastAction());
        assertEquals(-1, SaveActivity.rate_type);
        assertFalse(RateMeDialogTimer.wasRated(save));
    }

    @Test
    public void shareCrossAndBackEndTheDialog() {
        tap(open(3), R.id.rate_me_share);
        Intent share = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + save.getPackageName()));
        assertEquals("SHARED_APP", lastAction());

        // The cross and back are told apart only by the logged message; both leave no dialog
        // attached.
        tap(open(3), R.id.rate_me_close);
        assertEquals("DISMISSED_WITH_CROSS", lastAction());
        assertNull(dialog());

        // cancel() on the Dialog acts as a back press or a tap outside. The looper must run before
        // the cancel is logged and the fragment is removed.
        open(3).getDialog().cancel();
        shadowOf(save.getMainLooper()).idle();
        assertEquals("DISMISSED_WITH_BACK_OR_CLICK", lastAction());
        assertNull(dialog());
    }
}
