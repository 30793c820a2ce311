/*
 * Robolectric tests that drive the app's lottery screens the way a user would: they start the main
 * screen, click a tile, capture the started Intent and show the target screen through AppHost,
 * then read views or stored preferences. Draw data comes from the preferences the app fills on
 * start, read back through info and prize, so expected numbers and amounts follow whatever the
 * test server serves. Several tests change the server's latest draw and restore it in a finally
 * block. List assertions depend on rows, which forces a measure and layout pass so RecyclerView
 * children exist.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.manager.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The my-numbers jobs (my numbers, prize check, draws, tax, dream numbers, self-test), each through its screen. */
@RunWith(RobolectricTestRunner.class)
public class MyLottoJobsTest {

    /**
     * Runs after every test in this class, whatever the outcome, so each test starts from
     * AppHost.startApp rather than from screens an earlier test left open.
     */
    @After
    public void leaveScreens() {
        AppHost.leaveScreens();
    }

    @Test
    public void numbersSavedByHandShowTheirRankAgainstTheDraw() throws Exception {
        // Later reads of pref_all_info and pref_all_info_2 depend on the data the app stores while
        // starting, so startApp comes first in each test.
        MainActivity main = AppHost.startApp();
        int latest = SplashActivity.recentNumber;
        String[] draw = info(main, latest);
        // Pointing the stored history at the latest draw makes the my-numbers screen open on that
        // draw, which the rank lookup below compares against.
        PreferenceManager.setInt(main, "drwNo", latest, "pref_history");
        MyLottoActivity my = open(main, R.id.main_my_lotto_layout, MyLottoActivity.class);
        my.findViewById(R.id.my_lotto_input_button).performClick();
        // The input button only starts an Intent; AppHost.show builds the input screen from it so
        // its grid can be clicked.
        InputActivity input = AppHost.show(InputActivity.class, shadowOf(my).getNextStartedActivity());

        // five of the winning numbers and the bonus: 2등
        List<View> grid = rows(input.findViewById(R.id.activity_number_input_recycler_view), 3000);
        // Fields 4 to 9 of the draw info are the six winning numbers and field 10 is the bonus, so
        // this picks five winners plus the bonus and skips field 9.
        for (int i : new int[]{4, 5, 6, 7, 8, 10}) {
            int n = Integer.parseInt(draw[i]);
            // The grid has seven numbers per row, so (n - 1) / 7 selects the row holding n: 7 is
            // in row 0, 8 starts row 1, 45 is in row 6. The row's TextView with that exact text is
            // then clicked.
            withText(grid.get((n - 1) / 7), String.valueOf(n)).performClick();
        }
        input.findViewById(R.id.number_input_ok_button).performClick();

        // Finds the first laid-out row that has a rank view, which is the saved ticket and not the
        // header.
        View row = rowWith(my.findViewById(R.id.my_lotto_recycler_view), R.id.my_lotto_item_rank);
        assertEquals("2등", text(row, R.id.my_lotto_item_rank));
        // prize rank 1 is the 2등 amount, formatted the same way the screen formats it.
        assertEquals(won(prize(main, latest, 1)), text(row, R.id.my_lotto_item_first_amount));
    }

