/*
 * Android screen that shows the saved number-generation conditions as a scrolling list and, on
 * confirmation, hands them to DrawingResultActivity. Every condition lives in the
 * "pref_condition_generator" preferences; setAdapterList reads them into a flat list of
 * ConditionGeneratorVo rows, a title row followed by its content row per section, and runs again
 * on each onResume, so the list mirrors what is stored. The OK button checks connectivity and
 * SplashActivity's clover count, then opens either a clover dialog that leads to
 * launchDrawingResultActivity, which rereads the same preferences into intent extras, or a dialog
 * pointing to MyCloverActivity. The toolbar menu opens dialogs, built lazily and cached, for the
 * analysis screens and for writing a fixed set of recommended values. A static AdView banner is
 * moved into this screen's layout on create and resume, and detached on destroy.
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

import com.adapter.ConditionGeneratorAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.NetworkStatus;
import com.manager.PreferenceManager;
import com.vo.ConditionGeneratorVo;

import java.util.ArrayList;

/**
 * Extends AppCompatActivity so the layout's Toolbar can serve as the support action bar and the
 * androidx AlertDialog can be used for every dialog below.
 */
public class ConditionGeneratorActivity extends AppCompatActivity{
    /**
     * Banner held in a static field rather than owned by this screen; nothing in this class
     * assigns it. A View can have only one parent, so showBannerAdView and onDestroy detach it
     * from whatever layout holds it before and after use here.
     */
    public static AdView adView;
    /**
     * Static reference to the most recently created instance: set in onCreate and cleared in
     * onDestroy only while it still points at that instance, so a newer instance created before
     * the old one is destroyed keeps its own reference.
     */
    public static ConditionGeneratorActivity _ConditionGeneratorActivity;

    private RecyclerView recyclerView;
    /**
     * Null until the first configRecyclerView call; setAdapterList uses that null to skip
     * notifyDataSetChanged during the very first build. configRecyclerView replaces it with a new
     * adapter every time it runs.
     */
    private ConditionGeneratorAdapter adapter;

    // 고정수, 제외수, 번호 생성 개수 등
    private ArrayList<ConditionGeneratorVo> list;

    // 번호 생성 조건
    private int continueRange;
    /**
     * These range fields and continueRange are written only by launchDrawingResultActivity, each
     * range as a two-element {start, end} array read from preferences; setAdapterList works with
     * locals of the same names instead.
     */
    private int[] sumRange;
    private int[] endSumRange;
    private int[] acRange;

    /**
     * Filled the same way as the ranges above, at launch time, as {start, end} pairs from the
     * neighbor and prime preference keys.
     */
    private int[] neighborRange;
    private int[] primeRange;
    private int neighborOffset;

    // 알림, 분석, 적용 다이얼로그
    private AlertDialog infoDialog;
    /**
     * Built on first use and kept, so later menu taps reuse the same dialog instance; infoDialog
     * follows the same create-once pattern.
     */
    private AlertDialog analysisDialog;
    private AlertDialog recommendDialog;

    // 전체 레이아웃
    private LinearLayout bannerLayout;
    private Toolbar toolbar;
    private AppCompatButton okButton;


    /**
     * Order matters here: initVars must find the views before setToolbar, configRecyclerView,
     * setClickListeners and showBannerAdView touch them. The list built here is rebuilt once more
     * by onResume, which runs right after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_generator);

        _ConditionGeneratorActivity = this;

        initVars();
        setToolbar();
        configRecyclerView();
        setClickListeners();

        showBannerAdView();
    }

    /**
     * Only looks up views from activity_condition_generator; findViewById returns null for an id
     * missing from that layout, which would surface as a crash in the later setup calls.
     */
    private void initVars(){
        toolbar = findViewById(R.id.activity_condition_generator_toolbar);
        recyclerView = findViewById(R.id.activity_condition_generator_recycler_view);

        okButton = findViewById(R.id.activity_condition_generator_ok_button);

        bannerLayout = findViewById(R.id.condition_generator_banner_layout);
    }

