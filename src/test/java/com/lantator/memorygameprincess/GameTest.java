/*
 * Plays the game through Robolectric as a user would: board() clicks the real menu buttons and
 * builds each next activity from the intent the previous one started, so the LevelType extra
 * travels as in the app. The main looper stays paused, and idleFor moves its clock so tick and
 * turnBack run on demand. Tests read and write the static Utility fields directly; each board
 * resets score and level in onCreate, which the first test checks by presetting 99.
 */
package com.lantator.memorygameprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lantator.memorygameprincess.Activities.LevelActivity;
import com.lantator.memorygameprincess.Activities.ResultActivity;
import com.lantator.memorygameprincess.Activities.StartMenuActivity;
import com.lantator.memorygameprincess.Activities.TimeAttackActivity;
import com.lantator.memorygameprincess.Models.Constants;
import com.lantator.memorygameprincess.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Runs every runnable due within the span: 1000 ms advances the clock one tick,
     * TURN_BACK_DELAY turns a mismatch back.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Opens the board the way the menus do: Start and a difficulty, or Time Attack. */
    private TimeAttackActivity board(int levelButton) {
        StartMenuActivity menu = Robolectric.buildActivity(StartMenuActivity.class).setup().get();
        // 0 is not a resource id, so it selects the Time Attack button instead of a difficulty.
        if (levelButton == 0) {
            menu.btnTimeAttack.performClick();
            return Robolectric.buildActivity(TimeAttackActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        }
        menu.btnStart.performClick();
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        level.findViewById(levelButton).performClick();
        return Robolectric.buildActivity(TimeAttackActivity.class, shadowOf(level).getNextStartedActivity()).setup().get();
    }

    /**
     * Each picture is laid exactly twice, so the scan finds one partner; failing means the deal is
     * broken.
     */
    private static int partnerOf(TimeAttackActivity game, int card) {
        for (int i = 0; i < game.pictures.size(); i++) {
            if (i != card && game.pictures.get(i).equals(game.pictures.get(card))) {
                return i;
            }
        }
        throw new AssertionError("no pair for card " + card);
    }

    private static void tap(TimeAttackActivity game, int card) {
        game.cards.get(card).imageView.performClick();
    }

    /** Finds every pair of the board on show; the next level's board is left alone. */
    private static void clearBoard(TimeAttackActivity game) {
        // Holds the array of the board on show; startLevel replaces faceUp for the next
        // time-attack level, and the loop stops as soon as it differs.
        boolean[] board = game.faceUp;
        for (int i = 0; i < board.length && game.faceUp == board; i++) {
            // A card still down always has its partner down too, since pairs are tapped together,
            // so each two taps make a match with no delay pending.
            if (!board[i]) {
                tap(game, i);
                tap(game, partnerOf(game, i));
            }
        }
    }

    private static int shown(TimeAttackActivity game, int card) {
        // Reads the drawable resource the card view was built from: card_back while down, its
        // picture while up.
        return shadowOf(game.cards.get(card).imageView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void normalLevelGameIsWonByClearingTheBoard() {
        Utility.TIMER_GAME_SCORE = 99;
        TimeAttackActivity game = board(R.id.btnNormal);
        assertEquals(20, game.cards.size());
        // Normal boards are expected to hold 20 cards and start at 40 seconds; the 0 below shows
        // the preset 99 was reset.
        assertEquals("40", game.tvTime.getText().toString());
        assertEquals(0, Utility.TIMER_GAME_SCORE);
        for (int i = 0; i < 20; i++) {
            assertEquals(R.drawable.card_back, shown(game, i));
        }
        // Five ticks leave 35 seconds, which become the bonus: 10 pairs at 10 points plus 35 is
        // 135.
        idleFor(5000);
        clearBoard(game);

        assertEquals(Utility.GAME_OVER, Utility.GAME_STATUS);
        assertEquals(10 * 10 + 35, Utility.TIMER_GAME_SCORE);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(135, result.getIntExtra("score", 0));
        assertEquals(Constants.GameType.LevelGame.ordinal(), result.getIntExtra("gameType", -1));
        assertEquals(game.getString(R.string.normal), result.getStringExtra("title"));
        assertEquals(game.getString(R.string.you_win), result.getStringExtra("subTitle"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void pairStaysUpAndMismatchTurnsBackAfterADelay() {
        TimeAttackActivity game = board(R.id.btnEasy);
        assertEquals(12, game.cards.size());
        int partner = partnerOf(game, 0);
        tap(game, 0);
        // The second tap on card 0 is ignored because it is already up, so the turn still has no
        // second card.
        tap(game, 0);
        assertEquals(-1, game.second);
        tap(game, partner);
        assertEquals(10, Utility.TIMER_GAME_SCORE);
        assertEquals(game.pictures.get(0).intValue(), shown(game, partner));

        // Picks two cards that are neither card 0 nor its partner and differ in picture, so they
        // make a mismatch.
        int a = partner == 1 ? 2 : 1;
        int b = a + 1;
        while (b == partner || game.pictures.get(b).equals(game.pictures.get(a))) {
            b++;
        }
        tap(game, a);
        tap(game, b);
        int third = partnerOf(game, a);
        // A third tap during the delay is ignored, so that card stays down.
        tap(game, third);
        assertEquals(R.drawable.card_back, shown(game, third));
        assertEquals(1, game.attempts);
        idleFor(TimeAttackActivity.TURN_BACK_DELAY);
        assertEquals(R.drawable.card_back, shown(game, a));
        assertEquals(R.drawable.card_back, shown(game, b));
        assertEquals(game.pictures.get(0).intValue(), shown(game, 0));
        assertEquals(10, Utility.TIMER_GAME_SCORE);
    }

    @Test
    public void clockRunningOutEndsTheGame() {
        TimeAttackActivity game = board(R.id.btnHard);
        assertEquals(30, game.cards.size());
        // Hard boards are expected to start at 60 seconds: 59 ticks leave 1 and the next ends the
        // game.
        idleFor(59000);
        assertEquals("1", game.tvTime.getText().toString());
        idleFor(1000);
        assertEquals(Utility.TIMES_UP, Utility.GAME_STATUS);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(game.getString(R.string.times_up), result.getStringExtra("subTitle"));
    }

    @Test
    public void timeAttackGoesLevelByLevelAndEndsWonAtTheLast() {
        TimeAttackActivity game = board(0);
        assertEquals(1, Utility.TIMER_GAME_LEVEL);
        assertEquals(12, game.cards.size());
        clearBoard(game);
        assertEquals(Utility.LEVEL_UP, Utility.GAME_STATUS);
        assertEquals(2, Utility.TIMER_GAME_LEVEL);
        assertEquals(game.getString(R.string.level_n, 2), game.tvLevel.getText().toString());
        // Level 2 is still in the Easy band, whose board is expected to start at 30 seconds.
        assertEquals("30", game.tvTime.getText().toString());

        // Indexed by level, entry 0 being padding: 12 cards for levels 1 to 3, 20 for 4 to 6, 30
        // from 7 on.
        int[] cardsOfLevel = {0, 12, 12, 12, 20, 20, 20, 30, 30, 30, 30};
        for (int level = 2; level < Utility.MAXIMUM_GAME_LEVEL; level++) {
            assertEquals(cardsOfLevel[level], game.cards.size());
            clearBoard(game);
        }
        assertEquals(Utility.MAXIMUM_GAME_LEVEL, Utility.TIMER_GAME_LEVEL);
        clearBoard(game);
        assertEquals(Utility.GAME_OVER, Utility.GAME_STATUS);
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(Constants.GameType.TimeAttack.ordinal(), result.getIntExtra("gameType", -1));
        assertEquals(Utility.TIMER_GAME_SCORE, result.getIntExtra("score", 0));
    }

    @Test
    public void resultCountsTheScoreUpAndNextGoesToTheMenu() throws InterruptedException {
        Utility.TIMER_GAME_SCORE = 42;
        Utility.GAME_STATUS = Utility.GAME_OVER;
        Intent intent = new Intent().putExtra("title", "Normal").putExtra("subTitle", "You won!").putExtra("score", 42);
        ActivityController<ResultActivity> screen = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        ResultActivity result = screen.get();
        assertEquals("Normal", result.tvResultLevel.getText().toString());
        assertEquals("You won!", result.tvResult.getText().toString());
        // The score line is expected to end with a newline and 42 once the count-up is finished.
        Wait.until(() -> result.tvTotalScore.getText().toString().endsWith("\n42"));
        result.ivNextLevel.performClick();
        assertEquals(StartMenuActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
        // After destroy, real time passes and the looper runs whatever was posted; the blanked
        // text must stay blank, so no count-up update arrives after the screen is gone.
        screen.destroy();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        result.tvTotalScore.setText("");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", result.tvTotalScore.getText().toString());
    }
}
