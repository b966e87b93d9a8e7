/*
 * Runs the main menu: button taps lead to the level, time-attack, about, new-user, leaderboard,
 * language, rate, share and more-games flows. It also keeps the device music stream in line with
 * the app's unmute flag. onCreate binds the views, opens the SQL controller (closed in onDestroy),
 * shows the stored language and game-name images, and starts a version check when EthernetControl
 * passes. onResume applies the flag to STREAM_MUSIC and records the open time; onPause unmutes the
 * stream again if it was muted for the app. Choosing a language saves it and relaunches the app,
 * and leaving needs two back presses within two seconds.
 */
package com.lantator.memorygameprincess.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantator.memorygameprincess.Adapters.MoreGameAdapter;
import com.lantator.memorygameprincess.Ads.AdBanner;
import com.lantator.memorygameprincess.Ads.AdInterstitial;
import com.lantator.memorygameprincess.AppController;
import com.lantator.memorygameprincess.Helpers.PreferanceKeys;
import com.lantator.memorygameprincess.Helpers.SQLController;
import com.lantator.memorygameprincess.Models.Constants;
import com.lantator.memorygameprincess.Models.MoreGameModel;
import com.lantator.memorygameprincess.R;
import com.lantator.memorygameprincess.utility.Preferences;

import java.util.List;

public class StartMenuActivity extends BaseActivity implements View.OnClickListener
{
    public Button btnStart;
    public Button btnTimeAttack;

    public ImageView btnMute;
    public ImageView btnAbout;

    public ImageView ivLanguage;
    public ImageView ivNewUser;

    public ImageView ivScoreTable;
    public ImageView ivGameName;
    public ImageView ivRateApp;
    public ImageView ivShare;
    public ImageView btnMoreGame;
    public LinearLayout adView;

    public AppController appController;

    public MoreGameAdapter moreGameAdapter;
    public List<MoreGameModel> moreGameModels;


    public AudioManager mgr;
    /**
     * Set when the field is initialised to this activity; it is used as the context for the
     * dialogs and intents below.
     */
    public Context context=this;

    public SQLController sqlController;
    public ImageView lg1;
    public ImageView lg2;
    public ImageView lg3;
    public ImageView lg4;
    public ImageView lg5;
    public ImageView lg6;

