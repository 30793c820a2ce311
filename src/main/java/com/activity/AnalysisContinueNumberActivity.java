package com.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.ContinueNumberAdapter;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.ContinueNumberVo;

import java.util.ArrayList;
import java.util.Collections;

public class AnalysisContinueNumberActivity extends AppCompatActivity {

    /**
     * Public static reference set in onCreate to the instance being created, so it points at the
     * latest one created.
     */
    public static AnalysisContinueNumberActivity _AnalysisContinueNumberActivity;

    /**
     * Starts at 0, so the newest draw comes first; onOptionsItemSelected flips it between 0 and 1
     * and it is never saved, so each new instance starts descending.
     */
    private int order;  //0:내림차순 1:오름차순
    /**
     * Menu entry whose title listOrder updates; it is null until onCreateOptionsMenu runs, which
     * is why both places check it.
     */
    private MenuItem orderItem;

    private Toolbar toolbar;

    private RecyclerView recyclerView;
    /**
     * Shown only while the list is scrolled away from its top; see the scroll listener in
     * configRecyclerView.
     */
    private View dividerView;

    private LinearLayout includeLayout;
    private RadioButton includeRadioButton;

    private LinearLayout drwNoLayout;
    private TextView drwNoTextView;

    private ArrayList<ContinueNumberVo> list;
    private ContinueNumberAdapter adapter;

    /**
     * Dialogs built lazily and cached by createStartDrwNoDialog and createEndDrwNoDialog; each
     * picker stays null until its dialog is built, and each method checks the other's picker.
     */
    private AlertDialog startDrwNoDialog;
    private AlertDialog endDrwNoDialog;
    private NumberPicker startNumberPicker;
    private NumberPicker endNumberPicker;

