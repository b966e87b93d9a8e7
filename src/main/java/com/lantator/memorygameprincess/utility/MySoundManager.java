/*
 * Lazily creates one shared sound player that keeps at most one MediaPlayer alive, releasing the
 * previous one before each new sound starts. The context comes only from the first getInstance
 * call, and later calls ignore their argument.
 */
package com.lantator.memorygameprincess.utility;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.lantator.memorygameprincess.R;

import java.util.ArrayList;

public class MySoundManager {
    private static MySoundManager _instance;
    private static Context mContext;
    private static ArrayList<Integer> mSoundMap;
    private static MediaPlayer mMediaPlayer;

    private MySoundManager(Context context) {
        mContext = context;
        initSounds();
    }

    public static MySoundManager getInstance(Context context) {
        synchronized (MySoundManager.class) {
            if (_instance == null)
                _instance = new MySoundManager(context);
        }
        return _instance;
    }

    /**
     * The list index is the sound number: 0 wrong, 1 right, 2 win, 3 game over.
     */
    private synchronized void initSounds() {
        mSoundMap = new ArrayList<>();
        mSoundMap.add(0, R.raw.wrong_answer);
        mSoundMap.add(1, R.raw.right_answer);
        mSoundMap.add(2, R.raw.game_win);
        mSoundMap.add(3, R.raw.game_over);
    }

    /**
     * A number outside 0 to 3 throws inside the try and is only logged. The same happens when
     * create fails and returns null. In both cases no sound plays, and the old player has already
     * been released.
     */
    public synchronized void playSound(int numberOfSound) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = MediaPlayer.create(mContext,
                    mSoundMap.get(numberOfSound));
            mMediaPlayer.start();
        } catch (Exception e) {
            Log.e("errro", "errro: " + e.toString());

        }

    }

    public synchronized void playGameWin() {
        playSound(2);
    }

    public synchronized void playGameOver() {
        playSound(3);
    }

    public synchronized void playRightAnswer() {
        playSound(1);
    }

    public synchronized void playWrongAnswer() {
        playSound(0);
    }
}
