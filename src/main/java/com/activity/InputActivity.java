/*
 * Lets the user pick six lottery numbers from a 45-cell grid for a chosen draw, shown as 회차
 * (drwNo). They can then save the pick or compare it with earlier results. onCreate reads drwNo
 * from the intent, binds views and fills the header. It then builds the seven-row selection list
 * that the RecyclerView shows and wires the button listeners. The header balls, getSaveValue and
 * the count check all read that same list. drwNo is shared by the header, the prev/next arrows,
 * the picker dialog and the saved string. The picker and analysis dialogs are each built on first
 * use and then reused.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.InputListAdapter;
import com.vo.InputVo;

import java.util.ArrayList;

public class InputActivity extends AppCompatActivity {

    /**
     * Static reference to the running instance, assigned in onCreate, so other classes can reach
     * this activity, for example to call setSixDrwtNoTextView.
     */
    public static InputActivity _InputActivity;

    private Toolbar toolbar;

    private InputListAdapter adapter;
    /**
     * Always seven rows once built: six rows of 7 flags and one row of 3, so 45 flags in all. The
     * flag at row i, column j stands for number i*7+j+1.
     */
    private ArrayList<InputVo> list;

    private AppCompatButton saveButton, compareButton;        //'등록' 마이로또 목록등록버튼, '비교' 회차와 내 선택번호 비교

    private TextView drwNoTextView, dateTextView;             //'drwNoLayout'회차과 일자를 표시해줄 tv
    private TextView drwtNo1TextView, drwtNo2TextView, drwtNo3TextView, drwtNo4TextView, drwtNo5TextView, drwtNo6TextView;
    private LinearLayout drwNoLayout;                         //'회차와 일자'를 표시하는 바. 누르면 회차 Picker 다이얼로그를 띄운다.
    private ImageView refreshImageView, prevImageView, nextImageView;            //선택 초기화, 이전회차, 다음회차

    /**
     * Kept in the range 1 to SplashActivity.recentNumber+1 by the arrows and the picker. An intent
     * extra is used as given.
     */
    private int drwNo;                        //회차
    private RecyclerView recyclerView;

    private AlertDialog drwNoPickerDialog, analysisDialog;  //회차 설정 다이얼로그, 분석 메뉴 다이얼로그

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_input);

        _InputActivity = this;

        // Initializing
        getIntentVars();
        // The views must be bound here before setToolbar, setVars and setClickListeners use them.
        // getIntentVars runs first so that setVars already sees the requested drwNo.
        initVars();

        setToolbar();                   // 상단 toolbar 설정
        setVars();                      // 날짜 및 번호 설정
        configRecyclerView();           // 번호판 설정
        setClickListeners();            // 버튼 setOnClickListener
    }




    private void getIntentVars() {
        // With no "drwNo" extra, the screen opens on SplashActivity.recentNumber.
        drwNo = getIntent().getIntExtra("drwNo", SplashActivity.recentNumber);
    }

    private void initVars() {
        toolbar = (Toolbar) findViewById(R.id.activity_number_input_toolbar);
        saveButton = (AppCompatButton) findViewById(R.id.number_input_ok_button);
        compareButton = (AppCompatButton) findViewById(R.id.number_input_compare_number_button);
        recyclerView = (RecyclerView) findViewById(R.id.activity_number_input_recycler_view);
        drwNoLayout = (LinearLayout) findViewById(R.id.number_input_select_number_layout);
        drwNoTextView = (TextView) findViewById(R.id.number_input_drw_no_text_view);
        dateTextView = (TextView) findViewById(R.id.number_input_date_text_view);
        drwtNo1TextView = (TextView) findViewById(R.id.number_input_1_number);
        drwtNo2TextView = (TextView) findViewById(R.id.number_input_2_number);
        drwtNo3TextView = (TextView) findViewById(R.id.number_input_3_number);
        drwtNo4TextView = (TextView) findViewById(R.id.number_input_4_number);
        drwtNo5TextView = (TextView) findViewById(R.id.number_input_5_number);
        drwtNo6TextView = (TextView) findViewById(R.id.number_input_6_number);
        refreshImageView = (ImageView) findViewById(R.id.number_input_refresh_image_view);
        prevImageView = (ImageView) findViewById(R.id.number_input_prev_image_view);
        nextImageView = (ImageView) findViewById(R.id.number_input_next_image_view);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {        //회차 및 일자 set
        drwNoTextView.setText(drwNo + "회");
        // The date is filled only while a MyLottoActivity instance exists; otherwise dateTextView
        // keeps whatever text it already had.
        if(MyLottoActivity._MyLottoActivity != null) {
            String rawDate = MyLottoActivity._MyLottoActivity.getRawDate(drwNo);
            // rawDate is split on "-" into year, month and day; a date such as "2020-03-07"
            // becomes "(2020년 3월 7일 추첨)", and Integer.valueOf drops the leading zeros.
            int year = Integer.valueOf(rawDate.split("-")[0]);
            int month = Integer.valueOf(rawDate.split("-")[1]);
            int day = Integer.valueOf(rawDate.split("-")[2]);
            dateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
        }

        // Each of the six header balls is resized to getHeaderBallSize() on every call, so the
        // header follows the current screen width after each draw change.
        MainActivity.setBallTextViewBackground(drwtNo1TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(drwtNo2TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(drwtNo3TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(drwtNo4TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(drwtNo5TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(drwtNo6TextView, getHeaderBallSize(), this);
    }

    private void configRecyclerView() {
        setAdapterList();       //리사이클러뷰에 필요한 ArrayList 설정
        // The list is built before the adapter, and the adapter holds that same list instance.
        // Later resets can therefore clear it in place instead of replacing it.
        adapter = new InputListAdapter(R.layout.activity_number_input_content_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setAdapterList() {
        // The existing list object is reused rather than replaced because the adapter keeps a
        // reference to it.
        if(list == null) list = new ArrayList<>();
        else list.clear();

        // Six rows of seven cells hold numbers 1 to 42, and the last row of three holds 43 to 45.
        // For example, row 2, column 3 is 2*7+3+1 = 18.
        for(int i = 0; i < 6; i ++) list.add(new InputVo(new boolean[] {false, false, false, false, false, false, false}));   //한 줄에 7개 번호 (1 ~ 42번)
        list.add(new InputVo(new boolean[] {false, false, false}));     //마지막 줄은 43 ~ 45번.

        // On the first call from configRecyclerView the adapter does not exist yet, so there is
        // nothing to notify. On a reset from the refresh icon the grid is redrawn.
        if(adapter != null) adapter.notifyDataSetChanged();
    }

    private void setClickListeners() {


        //로토번호 등록버튼 클릭리스너
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exactly six selections are required; five or seven both show the toast and stop
                // here.
                if(!valueIsSixCount()) {        //6개가 아니면 종료시킨다
                    SplashActivity.showToast(InputActivity.this, "6개의 번호를 입력하여 주십시오.", 0);
                    return;
                }

                String saveValue = getSaveValue();      //선택된 6개의 번호와 회차를 받아온다.

                // The pick is stored under the current time in milliseconds as its key, so each
                // save gets a new entry.
                SplashActivity.setMyLotto(String.valueOf(System.currentTimeMillis()), saveValue, InputActivity.this);      //내 번호로 저장
                // If the list screen is alive, its RecyclerView is rebuilt so the new pick appears
                // there before this screen closes.
                if(MyLottoActivity._MyLottoActivity != null) MyLottoActivity._MyLottoActivity.configRecyclerView();
                finish();
            }
        });
        //로토 비교 버튼 클릭리스너
        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!valueIsSixCount()) {        //6개가 아니면 종료시킨다.
                    SplashActivity.showToast(InputActivity.this, "6개의 번호를 입력하여 주십시오.", 0);
                    return;
                }

                String saveValue = getSaveValue();          //선택된 6개의 번호 & drwNo 문자열 포함.
                // The first six fields of the saved string are the chosen numbers. The draw number
                // and the trailing 3 after them are not passed on.
                String value[] = saveValue.split(",");
                int sixNumber[] = new int[6];
                for(int i = 0 ; i < 6 ; i++){
                    sixNumber[i] = Integer.valueOf(value[i]);                 //다음 페이지에 선택된 번호 intent로 넘겨주기 위함.
                }

                // Only the six numbers travel to ComparePrevActivity, under the key "sixNumber",
                // in ascending order.
                Intent intent = new Intent(InputActivity.this, ComparePrevActivity.class);
                intent.putExtra("sixNumber", sixNumber);            //내가 선택한 6개 번호
                startActivity(intent);

            }
        });

        //회차 및 날짜설정 버튼 클릭리스너
        drwNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the picker dialog only on the first tap; later taps reopen the same
                // dialog.
                createDrwNoPickerDialog();
                drwNoPickerDialog.show();
            }
        });

        //선택 초기화 버튼(refresh) 클릭리스너
        refreshImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag and refreshes the adapter; the header then shows "?" in all
                // six slots.
                setAdapterList();                   //선택 목록을 초기화시킨다.
                setSixDrwtNoTextView();                //선택 번호 tv 갱신
            }
        });

        //이전회차번호 버튼 클릭리스너
        ((LinearLayout) prevImageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1회차 이전이면 가장 최신 회차(recentNumber+1)로 돌아간다.
                drwNo--;
                // Wraps below 1 to the top of the range. With recentNumber 1000, pressing back
                // from draw 1 gives 1001.
                if(drwNo==0) drwNo = SplashActivity.recentNumber+1;

                setVars();      //회차 및 일자 갱신
            }
        });

        //다음회차번호 버튼 클릭리스너
        ((LinearLayout) nextImageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drwNo++;
                // Wraps past the top back to 1. With recentNumber 1000, pressing next on 1001
                // gives 1.
                if(drwNo>SplashActivity.recentNumber+1) drwNo=1;

                setVars();
            }
        });
    }

    /**
     * Counts every true flag across all seven rows, and returns true only when the total is
     * exactly six.
     */
    private boolean valueIsSixCount() {         //리사이클러뷰에서 6개의 번호가 선택되었는지 판별한다.
        int count = 0;
        boolean result = false;

        // 어댑터에서 값을 가져온다.
        for(int i = 0; i < 7; i++){
            // Loops over each row's own length, so the short last row of three is handled, but the
            // outer loop assumes exactly seven rows.
            for(int j = 0; j < list.get(i).getIsSelect().length; j++) {
                if(list.get(i).getIsSelect()[j]) count++;
            }
        }

        if(count == 6) result = true;
        return result;
    }
    /**
     * Scans in row order, so numbers come out ascending, followed by drwNo and the fixed field 3.
     * For example, 3, 10, 18, 25, 33, 45 in draw 900 give "3,10,18,25,33,45,900,3". A comma
     * follows every number except the sixth, so callers must first confirm six selections with
     * valueIsSixCount.
     */
    private String getSaveValue() {                 //선택된 6개의 번호, 회차, 3을 쉼표로 이어 붙인다.
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;

        for(int i = 0; i < 7; i++){
            for(int j = 0; j < list.get(i).getIsSelect().length; j++) {
                if(list.get(i).getIsSelect()[j]) {
                    count ++;
                    if(count != 6) stringBuilder.append((i * 7 + j + 1) + ",");
                    else stringBuilder.append(i * 7 + j + 1);
                }
            }
        }
        stringBuilder.append("," + drwNo);                              //선택된 회차
        stringBuilder.append(",3");

        return stringBuilder.toString();
    }

    private void createDrwNoPickerDialog() {
        // The dialog is created once; its range and starting value come from this first build, and
        // later opens keep the picker's last state.
        if(drwNoPickerDialog != null) return;

        drwNoPickerDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        final NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.dialog_select_number_picker);
        final TextView selectDateTextView = (TextView) dialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = (AppCompatButton) dialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = (AppCompatButton) dialogView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = (ImageView) dialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        numberPicker.setMinValue(1);
        // The top value recentNumber+1 matches the wrap limit of the prev/next arrows.
        numberPicker.setMaxValue(SplashActivity.recentNumber+1);
        numberPicker.setValue(drwNo);

        // Shows the date for the starting value before any scroll, again only when MyLottoActivity
        // is alive.
        if(MyLottoActivity._MyLottoActivity != null) {
            String rawDate = MyLottoActivity._MyLottoActivity.getRawDate(numberPicker.getValue());
            int year = Integer.valueOf(rawDate.split("-")[0]);
            int month = Integer.valueOf(rawDate.split("-")[1]);
            int day = Integer.valueOf(rawDate.split("-")[2]);
            selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
        }
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // 선택된 회차의 추첨 일자 표시
                if(MyLottoActivity._MyLottoActivity == null)
                    return;
                // Looks up the date for the value just scrolled to and reformats it the same way
                // as setVars.
                String rawDate = MyLottoActivity._MyLottoActivity.getRawDate(picker.getValue());
                int year = Integer.valueOf(rawDate.split("-")[0]);
                int month = Integer.valueOf(rawDate.split("-")[1]);
                int day = Integer.valueOf(rawDate.split("-")[2]);
                selectDateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drwNoPickerDialog.dismiss();
                drwNoPickerDialog.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.clearFocus();            // 직접 입력 중인 값을 picker에 반영

                // The chosen value replaces drwNo, and setVars redraws the header draw number and
                // date.
                drwNo = numberPicker.getValue();
                setVars();

                drwNoPickerDialog.dismiss();
                drwNoPickerDialog.cancel();
            }
        });
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the edit icon acts as a click on the picker itself.
                numberPicker.performClick();
            }
        });

        drwNoPickerDialog.setView(dialogView);
        drwNoPickerDialog.create();
    }






    /**
     * Refreshes the six header balls from the current selection list.
     */
    public void setSixDrwtNoTextView() {
        int count = 0;
        // 선택된 번호를 상단 tv에 차례로 표시한다.
        for(int i = 0; i < 7; i++){
            for(int j = 0; j < list.get(i).getIsSelect().length; j++) {
                // Header slots fill in ascending number order. If more than six flags are set,
                // count goes past 5 and setDrwtNoTextView ignores the extras.
                if(list.get(i).getIsSelect()[j]) { setDrwtNoTextView(count, i * 7 + j + 1); count++; }
            }
        }
        // Any slot left after the selected numbers shows "?". With two picks, slots 2 to 5 are
        // cleared.
        while(count < 6) {
            unsetDrwtNoTextView(count);         //남은 칸은 ?로 표시
            count++;
        }
    }

    private void setDrwtNoTextView(int position, int drwtNo) {
        // Only positions 0 to 5 match a case; any other position changes nothing.
        switch (position) {
            case 0: drwtNo1TextView.setText(String.valueOf(drwtNo)); MainActivity.setBallTextViewBackground(drwtNo1TextView, getHeaderBallSize(), this); break;
            case 1: drwtNo2TextView.setText(String.valueOf(drwtNo)); MainActivity.setBallTextViewBackground(drwtNo2TextView, getHeaderBallSize(), this); break;
            case 2: drwtNo3TextView.setText(String.valueOf(drwtNo)); MainActivity.setBallTextViewBackground(drwtNo3TextView, getHeaderBallSize(), this); break;
            case 3: drwtNo4TextView.setText(String.valueOf(drwtNo)); MainActivity.setBallTextViewBackground(drwtNo4TextView, getHeaderBallSize(), this); break;
            case 4: drwtNo5TextView.setText(String.valueOf(drwtNo)); MainActivity.setBallTextViewBackground(drwtNo5TextView, getHeaderBallSize(), this); break;
            case 5: drwtNo6TextView.setText(String.valueOf(drwtNo)); MainActivity.setBallTextViewBackground(drwtNo6TextView, getHeaderBallSize(), this); break;
        }
    }

    private void unsetDrwtNoTextView(int position) {
        switch (position) {
            case 0: drwtNo1TextView.setText("?"); MainActivity.setBallTextViewBackground(drwtNo1TextView, getHeaderBallSize(), this); break;
            case 1: drwtNo2TextView.setText("?"); MainActivity.setBallTextViewBackground(drwtNo2TextView, getHeaderBallSize(), this); break;
            case 2: drwtNo3TextView.setText("?"); MainActivity.setBallTextViewBackground(drwtNo3TextView, getHeaderBallSize(), this); break;
            case 3: drwtNo4TextView.setText("?"); MainActivity.setBallTextViewBackground(drwtNo4TextView, getHeaderBallSize(), this); break;
            case 4: drwtNo5TextView.setText("?"); MainActivity.setBallTextViewBackground(drwtNo5TextView, getHeaderBallSize(), this); break;
            case 5: drwtNo6TextView.setText("?"); MainActivity.setBallTextViewBackground(drwtNo6TextView, getHeaderBallSize(), this); break;
        }
    }

    private void createAnalysisDialog() {
        // Built on the first menu tap and reused afterwards.
        if(analysisDialog != null) return;

        analysisDialog = new AlertDialog.Builder(this).create();

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_analysis, null);
        ImageView backImageView = (ImageView) dialogView.findViewById(R.id.dialog_analysis_back_image_view);
        TextView text1View = (TextView) dialogView.findViewById(R.id.dialog_text_1_view);
        TextView text2View = (TextView) dialogView.findViewById(R.id.dialog_text_2_view);
        TextView text3View = (TextView) dialogView.findViewById(R.id.dialog_text_3_view);
        TextView text4View = (TextView) dialogView.findViewById(R.id.dialog_text_4_view);
        TextView text5View = (TextView) dialogView.findViewById(R.id.dialog_text_5_view);
        TextView text6View = (TextView) dialogView.findViewById(R.id.dialog_text_6_view);
        TextView text7View = (TextView) dialogView.findViewById(R.id.dialog_text_7_view);
        TextView text8View = (TextView) dialogView.findViewById(R.id.dialog_text_8_view);
        TextView text9View = (TextView) dialogView.findViewById(R.id.dialog_text_9_view);
        TextView text10View = (TextView) dialogView.findViewById(R.id.dialog_text_10_view);


        TextView[] dialogTextViews = new TextView[]{text1View, text2View, text3View, text4View, text5View, text6View, text7View, text8View, text9View, text10View};

        // Paired with dialogTextViews by index, so text view i opens classes[i]; both arrays hold
        // ten entries and must stay in the same order.
        final Class[] classes = new Class[] { AnalysisFrequencyNumberActivity.class, AnalysisNotAppearNumberActivity2.class, AnalysisOddEvenActivity.class, AnalysisContinueNumberActivity.class, AnalysisRepeatActivity.class,
                AnalysisPatternActivity.class, AnalysisTogetherActivity.class, AnalysisRegressionActivity.class, AnalysisGungSuActivity.class, AnalysisHotColdActivity.class };        //각 항목을 누르면 열리는 분석 화면

        for(int i = 0; i < dialogTextViews.length; i++) {
            // A final copy of i is captured so each listener keeps its own index.
            final int index = i;
            dialogTextViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InputActivity.this, classes[index]);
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

        analysisDialog.setView(dialogView);
        analysisDialog.create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {       //상단 toolbar 클릭에 대한 결과.

        int id = item.getItemId();
        // The home arrow closes this screen; the analysis item opens the analysis dialog.
        switch (id) {
            case android.R.id.home: finish(); break;
            case R.id.input_number_menu_analysis:                   //분석 버튼 클릭시
                createAnalysisDialog();
                analysisDialog.show();
                break;
        }
        // Every item, handled or not, returns the superclass result.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {         //액션 메뉴 init
        getMenuInflater().inflate(R.menu.input_number_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    private int getHeaderBallSize() {
        // Splits the screen width left after a 138 dp margin evenly over six balls. On a 1080 px
        // screen where 138 dp converts to 414 px, each ball is (1080-414)/6 = 111 px.
        return (getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(this, 138)) / 6;
    }
}
