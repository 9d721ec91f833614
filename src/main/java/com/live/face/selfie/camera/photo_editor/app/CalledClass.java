/*
 * Shows a customised rate-me dialog, either when the rating timer allows and the app has not been
 * rated, or on demand. Certain dialog outcomes set SaveActivity.rate_type to -1 and clear the
 * timer's opt-out flag.
 */
package com.live.face.selfie.camera.photo_editor.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.live.face.selfie.camera.photo_editor.R;
import com.live.face.selfie.camera.photo_editor.activity.SaveActivity;
import com.live.face.selfie.camera.photo_editor.customlibs.rateme.DefaultOnRatingListener;
import com.live.face.selfie.camera.photo_editor.customlibs.rateme.OnRatingListener;
import com.live.face.selfie.camera.photo_editor.customlibs.rateme.RateMeDialog;
import com.live.face.selfie.camera.photo_editor.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;
import java.util.List;

public class CalledClass {
    public static void RateUs(Context mContext){
        // Both gates must pass: the timer check with these two counts, then a check that no rating
        // was recorded.
        if (RateMeDialogTimer.shouldShowRateDialog(mContext, 3, 6)) {
            if (!RateMeDialogTimer.wasRated(mContext)) {
                 showCustomRateMeDialog(mContext);
            }
        }


    }
    /**
     * Skips the timer and rated checks, so the dialog always opens.
     */
    public static void showRateMe(Context mContext){
         showCustomRateMeDialog(mContext);
    }

    private static void showCustomRateMeDialog(final Context mContext) {
          // The dialog is keyed by package name and titled with the app label. Its colours come
          // from resources.
          RateMeDialog dialog = new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                  .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                  .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                  .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                  .enableFeedbackByEmail("feedback@mail.example")
                  .showAppIcon(R.mipmap.ic_launcher)
                  .setShowShareButton(true)
                  .setShowOKButtonByDefault(true)
                  .setOnRatingListener(new DefaultOnRatingListener() {
                      @Override
                      public void onRating(OnRatingListener.RatingAction action, float rating) {
                          Log.d("Rate", action.name());
                          // Actions are matched by enum name as strings. A refused feedback, a
                          // share or either kind of dismissal counts, and any other action leaves
                          // the state unchanged.
                          List<String> list= Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", "SHARED_APP", "DISMISSED_WITH_BACK_OR_CLICK", "DISMISSED_WITH_CROSS","SHARED_APP");
                          if( list.contains(action.name()) ){
                              SaveActivity.rate_type=-1;
                              RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                          }

                      }

                      @Override
                      public int describeContents() {
                          return 0;
                      }

                      @Override
                      public void writeToParcel(Parcel parcel, int flags) {
                      }
                  }).setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                  .setShowShareButton(true)
                  .build();
        // mContext must be an Activity. Any other context throws ClassCastException on this cast.
        dialog.show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }
}
