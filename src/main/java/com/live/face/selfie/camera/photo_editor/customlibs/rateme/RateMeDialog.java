/*
 * Builder writes every setting into one Bundle, and build hands that Bundle to the dialog as its
 * arguments. onCreateView styles the views from those keys, and onClick reads them again for
 * links. Every exit goes through tell, which opts out of RateMeDialogTimer and calls the listener.
 * end also dismisses the dialog, while onCancel only tells, because cancelling already closes it.
 * Rate either opens the store or swaps the body for the feedback panel, which offers send or no.
 */
package com.live.face.selfie.camera.photo_editor.customlibs.rateme;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.live.face.selfie.camera.photo_editor.R;
import com.live.face.selfie.camera.photo_editor.customlibs.rateme.OnRatingListener.RatingAction;

/**
 * Asks for a rating. 4 or 5 stars open the store page; fewer ask for feedback by email. Every
 * outcome opts out of the timer, then tells the listener. Built by {@link Builder}, which passes
 * its settings in the arguments.
 */
public class RateMeDialog extends DialogFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    /**
     * Keys shared by Builder and the dialog, so both sides must use the same string. A missing key
     * reads as 0, false or null, so a colour or flag the Builder never set comes back as 0 or
     * false.
     */
    private static final String PACKAGE = "package";
    private static final String APP_NAME = "app_name";
    private static final String HEADER_COLOR = "header_color";
    private static final String BODY_COLOR = "body_color";
    private static final String TEXT_COLOR = "text_color";
    private static final String EMAIL = "email";
    private static final String ICON = "icon";
    private static final String SHOW_SHARE = "show_share";
    private static final String SHOW_OK = "show_ok";
    private static final String PRESSED_COLOR = "pressed_color";
    private static final String LISTENER = "listener";

    /**
     * Root view, kept so onRatingChanged and onClick can toggle parts of it after creation.
     */
    private View view;
    /**
     * Its value goes to the listener on every outcome, including dismissals.
     */
    private RatingBar ratingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's title bar; theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        view = inflater.inflate(R.layout.rate_me_dialog, container, false);
        view.findViewById(R.id.rate_me_header).setBackgroundColor(args.getInt(HEADER_COLOR));
        ((ImageView) view.findViewById(R.id.rate_me_icon)).setImageResource(args.getInt(ICON));
        ((TextView) view.findViewById(R.id.rate_me_app_name)).setText(args.getString(APP_NAME));
        view.findViewById(R.id.rate_me_body).setBackgroundColor(args.getInt(BODY_COLOR));
        // The feedback panel uses the body colour, so the background stays the same when the
        // panels swap.
        view.findViewById(R.id.rate_me_feedback).setBackgroundColor(args.getInt(BODY_COLOR));
        ((TextView) view.findViewById(R.id.rate_me_question)).setTextColor(args.getInt(TEXT_COLOR));
        ((TextView) view.findViewById(R.id.rate_me_feedback_question)).setTextColor(args.getInt(TEXT_COLOR));

        // Pressed is added first because a StateListDrawable uses the first matching state, and
        // the empty state set matches every state. If the empty state came first, the pressed
        // colour would never show.
        StateListDrawable rateBackground = new StateListDrawable();
        rateBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt(PRESSED_COLOR)));
        rateBackground.addState(new int[]{}, new ColorDrawable(args.getInt(HEADER_COLOR)));
        View rate = view.findViewById(R.id.rate_me_rate);
        rate.setBackground(rateBackground);
        // With SHOW_OK false, Rate stays hidden until onRatingChanged reveals it.
        rate.setVisibility(args.getBoolean(SHOW_OK) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.rate_me_share).setVisibility(args.getBoolean(SHOW_SHARE) ? View.VISIBLE : View.GONE);

        ratingBar = view.findViewById(R.id.rate_me_rating);
        ratingBar.setOnRatingBarChangeListener(this);
        // rate_me_close has no branch of its own in onClick and ends in the final else.
        for (int id : new int[]{R.id.rate_me_close, R.id.rate_me_rate, R.id.rate_me_share, R.id.rate_me_send, R.id.rate_me_no}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    /**
     * Without the Rate button by default, it shows once a rating is given.
     */
    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        // Runs on any rating change, whether or not fromUser is set.
        view.findViewById(R.id.rate_me_rate).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Bundle args = getArguments();
        int id = v.getId();
        if (id == R.id.rate_me_rate) {
            // Ratings from 4 go to the store. A rating of 3.5 instead shows the feedback panel and
            // leaves the dialog open, with no listener call yet.
            if (ratingBar.getRating() >= 4) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + args.getString(PACKAGE))));
                end(RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY);
            } else {
                // Only the panels swap; send or no ends the dialog from the feedback panel.
                view.findViewById(R.id.rate_me_body).setVisibility(View.GONE);
                view.findViewById(R.id.rate_me_feedback).setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.rate_me_send) {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + args.getString(EMAIL))));
            end(RatingAction.LOW_RATING_GAVE_FEEDBACK);
        } else if (id == R.id.rate_me_no) {
            end(RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK);
        } else if (id == R.id.rate_me_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The share text is the web store link for the same package.
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + args.getString(PACKAGE));
            startActivity(share);
            end(RatingAction.SHARED_APP);
        } else {
            // Only the close button reaches this branch.
            end(RatingAction.DISMISSED_WITH_CROSS);
        }
    }

    /**
     * Back, or a touch outside the dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The dialog is already closing, so it tells the listener but does not call end.
        tell(RatingAction.DISMISSED_WITH_BACK_OR_CLICK);
    }

    private void end(RatingAction action) {
        // tell runs before dismiss so that it can still reach the activity and the arguments.
        tell(action);
        dismiss();
    }

    private void tell(RatingAction action) {
        // Every outcome, including a dismissal, stops the timer from ever suggesting the dialog
        // again.
        RateMeDialogTimer.setOptOut(getActivity(), true);
        // The listener travels inside the arguments, so it survives the fragment being recreated.
        OnRatingListener listener = getArguments().getParcelable(LISTENER);
        listener.onRating(action, ratingBar.getRating());
    }

    /**
     * Each setter writes one key and returns this, so calls can be chained before build.
     */
    public static class Builder {
        private final Bundle args = new Bundle();

        /**
         * The package name builds the store links, and the app name fills the header text.
         */
        public Builder(String packageName, String appName) {
            args.putString(PACKAGE, packageName);
            args.putString(APP_NAME, appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt(HEADER_COLOR, color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt(BODY_COLOR, color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt(TEXT_COLOR, color);
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString(EMAIL, email);
            return this;
        }

        public Builder showAppIcon(int icon) {
            args.putInt(ICON, icon);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean(SHOW_SHARE, show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean(SHOW_OK, show);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt(PRESSED_COLOR, color);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable(LISTENER, listener);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            // Arguments are set before the dialog is shown, because onCreateView and onClick read
            // them.
            dialog.setArguments(args);
            return dialog;
        }
    }
}
