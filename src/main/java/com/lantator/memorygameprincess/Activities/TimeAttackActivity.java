/*
 * Runs the card-matching board and its clock for both game types. onCreate reads the LevelType
 * extra, resets the shared Utility score and level and calls startLevel, which deals pictures,
 * builds the grid and posts tick. onClick tracks a turn's two cards in first and second: a match
 * scores 10, a mismatch schedules turnBack. Once every pair is found, boardCleared deals the next
 * time-attack level through startLevel or, like tick at zero, hands the totals to ResultActivity
 * through openResult.
 */
package com.lantator.memorygameprincess.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantator.memorygameprincess.Ads.AdBanner;
import com.lantator.memorygameprincess.Models.CardModel;
import com.lantator.memorygameprincess.Models.Constants;
import com.lantator.memorygameprincess.R;
import com.lantator.memorygameprincess.utility.MySoundManager;
import com.lantator.memorygameprincess.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The memory board. A level game (Easy, Normal, Hard) is one board against the clock; time attack
 * plays boards level after level, up to Utility.MAXIMUM_GAME_LEVEL.
 */
public class TimeAttackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Milliseconds a mismatched pair stays visible; while it waits, second is set and onClick
     * ignores taps.
     */
    public static final int TURN_BACK_DELAY = 700;

    public GridLayout glBoard;
    public TextView tvTime, tvLevel, tvScore;
    public LinearLayout adView;
    public MySoundManager mMySoundManager;
    public Handler handler = new Handler();

    public Constants.LevelType levelType;
    public Constants.GameType gameType;
    public List<CardModel> cards = new ArrayList<>();
    /**
     * The picture (drawable id) of each card, in the order of cards.
     */
    public List<Integer> pictures = new ArrayList<>();
    /**
     * One flag per card index, replaced by a new array on every startLevel.
     */
    public boolean[] faceUp;
    /**
     * Indexes of the cards turned up in this turn, -1 while none.
     */
    public int first = -1, second = -1;
    /**
     * timeLeft is in seconds; pairsFound is reset per board, while attempts counts mismatches over
     * the whole activity, across time-attack levels.
     */
    public int timeLeft, attempts, pairsFound;

    /**
     * Counts down once a second and reposts itself until zero; on a 60-second board, 59 runs show
     * 1 and the 60th sets TIMES_UP and opens the result.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeLeft--;
            tvTime.setText(String.valueOf(timeLeft));
            if (timeLeft <= 0) {
                Utility.GAME_STATUS = Utility.TIMES_UP;
                openResult(getString(R.string.times_up));
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_time_attack);
        currentActivity = Constants.Activities.TimeAttachActivity.ordinal();
        mMySoundManager = MySoundManager.getInstance(this);

        glBoard = (GridLayout) findViewById(R.id.glBoard);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvScore = (TextView) findViewById(R.id.tvScore);
        adView = (LinearLayout) findViewById(R.id.adView);
        SetFontFamily(this, Utility.GAME_FONT);

        // The extra must be an exact LevelType name; a missing or unknown one makes valueOf throw
        // and the screen fails to open.
        levelType = Constants.LevelType.valueOf(getIntent().getStringExtra("LevelType"));
        gameType = levelType == Constants.LevelType.TimeAttack ? Constants.GameType.TimeAttack : Constants.GameType.LevelGame;
        // A game opened from a menu starts from nothing.
        Utility.TIMER_GAME_SCORE = 0;
        Utility.TIMER_GAME_LEVEL = 1;
        startLevel();
        new AdBanner(this, adView);
    }

    /**
     * The difficulty of the board: the chosen one, or in time attack the band of the level.
     */
    public Constants.LevelType boardType() {
        if (gameType == Constants.GameType.LevelGame) {
            return levelType;
        }
        // Time attack bands by level: 1 to 3 Easy, 4 to 6 Normal, 7 and up Hard; level 5 gives
        // Normal.
        if (Utility.TIMER_GAME_LEVEL <= 3) {
            return Constants.LevelType.Easy;
        }
        return Utility.TIMER_GAME_LEVEL <= 6 ? Constants.LevelType.Normal : Constants.LevelType.Hard;
    }

    public void startLevel() {
        Constants.LevelType board = boardType();
        int cardCount = Utility.TIMER_GAME_CARD_HARD;
        timeLeft = Utility.START_TIME_HARD;
        if (board == Constants.LevelType.Easy) {
            cardCount = Utility.TIMER_GAME_CARD_EASY;
            timeLeft = Utility.START_TIME_EASY;
        } else if (board == Constants.LevelType.Normal) {
            cardCount = Utility.TIMER_GAME_CARD_MEDIUM;
            timeLeft = Utility.START_TIME_MEDIUM;
        }

        // Half as many pictures as cards, drawn without repeats, each laid twice.
        List<Integer> drawn = new ArrayList<>();
        // Numbers 1 to MAXIMUM_IMAGES map to drawables card1, card2 and so on; cardCount / 2 must
        // not exceed MAXIMUM_IMAGES or drawn.get runs past the end.
        for (int i = 1; i <= Utility.MAXIMUM_IMAGES; i++) {
            drawn.add(i);
        }
        Collections.shuffle(drawn);
        pictures.clear();
        for (int i = 0; i < cardCount / 2; i++) {
            int picture = getResources().getIdentifier("card" + drawn.get(i), "drawable", getPackageName());
            pictures.add(picture);
            pictures.add(picture);
        }
        // After this shuffle, pictures index i is the face of card i, which onClick and the
        // matching rely on.
        Collections.shuffle(pictures);

        // Columns are the floor of the square root: 12 cards give 3 columns and 4 rows, 20 give 4
        // and 5, 30 give 5 and 6. Cells are width over columns + 1, e.g. 1080 px over 5 is 216.
        int columns = (int) Math.sqrt(cardCount);
        int size = getResources().getDisplayMetrics().widthPixels / (columns + 1);
        glBoard.removeAllViews();
        glBoard.setColumnCount(columns);
        cards.clear();
        faceUp = new boolean[cardCount];
        first = second = -1;
        pairsFound = 0;
        for (int i = 0; i < cardCount; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.card_back);
            imageView.setTag(i);
            imageView.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            glBoard.addView(imageView, params);
            // The grid fills row by row, so index i sits at column i % columns and row i /
            // columns; card 7 of 3 columns is at 1, 2.
            cards.add(new CardModel(imageView, i % columns, i / columns));
        }

        tvLevel.setText(title());
        tvScore.setText(String.valueOf(Utility.TIMER_GAME_SCORE));
        tvTime.setText(String.valueOf(timeLeft));
        // Only one tick is ever queued, since boardCleared removes it before a new level posts it
        // again.
        handler.postDelayed(tick, 1000);
    }

    public String title() {
        if (gameType == Constants.GameType.TimeAttack) {
            return getString(R.string.level_n, Utility.TIMER_GAME_LEVEL);
        }
        int[] names = {R.string.easy, R.string.normal, R.string.hard};
        return getString(names[levelType.ordinal()]);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // A card already up, or a tap while two cards are up, does nothing.
        if (second >= 0 || faceUp[index]) {
            return;
        }
        faceUp[index] = true;
        cards.get(index).imageView.setImageResource(pictures.get(index));
        if (first < 0) {
            first = index;
            return;
        }
        second = index;
        // A match keeps both cards up, adds 10 and frees the turn at once, so no delay follows.
        if (pictures.get(first).equals(pictures.get(second))) {
            mMySoundManager.playRightAnswer();
            Utility.TIMER_GAME_SCORE += 10;
            tvScore.setText(String.valueOf(Utility.TIMER_GAME_SCORE));
            first = second = -1;
            pairsFound++;
            if (pairsFound == cards.size() / 2) {
                boardCleared();
            }
        } else {
            mMySoundManager.playWrongAnswer();
            attempts++;
            // second stays set until turnBack runs, which blocks further taps during the delay.
            handler.postDelayed(this::turnBack, TURN_BACK_DELAY);
        }
    }

    public void turnBack() {
        for (int index : new int[]{first, second}) {
            faceUp[index] = false;
            cards.get(index).imageView.setImageResource(R.drawable.card_back);
        }
        first = second = -1;
    }

    public void boardCleared() {
        handler.removeCallbacks(tick);
        // Seconds left become bonus points: a Normal board of 10 pairs cleared with 35 seconds
        // left ends at 100 + 35 = 135.
        Utility.TIMER_GAME_SCORE += timeLeft;
        // Time attack below the last level moves on, keeping score and attempts; otherwise the
        // game ends won.
        if (gameType == Constants.GameType.TimeAttack && Utility.TIMER_GAME_LEVEL < Utility.MAXIMUM_GAME_LEVEL) {
            Utility.GAME_STATUS = Utility.LEVEL_UP;
            Utility.TIMER_GAME_LEVEL++;
            startLevel();
        } else {
            Utility.GAME_STATUS = Utility.GAME_OVER;
            openResult(getString(R.string.you_win));
        }
    }

    public void openResult(String subTitle) {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("score", Utility.TIMER_GAME_SCORE);
        intent.putExtra("level", Utility.TIMER_GAME_LEVEL);
        intent.putExtra("attempts", attempts);
        intent.putExtra("title", title());
        intent.putExtra("subTitle", subTitle);
        intent.putExtra("gameType", gameType.ordinal());
        startActivity(intent);
        // finish drops the board, so back from the result does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the tick and any pending turnBack, so neither touches views after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
