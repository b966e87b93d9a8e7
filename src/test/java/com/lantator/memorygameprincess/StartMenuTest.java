package com.lantator.memorygameprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.lantator.memorygameprincess.Activities.StartMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    @Test
    public void launcherOpensTheMenu() {
        StartMenuActivity menu = Robolectric.buildActivity(StartMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.lg_english, shadowOf(menu.ivLanguage.getBackground()).getCreatedFromResId());
        assertEquals(1, ((LinearLayout) menu.adView).getChildCount());
        assertNotNull(menu);
    }
}