    /**
     * Uses the layout's toolbar as the action bar and shows the up arrow; a tap on it arrives in
     * onOptionsItemSelected as android.R.id.home, which finishes the activity. getSupportActionBar
     * is non-null only after setSupportActionBar, so these calls cannot be reordered.
     */
    private void setToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    // 어댑터 설정 후 연결
    private void configRecyclerView(){
        // Fills list first so the adapter is created with rows already present; on a rerun after
        // the recommend dialog, this refills the same list and notifies the previous adapter just
        // before it is replaced.
        setAdapterList();

        adapter = new ConditionGeneratorAdapter(
                R.layout.activity_condition_generator_fix_out_title_item,
                R.layout.activity_condition_generator_fix_out_content_item,
                R.layout.drawing_result_copyright_item,
                R.layout.activity_condition_generator_continue_title_item,
                R.layout.activity_condition_generator_continue_content_item,
                R.layout.activity_condition_generator_sum_title_item,
                R.layout.activity_condition_generator_sum_content_item,
                R.layout.activity_condition_generator_end_sum_title_item,
                R.layout.activity_condition_generator_end_sum_content_item,
                R.layout.activity_condition_generator_ac_title_item,
                R.layout.activity_condition_generator_ac_content_item,
                R.layout.activity_thick_divider_layout,
                R.layout.activity_condition_generator_generate_count_title_item,
                R.layout.activity_condition_generator_generate_count_content_item,
                R.layout.activity_condition_generator_odd_even_title_item,
                R.layout.activity_condition_generator_odd_even_content_item,
                R.layout.activity_condition_generator_gung_su_title_item,
                R.layout.activity_condition_generator_gung_su_content_item,
                R.layout.activity_condition_generator_high_low_title_item,
                R.layout.activity_condition_generator_high_low_content_item,
                R.layout.activity_condition_generator_prev_exception_title_item,
                R.layout.activity_condition_generator_prev_exception_content_item,
                R.layout.activity_condition_generator_foreigner_title_item,
                R.layout.activity_condition_generator_foreigner_content_item,
                R.layout.activity_condition_generator_neighbor_title_item,
                R.layout.activity_condition_generator_neighbor_content_item,
                R.layout.activity_condition_generator_prime_number_title_item,
                R.layout.activity_condition_generator_prime_number_content_item,
                list,
                this);
        // A new adapter and layout manager are set on every call, so a repeat call drops the old
        // adapter instance and anything it held.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Rebuilds the whole row list from stored preferences, reusing the same ArrayList object.
     * Every row uses the same 15-argument ConditionGeneratorVo constructor; judging by how the
     * rows below fill it, the slots are fix/out numbers, continueRange, sum range, end-sum range,
     * ac range, generateCount, odd-count string, gungSu array, low-count string, prev-exception
     * flag, foreigner flag, neighbor range, neighbor offset, prime range and finally the ViewType.
     * Title rows pass only their ViewType.
     */
    public void setAdapterList(){
        // Created on the first call only; later calls clear it instead, so the object handed to
        // the adapter stays the same.
        if(list==null){
            list = new ArrayList<>();
        }else{
            list.clear();
        }


        // 고정수 타이틀
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.F_TITLE));

        // 고정수 컨텐츠
        String fixString = PreferenceManager.getString(this, "fixNumbers", "pref_condition_generator");
        // fixNumbers is stored as comma-separated integers, and a non-numeric piece makes
        // Integer.valueOf throw NumberFormatException. An empty string still produces one content
        // row with an empty array, so the section always appears under its title.
        if(!fixString.isEmpty()){
            String[] fixStringArr = fixString.split(",");
            int[] fixNumberArr = new int[fixStringArr.length];
            for (int i=0; i<fixStringArr.length; i++){
                fixNumberArr[i] = Integer.valueOf(fixStringArr[i]);
            }

            // Chunks the numbers into rows of ten; length/10 is integer division, so for 23
            // numbers repeatCount is 2, giving rows for indices 0–9 and 10–19.
            int repeatCount = (int) (Math.floor(fixNumberArr.length/10));
            for(int i=0; i<repeatCount; i++){
                // Copies the ten consecutive numbers starting at 10*i into a fresh array, one
                // F_CONTENT row per chunk.
                int[] splitArr = new int[]{fixNumberArr[10*i],fixNumberArr[10*i+1],
                        fixNumberArr[10*i+2],fixNumberArr[10*i+3],fixNumberArr[10*i+4],
                fixNumberArr[10*i+5],fixNumberArr[10*i+6],fixNumberArr[10*i+7],fixNumberArr[10*i+8],fixNumberArr[10*i+9]};
                list.add(new ConditionGeneratorVo(splitArr, 0,
                        null, null,
                        null,0,
                        null, null,
                        null,false,false,
                        null, 0, null,
                        ConditionGeneratorVo.ViewType.F_CONTENT));
            }

            // The remainder forms a final, shorter row: for 23 numbers restNum is 3 and indices
            // 20–22 are copied. For an exact multiple of ten restNum is 0 and no extra row is
            // added, so 20 numbers give exactly two rows.
            int restNum = fixNumberArr.length%10;
            int[] splitArr = new int[restNum];
            for(int i=0; i<restNum; i++){
                splitArr[i] = fixNumberArr[repeatCount*10+i];
            }
            if(restNum!=0){
                list.add(new ConditionGeneratorVo(splitArr, 0,
                        null, null,
                        null,0,
                        null, null,
                        null,false, false,
                        null, 0, null, ConditionGeneratorVo.ViewType.F_CONTENT));
            }

        }else{
            // No stored fixed numbers: a single empty row keeps the section rendered.
            list.add(new ConditionGeneratorVo(new int[]{}, 0,
                    null, null,
                    null,0,
                    null, null,
                    null,false, false,
                    null,0, null, ConditionGeneratorVo.ViewType.F_CONTENT));
        }


