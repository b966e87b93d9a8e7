/*
 * Shows the end-of-game screen with its title, subtitle and a best-score counter. onCreate reads
 * the intent extras, plays a sound chosen by Utility.GAME_STATUS, starts the counter and reports
 * the play count to the server. onResume stores a new time-attack high score locally and uploads
 * it when it beats the stored one. The button goes back to the start menu, and onDestroy stops the
 * counter's timer.
 */
package com.lantator.memorygameprincess.Activities;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.lantator.memorygameprincess.Ads.AdBanner;
import com.lantator.memorygameprincess.Ads.AdInterstitial;
import com.lantator.memorygameprincess.AppController;
import com.lantator.memorygameprincess.Helpers.PreferanceKeys;
import com.lantator.memorygameprincess.Helpers.ServiceHelper;
import com.lantator.memorygameprincess.Models.Constants;
import com.lantator.memorygameprincess.R;
import com.lantator.memorygameprincess.utility.MySoundManager;
import com.lantator.memorygameprincess.utility.Utility;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity show score result to user when level is ended.
 */
public class ResultActivity extends BaseActivity {

    public TextView tvResult, tvResultLevel, tvTotalScore;
    public String subTitle, title, username;
    public ImageView ivNextLevel;
    /**
     * shownScore is the value shown in the counter; it climbs toward Utility.TIMER_GAME_SCORE and is
     * unrelated to the score extra.
     */
    public int score = 0, level, attempts = 0, shownScore = 0;
    /**
     * Stored total sent to the server; it grows only after the server answers the play-count
     * request.
     */
    public int playCount = 0;
    /**
     * Ordinal of Constants.GameType from the extras, 0 when the extra is absent.
     */
    public int gameType = 0;
    public MySoundManager mMySoundManager;
    /**
     * Created in startTimer and cancelled in onDestroy, so onDestroy relies on startTimer having
     * run.
     */
    public Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);
        currentActivity = Constants.Activities.ResultActivity.ordinal();
        mMySoundManager = MySoundManager.getInstance(ResultActivity.this);
        SetFontFamily(this, "comic-webfont.ttf");
        score = getIntent().getIntExtra("score", 0);
        level = getIntent().getIntExtra("level", 0);
        attempts = getIntent().getIntExtra("attempts", 0);
        title = getIntent().getStringExtra("title");
        subTitle = getIntent().getStringExtra("subTitle");
        gameType = getIntent().getIntExtra("gameType", 0);
        username = AppController.getInstance().getString(PreferanceKeys.USERNAME);
        playCount = AppController.getInstance().getInt(PreferanceKeys.PLAY_COUNT);
        tvResultLevel = (TextView) findViewById(R.id.tvResultLevel);
        tvResultLevel.setText(title);

        tvResult = (TextView) findViewById(R.id.tvResult);
        tvResult.setText(subTitle);

        ivNextLevel = (ImageView) findViewById(R.id.ivNextLevel);
        ivNextLevel.setImageDrawable(getResources().getDrawable(R.drawable.game_over_result_selector));
        ivNextLevel.setOnClickListener(view -> {
            // Opened without history, so back from the menu does not return to this screen.
            IntentToActivityNoHistory(StartMenuActivity.class);
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        });
        // Time's up plays the game-over sound; a finished game plays the win sound.
        if (Utility.GAME_STATUS == Utility.TIMES_UP) {
            mMySoundManager.playGameOver();
        } else if (Utility.GAME_STATUS == Utility.GAME_OVER) {
            mMySoundManager.playGameWin();
        }
        tvTotalScore = (TextView) findViewById(R.id.tvTotalScore);
        tvTotalScore.setTypeface(in_game_font);
        startTimer();

        updatePlayCount(username, playCount);
        adInit();
    }

    public void adInit() {
        new AdInterstitial(ResultActivity.this);
        LinearLayout adView = (LinearLayout) findViewById(R.id.adView);
        new AdBanner(ResultActivity.this, adView);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        // All three must hold: a connection, a stored high score below Utility.TIMER_GAME_SCORE,
        // and a TimeAttack game; for example stored 300 and 450 stores 450 and uploads it.
        if (EthernetControl() && (AppController.getInstance().getInt(PreferanceKeys.HIGH_SCORE) < Utility.TIMER_GAME_SCORE && Constants.GameType.TimeAttack.ordinal() == gameType)) {
            // Stored before the upload and not rolled back on failure; later resumes find the
            // scores equal and do not send again.
            AppController.getInstance().putInt(PreferanceKeys.HIGH_SCORE, Utility.TIMER_GAME_SCORE);
            new SaveScoreHttpAsyncTask().execute(ServiceHelper.UpdateScore, username, Utility.TIMER_GAME_SCORE + "", getPackageName());
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so no more updates are posted to this screen's views.
        timer.cancel();
        super.onDestroy();
    }

    public void startTimer() {
        // Ticks every 10 ms on a timer thread and posts each step to the UI thread, where views
        // may be changed. A score of 500 takes about 5 seconds to count up, then the text keeps
        // showing the final value until the screen is destroyed.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // Only errors from posting the step are caught; errors inside the lambda are
                // thrown later on the UI thread.
                try {
                    runOnUiThread(() -> {
                        // Text is set before the increment, so the first tick shows 0.
                        tvTotalScore.setText(getResources().getText(R.string.best_score) + "\n" + shownScore);
                        // Stops at the target, so shownScore never passes TIMER_GAME_SCORE.
                        if (shownScore < Utility.TIMER_GAME_SCORE) {
                            shownScore = shownScore + 1;
                        }
                    });
                } catch (Exception e) {
                }
            }
        }, 0, 10);
    }

    public void updatePlayCount(final String _username, final int playCount) {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // The username is trimmed and URL-encoded; the count is the stored total from before this
        // game.
        String url = ServiceHelper.UpdatePlayCount + "username=" + Uri.encode(_username.trim()) + "&count=" + playCount + "&packageName=" + getPackageName();
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // Count this game and store the new total
                    ResultActivity.this.playCount++;
                    AppController.getInstance().putInt(PreferanceKeys.PLAY_COUNT, ResultActivity.this.playCount);
                    Log.d("Response", response);
                },
                error -> {
                    // On failure the count is not increased, so the next result screen sends the
                    // same total.
                    Log.e("Error", error.toString());
                }
        );
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * Expects params as address, username, score as text and package name, in that order.
     */
    private class SaveScoreHttpAsyncTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog = new ProgressDialog(ResultActivity.this);

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];

            JSONObject postparams = new JSONObject();
            try {
                postparams.put("username", params[1]);
                // The score text comes from an int in onResume, so it parses back to the same
                // number.
                postparams.put("score", Integer.parseInt(params[2]));
                postparams.put("packageName", params[3]);
            } catch (JSONException e) {
                // If a put fails, the request still goes out with whatever fields were added.
                e.printStackTrace();
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url, postparams,
                    response -> {
                        Log.i("result", "" + response);
                        ShowMessageToast(getString(R.string.new_score_saved_success));
                    },
                    error -> {
                        Log.e("Error", error.toString());
                        ShowMessageToast(getString(R.string.new_score_saved_fail));
                    }
            );

            RequestQueue queue = AppController.getInstance().getRequestQueue();
            // Queuing returns at once; the toasts come from the Volley callbacks.
            queue.add(jsonObjectRequest);

            return null;
        }

        @Override
        protected void onPreExecute() {
            // Set a message for the progress dialog
            progressDialog.setMessage(getString(R.string.updating));
            // Shown on the UI thread before the background step queues the request.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Called once doInBackground returns, that is after the request is queued.
            progressDialog.dismiss();
        }
    }
}
