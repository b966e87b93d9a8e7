package com.lantator.memorygameprincess.Ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Nothing loads until load() or showVideo() is called.
 */
public class AdReward extends AppCompatActivity {

    Activity activity;
    public static String TAG = "RewardedAd";
    AdRequest adRequest = new AdRequest.Builder().build();
    public RewardedAd mRewardedAd;
    boolean loading;


    public AdReward(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        // A pending load shows its own ad, so a second one is not started meanwhile.
        if (loading) {
            return;
        }
        loading = true;

       RewardedAd.load(activity, AdsUnitID.REWARD,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        loading = false;
                        Log.d(TAG, loadAdError.toString());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {

                        loading = false;
                        mRewardedAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");

                        // Shown as soon as it loads, so calling load() alone ends with the ad on
                        // screen.
                        showVideo();

                    }
                });

    }

    public void showVideo(){
        if (mRewardedAd != null) {
            mRewardedAd.show(activity, rewardItem -> {
                // Handle the reward.
                Log.d(TAG, "The user earned the reward.");
                int rewardAmount = rewardItem.getAmount();

                // Only the amount reported by the ad is passed on.
                addCoins(rewardAmount);
            });
            // A rewarded ad shows only once; the next call loads a new one.
            mRewardedAd = null;
        } else {
            // With no ad ready this starts a load whose success callback calls showVideo again.
            // A call made while a load is pending starts no other load.
            load();
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

    private void addCoins(int coins) {
        // The reward is sent as a broadcast limited to this app's package, with the amount in the
        // "coin" extra. A receiver has to register for this exact action.
        Intent intent = new Intent();
        intent.setAction("com.example.ACTION_SOMETHING");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("coin",coins);
        activity.sendBroadcast(intent);
    }

}
