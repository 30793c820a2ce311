/*
 * Displays a weight for each of the numbers 1 to 45, along with how often each number appeared in
 * a chosen range of draws, and generates sets of six distinct numbers by weighted random draw.
 * Settings live in PreferenceManager under "pref_weight_generator" and "pref_history", and past
 * draws are read from "pref_all_info" as "/"-separated strings. onCreate runs setVars before
 * configRecyclerView because setAdapterList and calcCount read the range and order fields that
 * setVars loads. Every settings change writes its preference first, then calls setVars and usually
 * setAdapterList to rebuild the screen from storage. Generation goes through a network check and a
 * clover dialog, then canGenerate, getSixNumbers and transStr, and ends in DrawingResultActivity.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.WeightGeneratorAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.NetworkStatus;
import com.manager.PreferenceManager;
import com.manager.WeightedRandom;
import com.vo.WeightVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WeightGeneratorActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private RecyclerView recyclerView;
    /**
     * Static, so one banner instance is shared across screens; showBannerAdView detaches it from
     * its previous parent before adding it here, and onDestroy detaches it again.
     */
    public static AdView adView;
    private LinearLayout bannerLayout;
    private LinearLayout generateCountLayout;
    private LinearLayout autoLayout;
    private AppCompatButton generateButton;

    private TextView generateCountTextView;
    private RadioButton autoRadioButton;
    private View dividerView;

    // 회차 범위
    private int startDrwNo, endDrwNo;
    private LinearLayout rangeLayout;
    private TextView rangeTextView;

    // 출력 순서
    private int order;
    private LinearLayout orderLayout;
    private TextView orderTextView;

    private ArrayList<WeightVo> list;
    /**
     * Appearance count per number within the selected draw range, indexed by number minus one, so
     * countArr[0] is for number 1.
     */
    private int[] countArr;
    private WeightGeneratorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_generator);

        initVars();
        setToolbar();
        setVars();
        configRecyclerView();
        setClickListeners();
        showBannerAdView();
    }

    private void initVars() {
        toolbar = findViewById(R.id.weight_generator_toolbar);
        recyclerView = findViewById(R.id.weight_generator_recycler_view);
        generateButton = findViewById(R.id.weight_generator_ok_button);
        bannerLayout = findViewById(R.id.weight_generator_banner_layout);
        generateCountLayout = findViewById(R.id.weight_generate_count_layout);
        autoLayout = findViewById(R.id.weight_auto_layout);
        generateCountTextView = findViewById(R.id.weight_generate_count_text_view);
        autoRadioButton = findViewById(R.id.weight_auto_radio_button);
        dividerView = findViewById(R.id.weight_divider);
        rangeLayout = findViewById(R.id.weight_generator_range_layout);
        rangeTextView = findViewById(R.id.weight_generator_range_text_view);
        orderLayout = findViewById(R.id.weight_generator_order_layout);
        orderTextView = findViewById(R.id.weight_generator_order_text_view);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        // A stored value of -1 is treated as "not set yet"; the default is written back so that
        // later reads in getSixNumbers, transStr and the count picker see the same value.
        int count = PreferenceManager.getInt(this, "generateCount", "pref_weight_generator");
        boolean isAuto;

        if(count == -1) {
            count = 5;

            PreferenceManager.setInt(this, "generateCount", count, "pref_weight_generator");
        }

        isAuto = PreferenceManager.getBoolean(this, "isAuto", "pref_weight_generator");

        generateCountTextView.setText(count + "개");
        autoRadioButton.setChecked(isAuto);

        // 회차 범위
        startDrwNo = PreferenceManager.getInt(this, "weightStartDrwNo", "pref_history");
        if(startDrwNo == -1) {
            startDrwNo = 1;
            PreferenceManager.setInt(this, "weightStartDrwNo", startDrwNo, "pref_history");
        }

        // With no stored end, the range defaults to every draw from 1 up to
        // SplashActivity.recentNumber.
        endDrwNo = PreferenceManager.getInt(this, "weightEndDrwNo", "pref_history");
        if(endDrwNo == -1) {
            endDrwNo = SplashActivity.recentNumber;
            PreferenceManager.setInt(this, "weightEndDrwNo", endDrwNo, "pref_history");
        }

        rangeTextView.setText(startDrwNo + "회 ~ " + endDrwNo + "회");

        // 출력 순서
        order = PreferenceManager.getInt(this, "weightOrder", "pref_history");
        if(order == -1) {
            order = 0;
            PreferenceManager.setInt(this, "weightOrder", order, "pref_history");
        }

        orderTextView.setText((order == 0) ? ("번호순") : ("출현순"));
    }

    /**
     * setAdapterList must fill the list before the adapter is built, because the adapter receives
     * the list reference directly.
     */
    private void configRecyclerView() {
        setAdapterList();

        adapter = new WeightGeneratorAdapter(R.layout.activity_weight_generator_content_item,
                R.layout.drawing_result_copyright_item, list, this);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(-1) is true when the list is not at its top, so the divider
                // appears only once content has scrolled under the header.
                if (recyclerView.canScrollVertically(-1)) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Reuses the existing list when there is one, so the adapter's reference stays valid and
     * notifyDataSetChanged is enough to refresh it.
     */
    private void setAdapterList() {
        if(list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // Recomputes countArr from the current startDrwNo and endDrwNo, which setVars must have
        // loaded beforehand.
        calcCount();

        for(int i = 1; i <= 45; ++i) {
            float n = PreferenceManager.getFloat(this, "n" + i, "pref_weight_generator");

            if(n == -1) {
                // The first time a weight is read, every number gets an equal share of 100, about
                // 2.222 each, so the 45 defaults add up to 100.
                n = (float)100 / 45;

                PreferenceManager.setFloat(this, "n" + i, n, "pref_weight_generator");
            }

            list.add(new WeightVo(i, n, countArr[i - 1], WeightVo.ViewType.CONTENT));
        }

        // Sorts by count in descending order; Collections.sort is stable, so numbers with equal
        // counts stay in ascending number order.
        if(order != 0) {
            Collections.sort(list, new Comparator<WeightVo>() {
                @Override
                public int compare(WeightVo w1, WeightVo w2) {
                    if (w1.getCount() < w2.getCount()) {
                        return 1;
                    } else if (w1.getCount() > w2.getCount()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }

        list.add(new WeightVo(0,0,0, WeightVo.ViewType.COPYRIGHT));

        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setClickListeners() {
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the clover count is consulted; with no connection, neither clover
                // dialog opens.
                if(!isNetworkOk()) {
                    SplashActivity.showToast(WeightGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                if(SplashActivity.getCloverCount(WeightGeneratorActivity.this) > 0) {
                    showCloverDialog();
                } else {
                    showNoCloverDialog();
                }
            }
        });

        generateCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenerateCountDialog();
            }
        });

        rangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeightRangeDialog();
            }
        });

        autoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored flag, and setVars then reads it back to update the radio
                // button, so storage and UI cannot drift apart.
                boolean isAuto = PreferenceManager.getBoolean(WeightGeneratorActivity.this, "isAuto", "pref_weight_generator");

                PreferenceManager.setBoolean(WeightGeneratorActivity.this, "isAuto", !isAuto, "pref_weight_generator");

                setVars();
                setAdapterList();
            }
        });

        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 0 and 1 and stores the result; setVars updates the label and
                // setAdapterList re-sorts the rows.
                if(order == 0) {
                    order = 1;

                    PreferenceManager.setInt(WeightGeneratorActivity.this, "weightOrder", order, "pref_history");
                } else {
                    order = 0;

                    PreferenceManager.setInt(WeightGeneratorActivity.this, "weightOrder", order, "pref_history");
                }

                setVars();
                setAdapterList();
            }
        });
    }

    private void showBannerAdView() {
        try {
            // The shared adView may still be attached to another screen's LinearLayout, and a view
            // with a parent cannot be added again, so that parent is cleared first. Any failure is
            // only logged.
            if(adView != null &&
                    adView.getParent() != null &&
                    ((LinearLayout)adView.getParent()).getChildCount() > 0) {
                ((LinearLayout)adView.getParent()).removeAllViews();
            }

            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    private void showAnalysisDialog() {
        final AlertDialog analysisDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_analysis, null);

        ImageView backImageView = view.findViewById(R.id.dialog_analysis_back_image_view);

        TextView[] textViews = {
                view.findViewById(R.id.dialog_text_1_view),
                view.findViewById(R.id.dialog_text_2_view),
                view.findViewById(R.id.dialog_text_3_view),
                view.findViewById(R.id.dialog_text_4_view),
                view.findViewById(R.id.dialog_text_5_view),
                view.findViewById(R.id.dialog_text_6_view),
                view.findViewById(R.id.dialog_text_7_view),
                view.findViewById(R.id.dialog_text_8_view),
                view.findViewById(R.id.dialog_text_9_view),
                view.findViewById(R.id.dialog_text_10_view)
        };


        // Matched by index to textViews, so the first text opens the first activity, and so on;
        // both arrays must keep the same order and length of 10.
        final Class<?>[] activityClasses = new Class[] {
                AnalysisFrequencyNumberActivity.class,
                AnalysisNotAppearNumberActivity2.class,
                AnalysisOddEvenActivity.class,
                AnalysisContinueNumberActivity.class,
                AnalysisRepeatActivity.class,
                AnalysisPatternActivity.class,
                AnalysisTogetherActivity.class,
                AnalysisRegressionActivity.class,
                AnalysisGungSuActivity.class,
                AnalysisHotColdActivity.class
        };


        for (int i = 0; i < 10; ++i) {
            // A final copy of the loop index is captured so that each listener opens its own
            // activity class.
            final int index = i;

            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WeightGeneratorActivity.this, activityClasses[index]);
                    startActivity(intent);
                }
            });
        }

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analysisDialog.dismiss();
            }
        });

        analysisDialog.setView(view);
        analysisDialog.create();
        analysisDialog.show();
    }

    private void showRecommendDialog() {
        final AlertDialog recommendDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_weight_recommend, null);

        TextView firstTextView = view.findViewById(R.id.dialog_text_1_view);
        TextView secondTextView = view.findViewById(R.id.dialog_text_2_view);

        firstTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new weights are written to preferences first, and setAdapterList then
                // reloads every row from storage so the list shows them.
                setMyRecommendOption();
                setAdapterList();

                SplashActivity.showToast(WeightGeneratorActivity.this, "개발자 추천값을 적용하였습니다", Toast.LENGTH_SHORT);
                recommendDialog.dismiss();
            }
        });

        secondTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSakaiRecommendOption();
                setAdapterList();

                SplashActivity.showToast(WeightGeneratorActivity.this, "사카이 추천값을 적용하였습니다", Toast.LENGTH_SHORT);
                recommendDialog.dismiss();
            }
        });

        recommendDialog.setView(view);
        recommendDialog.create();
        recommendDialog.show();
    }

    /**
     * Builds weights that favor numbers drawn less often across every stored draw, from 1 to
     * recentNumber. For example, if the most frequent number appeared 150 times and number 7
     * appeared 130 times, number 7 gets 20 raw points; with a raw total of 900, its weight becomes
     * 20 / 900 * 100, about 2.22. The most frequent number gets 0.
     */
    private void setMyRecommendOption() {
        int[] arr = new int[45];
        int max = 0, sum = 0;

        for (int i = 1; i <= SplashActivity.recentNumber; ++i) {
            String[] elements = PreferenceManager.getString(this, "d" + i,"pref_all_info").split("/");

            // Fields 4 through 9 of each stored draw string are read as the six winning numbers,
            // each from 1 to 45.
            for(int j = 4; j < 10; ++j) {
                ++arr[Integer.valueOf(elements[j]) - 1];
            }
        }

        for (int i = 0; i < 45; ++i) {
            if(max < arr[i]) {
                max = arr[i];
            }
        }

        // Less frequent numbers get a larger weight
        for (int i = 0; i < 45; ++i) {
            arr[i] = max - arr[i];
            sum += arr[i];
        }

        for (int i = 1; i <= 45; ++i) {
            if(list.get(i - 1).getViewType() == WeightVo.ViewType.CONTENT) {
                // Dividing by the raw total makes the 45 stored weights add up to about 100.
                float n = (float)arr[i - 1] / sum * 100;

                PreferenceManager.setFloat(this, "n" + i, n, "pref_weight_generator");
            }
        }
    }

    /**
     * Looks at the last 26 draws, recentNumber - 25 through recentNumber, and gives a high weight
     * to numbers that appeared exactly three times and a low, equal weight to all other numbers.
     */
    private void setSakaiRecommendOption() {
        int[] arr = new int[45];
        int sameFreqCount = 0;
        int startDrwNo = SplashActivity.recentNumber - 25;
        int endDrwNo = SplashActivity.recentNumber;

        // 횟수 저장
        for (int i = startDrwNo; i <= endDrwNo; ++i) {
            String[] elements = PreferenceManager.getString(this, "d" + i,"pref_all_info").split("/");

            for (int j = 4; j < 10; ++j) {
                ++arr[Integer.valueOf(elements[j]) - 1];
            }
        }

        // 사카이 추천값 입력 -> 3회로 가정
        int standard = 3;

        for(int i = 0; i < 45; ++i) {
            if(arr[i] == standard) {
                ++sameFreqCount;
            }
        }

        // Each favored number gets 100 divided among the favored numbers, capped at 100 / 6. With
        // 8 favored numbers, maxN is 12.5 and minN is (100 - 100) / 37 = 0. With 4 favored
        // numbers, maxN is about 16.67 and minN is about 33.33 / 41, or 0.81.
        float maxN = Math.min(((float)100 / 6), (float)100 / sameFreqCount);
        float minN = (100 - maxN * sameFreqCount) / (45 - sameFreqCount);

        for (int i = 0; i < 45; ++i) {
            if(list.get(i).getViewType() == WeightVo.ViewType.CONTENT) {
                if(arr[i] == standard) {
                    PreferenceManager.setFloat(this, "n" + String.valueOf(i + 1), maxN, "pref_weight_generator");
                } else {
                    PreferenceManager.setFloat(this, "n" + String.valueOf(i + 1), minN, "pref_weight_generator");
                }
            }
        }
    }

    private boolean isNetworkOk() {
        return NetworkStatus.getConnectivityStatus(this) != NetworkStatus.TYPE_NOT_CONNECTED;
    }

    private void showCloverDialog() {
        final AlertDialog fiveCloverDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_use_clover, null);

        TextView cloverCountTextView = view.findViewById(R.id.dialog_clover_count_text_view);
        AppCompatButton okButton = view.findViewById(R.id.dialog_clover_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_clover_cancel_button);
        AppCompatButton adButton = view.findViewById(R.id.dialog_clover_ad_button);

        // Shows the current clover balance from SplashActivity; it is read once when the dialog
        // opens.
        cloverCountTextView.setText(SplashActivity.getCloverCount(this) + "개");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked again because it may have dropped while the dialog was
                // open.
                if(!isNetworkOk()) {
                    SplashActivity.showToast(WeightGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                if(canGenerate()) {
                    int[] sixNumbers = getSixNumbers();

                    Intent intent = new Intent(WeightGeneratorActivity.this, DrawingResultActivity.class);
                    // Both buttons send generateType 3 and a comma-separated string of numbers.
                    // Only this button adds adPass set to true; the ad button leaves it out.
                    intent.putExtra("generateType", 3);
                    intent.putExtra("sixNumbersStr", transStr(sixNumbers));
                    intent.putExtra("adPass", true);

                    startActivity(intent);

                    fiveCloverDialog.dismiss();
                } else {
                    SplashActivity.showToast(WeightGeneratorActivity.this, "수를 생성할 수 없는 조건입니다.", Toast.LENGTH_SHORT);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fiveCloverDialog.dismiss();
            }
        });

        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isNetworkOk()) {
                    SplashActivity.showToast(WeightGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                if(canGenerate()) {
                    int[] sixNumbers = getSixNumbers();

                    Intent intent = new Intent(WeightGeneratorActivity.this, DrawingResultActivity.class);
                    intent.putExtra("generateType", 3);
                    intent.putExtra("sixNumbersStr", transStr(sixNumbers));

                    startActivity(intent);

                    fiveCloverDialog.dismiss();
                } else {
                    SplashActivity.showToast(WeightGeneratorActivity.this, "수를 생성할 수 없는 조건입니다.", Toast.LENGTH_SHORT);
                }
            }
        });

        fiveCloverDialog.setView(view);
        fiveCloverDialog.create();
        fiveCloverDialog.show();
    }

    private void showNoCloverDialog() {
        final AlertDialog noCloverDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_no_clover, null);

        AppCompatButton okButton = view.findViewById(R.id.dialog_no_clover_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_no_clover_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToCloverIntent = new Intent(WeightGeneratorActivity.this, MyCloverActivity.class);
                startActivity(goToCloverIntent);

                noCloverDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noCloverDialog.dismiss();
            }
        });

        noCloverDialog.setView(view);
        noCloverDialog.create();
        noCloverDialog.show();
    }

    /**
     * A set needs six distinct numbers, and getSixNumbers redraws duplicates, so at least six
     * numbers must have a weight of 0.01 or more. The Sakai case with 8 favored numbers and 37
     * zero weights passes, because 8 is at least 6.
     */
    private boolean canGenerate() {
        int count = 0;

        for(int i = 0; i < list.size(); ++i) {
            WeightVo weightVo = list.get(i);

            if(weightVo.getViewType() == WeightVo.ViewType.CONTENT) {
                if(weightVo.getPercent() >= 0.01) {
                    ++count;
                }
            }
        }

        return (count >= 6) ? (true) : (false);
    }

    private int[] getSixNumbers() {
        // Same -1 default as setVars; the same count sizes the result array here and the output
        // string in transStr.
        int count = PreferenceManager.getInt(this, "generateCount", "pref_weight_generator");

        if(count == -1) {
            count = 5;
            PreferenceManager.setInt(this, "generateCount", count, "pref_weight_generator");
        }

        List<Pair<Integer, Float>> weightedItemList = new ArrayList<>();

        for(int i = 0; i < list.size(); ++i) {
            WeightVo weightVo = list.get(i);

            if(weightVo.getViewType() == WeightVo.ViewType.CONTENT) {
                weightedItemList.add(new Pair<>(weightVo.getDrwtNo(), weightVo.getPercent()));
            }
        }

        WeightedRandom wr = new WeightedRandom(weightedItemList);

        // Holds count sets of six, one after another; set i occupies slots i*6 to i*6+5. Slots
        // start at 0, which no drawn number can equal.
        int[] resultSet = new int[6 * count];

        for(int i = 0; i < count; ++i) {
            for(int j = 0; j < 6; ++j) {
                int random = wr.getRandom();
                int k;

                // Draw again if the number is already in this set
                for(k = 0; k < 6; ++k) {
                    if(resultSet[i * 6 + k] == random) {
                        // Decrementing j makes the outer loop redraw for the same slot, so the
                        // loop continues until six distinct numbers are found.
                        --j;
                        break;
                    }
                }

                // k reaches 6 only when the scan found no duplicate, so the number is stored only
                // in that case.
                if(k == 6) {
                    resultSet[i * 6 + j] = random;
                }
            }
        }

        sortSixNumbers(resultSet);

        return resultSet;
    }

    /**
     * Bubble sorts each six-slot block separately, so sets never mix. For example, the block
     * 12,3,40,7,1,25 becomes 1,3,7,12,25,40, while the next block is left to its own passes.
     */
    private void sortSixNumbers(int[] array) {
        int count = array.length / 6;

        for(int i = 0; i < count; ++i) {
            for(int j = 0; j < 5; ++j) {
                // After pass j the largest j+1 values of the block are already at its end, so each
                // pass compares one fewer pair.
                for(int k = 0; k < 5 - j; ++k) {
                    if(array[i * 6 + k] > array[i * 6 + k + 1]) {
                        int temp = array[i * 6 + k];
                        array[i * 6 + k] = array[i * 6 + k + 1];
                        array[i * 6 + k + 1] = temp;
                    }
                }
            }
        }
    }

    private String transStr(int[] array) {
        // The stored count is read again instead of using array.length, so the array must hold at
        // least 6 * count values; getSixNumbers sizes it with the same stored count. With count 2,
        // twelve numbers are joined with commas and no leading comma.
        int count = PreferenceManager.getInt(this, "generateCount", "pref_weight_generator");

        StringBuilder transStr = new StringBuilder();

        for(int i = 0; i < 6 * count; ++i) {
            if(i == 0) {
                transStr.append(array[i]);
            } else {
                transStr.append("," + array[i]);
            }
        }

        return transStr.toString();
    }

    private void showGenerateCountDialog() {
        final AlertDialog generateCountDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);

        final NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);
        Toolbar toolbar = view.findViewById(R.id.dialog_number_picker_toolbar);
        TextView textView = view.findViewById(R.id.dialog_number_picker_text_view);

        toolbar.setTitle("생성 번호수");
        textView.setText("개");

        // The picker allows 1 to 10 sets and starts at the stored count, which setVars has already
        // defaulted to 5.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(10);
        numberPicker.setValue(PreferenceManager.getInt(this, "generateCount", "pref_weight_generator"));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateCountDialog.dismiss();
                generateCountDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits any value typed into the picker's text field, so getValue
                // returns it.
                numberPicker.clearFocus();
                int setNum = numberPicker.getValue();

                PreferenceManager.setInt(WeightGeneratorActivity.this, "generateCount", setNum, "pref_weight_generator");

                // Only the count label needs refreshing; the count does not affect the list rows,
                // so setAdapterList is not called.
                setVars();
                generateCountDialog.dismiss();
                generateCountDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.performClick();
            }
        });

        generateCountDialog.setView(view);
        generateCountDialog.create();
        generateCountDialog.show();
    }

    private void showWeightRangeDialog() {
        AlertDialog weightRangeDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_weight_range, null);

        LinearLayout toolbarLayout = view.findViewById(R.id.dialog_weight_range_picker_toolbar_layout);
        final NumberPicker startNumberPicker = view.findViewById(R.id.dialog_weight_range_picker_start_number);
        final NumberPicker endNumberPicker = view.findViewById(R.id.dialog_weight_range_picker_end_number);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_weight_range_picker_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_weight_range_picker_ok_button);
        ImageView infoImageView = view.findViewById(R.id.dialog_weight_range_picker_info_image_view);

        startNumberPicker.setMinValue(1);
        // Both pickers are limited to draws 1 through recentNumber, the same range that calcCount
        // reads from storage.
        startNumberPicker.setMaxValue(SplashActivity.recentNumber);
        startNumberPicker.setValue(PreferenceManager.getInt(this, "weightStartDrwNo", "pref_history"));

        endNumberPicker.setMinValue(1);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber);
        endNumberPicker.setValue(PreferenceManager.getInt(this, "weightEndDrwNo", "pref_history"));

        // A final reference is needed so the anonymous listeners below can dismiss the dialog.
        final AlertDialog finalWeightRangeDialog = weightRangeDialog;
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalWeightRangeDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();

                // Rejecting a start greater than the end keeps calcCount's loop non-empty; the
                // dialog stays open so the user can correct it.
                if(startNumberPicker.getValue() > endNumberPicker.getValue()) {
                    SplashActivity.showToast(WeightGeneratorActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                } else {
                    PreferenceManager.setInt(WeightGeneratorActivity.this, "weightStartDrwNo", startNumberPicker.getValue(), "pref_history");
                    PreferenceManager.setInt(WeightGeneratorActivity.this, "weightEndDrwNo", endNumberPicker.getValue(), "pref_history");

                    // setVars reloads the new range from storage, and setAdapterList then recounts
                    // appearances for it.
                    setVars();
                    setAdapterList();

                    finalWeightRangeDialog.dismiss();
                }
            }
        });

        infoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupWindow popup = new PopupWindow(finalWeightRangeDialog.getContext());
                View layout = getLayoutInflater().inflate(R.layout.drawing_popup,finalWeightRangeDialog.getListView(), true);
                TextView textView = layout.findViewById(R.id.drawing_popup_text_view);

                // The popup explains that the counts are statistics only; indeed, getSixNumbers
                // uses only each row's percent and never its count.
                String str = "설정한 기간에 출현한 번호의 총합을 각 번호의 확률 옆에 표시합니다. 단순한 통계용이니 생성기 내부에서는 사용하지 않습니다.";

                textView.setText(str);
                textView.setTextSize(11);

                popup.setContentView(layout);
                // Set height and width
                popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);
                popup.setBackgroundDrawable(ContextCompat.getDrawable(WeightGeneratorActivity.this, R.drawable.info_rounder_background));
                popup.setElevation(10);

                ImageView img = layout.findViewById(R.id.drawing_info_cancel);

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });

                // The popup layout has not been laid out yet, so it is measured with no
                // constraints to get a usable width.
                layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Shifts the popup left so its right edge lines up with the toolbar's right edge.
                // For a 600 px popup and a 400 px toolbar, offset is -200; the extra -20 below
                // leaves the popup's right edge 20 px inside the toolbar.
                int offset = -1 * (layout.getMeasuredWidth() - toolbarLayout.getWidth());

                popup.showAsDropDown(toolbarLayout, offset - 20, -5);
            }
        });

        weightRangeDialog.setView(view);
        weightRangeDialog.create();
        weightRangeDialog.show();
    }

    private void calcCount() {
        // A new array starts at all zeros, so counts from a previous range never carry over.
        countArr = new int[45];

        for(int i = 0; i < countArr.length; ++i) {
            countArr[i] = 0;
        }

        // Counts every number in draws startDrwNo through endDrwNo inclusive; a range of 1 to 10
        // adds 60 counts in total, six per draw.
        for(int i = startDrwNo; i <= endDrwNo; ++i) {
            String[] elements = PreferenceManager.getString(this, "d" + i, "pref_all_info").split("/");

            for(int j = 4; j < 10; ++j) {
                ++countArr[Integer.valueOf(elements[j]) - 1];
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.weight_generator_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_weight_generator_analysis:
                showAnalysisDialog();
                break;
            case R.id.menu_weight_generator_recommend:
                showRecommendDialog();
                break;
            case R.id.menu_weight_generator_clover:
                Intent cloverIntent = new Intent(this, MyCloverActivity.class);
                startActivity(cloverIntent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // adView is static and outlives this screen, so it is detached from this layout here.
        if (adView != null && adView.getParent() == bannerLayout) {
            bannerLayout.removeView(adView);
        }
        super.onDestroy();
    }
}