        // 제외수 타이틀
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.O_TITLE));

        // 제외수 컨텐츠
        String outString = PreferenceManager.getString(this, "outNumbers", "pref_condition_generator");
        // Same parsing and ten-per-row chunking as the fixed numbers, reading outNumbers and
        // emitting O_CONTENT rows.
        if(!outString.isEmpty()){
            String[] outStringArr = outString.split(",");
            int[] outNumberArr = new int[outStringArr.length];
            for (int i=0; i<outStringArr.length; i++){
                outNumberArr[i] = Integer.valueOf(outStringArr[i]);
            }

            int repeatCount = (int) (Math.floor(outNumberArr.length/10));
            for(int i=0; i<repeatCount; i++){
                int[] splitArr = new int[]{outNumberArr[10*i],outNumberArr[10*i+1],
                        outNumberArr[10*i+2],outNumberArr[10*i+3],outNumberArr[10*i+4],
                        outNumberArr[10*i+5],outNumberArr[10*i+6], outNumberArr[10*i+7],
                        outNumberArr[10*i+8],outNumberArr[10*i+9]};
                list.add(new ConditionGeneratorVo(splitArr, 0,
                        null, null,
                        null,0,
                        null, null,
                        null, false,false,
                        null,0,null,
                        ConditionGeneratorVo.ViewType.O_CONTENT));
            }

            // Leftover excluded numbers after the full rows; 38 numbers give three rows of ten and
            // one row of 8.
            int restNum = outNumberArr.length%10;
            int[] splitArr = new int[restNum];
            for(int i=0; i<restNum; i++){
                splitArr[i] = outNumberArr[repeatCount*10+i];
            }
            if(restNum!=0){
                list.add(new ConditionGeneratorVo(splitArr, 0,
                        null, null,
                        null,0,
                        null, null,
                        null,false,false,
                        null,0,null, ConditionGeneratorVo.ViewType.O_CONTENT));
            }


        }else{
            // No stored excluded numbers: one empty O_CONTENT row, matching the fixed-number case.
            list.add(new ConditionGeneratorVo(new int[]{}, 0,
                    null, null,
                    null,0,
                    null, null,
                    null, false, false,
                    null, 0, null,ConditionGeneratorVo.ViewType.O_CONTENT));
        }

        // 생성할 번호 개수 타이틀 및 컨텐츠
        int generateCount = PreferenceManager.getInt(this, "generateCount", "pref_condition_generator");
        // -1 is treated as no stored value. The count falls back to 5 and is written back, so
        // launchDrawingResultActivity, which reads this preference without the check, also gets 5.
        if(generateCount==-1){
            generateCount = 5;
            PreferenceManager.setInt(this, "generateCount", 5, "pref_condition_generator");
        }
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.G_TITLE));

        // The count travels in the sixth constructor slot; every other row leaves that slot 0.
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,generateCount,
                null,null, null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.G_CONTENT));

        // 연번 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.C_TITLE));

        // Read as is, with no fallback for -1, unlike generateCount and neighborOffset.
        int continueRange = PreferenceManager.getInt(this, "continueRange", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,continueRange,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.C_CONTENT));

        // 총합 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.S_TITLE));

        int sumRangeStart = PreferenceManager.getInt(this, "sumRangeStart", "pref_condition_generator");
        int sumRangeEnd = PreferenceManager.getInt(this, "sumRangeEnd", "pref_condition_generator");

        // The sum, end-sum, ac, neighbor and prime content rows also carry continueRange in the
        // second slot, beside their own {start, end} pair.
        list.add(new ConditionGeneratorVo(null,continueRange, new int[]{sumRangeStart, sumRangeEnd},
                null,null,0,
                null,null, null,false,false,null,0, null,
                ConditionGeneratorVo.ViewType.S_CONTENT));

        // 끝수합 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.E_TITLE));

        int endSumRangeStart = PreferenceManager.getInt(this, "endSumRangeStart", "pref_condition_generator");
        int endSumRangeEnd = PreferenceManager.getInt(this, "endSumRangeEnd", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,continueRange, null,
                new int[]{endSumRangeStart, endSumRangeEnd},null,0,
                null, null,null,false,false,null,0, null,
                ConditionGeneratorVo.ViewType.E_CONTENT));

        // ac 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0, null,
                ConditionGeneratorVo.ViewType.A_TITLE));

        int acRangeStart = PreferenceManager.getInt(this, "acRangeStart", "pref_condition_generator");
        int acRangeEnd = PreferenceManager.getInt(this, "acRangeEnd", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,continueRange, null,
                null,new int[]{acRangeStart, acRangeEnd},0,
                null, null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.A_CONTENT));

        // 홀짝 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null, null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.OE_TITLE));

        // Kept as a string and passed through unparsed; this screen never interprets its format.
        String oddCountStr = PreferenceManager.getString(this, "oddCountStrs", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,0, null,
                null,null,0,
                oddCountStr,null, null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.OE_CONTENT));

        // 궁수 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.GS_TITLE));

        // gungSu defaults to the nine values 1 through 9 when nothing is stored. The default is
        // written back, so launchDrawingResultActivity finds the same text, and getGungSuArr turns
        // the text into the int array the row carries.
        String gungSuRecommendNumberArrStr = PreferenceManager.getString(this, "gungSu","pref_condition_generator");
        if(gungSuRecommendNumberArrStr.isEmpty()){
            PreferenceManager.setString(this,"gungSu","1,2,3,4,5,6,7,8,9","pref_condition_generator");
            list.add(new ConditionGeneratorVo(null,0, null,
                    null,null,0,
                    null,getGungSuArr("1,2,3,4,5,6,7,8,9"), null,false,false,null,0,null,
                    ConditionGeneratorVo.ViewType.GS_CONTENT));
        }else{
            list.add(new ConditionGeneratorVo(null,0, null,
                    null,null,0,
                    null,getGungSuArr(gungSuRecommendNumberArrStr), null,false,false,null,0,null,
                    ConditionGeneratorVo.ViewType.GS_CONTENT));
        }

        // 저고 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.HL_TITLE));

        // Like the odd-count string, the low-count string goes into its slot (the ninth) without
        // parsing.
        String lowCountStr = PreferenceManager.getString(this, "lowCountStrs", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,0, null,
                null,null,0,
                null,null, lowCountStr,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.HL_CONTENT));

        // 이전 회차 예외 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.PE_TITLE));

        // Both boolean conditions come from getBoolean and land in slots ten and eleven of their
        // own content rows.
        boolean isPrevException = PreferenceManager.getBoolean(this, "isPrevException", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,0, null,
                null,null,0,
                null,null, null,isPrevException,false,null,0,null,
                ConditionGeneratorVo.ViewType.PE_CONTENT));

        // 이월수 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.FO_TITLE));

        boolean isIncludeForeigner = PreferenceManager.getBoolean(this, "isIncludeForeigner", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,0, null,
                null,null,0,
                null,null,null, false,isIncludeForeigner,null,0,null,
                ConditionGeneratorVo.ViewType.FO_CONTENT));

        // 이웃수 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.N_TITLE));

        int neighborRangeStart = PreferenceManager.getInt(this, "neighborRangeStart", "pref_condition_generator");
        int neighborRangeEnd = PreferenceManager.getInt(this, "neighborRangeEnd", "pref_condition_generator");
        int neighborOffset = PreferenceManager.getInt(this, "neighborOffset", "pref_condition_generator");

        // -1 again stands for an unset value; the offset becomes 1 and is persisted, so the intent
        // built later carries 1 as well.
        if(neighborOffset==-1){
            neighborOffset = 1;
            PreferenceManager.setInt(this, "neighborOffset",1,"pref_condition_generator");
        }

        // The neighbor row is the only one using both the range slot and the offset slot.
        list.add(new ConditionGeneratorVo(null, continueRange, null,
                null,null,0,
                null,null,null,false,false,
                new int[]{neighborRangeStart, neighborRangeEnd},
                neighborOffset,null,
                ConditionGeneratorVo.ViewType.N_CONTENT));

        // 소수수 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.PR_TITLE));

        int primeRangeStart = PreferenceManager.getInt(this, "primeRangeStart", "pref_condition_generator");
        int primeRangeEnd = PreferenceManager.getInt(this, "primeRangeEnd", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,continueRange, null,
                null,null,0,
                null,null,null,false,false,null,0,new int[]{primeRangeStart,primeRangeEnd},
                ConditionGeneratorVo.ViewType.PR_CONTENT));

        // 카피라이트
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,null,false,false,null,0,null,
                ConditionGeneratorVo.ViewType.COPY_RIGHT));

        // Skipped on the very first build inside configRecyclerView, where no adapter exists yet.
        // On later calls (onResume, or a configRecyclerView rerun) the cleared-and-refilled list
        // is announced with a full refresh.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * The OK button gates generation twice. With no connection it shows a toast and stops;
     * otherwise a positive SplashActivity.getCloverCount opens the clover dialog, and zero or less
     * opens the dialog that leads to MyCloverActivity.
     */
    private void setClickListeners(){
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean isConditionOk = isNetworkOk();
                if(!isConditionOk){
                    SplashActivity.showToast(ConditionGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                if(SplashActivity.getCloverCount(ConditionGeneratorActivity.this)>0){
                    showCloverDialog();
                }else{
                    showNoCloverDialog();
                }

            }
        });

    }

    // 앞의 30개 숫자를 ,로 이어 붙이기
    private String transStr(int[] arr){
        // Joins exactly the first 30 elements as "a,b,c,..." with no trailing comma. Arrays
        // shorter than 30 throw ArrayIndexOutOfBoundsException, and elements past index 29 are
        // ignored; for {1,2,3,...} the text starts "1,2,3".
        StringBuilder sb = new StringBuilder();
        for(int i=0; i<30; i++){

            if(i==0) sb.append(arr[i]);
            else sb.append(","+arr[i]);
        }

        return sb.toString();
    }

    // 배너 뷰 보여주기
    private void showBannerAdView(){
        // A View can have only one parent, so the shared banner is first stripped from its current
        // container, cast to LinearLayout, by removing all of that container's children (anything
        // else in it goes too). It is then added to bannerLayout. Any failure, such as another
        // parent type or a null banner, is only logged, and the banner slot stays empty.
        try{
            if(adView!=null) {
                if(adView.getParent() != null){
                    if(((LinearLayout) adView.getParent()).getChildCount()>0){
                        ((LinearLayout) adView.getParent()).removeAllViews();
                    }
                }
            }

            bannerLayout.addView(adView);
        }catch (Exception e){
            Log.d("Test", "1523: "+e);
        }


    }

    /**
     * Frees the banner from its container so another screen can attach it, and clears the static
     * instance reference only if it still points here.
     */
    @Override
    protected void onDestroy() {
        if(adView!=null) {
            if(adView.getParent() != null){
                if(((LinearLayout) adView.getParent()).getChildCount()>0){
                    ((LinearLayout) adView.getParent()).removeAllViews();
                }
            }
        }

        if(_ConditionGeneratorActivity == this){
            _ConditionGeneratorActivity = null;
        }

        super.onDestroy();
    }

    //번호 생성 처리
    private void launchDrawingResultActivity(boolean adPass){

        // Reads every condition fresh from preferences rather than from list, so it reflects what
        // is stored at the moment of the tap. The connection is checked again because the clover
        // dialog may stay open long after the OK button's check. adPass is true from the clover
        // dialog's use button and false from its ad button, and is forwarded unchanged.
        boolean isConditionOk = isNetworkOk();
        if (!isConditionOk) {
            SplashActivity.showToast(ConditionGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
            return;
        }


        // 연번 조건
        continueRange = PreferenceManager.getInt(this, "continueRange", "pref_condition_generator");

        // 총합 조건
        sumRange = new int[]{PreferenceManager.getInt(this, "sumRangeStart", "pref_condition_generator")
                , PreferenceManager.getInt(this, "sumRangeEnd", "pref_condition_generator")};

        // 끝수합
        endSumRange = new int[]{PreferenceManager.getInt(this, "endSumRangeStart", "pref_condition_generator")
                , PreferenceManager.getInt(this, "endSumRangeEnd", "pref_condition_generator")};

        // ac 조건
        acRange = new int[]{PreferenceManager.getInt(this, "acRangeStart", "pref_condition_generator")
                , PreferenceManager.getInt(this, "acRangeEnd", "pref_condition_generator")};


        // 고정수 제외수 번호 적용
        int[] fixNumberArr = null;
        // fixNumbers and outNumbers become flat int arrays here, without the ten-per-row chunking.
        // An empty string leaves the array null, so the extra is sent as null rather than as an
        // empty array.
        String fixString = PreferenceManager.getString(this, "fixNumbers", "pref_condition_generator");
        if(!fixString.isEmpty()){
            String[] fixStringArr = fixString.split(",");
            fixNumberArr = new int[fixStringArr.length];
            for (int i=0; i<fixStringArr.length; i++){
                fixNumberArr[i] = Integer.valueOf(fixStringArr[i]);
            }
        }


        int[] outNumberArr = null;
        String outString = PreferenceManager.getString(this, "outNumbers", "pref_condition_generator");
        if(!outString.isEmpty()){
            String[] outStringArr = outString.split(",");
            outNumberArr = new int[outStringArr.length];
            for (int i=0; i<outStringArr.length; i++){
                outNumberArr[i] = Integer.valueOf(outStringArr[i]);
            }
        }

        // 생성할 번호 개수
        int generateCount = PreferenceManager.getInt(this, "generateCount", "pref_condition_generator");

        // 홀짝 적용 문자열
        String oddCountStrs = PreferenceManager.getString(this, "oddCountStrs", "pref_condition_generator");

        // 궁수 적용
        String gungSu = PreferenceManager.getString(this, "gungSu","pref_condition_generator");
        // Each comma-separated piece must be a bare integer with no surrounding spaces, or
        // Integer.valueOf throws NumberFormatException. An empty value leaves the array null.
        int[] gungSuNumberArr = null;
        if(!gungSu.isEmpty()){
            String[] gungSuStrArr = gungSu.split(",");
            gungSuNumberArr = new int[gungSuStrArr.length];
            for (int i=0; i<gungSuStrArr.length; i++){
                gungSuNumberArr[i] = Integer.valueOf(gungSuStrArr[i]);
            }
        }


        // 저고 적용 문자열
        String lowCountStrs = PreferenceManager.getString(this, "lowCountStrs", "pref_condition_generator");


        // 이전 회차 예외 적용
        boolean isPrevException = PreferenceManager.getBoolean(this,"isPrevException", "pref_condition_generator");

        // 이월수 적용
        boolean isIncludeForeigner = PreferenceManager.getBoolean(this,"isIncludeForeigner", "pref_condition_generator");

        // 이웃수 범위 적용
        neighborRange = new int[]{PreferenceManager.getInt(this, "neighborRangeStart", "pref_condition_generator")
                , PreferenceManager.getInt(this, "neighborRangeEnd", "pref_condition_generator")};

        // 소수수 범위 적용
        primeRange = new int[]{PreferenceManager.getInt(this, "primeRangeStart", "pref_condition_generator")
                , PreferenceManager.getInt(this, "primeRangeEnd", "pref_condition_generator")};

        // 이웃수 간격
        int neighborOffset = PreferenceManager.getInt(this, "neighborOffset", "pref_condition_generator");

        // Extras are keyed by plain strings, so the receiving activity must read them under
        // exactly these names and types: int arrays, ints, Strings and booleans. From this screen
        // generateType is always 1 and fromCondition always true.
        Intent intent = new Intent(this, DrawingResultActivity.class);
        intent.putExtra("generateType",1);
        intent.putExtra("fromCondition",true);                                   // 조건 추출 여부
        intent.putExtra("fixNumberArr",fixNumberArr);                        // 고정수
        intent.putExtra("outNumberArr",outNumberArr);                        // 제외수
        intent.putExtra("continueRange", continueRange);                 // 연번 범위
        intent.putExtra("sumRange", sumRange);                     // 총합 범위
        intent.putExtra("endSumRange", endSumRange);                     // 끝수합 조건
        intent.putExtra("acRange", acRange);                     // ac 조건
        intent.putExtra("generateCount", generateCount);                 // 생성할 번호 개수
        intent.putExtra("oddCountStrs",oddCountStrs);                    // 홀수 비율
        intent.putExtra("adPass",adPass);
        intent.putExtra("gungSuNumberArr",gungSuNumberArr);              // 궁수
        intent.putExtra("lowCountStrs",lowCountStrs);                    // 저고 비율
        intent.putExtra("isPrevException",isPrevException);              // 이전 회차 예외
        intent.putExtra("isIncludeForeigner",isIncludeForeigner);        // 이월수 포함
        intent.putExtra("neighborRange",neighborRange);                  // 이웃수 범위
        intent.putExtra("primeRange",primeRange);                        // 소수수 범위
        intent.putExtra("neighborOffset",neighborOffset);                // 이웃수 간격

        startActivity(intent);
    }
    //클로버 처리용 다이얼로그
    private void showCloverDialog() {
        // Builds a fresh dialog on every call instead of caching it, so the clover count shown is
        // current each time. The use button launches with adPass true and the ad button with
        // adPass false; both dismiss afterwards, and cancel only dismisses.
        final AlertDialog cloverDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_use_clover, null);
        TextView countTextView = dialogView.findViewById(R.id.dialog_clover_count_text_view);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_clover_ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_clover_cancel_button);
        AppCompatButton adButton = dialogView.findViewById(R.id.dialog_clover_ad_button);

        countTextView.setText(SplashActivity.getCloverCount(this)+"개");

        // 클로버 사용하기 버튼 클릭
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchDrawingResultActivity(true);
                cloverDialog.dismiss();
            }
        });

        // 취소 버튼 클릭
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cloverDialog.dismiss();
            }
        });

        // 광고 시청하기 버튼 클릭
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                launchDrawingResultActivity(false);
                cloverDialog.dismiss();

            }
        });


        cloverDialog.setView(dialogView);
        cloverDialog.create();
        cloverDialog.show();
    }
    //클로버 없을시에 다이얼로그
    private void showNoCloverDialog() {
        // Shown when the clover count is zero or below. OK opens MyCloverActivity and dismisses,
        // and cancel only dismisses; like the clover dialog, it is rebuilt on every call.
        final AlertDialog noCloverDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_no_clover, null);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_no_clover_ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_no_clover_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ConditionGeneratorActivity.this, MyCloverActivity.class);
                startActivity(intent);
                noCloverDialog.dismiss();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noCloverDialog.dismiss();
            }
        });


        noCloverDialog.setView(dialogView);
        noCloverDialog.create();
        noCloverDialog.show();
    }


    // 상태값 3: 네트워크 연결 없음
    private boolean isNetworkOk(){
        // Any status other than NetworkStatus.TYPE_NOT_CONNECTED counts as connected; both the OK
        // button and launchDrawingResultActivity rely on it before generating.
        int status = NetworkStatus.getConnectivityStatus(this);
        if(status != NetworkStatus.TYPE_NOT_CONNECTED){
            return true;
        }
        return false;
    }

    /**
     * Splits the stored comma-separated text and trims each piece before parsing, so "1, 2,3"
     * yields {1,2,3}. An empty string splits into one empty piece and throws
     * NumberFormatException, which is why setAdapterList substitutes the default before calling
     * this.
     */
    private int[] getGungSuArr(String gungSuRecommendNumberArrStr){
        String[] gungSuStrArr = gungSuRecommendNumberArrStr.split(",");
        int[] gungSuCountArr = new int[gungSuStrArr.length];
        for (int i=0; i<gungSuStrArr.length; i++){
            gungSuCountArr[i] = Integer.valueOf(gungSuStrArr[i].trim());
        }

        return gungSuCountArr;
    }

    /**
     * The analysis and recommend dialogs are created on demand and cached, so only the first tap
     * on each builds it. Every branch still falls through to super, and its result is returned for
     * every item.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:             // 뒤로 가기
                finish();
                break;

            case R.id.menu_condition_generator_analysis: // 분석 다이얼로그 띄우기
                createAnalysisDialog();
                analysisDialog.show();
                break;

            case R.id.menu_condition_generator_clover:
                Intent intent = new Intent(this,MyCloverActivity.class);
                startActivity(intent);
                break;

            case R.id.menu_condition_generator_recommend:
                createRecommendDialog();
                recommendDialog.show();
                break;

            default:
                break;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies the analysis, clover and recommend items that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.condition_generator_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rebuilds the rows so they show whatever is stored at that moment, and reattaches the shared
     * banner, which another screen may have taken. On first launch this repeats the build onCreate
     * has just done.
     */
    @Override
    protected void onResume() {
        super.onResume();

        setAdapterList();

        showBannerAdView();

    }

    /**
     * Returns early once built, so the dialog is created only once. The close button both
     * dismisses and cancels it.
     */
    private void createInfoDialog(){
        if (infoDialog != null) {
            return;
        }

        infoDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_text,null);
        TextView titleTextView = dialogView.findViewById(R.id.dialog_toolbar_text_view);
        TextView contentTextView = dialogView.findViewById(R.id.dialog_text_view);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);

        titleTextView.setText("알림");
        String contentStr = "1. 고정수 최대 5개, 제외수 최대 38개 적용 가능\n"+
                "2. 다양한 조건 필터 적용 가능\n" +
                "3. 조건에 따라 생성 시간이 최대 1분 가까이 소요";
        contentTextView.setText(contentStr);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoDialog.dismiss();
                infoDialog.cancel();
            }
        });

        infoDialog.setView(dialogView);
        infoDialog.create();
    }

    //분석 다이얼로그 생성
    private void createAnalysisDialog(){
        // Built once. Ten text views are wired by position to ten analysis activities, so
        // textViews[i] opens classes[i] and both arrays must keep the same length and order. The
        // back image only dismisses, keeping the cached dialog for the next menu tap.
        if (analysisDialog != null) {
            return;
        }

        analysisDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_analysis,null);
        ImageView backImageView = dialogView.findViewById(R.id.dialog_analysis_back_image_view);

        TextView text1View = dialogView.findViewById(R.id.dialog_text_1_view);
        TextView text2View = dialogView.findViewById(R.id.dialog_text_2_view);
        TextView text3View = dialogView.findViewById(R.id.dialog_text_3_view);
        TextView text4View = dialogView.findViewById(R.id.dialog_text_4_view);
        TextView text5View = dialogView.findViewById(R.id.dialog_text_5_view);
        TextView text6View = dialogView.findViewById(R.id.dialog_text_6_view);
        TextView text7View = dialogView.findViewById(R.id.dialog_text_7_view);
        TextView text8View = dialogView.findViewById(R.id.dialog_text_8_view);
        TextView text9View = dialogView.findViewById(R.id.dialog_text_9_view);
        TextView text10View = dialogView.findViewById(R.id.dialog_text_10_view);

        TextView[] textViews = new TextView[]{text1View, text2View, text3View,
                text4View, text5View, text6View, text7View, text8View, text9View, text10View};

        Class[] classes = new Class[]{AnalysisFrequencyNumberActivity.class, AnalysisNotAppearNumberActivity2.class, AnalysisOddEvenActivity.class,
                AnalysisContinueNumberActivity.class, AnalysisRepeatActivity.class, AnalysisPatternActivity.class,
                AnalysisTogetherActivity.class, AnalysisRegressionActivity.class, AnalysisGungSuActivity.class,
                AnalysisHotColdActivity.class};


        for (int i=0; i<10; i++){
            // The loop variable is copied into a final local because the anonymous listener can
            // only capture effectively final variables.
            final int index = i;
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ConditionGeneratorActivity.this, classes[index]);
                    startActivity(intent);
                }
            });
        }

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analysisDialog.dismiss();
            }
        });

        analysisDialog.setView(dialogView);
        analysisDialog.create();
    }

    // 적용 버튼 클릭 시 추천값 설정
    private void setRecommendOption(){
        // Appends section rows built from the values still stored to list, then overwrites the
        // stored conditions with fixed recommended values; fixNumbers, outNumbers and
        // generateCount are left as they are. The caller then runs configRecyclerView, whose
        // setAdapterList clears list and rebuilds it from the newly written preferences, so the
        // rows appended here are replaced by that rebuild.
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.C_TITLE));

        int continueDrawingNumber = PreferenceManager.getInt(this, "continueRange", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,continueDrawingNumber,null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.C_CONTENT));

        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.S_TITLE));

        int sumRangeStart = PreferenceManager.getInt(this, "sumRangeStart", "pref_condition_generator");
        int sumRangeEnd = PreferenceManager.getInt(this, "sumRangeEnd", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,continueDrawingNumber, new int[]{sumRangeStart, sumRangeEnd},
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.S_CONTENT));

        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.E_TITLE));

        int endSumRangeStart = PreferenceManager.getInt(this, "endSumRangeStart", "pref_condition_generator");
        int endSumRangeEnd = PreferenceManager.getInt(this, "endSumRangeEnd", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,continueDrawingNumber, null,
                new int[]{endSumRangeStart, endSumRangeEnd},null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.E_CONTENT));

        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.A_TITLE));

        int acRangeStart = PreferenceManager.getInt(this, "acRangeStart", "pref_condition_generator");
        int acRangeEnd = PreferenceManager.getInt(this, "acRangeEnd", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,continueDrawingNumber, null,
                null,new int[]{acRangeStart, acRangeEnd},0,
                null, null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.A_CONTENT));

        // 홀짝 타이틀 및 내용
        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.OE_TITLE));

        String oddCountStr = PreferenceManager.getString(this, "oddCountStrs", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null,0,
                null,null,
                null,0,
                oddCountStr,null,
                null,false, false,null,0,null,
                ConditionGeneratorVo.ViewType.OE_CONTENT));

        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.GS_TITLE));

        String gungSuRecommendNumberArrStr = PreferenceManager.getString(this, "gungSu","pref_condition_generator");
        if(gungSuRecommendNumberArrStr.isEmpty()){
            // Stores the 1–9 default only when nothing is stored; whenever an adapter exists, the
            // value is overwritten further down by the adapter's string.
            PreferenceManager.setString(this, "gungSu","1,2,3,4,5,6,7,8,9","pref_condition_generator");
        }

        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.N_TITLE));

        int neighborRangeStart = PreferenceManager.getInt(this, "neighborRangeStart", "pref_condition_generator");
        int neighborRangeEnd = PreferenceManager.getInt(this, "neighborRangeEnd", "pref_condition_generator");
        int neighborOffset = PreferenceManager.getInt(this, "neighborOffset", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null, continueDrawingNumber, null,
                null,null,0,
                null,null,
                null,false, false,new int[]{neighborRangeStart, neighborRangeEnd},neighborOffset,null,
                ConditionGeneratorVo.ViewType.N_CONTENT));

        list.add(new ConditionGeneratorVo(null,0,null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,null,
                ConditionGeneratorVo.ViewType.PR_TITLE));

        int primeRangeStart = PreferenceManager.getInt(this, "primeRangeStart", "pref_condition_generator");
        int primeRangeEnd = PreferenceManager.getInt(this, "primeRangeEnd", "pref_condition_generator");

        list.add(new ConditionGeneratorVo(null, continueDrawingNumber, null,
                null,null,0,
                null,null,
                null,false, false,
                null,0,new int[]{primeRangeStart,primeRangeEnd},
                ConditionGeneratorVo.ViewType.PR_CONTENT));


        // Recommended values: continueRange 3, sum 121–160, end sum 14–38, ac 7–10, neighbor 0–3
        // with offset 1, prime 1–3, prevException on and foreigner off. Each range is a start/end
        // pair of keys that setAdapterList and launchDrawingResultActivity read back.
        PreferenceManager.setInt(this, "continueRange", 3, "pref_condition_generator");

        PreferenceManager.setInt(this, "sumRangeStart",121, "pref_condition_generator");
        PreferenceManager.setInt(this, "sumRangeEnd",160, "pref_condition_generator");

        PreferenceManager.setInt(this, "endSumRangeStart",14, "pref_condition_generator");
        PreferenceManager.setInt(this, "endSumRangeEnd",38, "pref_condition_generator");

        PreferenceManager.setInt(this, "acRangeStart",7, "pref_condition_generator");
        PreferenceManager.setInt(this, "acRangeEnd",10, "pref_condition_generator");

        // Both count strings are set to "-1", text that setAdapterList and
        // launchDrawingResultActivity then pass along unparsed.
        PreferenceManager.setString(this, "oddCountStrs", "-1", "pref_condition_generator");

        PreferenceManager.setString(this, "lowCountStrs", "-1", "pref_condition_generator");

        PreferenceManager.setBoolean(this, "isPrevException",true, "pref_condition_generator");
        PreferenceManager.setBoolean(this, "isIncludeForeigner",false, "pref_condition_generator");

        PreferenceManager.setInt(this, "neighborRangeStart",0, "pref_condition_generator");
        PreferenceManager.setInt(this, "neighborRangeEnd",3, "pref_condition_generator");

        PreferenceManager.setInt(this, "primeRangeStart",1, "pref_condition_generator");
        PreferenceManager.setInt(this, "primeRangeEnd",3, "pref_condition_generator");

        PreferenceManager.setInt(this, "neighborOffset", 1, "pref_condition_generator");

        // gungSu takes the string the current adapter reports, so this must run before
        // configRecyclerView replaces that adapter with a new one.
        if (adapter != null) {
            PreferenceManager.setString(ConditionGeneratorActivity.this,
                    "gungSu", adapter.getGungSuRecommendNumberArrStr(),"pref_condition_generator");
        }
    }


    //적용 다이얼로그 생성
    private void createRecommendDialog(){
        // Built once. OK writes the recommended values, rebuilds list and adapter from them
        // through configRecyclerView, confirms with a toast and dismisses; cancel only dismisses.
        // configRecyclerView has to follow setRecommendOption so that the rebuilt rows read the
        // new preferences.
        if (recommendDialog != null) {
            return;
        }

        recommendDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_text_ok_no,null);
        Toolbar toolbar = dialogView.findViewById(R.id.dialog_toolbar);
        TextView textView = dialogView.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = dialogView.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = dialogView.findViewById(R.id.dialog_cancel_button);

        toolbar.setTitle("적용");

        String contentStr = "개발자 추천값을 적용하시겠습니까? 단, 고정수와 제외수는 변경되지 않습니다.";
        textView.setText(contentStr);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRecommendOption();
                configRecyclerView();
                SplashActivity.showToast(ConditionGeneratorActivity.this,
                        "개발자 추천값을 적용하였습니다", Toast.LENGTH_SHORT);
                recommendDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recommendDialog.dismiss();
            }
        });

        recommendDialog.setView(dialogView);
        recommendDialog.create();
    }
}
