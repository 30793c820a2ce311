package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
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

import com.adapter.MyLottoListAdapter2;
import com.manager.PreferenceManager;
import com.vo.MyLottoNumberVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * My 로또 번호를 회차의 추첨 번호와 비교해서 일치 갯수를 보여줌
 * **/
public class MyLottoActivity2 extends AppCompatActivity implements GestureDetector.OnGestureListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private AppCompatButton inputButton;
    private LinearLayout removeLayout;
    private AppCompatButton removeCancelButton;
    private AppCompatButton removeOkButton;

    private View dividerView;

    /**
     * Fed from the RecyclerView touch listener; this activity is its listener, so horizontal
     * flings reach onFling.
     */
    private GestureDetector gestureDetector;

    private ArrayList<MyLottoNumberVo> list;

    private MyLottoListAdapter2 adapter;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy so it does not
     * keep pointing at a destroyed activity.
     */
    public static MyLottoActivity2 _MyLottoActivity2;

    /**
     * ORIGIN is the normal view; the other three are selection modes that share the bottom confirm
     * bar and differ only in its label and action.
     */
    public enum PageType {
        ORIGIN, REMOVE, COPY, SHARE
    }

    /**
     * Read by getPageType and getMenuItem; it is only changed through setPageType, which also
     * updates the views that depend on it.
     */
    private PageType pageType = PageType.ORIGIN;

    // 삭제 팝업
    private AlertDialog removeDialog;
    // 복사할 회차 선택 팝업
    private AlertDialog numberPickerDialog;
    private AlertDialog newDataDialog;

    /**
     * Assigned in onCreateOptionsMenu by item position, so they stay null until the menu has been
     * inflated.
     */
    private MenuItem viewItem;
    private MenuItem removeItem;
    private MenuItem copyItem;
    private MenuItem shareItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lotto_2);

        // Set before the list is built so that code reaching the activity through the static field
        // finds it during setup.
        _MyLottoActivity2 = this;

        // initVars must run first because the toolbar, RecyclerView and buttons it looks up are
        // used by every later step.
        initVars();
        setToolbar();
        setVars();
        configRecyclerView();
        setClickListeners();

    }

    private void initVars() {
        toolbar = findViewById(R.id.my_lotto_toolbar);
        recyclerView = findViewById(R.id.my_lotto_recycler_view);
        inputButton = findViewById(R.id.my_lotto_input_button);
        removeLayout = findViewById(R.id.my_lotto_remove_layout);
        removeCancelButton = findViewById(R.id.my_lotto_remove_cancel_button);
        removeOkButton = findViewById(R.id.my_lotto_remove_ok_button);
        dividerView = findViewById(R.id.my_lotto_divider);

        // Passing this twice makes the activity both the context and the gesture callback.
        gestureDetector = new GestureDetector(this, this);

    }

    public void setVars() {

    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // Enables the up arrow; it is hidden in the selection modes and restored when setPageType
        // returns to ORIGIN.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setClickListeners() {
        inputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyLottoActivity2.this, InputActivity.class);
                // Sends one past the most recent drawn round, so new numbers are entered for the
                // round that has not been drawn yet.
                intent.putExtra("drwNo", (SplashActivity.recentNumber + 1));
                startActivity(intent);
            }
        });

        removeCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageType(PageType.ORIGIN);
            }
        });

        removeOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button serves all three selection modes; each branch first counts
                // checked CONTENT rows and shows a toast instead of acting when the count is zero.
                if (pageType == PageType.REMOVE) {
                    int checkCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
                        if (list.get(i).isCheck()) {
                            checkCount++;
                        }
                    }
                    if (checkCount == 0) {
                        SplashActivity.showToast(MyLottoActivity2.this, "삭제할 번호를 선택하여 주세요.", Toast.LENGTH_SHORT);
                    } else {
                        // Row 0 is the title row of the highest round, so its round number goes
                        // into the dialog text; the dialog is built once and later calls reuse it
                        // with that first text.
                        createRemoveDialog(list.get(0).getDrwNo());
                        removeDialog.show();
                    }
                } else if (pageType == PageType.COPY) {
                    int checkCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
                        if (list.get(i).isCheck()) {
                            checkCount++;
                        }
                    }
                    if (checkCount == 0) {
                        SplashActivity.showToast(MyLottoActivity2.this, "복사할 번호를 선택하여 주세요.", Toast.LENGTH_SHORT);
                    } else {
                        createNumberPickerDialog();
                        numberPickerDialog.show();
                    }
                } else {
                    int checkCount = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
                        if (list.get(i).isCheck()) {
                            checkCount++;
                        }
                    }
                    if (checkCount == 0) {
                        SplashActivity.showToast(MyLottoActivity2.this, "공유할 번호를 선택하여 주세요.", Toast.LENGTH_SHORT);
                    } else {
                        shareNumbers();
                    }
                }
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false lets the RecyclerView still handle the touch itself, so
                // scrolling keeps working while flings are detected.
                return false;
            }
        });

    }

    public void configRecyclerView() {
        // The list is filled before the adapter exists, so the first adapter is created with
        // complete data.
        setAdapterList();

        // The first call builds the adapter, layout manager and scroll listener; later calls only
        // refresh, so listeners are not added twice.
        if (adapter == null) {
            this.adapter = new MyLottoListAdapter2(
                    R.layout.activity_my_lotto_title_item_2,
                    R.layout.drawing_result_date_item_2,
                    R.layout.activity_my_lotto_content_item,
                    R.layout.drawing_result_copyright_item,
                    R.layout.native_small_ad_item,
                    list, this);

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // canScrollVertically(-1) is true once the list is scrolled away from the top,
                    // so the divider under the toolbar shows only after the first row has moved
                    // up.
                    if (recyclerView.canScrollVertically(-1)) {
                        dividerView.setVisibility(View.VISIBLE);
                    } else {
                        dividerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdapterList() {
        // The same ArrayList instance is kept and refilled rather than replaced, so the object
        // passed to the adapter and returned by getArrayList stays the one holding current data.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // Each entry is a comma string: curTime, six picked numbers, round, bonus number, which is
        // getSaveValue's format with the storage time prepended.
        List<String> savedEntries = getAllDrwNoList();
        // Entries start with curTime, so reverse string order puts later-saved entries first when
        // their timestamps have the same digit count; the stable sort below keeps that order
        // within one round.
        Collections.sort(savedEntries, Collections.reverseOrder());

        int order = 0;
        for (int i = 0; i < savedEntries.size(); i++) {
            // 로또 번호 셋팅
            String[] arr = savedEntries.get(i).split(",");
            MyLottoNumberVo myLottoNumberVo = new MyLottoNumberVo(Integer.valueOf(arr[7]), Integer.valueOf(arr[1]), Integer.valueOf(arr[2]),
                    Integer.valueOf(arr[3]), Integer.valueOf(arr[4]), Integer.valueOf(arr[5]),
                    Integer.valueOf(arr[6]), Integer.valueOf(arr[8]),
                    new boolean[6], false, false, false,
                    Long.valueOf(arr[0]), MyLottoNumberVo.ViewType.CONTENT, 0, 0, ++order);

            // 회차에 해당하는 로또 정보 가져오기.
            int[] winningNumbers = getLottoInfoArr(Integer.valueOf(arr[7]));

            boolean[] includeArr = new boolean[6];
            // j runs over the six picks at arr[1]..arr[6], and includeArr[j - 1] marks the
            // displayed position. A pick found among the six winning numbers raises the draw
            // count; otherwise a pick equal to the bonus raises the bonus count. Example: picks
            // 3,10,17,22,30,41 against winning 3,8,17,25,30,44 with bonus 41 give draw count 3,
            // bonus count 1, and positions 1,3,5,6 marked.
            for (int j = 1; j <= 6; j++) {
                if (winningNumbers[0] == Integer.valueOf(arr[j]) ||
                        winningNumbers[1] == Integer.valueOf(arr[j]) ||
                        winningNumbers[2] == Integer.valueOf(arr[j]) ||
                        winningNumbers[3] == Integer.valueOf(arr[j]) ||
                        winningNumbers[4] == Integer.valueOf(arr[j]) ||
                        winningNumbers[5] == Integer.valueOf(arr[j])) {
                    includeArr[j - 1] = true;
                    myLottoNumberVo.setDrwIncludeCount(myLottoNumberVo.getDrwIncludeCount() + 1);
                } else if (winningNumbers[6] == Integer.valueOf(arr[j])) {
                    includeArr[j - 1] = true;
                    myLottoNumberVo.setBnusIncludeCount(myLottoNumberVo.getBnusIncludeCount() + 1);
                }
            }
            myLottoNumberVo.setIsInclude(includeArr);
            list.add(myLottoNumberVo);
        }

        if (list.isEmpty()) {
            if (adapter != null) adapter.notifyDataSetChanged();
            return;
        }

        // 회차 순으로 정렬
        Collections.sort(list, new Comparator<MyLottoNumberVo>() {
            @Override
            public int compare(MyLottoNumberVo o1, MyLottoNumberVo o2) {
                // Sorts by round descending; Collections.sort is stable, so rows of the same round
                // keep the order they were added in.
                if (o1.getDrwNo() > o2.getDrwNo()) {
                    return -1;
                } else if (o1.getDrwNo() < o2.getDrwNo()) {
                    return 1;
                }
                return 0;
            }
        });

        // order is renumbered after sorting, so it is the 1-based position among content rows in
        // displayed order, before title rows are inserted.
        for (int j = 0; j < list.size(); j++) {
            MyLottoNumberVo vo = list.get(j);
            vo.setOrder(j + 1);
        }

        // 타이틀 등록
        int drwNo = 0;
        for (int i = 0; i < list.size(); i++) {
            MyLottoNumberVo vo = list.get(i);
            if (vo.getDrwNo() != drwNo) {
                drwNo = vo.getDrwNo();
                MyLottoNumberVo titleVo = new MyLottoNumberVo(drwNo, 0, 0, 0, 0, 0, 0, 0, null, false, false, false, 0, MyLottoNumberVo.ViewType.TITLE, 0, 0, 0);
                // Inserting at i shifts the current row to i + 1, where the next pass sees the
                // same round and adds nothing. Example: rounds 1001,1001,1000 become
                // T1001,1001,1001,T1000,1000.
                list.add(i, titleVo);
            }
        }

        // 턱 밑 카피라이트 추가
        final MyLottoNumberVo copyRightVo = new MyLottoNumberVo(0, 0, 0, 0, 0, 0, 0, 0, null, false, false, false, 0,  MyLottoNumberVo.ViewType.COPYRIGHT, 0, 0, 0);
        list.add(copyRightVo);

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Rounds beyond the latest drawn one have no stored info, so zeros are returned instead of
     * reading preferences.
     */
    private int[] getLottoInfoArr(int curDrwNo) {
        if (curDrwNo > SplashActivity.recentNumber) return new int[]{0, 0, 0, 0, 0, 0, 0};

        int[] result = new int[7];
        // The stored draw info is a slash-separated string; fields 4 to 9 are the six winning
        // numbers and field 10 is the bonus, which setAdapterList checks separately.
        String tempLottoInfo = PreferenceManager.getString(this, "d"+curDrwNo, "pref_all_info");
        String[] lottoInfoArr = tempLottoInfo.split("/");
        result[0] = Integer.valueOf(lottoInfoArr[4]);
        result[1] = Integer.valueOf(lottoInfoArr[5]);
        result[2] = Integer.valueOf(lottoInfoArr[6]);
        result[3] = Integer.valueOf(lottoInfoArr[7]);
        result[4] = Integer.valueOf(lottoInfoArr[8]);
        result[5] = Integer.valueOf(lottoInfoArr[9]);
        result[6] = Integer.valueOf(lottoInfoArr[10]);
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_lotto_menu, menu);

        // Items are picked by position, so this relies on the menu resource keeping view, share,
        // copy, remove in that order.
        viewItem = menu.getItem(0);
        shareItem = menu.getItem(1);
        copyItem = menu.getItem(2);
        removeItem = menu.getItem(3);

        viewItem.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // count is shared by the three cases but only one case runs per call. Each case checks for
        // at least one CONTENT row before entering its mode, and choosing the same item while
        // already in that mode toggles select-all inside setPageType.
        int count = 0;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up-navigation is only visible in ORIGIN, since the selection modes hide it.
                finish();
                break;
            case R.id.my_lotto_menu_all_remove:
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                        count++;
                    }
                }
                if (count == 0) {
                    SplashActivity.showToast(this, "번호가 존재하지 않습니다.", Toast.LENGTH_SHORT);
                    break;
                }
                setPageType(PageType.REMOVE);
                break;
            case R.id.my_lotto_menu_all_copy:
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                        count++;
                    }
                }
                if (count == 0) {
                    SplashActivity.showToast(this, "번호가 존재하지 않습니다.", Toast.LENGTH_SHORT);
                    break;
                }
                setPageType(PageType.COPY);
                break;
            case R.id.my_lotto_menu_share:
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                        count++;
                    }
                }
                if (count == 0) {
                    SplashActivity.showToast(this, "번호가 존재하지 않습니다.", Toast.LENGTH_SHORT);
                    break;
                }
                setPageType(PageType.SHARE);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // 마지막 접속 시간 저장
    @Override
    protected void onResume() {
        super.onResume();
        // Records the last-connect time each time the screen comes back to the foreground.
        PreferenceManager.setLong(this, "lastConnectTime", System.currentTimeMillis(), "pref_history");
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle before the activity goes away; the time is saved again so a
        // close that skips a later onResume still records it.
        _MyLottoActivity2 = null;
        PreferenceManager.setLong(this, "lastConnectTime", System.currentTimeMillis(), "pref_history");
        super.onDestroy();
    }

    public ArrayList<MyLottoNumberVo> getArrayList() {
        return list;
    }

    public MyLottoListAdapter2 getAdapter() {
        return adapter;
    }

    private List<String> getAllDrwNoList() {
        return SplashActivity.getAllMyLotto(this);
    }

    /**
     * Returns the stored draw date (field 2, yyyy-MM-dd) for a drawn round. For a round past the
     * latest one it takes the latest round's date plus seven days, so the next round shows as the
     * same weekday a week later. If parsing fails, the latest round's unchanged date is returned.
     */
    public String getRawDate(int drwNo) {
        String rawDate = "";

        // Any round above recentNumber takes this branch, including recentNumber + 1, the default
        // the copy picker opens on.
        if (drwNo > SplashActivity.recentNumber) {
            String recentLottoInfo = PreferenceManager.getString(this, "d" + SplashActivity.recentNumber, "pref_all_info");
            rawDate = recentLottoInfo.split("/")[2];

            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(rawDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, 7);
                Date suggestedDate = cal.getTime();
                rawDate = new SimpleDateFormat("yyyy-MM-dd").format(suggestedDate);
            } catch (Exception e) {
                Log.d("Test", "MyLotto1234: " + e.toString());
            }

            return rawDate;
        }

        String tempLottoInfo = PreferenceManager.getString(this, "d"+drwNo, "pref_all_info");
        return tempLottoInfo.split("/")[2];
    }

    public PageType getPageType() {
        return pageType;
    }

    /**
     * Each case sets the bottom bar, menu titles and visibility, and the up arrow for the new
     * mode. pageType is written only at the end, so the case can compare the requested mode with
     * the current one: a repeated request toggles check marks on all CONTENT rows, switching
     * between the select-all and deselect titles, and does not reset the mode's views.
     */
    private void setPageType(PageType type) {
        switch (type) {
            case ORIGIN:
                removeLayout.setVisibility(View.GONE);
                inputButton.setVisibility(View.VISIBLE);

                removeItem.setTitle("삭제");
                copyItem.setTitle("복사");
                shareItem.setTitle("공유");

                removeItem.setVisible(true);
                copyItem.setVisible(true);
                shareItem.setVisible(true);
                viewItem.setVisible(false);

                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                // Leaving any selection mode clears every check mark, so the next mode starts with
                // nothing selected.
                for (int i = 0; i < list.size(); i++) {
                    MyLottoNumberVo vo = list.get(i);
                    if (vo.getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
                    vo.setCheck(false);
                }

                adapter.notifyDataSetChanged();
                break;
            case REMOVE:
                if (pageType == PageType.REMOVE) {
                    // The menu title doubles as the toggle state: while it reads select-all,
                    // pressing checks every row and the title flips to the deselect text.
                    if (removeItem.getTitle().equals("전체 선택")) {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
                            vo.setCheck(true);
                        }
                        removeItem.setTitle("선택 해제");
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
                            vo.setCheck(false);
                        }
                        removeItem.setTitle("전체 선택");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
                inputButton.setVisibility(View.GONE);
                removeLayout.setVisibility(View.VISIBLE);
                removeOkButton.setText("선택 삭제");

                // Entering a mode always starts with the select-all title and no row checked,
                // since ORIGIN cleared the checks.
                removeItem.setTitle("전체 선택");

                removeItem.setVisible(true);
                copyItem.setVisible(false);
                shareItem.setVisible(false);
                viewItem.setVisible(false);

                getSupportActionBar().setDisplayShowHomeEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                break;
            case COPY:
                if (pageType == PageType.COPY) {
                    if (copyItem.getTitle().equals("전체 선택")) {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
                            vo.setCheck(true);
                        }
                        copyItem.setTitle("선택 해제");
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
                            vo.setCheck(false);
                        }
                        copyItem.setTitle("전체 선택");
                    }
                    break;
                }
                inputButton.setVisibility(View.GONE);
                removeLayout.setVisibility(View.VISIBLE);
                removeOkButton.setText("선택 복사");

                copyItem.setTitle("전체 선택");

                removeItem.setVisible(false);
                copyItem.setVisible(true);
                shareItem.setVisible(false);
                viewItem.setVisible(false);

                getSupportActionBar().setDisplayShowHomeEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                break;
            case SHARE:
                if (pageType == PageType.SHARE) {
                    if (shareItem.getTitle().equals("전체 선택")) {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
                            vo.setCheck(true);
                        }
                        shareItem.setTitle("선택 해제");
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
                            vo.setCheck(false);
                        }
                        shareItem.setTitle("전체 선택");
                    }
                    break;
                }

                inputButton.setVisibility(View.GONE);
                removeLayout.setVisibility(View.VISIBLE);
                removeOkButton.setText("선택 공유");

                shareItem.setTitle("전체 선택");

                removeItem.setVisible(false);
                copyItem.setVisible(false);
                shareItem.setVisible(true);
                viewItem.setVisible(false);

                getSupportActionBar().setDisplayShowHomeEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                break;
        }
        // Adapter refreshes here run after pageType is updated, so rows rendered by the adapter
        // can read the new mode through getPageType.
        this.pageType = type;

        if (adapter != null) { adapter.notifyDataSetChanged(); }
    }

    /**
     * Returns the menu item of the current selection mode; in ORIGIN it falls back to shareItem.
     */
    public MenuItem getMenuItem() {
        if (pageType == PageType.REMOVE) {
            return removeItem;
        }
        if (pageType == PageType.COPY) {
            return copyItem;
        }
        if (pageType == PageType.SHARE) {
            return shareItem;
        }
        return shareItem;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Reacts only to mostly horizontal flings: if vertical distance divided by horizontal distance
     * is over 0.3 the fling is ignored. Example: dx 400 with dy 100 gives 0.25 and passes, dy 150
     * gives 0.375 and is rejected. The horizontal travel must also exceed 250 pixels.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d("Test", "onFling");
        if (e1 == null || e2 == null || list.isEmpty()) return false;
        int vDistance = (int) Math.abs(e1.getX() - e2.getX());
        int uDistance = (int) Math.abs(e1.getY() - e2.getY());
        // With zero horizontal distance the division gives Infinity, or NaN when both distances
        // are zero; NaN fails this test, but neither direction check below can pass, so the method
        // still returns false.
        if ((float) uDistance / vDistance > 0.3) { return false; }
        int valueX = 250;
        if (e1.getX() - e2.getX() > valueX) {
            // right to left   >>>>>
            Log.i("Test", "Right to Left");
            // Row 0 is the title of the highest round. The next round is stored, wrapping past one
            // beyond the latest drawn round back to 1, then the list is rebuilt from all saved
            // entries.
            int cur = list.get(0).getDrwNo();
            int drwNo = cur + 1;
            if (drwNo > SplashActivity.recentNumber + 1) { drwNo = 1; }
            PreferenceManager.setInt(this, "drwNo", drwNo, "pref_history");
            if (_MyLottoActivity2 != null) {
                _MyLottoActivity2.setVars();
                _MyLottoActivity2.setAdapterList();
            }
            return true;
        } else if (e2.getX() - e1.getX() > valueX) {
            // left to right   <<<<<<
            Log.i("Test", "Left to Right");
            int cur = list.get(0).getDrwNo();
            int drwNo = cur - 1;
            // Moving back from round 1 wraps to one past the latest drawn round, mirroring the
            // forward wrap.
            if (drwNo == 0) { drwNo = SplashActivity.recentNumber + 1; }
            PreferenceManager.setInt(this, "drwNo", drwNo, "pref_history");
            if (_MyLottoActivity2 != null) {
                _MyLottoActivity2.setVars();
                _MyLottoActivity2.setAdapterList();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // In a selection mode back only returns to ORIGIN, which also clears the selection,
        // instead of closing the screen.
        if (pageType == PageType.ORIGIN) {
            super.onBackPressed();
        } else {
            setPageType(PageType.ORIGIN);
        }
    }

    // 팝업
    private void createRemoveDialog(int drwNo) {
        // The dialog is built once and reused, so its listeners and text come from the first call.
        if (removeDialog != null) return;

        removeDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_text_ok_no, null);

        TextView textView = view.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);

        textView.setText("My 로또(" + drwNo + "회차)에서 삭제하시겠습니까?");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The iterator's remove is used because removing from the list inside a plain
                // for-each would throw a ConcurrentModificationException. Each checked row is also
                // deleted from storage by its curTime, which is its storage key.
                for (Iterator<MyLottoNumberVo> it = list.iterator(); it.hasNext(); ) {
                    MyLottoNumberVo numberVo = it.next();
                    if (numberVo.isCheck()) {
                        it.remove();
                        SplashActivity.removeMyLotto(String.valueOf(numberVo.getCurTime()), MyLottoActivity2.this);
                    }
                }
                adapter.notifyDataSetChanged();
                removeDialog.dismiss();
                setPageType(PageType.ORIGIN);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog.dismiss();
            }
        });
        removeDialog.setView(view);
        removeDialog.create();
    }

    private void createNumberPickerDialog() {
        // Built once and reused, so the picker keeps its last value between opens.
        if (numberPickerDialog != null) return;

        numberPickerDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);

        Toolbar toolbar = view.findViewById(R.id.dialog_number_picker_toolbar);
        final NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        final TextView selectDateTextView = view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);

        toolbar.setTitle("복사 회차선택");

        // The range runs from round 1 to one past the latest drawn round, and the default is that
        // next undrawn round.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(SplashActivity.recentNumber + 1);
        numberPicker.setValue(SplashActivity.recentNumber + 1);

        // The date label depends on getRawDate, which projects a date for the undrawn default
        // round.
        String selectDateStr = getRawDate(numberPicker.getValue());
        int year = Integer.valueOf(selectDateStr.split("-")[0]);
        int month = Integer.valueOf(selectDateStr.split("-")[1]);
        int date = Integer.valueOf(selectDateStr.split("-")[2]);

        selectDateTextView.setText("(" + year + "년 " + month + "월 " + date + "일 추첨)");

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                String selectDateStr = getRawDate(numberPicker.getValue());

                int year = Integer.valueOf(selectDateStr.split("-")[0]);
                int month = Integer.valueOf(selectDateStr.split("-")[1]);
                int date = Integer.valueOf(selectDateStr.split("-")[2]);

                selectDateTextView.setText("(" + year + "년 " + month + "월 " + date + "일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus commits a number typed into the picker's text field before
                // getValue is read.
                numberPicker.clearFocus();
                boolean hasValueBool = false;
                // Walks the list backwards; each checked CONTENT row is saved with the picked
                // round in place of its own.
                for (int i = list.size() - 1; i >= 0; i--) {
                    MyLottoNumberVo tempVo = list.get(i);
                    if (tempVo.getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
                    if (!tempVo.isCheck()) continue;

                    String val = getSaveValue(tempVo, numberPicker.getValue());
                    // Every copy gets a new curTime, which becomes its storage key. The row keeps
                    // its own curTime, so deleting it removes the original.
                    long copyTime = System.currentTimeMillis();
                    hasValueBool = hasValue(val);
                    // A duplicate asks for confirmation in its own dialog, one per duplicate row;
                    // otherwise the copy is saved at once and a toast is shown.
                    if (hasValueBool) {
                        showHasValueDialog(i, String.valueOf(copyTime), val);
                    } else {
                        SplashActivity.setMyLotto(String.valueOf(copyTime), val, MyLottoActivity2.this);
                        adapter.notifyItemChanged(i);
                        SplashActivity.showToast(MyLottoActivity2.this, "My 로또(" + numberPicker.getValue() + "회차)에 성공적으로 복사하였습니다.", Toast.LENGTH_SHORT);
                    }
                    try {
                        // Waiting 1 ms makes the next copy's currentTimeMillis key differ from
                        // this one, so copies in the same loop do not overwrite each other's
                        // storage entry.
                        Thread.sleep(1);
                    } catch (Exception e) {
                        Log.d("Test", "1263: thread sleep error");
                    }

                }
                if (!hasValueBool) {
                    // onResume in this class only records the last-connect time; here it runs only
                    // when hasValueBool is false after the loop.
                    onResume();
                }
                // Returns to ORIGIN right away; any duplicate confirmation dialogs stay open and
                // work on their own.
                setPageType(PageType.ORIGIN);
                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // numberPicker 클릭 이벤트를 발생시킴
                numberPicker.performClick();
            }
        });

        numberPickerDialog.setView(view);
        numberPickerDialog.create();
    }

    // drwtNo1,drwtNo2,drwtNo3,drwtNo4,drwtNo5,drwtNo6,drwNo,bnusNo 형태의 값을 만듦.
    private String getSaveValue(MyLottoNumberVo vo, int drwNo) {
        return String.valueOf(vo.getDrwtNo1()) + "," + vo.getDrwtNo2() + "," + vo.getDrwtNo3() + "," +
                vo.getDrwtNo4() + "," + vo.getDrwtNo5() + "," + vo.getDrwtNo6() + "," + drwNo + "," + vo.getBnusNo();
    }

    // 저장된 값에서 앞의 curTime을 떼어내고, 번호 6개와 회차가 같은 값이 있는지 확인
    private boolean hasValue(String value) {
        List<String> allList = SplashActivity.getAllMyLotto(this);
        for (int i = 0; i < allList.size(); i++) {
            String numValue = allList.get(i).split(",", 2)[1];
            String[] arr1 = numValue.split(",");
            String[] arr2 = value.split(",");
            if (arr1[0].trim().equals(arr2[0].trim()) &&
                    arr1[1].trim().equals(arr2[1].trim()) && arr1[2].trim().equals(arr2[2].trim()) &&
                    arr1[3].trim().equals(arr2[3].trim()) && arr1[4].trim().equals(arr2[4].trim()) &&
                    arr1[5].trim().equals(arr2[5].trim()) && arr1[6].trim().equals(arr2[6].trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * index is the row's position in list when the copy loop ran; confirming marks that row as
     * saved, stores the value under the given time key and refreshes only that row.
     */
    private void showHasValueDialog(int index, String key, String saveValue) {

        // Field 6 of the save value is the round; fields 0 to 5 are the six numbers shown in the
        // question.
        final String drwNo = saveValue.split(",")[6];
        final String val1 = saveValue.split(",")[0];
        final String val2 = saveValue.split(",")[1];
        final String val3 = saveValue.split(",")[2];
        final String val4 = saveValue.split(",")[3];
        final String val5 = saveValue.split(",")[4];
        final String val6 = saveValue.split(",")[5];

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_text_ok_no, null);

        TextView textView = view.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);

        textView.setText(drwNo + "회차에 " + val1 + " " + val2 + " " + val3 + " " + val4 + " " + val5 + " " + val6 + " 번호가 존재합니다. 그래도 저장하시겠습니까?");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyLottoNumberVo numberVo = list.get(index);
                numberVo.setSave(true);

                SplashActivity.setMyLotto(key, saveValue, MyLottoActivity2.this);

                adapter.notifyItemChanged(index);
                dialog.dismiss();
                dialog.cancel();
                SplashActivity.showToast(MyLottoActivity2.this, "My 로또(" + drwNo + "회차)에 성공적으로 복사하였습니다.", Toast.LENGTH_SHORT);
                onResume();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Picks the hide icon when any row has its details expanded, otherwise the show icon.
     */
    private int getDetailItemImageResource() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isMoreShow()) {
                return R.drawable.ic_view_hide_line;
            }
        }
        return R.drawable.ic_view_line;
    }

    private void shareNumbers() {
        MainActivity.sendTextMessage(this, MainActivity.createTextTemplate(getDrwtArrStr()));
    }

    private String getDrwtArrStr() {
        StringBuilder resultText = new StringBuilder();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            MyLottoNumberVo vo = list.get(i);
            if (vo.getViewType() != MyLottoNumberVo.ViewType.CONTENT) continue;
            if (!vo.isCheck()) continue;
            String result = ++count + "번째: " + vo.getDrwtNo1() + ", " + vo.getDrwtNo2() + ", " + vo.getDrwtNo3() + ", " + vo.getDrwtNo4() + ", " + vo.getDrwtNo5() + ", " + vo.getDrwtNo6();
            // Lines after the first get a leading newline, so there is no trailing or leading
            // blank line.
            if (resultText.toString().isEmpty()) {
                resultText.append(result);
            } else {
                resultText.append("\n"+result);
            }
        }
        if (!resultText.toString().isEmpty()) {
            resultText.insert(0, "<총 " + count + "개 공유>\n");
        }
        return resultText.toString();
    }

}
