package com.lantator.memorygameprincess;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lantator.memorygameprincess.utility.Preferences;

/**
 * The application. It keeps the stored settings and account values in the default shared
 * preferences, the same file that utility.Preferences uses.
 */
public class AppController extends Application {

    private static final String UNMUTE = "isUnmute";
    private static AppController mInstance;
    private SharedPreferences mSharedPreferences;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    // One queue for the whole app, so its dispatcher threads are started once.
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Removes every stored preference, the account, the language and the sound setting alike.
     */
    public void clearAll() {
        new Preferences(this).clearPreferences();
    }

    // The sound is on until the user mutes it.
    public boolean isUnmute() {
        return mSharedPreferences.getBoolean(UNMUTE, true);
    }

    public void setUnmute(boolean unmute) {
        mSharedPreferences.edit().putBoolean(UNMUTE, unmute).apply();
    }

    // Drawable ids stored by StartMenuActivity.SetLg, English until a language is chosen.
    public int getIntLg(String key) {
        return mSharedPreferences.getInt(key, R.drawable.lg_english);
    }

    public int getIntGn(String key) {
        return mSharedPreferences.getInt(key, R.drawable.yazi);
    }
}
