/*
 * Lets the user review one number group, named by the "groupName" intent extra, and set how many
 * of its numbers may appear, as a start and end count. onCreate reads every group's stored
 * "numbers/start/end" string from "pref_filtering_generator" into a grid covering 1 to 45 that
 * records which group owns each number, then shows this group's numbers as up to ten balls beside
 * its two counts. The range dialog changes only the in-memory counts, the refresh icon clears this
 * group's stored entry at once, and OK checks the limits before writing the entry back. The setup
 * steps in onCreate must run in their written order, because later steps read groupName, the views
 * and list filled by earlier ones.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.AppearGroupAdapter;
import com.manager.PreferenceManager;
import com.vo.AppearGroupVo;

import java.util.ArrayList;

public class AppearGroupActivity extends AppCompatActivity {
    /**
     * Points at the running instance from onCreate on; onDestroy clears it only while it still
     * points at that instance, so an older instance being destroyed cannot wipe a newer one's
     * reference.
     */
    public static AppearGroupActivity _AppearGroupActivity;
    private Toolbar toolbar;

    /**
     * Resolved from groupName by getGroupType, where any letter other than a to e becomes F.
     */
    private AppearGroupVo.GroupType groupType; // 현재 그룹 타입

    private String groupName; // A ~ F 중 한 문자

    private TextView appearStartNumberTextView; // 출현 시작 범위 숫자
    private TextView appearEndNumberTextView; // 출현 끝 범위 숫자

    private AlertDialog appearNumberDialog;
    /**
     * Both start at 0, are loaded once from the stored entry in setVars, and afterwards change
     * only through the dialog, whose pickers keep them within 0 to 6.
     */
    private int appearStartNumber; // 출현 시작 숫자
    private int appearEndNumber; // 출현 끝 숫자

    private TextView drwtNo1TextView;
    private TextView drwtNo2TextView;
    private TextView drwtNo3TextView;
    private TextView drwtNo4TextView;
    private TextView drwtNo5TextView;
    private TextView drwtNo6TextView;
    private TextView drwtNo7TextView;
    private TextView drwtNo8TextView;
    private TextView drwtNo9TextView;
    private TextView drwtNo10TextView;

    private LinearLayout appearNumberLayout; // 클릭시 출현 범위 선택 다이얼로그를 보여줄 레이아웃

    private ImageView cancelImageView;

    private AppCompatButton cancelButton;
    private AppCompatButton okButton;

    /**
     * Seven rows: rows 0 to 5 hold seven slots and row 6 holds three, so number n sits at row
     * (n-1)/7, slot (n-1)%7.
     */
    private ArrayList<AppearGroupVo> list;
    private AppearGroupAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Lets setVars take the counts from storage only on its first successful read, so later
     * redraws keep counts the user picked but has not saved yet.
     */
    private boolean isInit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appear_group);
        _AppearGroupActivity = AppearGroupActivity.this;

        // Any exception during setup, such as a missing groupName extra or a stored string with
        // too few parts, shows a toast and closes the screen.
        try {
            getIntentVars(); // intent로 부터 데이터 받기

            initVars(); // 변수 초기화

            setToolbar(); // 툴바 설정

            // Must run before setVars, which reads list; setToolbar needs groupName from
            // getIntentVars.
            configRecyclerView(); // recycler view 설정

            setVars(); // 관련 변수 설정

            setClickListeners(); // 리스너 설정
        } catch (Exception e) {
            SplashActivity.showToast(this, "데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            Log.d("Test", "error: " + e);
            finish();
        }
    }

    private void getIntentVars() {
        groupName = getIntent().getStringExtra("groupName");
        groupType = getGroupType(groupName);
    }

    private void initVars() {
        toolbar = findViewById(R.id.activity_appear_group_toolbar);

        appearStartNumberTextView = findViewById(R.id.appear_group_start_number_text_view);
        appearEndNumberTextView = findViewById(R.id.appear_group_end_number_text_view);

        drwtNo1TextView = findViewById(R.id.appear_group_1_number);
        drwtNo2TextView = findViewById(R.id.appear_group_2_number);
        drwtNo3TextView = findViewById(R.id.appear_group_3_number);
        drwtNo4TextView = findViewById(R.id.appear_group_4_number);
        drwtNo5TextView = findViewById(R.id.appear_group_5_number);
        drwtNo6TextView = findViewById(R.id.appear_group_6_number);
        drwtNo7TextView = findViewById(R.id.appear_group_7_number);
        drwtNo8TextView = findViewById(R.id.appear_group_8_number);
        drwtNo9TextView = findViewById(R.id.appear_group_9_number);
        drwtNo10TextView = findViewById(R.id.appear_group_10_number);

        appearNumberLayout = findViewById(R.id.appear_group_number_layout);

        cancelImageView = findViewById(R.id.appear_group_refresh_image_view);

        cancelButton = findViewById(R.id.appear_group_cancel_button);
        okButton = findViewById(R.id.appear_group_ok_button);

        recyclerView = findViewById(R.id.activity_appear_group_recycler_view);
    }

    private void setToolbar() {
        toolbar.setTitle(groupName.toUpperCase() + "군");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setVars() {
        // Stored form is "n1,n2,.../start/end"; an empty string means the group has nothing saved.
        String value = PreferenceManager.getString(this, groupName.toLowerCase(), "pref_filtering_generator");
        // A stored value of at most two parts gets its own start count appended as the end count
        // and is written back, e.g. "3,7/1" becomes "3,7/1/1" (as FilteringGeneratorActivity does).
        if (value.isEmpty() == false && value.split("/").length <= 2) {
            value = value + "/" + value.split("/")[1];
            PreferenceManager.setString(this, groupName.toLowerCase(), value, "pref_filtering_generator");
        }
        // For example, "3,7/1/2" sets the start count to 1 and the end count to 2.
        if (value.isEmpty() == false && isInit) {
            isInit = false;
            appearStartNumber = Integer.valueOf(value.split("/")[1]);
            appearEndNumber = Integer.valueOf(value.split("/")[2]);
        }

        appearStartNumberTextView.setText(String.valueOf(appearStartNumber) + "개");
        appearEndNumberTextView.setText(String.valueOf(appearEndNumber) + "개");

        // Visits slots in number order; each selected slot owned by this group fills the next
        // ball, numbered i*7+j+1, so row 1, slot 2 shows 10.
        int count = 0;
        for (int i = 0 ; i < 7 ; i++) {
            for (int j = 0 ; j < list.get(i).getIsSelect().length ; j++) {
                if (list.get(i).getIsSelect()[j]) {
                    if (list.get(i).getGroupType()[j] == groupType) {
                        setDrwtNoTextView(count, (i * 7) + j + 1);
                        count++;
                    }
                }
            }
        }

        // Leftover balls show "?"; when more than ten numbers match, setDrwtNoTextView ignores the
        // indices from 10 up.
        for (int i = count ; i < 10 ; i++) {
            unsetDrwtNoTextView(i);
        }
    }

    private void configRecyclerView() {
        setAdapterList();
        adapter = new AppearGroupAdapter(R.layout.activity_appear_group_content_item , list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Reuses the same list object, so the adapter's reference stays valid; notifyDataSetChanged
     * runs only on later calls, since the first call comes before the adapter exists.
     */
    private void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        for (int i = 0 ; i < 6 ; i++) {
            // Every slot starts unselected with A as a placeholder type; the type matters only
            // where the slot is selected.
            list.add(new AppearGroupVo(new boolean[7], new AppearGroupVo.GroupType[] {AppearGroupVo.GroupType.A, AppearGroupVo.GroupType.A, AppearGroupVo.GroupType.A, AppearGroupVo.GroupType.A, AppearGroupVo.GroupType.A, AppearGroupVo.GroupType.A, AppearGroupVo.GroupType.A}));
        }
        list.add(new AppearGroupVo(new boolean[3], new AppearGroupVo.GroupType[] {AppearGroupVo.GroupType.A, AppearGroupVo.GroupType.A, AppearGroupVo.GroupType.A}));

        // Groups are applied in order a to f, so if two stored entries hold the same number, the
        // later group owns that slot.
        setDetailList("a", AppearGroupVo.GroupType.A);
        setDetailList("b", AppearGroupVo.GroupType.B);
        setDetailList("c", AppearGroupVo.GroupType.C);
        setDetailList("d", AppearGroupVo.GroupType.D);
        setDetailList("e", AppearGroupVo.GroupType.E);
        setDetailList("f", AppearGroupVo.GroupType.F);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setDetailList(String groupName, AppearGroupVo.GroupType groupType) {
        String value = PreferenceManager.getString(this, groupName, "pref_filtering_generator");
        if(value.isEmpty()) return;

        // Only the part before the first "/" holds numbers.
        String[] values = value.split("/")[0].split(",");
        for (String str : values) {
            checkNumber(str, groupType);
        }
    }

    private void checkNumber(String number, AppearGroupVo.GroupType groupType) {
        // For example, "45" gives 44, which is row 6, slot 2, the last slot; a number outside 1 to
        // 45 throws an index exception.
        int value = Integer.valueOf(number) - 1;

        int index = value / 7;
        int index2 = value % 7;

        AppearGroupVo vo = list.get(index);
        boolean[] tempIsSelect = vo.getIsSelect();
        tempIsSelect[index2] = true;
        AppearGroupVo.GroupType[] tempGroupType = vo.getGroupType();
        tempGroupType[index2] = groupType;

        // The arrays are the VO's own arrays, already changed in place, and are handed back to it.
        vo.setIsSelect(tempIsSelect);
        vo.setGroupType(tempGroupType);
    }

    private void setClickListeners() {
        appearNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so the pickers open at the current counts.
                createAppearNumberDialog();
                appearNumberDialog.show();
            }
        });

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Erases this group's saved entry immediately, without OK, then rebuilds the grid
                // and balls; the counts keep their current values because isInit is already false.
                PreferenceManager.setString(AppearGroupActivity.this , groupName.toLowerCase() , "" , "pref_filtering_generator");
                setAdapterList();
                setVars();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks must pass before anything is stored; a failure leaves storage
                // untouched and keeps the screen open.
                if (checkAppearNumberPass() == false) {
                    SplashActivity.showToast(AppearGroupActivity.this , "총 출현수가 6개를 초과합니다.\n조정이 필요합니다." , Toast.LENGTH_SHORT);
                    return;
                }

                if(appearStartNumber > getSelectNumberCount()) {
                    SplashActivity.showToast(AppearGroupActivity.this , "출현 개수가 선택한 공의 개수를 초과합니다." , Toast.LENGTH_SHORT);
                    return;
                }

                String saveGroupName = groupName.toLowerCase();
                // Empty when no number belongs to this group, which stores the group as having
                // nothing saved.
                String saveValue = getSaveValue();

                PreferenceManager.setString(AppearGroupActivity.this , saveGroupName , saveValue , "pref_filtering_generator");

                finish();
            }
        });
    }

    /**
     * Adds the stored start counts of every other group to this group's current start count; for
     * example, b with 2 and c with 3 plus a start of 2 gives 7 and fails. Each non-empty stored
     * entry must have a second "/" part.
     */
    private boolean checkAppearNumberPass() {
        int sum = 0;

        String[] arr = new String[] {"a" , "b" , "c" , "d" , "e" , "f"};
        for (int i = 0 ; i < arr.length ; i++)  {
            String str = arr[i];
            if (str.equals(groupName.toLowerCase())) continue;

            String value = PreferenceManager.getString(this, str, "pref_filtering_generator");
            if (value.isEmpty()) continue;

            sum = sum + Integer.valueOf(value.split("/")[1]);
        }

        return sum + appearStartNumber <= 6;
    }

    /**
     * index is the ball position from 0 to 9; any other value changes nothing.
     */
    private void setDrwtNoTextView(int index , int number) {
        switch (index) {
            case 0:
                drwtNo1TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo1TextView, getHeaderBallSize() , this);
                break;

            case 1:
                drwtNo2TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo2TextView, getHeaderBallSize() , this);
                break;

            case 2:
                drwtNo3TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo3TextView, getHeaderBallSize() , this);
                break;

            case 3:
                drwtNo4TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo4TextView, getHeaderBallSize() , this);
                break;

            case 4:
                drwtNo5TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo5TextView, getHeaderBallSize() , this);
                break;

            case 5:
                drwtNo6TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo6TextView, getHeaderBallSize() , this);
                break;

            case 6:
                drwtNo7TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo7TextView, getHeaderBallSize() , this);
                break;

            case 7:
                drwtNo8TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo8TextView, getHeaderBallSize() , this);
                break;

            case 8:
                drwtNo9TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo9TextView, getHeaderBallSize() , this);
                break;

            case 9:
                drwtNo10TextView.setText(String.valueOf(number));
                MainActivity.setBallTextViewBackground(drwtNo10TextView, getHeaderBallSize() , this);
                break;
        }
    }

    /**
     * Resets the ball at position index to "?", using the same 0 to 9 positions as
     * setDrwtNoTextView.
     */
    private void unsetDrwtNoTextView(int index) {
        switch (index) {
            case 0:
                drwtNo1TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo1TextView, getHeaderBallSize() , this);
                break;

            case 1:
                drwtNo2TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo2TextView, getHeaderBallSize() , this);
                break;

            case 2:
                drwtNo3TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo3TextView, getHeaderBallSize() , this);
                break;

            case 3:
                drwtNo4TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo4TextView, getHeaderBallSize() , this);
                break;

            case 4:
                drwtNo5TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo5TextView, getHeaderBallSize() , this);
                break;

            case 5:
                drwtNo6TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo6TextView, getHeaderBallSize() , this);
                break;

            case 6:
                drwtNo7TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo7TextView, getHeaderBallSize() , this);
                break;

            case 7:
                drwtNo8TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo8TextView, getHeaderBallSize() , this);
                break;

            case 8:
                drwtNo9TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo9TextView, getHeaderBallSize() , this);
                break;

            case 9:
                drwtNo10TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo10TextView, getHeaderBallSize() , this);
                break;
        }
    }

    /**
     * For example, with 3 and 17 selected for this group, a start of 1 and an end of 2, the result
     * is "3,17/1/2"; the counts are dropped when no number is selected.
     */
    private String getSaveValue() {
        boolean isFirstElement = true;
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0 ; i < list.size() ; i++) {
            for (int j = 0 ; j < list.get(i).getIsSelect().length ; j++) {
                if (list.get(i).getIsSelect()[j]) {
                    if (list.get(i).getGroupType()[j] == groupType) {
                        if (isFirstElement) {
                            isFirstElement = false;
                            stringBuilder.append((i * 7) + j + 1);
                        } else {
                            stringBuilder.append("," + String.valueOf((i * 7) + j + 1));
                        }
                    }
                }
            }
        }

        if (stringBuilder.length() == 0) {
            return "";
        } else {
            return stringBuilder.append("/" + appearStartNumber + "/" + appearEndNumber).toString();
        }
    }

    private AppearGroupVo.GroupType getGroupType(String groupName) {
        switch (groupName.toLowerCase()) {
            case "a":
                return AppearGroupVo.GroupType.A;
            case "b":
                return AppearGroupVo.GroupType.B;
            case "c":
                return AppearGroupVo.GroupType.C;
            case "d":
                return AppearGroupVo.GroupType.D;
            case "e":
                return AppearGroupVo.GroupType.E;
            default:
                return AppearGroupVo.GroupType.F;
        }
    }

    /**
     * Returns the type fixed from the intent extra in getIntentVars.
     */
    public AppearGroupVo.GroupType getGroupType() {
        return groupType;
    }

    private void createAppearNumberDialog() {
        appearNumberDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_range_picker , null);

        NumberPicker startNumber = view.findViewById(R.id.dialog_range_picker_start_number);
        NumberPicker endNumber = view.findViewById(R.id.dialog_range_picker_end_number);

        TextView titleTextView = view.findViewById(R.id.dialog_range_picker_title_text);
        TextView rangeTextView = view.findViewById(R.id.dialog_range_picker_range_text);

        AppCompatButton cancelButton = view.findViewById(R.id.dialog_range_picker_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_range_picker_ok_button);

        titleTextView.setText("출현 범위 선택");

        // Both pickers allow 0 to 6, the same limit checkAppearNumberPass applies to the total
        // start count.
        startNumber.setMinValue(0);
        startNumber.setMaxValue(6);
        startNumber.setValue(appearStartNumber);

        endNumber.setMinValue(0);
        endNumber.setMaxValue(6);
        endNumber.setValue(appearEndNumber);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appearNumberDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits a value typed into a picker's text field before getValue
                // reads it.
                startNumber.clearFocus();
                endNumber.clearFocus();

                // The dialog checks only its own range and this group's selected count; the
                // cross-group total is checked by the screen's OK button.
                if (startNumber.getValue() > endNumber.getValue()) {
                    SplashActivity.showToast(AppearGroupActivity.this, "시작 숫자가 종료 숫자를 초과할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                if (startNumber.getValue() > getSelectNumberCount()) {
                    SplashActivity.showToast(AppearGroupActivity.this , "출현 개수가 선택한 공의 개수를 초과합니다." , Toast.LENGTH_SHORT);
                    return;
                }

                // Updates only the fields and the display; nothing is stored until the screen's OK
                // button is pressed.
                appearStartNumber = startNumber.getValue();
                appearEndNumber = endNumber.getValue();

                setVars();

                appearNumberDialog.dismiss();
            }
        });

        appearNumberDialog.setView(view);
        // Builds the dialog now; the layout's click listener shows it.
        appearNumberDialog.create();
    }

    /**
     * Counts selected slots owned by this group, the same test that setVars and getSaveValue
     * apply.
     */
    private int getSelectNumberCount() {
        int count = 0;

        for (int i = 0 ; i < list.size() ; i++) {
            for(int j = 0 ; j < list.get(i).getIsSelect().length ; j++){
                if (list.get(i).getIsSelect()[j] && list.get(i).getGroupType()[j] == groupType) {
                    count++;
                }
            }
        }

        return count;
    }

    @Override
    protected void onDestroy() {
        if (_AppearGroupActivity == this) {
            _AppearGroupActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without storing anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private int getHeaderBallSize() {
        // Integer division of the screen width, less MainActivity.convertDpToPx(this, 82), by ten;
        // for example, a width of 1080 with a result of 246 gives 834 / 10 = 83.
        return (getResources().getDisplayMetrics().widthPixels - MainActivity.convertDpToPx(this , 82)) / 10;
    }
}
