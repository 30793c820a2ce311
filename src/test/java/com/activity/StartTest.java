/*
 * Checks that the home screen shows the draw the server reports as latest, comparing its labels
 * with the record the app stored for that draw.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.manager.PreferenceManager;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void leaveScreens() {
        AppHost.leaveScreens();
    }

    @Test
    public void startShowsTheLatestDrawOnTheHomeScreen() throws Exception {
        int latest = AppHost.server().getLatestDraw();
        MainActivity main = AppHost.startApp();
        // The record is stored under "d" plus the draw number (for example "d1100" for draw 1100)
        // in slash-separated fields. Field 4 must match the first number shown and field 10 the
        // bonus number.
        String[] draw = PreferenceManager.getString(main, "d" + latest, "pref_all_info").split("/");
        assertEquals(latest + "회", ((TextView) main.findViewById(R.id.main_number_text_view)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.main_date_text_view)).getText().toString().length() > 0);
        assertEquals(draw[4], ((TextView) main.findViewById(R.id.main_1_number)).getText().toString());
        assertEquals(draw[10], ((TextView) main.findViewById(R.id.main_bonus_number)).getText().toString());
    }
}
