/*
 * Drives the start menu under Robolectric: its first look, the language switch and relaunch, mute,
 * the store links, the rate and exit dialogs, the double back press, the about screen, the score
 * table without an account, and the key under which the user name is stored. Most tests launch a
 * fresh menu, press its views, then inspect the dialogs, toasts and started intents through
 * Robolectric shadows.
 */
package com.lantator.memorygameprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lantator.memorygameprincess.Activities.AboutActivity;
import com.lantator.memorygameprincess.Activities.NewUserActivity;
import com.lantator.memorygameprincess.Activities.StartMenuActivity;
import com.lantator.memorygameprincess.Helpers.PreferanceKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    private StartMenuActivity launch() {
        // Draining the main looper after setup runs anything the menu posted while starting.
        StartMenuActivity menu = Robolectric.buildActivity(StartMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    private static int resOf(android.graphics.drawable.Drawable drawable) {
        // Reports the resource id the drawable was loaded from, so images are compared by
        // resource.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private Intent nextStarted(StartMenuActivity menu) {
        // Each call removes the intent it returns, so a second call sees the next started intent
        // or null.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void launcherOpensTheMenuWithStoredChoices() {
        StartMenuActivity menu = launch();
        assertEquals(R.drawable.lg_english, resOf(menu.ivLanguage.getBackground()));
        assertEquals(R.drawable.yazi, resOf(menu.ivGameName.getDrawable()));
        assertEquals(R.drawable.unmute_selector, resOf(menu.btnMute.getDrawable()));
        // The banner is the ad container's one child, and a last-opened time is stored on launch.
        assertEquals(1, menu.adView.getChildCount());
        assertTrue(new com.lantator.memorygameprincess.utility.Preferences(menu).getLastTimeOpened() > 0);
    }

    @Test
    public void choosingGermanIsStoredAndTheRelaunchComesUpInGerman() {
        StartMenuActivity menu = launch();
        menu.ivLanguage.performClick();
        // lg3 is the German choice: it stores "de" and restarts the menu with an intent for
        // StartMenuActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.lg3).performClick();
        assertEquals("de", AppController.getInstance().getString("Language"));
        Intent relaunch = nextStarted(menu);
        assertEquals(StartMenuActivity.class.getName(), relaunch.getComponent().getClassName());

        // Building that intent shows German button text and the German flag and title images.
        StartMenuActivity german = Robolectric.buildActivity(StartMenuActivity.class, relaunch).setup().get();
        assertEquals("Gegen die Zeit", german.btnTimeAttack.getText().toString());
        assertEquals(R.drawable.lg_german, resOf(german.ivLanguage.getBackground()));
        assertEquals(R.drawable.yazi_d, resOf(german.ivGameName.getDrawable()));
    }

    @Test
    public void muteButtonFlipsTheSettingTheStreamAndTheIcon() {
        StartMenuActivity menu = launch();
        AudioManager audio = menu.getSystemService(AudioManager.class);
        // Each press flips the stored setting, the music stream's mute state and the icon, and the
        // second press restores all three.
        menu.btnMute.performClick();
        assertFalse(AppController.getInstance().isUnmute());
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.mute_selector, resOf(menu.btnMute.getDrawable()));
        menu.btnMute.performClick();
        assertTrue(AppController.getInstance().isUnmute());
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.unmute_selector, resOf(menu.btnMute.getDrawable()));
    }

    @Test
    public void rateShareAndMoreGamesOpenTheStore() {
        StartMenuActivity menu = launch();
        menu.ivRateApp.performClick();
        // Rate, share and more games all point at store details pages. The share chooser wraps the
        // send intent under EXTRA_INTENT, and the more-games list uses item 1's package.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.lantator.memorygameprincess", nextStarted(menu).getData().toString());

        menu.ivShare.performClick();
        Intent send = nextStarted(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lantator.memorygameprincess"));

        menu.btnMoreGame.performClick();
        ListView games = ShadowDialog.getLatestDialog().findViewById(R.id.ivMoreGame);
        shadowOf(games).performItemClick(1);
        assertEquals("market://details?id=" + menu.moreGameModels.get(1).getPackageName(), nextStarted(menu).getData().toString());
    }

    @Test
    public void laterAndNoCloseTheRateDialogWithoutStore() {
        StartMenuActivity menu = launch();
        // Both buttons must close the dialog, and neither may start anything.
        for (int button : new int[]{R.id.btn_later, R.id.btn_no}) {
            menu.ivRateApp.performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertNull(nextStarted(menu));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        StartMenuActivity menu = launch();
        // The first press only shows the hint toast. After two seconds that press no longer
        // counts, so the next press starts over, and a third press right after it finishes the
        // menu.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(menu.getString(R.string.click_double), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(menu.isFinishing());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void exitViewAsksAndYesFinishes() {
        StartMenuActivity menu = launch();
        menu.findViewById(R.id.ivExit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button leaves the menu open, and the positive one finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isFinishing());
        menu.findViewById(R.id.ivExit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndBackCloses() {
        StartMenuActivity menu = launch();
        menu.btnAbout.performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(menu)).setup().get();
        // The version text must include 1.0, and the back view must finish the about screen.
        assertTrue(((TextView) about.findViewById(R.id.tvVersion)).getText().toString().contains("1.0"));
        about.findViewById(R.id.ivBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void scoreTableWithoutAccountAsksToRegister() {
        StartMenuActivity menu = launch();
        // With no saved account the menu asks the user to register first, and accepting opens
        // NewUserActivity.
        menu.ivScoreTable.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.register_needed), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewUserActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void storedUserNameIsReadUnderItsOwnKey() {
        Application app = RuntimeEnvironment.getApplication();
        // Writing the raw "username" key into the default shared preferences must be visible
        // through AppController, which ties PreferanceKeys.USERNAME to that key and that store.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("username", "alice").commit();
        assertEquals("alice", AppController.getInstance().getString(PreferanceKeys.USERNAME));
    }
}
