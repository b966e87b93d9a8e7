/*
 * Shows the about screen full screen without a title bar, puts the installed versionName into the
 * version line and closes when the back image is tapped.
 */
package com.lantator.memorygameprincess.Activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantator.memorygameprincess.Models.Constants;
import com.lantator.memorygameprincess.R;
import com.lantator.memorygameprincess.utility.Utility;

/**
 * About the game: its name, the installed version and a line on how it is played.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_about);
        currentActivity = Constants.Activities.AboutActivity.ordinal();
        SetFontFamily(this, Utility.GAME_FONT);

        try {
            // Flags 0 requests no extra package details; the versionName fills the argument of the
            // version string.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // The package is always installed while it runs.
        }
        // finish returns to whichever screen opened this one.
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }
}
