/*
 * Shows generated lottery number sets in a list and lets the user save them, one at a time through
 * the adapter or all at once from the menu. The sets either arrive ready-made as a comma-separated
 * intent extra, or come from a search on a worker thread. That search walks every ascending
 * six-number combination of the allowed numbers twice: once to count how many pass the filters,
 * then again to copy out the combinations at randomly picked positions in that count. When foreign
 * draws are requested, three chained Volley requests are parsed with Jsoup before the search
 * starts. The filters read fields set from intent extras and settings read through
 * PreferenceManager, and the spectrum filter shares the gCount counter with the search loop.
 */
package com.activity;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.DrawingResultListAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.manager.PreferenceManager;
import com.rentarex.AustraliaRequest;
import com.rentarex.CanadaRequest;
import com.rentarex.SingaporeRequest;
import com.vo.LottoNumberVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements the reward listener so this instance can be handed to showRewardedFrontAd; the
 * callback only sets isRewardComplete and may show the completion toast.
 */
public class DrawingResultActivity extends AppCompatActivity implements OnUserEarnedRewardListener {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy; it is null
     * whenever no instance is running, so callers must check it.
     */
    public static DrawingResultActivity _DrawingResultActivity;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private DrawingResultListAdapter adapter;
    private AdLoader adLoader;
    private AppCompatButton drawButton;
    private LinearLayout progressBarLayout;
    private TextView progressBarTextView;
    private TextView progressBarTextView2;

    private ArrayList<LottoNumberVo> list;
    private AlertDialog finishDialog;

    /**
     * Flat number strings, six per set. It is filled from the "sixNumbersStr" extra on the plain
     * path, or by the worker thread after the search on the condition and overlap paths.
     */
    private String[] strArr;
    private GenerateType generateType;
    private boolean fromCondition;
    private int continueRange, generateCount;
    /**
     * These filter inputs stay null when their extras are absent or were never read. Each is a
     * two-element min/max pair except the fixed and excluded number lists.
     */
    private int[] sumRange, acRange, fixNumberArr, outNumberArr;
    private int[] singaporeNumber, australiaNumber, canadaNumber;
    private int[] primeRange, neighborRange, endSumRange;
    /**
     * The search thread writes gCount in both passes, and isSpectrum reads it as the zero-based
     * position of the combination being tested. neighborOffset is the distance that isNeighbor
     * uses around each number of the latest draw.
     */
    private int gCount, neighborOffset;
    private String oddCountStrs, lowCountStrs;
    private int[] gungSuNumberArr;
    private boolean isPrevException, isIncludeForeigner, isRewardComplete;
    /**
     * Lazily built set of past winning combinations in Arrays.toString form, filled on the first
     * isPrevPrize call and reused for every later combination.
     */
    private Set<String> prevPrizes;
    private boolean fromOverlap, adPass;

