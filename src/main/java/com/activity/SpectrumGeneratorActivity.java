/*
 * Lets the user set up one or more rows of five number bands and then draws random numbers from
 * those bands, six per row. setAdapterList builds the rows from the "pref_spectrum_generator"
 * preferences, creating defaults for missing keys, and hands them to SpectrumGeneratorAdapter
 * through the shared list. Pressing OK checks the network and the clover count, then opens a
 * dialog. From the dialog, three validators run in a fixed order: canGenerate, then
 * isTotalRangeCountOk, then isOver2. Each marks the offending rows for display. When all pass,
 * getSixNumbers draws every row, and the numbers go to DrawingResultActivity as one comma-joined
 * string.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.SpectrumGeneratorAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.NetworkStatus;
import com.manager.PreferenceManager;
import com.vo.SpectrumGeneratorVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SpectrumGeneratorActivity extends AppCompatActivity {
    /**
     * Set to the running instance in onCreate and exposed statically. onDestroy clears it only
     * while it still points at that same instance.
     */
    public static SpectrumGeneratorActivity _SpectrumGeneratorActivity;

    private Toolbar toolbar;

    private RecyclerView recyclerView;

    /**
     * This exact ArrayList is handed to the adapter, so setAdapterList refills it in place rather
     * than replacing it. The validators set flags on its items and then call notifyDataSetChanged.
     */
    private ArrayList<SpectrumGeneratorVo> list;

    private SpectrumGeneratorAdapter adapter;

    private AppCompatButton okButton;

    private LinearLayout bannerLayout;

    /**
     * One banner view shared statically across instances. showBannerAdView moves it into this
     * screen's layout, and onDestroy detaches it again.
     */
    public static AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spectrum_generator);

        _SpectrumGeneratorActivity = this;

        // initVars must run first, because every later step uses the views it looks up.
        // configRecyclerView must run before any validator, since they all dereference the
        // adapter.
        initVars();

        setToolbar();

        configRecyclerView();

        setClickListeners();

        showBannerAdView();
    }

    private void initVars() {
        toolbar = findViewById(R.id.activity_spectrum_generator_toolbar);
        recyclerView = findViewById(R.id.activity_spectrum_generator_recycler_view);
        okButton = findViewById(R.id.activity_spectrum_generator_ok_button);
        bannerLayout = findViewById(R.id.spectrum_generator_banner_layout);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void configRecyclerView() {
        setAdapterList();

        adapter = new SpectrumGeneratorAdapter(list
                                                , R.layout.activity_spectrum_generator_title_item
                                                , R.layout.activity_spectrum_generator_content_item
                                                , R.layout.drawing_result_copyright_item
                                                , this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // The code treats -1 from PreferenceManager.getInt as "not stored yet". A first launch
        // therefore gets five rows and persists that count.
        int generateCount = PreferenceManager.getInt(this, "generateCount", "pref_spectrum_generator");
        if (generateCount == -1) {
            PreferenceManager.setInt(this, "generateCount", 5, "pref_spectrum_generator");
            generateCount = 5;
        }
        list.add(new SpectrumGeneratorVo(generateCount, null, null, null, false, null, SpectrumGeneratorVo.ViewType.TITLE));

        // Each content row has five bands, and each band holds a pick count and an inclusive range
        // [s, e].
        for (int idx=0; idx<generateCount; idx++) {
            int[] spectrum = new int[5];
            int[][] rangeArr = new int[5][2];
            for (int spectrumIdx=0; spectrumIdx<5; spectrumIdx++) {
                // Keys are built as "count_<row>_<band>", so row 1, band 3 reads "count_1_3". Pick
                // counts default to 0, so a fresh row sums to 0 and fails canGenerate until the
                // user sets counts.
                int count = PreferenceManager.getInt(this, "count_" + idx + "_" + spectrumIdx, "pref_spectrum_generator");
                if (count == -1) {
                    PreferenceManager.setInt(this, "count_" + idx + "_" + spectrumIdx, 0, "pref_spectrum_generator");
                    count = 0;
                }
                spectrum[spectrumIdx] = count;

                int s = PreferenceManager.getInt(this, "range_" + idx + "_" + spectrumIdx + "_s", "pref_spectrum_generator");
                if (s == -1) {
                    // Default starts are 1, 11, 21, 31 and 41 for bands 0 to 4.
                    s = spectrumIdx * 10 + 1;
                    PreferenceManager.setInt(this, "range_" + idx + "_" + spectrumIdx + "_s", s, "pref_spectrum_generator");
                }
                int e = PreferenceManager.getInt(this, "range_" + idx + "_" + spectrumIdx + "_e", "pref_spectrum_generator");
                if (e == -1) {
                    // Default ends are 10, 20, 30, 40, and min(50, 45) = 45 for the last band.
                    // Band 4 therefore covers 41–45 (5 numbers), and the five defaults together
                    // span 45 numbers.
                    e = Math.min((spectrumIdx + 1) * 10, 45);
                    PreferenceManager.setInt(this, "range_" + idx + "_" + spectrumIdx + "_e", e, "pref_spectrum_generator");
                }
                rangeArr[spectrumIdx][0] = s;
                rangeArr[spectrumIdx][1] = e;
            }
            // Content rows start with notify set to false and empty notify text. The validators
            // change both later.
            list.add(new SpectrumGeneratorVo(generateCount, getName(idx), rangeArr, spectrum, false, "", SpectrumGeneratorVo.ViewType.CONTENT));
        }

        list.add(new SpectrumGeneratorVo(0, null, null, null, false, null, SpectrumGeneratorVo.ViewType.COPYRIGHT));

        // The adapter is still null during the first call from configRecyclerView. Later calls,
        // such as the one after a reset, refresh the visible list.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Indexes 0 to 4 get plain letter labels and 5 to 8 get "+" labels. Index 9 and anything above
     * fall to the default label, so any row past the tenth repeats it.
     */
    private String getName(int idx) {
        String str = "";
        switch (idx) {
            case 0 : str = "A번"; break;
            case 1 : str = "B번"; break;
            case 2 : str = "C번"; break;
            case 3 : str = "D번"; break;
            case 4 : str = "E번"; break;
            case 5 : str = "A+번"; break;
            case 6 : str = "B+번"; break;
            case 7 : str = "C+번"; break;
            case 8 : str = "D+번"; break;
            default : str = "E+번"; break;
        }
        return str;
    }

    private void setClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked here before any dialog opens. Each dialog button checks
                // it again, because the connection can drop while the dialog is showing.
                if (!isNetworkOk()) {
                    SplashActivity.showToast(SpectrumGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // Users with a clover count above zero get the generate dialog. Otherwise they get
                // a dialog that offers to open MyCloverActivity.
                if (SplashActivity.getCloverCount(SpectrumGeneratorActivity.this) > 0) {
                    showCloverDialog();
                } else {
                    showNoCloverDialog();
                }
            }
        });
    }

    private boolean isNetworkOk() {
        return NetworkStatus.getConnectivityStatus(this) != NetworkStatus.TYPE_NOT_CONNECTED;
    }

    /**
     * Builds a custom dialog that shows the current clover count. Its OK and ad buttons run the
     * same checks and generation, and they differ only in the adPass flag passed on.
     */
    private void showCloverDialog() {
        final AlertDialog cloverDialog = new AlertDialog.Builder(this).create();
        View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_use_clover, null);

        TextView dialogCloverCountTextView = itemView.findViewById(R.id.dialog_clover_count_text_view);
        AppCompatButton dialogCloverOkButton = itemView.findViewById(R.id.dialog_clover_ok_button);
        AppCompatButton dialogCloverCancelButton = itemView.findViewById(R.id.dialog_clover_cancel_button);
        AppCompatButton dialogCloverAdButton = itemView.findViewById(R.id.dialog_clover_ad_button);

        dialogCloverCountTextView.setText(SplashActivity.getCloverCount(this) + "개");

        dialogCloverOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network failure leaves the dialog open so the user can retry. Validation
                // failures below dismiss it so the flagged rows can be seen and edited.
                if (!isNetworkOk()) {
                    SplashActivity.showToast(SpectrumGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // Validation stops at the first failing check. The later validators never run, so
                // only the first problem's text is shown on the rows.
                if (!canGenerate()) {
                    SplashActivity.showToast(SpectrumGeneratorActivity.this, "생성 개수 총합이 6이 되어야합니다.", Toast.LENGTH_SHORT);
                    cloverDialog.dismiss();
                    return;
                }

                if (!isTotalRangeCountOk()) {
                    SplashActivity.showToast(SpectrumGeneratorActivity.this, "번호 생성 범위 총합은 6 미만이 될 수 없습니다.", Toast.LENGTH_SHORT);
                    cloverDialog.dismiss();
                    return;
                }

                if (isOver2()) {
                    SplashActivity.showToast(SpectrumGeneratorActivity.this, "생성 개수가 번호 생성 범위를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    cloverDialog.dismiss();
                    return;
                }

                // adPass is true here and false on the ad button. This is the only difference
                // between the two paths.
                int[] sixNumbers = getSixNumbers();
                launchDrawingResultActivity(sixNumbers, true);
                cloverDialog.dismiss();
            }
        });

        dialogCloverCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cloverDialog.dismiss();
            }
        });

        // Identical to the OK handler except that the result activity receives adPass = false.
        dialogCloverAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNetworkOk()) {
                    SplashActivity.showToast(SpectrumGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                if (!canGenerate()) {
                    SplashActivity.showToast(SpectrumGeneratorActivity.this, "생성 개수 총합이 6이 되어야합니다.", Toast.LENGTH_SHORT);
                    cloverDialog.dismiss();
                    return;
                }

                if (!isTotalRangeCountOk()) {
                    SplashActivity.showToast(SpectrumGeneratorActivity.this, "번호 생성 범위 총합은 6 미만이 될 수 없습니다.", Toast.LENGTH_SHORT);
                    cloverDialog.dismiss();
                    return;
                }

                if (isOver2()) {
                    SplashActivity.showToast(SpectrumGeneratorActivity.this, "생성 개수가 번호 생성 범위를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    cloverDialog.dismiss();
                    return;
                }

                int[] sixNumbers = getSixNumbers();
                launchDrawingResultActivity(sixNumbers, false);
                cloverDialog.dismiss();
            }
        });

        // The inflated layout is attached before show(), so the custom buttons wired above are
        // what the user sees.
        cloverDialog.setView(itemView);
        cloverDialog.create();
        cloverDialog.show();
    }

    /**
     * Shown when the clover count is zero or below. OK opens MyCloverActivity and closes this
     * dialog, and cancel just closes it.
     */
    private void showNoCloverDialog() {
        final AlertDialog noCloverDialog = new AlertDialog.Builder(this).create();
        View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_no_clover, null);

        AppCompatButton okButton = itemView.findViewById(R.id.dialog_no_clover_ok_button);
        AppCompatButton cancelButton = itemView.findViewById(R.id.dialog_no_clover_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SpectrumGeneratorActivity.this, MyCloverActivity.class);
                startActivity(i);

                noCloverDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noCloverDialog.dismiss();
            }
        });

        noCloverDialog.setView(itemView);
        noCloverDialog.create();
        noCloverDialog.show();
    }

    /**
     * Sums the five pick counts of every content row and requires exactly 6. Every row is visited,
     * not just up to the first failure, so all failing rows get flagged in one pass.
     */
    private boolean canGenerate() {
        boolean ret = true;
        for (int i=0; i<list.size(); i++) {
            SpectrumGeneratorVo spectrumGeneratorVo = list.get(i);
            if (spectrumGeneratorVo.getViewType() == SpectrumGeneratorVo.ViewType.CONTENT) {
                int[] spectrum = spectrumGeneratorVo.getSpectrum();
                int sum = 0;
                for (int j=0; j<spectrum.length; j++) {
                    sum += spectrum[j];
                }

                // For example, counts {2, 1, 1, 1, 1} sum to 6 and clear the flag, while {2, 2, 1,
                // 0, 0} sum to 5 and set it.
                if (sum != 6) {
                    list.get(i).setNotify(true);
                    list.get(i).setNotifyText("생성 개수 총합이 6이 되어야합니다.");
                    ret = false;
                } else {
                    list.get(i).setNotify(false);
                    list.get(i).setNotifyText("");
                }
            }
        }

        // One refresh after the loop redraws every row whose flag or text changed.
        adapter.notifyDataSetChanged();
        return ret;
    }

    /**
     * Requires each row's five ranges to cover at least 6 numbers in total, counting each range as
     * e - s + 1.
     */
    private boolean isTotalRangeCountOk() {
        boolean ret = true;
        for (int i=0; i<list.size(); i++) {
            if (list.get(i).getViewType() == SpectrumGeneratorVo.ViewType.CONTENT) {
                int[][] rangeArr = list.get(i).getRangeArr();

                int totalCount = 0;
                for (int j=0; j<rangeArr.length; j++) {
                    // With the defaults this gives 10 + 10 + 10 + 10 + 5 = 45. A range where s > e
                    // contributes zero or a negative amount.
                    totalCount += (rangeArr[j][1] - rangeArr[j][0]) + 1;
                }

                if (totalCount < 6) {
                    list.get(i).setNotify(true);
                    list.get(i).setNotifyText("번호 생성 범위 총합은 6 미만이 될 수 없습니다.");
                    ret = false;
                } else {
                    list.get(i).setNotify(false);
                    list.get(i).setNotifyText("");
                }
            }
        }

        adapter.notifyDataSetChanged();
        return ret;
    }

    /**
     * Returns true when any band asks for more picks than its range holds. Rows are flagged
     * individually, and the result is true if at least one row fails.
     */
    private boolean isOver2() {
        boolean ret = false;
        for (int i=0; i<list.size(); i++) {
            if (list.get(i).getViewType() == SpectrumGeneratorVo.ViewType.CONTENT) {
                for (int j=0; j<list.get(i).getSpectrum().length; j++) {
                    int count = list.get(i).getSpectrum()[j];
                    int[] rangeArr = list.get(i).getRangeArr()[j];
                    // For example, range 41–45 holds 5 numbers, so a count of 6 there fails, and a
                    // count of 5 passes.
                    if ((rangeArr[1] - rangeArr[0]) + 1 < count) {
                        list.get(i).setNotify(true);
                        list.get(i).setNotifyText("생성 개수가 번호 생성 범위를 초과할 수 없습니다.");
                        ret = true;
                        // Stopping at the first overflowing band keeps that row's flag set.
                        // Otherwise a later passing band would clear it again.
                        break;
                    } else {
                        list.get(i).setNotify(false);
                        list.get(i).setNotifyText("");
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
        return ret;
    }

    /**
     * Draws each content row in list order and concatenates the results. With generateCount rows
     * the array holds six values per row, each group sorted within itself.
     */
    private int[] getSixNumbers() {
        ArrayList<Integer> resultList = new ArrayList<>();

        for (int i=0; i<list.size(); i++) {
            if (list.get(i).getViewType() == SpectrumGeneratorVo.ViewType.CONTENT) {
                ArrayList<Integer> ballsList = getNumberList(i);
                resultList.addAll(ballsList);
            }
        }

        int[] numbers = new int[resultList.size()];
        for (int i = 0; i < resultList.size(); i++) {
            numbers[i] = resultList.get(i);
        }

        return numbers;
    }

    private ArrayList<Integer> getNumberList(int idx) {
        ArrayList<Integer> tmpList = new ArrayList<>();

        // Bands are filled in order, and earlier picks are visible to later bands. Overlapping
        // ranges therefore shrink what later bands can still add.
        for (int spectrumIdx=0; spectrumIdx<5; spectrumIdx++) {
            fillNumberList(tmpList, list.get(idx).getSpectrum()[spectrumIdx], spectrumIdx, list.get(idx).getRangeArr()[spectrumIdx]);
        }

        // When the bands yield six distinct numbers this adds nothing. It only
        // tops up a row that holds fewer than six, using any number from 1 to 45.
        fillNumberListNotLimited(tmpList, 6 - tmpList.size());

        // Each row is returned in ascending order, whatever the order of the bands that produced
        // it.
        Collections.sort(tmpList);

        return tmpList;
    }

    /**
     * Adds up to count distinct numbers from the inclusive range spectrum[0]..spectrum[1] to
     * tmpList. It skips values the row already holds.
     */
    private void fillNumberList(ArrayList<Integer> tmpList, int count, int spectrumIdx, int[] spectrum) {
        int available = 0;
        for (int n = spectrum[0]; n <= spectrum[1]; n++) {
            if (!tmpList.contains(n)) available++;
        }
        // The cap keeps the retry loop below from running forever. For example, if 41–45 is asked
        // for 6 but 43 is already in the row, available is 4 and only 4 are added.
        count = Math.min(count, available);

        for (int i=0; i<count; i++) {
            // nextInt(e + 1) draws from 0..e, and draws below s or already in the row are retried,
            // so only distinct values in [s, e] are kept. For range 11–20 the draw covers 0..20
            // and only 11..20 survive. The loop ends once count values are found; count is first
            // capped at the values in [s, e] not yet in the row.
            int number = new Random().nextInt(spectrum[1]+1);
            if (number < spectrum[0] || tmpList.contains(number)) {
                i--;
            } else {
                tmpList.add(number);
            }
        }
    }

    /**
     * Adds count distinct numbers from 1 to 45 that are not already in tmpList, retrying on
     * duplicates.
     */
    private void fillNumberListNotLimited(ArrayList<Integer> tmpList, int count) {
        // A row that already has six numbers needs nothing more, so the method returns at once.
        if (count == 0) return;

        for (int i=0; i<count; i++) {
            // nextInt(45) gives 0..44, and adding 1 shifts it to 1..45.
            int number = new Random().nextInt(45) + 1;
            if (tmpList.contains(number)) {
                i--;
            } else {
                tmpList.add(number);
            }
        }
    }

    /**
     * Starts the result screen with the joined numbers and the adPass flag chosen by the dialog
     * button.
     */
    private void launchDrawingResultActivity(int[] sixNumbers, boolean adPass) {
        Intent i = new Intent(this, DrawingResultActivity.class);
        // The fixed value 5 identifies this generator to DrawingResultActivity.
        i.putExtra("generateType", 5);
        i.putExtra("sixNumbersStr", transStr(sixNumbers));
        i.putExtra("adPass", adPass);
        startActivity(i);
    }

    /**
     * Joins the first 6 × generateCount numbers with commas and no spaces. The count is read again
     * from preferences, so it must match the number of rows drawn.
     */
    private String transStr(int[] sixNumbers) {
        int generateCount = PreferenceManager.getInt(this, "generateCount", "pref_spectrum_generator");
        StringBuilder sb = new StringBuilder();

        // For example, generateCount 2 gives twelve values, producing a string like
        // "3,9,14,22,30,41,5,11,...".
        for (int i=0; i<6 * generateCount; i++) {
            if (i == 0){
                sb.append(sixNumbers[i]);
            } else {
                sb.append("," + sixNumbers[i]);
            }
        }

        return sb.toString();
    }

    /**
     * Moves the shared banner into this screen. It first empties the LinearLayout that currently
     * holds it, because a view can have only one parent.
     */
    private void showBannerAdView() {
        try {
            // The cast assumes the banner's current parent is a LinearLayout.
            if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }
            bannerLayout.addView(adView);
        } catch (Exception e) {
            // Any failure while moving the banner is only logged, and the screen carries on
            // without it.
            Log.d("Test", "151612523: " + e);
        }
    }

    /**
     * Lists ten analysis screens, and tapping text view i opens activity cls[i]. The dialog stays
     * open after a launch and closes only through the back image.
     */
    private void showAnalysisDialog() {
        final AlertDialog analysisDialog = new AlertDialog.Builder(this).create();
        View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_analysis, null);

        ImageView backImageView = itemView.findViewById(R.id.dialog_analysis_back_image_view);

        TextView dialogTextView1 = itemView.findViewById(R.id.dialog_text_1_view);
        TextView dialogTextView2 = itemView.findViewById(R.id.dialog_text_2_view);
        TextView dialogTextView3 = itemView.findViewById(R.id.dialog_text_3_view);
        TextView dialogTextView4 = itemView.findViewById(R.id.dialog_text_4_view);
        TextView dialogTextView5 = itemView.findViewById(R.id.dialog_text_5_view);
        TextView dialogTextView6 = itemView.findViewById(R.id.dialog_text_6_view);
        TextView dialogTextView7 = itemView.findViewById(R.id.dialog_text_7_view);
        TextView dialogTextView8 = itemView.findViewById(R.id.dialog_text_8_view);
        TextView dialogTextView9 = itemView.findViewById(R.id.dialog_text_9_view);
        TextView dialogTextView10 = itemView.findViewById(R.id.dialog_text_10_view);

        TextView[] textViews = new TextView[] {
                dialogTextView1, dialogTextView2, dialogTextView3, dialogTextView4, dialogTextView5,
                dialogTextView6, dialogTextView7, dialogTextView8, dialogTextView9, dialogTextView10
        };

        Class[] cls = new Class[] {
                AnalysisFrequencyNumberActivity.class, AnalysisNotAppearNumberActivity2.class, AnalysisOddEvenActivity.class, AnalysisContinueNumberActivity.class, AnalysisRepeatActivity.class,
                AnalysisPatternActivity.class, AnalysisTogetherActivity.class, AnalysisRegressionActivity.class, AnalysisGungSuActivity.class, AnalysisHotColdActivity.class
        };

        for (int i=0; i<10; i++) {
            // The index is copied into a per-iteration local so each listener captures its own
            // value for cls[idx].
            int idx = i;
            textViews[idx].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SpectrumGeneratorActivity.this, cls[idx]);
                    startActivity(i);
                }
            });
        }

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analysisDialog.dismiss();
            }
        });

        analysisDialog.setView(itemView);
        analysisDialog.create();
        analysisDialog.show();
    }

    /**
     * Asks for confirmation, then wipes the whole "pref_spectrum_generator" store except the row
     * count.
     */
    private void showRefreshDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_text_ok_no, null);

        Toolbar toolbar = itemView.findViewById(R.id.dialog_toolbar);
        TextView textView = itemView.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = itemView.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = itemView.findViewById(R.id.dialog_cancel_button);

        toolbar.setTitle("스펙트럼 초기화");
        textView.setText("스펙트럼 설정값을 초기화 하시겠습니까?");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read before clear() and written back after it. The rebuilt list
                // then keeps the same number of rows while every band returns to its defaults.
                int generateCount = PreferenceManager.getInt(SpectrumGeneratorActivity.this, "generateCount", "pref_spectrum_generator");
                PreferenceManager.clear(SpectrumGeneratorActivity.this, "pref_spectrum_generator");
                PreferenceManager.setInt(SpectrumGeneratorActivity.this, "generateCount", generateCount, "pref_spectrum_generator");

                // Rebuilding repopulates the defaults and refreshes the adapter, because the
                // adapter already exists at this point.
                setAdapterList();

                SplashActivity.showToast(SpectrumGeneratorActivity.this, "스펙트럼 설정을 초기화 하였습니다.", Toast.LENGTH_SHORT);

                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(itemView);
        dialog.create();
        dialog.show();
    }

    /**
     * Handles the menu items: home closes the screen, and the others open the analysis dialog, the
     * clover screen or the reset dialog. The superclass result is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_spectrum_generator_analysis:
                showAnalysisDialog();
                break;

            case R.id.menu_spectrum_generator_clover:
                Intent iClover = new Intent(this, MyCloverActivity.class);
                startActivity(iClover);
                break;

            case R.id.menu_spectrum_generator_refresh:
                showRefreshDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.spectrum_generator_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Releases the static references so that neither the activity nor the banner stays tied to
     * this screen's views.
     */
    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference, so it is cleared only
        // when it still points here.
        if (_SpectrumGeneratorActivity == this) {
            _SpectrumGeneratorActivity = null;
        }
        if (adView != null) {
            // The banner is detached from its parent so a later screen can add it to its own
            // layout.
            if (adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }
        }
        super.onDestroy();
    }
}
