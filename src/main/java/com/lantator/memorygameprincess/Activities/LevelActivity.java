/*
 * Shows three difficulty buttons; a tap starts TimeAttackActivity with the chosen LevelType name
 * as the "LevelType" extra, and the back image closes the screen.
 */
package com.lantator.memorygameprincess.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lantator.memorygameprincess.Ads.AdBanner;
import com.lantator.memorygameprincess.Models.Constants;
import com.lantator.memorygameprincess.R;
import com.lantator.memorygameprincess.utility.Utility;

/**
 * Picks the difficulty of a level game and starts its board.
 */
public class LevelActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_level);
        currentActivity = Constants.Activities.LevelActivity.ordinal();
        // Runs after setContentView because the font is set by walking the views already inflated.
        SetFontFamily(this, Utility.BUTTON_FONT);

        findViewById(R.id.btnEasy).setOnClickListener(this);
        findViewById(R.id.btnNormal).setOnClickListener(this);
        findViewById(R.id.btnHard).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        new AdBanner(this, (LinearLayout) findViewById(R.id.adView));
    }

    @Override
    public void onClick(View v) {
        // Easy is the fallback: only the three buttons register this listener, so any id other
        // than Normal or Hard is btnEasy.
        Constants.LevelType levelType = Constants.LevelType.Easy;
        if (v.getId() == R.id.btnNormal) {
            levelType = Constants.LevelType.Normal;
        } else if (v.getId() == R.id.btnHard) {
            levelType = Constants.LevelType.Hard;
        }
        Intent intent = new Intent(this, TimeAttackActivity.class);
        // String.valueOf of an enum gives its name, which TimeAttackActivity turns back with
        // LevelType.valueOf; the key and the names must stay in step on both sides.
        intent.putExtra("LevelType", String.valueOf(levelType));
        startActivity(intent);
    }
}
