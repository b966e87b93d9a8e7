/*
 * Holds the ad unit IDs that the banner, interstitial and rewarded ad classes pass to the ads SDK;
 * fields are static and non-final.
 */
package com.lantator.memorygameprincess.Ads;

public class AdsUnitID {
    //banner
   public static String BANNER="YOUR_BANNER_AD_UNIT_ID";
    //native
   public static String NATIVE="YOUR_NATIVE_AD_UNIT_ID";
    //interstetial
   public static String INTERSTITIAL="YOUR_INTERSTITIAL_AD_UNIT_ID";
    //Reward
    public static String REWARD="YOUR_REWARD_AD_UNIT_ID";
   //splash
   public static String SPLASH="YOUR_SPLASH_AD_UNIT_ID";
}
