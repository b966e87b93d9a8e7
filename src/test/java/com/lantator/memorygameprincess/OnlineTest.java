/*
 * Runs the app's network features end to end against a local GameServer: account creation and
 * renaming, refused user names, account deletion, the online score table and its three orders,
 * sending results after a game, and the store version check. Each test gets a fresh server,
 * started before it and stopped after it, and the helpers call the same ServiceHelper endpoints
 * over plain HttpURLConnection to seed users or read the stored list. Screens are driven through
 * Robolectric, and Wait.until drains the main looper while answers come back on other threads.
 * AppController preferences carry the signed-in user between the app and the assertions.
 */
package com.lantator.memorygameprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lantator.memorygameprincess.Activities.BaseActivity;
import com.lantator.memorygameprincess.Activities.NewUserActivity;
import com.lantator.memorygameprincess.Activities.ResultActivity;
import com.lantator.memorygameprincess.Activities.ScoreTableOnlineActivity;
import com.lantator.memorygameprincess.Activities.StartMenuActivity;
import com.lantator.memorygameprincess.Helpers.PreferanceKeys;
import com.lantator.memorygameprincess.Helpers.ServiceHelper;
import com.lantator.memorygameprincess.Models.Constants;
import com.lantator.memorygameprincess.Models.UserModel;
import com.lantator.memorygameprincess.utility.Utility;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The online jobs, against the game's server stand-in on the port that the test settings name. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * Sent as packageName with every seeding request, and used to build the expected store
     * address.
     */
    private static final String PACKAGE = "com.lantator.memorygameprincess";
    private GameServer server;

    @Before
    public void startServer() throws IOException {
        // The greedy pattern keeps the digits between the last colon and the following slash of
        // ServiceHelper.URL_API, so the server listens where the app already sends its requests.
        // The second argument is the listed version; the version test passes 2.0 instead to
        // trigger the update offer.
        server = new GameServer(Integer.parseInt(ServiceHelper.URL_API.replaceAll(".*:(\\d+)/.*", "$1")), "1.0");
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the status code, a space and the body, for example "200 []" for an empty list. A
     * non-null form turns on output, which HttpURLConnection sends as a POST; without a form the
     * call is a GET.
     */
    private static String call(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Statuses of 400 and above are read from the error stream, because getInputStream throws
        // for them, so failed calls still return their body.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return connection.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Seeds one user directly on the server. It registers with form fields, sets the play count to
     * count minus one, then posts the score as JSON.
     */
    private static void register(String username, int score, int count) throws IOException {
        call(ServiceHelper.UserRegister, "name=" + username + "&username=" + username + "&email=" + username + "@mail.example&packageName=" + PACKAGE + "&profilePhoto=b1");
        call(ServiceHelper.UpdatePlayCount + "username=" + username + "&count=" + (count - 1) + "&packageName=" + PACKAGE, null);
        String saved = call(ServiceHelper.UpdateScore, "{\"username\":\"" + username + "\",\"score\":" + score + ",\"packageName\":\"" + PACKAGE + "\"}");
        // The whole reply is the failure message, so a refused score shows the server's answer.
        assertTrue(saved, saved.startsWith("200 "));
    }

    private static String list(String order) throws IOException {
        return call(ServiceHelper.UserListByOrder + "orderKey=" + order + "&packageName=" + PACKAGE, null);
    }

    /**
     * setup runs create, start and resume, so the menu's click listeners are wired before they are
     * used.
     */
    private StartMenuActivity menu() {
        return Robolectric.buildActivity(StartMenuActivity.class).setup().get();
    }

    /**
     * Fills in the new-user form opened from the menu, picks photo b7 in the photo dialog and
     * saves. A null email leaves the email field untouched, which the rename case needs because
     * that field is then disabled.
     */
    private NewUserActivity account(String name, String username, String email) {
        StartMenuActivity menu = menu();
        menu.ivNewUser.performClick();
        NewUserActivity screen = Robolectric.buildActivity(NewUserActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        screen.etName.setText(name);
        screen.etUsername.setText(username);
        if (email != null) {
            screen.etEmail.setText(email);
        }
        screen.ivUser.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.b7).performClick();
        screen.btnSaveAccount.performClick();
        return screen;
    }

    @Test
    public void registerFirstThenUpdate() throws Exception {
        NewUserActivity first = account("Alice", "alice", "alice@mail.example");
        // The screen finishes only after the server answers, so the preference checks wait for
        // that.
        Wait.until(first::isFinishing);
        assertEquals("alice", AppController.getInstance().getString(PreferanceKeys.USERNAME));
        assertEquals(1, AppController.getInstance().getInt(PreferanceKeys.IS_SAVED));
        assertEquals("b7", AppController.getInstance().getString(PreferanceKeys.PROFILE_PHOTO));

        // A second save on the same device, with a new name and user name, must update the
        // existing account rather than add another one.
        NewUserActivity second = account("Alice Liddell", "alice2", null);
        assertFalse(second.etEmail.isEnabled());
        Wait.until(second::isFinishing);
        assertEquals("alice2", AppController.getInstance().getString(PreferanceKeys.USERNAME));
        String users = list("score");
        // The listing must pair the new name and user name with the first email and photo b7, and
        // must contain no record with id 2.
        assertTrue(users, users.contains("\"name\":\"Alice Liddell\",\"username\":\"alice2\",\"email\":\"alice@mail.example\",\"profilePhoto\":\"b7\""));
        assertFalse(users, users.contains("\"id\":2"));
    }

    @Test
    public void shortOrTakenUserNameIsRefused() throws Exception {
        // " ab " is refused with the empty_username error, and the server list stays "200 []", so
        // nothing was sent.
        NewUserActivity tooShort = account("Al", " ab ", "al@mail.example");
        assertEquals(tooShort.getString(R.string.empty_username), tooShort.etUsername.getError().toString());
        assertEquals("200 []", list("score"));

        register("bob", 10, 1);
        // bob already exists, so saving must end with the record_fail toast, with the screen still
        // open and no user stored locally.
        NewUserActivity taken = account("Robert", "bob", "robert@mail.example");
        Wait.until(() -> taken.getString(R.string.record_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taken.isFinishing());
        assertEquals("", AppController.getInstance().getString(PreferanceKeys.USERNAME));
        assertEquals(0, AppController.getInstance().getInt(PreferanceKeys.IS_SAVED));
    }

    @Test
    public void deletingAMissingAccountShowsTheFailure() throws Exception {
        // The preferences say an account is saved, but the server never had ghost, so the delete
        // request fails and the stored user name must survive.
        AppController.getInstance().putInt(PreferanceKeys.IS_SAVED, 1);
        AppController.getInstance().putString(PreferanceKeys.EMAIL, "ghost@mail.example");
        AppController.getInstance().putString(PreferanceKeys.USERNAME, "ghost");
        NewUserActivity screen = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        screen.findViewById(R.id.btnDeleteAccount).performClick();
        Wait.until(() -> "İşlem başarısız oldu.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ghost", AppController.getInstance().getString(PreferanceKeys.USERNAME));
    }

    /**
     * Joins the adapter's user names with single spaces, and trim drops the trailing one.
     */
    private static String names(ListAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((UserModel) adapter.getItem(i)).username).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void scoreTableListsUsersInTheChosenOrderAndStoresOwnRank() throws Exception {
        // Scores 300, 200, 100 and play counts 2, 9, 5 give a different order for each key. By
        // score the order is carol alice bob, by level count it is alice bob carol, and by time it
        // is bob alice carol, newest registration first.
        register("carol", 300, 2);
        register("alice", 200, 9);
        register("bob", 100, 5);
        AppController.getInstance().putString(PreferanceKeys.USERNAME, "alice");
        StartMenuActivity menu = menu();
        menu.ivScoreTable.performClick();
        ScoreTableOnlineActivity table = Robolectric.buildActivity(ScoreTableOnlineActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // The adapter is set only when the list request answers.
        Wait.until(() -> table.userAdapter != null);
        assertEquals("carol alice bob", names(table.userAdapter));
        // Creates the row views so the first row's elapsed-time text can be read; users who have
        // just registered show 0 minutes ago.
        shadowOf(table.listViewUser).populateItems();
        assertEquals("0 minutes ago", ((TextView) table.listViewUser.getChildAt(0).findViewById(R.id.tvTimesAgo)).getText().toString());
        // alice is second by score, so her rank, 2, and her score, 200, are stored.
        assertEquals(2, AppController.getInstance().getInt(PreferanceKeys.USER_POSITION));
        assertEquals(200, AppController.getInstance().getInt(PreferanceKeys.HIGH_SCORE));

        for (Object[] order : new Object[][]{{R.id.tvTimeOrder, "bob alice carol"}, {R.id.tvLevelOrder, "alice bob carol"}}) {
            // Keeping the old adapter lets the wait detect when the reordered list has replaced
            // it.
            ListAdapter before = table.userAdapter;
            table.ivOrderList.performClick();
            ShadowDialog.getLatestDialog().findViewById((Integer) order[0]).performClick();
            Wait.until(() -> table.userAdapter != before);
            assertEquals(order[1], names(table.userAdapter));
        }
    }

    @Test
    public void timeAttackResultStoresAndSendsANewHighScoreAndThePlayCount() throws Exception {
        // The server record starts with score 0, while locally the high score is 50 and the play
        // count is 4.
        register("alice", 0, 4);
        AppController.getInstance().putString(PreferanceKeys.USERNAME, "alice");
        AppController.getInstance().putInt(PreferanceKeys.HIGH_SCORE, 50);
        AppController.getInstance().putInt(PreferanceKeys.PLAY_COUNT, 4);
        // TIMER_GAME_SCORE is static and is read when the result screen is built, so it is set
        // first.
        Utility.TIMER_GAME_SCORE = 120;
        Intent intent = new Intent().putExtra("gameType", Constants.GameType.TimeAttack.ordinal());
        ActivityController<ResultActivity> screen = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        ResultActivity result = screen.get();
        // 120 beats the stored 50, so it replaces it at once. The play count then goes from 4 to
        // 5, and the server ends with score 120 and count 5.
        assertEquals(120, AppController.getInstance().getInt(PreferanceKeys.HIGH_SCORE));
        Wait.until(() -> AppController.getInstance().getInt(PreferanceKeys.PLAY_COUNT) == 5);
        Wait.until(() -> result.getString(R.string.new_score_saved_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(list("score").contains("\"score\":120,\"count\":5"));
        screen.destroy();
    }

    @Test
    public void levelGameOrLowerScoreIsNotSentAsHighScore() throws Exception {
        register("alice", 80, 1);
        AppController.getInstance().putString(PreferanceKeys.USERNAME, "alice");
        AppController.getInstance().putInt(PreferanceKeys.HIGH_SCORE, 150);
        Utility.TIMER_GAME_SCORE = 120;
        // The first screen gets gameType 0 with 120, which is below the stored 150. The static
        // score is then raised to 200 for a level game.
        ActivityController<ResultActivity> timeAttack = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("gameType", 0)).setup();
        Utility.TIMER_GAME_SCORE = 200;
        ActivityController<ResultActivity> levelGame = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("gameType", Constants.GameType.LevelGame.ordinal())).setup();
        // Each screen adds one play, so a count of 2 means both screens have done their work. The
        // high score stays 150, and the server still holds 80.
        Wait.until(() -> AppController.getInstance().getInt(PreferanceKeys.PLAY_COUNT) == 2);
        assertEquals(150, AppController.getInstance().getInt(PreferanceKeys.HIGH_SCORE));
        assertTrue(list("score").contains("\"score\":80,"));
        timeAttack.destroy();
        levelGame.destroy();
    }

    /**
     * Runs the menu's version check task, waits until it has finished, and returns the latest
     * alert dialog, or null if none was shown.
     */
    private static AlertDialog checkVersion(StartMenuActivity menu) throws InterruptedException {
        BaseActivity.GetVersionCode check = menu.new GetVersionCode();
        check.execute();
        Wait.until(() -> check.getStatus() == AsyncTask.Status.FINISHED);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void aNewerListedVersionOffersTheUpdate() throws Exception {
        StartMenuActivity menu = menu();
        // Against the default listing, no update dialog appears.
        assertNull(checkVersion(menu));

        // Port 0 lets the system pick a free port, which is read back through port(). This server
        // lists version 2.0.
        GameServer store = new GameServer(0, "2.0");
        store.start();
        String listing = BaseActivity.STORE_LISTING;
        // STORE_LISTING is static, so the finally block restores it and stops the extra server
        // even when an assertion fails.
        BaseActivity.STORE_LISTING = "http://127.0.0.1:" + store.port() + "/store?id=";
        try {
            AlertDialog dialog = checkVersion(menu);
            assertNotNull(dialog);
            assertEquals(menu.getString(R.string.update_available), shadowOf(dialog).getMessage().toString());
            // Accepting the update opens the store page for this package.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("market://details?id=" + PACKAGE, shadowOf(menu).getNextStartedActivity().getData().toString());
        } finally {
            BaseActivity.STORE_LISTING = listing;
            store.stop();
        }
    }
}
