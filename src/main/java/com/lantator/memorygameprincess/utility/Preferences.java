/*
 * Wraps the app's default SharedPreferences with typed getters and setters for sound, timer mode,
 * launch count, rating, per-difficulty high scores, last open time and two flags. Each setter
 * writes one key with apply(), which updates memory at once and saves to disk in the background.
 * Each getter falls back to a fixed default when its key was never written.
 */
package com.lantator.memorygameprincess.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
    private SharedPreferences mSharedPreferences;
    private static final String PREFERENCES_SOUND_ON = "PREFERENCES_SOUND_ON";
    private static final String PREFERENCES_TIMER_ON = "PREFERENCES_TIMER_ON";
    private static final String PREFERENCES_WAS_COMENTED = "PREFERENCES_WAS_COMENTED";
    private static final String PREFERENCES_NUMBER_LAUNCHED = "PREFERENCES_NUMBER_LAUNCHED";
    private static final String PREFERENCES_HIGHSCORE_EASY = "PREFERENCES_HIGHSCORE_EASY";
    private static final String PREFERENCES_HIGHSCORE_MEDIUM = "PREFERENCES_HIGHSCORE_MEDIUM";
    private static final String PREFERENCES_HIGHSCORE_HARD = "PREFERENCES_HIGHSCORE_HARD";
    private static final String LAST_TIME_OPENED = "LAST_TIME_OPENED";
    private static final String PREFERENCES_NO_AFS = "PREFERENCES_NO_AFS";
    private static final String PREFERENCES_PRIVACY = "PREFERENCES_PRIVACY";

    public Preferences(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Removes every key in the default preferences file, including keys written outside this
     * class, so all getters return their defaults afterwards.
     */
    public void clearPreferences() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public void setSoundOn(boolean isOn) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(PREFERENCES_SOUND_ON, isOn);
        editor.apply();
    }

    public void setTimeGame(boolean isOn) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(PREFERENCES_TIMER_ON, isOn);
        editor.apply();
    }

    /**
     * Defaults to true, so timer mode stays on until setTimeGame(false) is stored.
     */
    public boolean isTimeGame() {
        return mSharedPreferences.getBoolean(PREFERENCES_TIMER_ON, true);
    }

    /**
     * Stores the count exactly as given and does not increment it, so a caller must read
     * getLaunch(), add one and write the result back.
     */
    public void setLaunch(int launch) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(PREFERENCES_NUMBER_LAUNCHED, launch);
        editor.apply();
    }

    /**
     * Returns 0 before the first setLaunch call.
     */
    public int getLaunch() {
        return mSharedPreferences.getInt(PREFERENCES_NUMBER_LAUNCHED, 0);
    }

    /**
     * Saved under PREFERENCES_WAS_COMENTED, which isRated reads with a default of false.
     */
    public void setRated(boolean rated) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(PREFERENCES_WAS_COMENTED, rated);
        editor.apply();
    }

    public boolean isRated() {
        return mSharedPreferences.getBoolean(PREFERENCES_WAS_COMENTED, false);
    }

    /**
     * Overwrites the stored value without a check, so a caller must compare against
     * getHighscoreEasy() to keep only a higher score.
     */
    public void setHighscoreEasy(int score) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(PREFERENCES_HIGHSCORE_EASY, score);
        editor.apply();
    }

    public int getHighscoreEasy() {
        return mSharedPreferences.getInt(PREFERENCES_HIGHSCORE_EASY, 0);
    }

    /**
     * Follows the same overwrite rule as the easy score, under its own key.
     */
    public void setHighscoreMedium(int score) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(PREFERENCES_HIGHSCORE_MEDIUM, score);
        editor.apply();
    }

    public int getHighscoreMedium() {
        return mSharedPreferences.getInt(PREFERENCES_HIGHSCORE_MEDIUM, 0);
    }

    public void setHighscoreHard(int score) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(PREFERENCES_HIGHSCORE_HARD, score);
        editor.apply();
    }

    public int getHighscoreHard() {
        return mSharedPreferences.getInt(PREFERENCES_HIGHSCORE_HARD, 0);
    }

    /**
     * Takes a value in milliseconds; getLastTimeOpened returns 0 when none has been saved.
     */
    public void setLastTimeOpened(long ms) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(LAST_TIME_OPENED, ms);
        editor.apply();
    }

    public long getLastTimeOpened() {
        return mSharedPreferences.getLong(LAST_TIME_OPENED, 0);
    }

    /**
     * Returns false until setPrivacy(true) is stored.
     */
    public boolean isPrivacy() {
        return mSharedPreferences.getBoolean(PREFERENCES_PRIVACY, false);
    }

    public void setPrivacy(boolean isPrivacy) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(PREFERENCES_PRIVACY, isPrivacy);
        editor.apply();
    }

    /**
     * Reads the PREFERENCES_NO_AFS key, the same key setShowAfs writes, with a default of false.
     */
    public boolean isShowAfs() {
        return mSharedPreferences.getBoolean(PREFERENCES_NO_AFS, false);
    }

    public void setShowAfs(boolean showAfs) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(PREFERENCES_NO_AFS, showAfs);
        editor.apply();
    }

}
