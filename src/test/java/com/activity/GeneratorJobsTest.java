/*
 * Robolectric tests that drive each number-generator screen end to end. Each test starts the app
 * as a guest and puts a clover balance in preferences. It sets up the generator either through its
 * own screens or by writing the preference keys that screen reads. It then taps generate and pays
 * in the clover dialog. The resulting sets are read from the result intent's "sixNumbersStr" extra
 * or from the saved generated-lotto list. The helpers at the end turn those comma strings into
 * six-int arrays and count numbers by range, prime and ten-wide band, so each test can check its
 * generator's rule.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.itsxtt.patternlock.PatternLockView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The eight number generators, each run through its own screen by a guest with clovers, and the rules their sets obey. */
@RunWith(RobolectricTestRunner.class)
public class GeneratorJobsTest {

    /**
     * Runs after every test, so screens opened through AppHost do not carry over into the next
     * test.
     */
    @After
    public void leaveScreens() {
        AppHost.leaveScreens();
    }

    /**
     * Every prime from 1 to 45; 1 itself is not in the list. primes() counts a set's members
     * against this list.
     */
    private static final List<Integer> PRIMES = Arrays.asList(2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43);

    // ---- jobs -------------------------------------------------------------------------------

    @Test
    public void drawingMakesSetsWithTheFixedAndWithoutTheExcludedNumbersAndTheyAreSavedAndCompared() throws Exception {
        MainActivity main = startWithClovers(2);
        DrawingActivity drawing = AppHost.show(DrawingActivity.class, new Intent(main, DrawingActivity.class));
        // fixed numbers through the fix/out dialog's link to FixNumberActivity
        shadowOf(drawing).clickMenuItem(R.id.drawing_menu_fix_out);
        // The menu item opens the fix/out dialog. Its manage link only records the start of
        // FixNumberActivity; the controller then builds that screen from the recorded intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fix_out_fix_manage).performClick();
        ActivityController<FixNumberActivity> fix = AppHost.open(FixNumberActivity.class, shadowOf(drawing).getNextStartedActivity());
        // Picks 30 before 7, but the stored value is "7,30", so the screen saves its picks in
        // ascending order.
        pick(fix.get(), R.id.activity_fix_number_recycler_view, "fix_number_item_", 30, 7);
        fix.get().findViewById(R.id.activity_fix_number_ok_button).performClick();
        // close first asserts that the OK tap finished the screen, then takes it down.
        close(fix);
        assertEquals("7,30", PreferenceManager.getString(main, "fixNumbers", "pref_fix_out_number"));
        // excluded numbers through OutNumberActivity
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fix_out_out_manage).performClick();
        ActivityController<OutNumberActivity> out = AppHost.open(OutNumberActivity.class, shadowOf(drawing).getNextStartedActivity());
        // Excludes every number from 1 to 10 except 7, which is fixed.
        pick(out.get(), R.id.activity_out_number_recycler_view, "out_number_item_", 1, 2, 3, 4, 5, 6, 8, 9, 10);
        out.get().findViewById(R.id.activity_out_number_ok_button).performClick();
        close(out);

        // A stroke of 40 pen points gives the generator a drawing to work from.
        draw(drawing.findViewById(R.id.drawing_canvas), 40);
        // Pays one clover; the balance goes from 2 to 1.
        Intent result = useClover(drawing, R.id.drawing_submit_button);
        // results waits until the background search has filled the list.
        DrawingResultActivity resultScreen = results(result);
        assertEquals(1, SplashActivity.getCloverCount(main));
        List<int[]> sets = sets(result.getStringExtra("sixNumbersStr"));
        // Without a generateCount preference this screen makes five sets.
        assertEquals(5, sets.size());
        for (int[] set : sets) {
            // Every set must hold both fixed numbers and none of the excluded ones.
            assertTrue(Arrays.toString(set), has(set, 7) && has(set, 30));
            for (int n : new int[]{1, 2, 3, 4, 5, 6, 8, 9, 10}) assertFalse(Arrays.toString(set), has(set, n));
        }