    @Test
    public void scannedTicketIsCheckedAgainstItsDraw() throws Exception {
        MainActivity main = AppHost.startApp();
        int latest = SplashActivity.recentNumber;
        // d holds the latest draw's fields split on "/", as info returns them.
        String[] d = info(main, latest);
        // game A: all six winning numbers (1등); game B: three of them (5등); three unused games
        String qr = "http://m.dhlottery.co.kr/?v=" + latest + "m" + two(d, 4, 5, 6, 7, 8, 9)
                + "m" + two(d, 4, 5, 6) + String.format("%02d%02d%02d", (Object[]) misses(d)) + "n000000000000n000000000000n000000000000";
        // The QR button starts the scanner for a result, so the scan is simulated by handing the
        // captured request back with RESULT_OK and the QR text in the zxing result extra.
        main.findViewById(R.id.main_qr_image_view).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));
        // Handling the scan result starts the prize screen; show builds it from that Intent.
        CheckPrizeActivity prize = AppHost.show(CheckPrizeActivity.class, shadowOf(main).getNextStartedActivity());

        assertEquals(latest + "회", text(prize.getWindow().getDecorView(), R.id.check_prize_number_text_view));
        // The expected total is the 1등 amount plus the 5등 amount, because game A matches all six
        // and game B matches three. won's " 원" suffix is replaced to match the screen's sentence
        // form.
        assertEquals("축하합니다!\n총 " + won(prize(main, latest, 0) + prize(main, latest, 4)).replace(" 원", "원 당첨"),
                text(prize.getWindow().getDecorView(), R.id.check_prize_result_text_view));
        // The prize screen also opens a dialog offering to save the scanned numbers to that draw;
        // its OK button stores them.
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("로또 번호를 " + latest + "회차에 모두 저장하시겠습니까?", text(save.getWindow().getDecorView(), R.id.dialog_text_view));
        save.findViewById(R.id.dialog_ok_button).performClick();
        // Only the two filled games are stored, so the count is 2 even though the QR string has
        // five game slots.
        assertEquals(2, SplashActivity.getAllMyLotto(prize).size());
    }

    @Test
    public void allDrawsListNewestFirstAndADrawShowsItsPrizes() throws Exception {
        MainActivity main = AppHost.startApp();
        int latest = SplashActivity.recentNumber;
        AllLottoActivity all = open(main, R.id.main_all_lotto_layout, AllLottoActivity.class);
        RecyclerView draws = all.findViewById(R.id.all_lotto_recycler_view);
        // The list's first row is the latest draw in the default order. Pressing the order layout
        // reverses it, so draw 1 comes first.
        assertEquals(latest + "회", text(rows(draws, 2000).get(0), R.id.all_lotto_item_drw_no));
        all.findViewById(R.id.all_lotto_order_layout).performClick();
        assertEquals("1회", text(rows(draws, 2000).get(0), R.id.all_lotto_item_drw_no));

        // Opened from the main screen, the detail screen shows the latest draw.
        LottoDetailActivity detail = open(main, R.id.main_primary_info_more_layout, LottoDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals(latest + "회", text(screen, R.id.detail_number_text_view));
        // Like the my-numbers check above, the 2등 amount comes from prize rank 1.
        assertEquals(won(prize(main, latest, 1)), text(screen, R.id.detail_second_one_amount_text_view));
        ((View) detail.findViewById(R.id.detail_drw_no_prev_image_view).getParent()).performClick();
        // The click goes to the parent of the previous arrow, which is the clickable area. It
        // steps back one draw, and the first ball then matches field 4 of that draw's info.
        assertEquals((latest - 1) + "회", text(screen, R.id.detail_number_text_view));
        assertEquals(info(main, latest - 1)[4], text(screen, R.id.detail_1_number));
    }

    @Test
    public void aRefreshFetchesANewDrawAndMyLottoOpensOnIt() throws Exception {
        // n is the server's real latest draw. Serving n - 1 first makes the app start one draw
        // behind, so the refresh has a new draw to fetch.
        int n = AppHost.server().getLatestDraw();
        AppHost.server().setLatestDraw(n - 1);
        try {
            MainActivity main = AppHost.startApp();
            // The app stores the latest draw number it loaded under recentNo, so this proves the
            // app started on n - 1.
            assertEquals(n - 1, PreferenceManager.getInt(main, "recentNo", "pref_all_info"));
            AppHost.server().setLatestDraw(n);
            main.findViewById(R.id.main_refresh_image_view).performClick();
            // The refresh completes on its own schedule, so the test polls until draw n's prize
            // string is no longer empty and recentNo equals n, with a limit of 10000.
            AppHost.waitFor(() -> !PreferenceManager.getString(main, "d" + n, "pref_all_info_2").isEmpty()
                    && PreferenceManager.getInt(main, "recentNo", "pref_all_info") == n, 10000);
            assertEquals(n + "회", text(main.getWindow().getDecorView(), R.id.main_number_text_view));
            AnalysisContinueNumberActivity continueScreen = open(main, R.id.main_continue_number_analysis_layout, AnalysisContinueNumberActivity.class);
            // After the refresh, the consecutive-number analysis screen shows its range label as
            // 모든 회차.
            assertEquals("모든 회차", text(continueScreen.getWindow().getDecorView(), R.id.continue_number_drw_no_text_view));

            String[] d = info(main, n);
            Integer[] miss = misses(d);
            // The ticket holds four winning numbers (fields 4 to 7) and two numbers missing from
            // the draw, so it matches exactly four and must rank 4등. Its seventh field is draw n.
            SplashActivity.setMyLotto(String.valueOf(System.currentTimeMillis()), d[4] + "," + d[5] + "," + d[6] + "," + d[7] + "," + miss[0] + "," + miss[1] + "," + n + ",3", main);
            PreferenceManager.setInt(main, "drwNo", n, "pref_history");
            MyLottoActivity my = open(main, R.id.main_my_lotto_layout, MyLottoActivity.class);
            View row = rowWith(my.findViewById(R.id.my_lotto_recycler_view), R.id.my_lotto_item_rank);
            assertEquals("4등", text(row, R.id.my_lotto_item_rank));
            // prize rank 3 is the 4등 amount, because rank 0 is 1등.
            assertEquals(won(prize(main, n, 3)), text(row, R.id.my_lotto_item_first_amount));
        } finally {
            // Runs even when an assertion fails, putting the server's latest draw back to n.
            AppHost.server().setLatestDraw(n);
        }
    }

    @Test
    public void aRefreshOnTheBottomNavigationHomeShowsTheNewDrawOnItsCard() throws Exception {
        int n = AppHost.server().getLatestDraw();
        AppHost.server().setLatestDraw(n - 1);
        try {
            // Setting ui to 1 before start makes the app use the home layout with the
            // fragment_main views, whose refresh and number views are used below.
            PreferenceManager.setInt(RuntimeEnvironment.getApplication(), "ui", 1, "pref_setting");
            MainActivity main = AppHost.startApp();
            AppHost.server().setLatestDraw(n);
            main.findViewById(R.id.fragment_main_refresh_image_view).performClick();
            AppHost.waitFor(() -> PreferenceManager.getInt(main, "recentNo", "pref_all_info") == n, 10000);
            assertEquals(n + "회", text(main.getWindow().getDecorView(), R.id.fragment_main_number_text_view));
            // The refresh also moves the analysis end draw, continueEndDrwNo, up to the new draw.
            assertEquals(n, PreferenceManager.getInt(main, "continueEndDrwNo", "pref_analysis"));
        } finally {
            AppHost.server().setLatestDraw(n);
        }
    }

    @Test
    public void theHeaderHasItsButtonsBesideTheDrawNumberAndTheBonusAfterTheSixBalls() throws Exception {
        MainActivity main = AppHost.startApp();
        MyLottoActivity my = open(main, R.id.main_my_lotto_layout, MyLottoActivity.class);
        View header = rowWith(my.findViewById(R.id.my_lotto_recycler_view), R.id.my_lotto_title_item_drw_no_text_view);
        // box returns left, top, right and bottom relative to the header row, so views in
        // different containers can be compared.
        int[] number = box(header, R.id.my_lotto_title_item_drw_no_text_view);
        for (int id : new int[]{R.id.my_lotto_title_item_drw_no_prev_image_view, R.id.my_lotto_title_item_drw_no_next_image_view,
                R.id.my_lotto_title_item_qr_image_view, R.id.my_lotto_title_item_detail_image_view}) {
            int[] button = box(header, id);
            // Each button's vertical center must fall between the top and bottom of the
            // draw-number text. For example, a button spanning y 10 to 50 has middle 30, which
            // passes for a text spanning 20 to 40.
            int middle = (button[1] + button[3]) / 2;
            assertTrue(number[1] <= middle && middle <= number[3]);
        }
        int[] sixth = box(header, R.id.my_lotto_title_item_6_number), bonus = box(header, R.id.my_lotto_title_item_bonus_number);
        // The bonus ball shares the sixth ball's top and lies to its right, and its bottom stays
        // at or above the top of the term text.
        assertEquals(sixth[1], bonus[1]);
        assertTrue(bonus[0] >= sixth[2] && bonus[3] <= box(header, R.id.my_lotto_title_item_term_text_view)[1]);
    }

    @Test
    public void aFlingOnTheHomeScreenStepsBackOneDraw() throws Exception {
        MainActivity main = AppHost.startApp();
        int latest = SplashActivity.recentNumber;
        // A single gesture, all events sharing down time t: press at x 800, move left to 600 and
        // 400, lift at 300 after 50 ms. That is a fast leftward drag of 500 px with little
        // vertical change.
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800, 400, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 600, 405, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 400, 410, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 410, 0));
        // The fling moves the home screen to the previous draw.
        assertEquals((latest - 1) + "회", ((TextView) main.findViewById(R.id.main_number_text_view)).getText().toString());
    }

    @Test
    public void taxIsComputedForTwoAmountsAndAThirteenthDigitIsRefused() throws Exception {
        MainActivity main = AppHost.startApp();
        TaxActivity tax = open(main, R.id.main_tax_layout, TaxActivity.class);
        View screen = tax.getWindow().getDecorView();
        // Keys 1, 00, 00, 00 enter 1,000,000. The after-tax value is the amount minus both
        // deductions: 1,000,000 − 199,800 − 19,980 = 780,220.
        press(tax, R.id.tax_1_text_view, R.id.tax_00_text_view, R.id.tax_00_text_view, R.id.tax_00_text_view);
        assertEquals("1,000,000 원", text(screen, R.id.tax_before_text_view));
        assertEquals("- 199,800 원", text(screen, R.id.tax_gita_text_view));
        assertEquals("- 19,980 원", text(screen, R.id.tax_jibang_text_view));
        assertEquals("780,220 원", text(screen, R.id.tax_after_text_view));

        // AC clears the amount, then 1 followed by four 00 keys and a 0 enters 1,000,000,000. The
        // result is 1,000,000,000 − 269,999,700 − 26,999,970 = 703,000,330.
        press(tax, R.id.tax_ac_text_view, R.id.tax_1_text_view, R.id.tax_00_text_view, R.id.tax_00_text_view,
                R.id.tax_00_text_view, R.id.tax_00_text_view, R.id.tax_0_text_view);
        assertEquals("- 269,999,700 원", text(screen, R.id.tax_gita_text_view));
        assertEquals("- 26,999,970 원", text(screen, R.id.tax_jibang_text_view));
        assertEquals("703,000,330 원", text(screen, R.id.tax_after_text_view));

        // 00 lengthens the amount to 100,000,000,000, which has twelve digits. The 7 would make it
        // thirteen, so it is refused with a toast and the amount stays as it was.
        press(tax, R.id.tax_00_text_view, R.id.tax_7_text_view);
        assertEquals("12자리 숫자를 초과할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("100,000,000,000 원", text(screen, R.id.tax_before_text_view));
    }

    @Test
    public void dreamNumbersListByNumberThenByWordAndSearch() throws Exception {
        MainActivity main = AppHost.startApp();
        DreamActivity dream = open(main, R.id.main_dream_layout, DreamActivity.class);
        RecyclerView list = dream.findViewById(R.id.activity_dream_recycler_view);
        // The default order lists one entry per number from 1 to 45.
        assertEquals(45, list.getAdapter().getItemCount());
        assertEquals("1", text(rows(list, 3000).get(0), R.id.activity_dream_content_item_title_text_view));

        dream.findViewById(R.id.activity_dream_order_layout).performClick();
        // After the order layout is pressed, the list is keyed by word and labelled 가나다순.
        assertEquals("가나다순", text(dream.getWindow().getDecorView(), R.id.activity_dream_order_text_view));
        List<String> words = new ArrayList<>();
        // A height of 100000 makes the RecyclerView lay out every row, so the whole word list is
        // collected.
        for (View row : rows(list, 100000)) words.add(text(row, R.id.activity_dream_content_item_2_title_text_view));
        List<String> sorted = new ArrayList<>(words);
        java.util.Collections.sort(sorted);
        assertTrue(words.size() > 45);
        // The words must already be in the order Collections.sort gives for Strings, and there
        // must be more than 45 of them, so the word list is longer than the number list.
        assertEquals(sorted, words);

        shadowOf(dream).clickMenuItem(R.id.menu_dream_search);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.dialog_search_edit_text)).setText("돼지");
        search.findViewById(R.id.dialog_search_ok_text_view).performClick();
        List<View> hits = rows(list, 3000);
        assertEquals(1, hits.size());
        assertEquals("돼지", text(hits.get(0), R.id.activity_dream_content_item_2_title_text_view));
        // The hit for 돼지 lists 1 as its first number.
        assertEquals("1", text(hits.get(0), R.id.activity_dream_content_item_2_drwt_no_text_view_1));
    }

    @Test
    public void selfTestRefusesAnUnansweredQuestionThenShowsTheResult() throws Exception {
        MainActivity main = AppHost.startApp();
        GambleAddictTestActivity test = open(main, R.id.main_start_gamble_addict_test_layout, GambleAddictTestActivity.class);
        RecyclerView list = test.findViewById(R.id.gamble_addict_test_recycler_view);
        List<View> questions = new ArrayList<>();
        View submit = null;
        // Rows are told apart by the views they hold: question rows have a yes button and one row
        // has the submit button.
        for (View row : rows(list, 100000)) {
            if (row.findViewById(R.id.gamble_addict_test_list_yes_button) != null) questions.add(row);
            if (row.findViewById(R.id.gamble_addict_test_list_submit_button) != null) submit = row.findViewById(R.id.gamble_addict_test_list_submit_button);
        }
        assertEquals(10, questions.size());
        // nine answered (two "yes" = 3 points each), the last left open
        for (int i = 0; i < 9; i++)
            questions.get(i).findViewById(i < 2 ? R.id.gamble_addict_test_list_yes_button : R.id.gamble_addict_test_list_no_no_button).performClick();
        // One question is still unanswered, so submitting only shows a toast and starts no screen.
        submit.performClick();
        assertEquals("선택하지 않은 문항이 있습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(test).getNextStartedActivity());

        questions.get(9).findViewById(R.id.gamble_addict_test_list_no_no_button).performClick();
        // After the last answer, the test presses the second submit button, which is looked up on
        // the activity rather than in a row.
        test.findViewById(R.id.gamble_addict_test_second_submit_button).performClick();
        Intent next = shadowOf(test).getNextStartedActivity();
        // Score 6 is two yes answers at 3 points each, with the no answers adding nothing. The
        // result screen built from that Intent shows title_3.
        assertEquals(6, next.getIntExtra("score", -1));
        GambleAddictResultActivity result = AppHost.show(GambleAddictResultActivity.class, next);
        assertEquals(result.getString(R.string.title_3), text(result.getWindow().getDecorView(), R.id.gamble_addict_result_title));
    }

    @Test
    public void aScanWithoutATicketIsRefusedAndTheCheckedTicketStays() throws Exception {
        MainActivity main = AppHost.startApp();
        int latest = SplashActivity.recentNumber;
        String[] d = info(main, latest);
        // Only game A is filled. The other four slots are zero games, so this first scan is
        // accepted and shows the latest draw.
        String qr = "http://m.dhlottery.co.kr/?v=" + latest + "m" + two(d, 4, 5, 6, 7, 8, 9)
                + "n000000000000n000000000000n000000000000n000000000000";
        main.findViewById(R.id.main_qr_image_view).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));
        CheckPrizeActivity prize = AppHost.show(CheckPrizeActivity.class, shadowOf(main).getNextStartedActivity());

        prize.findViewById(R.id.check_prize_restart_button).performClick();
        Intent again = shadowOf(prize).getNextStartedActivityForResult().intent;
        // The second scan's text lacks the expected game data, so it is refused with a toast.
        shadowOf(prize).receiveResult(again, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://m.dhlottery.co.kr/qr.do?method=winQr"));
        assertEquals("동행복권 QR 코드로 확인되지 않습니다.", ShadowToast.getTextOfLatestToast());
        // After the refusal the prize screen stays open and still shows the draw from the first
        // scan.
        assertFalse(prize.isFinishing());
        assertEquals(latest + "회", text(prize.getWindow().getDecorView(), R.id.check_prize_number_text_view));
    }

    @Test
    public void aCopyToAnEarlierDrawStaysWhenTheOriginalIsDeleted() throws Exception {
        MainActivity main = AppHost.startApp();
        int n = SplashActivity.recentNumber;
        // A stored ticket for the latest draw; pointing the history at that draw makes it the one
        // row the screen shows.
        SplashActivity.setMyLotto(String.valueOf(System.currentTimeMillis()), "3,11,19,27,35,43," + n + ",0", main);
        PreferenceManager.setInt(main, "drwNo", n, "pref_history");
        MyLottoActivity my = open(main, R.id.main_my_lotto_layout, MyLottoActivity.class);
        copyAllToThenDeleteTheShownRows(my, n - 1);
    }

    @Test
    public void theWholeListIgnoresAFlingWhenEmptyAndKeepsACopyWhenTheOriginalIsDeleted() throws Exception {
        MainActivity main = AppHost.startApp();
        int n = SplashActivity.recentNumber;
        // MyLottoActivity2 is opened with no stored tickets. The same leftward fling used on the
        // home screen must not close it.
        MyLottoActivity2 empty = AppHost.show(MyLottoActivity2.class, new Intent(main, MyLottoActivity2.class));
        View list = empty.findViewById(R.id.my_lotto_recycler_view);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 600, 405, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 400, 410, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 410, 0));
        assertFalse(empty.isFinishing());

        SplashActivity.setMyLotto(String.valueOf(System.currentTimeMillis()), "3,11,19,27,35,43," + n + ",0", main);
        // After a ticket is stored, a fresh MyLottoActivity2 runs the same copy-then-delete flow
        // as MyLottoActivity.
        copyAllToThenDeleteTheShownRows(AppHost.show(MyLottoActivity2.class, new Intent(main, MyLottoActivity2.class)), n - 1);
    }

    @Test
    public void aGeneratedSetCopiedToMyLottoCanThenBeDeleted() throws Exception {
        MainActivity main = AppHost.startApp();
        SplashActivity.setDrawedLotto(String.valueOf(System.currentTimeMillis()), "3,11,19,27,35,43,4", main);
        DrawedLottoActivity drawed = open(main, R.id.main_drawed_lotto_layout, DrawedLottoActivity.class);

        // Two presses of the copy menu item, then the OK button, then the confirmation dialog copy
        // the one generated set into my numbers.
        shadowOf(drawed).clickMenuItem(R.id.drawed_lotto_menu_all_copy);
        shadowOf(drawed).clickMenuItem(R.id.drawed_lotto_menu_all_copy);
        drawed.findViewById(R.id.drawed_lotto_remove_ok_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        // getAllMyLotto now holds exactly the copied set.
        assertEquals(1, SplashActivity.getAllMyLotto(drawed).size());

        shadowOf(drawed).clickMenuItem(R.id.drawed_lotto_menu_all_remove);
        shadowOf(drawed).clickMenuItem(R.id.drawed_lotto_menu_all_remove);
        drawed.findViewById(R.id.drawed_lotto_remove_ok_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        assertTrue(SplashActivity.getAllDrawedLotto(drawed).isEmpty());
        // The returned rows are unused; the call forces a measure and layout pass before the
        // empty-state image layout is checked.
        rows(drawed.findViewById(R.id.drawed_lotto_recycler_view), 2000);
        assertEquals(View.VISIBLE, drawed.findViewById(R.id.drawed_lotto_image_layout).getVisibility());
    }

    @Test
    public void aCancelledEndPickerDoesNotWidenTheStartPicker() throws Exception {
        MainActivity main = AppHost.startApp();
        int n = SplashActivity.recentNumber;
        AllLottoActivity all = open(main, R.id.main_all_lotto_layout, AllLottoActivity.class);
        // The end draw is set to n - 10. The second pick turns the end picker to n but presses
        // cancel, and then the start draw is set to n - 5.
        pickDraw(all, R.id.all_lotto_end_drw_no_text_view, n - 10, R.id.dialog_ok_button);
        pickDraw(all, R.id.all_lotto_end_drw_no_text_view, n, R.id.dialog_cancel_button);
        pickDraw(all, R.id.all_lotto_start_drw_no_text_view, n - 5, R.id.dialog_ok_button);

        RecyclerView draws = all.findViewById(R.id.all_lotto_recycler_view);
        assertTrue(draws.getAdapter().getItemCount() > 1);
        // The first row is n - 10, so the cancelled pick of n did not take effect.
        assertEquals((n - 10) + "회", text(rows(draws, 2000).get(0), R.id.all_lotto_item_drw_no));
    }

    @Test
    public void aGeneratedSetOpensItsMenuWhileMyLottoIsOpen() throws Exception {
        MainActivity main = AppHost.startApp();
        // The my-numbers screen stays open while the generated-set result screen is shown on top
        // of it.
        open(main, R.id.main_my_lotto_layout, MyLottoActivity.class);
        DrawingResultActivity result = AppHost.show(DrawingResultActivity.class,
                new Intent(main, DrawingResultActivity.class).putExtra("sixNumbersStr", "3,11,19,27,35,43"));
        // Clicking the first result row starts CompareDialog. The dialog must stay open and show
        // its first text view.
        rows(result.findViewById(R.id.drawing_result_recycler_view), 2000).get(0).performClick();
        Intent compare = shadowOf(result).getNextStartedActivity();
        assertEquals(CompareDialog.class.getName(), compare.getComponent().getClassName());
        CompareDialog dialog = AppHost.show(CompareDialog.class, compare);
        assertFalse(dialog.isFinishing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_text_1_view).getVisibility());
    }

    @Test
    public void aDreamSearchAcrossAnEntrysCommaListsThatEntry() throws Exception {
        MainActivity main = AppHost.startApp();
        DreamActivity dream = open(main, R.id.main_dream_layout, DreamActivity.class);
        shadowOf(dream).clickMenuItem(R.id.menu_dream_search);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.dialog_search_edit_text)).setText("지,해");
        search.findViewById(R.id.dialog_search_ok_text_view).performClick();
        List<View> hits = rows(dream.findViewById(R.id.activity_dream_recycler_view), 3000);
        assertEquals(1, hits.size());
        assertEquals("1", text(hits.get(0), R.id.activity_dream_content_item_title_text_view));
        assertEquals("돼지, 해", text(hits.get(0), R.id.activity_dream_content_item_body_text_view));
    }

    // --- helpers ---

    /**
     * On a My 로또 screen holding one stored row: copies it (the mode, then 전체 선택, then 선택 복사) to the
     * given draw, then deletes the row still shown; only the copy stays stored.
     */
    private static void copyAllToThenDeleteTheShownRows(Activity my, int drwNo) {
        // The first two menu presses lead up to the copy. Then the OK button opens a draw picker,
        // which is set to drwNo and confirmed, so the original and the copy are both stored.
        shadowOf(my).clickMenuItem(R.id.my_lotto_menu_all_copy);
        shadowOf(my).clickMenuItem(R.id.my_lotto_menu_all_copy);
        my.findViewById(R.id.my_lotto_remove_ok_button).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_select_number_picker)).setValue(drwNo);
        picker.findViewById(R.id.dialog_ok_button).performClick();
        assertEquals(2, SplashActivity.getAllMyLotto(my).size());

        // The same two-press sequence on the remove item, then OK and the confirmation dialog,
        // deletes only the rows the screen shows.
        shadowOf(my).clickMenuItem(R.id.my_lotto_menu_all_remove);
        shadowOf(my).clickMenuItem(R.id.my_lotto_menu_all_remove);
        my.findViewById(R.id.my_lotto_remove_ok_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        List<String> saved = SplashActivity.getAllMyLotto(my);
        assertEquals(1, saved.size());
        // The one stored entry left must have field 7 equal to drwNo, the draw the copy was moved
        // to.
        assertEquals(String.valueOf(drwNo), saved.get(0).split(",")[7]);
    }

    /**
     * Clicks the given view and checks that the Intent it started targets the expected screen
     * before building that screen. Clicks that start nothing fail here with a
     * NullPointerException.
     */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> type) throws Exception {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppHost.show(type, next);
    }

    private static String[] info(Activity a, int drwNo) {
        // The stored value for a draw is a "/"-separated record; the tests read fields 4 to 9 as
        // the winning numbers and field 10 as the bonus.
        return PreferenceManager.getString(a, "d" + drwNo, "pref_all_info").split("/");
    }

    /** One prize of one rank (0 = 1등) as pref_all_info_2 holds it. */
    private static long prize(Activity a, int drwNo, int rank) {
        // The stored string holds one comma-separated entry per rank, and each entry is
        // "/"-separated with the amount in field 2. rank 1 is 2등, rank 3 is 4등 and rank 4 is 5등.
        return Long.parseLong(PreferenceManager.getString(a, "d" + drwNo, "pref_all_info_2").split(",")[rank].split("/")[2]);
    }

    private static String won(long amount) {
        // The lookahead inserts a comma before every run of three digits that reaches the end, and
        // \B keeps a comma off the front: 1234567 becomes "1,234,567 원", while 999 gets no comma.
        return String.valueOf(amount).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",") + " 원";
    }

    private static String two(String[] d, int... fields) {
        StringBuilder sb = new StringBuilder();
        // Each chosen field is zero-padded to two digits, so fields 3, 11, 19 give "031119". Six
        // fields make one 12-digit game for the QR string.
        for (int f : fields) sb.append(String.format("%02d", Integer.parseInt(d[f])));
        return sb.toString();
    }

    /** Three numbers that are not among the draw's seven. */
    private static Integer[] misses(String[] d) {
        // Fields 4 to 10 are the six winning numbers and the bonus. The comparison is by String,
        // so it relies on the stored numbers having no leading zeros.
        List<String> drawn = java.util.Arrays.asList(d).subList(4, 11);
        List<Integer> miss = new ArrayList<>();
        // Counts up from 1 and keeps the first three numbers not drawn. If 1, 2 and 5 are drawn,
        // the result is 3, 4, 6.
        for (int n = 1; miss.size() < 3; n++) if (!drawn.contains(String.valueOf(n))) miss.add(n);
        return miss.toArray(new Integer[0]);
    }

    /** Opens a draw picker from its label, turns it to the draw and presses the given button. */
    private static void pickDraw(Activity a, int labelId, int drwNo, int buttonId) {
        // Clicking the label opens the picker dialog, which becomes ShadowDialog's latest.
        // setValue turns the picker directly, without scrolling.
        a.findViewById(labelId).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_select_number_picker)).setValue(drwNo);
        picker.findViewById(buttonId).performClick();
    }

    private static void press(Activity a, int... ids) {
        // Clicks each view in the order given, as key presses on the tax keypad.
        for (int id : ids) a.findViewById(id).performClick();
    }

    /** Lays the list out at the given height and returns the rows it shows, in order. */
    private static List<View> rows(View list, int height) {
        // A 1080-wide, exactly sized pass makes RecyclerView bind only the rows that fit the given
        // height. That is why callers pass 100000 when they need every row and smaller heights
        // when the first rows are enough.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        List<View> rows = new ArrayList<>();
        // Children are returned in layout order, so index 0 is the top row.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) rows.add(((ViewGroup) list).getChildAt(i));
        return rows;
    }

    private static View rowWith(View list, int id) {
        // Lays out 4000 px and returns the first row containing the view id. If none has it, the
        // test fails with an AssertionError naming the id.
        for (View row : rows(list, 4000)) if (row.findViewById(id) != null) return row;
        throw new AssertionError("no row with " + id);
    }

    private static View withText(View root, String text) {
        // Depth-first search returning the first TextView whose whole text equals text, or null if
        // none matches. Callers click the result directly, so a missing number fails with a
        // NullPointerException.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** The view's left, top, right and bottom within root. */
    private static int[] box(View root, int id) {
        View v = root.findViewById(id);
        int x = 0, y = 0;
        // Sums each ancestor's left and top offset until root. The view must lie inside root, or
        // the walk would run past the top of the hierarchy.
        for (View p = v; p != root; p = (View) p.getParent()) {
            x += p.getLeft();
            y += p.getTop();
        }
        // Right and bottom come from adding the view's own width and height to its summed
        // position.
        return new int[]{x, y, x + v.getWidth(), y + v.getHeight()};
    }

    private static String text(View root, int id) {
        // The id must name a TextView under root; any other view fails the cast.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
