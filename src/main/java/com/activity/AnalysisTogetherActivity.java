/*
 * Counts how often each combination of 2, 3 or 4 numbers appears together in the stored draws of a
 * chosen range, and lists the combinations with their counts, most frequent first. The combination
 * size, the bonus switch and the draw range are kept in the "pref_analysis" preferences. setVars
 * reads them into fields and rebuilds the combination map from each draw record; setAdapterList
 * then filters that map by the numbers picked in the search dialog, sorts it and swaps it into the
 * list the adapter shows. Every settings change saves its preference first and then calls setVars
 * before setAdapterList, because setAdapterList reads the map and togetherNumber that setVars
 * leaves behind. The first rebuild runs on a worker thread, and the RecyclerView and click
 * listeners are set up only afterwards, on the main thread.
 */
package com.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.TogetherAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.TogetherVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class AnalysisTogetherActivity extends AppCompatActivity {
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy only if it
     * still points at that same instance.
     */
    public static AnalysisTogetherActivity _AnalysisTogetherActivity = null;
    /**
     * One banner view shared by every instance; showBannerAdView moves it into this screen's
     * banner layout and onDestroy detaches it again.
     */
    public static AdView adView = null;
    /**
     * Static so getBallSize can return it without an instance; it stays 0 until calcBallSize has
     * run in some onCreate.
     */
    private static int ballSize = 0;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TogetherAdapter adapter;
    private RadioButton bonusRadioButton;
    /**
     * Maps a combination key to a "count,drwNo,date" string, where the key is the combination's
     * numbers joined by commas, e.g. "3,7" for a pair; setMap fills it and setAdapterList reads
     * it.
     */
    private HashMap<String, String> map;
    /**
     * The same list object is handed to the adapter in configRecyclerView, so it is only ever
     * cleared and refilled, never replaced, and that happens on the main thread.
     */
    private ArrayList<TogetherVo> list;
    /**
     * Numbers picked in the search dialog, capped at togetherNumber when each is picked; an empty
     * list lets every combination through the filter in setAdapterList.
     */
    private ArrayList<Integer> searchNumberList;
    /**
     * numberDialog is rebuilt on every menu tap so its highlight matches the current size, while
     * searchDialog is built once and keeps its ball colours in step with searchNumberList.
     */
    private AlertDialog numberDialog, searchDialog;
    private LinearLayout bonusLayout, progressBarLayout, bannerLayout, drwNoLayout;
    /**
     * bonus is read as 0 or 1 and adds one extra number per draw when 1; startDrwNo and endDrwNo
     * bound an inclusive draw range.
     */
    private int bonus, startDrwNo, endDrwNo, togetherNumber; // togetherNumber: 몇 조합인지
    private TextView drwNoTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_together_analysis);

        // Published before the rest of setup runs; onDestroy clears it again.
        _AnalysisTogetherActivity = AnalysisTogetherActivity.this;

        // Only exceptions thrown on the main thread inside this block reach the catch below; a
        // failure in the worker thread or in the runnables it posts is not caught here.
        try {
            calcBallSize();
            initVars();
            setToolbar();
            // setVars reads every draw record in the range, so it runs off the main thread. The
            // RecyclerView and the two click listeners are posted back only after it returns, so
            // the map and togetherNumber are ready before the first setAdapterList.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setVars();
                    new Handler(Looper.getMainLooper())
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    configRecyclerView();
                                    setClickListeners();
                                }
                            });
                }
            }).start();
            // Runs right away on the main thread, without waiting for the worker.
            showBannerAdView();
        } catch (Exception e) {
            SplashActivity.showToast(AnalysisTogetherActivity.this, "데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void calcBallSize() {
        // Splits the screen width, less 12dp, into ten equal slots and takes 2dp off each.
        // Example: a width of 1080px, with 12dp and 2dp converting to 36px and 6px, gives (1080 -
        // 36) / 10 - 6 = 104 - 6 = 98, since the integer division drops the remainder.
        ballSize = (getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(AnalysisTogetherActivity.this, 12)) / 10 - MainActivity.convertDpToPx(AnalysisTogetherActivity.this, 2);
    }

    private void initVars() {
        toolbar = findViewById(R.id.together_toolbar);
        recyclerView = findViewById(R.id.together_recycler_view);
        bonusLayout = findViewById(R.id.together_bonus_layout);
        bonusRadioButton = findViewById(R.id.together_bonus_radio_button);
        progressBarLayout = findViewById(R.id.together_progress_bar_layout);
        bannerLayout = findViewById(R.id.together_banner_layout);
        drwNoLayout = findViewById(R.id.together_drw_no_layout);
        drwNoTextView = findViewById(R.id.together_drw_no_text_view);

        // Each creation starts with no search numbers, so the filter in setAdapterList first shows
        // every combination.
        if (searchNumberList == null) {
            searchNumberList = new ArrayList<>();
        } else {
            searchNumberList.clear();
        }
    }

    private void setToolbar() {
        // The toolbar must be installed as the action bar before getSupportActionBar can return it
        // for the up button setup below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * setVars and setAdapterList are both synchronized on the activity, so neither runs while the
     * other is running on another thread. It is called from worker threads and also directly on
     * the main thread from the range dialogs. In both cases the label update below goes through a
     * main-looper post.
     */
    private synchronized void setVars() {
        // 기본 값 설정
        // 1. togetherNumber
        togetherNumber = PreferenceManager.getInt(AnalysisTogetherActivity.this, "togetherNumber", "pref_analysis");

        // Values below 2 are reset and saved back as 2. Values above 4 are left as they are;
        // setMap and setNumberLayoutDesign treat anything other than 2 or 3 as 4.
        if (togetherNumber < 2) { // 잘못돼 있으면 2조합으로
            togetherNumber = 2;
            PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherNumber", 2, "pref_analysis");
        }
        // 2. bonus
        bonus = PreferenceManager.getInt(AnalysisTogetherActivity.this, "togetherBonus", "pref_analysis");
        // A negative stored value turns the bonus number on (1) and saves that.
        if (bonus < 0) {
            bonus = 1;
            PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherBonus", 1, "pref_analysis");
        }
        // 3. startDrwNo,endDrwNo
        startDrwNo = PreferenceManager.getInt(AnalysisTogetherActivity.this, "togetherStartDrwNo", "pref_analysis");
        endDrwNo = PreferenceManager.getInt(AnalysisTogetherActivity.this, "togetherEndDrwNo", "pref_analysis");

        // These checks treat -1 as "not saved yet"; the default range is every draw from 1 to
        // SplashActivity.recentNumber.
        if (startDrwNo == -1) {
            startDrwNo = 1;
            PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherStartDrwNo", 1, "pref_analysis");
        }

        if (endDrwNo == -1) {
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherEndDrwNo", endDrwNo, "pref_analysis");
        }

        // Views may only be touched on the main thread, and setVars often runs on a worker, so the
        // radio button and range label are updated through a post.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // bonus 레디오 버튼 처리
                        if (bonus == 0) { // 보너스 번호 포함 불가능
                            bonusRadioButton.setChecked(false);
                        } else { // 보너스 번호 포함 가능
                            bonusRadioButton.setChecked(true);
                        }

                        // Picks a label for the saved range: the 50 and 100 presets end at
                        // recentNumber and start 49 or 99 below it. Example: with recentNumber
                        // 1000, the range 951 to 1000 gets the last-50 label and 901 to 1000 gets
                        // the last-100 label; any other pair shows its bounds.
                        if (startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
                            drwNoTextView.setText("모든 회차");
                        } else if (startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber){
                            drwNoTextView.setText("최근 50회차");
                        } else if (startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber) {
                            drwNoTextView.setText("최근 100회차");
                        } else {
                            drwNoTextView.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
                        }
                    }
                });

        // 맵 설정
        if (map == null) {
            map = new HashMap<>();
        } else {
            map.clear();
        }

        // Both bounds are inclusive and records are read in ascending key order, so each map value
        // ends up holding the draw number and date of the last record read that contains the
        // combination. The map is emptied first so that an earlier range or size leaves no counts
        // behind.
        for (int i = startDrwNo; i <= endDrwNo; i++) {
            // Each record is split on "/". setMap uses field 0 as the draw number, field 2 as the
            // date, and the fields from index 4 on as the drawn numbers.
            setMap(PreferenceManager.getString(AnalysisTogetherActivity.this, "d" + i, "pref_all_info").split("/"));
        }
    }

    /**
     * Adds one draw record to the map. For every combination of togetherNumber positions among the
     * first bonus + 6 numbers, it builds a key with the numbers in order and bumps that key's
     * count.
     */
    private void setMap(String[] data) {
        // 각 루프의 범위는 안쪽 루프 변수가 끝난 값으로 정해진다
        if (togetherNumber == 2) {
            // Each inner run leaves j at bonus + 6 (call it N), so the outer test i < j keeps i
            // going up to N - 1, where the inner loop runs no more. Every pair i < j < N is
            // visited once: 15 pairs for N = 6 and 21 for N = 7.
            int j = 1;
            for (int i = 0; i < j; i++) {
                // With bonus 0 the numbers are data[4] to data[9]; with bonus 1, data[10] joins
                // them.
                for (j = i + 1; j < (bonus + 6); j++) {
                    String key = "";
                    String s1 = data[i + 4];
                    String s2 = data[j + 4];

                    // Puts the smaller number first, so "7,3" and "3,7" count as the same pair;
                    // equal values take the else branch.
                    if (Integer.valueOf(s1) < Integer.valueOf(s2)) {
                        key = s1 + "," + s2;
                    } else {
                        key = s2 + "," + s1;
                    }

                    if (map.containsKey(key)) {
                        // The count is the first comma field, and it is incremented; the draw
                        // number and date are replaced by the current record's. Example:
                        // "2,950,..." seen again in draw 975 becomes "3,975,...".
                        String value = (Integer.valueOf(map.get(key).split(",")[0]) + 1) + "," + data[0] + "," + data[2];
                        map.put(key, value);
                    } else {
                        String value = "1" + "," + data[0] + "," + data[2];
                        map.put(key, value);
                    }
                }
            }
        } else if (togetherNumber == 3) {
            // Same pattern one level deeper: k ends each run at N and bounds j, and j ends at N
            // and bounds i. Every triple i < j < k < N is visited once: 20 for N = 6 and 35 for N
            // = 7.
            int j = 1, k = 2;
            for (int i = 0; i < j; i++) {
                for (j = i + 1; j < k; j++) {
                    for (k = j + 1; k < (bonus + 6); k++) {
                        String key = "";
                        String s1 = data[i + 4];
                        String s2 = data[j + 4];
                        String s3 = data[k + 4];

                        // Places s3 relative to s1 and s2 without comparing s1 to s2, so the key
                        // is ascending only when s1 < s2. Example: s1 = 3, s2 = 12, s3 = 7 passes
                        // 3 < 7, then fails 12 < 7, so the key is "3,7,12".
                        if (Integer.valueOf(s1) < Integer.valueOf(s3)) {
                            if (Integer.valueOf(s2) < Integer.valueOf(s3)) {
                                key = s1 + "," + s2 + "," + s3;
                            } else {
                                key = s1 + "," + s3 + "," + s2;
                            }
                        } else {
                            key = s3 + "," + s1 + "," + s2;
                        }

                        if (map.containsKey(key)) {
                            String value = (Integer.valueOf(map.get(key).split(",")[0]) + 1) + "," + data[0] + "," + data[2];
                            map.put(key, value);
                        } else {
                            String value = "1" + "," + data[0] + "," + data[2];
                            map.put(key, value);
                        }
                    }
                }
            }
        } else { // 4 조합
            // Four levels. c starts at 3 and is set to h after each innermost run, which makes it
            // N; it then bounds k, and k and j end at N in turn. Every quadruple i < j < k < h < N
            // is visited once: 15 for N = 6 and 35 for N = 7.
            int j = 1, k = 2, c = 3;
            for (int i = 0; i < j; i++) {
                for (j = i + 1; j < k; j++) {
                    for (k = j + 1; k < c; k++) {
                        int h;
                        for (h = k + 1; h < (bonus + 6); h++) {
                            String key = "";
                            String s1 = data[i + 4];
                            String s2 = data[j + 4];
                            String s3 = data[k + 4];
                            String s4 = data[h + 4];

                            // Inserts s4 among s1, s2 and s3 in their given order, so the key is
                            // ascending only when those three already are. Example: 5, 9, 14 with
                            // s4 = 11 passes the first two tests and fails the third, giving
                            // "5,9,11,14".
                            if (Integer.valueOf(s1) < Integer.valueOf(s4)) {
                                if (Integer.valueOf(s2) < Integer.valueOf(s4)) {
                                    if (Integer.valueOf(s3) < Integer.valueOf(s4)) {
                                        key = s1 + "," + s2 + "," + s3 + "," + s4;
                                    } else {
                                        key = s1 + "," + s2 + "," + s4 + "," + s3;
                                    }
                                } else {
                                    key = s1 + "," + s4 + "," + s2 + "," + s3;
                                }
                            } else {
                                key = s4 + "," + s1 + "," + s2 + "," + s3;
                            }

                            if (map.containsKey(key)) {
                                String value = (Integer.valueOf(map.get(key).split(",")[0]) + 1) + "," + data[0] + "," + data[2];
                                map.put(key, value);
                            } else {
                                String value = "1" + "," + data[0] + "," + data[2];
                                map.put(key, value);
                            }
                        }
                        // h is declared outside its loop so that its end value, N, can be copied
                        // into c here.
                        c = h;
                    }
                }
            }
        }
    }

    /**
     * Called once, on the main thread, after the first setVars.
     */
    private void configRecyclerView() {
        setAdapterList();

        //RecyclerView 초기화
        adapter = new TogetherAdapter(R.layout.activity_together_analysis_item, R.layout.copy_right_item, list, AnalysisTogetherActivity.this);
        // The adapter keeps the list object created in setAdapterList. The refill that
        // setAdapterList posted runs after this method returns, so it finds the adapter set and
        // notifies it.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Builds the visible rows from map, togetherNumber and searchNumberList, so setVars must
     * already have run for the current settings. The counting happens on whichever thread calls
     * it. Showing the progress bar, swapping the list and hiding the bar are each posted to the
     * main looper, in that order.
     */
    private synchronized void setAdapterList() {
        new Handler(Looper.getMainLooper())
            .post(new Runnable() {
                @Override
                public void run() {
                    showProgressBar();
                }
            });

        if (list == null) {
            // Created once and kept, because the adapter holds this exact object.
            list = new ArrayList<>();
        }
        // Counted into a list of its own: the adapter's list changes only on the main thread, below,
        // so a scroll while a worker counts never reads a list half built.
        ArrayList<TogetherVo> counted = new ArrayList<>();

        // Walks every combination: num collects its numbers, and checked marks which of them are
        // search numbers.
        for (String key : map.keySet()) {
            int[] num = new int[togetherNumber];
            boolean[] checked = new boolean[togetherNumber];

            for (int i = 0; i < togetherNumber; i++) {
                num[i] = Integer.valueOf(key.split(",")[i]);
                for (int n : searchNumberList) {
                    if (n == num[i]) {
                        checked[i] = true;
                        break;
                    }
                }
            }

            int count = 0;
            for (int i = 0; i < togetherNumber; i++) {
                if (checked[i]) {
                    count++;
                }
            }

            // Keeps a combination only if each search number is among its numbers. Example: with
            // search numbers 7 and 12, "3,7,12" counts 2 and stays, while "3,7,20" counts 1 and is
            // dropped. An empty search list gives 0 == 0 for every key, and more picks than
            // togetherNumber can match nothing.
            if (count == searchNumberList.size()) {
                String value = map.get(key);
                // The value is "count,drwNo,date", where drwNo comes from the last record read
                // that had this combination.
                int counts = Integer.valueOf(value.split(",")[0]);
                int drwNo = Integer.valueOf(value.split(",")[1]);
                String date = value.split(",")[2];

                counted.add(new TogetherVo(num, counts, drwNo, date, TogetherVo.ViewType.CONTENT));
            }
        }

        // 리스트 정렬
        Collections.sort(counted, new Comparator<TogetherVo>() {
            // Orders rows by count, highest first, and breaks ties by draw number, highest first.
            @Override
            public int compare(final TogetherVo object1, final TogetherVo object2) {
                if (object1.getCount() < object2.getCount()) { // 등장 개수
                    return 1;
                } else if (object1.getCount() > object2.getCount()) {
                    return -1;
                } else if (object1.getDrwNo() < object2.getDrwNo()) { // 회차
                    return 1;
                } else if (object1.getDrwNo() > object2.getDrwNo()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        counted.add(new TogetherVo(null, 0, 0, null, TogetherVo.ViewType.COPYRIGHT)); // 카피라이트

        // The refill happens on the main thread, where the adapter reads the list.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared and refilled in place rather than replaced, since the adapter
                        // holds this list object.
                        list.clear();
                        list.addAll(counted);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        dismissProgressBar();
                    }
                });
    }

    /**
     * Wired only after the first rebuild has finished, from onCreate's posted runnable.
     */
    private void setClickListeners() {
        drwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrwNoDialog();
            }
        });

        bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio button flips at once. The saved value is the opposite of the current
                // bonus field, and setVars reads it back, so the field and the button agree after
                // the rebuild.
                bonusRadioButton.setChecked(!bonusRadioButton.isChecked());
                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherBonus", (1 - bonus), "pref_analysis");

                // The rebuild runs on a worker thread, since the whole range of records is read
                // again.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        setVars();
                        setAdapterList();
                    }
                }).start();
            }
        });
    }

    /**
     * Offers three preset ranges and a custom one. Each preset saves both bounds, rebuilds on the
     * main thread and closes the dialog; the custom entry opens the picker dialog on top.
     */
    private void showDrwNoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_gung_su_drw_no, null);

        LinearLayout drwNoFirstLayout = view.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout drwNoSecondLayout = view.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout drwNoThirdLayout = view.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout drwNoFourthLayout = view.findViewById(R.id.dialog_gung_su_drw_no_4_layout);

        TextView firstDrwNoTextView = view.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        TextView secondDrwNoTextView = view.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        TextView thirdDrwNoTextView = view.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        TextView fourthDrwNoTextView = view.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);

        // Highlights the entry that matches the saved range before the dialog shows.
        setDialogItemBackground(firstDrwNoTextView, secondDrwNoTextView, thirdDrwNoTextView, fourthDrwNoTextView);

        drwNoFirstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every draw from 1 to recentNumber.
                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherStartDrwNo", 1, "pref_analysis");
                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherEndDrwNo", SplashActivity.recentNumber, "pref_analysis");

                // setVars and setAdapterList run here on the main thread, not on a worker, so the
                // dialog closes only after both return.
                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        drwNoSecondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last 50 draws, inclusive: with recentNumber 1000 this saves 951 to 1000.
                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherStartDrwNo", SplashActivity.recentNumber - 49, "pref_analysis");
                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherEndDrwNo", SplashActivity.recentNumber, "pref_analysis");

                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        drwNoThirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last 100 draws, inclusive: with recentNumber 1000 this saves 901 to 1000.
                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherStartDrwNo", SplashActivity.recentNumber - 99, "pref_analysis");
                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherEndDrwNo", SplashActivity.recentNumber, "pref_analysis");

                setVars();
                setAdapterList();

                dialog.dismiss();
                dialog.cancel();
            }
        });

        drwNoFourthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is passed along so the picker can close it once a range is applied.
                showDetailDrwNoDialog(dialog);
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Resets all four entries to the theme's surface colours, then highlights the one that matches
     * the saved range. It reads the range from preferences rather than from the fields, using the
     * same tests setVars uses for its label.
     */
    private void setDialogItemBackground(TextView firstDrwNoTV, TextView secondDrwNoTV, TextView thirdDrwNoTV, TextView fourthDrwNoTV) {
        int startDrwNo = PreferenceManager.getInt(AnalysisTogetherActivity.this, "togetherStartDrwNo", "pref_analysis");
        int endDrwNo = PreferenceManager.getInt(AnalysisTogetherActivity.this, "togetherEndDrwNo", "pref_analysis");

        ((LinearLayout)firstDrwNoTV.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisTogetherActivity.this));
        firstDrwNoTV.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisTogetherActivity.this));

        ((LinearLayout)secondDrwNoTV.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisTogetherActivity.this));
        secondDrwNoTV.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisTogetherActivity.this));

        ((LinearLayout)thirdDrwNoTV.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisTogetherActivity.this));
        thirdDrwNoTV.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisTogetherActivity.this));

        ((LinearLayout)fourthDrwNoTV.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisTogetherActivity.this));
        fourthDrwNoTV.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisTogetherActivity.this));
        // The fourth entry's text is reset here and replaced by the bounds only when the range is
        // custom.
        fourthDrwNoTV.setText("범위 설정");

        if (startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout)firstDrwNoTV.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            firstDrwNoTV.setTextColor(getResources().getColor(R.color.white));
        } else if (startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber){
            ((LinearLayout)secondDrwNoTV.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            secondDrwNoTV.setTextColor(getResources().getColor(R.color.white));
        } else if (startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber) {
            ((LinearLayout)thirdDrwNoTV.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            thirdDrwNoTV.setTextColor(getResources().getColor(R.color.white));
        } else {
            ((LinearLayout)fourthDrwNoTV.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            fourthDrwNoTV.setTextColor(getResources().getColor(R.color.white));
            fourthDrwNoTV.setText("범위: " + startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
    }

    /**
     * Custom range picker. Both pickers cover 1 to recentNumber and start at the saved bounds.
     */
    private void showDetailDrwNoDialog(AlertDialog drwNoUpperDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AnalysisTogetherActivity.this);
        AlertDialog dialog = builder.create();

        LayoutInflater inflater = LayoutInflater.from(AnalysisTogetherActivity.this);
        View view = inflater.inflate(R.layout.dialog_range_picker, null);

        NumberPicker startNumberPicker = view.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endNumberPicker = view.findViewById(R.id.dialog_range_picker_end_number);
        TextView titleTextView = view.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeTextView = view.findViewById(R.id.dialog_range_picker_range_text);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_range_picker_ok_button);

        titleTextView.setText("회차 범위 설정");

        startNumberPicker.setMinValue(1);
        startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        startNumberPicker.setValue(PreferenceManager.getInt(AnalysisTogetherActivity.this, "togetherStartDrwNo", "pref_analysis"));

        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(AnalysisTogetherActivity.this, "togetherEndDrwNo", "pref_analysis"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus lets a number typed into a picker's text field be taken in before
                // getValue is read.
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();

                // A start above the end is refused and the dialog stays open; a start equal to the
                // end is allowed and covers one draw.
                if (startNumberPicker.getValue() > endNumberPicker.getValue()) {
                    SplashActivity.showToast(AnalysisTogetherActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherStartDrwNo", startNumberPicker.getValue(), "pref_analysis");
                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherEndDrwNo", endNumberPicker.getValue(), "pref_analysis");

                // Runs on the main thread, like the preset entries.
                setVars();
                setAdapterList();

                // Also closes the range list dialog underneath.
                if (drwNoUpperDialog != null) {
                    drwNoUpperDialog.dismiss();
                    drwNoUpperDialog.cancel();
                }

                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Builds a fresh size dialog each time the menu item is chosen; the caller shows it. Each size
     * entry saves the size, starts the rebuild on a worker thread and closes at once, without
     * waiting for the rebuild.
     */
    private void createNumberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AnalysisTogetherActivity.this);
        numberDialog = builder.create();

        LayoutInflater inflater = LayoutInflater.from(AnalysisTogetherActivity.this);
        View view = inflater.inflate(R.layout.dialog_together_number, null);

        LinearLayout twoLayout = view.findViewById(R.id.dialog_together_number_1_layout);
        LinearLayout threeLayout = view.findViewById(R.id.dialog_together_number_2_layout);
        LinearLayout fourLayout = view.findViewById(R.id.dialog_together_number_3_layout);

        TextView tvTwo = view.findViewById(R.id.dialog_together_number_1_text_view);
        TextView tvThree = view.findViewById(R.id.dialog_together_number_2_text_view);
        TextView tvFour = view.findViewById(R.id.dialog_together_number_3_text_view);

        setNumberLayoutDesign(tvTwo, tvThree, tvFour);

        twoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A size smaller than the number of picked search numbers could match nothing in
                // setAdapterList, so it is refused. Example: with 3 numbers picked, size 2 is
                // refused and size 3 is allowed.
                if(searchNumberList.size() > 2) {
                    SplashActivity.showToast(AnalysisTogetherActivity.this, "검색 번호가 2개를 초과합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherNumber", 2, "pref_analysis");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        setVars();
                        setAdapterList();
                    }
                }).start();

                numberDialog.dismiss();
                numberDialog.cancel();
            }
        });

        threeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchNumberList.size() > 3) {
                    SplashActivity.showToast(AnalysisTogetherActivity.this, "검색 번호가 3개를 초과합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherNumber", 3, "pref_analysis");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        setVars();
                        setAdapterList();
                    }
                }).start();

                numberDialog.dismiss();
                numberDialog.cancel();
            }
        });

        fourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No check is made for size 4, since no other choice is larger.
                PreferenceManager.setInt(AnalysisTogetherActivity.this, "togetherNumber", 4, "pref_analysis");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        setVars();
                        setAdapterList();
                    }
                }).start();

                numberDialog.dismiss();
                numberDialog.cancel();
            }
        });

        numberDialog.setView(view);
        numberDialog.create();
    }

    /**
     * Uses the same reset-then-highlight scheme as setDialogItemBackground, keyed on the
     * togetherNumber field; any value other than 2 or 3 highlights the third entry.
     */
    private void setNumberLayoutDesign(TextView two, TextView three, TextView four) {
        ((LinearLayout)two.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisTogetherActivity.this));
        two.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisTogetherActivity.this));

        ((LinearLayout)three.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisTogetherActivity.this));
        three.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisTogetherActivity.this));

        ((LinearLayout)four.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, AnalysisTogetherActivity.this));
        four.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, AnalysisTogetherActivity.this));

        if (togetherNumber == 2) {
            ((LinearLayout)two.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            two.setTextColor(getResources().getColor(R.color.white));
        } else if (togetherNumber == 3) {
            ((LinearLayout)three.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            three.setTextColor(getResources().getColor(R.color.white));
        } else {
            ((LinearLayout)four.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            four.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Built only once; later menu taps reuse it, so its ball colours and searchNumberList stay in
     * step across openings.
     */
    private void createSearchDialog() {
        if (searchDialog != null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(AnalysisTogetherActivity.this, R.style.Dialog);
        searchDialog = builder.create();

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_number_input, null);

        ArrayList<LinearLayout> layoutList = new ArrayList<>();
        layoutList.add((LinearLayout)view.findViewById(R.id.dialog_number_input_layout_1));
        layoutList.add((LinearLayout)view.findViewById(R.id.dialog_number_input_layout_2));
        layoutList.add((LinearLayout)view.findViewById(R.id.dialog_number_input_layout_3));
        layoutList.add((LinearLayout)view.findViewById(R.id.dialog_number_input_layout_4));
        layoutList.add((LinearLayout)view.findViewById(R.id.dialog_number_input_layout_5));
        layoutList.add((LinearLayout)view.findViewById(R.id.dialog_number_input_layout_6));
        layoutList.add((LinearLayout)view.findViewById(R.id.dialog_number_input_layout_7));

        TextView okTextView = view.findViewById(R.id.dialog_number_input_ok_text_view);

        // Seven rows of seven cells make a grid; the first child of each row holds its number
        // cells.
        for (int i = 0; i < layoutList.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) layoutList.get(i).getChildAt(0);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                TextView tv = (TextView)linearLayout.getChildAt(j);
                // Example: row 2, cell 4 gives 2 * 7 + 4 + 1 = 19, while row 6, cell 3 gives 46,
                // which is past 45 and is hidden below.
                int drwtNo = i * 7 + j + 1;

                if (drwtNo > 45) {
                    tv.setVisibility(View.INVISIBLE);
                    continue;
                }

                tv.setText(String.valueOf(drwtNo));

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a picked number unpicks it; no is compared to drwtNo by value
                        // after unboxing.
                        for (Integer no : searchNumberList) { // 기존 배열에 해당 번호가 있을 경우
                            if (no == drwtNo) {
                                setBallColor(tv, false);
                                // Removes by object, not by index, because no is an Integer; the
                                // return right after keeps the loop from going on over the list it
                                // just changed.
                                searchNumberList.remove(no);
                                return;
                            }
                        }

                        // Picks are capped at the current combination size. An already picked
                        // number is handled above, so unpicking still works at the cap.
                        if (searchNumberList.size() == togetherNumber) {
                            SplashActivity.showToast(AnalysisTogetherActivity.this,"번호개수(" + togetherNumber + "개)를 초과하여 선택할 수 없습니다.", Toast.LENGTH_SHORT);
                            return;
                        }

                        setBallColor(tv, true);
                        searchNumberList.add(drwtNo);
                    }
                });
            }
        }

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs the cancel listener below, which refilters the list with the new
                // picks.
                searchDialog.dismiss();
                searchDialog.cancel();
            }
        });

        // Refilters on the main thread with the current picks. Only setAdapterList is needed,
        // because the map itself does not depend on the search numbers.
        searchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setAdapterList();
            }
        });

        searchDialog.setView(view);
        searchDialog.create();
    }

    /**
     * Both are called only through main-looper posts in setAdapterList.
     */
    private void showProgressBar() {
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgressBar() {
        progressBarLayout.setVisibility(View.GONE);
    }

    /**
     * Static getter for the size computed in calcBallSize; it returns 0 before any instance has
     * computed it.
     */
    public static int getBallSize() {
        return ballSize;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it affect the next filter.
     */
    public ArrayList<Integer> getSearchNumberList() {
        return searchNumberList;
    }

    // 번호 구간에 따라 공의 색상을 칠해주는 함수.
    private void setBallColor(TextView tv, boolean isSelected) {
        // The colour depends on the number's band of ten, with 41 to 45 as the last band. An
        // unpicked number gets the gray ball, and the text is white either way.
        int number = Integer.valueOf(tv.getText().toString());

        if (number <= 10) { // 1~10
            if (isSelected) {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.yellow_ball_background);
            } else {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (number <= 20) { // 11~20
            if (isSelected) {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.blue_ball_background);
            } else {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (number <= 30) { // 21~30
            if (isSelected) {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.red_ball_background);
            } else {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else if (number <= 40) { // 31~40
            if (isSelected) {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.black_ball_background);
            } else {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.gray_ball_background);
            }
        } else { // 41~45
            if (isSelected) {
                tv.setTextColor(MainActivity._MainActivity.getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.green_ball_background);
            } else {
                tv.setTextColor(MainActivity._MainActivity.getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.drawable.gray_ball_background);
            }
        }
    }

    /////////////////////////////////////
    // 광고 부분
    /////////////////////////////////////
    private void showBannerAdView() {
        // The shared adView can have only one parent, so it is taken out of whatever layout holds
        // it, together with that layout's other children, before being added here. Any exception
        // is only logged, and the screen carries on without the banner.
        try {
            if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }

            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    ///////////////////////////////////////////////
    // 메뉴
    ///////////////////////////////////////////////
    @Override // toolbar 관련 메소드
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case falls through to the superclass call below, and that call's result is
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.together_menu_number:
                createNumberDialog();
                // createNumberDialog sets numberDialog, so it must run before show.
                numberDialog.show();
                break;
            case R.id.together_menu_search:
                // createSearchDialog returns early once searchDialog exists, so the same dialog is
                // shown again.
                createSearchDialog();
                searchDialog.show();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.together_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    ///////////////////////////////////////////////
    // 액티비티 생명주기
    ///////////////////////////////////////////////
    @Override
    protected void onDestroy() {
        // Detaches the shared banner so the static view no longer sits in this activity's layout
        // after it is destroyed.
        if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
            ((LinearLayout) adView.getParent()).removeAllViews();
        }

        // Clears the handle only if no newer instance has replaced it.
        if (_AnalysisTogetherActivity == this) {
            _AnalysisTogetherActivity = null;
        }

        super.onDestroy();
    }
}
