/*
 * Builds the screen where the user sets per-group number filters, then draws lottery sets of six
 * numbers from 1 to 45 that obey those filters and opens the result screen with them. Each group
 * key "a" to "f" in the "pref_filtering_generator" preferences holds a string "numbers/min/max",
 * such as "3,7,12/1/2", and "generateCount" holds how many sets to draw. setAdapterList rebuilds
 * the RecyclerView rows from those preferences; it runs at creation, on every resume and after a
 * reset. Generation runs getSizeArr, then setNumberFromGroup, then a random fill from the
 * unselected numbers, then a sort, once per set. The joined result is passed to
 * DrawingResultActivity.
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

import com.adapter.FilterGeneratorAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.NetworkStatus;
import com.manager.PreferenceManager;
import com.vo.FilterGeneratorVo;

import java.util.ArrayList;
import java.util.Random;

public class FilteringGeneratorActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private FilterGeneratorAdapter adapter;
    private ArrayList<FilterGeneratorVo> list;
    private AppCompatButton okButton;
    private LinearLayout bannerLayout;
    /**
     * One banner view shared across screens; it is detached from whatever parent holds it before
     * being added here, because a view can have only one parent.
     */
    public static AdView adView;

    /**
     * Holds the most recently created instance; onDestroy clears it only if it still points to
     * this one, so an older instance being destroyed cannot wipe a newer one.
     */
    public static FilteringGeneratorActivity _FilteringGeneratorActivity;
    /**
     * Built lazily on the first analysis menu tap and reused on later taps.
     */
    private AlertDialog analysisDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtering_generator);
        _FilteringGeneratorActivity = this;

        // Views must be found before the toolbar, list and listeners use them. configRecyclerView
        // also writes the default generate count, which the generation code relies on.
        initVars();
        setToolbar();
        configRecyclerView();
        setClickListeners();
        showBannerAdView();
    }

    private void initVars() {
        toolbar = findViewById(R.id.activity_filtering_generator_toolbar);
        recyclerView = findViewById(R.id.activity_filtering_generator_recycler_view);
        okButton = findViewById(R.id.activity_filtering_generator_ok_button);
        bannerLayout = findViewById(R.id.filtering_generator_banner_layout);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The list is filled before the adapter is built so the first layout already has all rows. The
     * seven layout ids are the row layouts for the row types that setAdapterList emits.
     */
    private void configRecyclerView() {
        setAdapterList();

        int fixOutTitleItem = R.layout.activity_filtering_generator_fix_out_title_item;
        int groupTitleItem = R.layout.activity_filtering_generator_group_title_item;
        int fixOutContentItem = R.layout.activity_filtering_generator_fix_out_content_item;
        int groupContentItem = R.layout.activity_filtering_generator_group_content_item;
        int copyRight = R.layout.drawing_result_copyright_item;
        int generateCountTitleItem = R.layout.activity_filtering_generator_generate_count_title_item;
        int generateCountContentItem = R.layout.activity_filtering_generator_generate_count_content_item;
        adapter = new FilterGeneratorAdapter(fixOutTitleItem, groupTitleItem, fixOutContentItem,
                                             groupContentItem, copyRight, generateCountTitleItem,
                                             generateCountContentItem, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public void setAdapterList() {

        // The existing list object is cleared rather than replaced, because the adapter was given
        // this same reference in configRecyclerView.
        if(list == null) {
            list = new ArrayList<>();
        }else {
            list.clear();
        }

        int generateCount = PreferenceManager.getInt(this, "generateCount", "pref_filtering_generator");
        // A stored value of -1 is treated as unset; it is replaced by 5 and persisted, so later
        // reads of "generateCount" in getSixNumbers and transStr see 5.
        if(generateCount == -1){
            PreferenceManager.setInt(this, "generateCount", 5, "pref_filtering_generator");
            generateCount = 5;
        }

        // 생성 횟수 제목
        list.add(new FilterGeneratorVo(null, FilterGeneratorVo.ViewType.GC_TITLE, null, 0, 0, 0));

        // 생성 횟수 내용
        list.add(new FilterGeneratorVo(null, FilterGeneratorVo.ViewType.GC_CONTENT, null, 0, 0,
                generateCount));

        // 그룹 제목
        list.add(new FilterGeneratorVo(null, FilterGeneratorVo.ViewType.G_TITLE, null, 0, 0, 0));

        // 그룹 내용
        addGroupVoList("a", "A군");
        addGroupVoList("b", "B군");
        addGroupVoList("c", "C군");
        addGroupVoList("d", "D군");
        addGroupVoList("e", "E군");
        addGroupVoList("f", "F군");

        // 카피라이트
        list.add(new FilterGeneratorVo(null, FilterGeneratorVo.ViewType.COPY_RIGHT, null, 0, 0, 0));

        // On the call from configRecyclerView the adapter does not exist yet, so the notification
        // is skipped there.
        if(adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Parses one group's stored "numbers/min/max" string into a content row. An empty string gives
     * a row with no numbers and zero bounds.
     */
    private void addGroupVoList(String key, String title) {
        String pref = PreferenceManager.getString(this, key, "pref_filtering_generator");
        if(pref.isEmpty()) {
            list.add(new FilterGeneratorVo(null, FilterGeneratorVo.ViewType.G_CONTENT, title,
                    0, 0, 0));
        }else {
            String[] t = pref.split("/");
            String[] split = t[0].split(",");
            // A string that starts with "/" has no numbers. It is reset to empty so every other
            // reader treats the group as unset.
            if (split[0].isEmpty()) {
                PreferenceManager.setString(this, key, "", "pref_filtering_generator");
                list.add(new FilterGeneratorVo(null, FilterGeneratorVo.ViewType.G_CONTENT, title,
                        0, 0, 0));
                return;
            }
            // The second segment is the group's minimum appearance count. A string with numbers
            // but no "/" would fail to parse here.
            String t2 = pref.split("/")[1];
            int appearCountStart = Integer.valueOf(t2);
            String str = pref;
            // With only "numbers/min" stored, the maximum is set equal to the minimum and saved.
            // For example, "3,7,12/2" becomes "3,7,12/2/2", so later readers of index 2 find a
            // value.
            if (pref.split("/").length <= 2) {
                str += "/" + appearCountStart;
                PreferenceManager.setString(this, key, str, "pref_filtering_generator");
            }
            int appearCountEnd = Integer.valueOf(str.split("/")[2]);
            // Each comma-separated entry becomes one int; a non-numeric entry throws
            // NumberFormatException.
            int[] data = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                data[i] = Integer.valueOf(split[i]);
            }

            list.add(new FilterGeneratorVo(data, FilterGeneratorVo.ViewType.G_CONTENT, title,
                    appearCountStart, appearCountEnd, 0));
        }
    }

    private void setClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both paths below need a connection, so it is checked first. The generation
                // conditions are checked only later, inside the clover dialog.
                if(!isNetworkOk()) {
                    SplashActivity.showToast(FilteringGeneratorActivity.this,
                            "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                int cloverCount = SplashActivity.getCloverCount(FilteringGeneratorActivity.this);
                if(cloverCount > 0) {
                    showCloverDialog();
                }else {
                    showNoCloverDialog();
                }
            }
        });
    }

    /**
     * True when the upper bounds across groups plus the numbers in no group can supply six picks.
     * Example: group A has 5 numbers with max 2 and group B has 40 numbers with max 3, so the
     * bounds sum to 5 and 45 - 45 = 0 are unselected; 5 < 6, so it is false.
     */
    private boolean canGenerate() {

        // 해당 필터의 출현횟수 상한선의 총합
        int totalAppearEndNumberCount = getTotalAppearEndNumberCount();

        // 선택하지 않은 번호의 개수
        int totalUnSelectNumberCount = (45 - getTotalSelectNumberCount());
        int sum = totalAppearEndNumberCount + totalUnSelectNumberCount;

        return sum >= 6;
    }

    /**
     * 상한 선의 총 합
     */
    private int getTotalAppearEndNumberCount(){
        // Groups with an empty preference contribute 0.
        String[] arr = { "a", "b", "c", "d", "e", "f"};
        int sum = 0;
        for(int i = 0; i < 6; i++) sum += getAppearEndNumberCount(arr[i]);
        return sum;
    }

    /**
     * 선택한 번호 개수의 총 합
     */
    private int getTotalSelectNumberCount() {
        // Counts with getSelectNumberCount for each of the six group keys.
        String[] arr = { "a", "b", "c", "d", "e", "f"};
        int sum = 0;
        for(int i = 0; i < 6; i++) sum += getSelectNumberCount(arr[i]);
        return sum;
    }

    /**
     * Reads the minimum from segment 1 of "numbers/min/max", or 0 for an unset group.
     */
    private int getAppearStartNumberCount(String key) {
        String pref = PreferenceManager.getString(this, key, "pref_filtering_generator");
        if(pref.isEmpty()) return 0;

        return Integer.valueOf(pref.split("/")[1]);
    }

    /**
     * Reads segment 2, which addGroupVoList fills in when it is absent; an unset group gives 0.
     */
    private int getAppearEndNumberCount(String key) {
        String pref = PreferenceManager.getString(this, key, "pref_filtering_generator");
        if(pref.isEmpty()) return 0;

        return Integer.valueOf(pref.split("/")[2]);
    }

    /**
     * Splitting the whole string on "," still counts correctly, because the "/min/max" suffix has
     * no comma and stays attached to the last number. For example, "3,7,12/1/2" gives
     * ["3","7","12/1/2"], which is 3.
     */
    private int getSelectNumberCount(String key) {
        String pref = PreferenceManager.getString(this, key, "pref_filtering_generator");
        if(pref.isEmpty()) return 0;

        String[] split = pref.split(",");
        return split.length;
    }

    /**
     * 생성 횟수 만큼의 번호를 하나의 배열로 반환한다.
     */
    private int[] getSixNumbers() {
        // setAdapterList has already stored a default here. transStr reads the same key, so the
        // two stay consistent only if the value does not change between the calls.
        int count = PreferenceManager.getInt(this, "generateCount", "pref_filtering_generator");
        int[] result = new int[count * 6];
        for(int i = 0; i < count; i++) {
            int[] sixNumber = getSixNumber();
            // Sets are laid end to end, so set i takes indices i*6 to i*6+5; the second set fills
            // 6 to 11.
            for(int j = 0; j < 6; j++) result[i * 6 + j] = sixNumber[j];
        }

        return result;
    }

    /**
     * 사용자가 설정한 내용으로 6개의 번호를 얻는다.
     */
    private int[] getSixNumber() {
        // The array starts as all zeros, and since drawn numbers are 1 to 45, a zero marks an
        // empty slot for getFillCount.
        int[] result = new int[6];

        // 각 그룹에서 추첨되어야 하는 번호의 개수를 얻는다.
        int[] sizeArr = getSizeArr();

        // 해당 인덱스에 대해 번호를 얻어온다.
        setNumberFromGroup("a", result, sizeArr[0]);
        // Each call appends after the slots already filled, so group picks take the leading slots
        // in order A to F.
        setNumberFromGroup("b", result, sizeArr[1]);
        setNumberFromGroup("c", result, sizeArr[2]);
        setNumberFromGroup("d", result, sizeArr[3]);
        setNumberFromGroup("e", result, sizeArr[4]);
        setNumberFromGroup("f", result, sizeArr[5]);

        // 선택하지 않은 번호를 얻어온다.
        int[] totalUnSelectNumbers = getTotalUnSelectNumber();

        // 그룹 필터만으로 6개의 번호가 생성되지 않은 경우
        int fillCount = getFillCount(result);
        // Remaining slots are filled from the numbers in no group. A candidate already in slots 0
        // to i-1 causes i to be decremented, so the same slot is retried.
        for(int i = fillCount; i < 6; i++) {
            // A fresh Random is created per draw. The pool must be non-empty, or nextInt throws.
            int rand = new Random().nextInt(totalUnSelectNumbers.length);
            int candidate = totalUnSelectNumbers[rand];
            boolean canAdd = true;
            for(int j = 0; j < i; j++) {
                if(candidate == result[j]) {
                    --i;
                    canAdd = false;
                    break;
                }
            }

            if(canAdd) result[i] = candidate;
        }

        // Sorting happens only after all six slots are filled, because getFillCount depends on
        // filled slots staying at the front.
        orderNumber(result);

        return result;
    }

    /**
     * 번호 오름차순 정렬
     */
    private void orderNumber(int []arr) {
        // In-place bubble sort; after pass i, the largest i+1 values sit at the end.
        for(int i = 0; i < arr.length - 1; i++) {
            for(int j = 0; j < arr.length - 1 - i; j++) {
                if(arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
    }

    /**
     * 해당 인덱스에 설정된 번호중 count개수 중 랜덤한 번호를 얻는다.
     */
    private void setNumberFromGroup(String key, int[] result, int count) {
        // Draws count distinct numbers from one group and writes them into the first free slots of
        // result.
        String pref = PreferenceManager.getString(this, key, "pref_filtering_generator");
        if(pref.isEmpty()) return;
        // Skipping zero counts also avoids calling nextInt on a group that has no numbers.
        if(count == 0) return;

        int selectNumberCount = getSelectNumberCount(key);
        int[] randomSelect = new int[count];
        // -1 can never equal a real index, so the unfilled slots do not block any draw.
        for(int i = 0; i < count; i++) randomSelect[i] = -1;
        int randomIndex;
        int selectIndex = 0;
        // Rejection sampling of distinct indices. It only ends if count is at most the group's
        // number count; otherwise every index gets rejected forever.
        do {
            randomIndex = new Random().nextInt(selectNumberCount);
            boolean canAdd = true;
            for(int i = 0; i < count; i++) {
                if(randomIndex == randomSelect[i]) {
                    canAdd = false;
                    break;
                }
            }

            if(canAdd) randomSelect[selectIndex++] = randomIndex;
        }while (selectIndex != count);

        // The start slot is found once, before writing, so the loop writes to fillIndex,
        // fillIndex+1 and so on.
        int fillIndex = getFillCount(result);
        for(int i = 0; i < count; i++) {
            String str = pref.split("/")[0];
            String[] split = str.split(",");
            int ind = randomSelect[i];
            int num = Integer.valueOf(split[ind]);
            result[fillIndex + i] = num;
        }

    }

    /**
     * 사용자가 선택한 번호를 제외한 모든 번호를 얻는다.
     */
    private int[] getTotalUnSelectNumber() {
        // Gathers every number chosen in any group; duplicates across groups just mark the same
        // flag twice.
        ArrayList<Integer> totalNumber = new ArrayList<>();
        totalNumber.addAll(getSelectNumber("a"));
        totalNumber.addAll(getSelectNumber("b"));
        totalNumber.addAll(getSelectNumber("c"));
        totalNumber.addAll(getSelectNumber("d"));
        totalNumber.addAll(getSelectNumber("e"));
        totalNumber.addAll(getSelectNumber("f"));

        ArrayList<Integer> result = new ArrayList<>();
        // Index number-1 maps 1 to 45 onto 0 to 44; a stored number outside that range throws
        // ArrayIndexOutOfBoundsException.
        boolean[] arr = new boolean[45];
        for(int number : totalNumber) {
            int ind = number - 1;
            arr[ind] = true;
        }

        // Unmarked positions are collected in ascending order. With 5 selected numbers this yields
        // 40 values.
        for(int i = 0; i < 45; i++) {
            if(!arr[i]) {
                result.add(i + 1);
            }
        }

        int[] res = new int[result.size()];
        for(int i = 0; i < res.length; i++) {
            res[i] = result.get(i);
        }

        return res;
    }

    /**
     * 사용자가 선택한 번호를 반환한다.
     */
    private ArrayList<Integer> getSelectNumber(String key) {
        // Returns the group's numbers in stored order, or an empty list for an unset group.
        String pref = PreferenceManager.getString(this, key, "pref_filtering_generator");
        if(pref.isEmpty()) return new ArrayList<>();

        String str = pref.split("/")[0];
        String[] split = str.split(",");

        ArrayList<Integer> result = new ArrayList<>();
        for(String num : split) {
            int n = Integer.valueOf(num);
            result.add(n);
        }

        return result;
    }

    /**
     * Returns the index of the first zero, or the array length when none is zero. For example,
     * [4,9,0,0,0,0] gives 2.
     */
    private int getFillCount(int[] arr) {
        int count = arr.length;
        for(int i = 0; i < arr.length; i++) {
            if(arr[i] == 0) {
                count = i;
                break;
            }
        }

        return count;
    }

    /**
     * 0~5의 랜덤한 순서를 만든다.
     */
    private int[] getRandomSixIndex() {
        // Rejection loop that builds a permutation of 0 to 5; a repeated draw decrements i and
        // retries.
        ArrayList<Integer> list = new ArrayList<>();
        for(int i = 0; i < 6; i++) {
            int rand = new Random().nextInt(6);
            if(list.contains(rand)) {
                --i;
            }else {
                list.add(rand);
            }
        }

        int[] result = new int[list.size()];
        for(int i = 0; i < result.length; i++) result[i] = list.get(i);
        return result;
    }

    /**
     * Decides how many numbers each group contributes to one set. It starts from each group's
     * minimum and then adds a random amount to a random group without passing that group's
     * maximum.
     */
    private int[] getSizeArr() {
        int[] result = new int[] {0, 0, 0, 0, 0, 0};

        String[] fArr = {"a", "b", "c", "d", "e", "f"};

        // The minimums are always honoured, before any random extra is added.
        for(int i = 0; i < 6; i++) {
            int start = getAppearStartNumberCount(fArr[i]);
            result[i] = start;
        }

        int appearEndNumberCount = getTotalAppearEndNumberCount();
        boolean canGenerate = true;
        int sum = getSum(result);
        int sub = 6 - sum;
        // The flag turns false only when the numbers in no group cannot cover the slots left after
        // the minimums.
        if((45 - getTotalSelectNumberCount()) < sub) canGenerate = false;

        // 그룹 필터에서 추출한 개수 중 임의의 그룹을 선정
        do {
            // With canGenerate true, the loop condition is false after the first pass, so exactly
            // one randomly chosen group gets one random increase. Example: A has min 1, max 3 and
            // 5 numbers, and the others are empty. If A is picked, max = 3, rand is 0 to 2, val =
            // min(rand, 5, 4), and A ends at 1 to 3. An empty group gets max = 1 and rand = 0.
            int index = new Random().nextInt(6);
            String key = fArr[index];
            int total = getAppearEndNumberCount(key);
            // rand stays below max, so result[index] + rand is at most the group's maximum.
            int max = total - result[index] + 1;
            int rand = new Random().nextInt(max);
            int selectNumber = 6 - getSum(result);
            int val = Math.min(rand, selectNumber);
            int selectNumberCount = getSelectNumberCount(key);
            // This cap keeps setNumberFromGroup from asking for more distinct numbers than the
            // group holds; a negative result is clamped to 0.
            val = Math.min(val, selectNumberCount - result[index]);
            if(val < 0) val = 0;
            result[index] += val;

        }while (Math.min(appearEndNumberCount, 6) != getSum(result) && !canGenerate);

        return result;
    }

    private int getSum(int[] arr) {
        int s = 0;
        for(int i = 0; i < arr.length; i++) s += arr[i];
        return s;
    }

    /**
     * Joins the first generateCount*6 values with commas into the string sent to the result
     * screen, for example "3,8,15,22,31,40,...".
     */
    private String transStr(int[] arr) {
        int count = PreferenceManager.getInt(this, "generateCount", "pref_filtering_generator");
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < count * 6; i++) {
            if(i == 0) {
                stringBuilder.append(arr[i]);
            }else {
                stringBuilder.append("," + arr[i]);
            }
        }

        return stringBuilder.toString();
    }

    private void showBannerAdView() {
        try {
            // The shared view may still sit in another screen's layout. All children of that
            // parent are removed, and the parent is assumed to be a LinearLayout.
            if (adView != null && adView.getParent() != null) {
                if (((LinearLayout) adView.getParent()).getChildCount() > 0)
                    ((LinearLayout) adView.getParent()).removeAllViews();
            }

            bannerLayout.addView(adView);
        }catch (Exception e) {
            // Any exception here, including adding a null adView, is only logged, and the screen
            // continues without a banner.
            Log.d("Test", "1516123: " + e);
        }
    }

    /**
     * Shows the clover count and offers two ways to generate. Both re-check the network and
     * canGenerate, then build the sets and open the result screen.
     */
    private void showCloverDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_use_clover, null);

        TextView cloverCountText = v.findViewById(R.id.dialog_clover_count_text_view);
        AppCompatButton yesButton = v.findViewById(R.id.dialog_clover_ok_button);
        AppCompatButton noButton = v.findViewById(R.id.dialog_clover_cancel_button);
        AppCompatButton adButton = v.findViewById(R.id.dialog_clover_ad_button);

        cloverCountText.setText(SplashActivity.getCloverCount(this)+"개");

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isNetworkOk()) {
                    SplashActivity.showToast(FilteringGeneratorActivity.this,
                            "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // Infeasible filters are rejected here, before generation runs.
                if(!canGenerate()) {
                    SplashActivity.showToast(FilteringGeneratorActivity.this, "수를 생성할 수 없는 조건입니다.", Toast.LENGTH_SHORT);
                    return;
                }

                int[] sixNumbers = getSixNumbers();
                Intent intent = new Intent(FilteringGeneratorActivity.this,
                        DrawingResultActivity.class);
                // generateType 2 and sixNumbersStr are read by DrawingResultActivity; the string
                // holds generateCount sets of six numbers.
                intent.putExtra("generateType", 2);
                String sixNumbersStr = transStr(sixNumbers);
                intent.putExtra("sixNumbersStr", sixNumbersStr);
                // Only this path sends adPass; the ad button path below leaves it out.
                intent.putExtra("adPass", true);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Same generation flow as the yes button, but without the adPass extra.
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isNetworkOk()) {
                    SplashActivity.showToast(FilteringGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                if(!canGenerate()) {
                    SplashActivity.showToast(FilteringGeneratorActivity.this, "수를 생성할 수 없는 조건입니다.", Toast.LENGTH_SHORT);
                    return;
                }

                int[] sixNumbers = getSixNumbers();
                Intent intent = new Intent(FilteringGeneratorActivity.this, DrawingResultActivity.class);
                intent.putExtra("generateType", 2);
                String sixNumbersStr = transStr(sixNumbers);
                intent.putExtra("sixNumbersStr", sixNumbersStr);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

        // The view is attached before show so the custom layout replaces the default dialog
        // content.
        alertDialog.setView(v);
        alertDialog.create();
        alertDialog.show();

    }

    /**
     * Shown when the user has no clovers; it offers to open the clover screen or to close.
     */
    private void showNoCloverDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_no_clover, null);

        AppCompatButton yesButton = v.findViewById(R.id.dialog_no_clover_ok_button);
        AppCompatButton noButton = v.findViewById(R.id.dialog_no_clover_cancel_button);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FilteringGeneratorActivity.this, MyCloverActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(v);
        alertDialog.create();
        alertDialog.show();
    }

    private boolean isNetworkOk() {
        int status = NetworkStatus.getConnectivityStatus(this);

        // Only the not-connected status blocks generation; any other status counts as connected.
        boolean canGenerate = true;

        // 3: 네트워크 연결 없음
        if(status == NetworkStatus.TYPE_NOT_CONNECTED) {
            canGenerate = false;
        }

        return canGenerate;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filtering_generator_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each case also falls through to the super call after its break.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_filtering_generator_analysis:
                // The dialog is built once and then only shown on later taps.
                createAnalysisDialog();
                analysisDialog.show();
                break;

            case R.id.menu_filtering_generator_clover:
                Intent intent = new Intent(FilteringGeneratorActivity.this, MyCloverActivity.class);
                startActivity(intent);
                break;

            case R.id.menu_filtering_generator_refresh:
                showRefreshDialog();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the analysis menu dialog, in which each of ten text rows opens one analysis screen;
     * showing it is left to the caller.
     */
    private void createAnalysisDialog() {
        if(analysisDialog != null) return;
        analysisDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_analysis, null);

        ImageView backImageView = view.findViewById(R.id.dialog_analysis_back_image_view);

        TextView text1 = view.findViewById(R.id.dialog_text_1_view);
        TextView text2 = view.findViewById(R.id.dialog_text_2_view);
        TextView text3 = view.findViewById(R.id.dialog_text_3_view);
        TextView text4 = view.findViewById(R.id.dialog_text_4_view);
        TextView text5 = view.findViewById(R.id.dialog_text_5_view);
        TextView text6 = view.findViewById(R.id.dialog_text_6_view);
        TextView text7 = view.findViewById(R.id.dialog_text_7_view);
        TextView text8 = view.findViewById(R.id.dialog_text_8_view);
        TextView text9 = view.findViewById(R.id.dialog_text_9_view);
        TextView text10 = view.findViewById(R.id.dialog_text_10_view);

        TextView[] textViews = {text1, text2, text3, text4, text5, text6, text7, text8, text9, text10};

        // Order must match textViews: the row at position i opens activities[i].
        Class[] activities = {AnalysisFrequencyNumberActivity.class,
                              AnalysisNotAppearNumberActivity2.class,
                              AnalysisOddEvenActivity.class,
                              AnalysisContinueNumberActivity.class,
                              AnalysisRepeatActivity.class,
                              AnalysisPatternActivity.class,
                              AnalysisTogetherActivity.class,
                              AnalysisRegressionActivity.class,
                              AnalysisGungSuActivity.class,
                              AnalysisHotColdActivity.class};
        for(int i = 0; i < 10; i++) {
            // A final copy of the loop index is captured so each listener keeps its own position.
            final int index = i;
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FilteringGeneratorActivity.this, activities[index]);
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
    }

    /**
     * 필터 초기화 확인 다이얼로그
     */
    private void showRefreshDialog() {
        // Confirms and then resets all six group filters.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_text_ok_no, null);

        Toolbar toolbar = v.findViewById(R.id.dialog_toolbar);
        TextView textView = v.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = v.findViewById(R.id.dialog_ok_button);
        AppCompatButton noButton = v.findViewById(R.id.dialog_cancel_button);

        toolbar.setTitle("필터 초기화");
        textView.setText("필터 설정값을 초기화 하시겠습니까?");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the group strings are cleared; "generateCount" keeps its value.
                String[] key = new String[]{"a", "b", "c", "d", "e", "f"};
                for(int i = 0; i < 6; i++) {
                    PreferenceManager.setString(FilteringGeneratorActivity.this, key[i], "",
                            "pref_filtering_generator");
                }
                // Rebuilding from the now-empty preferences refreshes the rows through
                // notifyDataSetChanged.
                setAdapterList();
                SplashActivity.showToast(FilteringGeneratorActivity.this, "필터 설정을 초기화 하였습니다.",
                        Toast.LENGTH_SHORT);

                alertDialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(v);
        alertDialog.create();
        alertDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from preferences on every return to the screen, so stored values changed since
        // the last load are shown.
        setAdapterList();
    }

    @Override
    protected void onDestroy() {
        // Detaches the shared banner so another screen can attach it.
        if(adView != null && adView.getParent() != null) {
            if(((LinearLayout)adView.getParent()).getChildCount() > 0) ((LinearLayout)adView.getParent()).removeAllViews();
        }
        // Clears the static reference only when it still refers to this instance.
        if(_FilteringGeneratorActivity == this) _FilteringGeneratorActivity = null;
        super.onDestroy();
    }
}