        // a row's save puts it in 생성 로또 with the drawing tag (4)
        RecyclerView rows = resultScreen.findViewById(R.id.drawing_result_recycler_view);
        // The first row corresponds to the first set in the intent's extra.
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // Saving one row adds exactly one generated-lotto entry.
        row.findViewById(R.id.drawing_result_item_save_text_view).performClick();
        List<String> saved = SplashActivity.getAllDrawedLotto(resultScreen);
        assertEquals(1, saved.size());
        // The entry is comma-separated. Fields 1 to 6 are the set in order and field 7 is the
        // generator tag, 4 for drawing; field 0 is not checked.
        String[] f = saved.get(0).split(",");
        assertEquals(join(sets.get(0)) + ",4", String.join(",", Arrays.copyOfRange(f, 1, 8)));
        // a row tap opens the compare dialog, whose first item compares with past draws
        row.performClick();
        Intent compare = shadowOf(resultScreen).getNextStartedActivity();
        assertEquals(CompareDialog.class.getName(), compare.getComponent().getClassName());
        CompareDialog dialog = AppHost.show(CompareDialog.class, compare);
        dialog.findViewById(R.id.dialog_text_1_view).performClick();
        Intent prev = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ComparePrevActivity.class.getName(), prev.getComponent().getClassName());
        // The first option passes the row's six numbers on as the "sixNumber" int array.
        assertTrue(Arrays.equals(sets.get(0), prev.getIntArrayExtra("sixNumber")));
        // The compare screen only has to open without throwing.
        AppHost.show(ComparePrevActivity.class, prev);
    }

    @Test
    public void conditionOnAFreshInstallMakesSetsWithItsFixedNumbers() throws Exception {
        MainActivity main = startWithClovers(1);
        // Opened directly with the "prefName" extra. The picks therefore land in the condition
        // generator's preference file instead of pref_fix_out_number.
        ActivityController<FixNumberActivity> fix = AppHost.open(FixNumberActivity.class,
                new Intent(main, FixNumberActivity.class).putExtra("prefName", "pref_condition_generator"));
        // Three fixed numbers with no other condition set on a fresh install.
        pick(fix.get(), R.id.activity_fix_number_recycler_view, "fix_number_item_", 15, 3, 44);
        fix.get().findViewById(R.id.activity_fix_number_ok_button).performClick();
        close(fix);
        ConditionGeneratorActivity cond = AppHost.show(ConditionGeneratorActivity.class, new Intent(main, ConditionGeneratorActivity.class));
        // saveAll also asserts that at least five sets came out.
        List<int[]> sets = saveAll(results(useClover(cond, R.id.activity_condition_generator_ok_button)), 5);
        for (int[] set : sets) assertTrue(Arrays.toString(set), has(set, 3) && has(set, 15) && has(set, 44));
        assertEquals(0, SplashActivity.getCloverCount(main));
    }

    @Test
    public void filteringMakesSetsWithinEachGroupsCounts() throws Exception {
        MainActivity main = startWithClovers(1);
        // groups as AppearGroupActivity stores them: "numbers/min/max"
        PreferenceManager.setString(main, "a", "1,2,3,4,5,6,7,8,9,10/2/3", "pref_filtering_generator");
        PreferenceManager.setString(main, "b", "40,41,42,43,44,45/1/1", "pref_filtering_generator");
        FilteringGeneratorActivity filtering = AppHost.show(FilteringGeneratorActivity.class, new Intent(main, FilteringGeneratorActivity.class));
        List<int[]> sets = saveAll(results(useClover(filtering, R.id.activity_filtering_generator_ok_button)), 5);
        for (int[] set : sets) {
            // Both groups are runs of consecutive numbers, so a range count matches membership in
            // the group.
            int a = count(set, 1, 10), b = count(set, 40, 45);
            assertTrue(Arrays.toString(set), a >= 2 && a <= 3 && b == 1);
        }
    }

    @Test
    public void inputSavesTheSixPickedNumbersToGeneratedLottoAndCompares() throws Exception {
        // No clovers are set, because saving hand-picked numbers costs none.
        MainActivity main = AppHost.startApp();
        InputGeneratorActivity input = AppHost.show(InputGeneratorActivity.class, new Intent(main, InputGeneratorActivity.class));
        // The picks are out of order; the first slot showing 3, the smallest, proves the screen
        // sorts them.
        pick(input, R.id.input_generator_recycler_view, "number_input_item_", 45, 3, 17, 10, 24, 31);
        assertEquals("3", ((TextView) input.findViewById(R.id.input_generator_1_number)).getText().toString());
        // Compare starts the past-draw comparison with the six numbers already sorted.
        input.findViewById(R.id.input_generator_compare_number_button).performClick();
        Intent prev = shadowOf(input).getNextStartedActivity();
        assertTrue(Arrays.equals(new int[]{3, 10, 17, 24, 31, 45}, prev.getIntArrayExtra("sixNumber")));
        input.findViewById(R.id.input_generator_ok_button).performClick();
        List<String> saved = SplashActivity.getAllDrawedLotto(main);
        assertEquals(1, saved.size());
        // The saved entry ends with the sorted numbers followed by tag 3.
        assertTrue(saved.get(0), saved.get(0).endsWith(",3,10,17,24,31,45,3"));
        // Saving also finishes the input screen.
        assertTrue(input.isFinishing());
    }

    @Test
    public void weightInAppearanceOrderDrawsOnlyTheNumbersGivenWeight() throws Exception {
        MainActivity main = startWithClovers(1);
        // Numbers 40..45 get 100/6 each and all others 0, so the weights total 100 and only six
        // numbers can be drawn.
        for (int n = 1; n <= 45; n++) PreferenceManager.setFloat(main, "n" + n, n >= 40 ? 100f / 6 : 0f, "pref_weight_generator");
        WeightGeneratorActivity weight = AppHost.show(WeightGeneratorActivity.class, new Intent(main, WeightGeneratorActivity.class));
        // Switching to appearance order is stored as weightOrder 1 in pref_history.
        weight.findViewById(R.id.weight_generator_order_layout).performClick();   // 출현순
        assertEquals(1, PreferenceManager.getInt(main, "weightOrder", "pref_history"));
        List<int[]> sets = saveAll(results(useClover(weight, R.id.weight_generator_ok_button)), 1);
        // With exactly six weighted numbers, every set must be those six.
        for (int[] set : sets) assertEquals("[40, 41, 42, 43, 44, 45]", Arrays.toString(set));
    }

    @Test
    public void patternMakesSetsFromTheFirstSixDotsTouched() throws Exception {
        MainActivity main = startWithClovers(1);
        PatternGeneratorActivity pattern = AppHost.show(PatternGeneratorActivity.class, new Intent(main, PatternGeneratorActivity.class));
        PatternLockView lock = pattern.findViewById(R.id.pattern_generator_pattern_view);
        // dots 44, 0, 8, 16, 24, 32, 40: numbers 45, 1, 9, 17, 25, 33 come first
        int[] dots = {44, 0, 8, 16, 24, 32, 40};
        // All events share the down time t and advance one millisecond each.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // The first dot is a down event, the last an up event, and the ones between are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Dot d sits in column d%7 and row d/7, and its centre is (col+0.5)/7 of the view's
            // size. For example, dot 44 gives column 2 and row 6, so x = 2.5·w/7 and y = 6.5·h/7,
            // and its number is d+1 = 45.
            float x = (dots[i] % 7 + 0.5f) * lock.getWidth() / 7, y = (dots[i] / 7 + 0.5f) * lock.getHeight() / 7;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
        // Seven dots are touched, but dot 40 (number 41) is the seventh and must be left out.
        List<int[]> sets = sets(useClover(pattern, R.id.pattern_generator_generate_button).getStringExtra("sixNumbersStr"));
        assertEquals(5, sets.size());
        // All five sets come from the same pattern, so all five are equal and sorted.
        for (int[] set : sets) assertEquals("[1, 9, 17, 25, 33, 45]", Arrays.toString(set));
    }

    @Test
    public void spectrumMakesEachSetWithItsRowsBandCounts() throws Exception {
        MainActivity main = startWithClovers(1);
        // Row r gives, for set r, how many numbers fall in the bands 1-10, 11-20, 21-30, 31-40 and
        // 41-45; each row sums to 6. Row 3 takes all six numbers from 1-10.
        int[][] counts = {{1, 1, 1, 1, 2}, {2, 2, 2, 0, 0}, {0, 1, 1, 2, 2}, {6, 0, 0, 0, 0}, {0, 0, 3, 3, 0}};
        for (int r = 0; r < 5; r++)
            for (int b = 0; b < 5; b++) PreferenceManager.setInt(main, "count_" + r + "_" + b, counts[r][b], "pref_spectrum_generator");
        SpectrumGeneratorActivity spectrum = AppHost.show(SpectrumGeneratorActivity.class, new Intent(main, SpectrumGeneratorActivity.class));
        List<int[]> sets = sets(useClover(spectrum, R.id.activity_spectrum_generator_ok_button).getStringExtra("sixNumbersStr"));
        assertEquals(5, sets.size());
        // Set r must match row r exactly, so sets come out in row order.
        for (int r = 0; r < 5; r++) assertTrue(Arrays.toString(sets.get(r)), Arrays.equals(counts[r], bands(sets.get(r))));
    }

    @Test
    public void spectrumWithTwoBandsOverTheSameFiveNumbersEnds() throws Exception {
        MainActivity main = startWithClovers(1);
        // Only one set is generated, from row 0.
        PreferenceManager.setInt(main, "generateCount", 1, "pref_spectrum_generator");
        // Five numbers from band 0 and one from band 1.
        int[] counts = {5, 1, 0, 0, 0};
        for (int b = 0; b < 5; b++) PreferenceManager.setInt(main, "count_0_" + b, counts[b], "pref_spectrum_generator");
        // Both bands' ranges are set to 1..5 through range_0_<band>_s and _e, so both bands draw
        // from the same five numbers.
        for (int b = 0; b < 2; b++) {
            PreferenceManager.setInt(main, "range_0_" + b + "_s", 1, "pref_spectrum_generator");
            PreferenceManager.setInt(main, "range_0_" + b + "_e", 5, "pref_spectrum_generator");
        }
        SpectrumGeneratorActivity spectrum = AppHost.show(SpectrumGeneratorActivity.class, new Intent(main, SpectrumGeneratorActivity.class));
        spectrum.findViewById(R.id.activity_spectrum_generator_ok_button).performClick();
        spectrum.findViewById(R.id.activity_spectrum_generator_recycler_view).requestLayout();   // the tap asks for it too, off the window's thread
        // Robolectric's timeout cannot stop an endless loop on the test's thread, so the tap runs on a thread of its own
        Thread pay = new Thread(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clover_ok_button)::performClick);
        // As a daemon, a thread still looping cannot keep the JVM alive after the test.
        pay.setDaemon(true);
        pay.start();
        // Waits at most 60 seconds for the paid tap to return.
        pay.join(60000);
        assertFalse("the generation does not end", pay.isAlive());
        // The result screen's intent is read only after the tap has returned.
        List<int[]> sets = sets(shadowOf(spectrum).getNextStartedActivity().getStringExtra("sixNumbersStr"));
        assertEquals(1, sets.size());
        // Five numbers from 1..5 and six distinct numbers in all means the sixth lies outside
        // 1..5.
        assertEquals(Arrays.toString(sets.get(0)), 5, count(sets.get(0), 1, 5));
        assertEquals(6, Arrays.stream(sets.get(0)).distinct().count());
    }

    @Test
    public void overlapMakesSetsThatObeyConditionFilteringAndSpectrumTogether() throws Exception {
        MainActivity main = startWithClovers(1);
        // Excludes 1..20, which also removes band 0 and band 1.
        PreferenceManager.setString(main, "outNumbers", "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20", "pref_condition_generator");
        PreferenceManager.setInt(main, "primeRangeStart", 1, "pref_condition_generator");
        PreferenceManager.setInt(main, "primeRangeEnd", 1, "pref_condition_generator");
        PreferenceManager.setString(main, "a", "21,22,24,25,26/1/1", "pref_filtering_generator");
        for (int r = 0; r < 5; r++)
            for (int b = 0; b < 5; b++) PreferenceManager.setInt(main, "count_" + r + "_" + b, b < 2 ? 0 : 2, "pref_spectrum_generator");
        OverlapGeneratorActivity overlap = AppHost.show(OverlapGeneratorActivity.class, new Intent(main, OverlapGeneratorActivity.class));
        List<int[]> sets = saveAll(results(useClover(overlap, R.id.activity_overlap_generator_ok_button)), 1);
        for (int[] set : sets) {
            String s = Arrays.toString(set);
            assertTrue(s, count(set, 1, 20) == 0);
            assertEquals(s, 1, primes(set));
            assertEquals(s, 1, count(set, 21, 22) + count(set, 24, 26));
            assertTrue(s, Arrays.equals(new int[]{0, 0, 2, 2, 2}, bands(set)));
        }
    }

    @Test
    public void luckyNumberMakesFiveSetsNoneAPastFirstPrize() throws Exception {
        MainActivity main = startWithClovers(1);
        // The lucky-number text view on the main screen is a generator with its own clover
        // payment.
        List<int[]> sets = saveAll(results(useClover(main, R.id.main_lucky_numer_make_text_view)), 5);
        // pastFirstPrize compares each set with every stored draw.
        for (int[] set : sets) assertFalse(Arrays.toString(set), pastFirstPrize(main, set));
        assertEquals(0, SplashActivity.getCloverCount(main));
    }

    @Test
    public void conditionWithTheRecommendedValuesMakesFiveSetsNoneAPastFirstPrize() throws Exception {
        MainActivity main = startWithClovers(1);
        ConditionGeneratorActivity cond = AppHost.show(ConditionGeneratorActivity.class, new Intent(main, ConditionGeneratorActivity.class));
        // The recommend menu asks for confirmation; OK applies the recommended values before
        // generating.
        shadowOf(cond).clickMenuItem(R.id.menu_condition_generator_recommend);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        List<int[]> sets = saveAll(results(useClover(cond, R.id.activity_condition_generator_ok_button)), 5);
        for (int[] set : sets) assertFalse(Arrays.toString(set), pastFirstPrize(main, set));
    }

    @Test
    public void leavingTheResultsBeforeTheSearchEndsDeductsNoClover() throws Exception {
        MainActivity main = startWithClovers(1);
        ConditionGeneratorActivity cond = AppHost.show(ConditionGeneratorActivity.class, new Intent(main, ConditionGeneratorActivity.class));
        // The screen is opened, not waited on, so the back press comes while the search may still
        // run.
        DrawingResultActivity resultScreen = AppHost.open(DrawingResultActivity.class, useClover(cond, R.id.activity_condition_generator_ok_button)).get();
        resultScreen.onBackPressed();
        // Confirms leaving in the dialog the back press opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        assertTrue(resultScreen.isFinishing());
        // Waits up to 300 seconds until no thread has a frame in a nested or anonymous class of
        // DrawingResultActivity, that is, until the search thread has ended.
        AppHost.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(DrawingResultActivity.class.getName() + "$"))), 300000);
        AppHost.waitFor(() -> true, 0);
        // A search that was left before it ended must leave the balance at 1.
        assertEquals(1, SplashActivity.getCloverCount(main));
    }

    @Test
    public void aResultsPatternViewSettlesAfterOneLayoutPass() throws Exception {
        MainActivity main = startWithClovers(1);
        DrawingActivity drawing = AppHost.show(DrawingActivity.class, new Intent(main, DrawingActivity.class));
        draw(drawing.findViewById(R.id.drawing_canvas), 40);
        // A stroke of 40 points, then one paid generation.
        DrawingResultActivity resultScreen = results(useClover(drawing, R.id.drawing_submit_button));
        ((RecyclerView) resultScreen.findViewById(R.id.drawing_result_recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        CompareDialog dialog = AppHost.show(CompareDialog.class, shadowOf(resultScreen).getNextStartedActivity());
        dialog.findViewById(R.id.dialog_text_6_view).performClick();   // 패턴
        // frames run one at a time, as a display would show them
        ShadowChoreographer.setPaused(true);
        PatternActivity pattern = AppHost.open(PatternActivity.class, shadowOf(dialog).getNextStartedActivity()).get();
        // Advances exactly three frames, each by the choreographer's frame delay.
        for (int frame = 0; frame < 3; frame++) shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        assertFalse(pattern.isFinishing());
        View cell = ((ViewGroup) pattern.findViewById(R.id.pattern_number_layout_1)).getChildAt(0);
        // After those frames the first cell in the first number row must be square.
        assertEquals(cell.getWidth(), cell.getHeight());
        // A layout request still pending after three frames would mean the cells ask for layout
        // again on every pass.
        assertFalse("the cells keep asking for layout", pattern.getWindow().getDecorView().isLayoutRequested());
    }

    @Test
    public void conditionTitleRowsNameTheirConditions() throws Exception {
        MainActivity main = AppHost.startApp();
        ConditionGeneratorActivity cond = AppHost.show(ConditionGeneratorActivity.class, new Intent(main, ConditionGeneratorActivity.class));
        RecyclerView list = cond.findViewById(R.id.activity_condition_generator_recycler_view);
        // An exact 1080×10000 size lets the list bind and lay out every row in a single pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<String> texts = new ArrayList<>();
        // texts collects text from every TextView under each laid-out row.
        for (int i = 0; i < list.getChildCount(); i++) texts(list.getChildAt(i), texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("생성 개수", "번호 합", "끝수 합", "AC값", "홀짝")));
        // These two strings must not show up in any row.
        assertFalse(texts.toString(), texts.contains("AC 초기화") || texts.contains("생성기 홀 짝 제목"));
    }

    @Test
    public void conditionContinueDialogHighlightsTheRowTappedBefore() throws Exception {
        MainActivity main = AppHost.startApp();
        ConditionGeneratorActivity cond = AppHost.show(ConditionGeneratorActivity.class, new Intent(main, ConditionGeneratorActivity.class));
        Dialog dialog = openContinueDialog(cond);
        // Picking the three-in-a-row option stores continueRange 3.
        dialog.findViewById(R.id.dialog_continue_range_3_layout).performClick();   // 3개 연속 이상 제외
        assertEquals(3, PreferenceManager.getInt(cond, "continueRange", "pref_condition_generator"));
        // The dialog is opened again to see whether the earlier choice is shown.
        dialog = openContinueDialog(cond);
        View row = dialog.findViewById(R.id.dialog_continue_range_3_layout);
        assertTrue(row.getBackground() instanceof android.graphics.drawable.ColorDrawable);
        // The chosen row is marked with a ColorDrawable in dark_green3.
        assertEquals(cond.getColor(R.color.dark_green3), ((android.graphics.drawable.ColorDrawable) row.getBackground()).getColor());
        assertEquals("3개 연속 이상 제외", ((TextView) dialog.findViewById(R.id.dialog_continue_range_3_text_view)).getText().toString());
    }

    // ---- rules ------------------------------------------------------------------------------

    @Test
    public void conditionKeepsSumRangeExcludedAndForeignNumbersAndRefusesAnImpossibleCondition() throws Exception {
        // 19 is the one number the stand-in's three foreign draws share
        MainActivity main = startWithClovers(2);
        // Sum range 100..110, exclusion of 20..25, and foreign draws included.
        PreferenceManager.setInt(main, "sumRangeStart", 100, "pref_condition_generator");
        PreferenceManager.setInt(main, "sumRangeEnd", 110, "pref_condition_generator");
        PreferenceManager.setString(main, "outNumbers", "20,21,22,23,24,25", "pref_condition_generator");
        PreferenceManager.setBoolean(main, "isIncludeForeigner", true, "pref_condition_generator");
        ConditionGeneratorActivity cond = AppHost.show(ConditionGeneratorActivity.class, new Intent(main, ConditionGeneratorActivity.class));
        // Two clovers pay for two generations in this test.
        List<int[]> sets = saveAll(results(useClover(cond, R.id.activity_condition_generator_ok_button)), 1);
        for (int[] set : sets) {
            int sum = 0;
            for (int n : set) sum += n;
            // Each set must keep the sum range, avoid 20..25 and contain 19.
            assertTrue(Arrays.toString(set), sum >= 100 && sum <= 110 && count(set, 20, 25) == 0 && has(set, 19));
        }
        // a sum no six numbers can make
        PreferenceManager.setInt(main, "sumRangeStart", 256, "pref_condition_generator");
        PreferenceManager.setInt(main, "sumRangeEnd", 260, "pref_condition_generator");
        // results returns once the screen finishes, here without a progress bar going away.
        DrawingResultActivity none = results(useClover(cond, R.id.activity_condition_generator_ok_button));
        assertTrue(none.isFinishing());
        // The screen reports the impossible condition with a toast.
        assertEquals("번호를 만들 수 없는 조건입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeightSliderMovedInAppearanceOrderSavesItsOwnNumbersWeight() throws Exception {
        MainActivity main = AppHost.startApp();
        WeightGeneratorActivity weight = AppHost.show(WeightGeneratorActivity.class, new Intent(main, WeightGeneratorActivity.class));
        weight.findViewById(R.id.weight_generator_order_layout).performClick();   // 출현순
        // Lets the reordered list settle before its first row is read.
        AppHost.waitFor(() -> true, 0);
        View row = ((RecyclerView) weight.findViewById(R.id.weight_generator_recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        // In appearance order the first row's number is not known in advance, so it is read from
        // the row.
        int number = Integer.parseInt(((TextView) row.findViewById(R.id.weight_generator_item_drw_no_text_view)).getText().toString());
        Slider slider = row.findViewById(R.id.weight_generator_item_slider);
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        // Drags from a tenth to half of the slider's width, then releases.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() / 10f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, slider.getWidth() / 2f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, slider.getWidth() / 2f, y, 0));
        float saved = PreferenceManager.getFloat(main, "n" + number, "pref_weight_generator");
        // The saved weight must equal the slider's value and be over 10.
        assertTrue(saved + " / " + slider.getValue(), saved > 10 && saved == slider.getValue());
        // Every other number still reads 100/45, about 2.222, within 0.001.
        for (int n = 1; n <= 45; n++)
            if (n != number) assertEquals(100f / 45, PreferenceManager.getFloat(main, "n" + n, "pref_weight_generator"), 0.001);
    }

    @Test
    public void theOnlyWeightDraggedToZeroWithAutoAdjustSavesZero() throws Exception {
        MainActivity main = AppHost.startApp();
        // Number 1 holds all 100 and the other 44 hold 0.
        for (int n = 1; n <= 45; n++) PreferenceManager.setFloat(main, "n" + n, n == 1 ? 100f : 0f, "pref_weight_generator");
        WeightGeneratorActivity weight = AppHost.show(WeightGeneratorActivity.class, new Intent(main, WeightGeneratorActivity.class));
        // Turning on auto adjust is stored as isAuto in pref_weight_generator.
        weight.findViewById(R.id.weight_auto_layout).performClick();   // 가중치 자동 조정
        assertTrue(PreferenceManager.getBoolean(main, "isAuto", "pref_weight_generator"));
        AppHost.waitFor(() -> true, 0);
        View row = ((RecyclerView) weight.findViewById(R.id.weight_generator_recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        // The first row shows number 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.weight_generator_item_drw_no_text_view)).getText().toString());
        Slider slider = row.findViewById(R.id.weight_generator_item_slider);
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        // Drags from the middle to x = 0, the slider's minimum end.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 0, y, 0));
        // With auto adjust on, the only weighted number dragged to zero must be saved as exactly
        // 0.
        assertEquals(0f, PreferenceManager.getFloat(main, "n1", "pref_weight_generator"), 0f);
    }

    /**
     * The 120-second timeout fails the test if this generation does not return.
     */
    @Test(timeout = 120000)
    public void drawingOneSetFromExactlySixPenPointsEnds() throws Exception {
        MainActivity main = startWithClovers(1);
        // A single set, read from the drawing screen's preference file.
        PreferenceManager.setInt(main, "generateCount", 1, "pref_fix_out_number");
        DrawingActivity drawing = AppHost.show(DrawingActivity.class, new Intent(main, DrawingActivity.class));
        // Exactly six pen points, the fewest that can give six numbers.
        draw(drawing.findViewById(R.id.drawing_canvas), 6);
        List<int[]> sets = sets(useClover(drawing, R.id.drawing_submit_button).getStringExtra("sixNumbersStr"));
        assertEquals(1, sets.size());
        // The one set must still hold six distinct numbers.
        assertEquals(6, Arrays.stream(sets.get(0)).distinct().count());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The whole start as a new user, then clovers as the app keeps them for a guest. */
    private static MainActivity startWithClovers(int clovers) throws Exception {
        MainActivity main = AppHost.startApp();
        // The guest's balance is kept as cloverCount in pref_history.
        PreferenceManager.setInt(main, "cloverCount", clovers, "pref_history");
        return main;
    }

    /** Lays out the condition list and taps 연속번호 제한's 관리 button; returns the dialog it opens. */
    private static Dialog openContinueDialog(ConditionGeneratorActivity cond) {
        RecyclerView list = cond.findViewById(R.id.activity_condition_generator_recycler_view);
        // Without measure and layout the RecyclerView holds no rows, so the manage button could
        // not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        list.findViewById(R.id.condition_generator_continue_title_item_manage).performClick();
        // Runs pending main-looper work so the dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A screen that finished itself is taken down, as Android would (its grid keeps relaying itself out while attached). */
    private static void close(ActivityController<?> screen) {
        assertTrue(screen.get().isFinishing());
        // Moves the controller through pause, stop and destroy, so the finished screen leaves the
        // window.
        screen.pause().stop().destroy();
    }

    /** Taps the screen's generate button and pays with a clover; returns the result screen's intent. */
    private static Intent useClover(Activity screen, int buttonId) {
        // The generate tap must open the clover dialog; asserting its OK button fails clearly if
        // another dialog came up.
        screen.findViewById(buttonId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.dialog_clover_ok_button));
        dialog.findViewById(R.id.dialog_clover_ok_button).performClick();
        // Robolectric records the started result screen instead of launching it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // If no screen started, the message shows the latest toast, which usually says why.
        assertNotNull("no result screen; toast: " + ShadowToast.getTextOfLatestToast(), next);
        // The intent must carry adPass true.
        assertTrue(next.getBooleanExtra("adPass", false));
        return next;
    }

    private static DrawingResultActivity results(Intent intent) throws Exception {
        DrawingResultActivity resultScreen = AppHost.show(DrawingResultActivity.class, intent);
        // Waits up to 300 seconds until the progress bar is gone or the screen has finished
        // itself, for example when no set could be made.
        AppHost.waitFor(() -> resultScreen.isFinishing() || resultScreen.findViewById(R.id.drawing_result_progress_bar).getVisibility() == View.GONE, 300000);
        return resultScreen;
    }

    /** "모두 저장", then the sets as 생성 로또 holds them (each with its generator's tag). */
    private static List<int[]> saveAll(DrawingResultActivity resultScreen, int atLeast) {
        // A finished screen means generation failed, and the latest toast tells why.
        assertFalse("finished; toast: " + ShadowToast.getTextOfLatestToast(), resultScreen.isFinishing());
        shadowOf(resultScreen).clickMenuItem(R.id.drawing_result_menu_all_save);
        List<int[]> sets = new ArrayList<>();
        for (String s : SplashActivity.getAllDrawedLotto(resultScreen)) {
            String[] f = s.split(",");
            int[] set = new int[6];
            // Field 0 is skipped; fields 1 to 6 are the numbers, and the tag after them is
            // ignored.
            for (int i = 0; i < 6; i++) set[i] = Integer.parseInt(f[i + 1]);
            sets.add(set);
        }
        // The list holds every saved entry, so it can be larger than atLeast.
        assertTrue(sets.size() >= atLeast);
        return sets;
    }

    private static List<int[]> sets(String csv) {
        String[] v = csv.split(",");
        List<int[]> sets = new ArrayList<>();
        // Reads whole groups of six and ignores a shorter tail. For example, 30 values give 5
        // sets, and an empty string gives none.
        for (int i = 0; i + 6 <= v.length; i += 6) {
            int[] set = new int[6];
            for (int j = 0; j < 6; j++) set[j] = Integer.parseInt(v[i + j]);
            sets.add(set);
        }
        return sets;
    }

    /** Taps the given numbers on a 7-column number grid (row n/7, cell idPrefix + column). */
    private static void pick(Activity screen, int recyclerId, String idPrefix, int... numbers) {
        RecyclerView grid = screen.findViewById(recyclerId);
        for (int n : numbers) {
            // Each row holds 7 numbers. For example, n = 30 gives row (30-1)/7 = 4 and cell
            // (30-1)%7+1 = 2, so the id is idPrefix + "2_number".
            View row = grid.findViewHolderForAdapterPosition((n - 1) / 7).itemView;
            // The view id is looked up by name at run time, because the cell ids follow a naming
            // pattern.
            int id = screen.getResources().getIdentifier(idPrefix + ((n - 1) % 7 + 1) + "_number", "id", screen.getPackageName());
            // The row must already be bound, so the number must be in a row the grid has laid out.
            row.findViewById(id).performClick();
        }
    }

    /** One stroke of the given number of pen points across the canvas. */
    private static void draw(DrawCanvas canvas, int points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points; i++) {
            // The first point is a down event and the rest are moves; no up event is sent.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // x moves 7.3 pixels per point and y is 20 + i² mod 97, so the points spread over the
            // canvas.
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, 10 + i * 7.3f, 20 + (i * i) % 97, 0));
        }
    }

    /** Whether the set is a stored draw's first-prize numbers (fields 4 to 9 of "d1" to "d" + recentNumber). */
    private static boolean pastFirstPrize(Activity screen, int[] set) {
        // Checks every stored draw from 1 to SplashActivity.recentNumber.
        for (int d = 1; d <= SplashActivity.recentNumber; d++) {
            // Each draw is stored in pref_all_info as a "/"-separated string.
            String[] f = PreferenceManager.getString(screen, "d" + d, "pref_all_info").split("/");
            // The match is on text, so both the set and the stored numbers must be in ascending
            // order.
            if (join(set).equals(String.join(",", Arrays.copyOfRange(f, 4, 10)))) return true;
        }
        return false;
    }

    private static void texts(View view, List<String> texts) {
        // A view can be a TextView and a ViewGroup at once, so both checks run.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
    }

    private static boolean has(int[] set, int n) {
        // A linear scan; duplicates make no difference.
        for (int v : set) if (v == n) return true;
        return false;
    }

    private static int count(int[] set, int from, int to) {
        int c = 0;
        // Counts the numbers in the inclusive range from..to.
        for (int v : set) if (v >= from && v <= to) c++;
        return c;
    }

    private static int primes(int[] set) {
        int c = 0;
        // Counts each member of the set once for every time it appears.
        for (int v : set) if (PRIMES.contains(v)) c++;
        return c;
    }

    private static int[] bands(int[] set) {
        // The five bands match the count_<row>_<band> columns: 1-10, 11-20, 21-30, 31-40 and
        // 41-45.
        return new int[]{count(set, 1, 10), count(set, 11, 20), count(set, 21, 30), count(set, 31, 40), count(set, 41, 45)};
    }

    private static String join(int[] set) {
        StringBuilder sb = new StringBuilder();
        // A comma goes before every value except the first, for example [3, 10, 17] gives
        // "3,10,17".
        for (int v : set) sb.append(sb.length() == 0 ? "" : ",").append(v);
        return sb.toString();
    }
}
