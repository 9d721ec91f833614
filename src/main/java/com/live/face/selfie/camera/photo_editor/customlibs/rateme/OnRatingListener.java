/*
 * The callback through which RateMeDialog reports its outcome and the star rating shown at that
 * moment.
 */
package com.live.face.selfie.camera.photo_editor.customlibs.rateme;

import android.os.Parcelable;

/**
 * Told how the rate dialog ended. Parcelable, so that it travels in the dialog's arguments.
 */
public interface OnRatingListener extends Parcelable {
    /**
     * One value per way the dialog can end. The dialog itself reports every value except the two
     * low-rating ones, which come from the feedback panel.
     */
    enum RatingAction {
        HIGH_RATING_WENT_TO_GOOGLE_PLAY,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_BACK_OR_CLICK,
        DISMISSED_WITH_CROSS
    }

    void onRating(RatingAction action, float rating);
}
