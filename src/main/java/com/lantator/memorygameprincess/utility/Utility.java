/*
 * Holds game-wide constants, mutable static state, a four-step color cycle, an inclusive random
 * range helper and a network check. The static ints TIMER_GAME_LEVEL, TIMER_GAME_SCORE and
 * GAME_STATUS are shared by every caller in the process.
 */
package com.lantator.memorygameprincess.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;

public class Utility {

    public static final int MAXIMUM_IMAGES = 23;
    public static final int MAXIMUM_GAME_LEVEL = 10;
    public static final int START_TIME_EASY = 30;
    public static final int START_TIME_MEDIUM = 40;
    public static final int START_TIME_HARD = 60;
    public static final int TIMER_GAME_CARD_EASY = 12;
    public static final int TIMER_GAME_CARD_HARD = 30;
    public static final int TIMER_GAME_CARD_MEDIUM = 20;
    public static final int GAME_OVER = 2;
    public static final int LEVEL_UP = 1;
    public static final int TIMES_UP = 0;
    public static final String GAME_FONT = "comic-webfont.ttf";
    public static final  String REGISTER_FONT = "numberfont-webfont.ttf";
    public static final String BUTTON_FONT = "blownormal.ttf";
    public static final String ALERT_FONT = "blownormal.ttf";
    public static final String IN_GAME_FONT = "blownormal.ttf";
    public static int TIMER_GAME_LEVEL = 1;
    public static int TIMER_GAME_SCORE = 0;

    /**
     * Starts at 3, a value distinct from TIMES_UP, LEVEL_UP and GAME_OVER.
     */
    public static int GAME_STATUS = 3;
    private static int mColorCounter;

    public enum Color {
        BLUE,
        GREEN,
        YELLOW,
        ORANGE
    }

    public static Color getActualColor() {
        // The counter modulo 4 picks the color; for example, 5 gives BLUE. This cycle order
        // differs from the enum's declaration order. The default branch covers the negative
        // remainder the counter produces if it ever overflows.
        switch (mColorCounter % 4) {
            case 0:
                return Color.GREEN;
            case 1:
                return Color.BLUE;
            case 2:
                return Color.ORANGE;
            case 3:
                return Color.YELLOW;
            default:
                return Color.GREEN;
        }
    }

    public static void nextColor() {
        mColorCounter++;
    }

    public static void generateRandomColor() {
        // Picks a value from 0 to 4 inclusive, and both 0 and 4 map to GREEN.
        mColorCounter = generateFromRange(0, 4);
    }

    public static int generateFromRange(int min, int max) {
        Random random = new Random();
        int low = min;
        int high = max;
        // bounds may be given in either order
        if (low > high) {
            int tmp = high;
            high = low;
            low = tmp;
        }
        // Both bounds are inclusive: (3, 1) swaps to low 1 and high 3, and nextInt(3) + 1 then
        // yields 1 to 3. A span too wide for an int makes the bound non-positive, and nextInt then
        // throws.
        return random.nextInt(high - low + 1) + low;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo=connectivityManager.getActiveNetworkInfo();
        // Unlike Helper.isNetworkAvailable, this check counts a connection still being set up as
        // online.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }
}
