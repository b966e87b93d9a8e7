package com.lantator.memorygameprincess.Ads;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Construction loads an interstitial, and it is shown as soon as loading succeeds.
 */
public class AdInterstitial extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    public static String TAG = "InterstitialAd";
    Activity act;
    AdRequest adRequest = new AdRequest.Builder().build();

    public AdInterstitial(Activity act) {
        this.act = act;

        load();
    }


    /**
     * Before a load completes, after a failure, or once the ad was shown, this only logs.
     */
    public void show() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(act);
            // An interstitial shows only once, so a spent one is not shown again.
            mInterstitialAd = null;
        } else {
            Log.d(TAG, "Ad did not load");
        }
    }

    public void load() {
        InterstitialAd.load(act, AdsUnitID.INTERSTITIAL, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");

                        // Shown as soon as it loads, so the ad appears whenever loading finishes
                        // rather than at a chosen moment.
                        show();

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        // Clearing the field on failure keeps show() from reusing an earlier ad.
                        mInterstitialAd = null;
                    }
                });
    }
}
