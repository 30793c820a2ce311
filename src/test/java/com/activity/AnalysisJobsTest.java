/*
 * Seeds the draw history preference store with reproducible pseudo-random draws, opens each
 * analysis screen under Robolectric, and checks what the screen computed against figures
 * recomputed here from the same stored draws. prime writes the history and pauses the
 * choreographer, open shows a screen and runs frames, and list, row and get pull values out of the
 * screen's private row list by reflection. A test must call prime, or start the app, before open
 * so that the screen reads a known history. With the choreographer paused, layout and binding
 * happen only when frames advances the main looper clock. tearDown leaves the screens and unpauses
 * it, so each test starts from a normal state.
 */
package com.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.PreferenceManager;
import com.patrykandpatrick.vico.core.cartesian.data.LineCartesianLayerModel;
import com.patrykandpatrick.vico.views.cartesian.CartesianChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * Every analysis screen computes from the stored draw history (pref_all_info) and shows its result.
 * Expectations are computed here from the stored draws. The ball views keep squaring themselves on every layout
 * (MainActivity.setBallTextViewBackground), so frames run only when the test advances the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisJobsTest {
    /**
     * Number of draws most tests seed. prime numbers draws from 1 to n, so this is also the newest
     * draw number, and row(a, DRAWS) is the newest row.
     */
    private static final int DRAWS = 30;
    /**
     * Application context shared by every helper that reads or writes preferences.
     */
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Screens are left before the choreographer is unpaused; prime and the launcher test pause
        // it, and the next test expects normal frame timing.
        AppHost.leaveScreens();
        ShadowChoreographer.setPaused(false);
    }

    // ---- the job through the app: both launchers open every screen on the stand-in's history ----

    @Test
    public void singlePageAndToolTabOpenEveryAnalysisScreenOnTheDownloadedHistory() throws Exception {
        // Cleared first so that the assertion below proves startApp itself set the banner, not an
        // earlier test.
        AnalysisNotAppearNumberActivity2.adView = null;
        MainActivity main = AppHost.startApp();
        // Paused only after startup, so from here on layout runs only when frames() advances the
        // clock.
        ShadowChoreographer.setPaused(true);
        assertNotNull("the splash gives the reachable not-appear screen its banner", AnalysisNotAppearNumberActivity2.adView);
        // The newest draw number the splash loaded; the checks below need a history of at least
        // 100 draws.
        int recent = SplashActivity.recentNumber;
        assertTrue(recent >= 100);
        // Insertion order is kept so that `opened` lists the intents in the same order as these
        // launcher ids. Each entry maps a button on the single-page main screen to the activity it
        // must start.
        Map<Integer, Class<?>> single = new LinkedHashMap<>();
        single.put(R.id.main_number_frequency_analysis_layout, AnalysisFrequencyNumberActivity.class);
        single.put(R.id.main_not_appear_number_analysis_layout, AnalysisNotAppearNumberActivity2.class);
        single.put(R.id.main_odd_even_analysis_layout, AnalysisOddEvenActivity.class);
        single.put(R.id.main_continue_number_analysis_layout, AnalysisContinueNumberActivity.class);
        single.put(R.id.main_repeat_analysis_layout, AnalysisRepeatActivity.class);
        single.put(R.id.main_pattern_analysis_layout, AnalysisPatternActivity.class);
        single.put(R.id.main_together_analysis_layout, AnalysisTogetherActivity.class);
        single.put(R.id.main_regression_analysis_layout, AnalysisRegressionActivity.class);
        single.put(R.id.main_gung_su_analysis_layout, AnalysisGungSuActivity.class);
        single.put(R.id.main_hot_cold_analysis_layout, AnalysisHotColdActivity.class);
        single.put(R.id.main_next_analysis_layout, AnalysisNextActivity.class);
        single.put(R.id.main_number_info_analysis_layout, AnalysisNumberInfoActivity.class);
        single.put(R.id.main_neighbor_analysis_layout, AnalysisNeighborActivity.class);
        single.put(R.id.main_multiple_analysis_layout, AnalysisMultipleActivity.class);
        single.put(R.id.main_dual_analysis_layout, AnalysisDualActivity.class);
        single.put(R.id.main_division_analysis_layout, AnalysisDivisionActivity.class);
        single.put(R.id.main_annihilate_analysis_layout, AnalysisAnnihilateActivity.class);
        single.put(R.id.main_prime_number_analysis_layout, AnalysisPrimeNumberActivity.class);
        List<Intent> opened = new ArrayList<>();
        for (Map.Entry<Integer, Class<?>> e : single.entrySet()) {
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent started by its own click.
            main.findViewById(e.getKey()).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(e.getValue().getName(), next.getComponent().getClassName());
            opened.add(next);
        }

        // the tab layout ("ui" 1) holds the same screens on its tool tab
        PreferenceManager.setInt(main, "ui", 1, "pref_setting");
        // With "ui" set to 1 in pref_setting, this MainActivity uses the tab layout and hosts the
        // tool fragment.
        MainActivity tabs = AppHost.show(MainActivity.class, new Intent(main, MainActivity.class));
        tabs.moveToTool();
        // Frames run so that the tool fragment is attached and laid out before it is looked up by
        // tag.
        frames();
        Fragment tool = tabs.getSupportFragmentManager().findFragmentByTag("tool");
        String[] rows = {"number_frequency", "not_appear_number", "odd_even", "continue_number", "repeat", "pattern", "together",
                "regression", "gung_su", "hot_cold", "next", "number_info", "neighbor", "multiple", "dual", "division", "annihilation", "prime_number"};
        Set<String> fromTool = new HashSet<>();
        for (String row : rows) {
            // Ids are built from the row name. If a name has no matching id, getIdentifier returns
            // 0, findViewById then returns null, and the click throws.
            int id = ctx.getResources().getIdentifier("fragment_analysis_" + row + "_analysis_layout", "id", ctx.getPackageName());
            tool.getView().findViewById(id).performClick();
            fromTool.add(shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        }
        Set<String> fromSingle = new HashSet<>();
        for (Class<?> c : single.values()) fromSingle.add(c.getName());
        // Compared as sets, so the tool tab may list the screens in a different order but must
        // reach exactly the same classes.
        assertEquals(fromSingle, fromTool);

        // each opens on the whole history and shows rows for it
        for (Intent intent : opened) {
            Activity screen = open(intent);
            assertFalse(intent.getComponent().getClassName(), screen.isFinishing());
            // The pattern screen shows one draw at a time and is checked through its header
            // instead of a row count; stored(...)[2] is the date field.
            if (screen instanceof AnalysisPatternActivity) {
                assertEquals(recent + "회 (" + stored(recent)[2] + ")", text(screen, R.id.pattern_drw_text_view));
            } else if (!(screen instanceof AnalysisTogetherActivity)) {
                assertTrue(intent.getComponent().getClassName(), list(screen).size() > 1);
            }
        }
        // With no range chosen, the division screen holds one row per stored draw, newest first,
        // so row 0 must match the blocks of draw `recent`.
        AnalysisDivisionActivity all = open(new Intent(ctx, AnalysisDivisionActivity.class));
        assertEquals(recent, list(all).size());
        assertArrayEquals(blocks(draw(recent)), (int[]) get(list(all).get(0), "getNumArr"));
    }

    @Test
    public void theAnalysisListFragmentOpensItsScreens() throws Exception {
        MainActivity main = AppHost.startApp();
        com.quarevex.AnalysisFragment list = new com.quarevex.AnalysisFragment();
        // commitNow adds the fragment synchronously, so its view exists for the click on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        list.getView().findViewById(R.id.fragment_analysis_hot_cold_analysis_layout).performClick();
        assertEquals(AnalysisHotColdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- one screen each: a figure from known draws ----

    @Test
    public void annihilateMarksTheDecadesADrawReached() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisAnnihilateActivity.class));
        // Row 0 is the newest draw, and without any bonus setting the decades are expected without
        // the bonus number.
        assertEquals(DRAWS, get(list(a).get(0), "getDrwNo"));
        assertArrayEquals(decades(draw(DRAWS), false), (boolean[]) get(list(a).get(0), "getIsAppear"));
    }

    @Test
    public void continueNumberFlagsConsecutivePairs() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisContinueNumberActivity.class));
        int[] d = draw(DRAWS);
        boolean[] flags = new boolean[6];
        // flags[5] stays false because the last number has no successor. For 3,4,9,10,20,41 the
        // flags are true,false,true,false,false,false.
        for (int j = 0; j < 5; j++) flags[j] = d[j] + 1 == d[j + 1];
        assertArrayEquals(flags, (boolean[]) get(row(a, DRAWS), "getIsContinue"));
    }

    @Test
    public void divisionCountsNumbersPerBlockOfFiveAndShowsTheEmptyBlocks() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisDivisionActivity.class));
        // Nine blocks of five cover 1 to 45. The item also shows how many blocks stayed empty,
        // with the count as its leading number.
        int[] blocks = blocks(draw(DRAWS));
        assertArrayEquals(blocks, (int[]) get(list(a).get(0), "getNumArr"));
        int empty = 0;
        for (int b : blocks) if (b == 0) empty++;
        RecyclerView rv = a.findViewById(R.id.division_recycler_view);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(String.valueOf(DRAWS), ((TextView) first.findViewById(R.id.division_item_drw_no)).getText().toString());
        assertEquals(empty + "개", ((TextView) first.findViewById(R.id.division_not_appear_count_text_view)).getText().toString());
    }

    @Test
    public void dualFlagsElevenTwentyTwoThirtyThreeFortyFour() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisDualActivity.class));
        // Picks the newest draw that has a multiple of 11 among its six main numbers. copyOf trims
        // the screen's array to six, because that array may carry a bonus slot.
        int k = firstDrawWith(n -> n % 11 == 0);
        int[] d = draw(k);
        boolean[] flags = new boolean[6];
        for (int j = 0; j < 6; j++) flags[j] = d[j] % 11 == 0;
        assertArrayEquals(flags, Arrays.copyOf((boolean[]) get(row(a, k), "getIncludeArr"), 6));
    }

    @Test
    public void frequencyCountsEachNumberWithTheBonus() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisFrequencyNumberActivity.class));
        // On this screen row(a, 7) is the row for the number 7, not draw 7; the expected count
        // covers the whole history including the bonus.
        assertEquals(counts(1, DRAWS, true)[7], ((Number) get(row(a, 7), "getFrequencyNumber")).intValue());
    }

    @Test
    public void gungSuReducesEachNumberToItsDigitalRoot() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisGungSuActivity.class));
        int[] d = draw(DRAWS);
        int[] roots = new int[6];
        // Each main number is reduced by root, so 38 gives 3+8=11 and then 1+1=2.
        for (int j = 0; j < 6; j++) roots[j] = root(d[j]);
        assertArrayEquals(roots, Arrays.copyOf((int[]) get(row(a, DRAWS), "getGungSuNo"), 6));
    }

    @Test
    public void gungSuAccuSharesOfEachRootOverTheRangeGiven() throws Exception {
        prime(DRAWS);
        // The extras select draws 11 to 20 without the bonus: 10 draws of 6 numbers, 60 in all, so
        // the root-1 share is ones*100/60.
        Intent intent = new Intent(ctx, AnalysisGungSuAccuActivity.class).putExtra("startDrwNo", 11).putExtra("endDrwNo", 20).putExtra("bonus", 0);
        Activity a = open(intent);
        int ones = 0;
        for (int i = 11; i <= 20; i++) for (int j = 0; j < 6; j++) if (root(draw(i)[j]) == 1) ones++;
        Object vo = null;
        // If several rows report root 1, the last one in the list is the one checked.
        for (Object o : list(a)) if (Integer.valueOf(1).equals(get(o, "getGungSuNo"))) vo = o;
        assertEquals(ones * 100.0 / 60, (double) get(vo, "getPercent"), 1e-6);
    }

    @Test
    public void hotColdListsTheNumbersOfTheLastFiveDrawsAsHot() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisHotColdActivity.class));
        TreeSet<Integer> hot = new TreeSet<>();
        // Hot numbers are the distinct main numbers of the last five draws (26 to 30 when DRAWS is
        // 30), kept in ascending order by the TreeSet.
        for (int i = DRAWS - 4; i <= DRAWS; i++) for (int j = 0; j < 6; j++) hot.add(draw(i)[j]);
        List<Integer> shown = new ArrayList<>();
        List<?> rows = list(a);
        // Rows are read from index 1 up to the first TITLE row. Zero entries pad the number arrays
        // and are skipped.
        for (int i = 1; i < rows.size() && !"TITLE".equals(get(rows.get(i), "getViewType").toString()); i++)
            for (int n : (int[]) get(rows.get(i), "getDrwtNoArr")) if (n > 0) shown.add(n);
        assertEquals(new ArrayList<>(hot), shown);
    }

    @Test
    public void multipleCountsNumbersDivisibleByTwoToNine() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisMultipleActivity.class));
        int[] d = draw(DRAWS), m = new int[8];
        // m[k-2] counts the numbers divisible by k, so 12 adds one each to the counts for 2, 3, 4
        // and 6.
        for (int k = 2; k <= 9; k++) for (int j = 0; j < 6; j++) if (d[j] % k == 0) m[k - 2]++;
        assertArrayEquals(m, (int[]) get(row(a, DRAWS), "getMArr"));
    }

    @Test
    public void neighborCountsHitsAmongThePreviousDrawsNeighbors() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisNeighborActivity.class));
        Set<Integer> neighbors = new HashSet<>();
        // Neighbours are one below and one above each main number of the previous draw, kept
        // within 1 to 45. So 1 contributes only 2, and 45 only 44.
        for (int j = 0; j < 6; j++) for (int n : new int[]{draw(DRAWS - 1)[j] - 1, draw(DRAWS - 1)[j] + 1}) if (n >= 1 && n <= 45) neighbors.add(n);
        int hits = 0;
        // Hits are the newest draw's main numbers that fall in that neighbour set.
        for (int j = 0; j < 6; j++) if (neighbors.contains(draw(DRAWS)[j])) hits++;
        assertEquals(hits, get(row(a, DRAWS), "getCount"));
    }

    @Test
    public void nextNamesTheMostFrequentFollowerOfANumber() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisNextActivity.class));
        int[] follow = new int[46];
        // For each draw with 1 among its main numbers, the main numbers of the following draw are
        // tallied. The loop stops before DRAWS so draw i+1 always exists.
        for (int i = 1; i < DRAWS; i++) {
            if (!contains(draw(i), 6, 1)) continue;
            for (int j = 0; j < 6; j++) follow[draw(i + 1)[j]]++;
        }
        int best = 1;
        // The strict comparison keeps the lowest number when counts tie.
        for (int n = 1; n <= 45; n++) if (follow[n] > follow[best]) best = n;
        Object vo = null;
        for (Object o : list(a)) if (Integer.valueOf(1).equals(get(o, "getBallNo"))) vo = o;
        assertEquals(best, get(vo, "getDrwtNo1"));
    }

    @Test
    public void notAppearCountsAppearancesAndDrawsThemAsALine() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisNotAppearNumberActivity2.class));
        // The range and bonus are read after open, so the expectation uses whatever settings the
        // screen has in place.
        int start = PreferenceManager.getInt(ctx, "notAppearStartDrwNo", "pref_analysis");
        int end = PreferenceManager.getInt(ctx, "notAppearEndDrwNo", "pref_analysis");
        boolean bonus = PreferenceManager.getInt(ctx, "notAppearBonus", "pref_analysis") == 1;
        int[] c = counts(start, end, bonus);
        List<Integer> expected = new ArrayList<>();
        for (int n = 1; n <= 45; n++) expected.add(c[n]);
        assertEquals(expected, ((AnalysisNotAppearNumberActivity2) a).appearCounts);

        RecyclerView rv = a.findViewById(R.id.not_appear_number_recycler_view);
        // The chart sits in the item at position 3; it is scrolled into view and bound before the
        // chart is fetched.
        rv.scrollToPosition(3);
        frames();
        CartesianChartView chart = rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cartesian_chart_view_1);
        // The chart model arrives later than the binding, so the loop polls up to 100 times, 20 ms
        // apart, running frames each time.
        for (int i = 0; i < 100 && chart.getModel() == null; i++) { Thread.sleep(20); frames(); }
        assertNotNull(chart.getModel());
        List<LineCartesianLayerModel.Entry> line = ((LineCartesianLayerModel) chart.getModel().getModels().get(0)).getSeries().get(0);
        // The line holds one point per number, so index 44 is number 45.
        assertEquals(45, line.size());
        assertEquals(c[45], (int) line.get(44).getY());

        // the ranking holds one row per number, the least drawn first
        rv.scrollToPosition(5);
        frames();
        // The item at position 5 holds the ranking, one child view per number.
        android.view.ViewGroup ranking = rv.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.root_view);
        assertEquals(45, ranking.getChildCount());
        assertEquals("1위", ((TextView) ranking.getChildAt(0).findViewById(R.id.rank_text)).getText().toString());
        // The first ranked row must show the smallest appearance count among numbers 1 to 45.
        assertEquals(Arrays.stream(c, 1, 46).min().getAsInt() + "회", ((TextView) ranking.getChildAt(0).findViewById(R.id.count_text)).getText().toString());
    }

    @Test
    public void numberInfoShowsTheSumOfTheNewestDraw() throws Exception {
        prime(DRAWS);
        AnalysisNumberInfoActivity a = open(new Intent(ctx, AnalysisNumberInfoActivity.class));
        int[] d = draw(DRAWS);
        // The bonus joins the sum only when the screen reports that its bonus setting is on.
        int sum = d[0] + d[1] + d[2] + d[3] + d[4] + d[5] + (a.isBonus() ? d[6] : 0);
        View first = ((RecyclerView) a.findViewById(R.id.number_info_recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(DRAWS + "회", ((TextView) first.findViewById(R.id.number_info_item_drw_no)).getText().toString());
        assertEquals(String.valueOf(sum), ((TextView) first.findViewById(R.id.number_info_item_sum)).getText().toString());
    }

    @Test
    public void oddEvenShowsTheOddAndEvenCountOfTheNewestDraw() throws Exception {
        prime(DRAWS);
        AnalysisOddEvenActivity a = open(new Intent(ctx, AnalysisOddEvenActivity.class));
        int[] d = draw(DRAWS);
        // With the bonus on, seven numbers are split into odd and even; otherwise six are.
        int n = a.isBonus() ? 7 : 6, odd = 0;
        for (int j = 0; j < n; j++) if (d[j] % 2 == 1) odd++;
        RecyclerView rv = a.findViewById(R.id.odd_even_recycler_view);
        rv.scrollToPosition(0);
        frames();
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(odd + "/" + (n - odd), ((TextView) first.findViewById(R.id.odd_even_item_odd_even)).getText().toString());
    }

    @Test
    public void oddEvenAcWithTheBonusCountsEachDistanceOnce() throws Exception {
        prime(DRAWS);
        // Overwrites the newest draw with main numbers 2 to 7 and bonus 1, keeping the field
        // layout that draw() reads.
        PreferenceManager.setString(ctx, "d" + DRAWS, DRAWS + "/1000000/2020-01-03/2000000/2/3/4/5/6/7/1/5/10000000", "pref_all_info");
        PreferenceManager.setInt(ctx, "oddEvenBonus", 1, "pref_analysis");   // 보너스포함
        AnalysisOddEvenActivity a = open(new Intent(ctx, AnalysisOddEvenActivity.class));
        RecyclerView rv = a.findViewById(R.id.odd_even_recycler_view);
        rv.scrollToPosition(0);
        frames();
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(DRAWS + "회", ((TextView) first.findViewById(R.id.odd_even_item_drw_no)).getText().toString());
        // The seven numbers 1 to 7 have pairwise differences 1 to 6, six distinct values. When
        // each distance counts once, the shown value is 0.
        assertEquals("0", ((TextView) first.findViewById(R.id.odd_even_item_ac)).getText().toString());
    }

    @Test
    public void patternMarksTheWinningNumbersAndStepsThroughDraws() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisPatternActivity.class));
        assertEquals(DRAWS + "회 (" + stored(DRAWS)[2] + ")", text(a, R.id.pattern_drw_text_view));
        assertEquals(marked(draw(DRAWS)), markedCells(a));
        // Stepping forward from the newest draw wraps around to draw 1.
        a.findViewById(R.id.pattern_drw_next_image_view).performClick();
        assertEquals("1회 (" + stored(1)[2] + ")", text(a, R.id.pattern_drw_text_view));
        assertEquals(marked(draw(1)), markedCells(a));
    }

    @Test
    public void primeFlagsPrimeNumbers() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisPrimeNumberActivity.class));
        // All primes up to 45, the highest number prime() can draw.
        Set<Integer> primes = new HashSet<>(Arrays.asList(2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43));
        int[] d = draw(DRAWS);
        boolean[] flags = new boolean[6];
        for (int j = 0; j < 6; j++) flags[j] = primes.contains(d[j]);
        assertArrayEquals(flags, Arrays.copyOf((boolean[]) get(row(a, DRAWS), "getIncludeArr"), 6));
    }

    @Test
    public void regressionListsNumbersThatReturnAfterTheTerm() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisRegressionActivity.class));
        // The base draw, term and bonus are read from pref_history after open, matching what the
        // screen uses.
        int base = PreferenceManager.getInt(ctx, "regressionDrwNo", "pref_history");
        int term = PreferenceManager.getInt(ctx, "regressionTerm", "pref_history");
        int bonus = PreferenceManager.getInt(ctx, "regressionBonus", "pref_history");
        // When the base lies past the seeded history, the row checked is base minus term;
        // otherwise it is base itself. It is compared with the draw term earlier, so base 31 and
        // term 1 check draw 30 against draw 29.
        int newer = base > DRAWS ? base - term : base, older = newer - term;
        StringBuilder expected = new StringBuilder();
        // Collects, in the newer draw's order and comma-separated, each of its first 6+bonus
        // numbers that also appears in the older draw.
        for (int j = 0; j < 6 + bonus; j++)
            if (contains(draw(older), 6 + bonus, draw(newer)[j])) expected.append(expected.length() == 0 ? "" : ",").append(draw(newer)[j]);
        assertEquals(expected.toString(), get(row(a, newer), "getRegressionNumbersStr"));
    }

    @Test
    public void repeatDrawsAnArrowForEveryNumberCarriedOver() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisRepeatActivity.class));
        int k = DRAWS;
        while (common(draw(k - 1), draw(k)) == 0) k--;
        List<?> arrows = (List<?>) get(row(a, k), "getArrowList");
        assertEquals(common(draw(k - 1), draw(k)), arrows.size());
        Object arrow = arrows.get(0);
        // An arrow's from and to are indexes into the older and newer draw arrays, and both must
        // point at the same number.
        assertEquals(draw(k - 1)[(int) get(arrow, "getFrom")], draw(k)[(int) get(arrow, "getTo")]);
    }

    @Test
    public void repeatRangeDialogOpensAndItsChoiceSetsTheShortestRunDrawn() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisRepeatActivity.class));
        a.findViewById(R.id.repeat_range_layout).performClick();
        // Picks the range-2 option in the dialog that the range row opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_repeat_range_2_layout).performClick();
        frames();
        assertEquals("2개 이상", text(a, R.id.repeat_range_text_view));
        assertEquals(2, AnalysisRepeatActivity.getRepeatRange());
        // With range 2 the list holds one row more than there are draws.
        assertEquals(DRAWS + 1, list(a).size());
    }

    @Test
    public void togetherRanksThePairsThatCameOutTogetherMost() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisTogetherActivity.class));
        // the worker counts the pairs, then the list is built on the main thread with the adapter
        RecyclerView rows = a.findViewById(R.id.together_recycler_view);
        // The worker counts the pairs off the main thread, so the test waits for the adapter to be
        // filled.
        waitForRows(rows);
        int[][] pairs = new int[46][46];
        int max = 0;
        for (int i = 1; i <= DRAWS; i++) {
            int[] d = draw(i);
            // Pairs are taken among all seven numbers, bonus included. d[x] < d[y] counts each
            // unordered pair once, and max tracks the highest pair count, which must head the
            // list.
            for (int x = 0; x < 7; x++) for (int y = 0; y < 7; y++) if (d[x] < d[y]) max = Math.max(max, ++pairs[d[x]][d[y]]);
        }
        assertEquals(max, get(list(a).get(0), "getCount"));
    }

    @Test
    public void togetherRecountsWithoutChangingTheRowsShownUntilTheCountIsDone() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisTogetherActivity.class));
        RecyclerView rows = a.findViewById(R.id.together_recycler_view);
        waitForRows(rows);
        // Remembers the pair count so the test can see that the adapter is unchanged while the
        // triples are still being counted.
        int pairs = rows.getAdapter().getItemCount();
        shadowOf(a).clickMenuItem(R.id.together_menu_number);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_together_number_2_layout).performClick();
        // the worker counts the triples; a scroll meanwhile still reads the pairs, whole
        Thread.sleep(1000);
        // After a second the adapter still reports the old count.
        assertEquals(pairs, rows.getAdapter().getItemCount());
        // Then the loop polls for up to 30 s until the count changes, and the first row must hold
        // three numbers.
        for (int i = 0; i < 1500 && rows.getAdapter().getItemCount() == pairs; i++) { Thread.sleep(20); frames(); }
        assertEquals(3, ((int[]) get(list(a).get(0), "getDrwtNo")).length);
    }

    // ---- the rules the screens share ----

    @Test
    public void rangePresetsAndACustomRangeSetTheDrawsCountedAndAStartAboveTheEndIsRefused() throws Exception {
        // 120 draws, so the 50 and 100 presets show proper subsets of the history.
        prime(120);
        AnalysisDivisionActivity a = open(new Intent(ctx, AnalysisDivisionActivity.class));
        // The dialog's options 2, 3 and 1 give 50, 100 and all 120 rows, matching sizes and labels
        // index by index.
        int[] presets = {R.id.dialog_gung_su_drw_no_2_layout, R.id.dialog_gung_su_drw_no_3_layout, R.id.dialog_gung_su_drw_no_1_layout};
        int[] sizes = {50, 100, 120};
        String[] labels = {"최근 50회차", "최근 100회차", "모든 회차"};
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.division_drw_no_layout).performClick();
            ShadowDialog.getLatestDialog().findViewById(presets[i]).performClick();
            frames();
            assertEquals(sizes[i], list(a).size());
            // Every preset keeps the newest draw, 120, in the first row.
            assertEquals(120, get(list(a).get(0), "getDrwNo"));
            assertEquals(labels[i], text(a, R.id.division_drw_no_text_view));
        }

        a.findViewById(R.id.division_drw_no_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gung_su_drw_no_4_layout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_range_picker_start_number)).setValue(30);
        ((NumberPicker) picker.findViewById(R.id.dialog_range_picker_end_number)).setValue(20);
        picker.findViewById(R.id.dialog_range_picker_ok_button).performClick();
        assertEquals("시작 숫자가 종료 숫자를 초과할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        assertEquals(120, list(a).size());

        ((NumberPicker) picker.findViewById(R.id.dialog_range_picker_start_number)).setValue(11);
        picker.findViewById(R.id.dialog_range_picker_ok_button).performClick();
        frames();
        assertFalse(picker.isShowing());
        assertEquals(10, list(a).size());
        assertEquals(20, get(list(a).get(0), "getDrwNo"));
        assertArrayEquals(blocks(draw(11)), (int[]) get(list(a).get(9), "getNumArr"));
        assertEquals("범위: 11 이상 - 20 이하", text(a, R.id.division_drw_no_text_view));
        assertEquals(11, PreferenceManager.getInt(ctx, "divisionStartDrwNo", "pref_history"));
    }

    @Test
    public void bonusToggleAddsOrDropsTheBonusNumberAndIsRemembered() throws Exception {
        prime(DRAWS);
        Activity a = open(new Intent(ctx, AnalysisAnnihilateActivity.class));
        // Each click flips the bonus setting; the first click turns it on and the second turns it
        // off, and every row is checked against the flipped setting.
        for (boolean bonus : new boolean[]{true, false}) {
            a.findViewById(R.id.annihilate_bonus_layout).performClick();
            frames();
            assertEquals(bonus ? 1 : 0, PreferenceManager.getInt(ctx, "annihilateBonus", "pref_history"));
            for (int i = 0; i < DRAWS; i++)
                assertArrayEquals(decades(draw(DRAWS - i), bonus), (boolean[]) get(list(a).get(i), "getIsAppear"));
        }
        // On the frequency screen, whose counts include the bonus by default, one click drops the
        // bonus, so every number's count covers only the six main numbers.
        Activity frequency = open(new Intent(ctx, AnalysisFrequencyNumberActivity.class));
        frequency.findViewById(R.id.frequency_number_bonus_layout).performClick();
        frames();
        int[] c = counts(1, DRAWS, false);
        for (int n = 1; n <= 45; n++) assertEquals(c[n], ((Number) get(row(frequency, n), "getFrequencyNumber")).intValue());
    }

    @Test
    public void appearGroupUpgradesAnOldTwoPartGroupWithItsStartCount() throws Exception {
        prime(DRAWS);
        // A two-part value is stored under key "a", which the screen reads for group "A". After
        // open the same value carries a third part.
        PreferenceManager.setString(ctx, "a", "3,7/1", "pref_filtering_generator");
        open(new Intent(ctx, AppearGroupActivity.class).putExtra("groupName", "A"));
        assertEquals("3,7/1/1", PreferenceManager.getString(ctx, "a", "pref_filtering_generator"));
    }

    // ---- helpers ----

    /** Stores n draws the way SplashActivity does (drwNo/totSellamnt/date/firstWinamnt/n1..n6/bonus/winners/accum). */
    private void prime(int n) {
        // Seeding with n makes every call with the same n store the same history, while prime(30)
        // and prime(120) store different ones.
        Random random = new Random(n);
        for (int i = 1; i <= n; i++) {
            List<Integer> seven = new ArrayList<>();
            // Draws seven distinct numbers from 1 to 45. The first six, sorted by the TreeSet,
            // become the main numbers and the seventh is the bonus.
            while (seven.size() < 7) { int x = 1 + random.nextInt(45); if (!seven.contains(x)) seven.add(x); }
            TreeSet<Integer> six = new TreeSet<>(seven.subList(0, 6));
            // The day is 1 + i % 28, which always stays between 1 and 28. Fields are drwNo, sales,
            // date and first prize; the numbers then follow from index 4.
            StringBuilder value = new StringBuilder(i + "/1000000/2020-01-" + (1 + i % 28) + "/2000000");
            for (int x : six) value.append('/').append(x);
            value.append('/').append(seven.get(6)).append("/5/10000000");
            PreferenceManager.setString(ctx, "d" + i, value.toString(), "pref_all_info");
        }
        // Both the stored recentNo and SplashActivity.recentNumber are set, so any screen sees n
        // as the newest draw. The choreographer is then paused.
        PreferenceManager.setInt(ctx, "recentNo", n, "pref_all_info");
        SplashActivity.recentNumber = n;
        ShadowChoreographer.setPaused(true);
    }

    private String[] stored(int drwNo) {
        // Splits the stored value on slashes, so index 2 is the date and indexes 4 to 10 are the
        // numbers.
        return PreferenceManager.getString(ctx, "d" + drwNo, "pref_all_info").split("/");
    }

    /** The six main numbers then the bonus. */
    private int[] draw(int drwNo) {
        String[] s = stored(drwNo);
        int[] d = new int[7];
        // Indexes 4 to 9 are the sorted main numbers and index 10 is the bonus.
        for (int j = 0; j < 7; j++) d[j] = Integer.parseInt(s[4 + j]);
        return d;
    }

    private int[] counts(int start, int end, boolean bonus) {
        int[] c = new int[46];
        // The array is indexed by number, so slot 0 is never used; the bonus is counted only when
        // asked.
        for (int i = start; i <= end; i++) for (int j = 0; j < (bonus ? 7 : 6); j++) c[draw(i)[j]]++;
        return c;
    }

    private static int[] blocks(int[] d) {
        int[] b = new int[9];
        // (d - 1) / 5 maps 1–5 to block 0, 23 to block 4 and 41–45 to block 8.
        for (int j = 0; j < 6; j++) b[(d[j] - 1) / 5]++;
        return b;
    }

    private static boolean[] decades(int[] d, boolean bonus) {
        boolean[] b = new boolean[5];
        // Decade index d / 10 sends 9 to 0, 10 to 1 and 45 to 4.
        for (int j = 0; j < (bonus ? 7 : 6); j++) b[Math.min(d[j] / 10, 4)] = true;
        return b;
    }

    private static int root(int n) {
        int s = n / 10 + n % 10;
        // Two digit sums are enough up to 45, since the largest first sum there is 3+9=12; for
        // example 39 gives 12 and then 3.
        return s >= 10 ? s / 10 + s % 10 : s;
    }

    private static boolean contains(int[] d, int len, int n) {
        for (int j = 0; j < len; j++) if (d[j] == n) return true;
        return false;
    }

    private static int common(int[] older, int[] newer) {
        int c = 0;
        // Counts how many of the older draw's seven numbers appear among the newer draw's seven.
        for (int j = 0; j < 7; j++) if (contains(newer, 7, older[j])) c++;
        return c;
    }

    private int firstDrawWith(java.util.function.IntPredicate p) {
        // Scans from the newest draw down, and falls back to DRAWS when no draw matches.
        for (int i = DRAWS; i >= 1; i--) for (int j = 0; j < 6; j++) if (p.test(draw(i)[j])) return i;
        return DRAWS;
    }

    private static Set<String> marked(int[] d) {
        Set<String> s = new HashSet<>();
        for (int j = 0; j < 6; j++) s.add(String.valueOf(d[j]));
        return s;
    }

    private static Set<String> markedCells(Activity a) {
        Set<String> s = new HashSet<>();
        int[] rows = {R.id.pattern_number_layout_1, R.id.pattern_number_layout_2, R.id.pattern_number_layout_3, R.id.pattern_number_layout_4,
                R.id.pattern_number_layout_5, R.id.pattern_number_layout_6, R.id.pattern_number_layout_7};
        for (int id : rows) {
            android.view.ViewGroup row = a.findViewById(id);
            for (int i = 0; i < row.getChildCount(); i++)
                if (row.getChildAt(i).getBackground() != null) s.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the caller's variable type fixes T
        // through an unchecked cast.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = AppHost.show(type, intent);
        frames();
        return activity;
    }

    /** Waits (up to 30 s) until the worker's rows are in the list's adapter. */
    private static void waitForRows(RecyclerView rows) throws InterruptedException {
        // Frames run between sleeps so that work the worker posts to the main thread can reach the
        // adapter.
        for (int i = 0; i < 1500 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); i++) { Thread.sleep(20); frames(); }
    }

    /** Runs a few frames: the clock moves on, so layout and binding happen. */
    private static void frames() {
        // Advancing the main looper's clock by 100 ms runs every task due in that time, including
        // the frame callbacks that the paused choreographer holds back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows the screen handed to its adapter. */
    private static List<?> list(Activity a) throws Exception {
        // getDeclaredField looks only at the activity's own class, so the field must be declared
        // there and not in a superclass.
        Field f = a.getClass().getDeclaredField("list");
        f.setAccessible(true);
        return (List<?>) f.get(a);
    }

    /** The row for draw (or number) k. */
    private static Object row(Activity a, int k) throws Exception {
        for (Object o : list(a)) {
            if (Integer.valueOf(k).equals(get(o, "getDrwNo")) && !String.valueOf(call(o, "getViewType")).matches("AD|COPYRIGHT|TITLE.*"))
                return o;
        }
        throw new AssertionError("no row " + k);
    }

    private static Object get(Object o, String getter) throws Exception {
        // getMethod finds only public methods, inherited ones included, and the getter must take
        // no arguments.
        return o.getClass().getMethod(getter).invoke(o);
    }

    private static Object call(Object o, String getter) {
        // Any failure of the lookup or the call becomes null, so row can test rows that lack the
        // getter.
        try {
            return get(o, getter);
        } catch (Exception e) {
            return null;
        }
    }
}