    /**
     * One list per generated slot, holding the gCount positions of the combinations that match
     * that slot's spectrum setting; the slot later picks its result from these positions.
     */
    private List<List<Integer>> spectrumList;
    /**
     * Per-slot caches of the five bucket counts and the five [start, end] ranges, read once from
     * the spectrum settings so the search loop does not reread them for every combination.
     */
    private List<int[]> countArrList;
    private List<int[][]> rangeArrList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing_result);
        _DrawingResultActivity = this;

        // initVars must run first because getIntentVars already changes the progress views, and
        // getIntentVars must run before setVars, which switches on generateType.
        initVars();
        getIntentVars();
        setVars();
        setToolbar();
        // On the condition and overlap paths the numbers are searched for, with the optional
        // foreign-draw fetch running first and then starting the same search. On the plain path
        // the numbers are in the intent and are shown at once.
        if (fromCondition) {
            if (isIncludeForeigner) getForeignerNumber(); else getSixNumbers();
        } else if (fromOverlap) {
            if (isIncludeForeigner) getForeignerNumber(); else getSixNumbers();
        } else {
            configRecyclerView();
            // The rewarded ad is shown here only on the plain path; on the search path it is shown
            // after the first pass finds at least one match.
            if (!adPass && MainActivity._MainActivity != null) MainActivity._MainActivity.showRewardedFrontAd(this);
        }
        setClickListeners();
        showAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getIntentVars() {
        // An absent extra gives 0, which maps to DRAW.
        generateType = transGenerateTypeEnum(getIntent().getIntExtra("generateType", 0));
        fromCondition = getIntent().getBooleanExtra("fromCondition", false);
        fromOverlap = getIntent().getBooleanExtra("fromOverlap", false);

        if (fromCondition || fromOverlap) {
            // In overlap mode the condition extras are read only while the conditionSwitch setting
            // is on. Otherwise they keep their defaults, and the overlap search then skips
            // isCondition entirely, so the unread arrays are never used.
            if (fromCondition || PreferenceManager.getBoolean(DrawingResultActivity.this, "conditionSwitch", "pref_overlap_generator")) {
                continueRange = getIntent().getIntExtra("continueRange", -1);
                sumRange = getIntent().getIntArrayExtra("sumRange");
                endSumRange = getIntent().getIntArrayExtra("endSumRange");
                acRange = getIntent().getIntArrayExtra("acRange");
                fixNumberArr = getIntent().getIntArrayExtra("fixNumberArr");
                outNumberArr = getIntent().getIntArrayExtra("outNumberArr");
                oddCountStrs = getIntent().getStringExtra("oddCountStrs");
                gungSuNumberArr = getIntent().getIntArrayExtra("gungSuNumberArr");
                lowCountStrs = getIntent().getStringExtra("lowCountStrs");
                isPrevException = getIntent().getBooleanExtra("isPrevException", false);
                isIncludeForeigner = getIntent().getBooleanExtra("isIncludeForeigner", false);
                neighborRange = getIntent().getIntArrayExtra("neighborRange");
                primeRange = getIntent().getIntArrayExtra("primeRange");
                // The default of 1 makes isNeighbor look at the numbers one above and one below
                // each number of the latest draw.
                neighborOffset = getIntent().getIntExtra("neighborOffset", 1);
            }
            // Sets both how many sets are produced and how many spectrum slots are used; 5 is used
            // when the extra is missing.
            generateCount = getIntent().getIntExtra("generateCount", 5);

            // The panel stays visible until the search thread posts its result, and the all-save
            // menu item treats a visible panel as "not generated yet".
            progressBarLayout.setVisibility(View.VISIBLE);
            progressBarTextView.setText("조건 탐색 중");
            // The waiting message promises up to about two minutes for the condition search and up
            // to six for the overlap search.
            if (fromCondition) progressBarTextView2.setText("조건에 따라 최대 2분 가까이 소요될 수 있습니다.");
            else progressBarTextView2.setText("조건에 따라 최대 6분 가까이 소요될 수 있습니다.");
        }

        // With adPass set, the rewarded ad is skipped and configRecyclerView deducts one clover
        // instead.
        adPass = getIntent().getBooleanExtra("adPass", false);
    }

    private void initVars() {
        toolbar = findViewById(R.id.drawing_result_toolbar);
        recyclerView = findViewById(R.id.drawing_result_recycler_view);
        drawButton = findViewById(R.id.drawing_result_drawing_button);
        progressBarLayout = findViewById(R.id.drawing_result_progress_bar);
        progressBarTextView = findViewById(R.id.drawing_result_progress_bar_text_view);
        progressBarTextView2 = findViewById(R.id.drawing_result_progress_bar_text_view_2);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        // Only the button label and its right-hand icon depend on the type; DRAW gets its own
        // label, and every other value shares the "generate again" label with a type-specific
        // icon.
        switch (generateType) {
            case DRAW: drawButton.setText("다시 그리기");
                drawButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_draw_fill, 0); break;
            case CONDITION: drawButton.setText("다시 생성하기");
                drawButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_condition_fill, 0); break;
            case FILTER: drawButton.setText("다시 생성하기");
                drawButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_fill, 0); break;
            case WEIGHT: drawButton.setText("다시 생성하기");
                drawButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_percent_fill, 0); break;
            case PATTERN: drawButton.setText("다시 생성하기");
                drawButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pattern_fill, 0); break;
            case SPECTRUM: drawButton.setText("다시 생성하기");
                drawButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_spectrum_fill, 0);break;
            case OVERLAP: drawButton.setText("다시 생성하기");
                drawButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_overlap_fill, 0); break;
        }
    }

    private void setAdapterList() {
        // On the search paths the worker thread has already put its result in strArr, so only the
        // plain path reads the intent extra here.
        if (!fromCondition && !fromOverlap) {
            strArr = getIntent().getStringExtra("sixNumbersStr").split(",");
            Log.d("Test", "strArr size: "+ strArr.length);
        }
        
        // The list is only appended to, so calling this twice would append a second copy of the
        // sets plus a second footer.
        if (list == null) {
            list = new ArrayList<>();
        }

        // strArr.length / 6 rows are built, so 30 values give 5 rows and any leftover values after
        // the last full group are ignored. Integer.valueOf throws if a field is not a number.
        for (int i = 0; i < strArr.length / 6; i++) {
            // The seventh argument is generateType.ordinal() + 4, for example 4 for DRAW and 10
            // for OVERLAP, so reordering GenerateType changes what every row receives.
            list.add(new LottoNumberVo(Integer.valueOf(strArr[i * 6]), Integer.valueOf(strArr[i * 6 + 1]),
                    Integer.valueOf(strArr[i * 6 + 2]), Integer.valueOf(strArr[i * 6 + 3]),
                    Integer.valueOf(strArr[i * 6 + 4]), Integer.valueOf(strArr[i * 6 + 5]),
                    generateType.ordinal() + 4,false,0, LottoNumberVo.ViewType.CONTENT, false, false, 0));
        }

        // The footer row is always added last, after all content rows.
        list.add(new LottoNumberVo(0, 0, 0, 0, 0, 0,0, false,0, LottoNumberVo.ViewType.COPYRIGHT, false, false, 0));
    }
    
    private void configRecyclerView() {
        // Deducts one clover, writing the stored count minus one back through SplashActivity. This
        // happens once per screen, because each path calls configRecyclerView a single time.
        if (adPass) SplashActivity.setCloverCount(SplashActivity.getCloverCount(this) - 1, 0, this);
        setAdapterList();
        // The adapter shares the same list instance, so saving rows later only needs
        // notifyItemChanged.
        adapter = new DrawingResultListAdapter(R.layout.drawing_result_content_item, R.layout.drawing_result_copyright_item, list, DrawingResultActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setClickListeners() {
        drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing saved yet, leaving needs confirmation through the reusable finish
                // dialog.
                if (!isSaveAtLeastOne()) {
                    createFinishDialog();
                    finishDialog.show();
                } else {
                    // Only DRAW reopens DrawingActivity before this screen closes; every other
                    // type just finishes and goes back to the screen underneath.
                    switch (generateType) {
                        case DRAW:
                            Intent drawIntent = new Intent(DrawingResultActivity.this, DrawingActivity.class);
                            startActivity(drawIntent);
                            break;
                        case CONDITION:
                            break;
                        case FILTER:
                            break;
                        case WEIGHT:
                            break;
                        case PATTERN:
                            break;
                        case SPECTRUM:
                            break;
                        case OVERLAP:
                            break;
                    }
                    finish();
                }
            }
        });
    }

    private void getForeignerNumber() {
        // The three draws are fetched one after another: each success handler queues the next
        // request. Every error listener and every catch branch calls getSixNumbers, so the search
        // still runs once when a draw cannot be fetched.
        SingaporeRequest singaporeRequest = new SingaporeRequest(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Document document = Jsoup.parse(response);
                    // The ball numbers are read from the alt attribute of each img with class
                    // "ball" inside divs with class "row numbers"; a non-numeric alt throws and is
                    // caught below.
                    Elements elements = document.select("div[class=row numbers]").select("img[class=ball]");
                    singaporeNumber = new int[elements.size()];
                    for (int i = 0; i < elements.size(); i++) {
                        Element element = elements.get(i);
                        singaporeNumber[i] = Integer.parseInt(element.attr("alt"));
                        Log.d("Test", "singapore[" + i + "] : " + singaporeNumber[i]);
                    }

                    AustraliaRequest australiaRequest = new AustraliaRequest(new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Document document = Jsoup.parse(response);
                                Elements elements = document.select("div[class=row numbers]").select("img[class=ball]");
                                australiaNumber = new int[elements.size()];
                                for (int i = 0; i < elements.size(); i++) {
                                    Element element = elements.get(i);
                                    australiaNumber[i] = Integer.parseInt(element.attr("alt"));
                                    Log.d("Test", "australia[" + i + "] : " + australiaNumber[i]);
                                }

                                CanadaRequest canadaRequest = new CanadaRequest(new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            Document document = Jsoup.parse(response);
                                            // Canada's numbers are the own text of each li in the
                                            // first ul with class "lottery-balls". If that list is
                                            // missing, first() returns null and the resulting
                                            // exception falls into the catch, which still starts
                                            // the search.
                                            Elements elements = document.select("ul[class=lottery-balls]").first().select("li");
                                            canadaNumber = new int[elements.size()];
                                            for (int i = 0; i < canadaNumber.length; i++) {
                                                Element element = elements.get(i);
                                                canadaNumber[i] = Integer.parseInt(element.ownText());
                                                Log.d("Test", "canada[" + i + "] : " + canadaNumber[i]);
                                            }
                                            // All three arrays are set at this point, so
                                            // isForeignerDetail will apply the shared-number rule
                                            // instead of passing everything.
                                            getSixNumbers();

                                        } catch (Exception e) {
                                            Log.d("Test", "error51238: " + e);
                                            getSixNumbers();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.d("Test", "error51237: " + error);
                                        getSixNumbers();
                                    }
                                });
                                Volley.newRequestQueue(DrawingResultActivity.this).add(canadaRequest);
                            } catch (Exception e) {
                                Log.d("Test", "error51236: " + e);
                                getSixNumbers();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("Test", "error51235: " + error);
                            getSixNumbers();
                        }
                    });
                    Volley.newRequestQueue(DrawingResultActivity.this).add(australiaRequest);

                } catch (Exception e) {
                    Log.d("Test", "error51233: " + e);
                    getSixNumbers();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Test", "error51234: " + error);
                getSixNumbers();
            }
        });
        Volley.newRequestQueue(this).add(singaporeRequest);
    }

    private void getSixNumbers() {
        // All searching runs on a new thread, and anything that touches views is posted to the
        // main looper.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int[] selectedNumber = new int[6];
                // Ascending numbers from 1 to 45 minus the excluded ones. With fewer than six
                // left, the loops below never run, gCount stays 0 and the screen closes with the
                // "cannot make numbers" toast.
                int[] remainNumber = getRemainNumber();
                int[] selectedRandomCount;
                int[] tempSelectedNumber;

                Log.d("Test", "remainNumber size: "+ remainNumber.length);

                // First pass: only counts how many combinations pass the active filters, so the
                // random picks below can be drawn from 0 to gCount - 1.
                gCount = 0;

                // The indices always satisfy i6 < i5 < i4 < i3 < i2 < i1, so each combination of
                // six remaining numbers is visited exactly once, with its numbers in ascending
                // order. With nothing excluded that is 8,145,060 combinations; with two numbers
                // excluded it is 6,096,454.
                for (int i1 = 5; i1 < remainNumber.length; i1++) {
                    // Leaving the screen ends the search; nothing is shown or deducted for it.
                    if (isFinishing()) return;
                    for (int i2 = 4; i2 < i1; i2++) {
                        for (int i3 = 3; i3 < i2; i3++) {
                            for (int i4 = 2; i4 < i3; i4++) {
                                for (int i5 = 1; i5 < i4; i5++) {
                                    for (int i6 = 0; i6 < i5; i6++) {
                                        selectedNumber[0] = remainNumber[i6];
                                        selectedNumber[1] = remainNumber[i5];
                                        selectedNumber[2] = remainNumber[i4];
                                        selectedNumber[3] = remainNumber[i3];
                                        selectedNumber[4] = remainNumber[i2];
                                        selectedNumber[5] = remainNumber[i1];

                                        // Overlap mode chains the condition checks (when enabled)
                                        // with the filtering and spectrum checks. Plain condition
                                        // mode uses isCondition alone, so isFiltering and
                                        // isSpectrum are never called there and spectrumList stays
                                        // null.
                                        if (fromOverlap) {
                                            if (PreferenceManager.getBoolean(DrawingResultActivity.this, "conditionSwitch", "pref_overlap_generator")) {
                                                if (isCondition(selectedNumber) && isFiltering(selectedNumber) && isSpectrum(selectedNumber)) gCount ++;
                                            } else {
                                                if (isFiltering(selectedNumber) && isSpectrum(selectedNumber)) gCount ++;
                                            }
                                        } else if (isCondition(selectedNumber)) gCount ++;
                                    }
                                }
                            }
                        }
                    }
                }
                Log.d("Test", "count: " + gCount);

                // No combination passed, so the thread posts the "cannot make numbers" toast and a
                // finish, and then stops.
                if (gCount == 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            SplashActivity.showToast(DrawingResultActivity.this,
                                    "번호를 만들 수 없는 조건입니다.", Toast.LENGTH_LONG);

                            finish();
                        }
                    });
                    return;
                } else if (fromOverlap && PreferenceManager.getBoolean(DrawingResultActivity.this, "spectrumSwitch", "pref_overlap_generator")) {
                    for (int i = 0; i < spectrumList.size(); i++) {
                        if (spectrumList.get(i).size() == 0) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    SplashActivity.showToast(DrawingResultActivity.this,
                                            "번호를 만들 수 없는 조건입니다.", Toast.LENGTH_LONG);

                                    finish();
                                }
                            });
                            return;
                        }
                    }
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The check skips the ad and the text change when the user has already
                        // left during the first pass.
                        if (isFinishing()) return;
                        if (!adPass && MainActivity._MainActivity != null) MainActivity._MainActivity.showRewardedFrontAd(DrawingResultActivity.this);

                        progressBarTextView.setText("번호 생성 중");
                    }
                });

                // Slot i of the result occupies tempSelectedNumber[i * 6] through [i * 6 + 5].
                tempSelectedNumber = new int[generateCount * 6];
                selectedRandomCount = new int[generateCount];

                if (fromOverlap && PreferenceManager.getBoolean(DrawingResultActivity.this, "spectrumSwitch", "pref_overlap_generator")) {
                    for (int i = 0; i < generateCount; i++) {
                        // In spectrum mode each slot picks one of the positions recorded for it,
                        // so slot i is guaranteed to get a combination that fits its own bucket
                        // counts.
                        int random = new Random().nextInt(spectrumList.get(i).size());
                        selectedRandomCount[i] = spectrumList.get(i).get(random);
                        Log.d("Test", i +": "+ selectedRandomCount[i]);
                        Log.d("Test", i +": "+ spectrumList.get(i).size());
                    }
                } else {
                    for (int i = 0; i < generateCount; i++) {
                        // nextInt(gCount) yields a position from 0 to gCount - 1; with gCount 1000
                        // the picks come from 0 to 999. Picks are independent, so two slots can
                        // get the same position and then hold the same set.
                        selectedRandomCount[i] = new Random().nextInt(gCount);
                        Log.d("Test", i +": "+ selectedRandomCount[i]);
                    }
                }
                // Reset for the second pass, which must count the matching combinations in exactly
                // the same order and with the same checks as the first pass, or the picked
                // positions would point at different combinations.
                gCount = 0;

                for (int i1 = 5; i1 < remainNumber.length; i1++) {
                    if (isFinishing()) return;
                    for (int i2 = 4; i2 < i1; i2++) {
                        for (int i3 = 3; i3 < i2; i3++) {
                            for (int i4 = 2; i4 < i3; i4++) {
                                for (int i5 = 1; i5 < i4; i5++) {
                                    for (int i6 = 0; i6 < i5; i6++) {
                                        selectedNumber[0] = remainNumber[i6];
                                        selectedNumber[1] = remainNumber[i5];
                                        selectedNumber[2] = remainNumber[i4];
                                        selectedNumber[3] = remainNumber[i3];
                                        selectedNumber[4] = remainNumber[i2];
                                        selectedNumber[5] = remainNumber[i1];

                                        if (fromOverlap) {
                                            if (PreferenceManager.getBoolean(DrawingResultActivity.this, "conditionSwitch", "pref_overlap_generator")) {
                                                if (isCondition(selectedNumber) && isFiltering(selectedNumber) && isSpectrum(selectedNumber)) {
                                                    for (int i = 0; i < generateCount; i++) {
                                                        // A combination whose position equals slot i's pick
                                                        // is copied into that slot. Every slot is checked,
                                                        // so one combination can fill several slots.
                                                        if (gCount == selectedRandomCount[i]) {
                                                            for (int j = 0; j < 6; j++) {
                                                                tempSelectedNumber[i * 6 + j] = selectedNumber[j];
                                                            }
                                                        }
                                                    }
                                                    // The increment comes after the comparison, so
                                                    // positions are zero-based, matching both the
                                                    // nextInt range and the values isSpectrum recorded
                                                    // during the first pass.
                                                    gCount++;
                                                }
                                            } else {
                                                if (isFiltering(selectedNumber) && isSpectrum(selectedNumber)) {
                                                    for (int i = 0; i < generateCount; i++) {
                                                        if (gCount == selectedRandomCount[i]) {
                                                            for (int j = 0; j < 6; j++) {
                                                                tempSelectedNumber[i * 6 + j] = selectedNumber[j];
                                                            }
                                                        }
                                                    }
                                                    gCount++;
                                                }
                                            }
                                        } else if (isCondition(selectedNumber)) {
                                            for (int i = 0; i < generateCount; i++) {
                                                if (gCount == selectedRandomCount[i]) {
                                                    for (int j = 0; j < 6; j++) {
                                                        tempSelectedNumber[i * 6 + j] = selectedNumber[j];
                                                    }
                                                }
                                            }
                                            gCount++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Joins the first generateCount * 6 values; setAdapterList then rebuilds the rows
                // from this split.
                strArr = transStr(tempSelectedNumber).split(",");

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If the user left during the second pass, the result is dropped and no
                        // clover is deducted.
                        if (isFinishing()) return;
                        progressBarLayout.setVisibility(View.GONE);
                        configRecyclerView();

                        // If the reward arrived while the panel was still visible, the completion
                        // toast is shown here. If it arrives after the panel is hidden,
                        // onUserEarnedReward shows the toast instead.
                        if (isRewardComplete()) {
                            SplashActivity.showToast(DrawingResultActivity.this,
                                    "주문하신 번호가 정상적으로 생성되었습니다.", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    private boolean isCondition(int[] selectedNumber) {
        // The && chain stops at the first failing check, so the later checks, including the
        // stored-draw reads in isPrev and isNeighbor, run only for combinations that passed the
        // earlier ones.
        return isFixNumber(selectedNumber) && isSumRange(selectedNumber) && isEndSumRange(selectedNumber) && isContinueRange(selectedNumber) && isAcRange(selectedNumber) && isOddEven(selectedNumber)
                && isGungSuNumber(selectedNumber) && isLowHigh(selectedNumber) && isPrev(selectedNumber) && isForeigner(selectedNumber) && isNeighbor(selectedNumber) && isPrimeNumber(selectedNumber);
    }

    private int[] getRemainNumber() {
        ArrayList<Integer> remainArrayList = new ArrayList<>();
        // Candidate pool of 1 to 45, in ascending order, which the search loops rely on to produce
        // ascending combinations.
        for (int i = 1; i <= 45; i++) remainArrayList.add(i);

        if (outNumberArr != null) {
            for (int i = 0; i < outNumberArr.length; i++) {
                // remove(Object) removes by value, not by index. An excluded value that is not in
                // the pool, or a repeated one, leaves the list unchanged, so excluding {3, 40}
                // leaves 43 numbers.
                remainArrayList.remove(Integer.valueOf(outNumberArr[i]));
            }
        }

        int[] remainNumber = new int[remainArrayList.size()];
        for (int i = 0; i < remainArrayList.size(); i++) {
            remainNumber[i] = remainArrayList.get(i);
        }
        return remainNumber;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.drawing_result_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar Up button follows the same leave rule as the back key and the draw
                // button.
                if (!isSaveAtLeastOne()) {
                    createFinishDialog();
                    finishDialog.show();
                } else {
                    finish();
                }
                break;

            case R.id.drawing_result_menu_all_save:
                // A visible progress panel means the search has not posted its rows yet, so there
                // is nothing to save.
                if (progressBarLayout.getVisibility() == View.VISIBLE) {
                    SplashActivity.showToast(DrawingResultActivity.this,
                            "아직 번호가 생성되지 않았습니다.", Toast.LENGTH_SHORT);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        LottoNumberVo vo = list.get(i);
                        // Already saved rows and the footer row are skipped.
                        if (!vo.isSave() && vo.getViewType() == LottoNumberVo.ViewType.CONTENT) {
                            // The current time in milliseconds becomes the save key, which is why
                            // each row waits a millisecond below before the next row is handled.
                            vo.setCurTime(System.currentTimeMillis());
                            // A set whose six numbers are already stored opens a confirmation
                            // dialog instead of being saved, and the loop continues with the next
                            // row without waiting for the answer.
                            if (hasValue(adapter.getSaveValue(list.get(i)))) {
                                showHasValueDialog(i, String.valueOf(vo.getCurTime()), adapter.getSaveValue(list.get(i)));
                            } else {
                                vo.setSave(true);
                                SplashActivity.setDrawedLotto(String.valueOf(vo.getCurTime()), adapter.getSaveValue(list.get(i)), DrawingResultActivity.this);
                                adapter.notifyItemChanged(i);
                                SplashActivity.showToast(DrawingResultActivity.this,
                                        "생성 로또에 번호를 저장 하였습니다.", Toast.LENGTH_SHORT);
                            }

                            // 저장 키로 쓰이는 현재 시각이 겹치지 않도록 잠시 대기
                            try {
                                Thread.sleep(1);
                            } catch (Exception e) {
                                Log.d("Test", "1263: thread sleep error");
                            }
                        }
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAd() {
        View nativeAdView = findViewById(R.id.drawing_result_root_view);
        // Loads a native ad into the view with id drawing_result_native_ad_view inside the root
        // layout, using the top native ad unit string.
        adLoader = MainActivity.getNativeAdLoader(nativeAdView, this, R.string.ad_top_native, R.id.drawing_result_native_ad_view);
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // If the saved-lotto screen is alive, its list is rebuilt so that sets saved here appear
        // there.
        if (DrawedLottoActivity._DrawedLottoActivity != null) DrawedLottoActivity._DrawedLottoActivity.configRecyclerView();
        _DrawingResultActivity = null;
        super.onDestroy();
    }

    private boolean hasValue(String value) {
        // Reads all stored entries on every call, so the all-save loop rereads them once per
        // unsaved row.
        Set<String> sets = new java.util.HashSet<>(SplashActivity.getAllDrawedLotto(this));
        for (String str : sets) {
            // The part before the first comma of each stored entry is dropped, and the next six
            // fields are compared position by position, after trimming, with the first six fields
            // of value.
            String splitStr = str.split(",", 2)[1];
            String[] strArray = splitStr.split(",");
            String[] valueArray = value.split(",");
            if (strArray[0].trim().equals(valueArray[0].trim()) && strArray[1].trim().equals(valueArray[1].trim()) && strArray[2].trim().equals(valueArray[2].trim()) &&
                    strArray[3].trim().equals(valueArray[3].trim()) && strArray[4].trim().equals(valueArray[4].trim()) && strArray[5].trim().equals(valueArray[5].trim())) return true;
        }
        return false;
    }

    private void showHasValueDialog(int position, String key, String value) {
        // value is the adapter's save string for the row, and its first six comma fields are shown
        // as the numbers in the dialog text.
        String[] valueArray = value.split(",");
        String num1 = valueArray[0];
        String num2 = valueArray[1];
        String num3 = valueArray[2];
        String num4 = valueArray[3];
        String num5 = valueArray[4];
        String num6 = valueArray[5];

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_text_ok_no, null);
        TextView dialogTextView = dialogView.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);

        dialogTextView.setText("생성 로또 저장소에 이미 " + num1 + " " + num2 + " " + num3 + " " + num4 + " " + num5 + " " + num6 + " 번호가 존재합니다. 그래도 저장하시겠습니까?");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming saves under the key chosen by the all-save loop and marks the row so
                // the loop and isSaveAtLeastOne see it as saved.
                list.get(position).setSave(true);
                SplashActivity.setDrawedLotto(key, value, DrawingResultActivity.this);
                adapter.notifyItemChanged(position);
                SplashActivity.showToast(DrawingResultActivity.this,
                        "생성 로또에 번호를 저장 하였습니다.", Toast.LENGTH_SHORT);

                dialog.dismiss();
                dialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the row unsaved, although its curTime has already been set.
                dialog.dismiss();
                dialog.cancel();
            }
        });
        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    private boolean isFixNumber(int[] selectedNumber) {
        // With no fixed numbers, every combination passes.
        if (fixNumberArr == null) return true;
        int count = 0;
        for (int i = 0; i < fixNumberArr.length; i++) {
            // The search for the i-th fixed number starts at position i, so it can match only at
            // that position or later in the ascending combination.
            for (int k = i; k < 6; k++) {
                if (fixNumberArr[i] == selectedNumber[k]) {
                    count++;
                    break;
                }
            }
        }
        // Passes only when every fixed number was found; with fixed numbers {7, 20}, the
        // combination {3, 7, 15, 20, 33, 41} gives a count of 2 and passes.
        return count == fixNumberArr.length;
    }

    private boolean isContinueRange(int[] selectedNumber) {
        // Tracks the longest run of consecutive numbers; for {3, 4, 5, 10, 20, 30} the longest run
        // is 3.
        int continueCount = 1, maxContinueCount = 1;
        for (int i = 0; i < 5; i++) {
            if (selectedNumber[i] + 1 == selectedNumber[i + 1]) {
                continueCount++;
                if (maxContinueCount < continueCount) maxContinueCount = continueCount;

            } else {
                continueCount = 1;
            }
        }
        // The run must be strictly shorter than continueRange, so the example above passes only
        // with continueRange 4 or higher.
        return maxContinueCount < continueRange;
    }

    private boolean isSumRange(int[] selectedNumber) {
        int sum = 0;
        for (int i = 0; i < 6; i++) {
            sum += selectedNumber[i];
        }
        // Both bounds are inclusive; {1, 2, 3, 4, 5, 6} sums to 21 and passes for sumRange {21,
        // 150}.
        return sum >= sumRange[0] && sum <= sumRange[1];
    }

    private boolean isEndSumRange(int[] selectedNumber) {
        int endSum = 0;
        for (int i = 0; i < 6; i++) {
            // Adds the last digit of each number; {3, 14, 25, 36, 41, 45} gives 3+4+5+6+1+5 = 24,
            // checked against the inclusive endSumRange.
            endSum += selectedNumber[i] % 10;
        }
        return endSum >= endSumRange[0] && endSum <= endSumRange[1];
    }

    private boolean isAcRange(int[] selectedNumber) {
        int min = acRange[0];
        int max = acRange[1];
        // An unset range (-1..-1) or the full range 0..10 means no limit, so the AC computation is skipped.
        if ((min == -1 && max == -1) || (min == 0 && max == 10)) return true;

        int acValue = getAcValue(selectedNumber);
        // Both bounds are inclusive, and acRange must hold at least two entries.
        return acValue >= min && acValue <= max;
    }

    private boolean isOddEven(int[] selectedNumber) {
        // oddCountStrs lists the accepted odd-number counts, for example "2,3,4".
        List<Integer> list = translateStrToList(oddCountStrs);
        // A -1 anywhere in the list, or an empty list, turns the check off.
        if (list.contains(-1) || list.isEmpty()) return true;

        return list.contains(getOddCount(selectedNumber));
    }

    private List<Integer> translateStrToList(String indexes) {
        List<Integer> list = new ArrayList<>();

        // A null or empty input gives an empty list, which the callers read as no limit.
        if (indexes == null || indexes.isEmpty()) return list;

        String[] strArr = indexes.split(",");
        for (String str : strArr) {
            // Empty pieces are skipped, so "2,3," gives [2, 3]; any other non-numeric piece makes
            // parseInt throw.
            if (!str.isEmpty()) {
                list.add(Integer.parseInt(str));
            }
        }
        return list;
    }

    private boolean isLowHigh(int[] selectedNumber) {
        // Same rule as isOddEven, but it counts the low numbers of the combination against the
        // accepted low counts.
        List<Integer> list = translateStrToList(lowCountStrs);
        if (list.contains(-1) || list.isEmpty()) return true;

        return list.contains(getLowCount(selectedNumber));
    }

    private boolean isGungSuNumber(int[] selectedNumber) {
        if (gungSuNumberArr == null) return true;

        int checkCount = 0;
        // Every one of the six numbers must have a digit sum found in gungSuNumberArr; a single
        // miss fails the combination.
        for (int i = 0; i < selectedNumber.length; i++) {
            int gungSu = getGungSu(selectedNumber[i]);
            for (int j = 0; j < gungSuNumberArr.length; j++) {
                if (gungSu == gungSuNumberArr[j]) {
                    checkCount++;
                    break;
                }
            }
        }
        return checkCount == 6;
    }

    private int getGungSu(int number) {
        // Sums the two digits and sums again when the result exceeds 9. For example 39 gives 3 + 9
        // = 12, then 1 + 2 = 3, and 45 gives 9, so values 1 to 45 always map to 1 to 9.
        int value1 = number / 10;
        int value2 = number % 10;
        int sum = value1 + value2;
        if (sum > 9) {
            value1 = sum / 10;
            value2 = sum % 10;
        }
        return value1 + value2;
    }

    private int getOddCount(int[] selectedNumber) {
        int count = 0;
        for (int i = 0; i < selectedNumber.length; i++) {
            if (selectedNumber[i] % 2 == 1) count++;
        }
        return count;
    }

    private int getLowCount(int[] selectedNumber) {
        int count = 0;
        for (int i = 0; i < selectedNumber.length; i++) {
            // Numbers 1 to 22 count as low.
            if (selectedNumber[i] < 23) count++;
        }
        return count;
    }

    private int getAcValue(int[] selectedNumber) {
        // Collects the distinct differences among the 15 pairs of the six numbers.
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            for (int k = i + 1; k < 6; k++) {
                int sub = selectedNumber[k] - selectedNumber[i];
                int sub_index = 0;
                for (sub_index = 0; sub_index < arrayList.size(); sub_index++) {
                    if (sub == arrayList.get(sub_index)) break;
                }
                if (sub_index == arrayList.size()) arrayList.add(sub);
            }
        }
        // Subtracting 5 gives a value from 0 to 10. {1, 2, 3, 4, 5, 6} has only the differences 1
        // to 5, so its value is 0; 15 distinct differences give 10.
        return arrayList.size() - 5;
    }

    private String transStr(int[] tempSelectedNumber) {
        StringBuilder builder = new StringBuilder();
        // Produces exactly generateCount * 6 comma-joined values, for example 30 values when
        // generateCount is 5.
        for (int i = 0; i < generateCount * 6; i++) {
            if (i == 0) builder.append(tempSelectedNumber[i]);
            else builder.append("," + tempSelectedNumber[i]);
        }
        return builder.toString();
    }

    private boolean isPrev(int[] selectedNumber) {
        // The exclusion of past winning combinations applies only when the isPrevException extra
        // was true.
        if (!isPrevException) return true;
        return !isPrevPrize(selectedNumber);
    }

    private boolean isPrevPrize(int[] selectedNumber) {
        // Stored draws "d1" to "d" + recentNumber are each split on "/". Fields 4 to 9 are read
        // once per run into prevPrizes, and the ascending combination is looked up there, so a
        // past draw matches only on all six fields in the same positions.
        if (prevPrizes == null) {
            prevPrizes = new HashSet<>();
            for (int i = 1; i <= SplashActivity.recentNumber; i++) {
                String allInfo = PreferenceManager.getString(DrawingResultActivity.this, "d" + i, "pref_all_info");
                String[] allInfoSplit = allInfo.split("/");
                int[] prize = new int[6];
                for (int k = 4; k < 10; k++) prize[k - 4] = Integer.parseInt(allInfoSplit[k]);
                prevPrizes.add(Arrays.toString(prize));
            }
        }
        // Both sides use the "[a, b, c, d, e, f]" form of Arrays.toString, so the lookup is plain
        // string equality on the ordered numbers.
        return prevPrizes.contains(Arrays.toString(selectedNumber));
    }

    private boolean isForeigner(int[] selectedNumber) {
        // Without the foreign-draw option, every combination passes.
        if (!isIncludeForeigner) return true;
        return isForeignerDetail(selectedNumber);
    }

    private boolean isForeignerDetail(int[] selectedNumber) {
        // If any of the three fetches failed, its array is null and every combination passes.
        if (singaporeNumber == null || australiaNumber == null || canadaNumber == null) return true;

        int checkCount = 0;
        List<Integer> foreignerList = getDupNumberList();
        Collections.sort(foreignerList);
        for (int i = 0; i < selectedNumber.length; i++) {
            int number = selectedNumber[i];
            for (int k = 0; k < foreignerList.size(); k++) {
                if (number == foreignerList.get(k)) {
                    checkCount++;
                    break;
                }
            }
        }

        // Every number common to all three draws must appear in the combination. If the draws
        // share no number, the list is empty, the count is 0, and the combination passes.
        return checkCount == foreignerList.size();
    }

    private ArrayList<Integer> getDupNumberList() {
        // Keeps each value that appears in all three arrays, once. For Singapore {5, 12},
        // Australia {12, 30} and Canada {12}, the result is [12].
        ArrayList<Integer> dupNumberList = new ArrayList<>();
        for (int i = 0; i < singaporeNumber.length; i++) {
            int singaporeN = singaporeNumber[i];
            for (int j = 0; j < australiaNumber.length; j++) {
                int australiaN = australiaNumber[j];
                for (int k = 0; k < canadaNumber.length; k++) {
                    int canadaN = canadaNumber[k];
                    if (singaporeN == australiaN && australiaN == canadaN) {
                        insertNumberWithNoDup(dupNumberList, singaporeN);
                    }
                }
            }
        }
        return dupNumberList;
    }
    private void insertNumberWithNoDup(ArrayList<Integer> dupNumberList, int n) {
        // Linear scan that keeps the list free of duplicates; the Integer element is unboxed for
        // the comparison with n.
        boolean isEquals = false;
        for (int i = 0; i < dupNumberList.size(); i++) {
            if (dupNumberList.get(i) == n) {
                isEquals = true;
                break;
            }
        }
        if (!isEquals) dupNumberList.add(n);
    }

    private boolean isNeighbor(int[] selectedNumber) {
        // With no neighbour range, every combination passes.
        if (neighborRange == null) return true;
        int min = neighborRange[0];
        int max = neighborRange[1];
        // An unset range (-1..-1) or 0..6 means no limit, so the stored draw is not read.
        if ((min == -1 && max == -1) || (min == 0 && max == 6)) return true;

        // Reads the latest stored draw on every call and takes its fields 4 to 9 as the six
        // winning numbers.
        String allInfo = PreferenceManager.getString(DrawingResultActivity.this, "d" + SplashActivity.recentNumber, "pref_all_info");
        String[] allInfoSplit = allInfo.split("/");
        ArrayList<Integer> recentNeighborList = new ArrayList<>();
        for (int i = 4; i < 10; i++) {
            int n = Integer.parseInt(allInfoSplit[i]);
            // The draw numbers themselves are not added, only n - offset and n + offset within 1
            // to 45. With offset 1, a drawn 1 adds only 2 and a drawn 45 adds only 44.
            int neighborMin = n - neighborOffset;
            int neighborMax = n + neighborOffset;

            if (neighborMin >= 1) insertNumberWithNoDup(recentNeighborList, neighborMin);
            if (neighborMax <= 45) insertNumberWithNoDup(recentNeighborList, neighborMax);
        }

        int checkCount = 0;
        for (int i = 0; i < selectedNumber.length; i++) {
            int number = selectedNumber[i];
            for (int k = 0; k < recentNeighborList.size(); k++) {
                if (number == recentNeighborList.get(k)) {
                    checkCount++;
                    break;
                }
            }
        }

        // The number of chosen numbers next to the last draw must lie within the inclusive [min,
        // max] range.
        return checkCount >= min && checkCount <= max;
    }

    private boolean isPrimeNumber(int[] selectedNumber) {
        if (primeRange == null) return true;
        int min = primeRange[0];
        int max = primeRange[1];
        // As with the neighbour count, -1..-1 or 0..6 means no limit.
        if ((min == -1 && max == -1) || (min == 0 && max == 6)) return true;

        // All fourteen primes from 1 to 45.
        List<Integer> primeNumberList = Arrays.asList(2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43);
        int checkCount = 0;

        for (int i = 0; i < selectedNumber.length; i++) {
            if (primeNumberList.contains(selectedNumber[i])) checkCount++;
        }

        // For {2, 3, 10, 17, 30, 44} the count is 3, which passes for primeRange {2, 4}.
        return checkCount >= min && checkCount <= max;
    }

    private boolean isFiltering(int[] numberArr) {
        // The filtering step runs only while the filteringSwitch setting is on.
        if (!PreferenceManager.getBoolean(DrawingResultActivity.this,"filteringSwitch", "pref_overlap_generator")) return true;

        String[] letterArr = {"a", "b", "c", "d", "e", "f"};
        for (int i = 0; i < letterArr.length; i++) {
            // Each setting a to f holds "numbers/min/max", for example "3,7,12/1/2".
            String value = PreferenceManager.getString(this, letterArr[i], "pref_filtering_generator");
            if (!value.isEmpty()) {
                try {
                    String indexes = value.split("/")[0];
                    String[] indexArr = indexes.split(",");
                    // A setting with an empty number list is cleared and skipped.
                    if (indexArr[0].isEmpty()) {
                        PreferenceManager.setString(this, letterArr[i],"", "pref_filtering_generator");
                    } else {
                        int min = Integer.valueOf(value.split("/")[1]);
                        // A setting that stores only a minimum gets max = min written back, so
                        // "3,7/1" becomes "3,7/1/1".
                        if (value.split("/").length <= 2) {
                            value = value + "/" + min;
                            PreferenceManager.setString(this, letterArr[i], value, "pref_filtering_generator");
                        }
                        int max = Integer.valueOf(value.split("/")[2]);

                        int checkCount = 0;
                        for (int j = 0; j < indexArr.length; j++) {
                            int n = Integer.parseInt(indexArr[j].trim());
                            for (int k = 0; k < numberArr.length; k++) {
                                // Counts how many of the listed numbers appear in the combination;
                                // with "3,7,12/1/2" and a combination containing 3 and 7, the
                                // count is 2 and the combination passes.
                                if (n == numberArr[k]) checkCount++;
                            }
                        }

                        // One failing setting rejects the combination; the settings after it are
                        // not checked.
                        if (checkCount < min || checkCount > max) return false;
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing min field or a non-numeric entry,
                    // clears that setting and moves on to the next one.
                    PreferenceManager.setString(this, letterArr[i],"", "pref_filtering_generator");
                }
            }
        }
        return true;
    }

    private boolean isSpectrum(int[] numberArr) {
        // The spectrum step runs only while the spectrumSwitch setting is on.
        if (!PreferenceManager.getBoolean(DrawingResultActivity.this,"spectrumSwitch", "pref_overlap_generator")) return true;

        if (spectrumList == null) {
            spectrumList = new ArrayList<>();
            for (int i = 0; i < generateCount; i++) spectrumList.add(new ArrayList<Integer>());
        }

        if (countArrList == null || rangeArrList == null) {
            countArrList = new ArrayList<>();
            rangeArrList = new ArrayList<>();
        } else {
            // The caches are rebuilt only when their size no longer matches generateCount;
            // otherwise the settings are read once per run.
            if (countArrList.size() != generateCount || rangeArrList.size() != generateCount) {
                countArrList.clear();
                rangeArrList.clear();
            }
        }

        if (countArrList.size() != generateCount || rangeArrList.size() != generateCount) {
            for (int i = 0; i < generateCount; i++) {
                int[] countArr = new int[5];
                int[][] rangeArr = new int[5][2];
                for (int j = 0; j < 5; j++) { // 갯수
                    int count = PreferenceManager.getInt(DrawingResultActivity.this, "count_" + i + "_" + j, "pref_spectrum_generator");
                    // A stored -1 means unset; it is replaced by a count of 0 and written back.
                    if (count == -1) {
                        PreferenceManager.setInt(DrawingResultActivity.this, "count_" + i + "_" + j, 0, "pref_spectrum_generator");
                        count = 0;
                    }
                    countArr[j] = count;

                    int s = PreferenceManager.getInt(DrawingResultActivity.this, "range_" + i + "_" + j + "_s", "pref_spectrum_generator");
                    if (s == -1) {
                        // Default buckets are 1 to 10, 11 to 20, 21 to 30, 31 to 40 and 41 to 45,
                        // for j from 0 to 4.
                        s = j * 10 + 1;
                        PreferenceManager.setInt(DrawingResultActivity.this, "range_" + i + "_" + j + "_s", s, "pref_spectrum_generator");
                    }

                    int e = PreferenceManager.getInt(DrawingResultActivity.this, "range_" + i + "_" + j + "_e", "pref_spectrum_generator");
                    if (e == -1) {
                        e = Math.min((j + 1) * 10, 45);
                        PreferenceManager.setInt(DrawingResultActivity.this, "range_" + i + "_" + j + "_e", e, "pref_spectrum_generator");
                    }

                    rangeArr[j][0] = s;
                    rangeArr[j][1] = e;
                }

                countArrList.add(countArr);
                rangeArrList.add(rangeArr);
            }
        }

        boolean returnBool = false;
        for (int i = 0; i < rangeArrList.size(); i++) {
            int[] countArr = countArrList.get(i);
            int[][] rangeArr = rangeArrList.get(i);

            int count = 0;
            for (int j = 0; j < 5; j++) { // 범위
                int[] range = rangeArr[j];
                int start = range[0];
                int end = range[1];
                int selectCount = countArr[j];

                int tempCount = 0;
                for (int k = 0; k < numberArr.length; k++) {
                    int number = numberArr[k];
                    if (number >= start && number <= end) {
                        tempCount++;
                    }
                }

                // A slot matches only when every bucket holds exactly its configured count. A slot
                // set to {2, 1, 1, 1, 1} accepts {3, 8, 15, 22, 38, 44}.
                if (tempCount != selectCount) break;
                count++;
            }

            if (count == 5) {
                // Records the current gCount, which is this combination's position among those
                // that passed the earlier checks. The contains check keeps the second pass from
                // recording the same position again.
                if (!spectrumList.get(i).contains(gCount)) {
                    spectrumList.get(i).add(gCount);
                }
                // One matching slot is enough for the combination to count, so positions are
                // shared across slots while each slot lists only its own matches.
                returnBool = true;
            }
        }

        return returnBool;
    }

    public boolean isRewardComplete() {
        // Set by the reward callback and read by the search thread's final UI step to decide on
        // the completion toast.
        return isRewardComplete;
    }

    public void setRewardComplete(boolean rewardComplete) {
        isRewardComplete = rewardComplete;
    }

    private GenerateType transGenerateTypeEnum(int ordinal) {
        // Maps the intent integer by position: 0 to 5 give DRAW to SPECTRUM, and any other value,
        // including negatives, gives OVERLAP.
        switch (ordinal) {
            case 0: return GenerateType.DRAW;
            case 1: return GenerateType.CONDITION;
            case 2: return GenerateType.FILTER;
            case 3: return GenerateType.WEIGHT;
            case 4: return GenerateType.PATTERN;
            case 5: return GenerateType.SPECTRUM;
            default: return GenerateType.OVERLAP;
        }
    }

    private boolean isSaveAtLeastOne() {
        // No rows yet, for example while the search is still running, counts as nothing saved, so
        // leaving asks for confirmation.
        if (list == null) return false;

        boolean isSave = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSave()) {
                isSave = true;
                break;
            }
        }
        return isSave;
    }

    private void createFinishDialog() {
        // The dialog is built once and reused by the back key, the Up button and the draw button.
        if (finishDialog != null) return;

        finishDialog = new AlertDialog.Builder(DrawingResultActivity.this).create();
        View dialogView = LayoutInflater.from(DrawingResultActivity.this).inflate(R.layout.dialog_text_ok_no, null);
        TextView dialogTextView = dialogView.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);

        dialogTextView.setText("번호 저장 없이 나가시겠습니까?");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without saving reopens DrawingActivity for DRAW only, then closes
                // this screen.
                switch (generateType) {
                    case DRAW:
                        Intent drawIntent = new Intent(DrawingResultActivity.this, DrawingActivity.class);
                        startActivity(drawIntent);
                        break;
                    case CONDITION:
                        break;
                    case FILTER:
                        break;
                    case WEIGHT:
                        break;
                    case PATTERN:
                        break;
                    case SPECTRUM:
                        break;
                    case OVERLAP:
                        break;
                }
                finishDialog.dismiss();
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.dismiss();
            }
        });

        finishDialog.setView(dialogView);
        finishDialog.create();
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        isRewardComplete = true;

        // The toast here covers rewards that arrive after the rows are already shown; earlier
        // rewards are reported when the search posts its result.
        if (progressBarLayout.getVisibility() == View.GONE) {
            SplashActivity.showToast(DrawingResultActivity.this,
                    "주문하신 번호가 정상적으로 생성되었습니다.", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key leaves directly only after at least one row has been saved.
        if (!isSaveAtLeastOne()) {
            createFinishDialog();
            finishDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The declaration order matters: transGenerateTypeEnum maps intent integers by position, and
     * setAdapterList passes ordinal() + 4 to every row.
     */
    public enum GenerateType {
        DRAW, CONDITION, FILTER, WEIGHT, PATTERN, SPECTRUM, OVERLAP;
    }
}