    /**
     * True only during the 2000 ms after a first back press; a second press inside that window
     * exits.
     */
    public boolean doubleClickToExit=false;
    /**
     * Local copy of appController's unmute flag (true means sound on). It is read in onCreate and
     * flipped and saved by the mute button.
     */
    public boolean mIsUnmute =false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_menu);
        currentActivity = Constants.Activities.StartMenuActivity.ordinal();

        appController=AppController.getInstance();

        sqlController   = new SQLController(this);
        // Opened here and closed in onDestroy, so the controller stays open for the whole life of
        // the activity.
        sqlController.open();


        btnAbout= (ImageView) findViewById(R.id.btnAbout);
        btnStart = (Button) findViewById(R.id.btnStart);
        btnTimeAttack = (Button) findViewById(R.id.btnTimeAttack);
        btnMute = (ImageView) findViewById(R.id.btnMutte);


        ivNewUser= (ImageView) findViewById(R.id.ivNewUser);
        ivRateApp= (ImageView) findViewById(R.id.ivRateApp);
        ivScoreTable= (ImageView) findViewById(R.id.ivScoreTable);
        ivShare= (ImageView) findViewById(R.id.ivShare);
        ivLanguage= (ImageView) findViewById(R.id.ivLanguage);
        ivGameName= (ImageView) findViewById(R.id.ivGameName);

        btnMoreGame= (ImageView) findViewById(R.id.btnMoreGame);
        adView= (LinearLayout) findViewById(R.id.adView);




        btnMute.setOnClickListener(this);
        btnAbout.setOnClickListener(this);
        btnTimeAttack.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        ivScoreTable.setOnClickListener(this);
        ivRateApp.setOnClickListener(this);
        ivNewUser.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivLanguage.setOnClickListener(this);
        btnMoreGame.setOnClickListener(this);


        mIsUnmute                  =appController.isUnmute();

        // The icon shows the current state: unmute_selector when sound is on, mute_selector when
        // it is off.
        if(mIsUnmute)
        {
            btnMute.setImageResource(R.drawable.unmute_selector);
        }
        else
        {
            btnMute.setImageResource(R.drawable.mute_selector);
        }



        SetFontFamily(StartMenuActivity.this,"blownormal.ttf");

        // Reads back the drawable ids that SetLg stored under "LanguageIcon" and "GameNameIcon",
        // so the menu matches the chosen language after the relaunch.
        ivLanguage.setBackgroundResource(AppController.getInstance().getIntLg("LanguageIcon"));
        ivGameName.setImageResource(AppController.getInstance().getIntGn("GameNameIcon"));

        if(EthernetControl()) {
            (new GetVersionCode()).execute();
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A new AdBanner is created for adView on every resume, not only on first creation.
        new AdBanner(this, adView);



        long time                   = System.currentTimeMillis();
        Preferences prefs = new Preferences(this);
        // Saves the current time in milliseconds as the last-opened time each time the menu comes
        // to the front.
        prefs.setLastTimeOpened(time);


        // Applies the stored flag to the music stream: it mutes when sound is off and unmutes when
        // sound is on. API 23 and above use adjustStreamVolume with ADJUST_MUTE or ADJUST_UNMUTE;
        // older releases use setStreamMute. Any exception is logged so that resuming still
        // completes.
        try {
            if (!appController.isUnmute()) {

                AudioManager amanager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
                if (Build.VERSION.SDK_INT >= 23) {
                    amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                } else {
                    amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);

                }
            }
            else
            {
                AudioManager amanager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
                if (Build.VERSION.SDK_INT >= 23) {
                    amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
                } else {
                    amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);

                }
            }
        }
        catch (Exception ex)
        {
            Log.e("sound_error",ex.toString());
        }




    }

    @Override
    public void onPause() {
        super.onPause();
        mgr                         = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        // The music stream is the device's, not just this app's, so a mute applied in onResume
        // while sound is off is lifted when the menu leaves the foreground. When sound is on,
        // nothing needs undoing.
        if (!appController.isUnmute()) {
            if (Build.VERSION.SDK_INT >= 23) {
                mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            } else {
                mgr.setStreamMute(AudioManager.STREAM_MUSIC, false);

            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnMoreGame:
                MoreApp();
                break;
            case R.id.btnStart:
                startActivity(new Intent(context, LevelActivity.class));
                break;
            case R.id.btnTimeAttack:
                Intent intent = new Intent(context,TimeAttackActivity.class);
                // The level type is sent as a String made with String.valueOf on the enum
                // constant, so the receiving screen has to read a String extra under "LevelType".
                intent.putExtra("LevelType",String.valueOf(Constants.LevelType.TimeAttack));
                startActivity(intent);
                break;
            case R.id.btnAbout:
                startActivity(new Intent(context, AboutActivity.class));
                break;

            case R.id.ivLanguage:
                SelectLanguage();
                break;

            case R.id.ivNewUser:
                IntentToActivity(NewUserActivity.class);

                break;
            case R.id.ivRateApp:
                RateApp();
                break;
            case R.id.ivScoreTable:
                // The leaderboard opens only when the stored username is non-blank after trimming;
                // otherwise NewRegister is called instead.
                if(AppController.getInstance().getString(PreferanceKeys.USERNAME).trim().length()>0) {
                    IntentToActivity(ScoreTableOnlineActivity.class);
                    StartMenuActivity.this.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                }
                else
                {
                    NewRegister(this);
                }
                break;

            case R.id.ivShare:
                ShareApp();
                break;

            // Order matters: SetSound reads the flag before it is flipped, so it acts on the old
            // state. Example: sound on (true), SetSound mutes, the flag becomes false and is
            // saved, and the mute icon is shown.
            case R.id.btnMutte: {
                SetSound();
                mIsUnmute = !mIsUnmute;
                appController.setUnmute(mIsUnmute);

                if(!mIsUnmute)
                {
                    btnMute.setImageResource(R.drawable.mute_selector);
                }
                else
                {
                    btnMute.setImageResource(R.drawable.unmute_selector);
                }

                break;
            }
        }
    }

    /**
     * Each of the six flag views calls SetLg with a language code, a flag drawable and a game-name
     * image; only "tr" and "de" use their own game-name image. The dialog is not cancelable, so
     * only a flag or Cancel closes it, and lg1 to lg6 are rebound each time it opens.
     */
    public void SelectLanguage()
    {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.alert_language, null);
        Button btnCancel = (Button) dialogView.findViewById(R.id.tvCancel);

        builder1.setCancelable(false);


        lg1 = (ImageView) dialogView.findViewById(R.id.lg1);
        lg2 = (ImageView) dialogView.findViewById(R.id.lg2);
        lg3 = (ImageView) dialogView.findViewById(R.id.lg3);
        lg4 = (ImageView) dialogView.findViewById(R.id.lg4);
        lg5 = (ImageView) dialogView.findViewById(R.id.lg5);
        lg6 = (ImageView) dialogView.findViewById(R.id.lg6);


        final AlertDialog dialog = builder1.setView(dialogView).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;


        lg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetLg("en",R.drawable.lg_english,R.drawable.yazi);

                dialog.dismiss();
            }
        });
        lg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetLg("tr",R.drawable.lg_turkish,R.drawable.yazi_t);

                dialog.dismiss();
            }
        });
        lg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetLg("de",R.drawable.lg_german,R.drawable.yazi_d);
                dialog.dismiss();
            }
        });
        lg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetLg("fr",R.drawable.lg_french,R.drawable.yazi);
                dialog.dismiss();
            }
        });
        lg5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetLg("pt",R.drawable.lg_portuguese,R.drawable.yazi);
                dialog.dismiss();
            }
        });
        lg6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetLg("es",R.drawable.lg_spanish,R.drawable.yazi);
                dialog.dismiss();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }
    /**
     * Applies the locale through SetLanguage and saves the code plus both drawable ids that
     * onCreate reads back. It then starts the app's launch intent with FLAG_ACTIVITY_CLEAR_TOP, so
     * the screens are rebuilt with the new resources.
     */
    public void SetLg(String language,int icon,int gameNamelg)
    {

        SetLanguage(language);

        AppController.getInstance().putString("Language", language);
        AppController.getInstance().putInt("LanguageIcon", icon);
        AppController.getInstance().putInt("GameNameIcon", gameNamelg);

        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

        StartMenuActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
    /**
     * Shows an exit confirmation: the positive button finishes the activity, and the negative
     * button only closes the dialog.
     */
    public void open(View view)
    {
        AlertDialog alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.exit);
        builder.setPositiveButton(R.string.btn_pozitive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();
                dialog.cancel();
            }
        });
        builder.setNegativeButton(R.string.btn_negatif, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // show alert
        alert = builder.create();
        alert.show();
    }
    /**
     * Rate opens the store page for this app's own package through GoPlay. Later and No both just
     * dismiss, and none of the three saves a choice, so the prompt can be opened again at any
     * time. The dialog is not cancelable.
     */
    public void RateApp()
    {


        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_rate, null);

        Button btnRate=    (Button) dialogView.findViewById(R.id.btn_rate);
        Button btnLater=    (Button) dialogView.findViewById(R.id.btn_later);
        Button btnNo=    (Button) dialogView.findViewById(R.id.btn_no);

        btnRate.setTypeface(in_game_font);
        btnLater.setTypeface(in_game_font);

        builder1.setCancelable(false);

        final AlertDialog dialog = builder1.setView(dialogView).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoPlay(getPackageName());
                dialog.dismiss();
            }
        });
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public  void MoreApp()
    {


        // The list and the adapter are rebuilt on every open. The click handler indexes the same
        // moreGameModels list the adapter shows, so a tapped position maps to the package shown in
        // that row.
        moreGameModels =GetMoreGameList();
        moreGameAdapter = new MoreGameAdapter(StartMenuActivity.this, -1, moreGameModels);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_more_game, null);

        Button btnOK=    (Button) dialogView.findViewById(R.id.tvCancel);
        ListView lvMoreGame = (ListView) dialogView.findViewById(R.id.ivMoreGame);

        lvMoreGame.setAdapter(moreGameAdapter);

        builder1.setCancelable(false);

        final AlertDialog dialog = builder1.setView(dialogView).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;

        btnOK.setOnClickListener((View v) ->
        {
            dialog.dismiss();
        });
        lvMoreGame.setOnItemClickListener((parent, v, position, id) -> {

            GoPlay(moreGameModels.get(position).getPackageName());
            dialog.dismiss();
        });

        dialog.show();

    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Back is sent to onBackPressed and reported as handled; every other key returns false
        // without calling super.onKeyDown.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();

                return true;
        }


        return false;
    }
    @Override
    public void onBackPressed() {

        // Second press inside the window: super.onBackPressed runs first and then an interstitial
        // ad is created.
        if (doubleClickToExit)
        {

            super.onBackPressed();
            new AdInterstitial(this);
            return;
        }

        // First press sets the flag and shows a hint, and the handler clears it after 2000 ms.
        // Example: presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s just start a new
        // window.
        this.doubleClickToExit = true;
        ShowMessageToast(getString(R.string.click_double));


        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleClickToExit = false;
            }
        }, 2000);

    }
    public void onStart() {
        super.onStart();

    }
    @Override
    protected void onStop() {

        super.onStop();
    }
    @Override
    public void onDestroy() {
        // The database controller opened in onCreate is closed before the base class tears down.
        sqlController.close();
        super.onDestroy();



    }
    /**
     * Sets the music stream to the opposite of the current flag: flag off unmutes, flag on mutes.
     * The caller must flip and save the flag afterwards, as the mute button does, or the stream
     * and the flag will disagree. Failures are logged, not thrown.
     */
    public void SetSound()
    {
        try {

            if (!appController.isUnmute()) {


                mgr                     =(AudioManager)this.getSystemService(Context.AUDIO_SERVICE);

                if (Build.VERSION.SDK_INT >= 23) {
                    mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
                } else {
                    mgr.setStreamMute(AudioManager.STREAM_MUSIC, false);
                }
            } else {

                mgr                         = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
                if (Build.VERSION.SDK_INT >= 23) {
                    mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                } else {
                    mgr.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
            }
        }
        catch (Exception e)
        {
            Log.e("sound_error",e.toString());
        }
    }

}