    /**
     * 1 keeps every draw in the range, 0 keeps only draws with at least one consecutive pair;
     * setVars defaults it to 1.
     */
    private int include;//0:불포함 1:포함
    /**
     * Inclusive range walked by setAdapterList; setVars loads both ends from preferences and
     * defaults them to 1 and SplashActivity.recentNumber.
     */
    private int startDrwNo;
    private int endDrwNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_number_analysis);
        _AnalysisContinueNumberActivity = AnalysisContinueNumberActivity.this;

        // Order matters: views must be found before the toolbar and fields use them, and setVars
        // must load the range before configRecyclerView builds rows from it. Any exception during
        // this setup, such as a draw string with fewer than ten '/' tokens or a non-numeric token,
        // ends in a toast and finish().
        try
        {
            initVars();
            setToolbar();
            setVars();
            configRecyclerView();
            setClickListeners();
        }
        catch(Exception exc)
        {
            SplashActivity.showToast(AnalysisContinueNumberActivity.this,"데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            finish();
        }
    }
    /*
     * 1. 각 뷰들 초기화해 관리
     */
    private void initVars()
    {
        toolbar = (Toolbar)findViewById(R.id.continue_number_toolbar);

        recyclerView = (RecyclerView)findViewById(R.id.continue_number_recycler_view);

        includeLayout = (LinearLayout)findViewById(R.id.continue_number_bonus_layout);
        includeRadioButton = (RadioButton)findViewById(R.id.continue_number_include_radio_button);

        dividerView = findViewById(R.id.continue_number_divider);

        drwNoLayout = (LinearLayout)findViewById(R.id.continue_number_drw_no_layout);
        drwNoTextView = (TextView)findViewById(R.id.continue_number_drw_no_text_view);
    }
    /*
    * 2. 툴바 적용
    * */
    private void setToolbar()
    {
        setSupportActionBar(toolbar);
        // Enables the up arrow; its press reaches onOptionsItemSelected as android.R.id.home and
        // finishes the activity.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /*
    * 3.변수설정
    * */
    private void setVars()
    {
        // A negative stored value is treated as never saved; it then defaults to 1 (keep all
        // draws) and is written back so later reads agree.
        include = PreferenceManager.getInt(AnalysisContinueNumberActivity.this,"continueInclude","pref_analysis");
        if(include < 0){
            include = 1;
            PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueInclude",1,"pref_analysis");
        }

        if(include == 0){
            includeRadioButton.setChecked(false);
        }else{
            includeRadioButton.setChecked(true);
        }

        // For the range ends, only exactly -1 counts as unset.
        startDrwNo = PreferenceManager.getInt(AnalysisContinueNumberActivity.this,"continueStartDrwNo","pref_analysis");
        endDrwNo = PreferenceManager.getInt(AnalysisContinueNumberActivity.this,"continueEndDrwNo","pref_analysis");

        if(startDrwNo == -1){
            startDrwNo = 1; //기본적으로 첫회차 부터
            PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueStartDrwNo",1,"pref_analysis");
        }
        if(endDrwNo == -1){
            endDrwNo = SplashActivity.recentNumber; //기본적으로 최근회차 까지
            PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueEndDrwNo",endDrwNo,"pref_analysis");
        }

        // The label matches the presets offered in showDrwNoDialog and is tested in this order, so
        // a range matching several presets gets the first label. Example: with recentNumber 50, a
        // start of 1 also equals recentNumber - 49, and the label reads as all draws, not the last
        // 50.
        if(startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber){ //모든 회차조회
            drwNoTextView.setText("모든 회차");
        }else if(startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber){
            drwNoTextView.setText("최근 50회차"); //50회차
        }else if(startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber){
            drwNoTextView.setText("최근 100회차"); //100회차
        }else{
            drwNoTextView.setText("범위: "+startDrwNo + " 이상 - " + endDrwNo + " 이하"); //지정범위
        }
    }
    /*
     * 4. RecyclerView 재설정(설정값에 따른 Adapter, 포함/미포함 구분)
     * */
    private void configRecyclerView()
    {
        // Rows must exist before the adapter is built; adapter is still null on this first call,
        // so setAdapterList skips its notify calls.
        setAdapterList();//회차조회 설정에 따라 adapter list 설정

        adapter = new ContinueNumberAdapter(R.layout.activity_continue_number_analysis_content_item
                ,R.layout.native_small_ad_item
                ,R.layout.copy_right_item, list,AnalysisContinueNumberActivity.this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(AnalysisContinueNumberActivity.this));
        // The divider is visible only while the list can still scroll up, i.e. is not at its top;
        // at the top it is set INVISIBLE, which keeps its layout space.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(recyclerView.canScrollVertically(-1)){
                    dividerView.setVisibility(View.VISIBLE);
                }else{
                    dividerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    /*
    * 5. 설정된 회차범위에 따라 adapter list 설정
    * */
    private void setAdapterList()
    {
        // The list is cleared and reused rather than replaced, so the same object handed to the
        // adapter in configRecyclerView is refilled on every rebuild.
        if(list == null){
            list = new ArrayList<>();
        }else{
            list.clear();
        }

        String[] token = null;
        int sum;
        ContinueNumberVo vo = null;
        for(int i=startDrwNo;i<=endDrwNo;i++){
            token = PreferenceManager.getString(AnalysisContinueNumberActivity.this,"d"+i,"pref_all_info").split("/");

            // The all-false flag array passed here is replaced through setIsContinue before the
            // row is added; skipped rows are simply dropped.
            vo = new ContinueNumberVo(i,Integer.valueOf(token[4])
                                        ,Integer.valueOf(token[5])
                                        ,Integer.valueOf(token[6])
                                        ,Integer.valueOf(token[7])
                                        ,Integer.valueOf(token[8])
                                        ,Integer.valueOf(token[9])
                    ,new boolean[]{false,false,false,false,false,false},ContinueNumberVo.ViewType.CONTENT);

            // Each number is compared with the next one in stored order; a match sets the flag at
            // the first number's position (0 to 4), so flag 5 is never set, and sum counts
            // matches. Example: 3, 4, 10, 20, 21, 40 give flags true,false,false,true,false,false
            // and sum 2.
            sum = 0;
            boolean[] continueNumber = new boolean[6];

            //현재회차에 연속번호가 존재한다면 +1증가
            for(int j=4;j<=8;j++){
                // The left side is int arithmetic, so the Integer on the right is unboxed and
                // compared by value, not by reference.
                if((Integer.valueOf(token[j])+1) == Integer.valueOf(token[j+1])) {
                    continueNumber[j - 4] = true;
                    sum += 1;
                }
            }

            // With include 1 every draw is kept; with 0 a draw whose sum is 0 is left out, so the
            // list may end up with no content rows.
            if(include == 1){ //포함
                vo.setIsContinue(continueNumber);
                list.add(vo);
            }else{//불포함
                if(sum != 0){
                    vo.setIsContinue(continueNumber);
                    list.add(vo);
                }
            }

        }

        listOrder();

        // The loop re-reads size as ads are added, so ads land at indices 4, 11, 18 and so on, one
        // after every six rows past the first four. Example: 10 content rows get one ad at index 4
        // and the loop stops at size 11; 11 content rows also get a second ad at index 11.
        for(int i=0;i<list.size();i++){
            if(i % 7 == 4)list.add(i,new ContinueNumberVo(0,0,0,0,0,0,0,null, ContinueNumberVo.ViewType.AD));
        }
        list.add(new ContinueNumberVo(0,0,0,0,0,0,0,null, ContinueNumberVo.ViewType.COPYRIGHT));

        // Skipped on the first call from configRecyclerView, where the adapter does not exist yet.
        if(adapter != null)adapter.notifyDataSetChanged();
    }
    /*
    * 6. 클릭 리스너들 설정
    * */
    private void setClickListeners()
    {
        // The whole row toggles the radio button, because tapping a RadioButton cannot uncheck it;
        // the new state is saved and the rows rebuilt.
        includeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                includeRadioButton.setChecked(!includeRadioButton.isChecked());
                include = (includeRadioButton.isChecked())?1:0;
                PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueInclude",include,"pref_analysis");

                setAdapterList();
            }
        });

        drwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDrwNoDialog();
            }
        });
    }
    /*
    * 7. 시작회차번호 선택 다이얼로그 생성
    * */
    private void createStartDrwNoDialog()
    {
        // An existing dialog is reused. On reuse, only the start picker's maximum is lowered to
        // the applied end draw.
        if(startDrwNoDialog != null){
            if(endNumberPicker != null){
                startNumberPicker.setMaxValue(endDrwNo);
            }
            return;
        }
        startDrwNoDialog = new AlertDialog.Builder(AnalysisContinueNumberActivity.this).create();
        View view = LayoutInflater.from(AnalysisContinueNumberActivity.this).inflate(R.layout.dialog_number_picker,null);

        startNumberPicker = (NumberPicker) view.findViewById(R.id.dialog_select_number_picker);

        final TextView selectDateTextView = (TextView) view.findViewById(R.id.dialog_select_date_text_view);

        AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = (AppCompatButton) view.findViewById(R.id.dialog_ok_button);

        final ImageView editImageView = (ImageView)view.findViewById(R.id.dialog_number_picker_edit_image_view);

        startNumberPicker.setMinValue(1); //최소 1회 부터
        // While the end picker exists, the start cannot be picked above the applied end draw.
        if(endNumberPicker != null)startNumberPicker.setMaxValue(endDrwNo);  //최대 endNumber 값까지
        else startNumberPicker.setMaxValue(SplashActivity.recentNumber); //최대 최신 회차번호 까지

        startNumberPicker.setValue(startDrwNo);

        // Token 2 of the draw's string is split on '-' into year, month and day; Integer.valueOf
        // drops leading zeros, so a month of "03" shows as 3.
        String[] dateToken = PreferenceManager.getString(AnalysisContinueNumberActivity.this,"d"+startNumberPicker.getValue(),"pref_all_info").split("/");
        String date = dateToken[2];
        int year = Integer.valueOf(date.split("-")[0]);
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[2]);
        selectDateTextView.setText("("+year+"년 "+month+"월 "+day+"일 추첨)");

        // Keeps the date label in step with the picker as it scrolls.
        startNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String date = PreferenceManager.getString(AnalysisContinueNumberActivity.this,"d"+numberPicker.getValue(),"pref_all_info").split("/")[2];
                int year = Integer.valueOf(date.split("-")[0]);
                int month = Integer.valueOf(date.split("-")[1]);
                int day = Integer.valueOf(date.split("-")[2]);
                selectDateTextView.setText("("+year+"년 "+month+"월 "+day+"일 추첨)");
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearFocus commits any number typed into the picker's text field before getValue
                // reads it.
                startNumberPicker.clearFocus();
                startDrwNo = startNumberPicker.getValue();

                setVars();

                setAdapterList();

                startDrwNoDialog.dismiss();
                startDrwNoDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNumberPicker.performClick();
            }
        });

        startDrwNoDialog.setView(view);
        startDrwNoDialog.create();
    }

    /*
   * 7. 종료회차번호 선택 다이얼로그 생성
   * */
    private void createEndDrwNoDialog()
    {
        // An existing dialog is reused. On reuse, only the end picker's minimum is raised to the
        // applied start draw.
        if(endDrwNoDialog != null){
            if(startNumberPicker != null){
                endNumberPicker.setMinValue(startDrwNo);
            }
            return;
        }
        endDrwNoDialog = new AlertDialog.Builder(AnalysisContinueNumberActivity.this).create();
        View view = LayoutInflater.from(AnalysisContinueNumberActivity.this).inflate(R.layout.dialog_number_picker,null);

        endNumberPicker = (NumberPicker) view.findViewById(R.id.dialog_select_number_picker);

        final TextView selectDateTextView = (TextView) view.findViewById(R.id.dialog_select_date_text_view);

        AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = (AppCompatButton) view.findViewById(R.id.dialog_ok_button);

        final ImageView editImageView = (ImageView)view.findViewById(R.id.dialog_number_picker_edit_image_view);

        // While the start picker exists, the end cannot be picked below the applied start draw.
        if(startNumberPicker != null)endNumberPicker.setMinValue(startDrwNo);  //최소 startNumber 값부터
        else endNumberPicker.setMinValue(startDrwNo);
        endNumberPicker.setMaxValue(SplashActivity.recentNumber); //최대 최신 회차번호 까지

        endNumberPicker.setValue(endDrwNo);

        String[] dateToken = PreferenceManager.getString(AnalysisContinueNumberActivity.this,"d"+endNumberPicker.getValue(),"pref_all_info").split("/");
        String date = dateToken[2];
        int year = Integer.valueOf(date.split("-")[0]);
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[2]);
        selectDateTextView.setText("("+year+"년 "+month+"월 "+day+"일 추첨)");

        endNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String date = PreferenceManager.getString(AnalysisContinueNumberActivity.this,"d"+numberPicker.getValue(),"pref_all_info").split("/")[2];
                int year = Integer.valueOf(date.split("-")[0]);
                int month = Integer.valueOf(date.split("-")[1]);
                int day = Integer.valueOf(date.split("-")[2]);
                selectDateTextView.setText("("+year+"년 "+month+"월 "+day+"일 추첨)");
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endDrwNoDialog.dismiss();
                endDrwNoDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endNumberPicker.clearFocus();
                endDrwNo = endNumberPicker.getValue();

                setVars();

                setAdapterList();

                endDrwNoDialog.dismiss();
                endDrwNoDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endNumberPicker.performClick();
            }
        });

        endDrwNoDialog.setView(view);
        endDrwNoDialog.create();
    }

    /**
     * True only when include is 1.
     */
    public boolean isInclude(){
        if(include == 1)return true;
        else return false;
    }

    /**
     * Rows are always built ascending from startDrwNo, so one reverse gives newest first. Because
     * the list is rebuilt before each call, reversals never pile up. The menu title is updated to
     * match once the menu exists.
     */
    private void listOrder()
    {
        if(order == 0)  //내림차순(최신순)
        {
            Collections.reverse(list);
            if(orderItem != null)orderItem.setTitle("내림차순");
        }else if(order == 1)    {//오름차순(첫회차부터)
            if(orderItem != null)orderItem.setTitle("오름차순");
        }

        if(adapter != null)adapter.notifyDataSetChanged();
    }

    /**
     * A new dialog is built on every call; its four rows select all draws, the last 50, the last
     * 100, or open a custom range picker.
     */
    private void showDrwNoDialog()
    {
        //회차 설정 다이얼로그 생성
        final AlertDialog drwNoDialog = new AlertDialog.Builder(AnalysisContinueNumberActivity.this).create();
        View view = LayoutInflater.from(AnalysisContinueNumberActivity.this).inflate(R.layout.dialog_gung_su_drw_no,null);

        LinearLayout drwNo1Layout = (LinearLayout)view.findViewById(R.id.dialog_gung_su_drw_no_1_layout);
        LinearLayout drwNo2Layout = (LinearLayout)view.findViewById(R.id.dialog_gung_su_drw_no_2_layout);
        LinearLayout drwNo3Layout = (LinearLayout)view.findViewById(R.id.dialog_gung_su_drw_no_3_layout);
        LinearLayout drwNo4Layout = (LinearLayout)view.findViewById(R.id.dialog_gung_su_drw_no_4_layout);

        TextView drwNo1TextView = (TextView)view.findViewById(R.id.dialog_gung_su_drw_no_1_text_view);
        TextView drwNo2TextView = (TextView)view.findViewById(R.id.dialog_gung_su_drw_no_2_text_view);
        TextView drwNo3TextView = (TextView)view.findViewById(R.id.dialog_gung_su_drw_no_3_text_view);
        TextView drwNo4TextView = (TextView)view.findViewById(R.id.dialog_gung_su_drw_no_4_text_view);

        // Highlights the row matching the saved range before the dialog is shown.
        setDialogItemBackground(drwNo1TextView,drwNo2TextView,drwNo3TextView,drwNo4TextView);

        drwNo1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each preset writes both ends to preferences, then setVars reloads the fields and
                // label from them and setAdapterList rebuilds; setVars must run first because the
                // rebuild reads the fields.
                PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueStartDrwNo",1,"pref_analysis");
                PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueEndDrwNo",SplashActivity.recentNumber,"pref_analysis");
                setVars();

                setAdapterList();

                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNo2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // recentNumber - 49 through recentNumber inclusive is 50 draws; e.g. with
                // recentNumber 1000 this is draws 951 to 1000.
                PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueStartDrwNo",SplashActivity.recentNumber - 49,"pref_analysis");
                PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueEndDrwNo",SplashActivity.recentNumber,"pref_analysis");
                setVars();

                setAdapterList();

                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        drwNo3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Likewise 100 draws: recentNumber - 99 through recentNumber.
                PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueStartDrwNo",SplashActivity.recentNumber - 99,"pref_analysis");
                PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueEndDrwNo",SplashActivity.recentNumber,"pref_analysis");
                setVars();

                setAdapterList();

                drwNoDialog.dismiss();
                drwNoDialog.cancel();
            }
        });

        // The preset dialog is passed along so the range dialog can close it once a valid range is
        // applied.
        drwNo4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //회차범위 선택 다이얼로그 생성
                showDetailDrwNoDialog(drwNoDialog);
            }
        });

        drwNoDialog.setView(view);
        drwNoDialog.create();
        drwNoDialog.show();
    }

    /**
     * Reads the range from preferences, not the fields. Every row is first reset to the theme's
     * surface colours, then only the row matching the range is highlighted, using the same test
     * order as setVars; for a custom range the fourth row also shows its bounds.
     */
    private void setDialogItemBackground(TextView drwNo1TextView, TextView drwNo2TextView, TextView drwNo3TextView, TextView drwNo4TextView)
    {
        int startDrwNo = PreferenceManager.getInt(AnalysisContinueNumberActivity.this,"continueStartDrwNo","pref_analysis");
        int endDrwNo = PreferenceManager.getInt(AnalysisContinueNumberActivity.this,"continueEndDrwNo","pref_analysis");

        ((LinearLayout)drwNo1TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface,AnalysisContinueNumberActivity.this));
        drwNo1TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface,AnalysisContinueNumberActivity.this));

        ((LinearLayout)drwNo2TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface,AnalysisContinueNumberActivity.this));
        drwNo2TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface,AnalysisContinueNumberActivity.this));

        ((LinearLayout)drwNo3TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface,AnalysisContinueNumberActivity.this));
        drwNo3TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface,AnalysisContinueNumberActivity.this));

        ((LinearLayout)drwNo4TextView.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface,AnalysisContinueNumberActivity.this));
        drwNo4TextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface,AnalysisContinueNumberActivity.this));
        drwNo4TextView.setText("범위 설정");

        if(startDrwNo == 1 && endDrwNo == SplashActivity.recentNumber){ //모든 회차
            ((LinearLayout)drwNo1TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3)); //배경설정
            drwNo1TextView.setTextColor(getResources().getColor(R.color.white)); //글자색 설정
        }else if(startDrwNo == SplashActivity.recentNumber - 49 && endDrwNo == SplashActivity.recentNumber){ //최근 50회차
            ((LinearLayout)drwNo2TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo2TextView.setTextColor(getResources().getColor(R.color.white));
        }else if(startDrwNo == SplashActivity.recentNumber - 99 && endDrwNo == SplashActivity.recentNumber){ //최근 100회차
            ((LinearLayout)drwNo3TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo3TextView.setTextColor(getResources().getColor(R.color.white));
        }else{ //지정범위
            ((LinearLayout)drwNo4TextView.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            drwNo4TextView.setTextColor(getResources().getColor(R.color.white));
            drwNo4TextView.setText("범위: "+startDrwNo + " 이상 - " + endDrwNo + " 이하");
        }
    }

    /**
     * Both pickers independently allow 1 to recentNumber and start at the saved values; the
     * start-not-after-end rule is checked only when OK is pressed.
     */
    private void showDetailDrwNoDialog(final AlertDialog drwNoDialog)
    {
        //회차범위 선택 다이얼로그 생성
        final AlertDialog detailDrwNoDialog = new AlertDialog.Builder(AnalysisContinueNumberActivity.this).create();
        View view = LayoutInflater.from(AnalysisContinueNumberActivity.this).inflate(R.layout.dialog_range_picker,null);

        final NumberPicker startNumberPicker = (NumberPicker) view.findViewById(R.id.dialog_range_picker_start_number);
        final NumberPicker endNumberPicker = (NumberPicker) view.findViewById(R.id.dialog_range_picker_end_number);

        TextView titleTextView = (TextView)view.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeTextView = (TextView)view.findViewById(R.id.dialog_range_picker_range_text);

        AppCompatButton cancelButton = (AppCompatButton) view.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okButton = (AppCompatButton) view.findViewById(R.id.dialog_range_picker_ok_button);

        titleTextView.setText("회차 범위 설정");

        startNumberPicker.setMinValue(1); //최소 1회 부터
        startNumberPicker.setMaxValue(SplashActivity.recentNumber); //최대 최신 회차번호 까지
        startNumberPicker.setValue(PreferenceManager.getInt(AnalysisContinueNumberActivity.this,"continueStartDrwNo","pref_analysis"));

        endNumberPicker.setMinValue(1); //최소 1회 부터
        endNumberPicker.setMaxValue(SplashActivity.recentNumber); //최대 최신 회차번호 까지
        endNumberPicker.setValue(PreferenceManager.getInt(AnalysisContinueNumberActivity.this,"continueEndDrwNo","pref_analysis"));


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes only this dialog; the preset dialog beneath stays open.
                detailDrwNoDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is cleared so values typed into either picker are committed before they
                // are read.
                startNumberPicker.clearFocus();
                endNumberPicker.clearFocus();
                int startDrwNo = startNumberPicker.getValue();
                int endDrwNo = endNumberPicker.getValue();

                // A start above the end is rejected with a toast and the dialog stays open; equal
                // ends are accepted and select a single draw.
                if(startDrwNo > endDrwNo){
                    SplashActivity.showToast(AnalysisContinueNumberActivity.this,"시작 숫자가 종료 숫자를 초과할 수 없습니다.",Toast.LENGTH_SHORT);
                    return;
                }
                PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueStartDrwNo",startDrwNo,"pref_analysis");
                PreferenceManager.setInt(AnalysisContinueNumberActivity.this,"continueEndDrwNo",endDrwNo,"pref_analysis");

                setVars();

                setAdapterList();

                // On success, both this dialog and the preset dialog that opened it are closed.
                if(drwNoDialog != null){
                    drwNoDialog.dismiss();
                    drwNoDialog.cancel();
                }

                detailDrwNoDialog.dismiss();
            }
        });

        detailDrwNoDialog.setView(view);
        detailDrwNoDialog.create();
        detailDrwNoDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        int itemId = item.getItemId();
        if(itemId == android.R.id.home){
            finish();
        }else if(itemId == R.id.menu_continue_number_order){
            // 1 - order flips 0 and 1; the list is rebuilt from scratch so listOrder applies the
            // new order to freshly ascending rows.
            order = 1 - order;
            setAdapterList();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.continue_number_analysis_menu,menu);
        // The first menu item is taken as the order toggle. Rebuilding the list here lets
        // listOrder set its title, which could not happen in onCreate because the menu did not
        // exist yet.
        orderItem = menu.getItem(0);
        if(orderItem != null)setAdapterList();
        return super.onCreateOptionsMenu(menu);
    }
}
