/*
 * Robolectric tests that drive MainActivity and SplashActivity as a user would. Each test starts
 * the app through AppHost and clicks views by id. It then checks the result through Robolectric
 * shadows: the Intent a click produced, the latest dialog and the latest toast. Settings are read
 * and written with PreferenceManager. One test changes the version code on the server from
 * AppHost.server() and sets it back in a finally block.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.standin.StandInServer;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.manager.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * JUnit runs this after each test, including one that failed, so AppHost.leaveScreens always
     * runs before the next test starts.
     */
    @After
    public void leaveScreens() {
        AppHost.leaveScreens();
    }

    @Test
    public void bottomNavigationLayoutOpensEveryScreenItsTabsList() throws Exception {
        // This is written before startApp so the value is already stored when MainActivity starts.
        // The style-dialog test below shows that 1 is also what the dialog_ui_2 choice stores.
        PreferenceManager.setInt(RuntimeEnvironment.getApplication(), "ui", 1, "pref_setting");
        MainActivity main = AppHost.startApp();
        BottomNavigationView nav = main.findViewById(R.id.main_bottom_navigation);
        // Fragment tags are listed in menu order: selecting item i must show the fragment tagged
        // tags[i], so this array and the menu have to stay in step.
        String[] tags = {"main", "generator", "tool", "post", "profile"};
        for (int i = 0; i < tags.length; i++) {
            main.onNavigationItemSelected(nav.getMenu().getItem(i));
            AppHost.waitFor(() -> true, 0);
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            // The tag is the failure message. A missing fragment fails here, and so does one that
            // exists but is hidden.
            assertTrue(tags[i], shown != null && shown.isVisible());
        }
        // The loop ends on item 4, and the test expects 4 under "fragmentHistory", which is the
        // index of the last tab chosen.
        assertEquals(4, PreferenceManager.getInt(main, "fragmentHistory", "pref_history"));
        // Each row is {tab index, id of a view on that tab, activity class it must start}.
        // Object[] holds this mix, so the loop casts the values back to Integer and Class. Tabs 3
        // and 4 have no rows, and NeedListActivity is reached from both tab 0 and tab 2.
        List<Object[]> entries = new ArrayList<>();
        entries.add(new Object[] {0, R.id.fragment_main_primary_info_more_layout, LottoDetailActivity.class});
        entries.add(new Object[] {0, R.id.fragment_main_my_lotto_layout, MyLottoActivity.class});
        entries.add(new Object[] {0, R.id.fragment_main_drawed_lotto_layout, DrawedLottoActivity.class});
        entries.add(new Object[] {0, R.id.fragment_main_my_clover_layout, MyCloverActivity.class});
        entries.add(new Object[] {0, R.id.fragment_main_need_text_view, NeedListActivity.class});
        entries.add(new Object[] {1, R.id.fragment_generator_drawing_layout, DrawingActivity.class});
        entries.add(new Object[] {1, R.id.fragment_generator_filtering_generator_layout, FilteringGeneratorActivity.class});
        entries.add(new Object[] {1, R.id.fragment_generator_condition_generator_layout, ConditionGeneratorActivity.class});
        entries.add(new Object[] {1, R.id.fragment_generator_input_generator_layout, InputGeneratorActivity.class});
        entries.add(new Object[] {1, R.id.fragment_generator_weight_generator_layout, WeightGeneratorActivity.class});
        entries.add(new Object[] {1, R.id.fragment_generator_pattern_generator_layout, PatternGeneratorActivity.class});
        entries.add(new Object[] {1, R.id.fragment_generator_spectrum_generator_layout, SpectrumGeneratorActivity.class});
        entries.add(new Object[] {1, R.id.fragment_generator_overlap_generator_layout, OverlapGeneratorActivity.class});
        entries.add(new Object[] {2, R.id.fragment_tool_start_gamble_addict_test_layout, GambleAddictTestActivity.class});
        entries.add(new Object[] {2, R.id.fragment_tool_first_market_layout, NewFirstMarketActivity.class});
        entries.add(new Object[] {2, R.id.fragment_tool_near_market_layout, NearMarketActivity.class});
        entries.add(new Object[] {2, R.id.fragment_tool_all_lotto_layout, AllLottoActivity.class});
        entries.add(new Object[] {2, R.id.fragment_tool_today_fortune_layout, TodayFortuneActivity.class});
        entries.add(new Object[] {2, R.id.fragment_tool_tax_layout, TaxActivity.class});
        entries.add(new Object[] {2, R.id.fragment_tool_need_list_layout, NeedListActivity.class});
        entries.add(new Object[] {2, R.id.fragment_tool_dream_layout, DreamActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_number_frequency_analysis_layout, AnalysisFrequencyNumberActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_not_appear_number_analysis_layout, AnalysisNotAppearNumberActivity2.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_odd_even_analysis_layout, AnalysisOddEvenActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_continue_number_analysis_layout, AnalysisContinueNumberActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_repeat_analysis_layout, AnalysisRepeatActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_pattern_analysis_layout, AnalysisPatternActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_together_analysis_layout, AnalysisTogetherActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_regression_analysis_layout, AnalysisRegressionActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_gung_su_analysis_layout, AnalysisGungSuActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_hot_cold_analysis_layout, AnalysisHotColdActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_next_analysis_layout, AnalysisNextActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_number_info_analysis_layout, AnalysisNumberInfoActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_neighbor_analysis_layout, AnalysisNeighborActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_multiple_analysis_layout, AnalysisMultipleActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_dual_analysis_layout, AnalysisDualActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_division_analysis_layout, AnalysisDivisionActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_annihilation_analysis_layout, AnalysisAnnihilateActivity.class});
        entries.add(new Object[] {2, R.id.fragment_analysis_prime_number_analysis_layout, AnalysisPrimeNumberActivity.class});
        for (Object[] entry : entries) {
            // The row's tab is selected again for every row, even when consecutive rows share the
            // same tab.
            main.onNavigationItemSelected(nav.getMenu().getItem((Integer) entry[0]));
            AppHost.waitFor(() -> true, 0);
            // If the id is not in the window, findViewById gives null and performClick throws,
            // which fails the test without naming the row.
            main.findViewById((Integer) entry[1]).performClick();
            // getNextStartedActivity removes the Intent it returns, so each row sees only what its
            // own click started. A click that starts nothing gives null, and the view's resource
            // entry name becomes the failure message.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(main.getResources().getResourceEntryName((Integer) entry[1]), next);
            assertEquals(((Class<?>) entry[2]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void singlePageOpensEveryScreenItLists() throws Exception {
        // Unlike the tab test, no "ui" value is stored first, so MainActivity starts in the layout
        // whose views carry the main_ ids used below.
        MainActivity main = AppHost.startApp();
        // LinkedHashMap keeps insertion order, so views are clicked in the listed order and a
        // failure names the earliest bad entry. Putting the same view id twice would keep only the
        // later class.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.main_primary_info_more_layout, LottoDetailActivity.class);
        screens.put(R.id.main_my_lotto_layout, MyLottoActivity.class);
        screens.put(R.id.main_drawed_lotto_layout, DrawedLottoActivity.class);
        screens.put(R.id.main_start_gamble_addict_test_layout, GambleAddictTestActivity.class);
        screens.put(R.id.main_first_market_layout, NewFirstMarketActivity.class);
        screens.put(R.id.main_near_market_layout, NearMarketActivity.class);
        screens.put(R.id.main_number_frequency_analysis_layout, AnalysisFrequencyNumberActivity.class);
        screens.put(R.id.main_not_appear_number_analysis_layout, AnalysisNotAppearNumberActivity2.class);
        screens.put(R.id.main_odd_even_analysis_layout, AnalysisOddEvenActivity.class);
        screens.put(R.id.main_continue_number_analysis_layout, AnalysisContinueNumberActivity.class);
        screens.put(R.id.main_all_lotto_layout, AllLottoActivity.class);
        screens.put(R.id.main_today_fortune_layout, TodayFortuneActivity.class);
        screens.put(R.id.main_drawing_layout, DrawingActivity.class);
        screens.put(R.id.main_filtering_generator_layout, FilteringGeneratorActivity.class);
        screens.put(R.id.main_condition_generator_layout, ConditionGeneratorActivity.class);
        screens.put(R.id.main_input_generator_layout, InputGeneratorActivity.class);
        screens.put(R.id.main_tax_layout, TaxActivity.class);
        screens.put(R.id.main_repeat_analysis_layout, AnalysisRepeatActivity.class);
        screens.put(R.id.main_pattern_analysis_layout, AnalysisPatternActivity.class);
        screens.put(R.id.main_together_analysis_layout, AnalysisTogetherActivity.class);
        screens.put(R.id.main_need_list_layout, NeedListActivity.class);
        screens.put(R.id.main_regression_analysis_layout, AnalysisRegressionActivity.class);
        screens.put(R.id.main_my_clover_layout, MyCloverActivity.class);
        screens.put(R.id.main_gung_su_analysis_layout, AnalysisGungSuActivity.class);
        screens.put(R.id.main_hot_cold_analysis_layout, AnalysisHotColdActivity.class);
        screens.put(R.id.main_weight_generator_layout, WeightGeneratorActivity.class);
        screens.put(R.id.main_pattern_generator_layout, PatternGeneratorActivity.class);
        screens.put(R.id.main_spectrum_generator_layout, SpectrumGeneratorActivity.class);
        screens.put(R.id.main_overlap_generator_layout, OverlapGeneratorActivity.class);
        screens.put(R.id.main_post_layout, PostFragmentActivity.class);
        screens.put(R.id.main_profile_layout, ProfileFragmentActivity.class);
        screens.put(R.id.main_next_analysis_layout, AnalysisNextActivity.class);
        screens.put(R.id.main_dream_layout, DreamActivity.class);
        screens.put(R.id.main_number_info_analysis_layout, AnalysisNumberInfoActivity.class);
        screens.put(R.id.main_neighbor_analysis_layout, AnalysisNeighborActivity.class);
        screens.put(R.id.main_multiple_analysis_layout, AnalysisMultipleActivity.class);
        screens.put(R.id.main_dual_analysis_layout, AnalysisDualActivity.class);
        screens.put(R.id.main_division_analysis_layout, AnalysisDivisionActivity.class);
        screens.put(R.id.main_annihilate_analysis_layout, AnalysisAnnihilateActivity.class);
        screens.put(R.id.main_prime_number_analysis_layout, AnalysisPrimeNumberActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : screens.entrySet()) {
            main.findViewById(entry.getKey()).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(main.getResources().getResourceEntryName(entry.getKey()), next);
            assertEquals(entry.getValue().getName(), next.getComponent().getClassName());
            // Beyond checking the Intent, this also launches the target activity with it, so a
            // screen that fails to open fails this test.
            openScreen(entry.getValue(), next);
        }
    }

    /**
     * The cast from Class<?> is unchecked and holds only because every class in the map is an
     * activity. Catching Throwable turns any failure while opening, errors included, into an
     * AssertionError that names the screen and keeps the cause. finish is called on each shown
     * screen before the next entry.
     */
    @SuppressWarnings("unchecked")
    private static void openScreen(Class<?> type, Intent intent) throws Exception {
        try {
            AppHost.show((Class<android.app.Activity>) type, intent).finish();
        } catch (Throwable e) {
            throw new AssertionError(type.getSimpleName() + " does not open", e);
        }
    }

    @Test
    public void backAfterChoosingTheOtherDesignAsksForASecondPress() throws Exception {
        MainActivity main = AppHost.startApp();
        // This opens the style dialog, which is the dialog ShadowDialog.getLatestDialog returns on
        // the next line.
        main.findViewById(R.id.main_style_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ui_2_layout).performClick();
        assertEquals(1, PreferenceManager.getInt(main, "ui", "pref_setting"));
        // After the switch, the first back press must only show the press-again-to-exit toast and
        // leave the activity running.
        main.onBackPressed();
        assertEquals("'뒤로' 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void themeChoiceSurvivesARestart() throws Exception {
        MainActivity main = AppHost.startApp();
        main.findViewById(R.id.main_theme_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // dialog_theme_3 must set the app-wide default night mode to MODE_NIGHT_YES straight away,
        // before any restart.
        dialog.findViewById(R.id.dialog_theme_3_layout).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Resetting the mode first means the next check passes only if Application.onCreate sets
        // MODE_NIGHT_YES again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        main.getApplication().onCreate(); // a restart applies the stored theme again
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void higherVersionShowsTheUpdateDialogAndLaterIsRemembered() throws Exception {
        StandInServer server = AppHost.server();
        // 109 is one above the 108 restored in finally, and the test expects the splash to treat
        // it as a newer version and show the update dialog.
        server.setVersionCode(109);
        try {
            ActivityController<SplashActivity> splash = AppHost.open(SplashActivity.class, null);
            AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null, 30000);
            Dialog update = ShadowDialog.getLatestDialog();
            // The cancel button is the "later" choice, and after it the splash must still go on to
            // MainActivity.
            update.findViewById(R.id.update_request_cancel_button).performClick();
            AppHost.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null, 60000);
            assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

            // This clears the latest dialog so the assertNull below can only see a dialog shown by
            // the second launch.
            ShadowDialog.reset();
            ActivityController<SplashActivity> again = AppHost.open(SplashActivity.class, null);
            // A second launch with the same version code must reach its next screen without a
            // dialog, which shows that the "later" choice was kept.
            AppHost.waitFor(() -> shadowOf(again.get()).peekNextStartedActivity() != null, 60000);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // This restores 108 whether the assertions pass or throw.
            server.setVersionCode(108);
        }
    }

    @Test
    public void numbersSharedToKakaoComeBackThroughTheLinkAndAreImported() throws Exception {
        MainActivity main = AppHost.startApp();
        MainActivity.sendTextMessage(main, MainActivity.createTextTemplate("<총 1개 공유>\n1번째: 3, 11, 19, 27, 35, 43"));
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        String shared = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The link is the text from the first "kakao" to the end. With no "kakao" present, indexOf
        // gives -1 and substring throws.
        String link = shared.substring(shared.indexOf("kakao"));
        // The sharing screen is closed before the link is opened, so the import runs in a new
        // MainActivity shown with the Intent that startFromSplash returns.
        main.finish();

        Intent back = AppHost.startFromSplash(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        MainActivity opened = AppHost.show(MainActivity.class, back);
        // This confirms the first dialog, then clicks dialog_kakao_text_2_view in the dialog that
        // follows. If either dialog is missing, getLatestDialog gives null and the call throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_kakao_ok_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_kakao_text_2_view).performClick();
        // The test passes when any stored draw entry ends with the six shared numbers followed by
        // ",2". The text before them is not checked.
        assertTrue(SplashActivity.getAllDrawedLotto(opened).stream().anyMatch(saved -> saved.endsWith(",3,11,19,27,35,43,2")));
    }

    @Test
    public void offlineStartShowsTheRetryDialog() throws Exception {
        AppHost.server();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This removes the active network and marks the default network inactive before the splash
        // opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setDefaultNetworkActive(false);
        ActivityController<SplashActivity> splash = AppHost.open(SplashActivity.class, null);
        // The dialog is read right after open with no wait, so it must already be showing when
        // open returns.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("재시도", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button must close the splash, which has to be finishing within a limit of
        // 5000.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.waitFor(() -> splash.get().isFinishing(), 5000);
    }

    @Test
    public void shareTheAppSendsTheStoreLink() throws Exception {
        MainActivity main = AppHost.startApp();
        main.findViewById(R.id.main_share_layout).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The started Intent is a chooser, and the text to share is in the Intent carried in its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.lottoapplication", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aScreenOpenedFromTheHomeListShowsItsOwnTitle() throws Exception {
        MainActivity main = AppHost.startApp();
        main.findViewById(R.id.main_hot_cold_analysis_layout).performClick();
        AnalysisHotColdActivity hotCold = AppHost.show(AnalysisHotColdActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("핫/콜드 번호", hotCold.<Toolbar>findViewById(R.id.hot_cold_toolbar).getTitle().toString());
    }
}
