/*
 * Turns a user's drawing into rows of six distinct numbers from 1 to 45 and passes them to the
 * result screen. On submit, the screen checks the network and the clover count. If both pass,
 * getListIndexs picks six distinct pen-point indexes per row. getSixLuckyNumbers then seeds a
 * Random from each chosen point's coordinates and fills the row after any fixed numbers, skipping
 * excluded and repeated values. orderSixNumbers sorts each row, and launchDrawingResultActivity
 * flattens the rows into one comma string. The fixed numbers, excluded numbers and row count are
 * kept through PreferenceManager, shared by generation and the fix/out dialog, and the dialog
 * lists are reloaded on every onResume.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.FixOutAdapter;
import com.manager.DrawCanvas;
import com.manager.NetworkStatus;
import com.manager.Pen;
import com.manager.PreferenceManager;
import com.vo.FixOutVo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

public class DrawingActivity extends AppCompatActivity {
    /**
     * Holds the live instance from onCreate until onDestroy, and is null outside that window.
     */
    public static DrawingActivity _DrawingActivity;

    /**
     * Number of six-number rows generated per submit. It is loaded in initVars (default 5) and
     * changed only through the picker, whose range is 1 to 10.
     */
    private int generateCount;

    //UI components
    private FrameLayout canvasContainer;
    private TextView textView;
    private Toolbar toolbar;
    private AppCompatButton submitButton;
    /**
     * Supplies the list of Pen points whose count and coordinates drive number generation.
     */
    private DrawCanvas drawCanvas;

    //fix out dialog components
    private AlertDialog fixOutDialog;
    private TextView fixAllRemoveTextView;
    private TextView fixManageTextView;
    private TextView outAllRemoveTextView;
    private TextView outManageTextView;
    private RecyclerView fixRecyclerView;
    private RecyclerView outRecyclerView;
    private AppCompatButton okButton;
    private TextView generateCountTextView;
    private AlertDialog generateCountPickerDialog;

    //recycler view components
    private FixOutAdapter fixAdapter;
    /**
     * Fixed numbers split into display items of at most seven values each. The adapter keeps this
     * same instance, so it is refilled in place and never replaced.
     */
    private ArrayList<FixOutVo> fixList;
    private FixOutAdapter outAdapter;
    private ArrayList<FixOutVo> outList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so the static reference is set before any view or dialog is built.
        _DrawingActivity = this;
        setContentView(R.layout.activity_drawing);
        initVars();
        setToolbar();
        setClickListeners();
        // Built eagerly, but it is only shown from generateCountTextView, which exists once
        // createFixOutDialog has run. Its OK handler relies on that order.
        createGenerateCountPickerDialog();
    }

    private void initVars() {
        canvasContainer = findViewById(R.id.drawing_area_layout);
        toolbar = findViewById(R.id.drawing_toolbar);
        textView = findViewById(R.id.drawing_text_view);
        submitButton = findViewById(R.id.drawing_submit_button);
        drawCanvas = findViewById(R.id.drawing_canvas);

        // A result of -1 is treated as "never stored": the count falls back to 5 and that default
        // is written back, so later reads find a real value.
        generateCount = PreferenceManager.getInt(this, "generateCount", "pref_fix_out_number");

        if (generateCount == -1) {
            generateCount = 5;
            PreferenceManager.setInt(this, "generateCount", generateCount, "pref_fix_out_number");
        }
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setClickListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same network check runs again inside the clover dialog buttons, because the
                // connection can drop while the dialog is open.
                if (!isNetworkOk()) {
                    SplashActivity.showToast(DrawingActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }
                // Only reads the clover count to pick which dialog to show; nothing here changes
                // that count.
                if (SplashActivity.getCloverCount(DrawingActivity.this) > 0) {
                    showCloverDialog();
                } else {
                    showNoCloverDialog();
                }
            }
        });
    }

    /**
     * Returns generateCount rows of six distinct indexes into pens, drawn with an unseeded Random,
     * so each submit samples different points. It needs at least six pens or a row can never fill;
     * callers require generateCount*6.
     */
    private int[][] getListIndexs(ArrayList<Pen> pens) {
        Random random = new Random();
        int[][] result = new int[generateCount][6];
        for (int[] row : result) java.util.Arrays.fill(row, -1);     // empty slots must not read as pen index 0

        for (int i=0; i<generateCount; i++) {
            for (int j=0; j<6; j++) {
                // Each draw is compared against all six slots of the row. A match decrements j so
                // the same slot is drawn again. The value is stored only when k reaches 5 without
                // a match.
                int randomValue = random.nextInt(pens.size());
                for (int k=0; k<6; k++) {                   //중복도 체크해가면서 ㅠㅠ
                    if (result[i][k] == randomValue) {      //중복
                        j--;
                        break;
                    } else if (k == 5) {
                        result[i][j] = randomValue;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 무작위로 추출한 pens의 인덱스를 num과 매칭시켜 여섯개의 번호 배열을 생성한다.
     * 단 이때 각 pen의 x, y에 대한 난수를 위해 seed를 설정하기 때문에 항상 같은 pen 인덱스를 받으면
     * 번호가 동일하게 생성된다.
     */
    private int[][] getSixLuckyNumbers(ArrayList<Pen> pens, int[][] ranListIndexs) {
        //fixOut 기능을 위해 고정번호와 제외번호에 대한 연산도 포함한다.
        int[][] result = new int[generateCount][6];
        // Fixed numbers go into the leading columns of every row before any random values are
        // placed.
        result = fixSixLuckyNumber(result);         //여기선 고정번호만 적용 (그래서 out 파라미터 안넣음)
        int[] outNumbers = getOutNumbers();
        int putIndex;
        // Reads the same preference that fixSixLuckyNumber used, so fixSize equals the number of
        // columns already filled in each row.
        int fixSize = getFixSize();

        for (int i = 0; i < generateCount; i++) {       //for generateCount
            // putIndex is the next free column. Everything before it, fixed or already drawn, is
            // checked for duplicates.
            putIndex = fixSize;                         //비어있는 자리부터 채운다.

            // Only pen indexes in columns fixSize to 5 are used. For example, with two fixed
            // numbers, four pens decide the rest of the row, and ranListIndexs[i][0] and [1] are
            // ignored.
            for (int j = fixSize; j < ranListIndexs[i].length; j++) {   //for size(6 or less than 6)
                int ranIndex = ranListIndexs[i][j];
                Pen pen = pens.get(ranIndex);
                // The seed comes only from the pen's coordinates, so the same pen always yields
                // the same sequence. For example, x=12 and y=30 give seed 420; the cast drops any
                // fraction.
                long seed = (long) ((pen.getX() + pen.getY()) * 10);

                Random random = new Random(seed);
                for (; ; ) {
                    // Draws repeat from this seeded sequence until a value is both allowed and new
                    // to the row. When two pens share x+y, the second one skips the value the
                    // first one took and moves further along the same sequence.
                    int randomValue = random.nextInt(45) + 1;     //1~45

                    //난수값이 제외번호에 포함되면 다시 뽑는다.
                    if (!isOutNumber(randomValue, outNumbers))
                        continue;

                    boolean duplicate = false;

                    // The scan covers the fixed numbers too, so a random value never repeats a
                    // fixed number in the same row.
                    for (int k = 0; k < putIndex; k++) {    //検証
                        if (result[i][k] == randomValue) {  //중복이면
                            duplicate = true;
                            break;
                        }
                    }

                    //중복이 아니면
                    if (!duplicate) {
                        result[i][putIndex] = randomValue;
                        putIndex++;
                        break;
                    }
                }
            }
        }

        return result;
    }

    private int[][] fixSixLuckyNumber(int[][] result) {
        // The stored value is a comma-separated list of numbers. An empty string means there are
        // no fixed numbers, and the array is returned unchanged (all zeros).
        String fixValues = PreferenceManager.getString(this, "fixNumbers", "pref_fix_out_number");

        //고정번호가 존재하지 않음
        if (fixValues.isEmpty()) {
            return result;
        }

        String[] strings = fixValues.split(",");

        //해당 고정번호들을 고정한다.
        for (int i=0; i<strings.length; i++) {
            // The i-th fixed value goes into column i of every row. For example, "7,13" makes
            // columns 0 and 1 of each row 7 and 13. A non-numeric entry makes Integer.valueOf
            // throw NumberFormatException.
            int value = Integer.valueOf(strings[i]);

            for (int j=0; j<generateCount; j++)
                result[j][i] = value;
        }

        return result;
    }

    private int[] getOutNumbers() {
        String strings = PreferenceManager.getString(this, "outNumbers", "pref_fix_out_number");

        //제외번호가 존재하지 않음(null 값)
        if (strings.isEmpty()) {
            // Null stands for "no exclusions", and isOutNumber accepts every value when it
            // receives null.
            return null;
        }

        String[] values = strings.split(",");
        int[] outNumbers = new int[values.length];

        for (int i=0; i<values.length; i++) {
            outNumbers[i] = Integer.valueOf(values[i]);
        }

        return outNumbers;
    }

    private int getFixSize() {
        String strings = PreferenceManager.getString(this, "fixNumbers", "pref_fix_out_number");

        if (strings.isEmpty()) {
            return 0;
        }

        String[] values = strings.split(",");

        return values.length;
    }

    /**
     * Returns true when value may be used, that is, when it is not in outNumbers, and false when
     * it is excluded. getSixLuckyNumbers relies on this sense.
     */
    private boolean isOutNumber(int value, int[] outNumbers) {
        //out 번호가 없는 상황(null)
        if (outNumbers == null) {
            // With no excluded numbers, every value from 1 to 45 is accepted.
            return true;
        }

        //out 번호들 중 가져온 하나의 번호가 중복되는 out 번호가 있으면 return false
        for (int outNumber : outNumbers) {
            if (outNumber == value) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sends all rows as one comma string together with generateType 0 and the adPass flag to
     * DrawingResultActivity, then closes this screen.
     */
    private void launchDrawingResultActivity(int[][] result, boolean adPass) {
        Intent intent = new Intent(DrawingActivity.this, DrawingResultActivity.class);
        String sixNumbersStr = transString(result);
        intent.putExtra("generateType", 0);
        intent.putExtra("sixNumbersStr", sixNumbersStr);
        intent.putExtra("adPass", adPass);
        startActivity(intent);
        // Finishing removes the drawing screen from the back stack; onDestroy then clears the
        // static instance.
        finish();
    }

    private String transString(int[][] sixNumbers) {
        StringBuilder stringBuilder = new StringBuilder();

        // Rows are flattened in row-major order. For example, two rows of six give twelve values
        // and, after the trailing comma is removed, eleven commas. generateCount is at least 1, so
        // the builder is never empty when the last character is deleted.
        for (int i=0; i<sixNumbers.length; i++) {
            for (int j=0; j<sixNumbers[i].length; j++) {
                stringBuilder.append(sixNumbers[i][j] + ",");
            }
        }
        //이부분 notice: 마지막 개체엔 ","가 붙어선 안되기 때문
        stringBuilder.deleteCharAt(stringBuilder.length()-1);

        return stringBuilder.toString();
    }

    /**
     * Sorts each of the generateCount rows in place, so the caller's array holds the ascending
     * order afterwards.
     */
    private void orderSixNumbers(int[][] sixNumbers) {
        for (int i=0; i<generateCount; i++)
            orderSixNumber(sixNumbers[i]);
    }

    /**
     * Bubble sort over exactly six slots. Each outer pass moves the largest remaining value to the
     * end, so inner passes shrink from 5 comparisons to 1.
     */
    private void orderSixNumber(int[] sixNumber) {
        // For example, 30,4,22,9,41,1 becomes 4,22,9,30,1,41 after the first pass and
        // 1,4,9,22,30,41 after five passes.
        for (int i=0; i<5; i++) {
            for (int j=0; j<5-i; j++) {
                int value1 = sixNumber[j];
                int value2 = sixNumber[j+1];

                if (value1 > value2) {
                    sixNumber[j] = value2;
                    sixNumber[j+1] = value1;
                }
            }
        }
    }

    /**
     * Only the not-connected status counts as offline; every other status NetworkStatus reports
     * counts as connected.
     */
    private boolean isNetworkOk() {
        //DISCONNECTED
        if (NetworkStatus.getConnectivityStatus(this) == NetworkStatus.TYPE_NOT_CONNECTED) {
            return false;
        }

        //CONNECTED
        return true;
    }

    /*
    toolbar
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drawing_menu, menu);
        try {
            // Calls setOptionalIconsVisible by reflection, when the menu's class declares it, so
            // menu items show their icons in the overflow list.
            Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            m.setAccessible(true);
            m.invoke(menu, true);
        } catch (Exception e) {
            // Any reflection failure is only logged; the menu still appears, just without overflow
            // icons.
            Log.d("Test", e.toString());
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.drawing_menu_fix_out: {
                ///fix out set dialog
                createFixOutDialog();
                // createFixOutDialog builds the dialog only on the first call. Later calls show
                // the same dialog, whose lists onResume keeps current.
                fixOutDialog.show();
                break;
            }
            case R.id.drawing_menu_clover: {
                ///my clover page
                Intent intent = new Intent(DrawingActivity.this, MyCloverActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.drawing_menu_question: {
                PopupWindow popupWindow = new PopupWindow(this);
                View view = getLayoutInflater().inflate(R.layout.drawing_popup, null);
                popupWindow.setContentView(view);
                popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
                popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.info_rounder_background));
                popupWindow.setElevation(10);

                ImageView cancelButton = view.findViewById(R.id.drawing_info_cancel);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });

                // The content is measured before it is shown so its width is known for the offset
                // below.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The offset aligns the popup's right edge 20px inside the toolbar's right edge.
                // For example, popup width 600 and toolbar width 1080 give xMargin -480 and an x
                // offset of 460.
                int xMargin = view.getMeasuredWidth() - toolbar.getWidth();
                popupWindow.showAsDropDown(toolbar,  -(xMargin)-20, 10);
                break;
            }
            default:
                break;
        }

        // The super call still runs for handled items, so the handled cases are not consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cleared so the static field no longer refers to a destroyed activity.
        _DrawingActivity = null;
        super.onDestroy();
    }

    /*
    fix out dialog
     */

    private void createFixOutDialog() {
        // The dialog and its views are built once and then reused for the life of this activity.
        if (fixOutDialog != null) {
            return ;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        fixOutDialog = builder.create();
        View fixOutView = LayoutInflater.from(this).inflate(R.layout.dialog_fix_out, null);

        //init vars
        fixAllRemoveTextView = fixOutView.findViewById(R.id.dialog_fix_out_fix_all_remove);
        fixManageTextView = fixOutView.findViewById(R.id.dialog_fix_out_fix_manage);
        outAllRemoveTextView = fixOutView.findViewById(R.id.dialog_fix_out_out_all_remove);
        outManageTextView = fixOutView.findViewById(R.id.dialog_fix_out_out_manage);
        fixRecyclerView = fixOutView.findViewById(R.id.dialog_fix_out_fix_recycler_view);
        outRecyclerView = fixOutView.findViewById(R.id.dialog_fix_out_out_recycler_view);
        okButton = fixOutView.findViewById(R.id.dialog_fix_out_ok_button);
        generateCountTextView = fixOutView.findViewById(R.id.dialog_fix_out_generate_count_text_view);

        // Shows the current count, and the picker's OK handler updates this same view.
        generateCountTextView.setText(generateCount + "개");

        //set click listeners
        setFixOutDialogClickListeners();

        //set recycler view
        configFixRecyclerView();
        configOutRecyclerView();

        fixOutDialog.setView(fixOutView);
        fixOutDialog.create();
    }

    private void setFixOutDialogClickListeners() {
        fixAllRemoveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //모든 고정번호 삭제
               PreferenceManager.setString(DrawingActivity.this, "fixNumbers", "", "pref_fix_out_number");
                // Reloads from the now-empty preference, so the list clears and the adapter is
                // notified.
                setFixAdapterList();
            }
        });

        fixManageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Numbers edited in FixNumberActivity show up when this activity resumes, because
                // onResume reloads both lists.
                Intent intent = new Intent(DrawingActivity.this, FixNumberActivity.class);
                startActivity(intent);
            }
        });

        outAllRemoveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //모든 제외번호 삭제
                PreferenceManager.setString(DrawingActivity.this, "outNumbers", "", "pref_fix_out_number");
                setOutAdapterList();
            }
        });

        outManageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DrawingActivity.this, OutNumberActivity.class);
                startActivity(intent);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fixOutDialog.dismiss();
            }
        });

        generateCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker was built in onCreate, so it already exists whenever this view can be
                // tapped.
                generateCountPickerDialog.show();
            }
        });
    }

    private void configFixRecyclerView() {
        //set adapter list, recycler view, adapter
        setFixAdapterList();
        // The adapter keeps fixList itself. setFixAdapterList clears and refills that instance, so
        // notifyDataSetChanged sees the new items.
        fixAdapter = new FixOutAdapter(R.layout.dialog_fix_out_content_item, fixList, this);
        fixRecyclerView.setAdapter(fixAdapter);
        fixRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setFixAdapterList() {
        // On the first call (from onResume) the list is created; after that it is emptied and
        // refilled in place.
        if (fixList == null) {
            fixList = new ArrayList<>();
        } else {
            fixList.clear();
        }

        String fixValues = PreferenceManager.getString(this, "fixNumbers", "pref_fix_out_number");
        // With nothing stored, the list stays empty. The adapter is notified so that removed items
        // disappear.
        if (fixValues.isEmpty()) {
            if (fixAdapter != null) {
                fixAdapter.notifyDataSetChanged();      //어차피 삭제된건 이게 알아서 한다.
            }
            return;
        }

        String[] strings = fixValues.split(",");
        int[] fixNumbers = new int[strings.length];

        //값 복사
        for (int i=0; i<strings.length; i++) {
            fixNumbers[i] = Integer.valueOf(strings[i]);
        }

        // Values are grouped seven per item. For example, ten stored values give one item of seven
        // and, below, one item of the remaining three.
        for (int i=0; i<strings.length/7; i++) {
            fixList.add(new FixOutVo(new int[]{
                    fixNumbers[i*7], fixNumbers[i*7+1], fixNumbers[i*7+2], fixNumbers[i*7+3], fixNumbers[i*7+4], fixNumbers[i*7+5], fixNumbers[i*7+6]
            }));
        }

        // Holds the tail that does not fill a full group of seven; it is zero-length when the
        // count divides evenly.
        int[] remainNumbers = new int[strings.length%7];

        int index = (strings.length/7)*7;
        for (int i=0; i<remainNumbers.length; i++) {
            remainNumbers[i] = fixNumbers[index+i];
        }

        if (remainNumbers.length != 0) {
            fixList.add(new FixOutVo(remainNumbers));
        }

        if (fixAdapter != null) {
            fixAdapter.notifyDataSetChanged();      //어차피 삭제는 이게 알아서 한다.
        }
    }

    private void configOutRecyclerView() {
        //set adapter list, recycler view, adapter
        setOutAdapterList();
        // Same arrangement as the fix list: outList is refilled in place by setOutAdapterList.
        outAdapter = new FixOutAdapter(R.layout.dialog_fix_out_content_item, outList, this);
        outRecyclerView.setAdapter(outAdapter);
        outRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setOutAdapterList() {
        if (outList == null) {
            outList = new ArrayList<>();
        } else {
            outList.clear();
        }

        String outValues = PreferenceManager.getString(this, "outNumbers", "pref_fix_out_number");
        if (outValues.isEmpty()) {
            if (outAdapter != null) {
                outAdapter.notifyDataSetChanged();      //어차피 삭제가 된거라면 이게 알아서 한다.
            }
            return;
        }

        String[] strings = outValues.split(",");
        int[] outNumbers = new int[strings.length];

        //값 복사
        for (int i=0; i<strings.length; i++) {
            outNumbers[i] = Integer.valueOf(strings[i]);
        }

        // Uses the same seven-per-item grouping as the fixed-number list.
        for (int i=0; i<strings.length/7; i++) {
            outList.add(new FixOutVo(new int[]{
                    outNumbers[i*7], outNumbers[i*7+1], outNumbers[i*7+2], outNumbers[i*7+3], outNumbers[i*7+4], outNumbers[i*7+5], outNumbers[i*7+6]
            }));
        }

        int[] remainNumbers = new int[strings.length%7];

        int index = (strings.length/7)*7;
        for (int i=0; i<remainNumbers.length; i++) {
            remainNumbers[i] = outNumbers[index+i];
        }

        if (remainNumbers.length != 0) {
            outList.add(new FixOutVo(remainNumbers));
        }

        if (outAdapter != null) {
            outAdapter.notifyDataSetChanged();              //어차피 삭제도 이게 알아서 한다.
        }
    }

    /**
     * Builds the row-count picker once, and the dialog is reused each time it opens.
     */
    private void createGenerateCountPickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        generateCountPickerDialog = builder.create();
        View numberPickerView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        NumberPicker numberPicker = numberPickerView.findViewById(R.id.dialog_select_number_picker);
        TextView dateTextView = numberPickerView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = numberPickerView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = numberPickerView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = numberPickerView.findViewById(R.id.dialog_number_picker_edit_image_view);
        TextView textView = numberPickerView.findViewById(R.id.dialog_number_picker_text_view);

        //number picker setting
        textView.setText("개");
        dateTextView.setVisibility(View.GONE);
        numberPicker.setMinValue(1);
        // The picker limits generateCount to between 1 and 10 rows.
        numberPicker.setMaxValue(10);
        // Starts at the count loaded in initVars, which is the default 5 or the stored value.
        numberPicker.setValue(generateCount);

        cancelButton.setOnClickListener(new View.OnClickListener() {     //cancel
            @Override
            public void onClick(View view) {
                generateCountPickerDialog.dismiss();
                // Both dismiss and cancel are called; either one closes the dialog.
                generateCountPickerDialog.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {         //ok
            @Override
            public void onClick(View view) {
                // Clearing focus commits any number typed into the picker before its value is
                // read.
                numberPicker.clearFocus();
                generateCount = numberPicker.getValue();
                // Updates the fix/out dialog's label and stores the new count, so it persists
                // across launches.
                generateCountTextView.setText(generateCount + "개");
                PreferenceManager.setInt(DrawingActivity.this, "generateCount", generateCount, "pref_fix_out_number");
                generateCountPickerDialog.dismiss();
                generateCountPickerDialog.cancel();
            }
        });
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards a tap on the edit icon to the picker.
                numberPicker.performClick();
            }
        });

        generateCountPickerDialog.setView(numberPickerView);
        generateCountPickerDialog.create();
    }

    /*
    clover use dialog
     */

    private void showCloverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_use_clover, null);
        TextView cloverCountTextView = view.findViewById(R.id.dialog_clover_count_text_view);
        AppCompatButton okButton = view.findViewById(R.id.dialog_clover_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_clover_cancel_button);
        AppCompatButton adButton = view.findViewById(R.id.dialog_clover_ad_button);

        // Shows the clover count read at the moment the dialog is built.
        cloverCountTextView.setText(SplashActivity.getCloverCount(this) + "개");

        okButton.setOnClickListener(new View.OnClickListener() {            //use clover ok button
            @Override
            public void onClick(View view) {
                if (!isNetworkOk()) {
                    SplashActivity.showToast(DrawingActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // The canvas's current points; their count and coordinates decide the numbers.
                ArrayList<Pen> pens = drawCanvas.getDrawCommandList();

                Log.d("Test", "list size: " + pens.size());

                // Each row needs six distinct points. For example, five rows need at least 30
                // points, or the user is asked to draw more.
                if (pens.size() < generateCount*6) {            //size 부족
                    SplashActivity.showToast(DrawingActivity.this, "그림 추출에 실패하였습니다. 그림을 좀 더 그려주십시오.", Toast.LENGTH_SHORT);
                    return;
                }

                int[][] ranListIndexs = getListIndexs(pens);

                int[][] result = getSixLuckyNumbers(pens, ranListIndexs);
                orderSixNumbers(result);
                // This button passes adPass as true.
                launchDrawingResultActivity(result, true);

                // The dialog is dismissed after the next screen is started and this activity has
                // begun finishing.
                alertDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        adButton.setOnClickListener(new View.OnClickListener() {            //ad view
            @Override
            public void onClick(View view) {
                if (!isNetworkOk()) {
                    SplashActivity.showToast(DrawingActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }
                ArrayList<Pen> pens = drawCanvas.getDrawCommandList();

                Log.d("Test", "list size: " + pens.size());

                if (pens.size() < generateCount*6) {            //size 부족
                    SplashActivity.showToast(DrawingActivity.this, "그림 추출에 실패하였습니다. 그림을 좀 더 그려주십시오.", Toast.LENGTH_SHORT);
                    return;
                }

                int[][] ranListIndexs = getListIndexs(pens);

                int[][] result = getSixLuckyNumbers(pens, ranListIndexs);
                orderSixNumbers(result);
                // The ad button runs the same generation but passes adPass as false.
                launchDrawingResultActivity(result, false);

                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.create();
        // A new dialog is built on each submit, so the clover count shown is always current.
        alertDialog.show();
    }

    private void showNoCloverDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_no_clover, null);
        AppCompatButton okButton = view.findViewById(R.id.dialog_no_clover_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_no_clover_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the clover page; this screen stays underneath it.
                Intent intent = new Intent(DrawingActivity.this, MyCloverActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.create();
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads both lists from preferences so changes made in FixNumberActivity or
        // OutNumberActivity appear. Before the dialog exists, the adapters are null and only the
        // lists are filled.
        setFixAdapterList();
        setOutAdapterList();
    }
}
