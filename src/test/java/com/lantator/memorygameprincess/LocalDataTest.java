/*
 * Checks three local features under Robolectric: the SQLite score store read and changed through
 * SQLController, the city list adapter's text filter, and the rewarded-ad helper when every ad
 * load fails with no fill. Each test builds its own objects from the Robolectric application
 * context and drains the main looper wherever results arrive through posted callbacks.
 */
package com.lantator.memorygameprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantator.memorygameprincess.Activities.StartMenuActivity;
import com.lantator.memorygameprincess.Adapters.CityAdapter;
import com.lantator.memorygameprincess.Ads.AdReward;
import com.lantator.memorygameprincess.Helpers.DBhelper;
import com.lantator.memorygameprincess.Helpers.SQLController;
import com.lantator.memorygameprincess.Models.CityModel;
import com.lantator.memorygameprincess.Models.ScoreModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Test
    public void localScoresKeepTheTopTwentyByNumberAndCanBeRenamedAndDeleted() {
        SQLController scores = new SQLController(RuntimeEnvironment.getApplication()).open();
        // Writes 26 rows, scores 0 to 24 plus 100, and readData must return only 20 of them,
        // highest first.
        for (int i = 0; i < 25; i++) {
            scores.insertData(new ScoreModel(String.valueOf(i), "day " + i));
        }
        scores.insertData(new ScoreModel("100", "best"));
        Cursor top = scores.readData();
        assertEquals(20, top.getCount());
        assertEquals("100", top.getString(top.getColumnIndex(DBhelper.KEY_SCORE)));
        top.moveToNext();
        // Text order would rank "9" above "24", so "24" in second place shows the rows are sorted
        // by numeric value.
        assertEquals("24", top.getString(top.getColumnIndex(DBhelper.KEY_SCORE)));
        top.moveToFirst();
        long best = top.getLong(top.getColumnIndex(DBhelper.KEY_ID));

        // updateData returns the number of rows changed: 1 for the best row's id, and 0 for an id
        // that was never inserted.
        assertEquals(1, scores.updateData(best, "renamed"));
        assertEquals(0, scores.updateData(999, "nobody"));
        // Column 2 of the first row holds the renamed text and column 1 holds the score, and the
        // check after the delete relies on that second position.
        assertEquals("renamed", scores.readData().getString(2));
        // With the 100 row gone, the highest remaining score, 24, must come first.
        scores.deleteData((int) best);
        assertEquals("24", scores.readData().getString(1));
        scores.close();
    }

    @Test
    public void cityFilterKeepsNamesContainingTheText() {
        CityAdapter adapter = new CityAdapter(RuntimeEnvironment.getApplication(), -1,
                new ArrayList<>(Arrays.asList(new CityModel(6, "Ankara"), new CityModel(34, "Istanbul"), new CityModel(35, "Izmir"))));
        // "AN" matches Ankara and Istanbul but not Izmir, so the match ignores case, and Istanbul
        // stays at index 1 as in the original order.
        adapter.getFilter().filter("AN");
        // Filter results are published through the main looper, so the looper is drained before
        // the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getCount());
        assertEquals("Istanbul", adapter.getItem(1).getName());
        // The row built for Istanbul must show its id, 34, in the id field.
        android.view.View row = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("34", ((TextView) row.findViewById(R.id.tvRowIlId)).getText().toString());

        // A text with no match is expected to leave the previous two-city list in place, while an
        // empty text brings back all three cities.
        adapter.getFilter().filter("xyz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getCount());
        adapter.getFilter().filter("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getCount());

        // The framework filters on a worker thread; a second pass that runs before the first is
        // published leaves the first one's results alone.
        Object first = ReflectionHelpers.callInstanceMethod(adapter.getFilter(), "performFiltering", ClassParameter.from(CharSequence.class, "AN"));
        ReflectionHelpers.callInstanceMethod(adapter.getFilter(), "performFiltering", ClassParameter.from(CharSequence.class, "izm"));
        // FilterResults.values from the first pass must still hold the two "AN" matches after the
        // "izm" pass, which would match only Izmir.
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(first, "values")).size());
    }

    @Test
    public void rewardedAdWithNoFillGrantsNothing() {
        StartMenuActivity menu = Robolectric.buildActivity(StartMenuActivity.class).setup().get();
        AdReward reward = new AdReward(menu);
        // The no-fill answer is posted to the main looper, so idling runs it. Afterwards no ad is
        // held and no broadcast carries a coin extra.
        reward.showVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reward.mRewardedAd);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> intent.hasExtra("coin")));
    }
}
