/*
 * Wraps one interstitial ad that starts loading as soon as the object is built. Each public show
 * method bumps a static click counter and checks whether the ad has loaded. If it has, the ad is
 * shown with a listener that reloads it on close and then runs the follow-up action, such as
 * finishing the activity or starting another screen. If it has not, that follow-up runs at once.
 */
package com.live.face.selfie.camera.photo_editor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
    private Context mContext;
    private InterstitialAd mInterstitialAd;
    /**
     * Static, so all Ads instances and all overloads share it. It starts at 1, each show call
     * raises it, and the Context, Class and Intent overloads reset it to 1 after showing an ad.
     */
    private static int countClickInterstitial=1;
    /**
     * Only showInterstitial(Context) checks this. From 1, the first two calls raise the counter to
     * 2 and 3 and just finish the activity. The third call reaches 4 and shows the ad if it has
     * loaded.
     */
    private int maxInterstitial=4;
    public Ads(@NonNull Context context) {
        mContext=context;

        // The ad unit id is stored Base64-encoded and decoded here, then turned into a String with
        // the platform default charset.
        byte[] data_i= Base64.decode("Y2EtYXBwLXB1Yi0xMTA2NjU5NDUzNzkyOTQ1Lzk3ODgzODQ5NDg=", Base64.DEFAULT);
        mInterstitialAd=new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(new String(data_i));
        // The first load starts here so an ad may be ready by the first show call. Until it
        // finishes, isLoaded() is false and every overload takes its fallback path.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(Context context)
    {
        countClickInterstitial++;
        if(mInterstitialAd !=null && mInterstitialAd.isLoaded() && countClickInterstitial >=maxInterstitial ) {
            showAdThen(context);
            countClickInterstitial = 1;
        }
        else
        {
            // Reached both when no ad is loaded and when the threshold is not yet met. A
            // non-Activity context leaves nothing to finish.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
    public void showInterstitial()
    {


        countClickInterstitial++;

        // This overload neither resets the counter nor has a follow-up action, so it does nothing
        // when no ad has loaded.
        if(mInterstitialAd !=null && mInterstitialAd.isLoaded() ) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        }
    }
    public void showInterstitial(Class<?> activity)
    {
        countClickInterstitial++;
        // Unlike the Context overload there is no threshold here: any loaded ad is shown.
        if(mInterstitialAd !=null && mInterstitialAd.isLoaded()) {
            showAdThen(activity);
            countClickInterstitial = 1;
        }
        else
        {
            mContext.startActivity(new Intent(mContext, activity));
        }

    }
    public void showInterstitial(final Intent intent)
    {
        countClickInterstitial++;
        if(mInterstitialAd !=null && mInterstitialAd.isLoaded() ) {
            showAdThen(intent);
            countClickInterstitial = 1;
        }
        else
        {
            mContext.startActivity(intent);

        }
    }
    public void selfInterstitial(final Intent intent)
    {
        if(mInterstitialAd !=null && mInterstitialAd.isLoaded() ){
            showAd();

        }

    }

    private void showAd()
    {
        // Each show replaces the listener on the shared ad, so only the latest follow-up runs.
        // Reloading on close prepares the next ad, because a loaded interstitial is shown once.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();


                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.show();
    }

    private void showAdThen(final Context context)
    {
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();


                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Finishing waits until the ad is closed, so the user leaves the screen only after
                // dismissing it.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        mInterstitialAd.show();
    }
    private void showAdThen(final Class<?> activity)
    {
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Navigation is deferred until the ad closes and uses the constructor's context,
                // not the caller's.
                mContext.startActivity(new Intent(mContext, activity));
            }
        });
        mInterstitialAd.show();
    }
    private void showAdThen(final Intent intent)
    {
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                  mContext.startActivity(intent);
            }
        });
        mInterstitialAd.show();
    }
}
