/*
 * Shows the user's saved lotto picks for one draw and marks which numbers hit that draw's winning
 * numbers and bonus. onCreate finds the views and then calls setVars, which reads the draw number
 * and its results from preferences, before configRecyclerView builds the list rows from them. The
 * draw number is shared through the "drwNo" key in "pref_history", and any draw above
 * SplashActivity.recentNumber counts as one with no results yet. A horizontal fling saves the next
 * or previous draw number and reruns setVars and setAdapterList, so the same list and adapter are
 * refilled in place.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.PostMyLottoListAdapter;
import com.manager.PreferenceManager;
import com.vo.CheckPrizeVo;
import com.vo.MyLottoNumberVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PostMyLottoActivity extends AppCompatActivity implements GestureDetector.OnGestureListener {
    /**
     * Set in onCreate and cleared in onDestroy; onFling reloads the screen through this reference
     * and skips the reload while it is null.
     */
    public static PostMyLottoActivity _PostMyLottoActivity;
    private ArrayList<MyLottoNumberVo> list;
    private PostMyLottoListAdapter adapter;
    private Toolbar toolbar;
    private View dividerView;
    // 스와이프 제스처
    private GestureDetector gestureDetector;

    /**
     * Draw shown on screen; a value of SplashActivity.recentNumber + 1 stands for the next draw,
     * which has no winning numbers stored.
     */
    private int drwNo;

    // 당첨번호
    private int drwtNo1;
    private int drwtNo2;
    private int drwtNo3;
    private int drwtNo4;
    private int drwtNo5;
    private int drwtNo6;
    private int bonusNo;

    private AlertDialog numberPickerDialog;

    private RecyclerView recyclerView;

    /**
     * Holds the per-winner amount for ranks one to five of the shown draw; created once and
     * updated in place by setCheckPrizeVo, then handed out through getCheckPrizeVo.
     */
    private CheckPrizeVo checkPrizeVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_my_lotto);
        _PostMyLottoActivity = this;

        // setVars must run before configRecyclerView, because the rows built there compare each
        // pick against drwtNo1..drwtNo6 and bonusNo.
        initVars();
        setToolbar();
        setVars();
        configRecyclerView();
        setClickListeners();
    }

    private void initVars() {
        toolbar = findViewById(R.id.post_my_lotto_toolbar);
        recyclerView = findViewById(R.id.post_my_lotto_recycler_view);
        dividerView = findViewById(R.id.post_my_lotto_divider);
        gestureDetector = new GestureDetector(this, this);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setVars() {
        drwNo = PreferenceManager.getInt(PostMyLottoActivity.this, "drwNo", "pref_history");

        // -1 means no draw has been chosen yet, so the screen opens on the next, not yet drawn,
        // round.
        if (drwNo == -1) {
            drwNo = SplashActivity.recentNumber + 1;
        }

        if (drwNo > SplashActivity.recentNumber) {
            drwtNo1 = 0;
            drwtNo2 = 0;
            drwtNo3 = 0;
            drwtNo4 = 0;
            drwtNo5 = 0;
            drwtNo6 = 0;
            bonusNo = 0;
        } else {
            // The stored record is split on "/"; positions 4 to 9 are the six winning numbers and
            // position 10 is the bonus. For an upcoming draw all seven stay 0, so a pick is marked
            // only if it is itself 0.
            String drwResult = PreferenceManager.getString(PostMyLottoActivity.this, "d" + drwNo, "pref_all_info");
            String splitResult[] = drwResult.split("/");

            drwtNo1 = Integer.valueOf(splitResult[4]);
            drwtNo2 = Integer.valueOf(splitResult[5]);
            drwtNo3 = Integer.valueOf(splitResult[6]);
            drwtNo4 = Integer.valueOf(splitResult[7]);
            drwtNo5 = Integer.valueOf(splitResult[8]);
            drwtNo6 = Integer.valueOf(splitResult[9]);
            bonusNo = Integer.valueOf(splitResult[10]);
        }

        setCheckPrizeVo();
    }

    private void setCheckPrizeVo() {
        if (checkPrizeVo == null) {
            checkPrizeVo = new CheckPrizeVo();
        }
        // A null array means the draw has no results, and the amounts already in checkPrizeVo are
        // left as they are.
        long[] infoArr = getInfoArr();
        if (infoArr == null) return;

        checkPrizeVo.setFirstOneAmount(infoArr[0]);
        checkPrizeVo.setSecondOneAmount(infoArr[1]);
        checkPrizeVo.setThirdOneAmount(infoArr[2]);
        checkPrizeVo.setFourthOneAmount(infoArr[3]);
        checkPrizeVo.setFifthOneAmount(infoArr[4]);
    }

    public CheckPrizeVo getCheckPrizeVo() {
        return checkPrizeVo;
    }

    /**
     * Each comma-separated entry of the "pref_all_info_2" record is split on "/", and its position
     * 2 becomes the amount for one rank, in order: the first entry fills infoArr[0] for rank one,
     * the fifth fills infoArr[4] for rank five.
     */
    private long[] getInfoArr() {
        if (drwNo > SplashActivity.recentNumber) {
            return null;
        } else {
            long[] infoArr = new long[5];

            String splitArr[] = PreferenceManager.getString(PostMyLottoActivity.this, "d" + drwNo, "pref_all_info_2").split(",");

            for (int i = 0; i < splitArr.length; i++) {
                infoArr[i] = Long.valueOf(splitArr[i].split("/")[2]);
            }
            return infoArr;
        }
    }

    private void setClickListeners() {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the RecyclerView still handle the touch and scroll
                // normally; the detector only listens in for flings.
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    private void configRecyclerView() {
        setAdapterList();

        if (adapter == null) {
            // The adapter keeps a reference to this same list, which is why setAdapterList clears
            // and refills it rather than replacing it.
            adapter = new PostMyLottoListAdapter(R.layout.activity_my_lotto_title_item, R.layout.drawing_result_date_item, R.layout.activity_my_lotto_content_item, R.layout.drawing_result_copyright_item, R.layout.native_small_ad_item, list, PostMyLottoActivity.this);

            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);


                    // The divider shows only while the list can still scroll up, that is, when the
                    // first row is no longer at the top.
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
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // This TITLE row carries drwNo, and onFling reads list.get(0).getDrwNo() to step to the
        // next or previous draw.
        list.add(new MyLottoNumberVo(drwNo, 0, 0, 0, 0, 0, 0, 0, null, false, false, false, 0, MyLottoNumberVo.ViewType.TITLE, 0, 0, 0));

        // Older saved values are rewritten first so that every record has the draw number at
        // position 7, which getDrwNoList relies on.
        transToNewVersion();
        List<String> drwNoList = getDrwNoList();
        Collections.sort(drwNoList, Collections.reverseOrder());

        String tempDate = "";
        int listNumber = 0;

        for (int i = 0; i < drwNoList.size(); i++) {
            String splitArr[] = drwNoList.get(i).split(",");
            String rawDate = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(splitArr[0]));

            // tempDate starts empty, so the first pick always gets a DATE row; later picks get one
            // only when their yyyy-MM-dd day differs from the previous pick's.
            if (!tempDate.equals(rawDate)) {
                list.add(new MyLottoNumberVo(0, 0, 0, 0, 0, 0, 0, 0, null, false, false, false, Long.valueOf(splitArr[0]), MyLottoNumberVo.ViewType.DATE, 0, 0, 0));
                tempDate = rawDate;
            }

            // Fields 1 to 6 are the picked numbers, field 8 is passed on as is, and listNumber
            // numbers the picks from 1 in display order.
            MyLottoNumberVo myLottoNumberVo = new MyLottoNumberVo(
                    drwNo,
                    Integer.valueOf(splitArr[1]), Integer.valueOf(splitArr[2]),
                    Integer.valueOf(splitArr[3]), Integer.valueOf(splitArr[4]),
                    Integer.valueOf(splitArr[5]), Integer.valueOf(splitArr[6]),
                    Integer.valueOf(splitArr[8]),
                    new boolean[6], // isInclude
                    false, false, false, Long.valueOf(splitArr[0]),
                    MyLottoNumberVo.ViewType.CONTENT,
                    0, 0, ++listNumber
            );

            boolean[] isIncludeArr = new boolean[6];

            // Example: picks 3,7,12,20,33,41 against winning 3,8,12,19,30,44 with bonus 41 give
            // drwIncludeCount 2, bnusIncludeCount 1 and isInclude true, false, true, false, false,
            // true. The bonus is checked only when a number misses all six winning numbers.
            for (int k = 1; k <= 6; k++) {
                if (drwtNo1 == Integer.valueOf(splitArr[k]) || drwtNo2 == Integer.valueOf(splitArr[k]) || drwtNo3 == Integer.valueOf(splitArr[k]) || drwtNo4 == Integer.valueOf(splitArr[k]) || drwtNo5 == Integer.valueOf(splitArr[k]) || drwtNo6 == Integer.valueOf(splitArr[k])) {
                    isIncludeArr[k - 1] = true;
                    myLottoNumberVo.setDrwIncludeCount(myLottoNumberVo.getDrwIncludeCount() + 1);
                } else if (bonusNo == Integer.valueOf(splitArr[k])) {
                    isIncludeArr[k - 1] = true;
                    myLottoNumberVo.setBnusIncludeCount(myLottoNumberVo.getBnusIncludeCount() + 1);
                }
            }

            myLottoNumberVo.setIsInclude(isIncludeArr);

            list.add(myLottoNumberVo);
        }

        if (list.isEmpty()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        list.add(new MyLottoNumberVo(0, 0, 0, 0, 0, 0, 0, 0, null, false, false, false, 0, MyLottoNumberVo.ViewType.AD, 0, 0, 0));
        list.add(new MyLottoNumberVo(0, 0, 0, 0, 0, 0, 0, 0, null, false, false, false, 0, MyLottoNumberVo.ViewType.COPYRIGHT, 0, 0, 0));

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** 이전 형식(항목 9개 미만)의 Save Value를 새 형식으로 수정하는 과정 */
    private void transToNewVersion() {
        // Each record shorter than nine fields is saved again under its own timestamp (field 0),
        // with the six numbers, the currently shown drwNo and 0 appended, so an old pick is
        // assigned to whatever draw is on screen when the migration runs.
        List<String> allMyLottoList = SplashActivity.getAllMyLotto(PostMyLottoActivity.this);

        for (String allMyLotto : allMyLottoList) {
            String splitArr[] = allMyLotto.split(",");

            if (splitArr.length < 9) {
                String rawDate = splitArr[0];
                String saveValue = getNewSaveValue(splitArr);

                SplashActivity.setMyLotto(rawDate, saveValue, PostMyLottoActivity.this);
            }
        }
    }

    private String getNewSaveValue(String[] splitArr) {
        return splitArr[1] + "," + splitArr[2] + "," + splitArr[3] + "," + splitArr[4] + "," + splitArr[5] + "," + splitArr[6] + "," + drwNo + "," + 0;
    }

    // 저장된 번호 중 drwNo가 현재 회차의 drwNo와 같은 것만 남긴 목록
    private List<String> getDrwNoList() {
        // Records are removed through the iterator so that the list can be filtered while it is
        // being walked; only records whose position 7 equals drwNo remain.
        List<String> drwNoList = SplashActivity.getAllMyLotto(PostMyLottoActivity.this);

        Iterator<String> iterator = drwNoList.iterator();

        while (iterator.hasNext()) {
            String mLottoResult = iterator.next();

            String splitArr[] = mLottoResult.split(",");

            // position 0번은 timeStamp, position 7은 drwNo임.
            if (drwNo != Integer.valueOf(splitArr[7])) {
                iterator.remove();
            }
        }
        return drwNoList;
    }

    /**
     * Returns the yyyy-MM-dd date of a draw from position 2 of its stored record. For a draw above
     * recentNumber, the date is the latest draw's date plus seven days.
     */
    public String getRawDate(int drwNo) {
        String rawDate;

        if (drwNo > SplashActivity.recentNumber) {
            // 최근 회차 날짜에 7일을 더해 다음 추첨일을 계산
            String drwResult = PreferenceManager.getString(PostMyLottoActivity.this, "d" + SplashActivity.recentNumber, "pref_all_info");
            String splitResult[] = drwResult.split("/");

            rawDate = splitResult[2];

            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(rawDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 7);
                Date nextDrwDate = calendar.getTime();

                rawDate = new SimpleDateFormat("yyyy-MM-dd").format(nextDrwDate);
            } catch (Exception e) {
                // If parsing fails, rawDate keeps the unshifted date of the latest draw.
                Log.d("Test", "MyLotto1234: " + e.toString());
            }
        } else {
            String drwResult = PreferenceManager.getString(PostMyLottoActivity.this, "d" + drwNo, "pref_all_info");
            String splitResult[] = drwResult.split("/");

            rawDate = splitResult[2];
        }
        return rawDate;
    }

    @Override
    public boolean onDown(MotionEvent e) {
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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * A fling that is mainly horizontal and longer than 120 pixels moves one draw: right to left
     * goes forward and left to right goes back. The new number is saved under "drwNo" so that
     * setVars picks it up, and the method returns true only when it changes draw.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d("Test", "onFling");

        if (e1 != null && e2 != null) {

            // Example: a move of 100 across and 90 down is ignored, since 100 is not at least 90 +
            // 20.
            if ((int) Math.abs(e1.getX() - e2.getX()) < (int) Math.abs(e1.getY() - e2.getY()) + 20) {
                return false;
            }

            if ((e1.getX() - e2.getX()) > 120) {
                Log.i("Test", "Right to Left");

                int nextDrwNo = list.get(0).getDrwNo() + 1;
                // The range wraps: with recentNumber 1100, going forward from 1101 gives 1102,
                // which exceeds 1101, so the screen returns to draw 1.
                int prefDrwNo = nextDrwNo > SplashActivity.recentNumber + 1 ? 1 : nextDrwNo;

                PreferenceManager.setInt(PostMyLottoActivity.this, "drwNo", prefDrwNo, "pref_history");
                if (_PostMyLottoActivity != null) {
                    _PostMyLottoActivity.setVars();
                    _PostMyLottoActivity.setAdapterList();
                }

                return true;
            } else if ((e2.getX() - e1.getX()) > 120) {
                Log.i("Test", "Left to Right");

                int prevDrwNo = list.get(0).getDrwNo() - 1;
                // Going back from draw 1 gives 0, which wraps to recentNumber + 1, the upcoming
                // draw.
                int prefDrwNo = prevDrwNo == 0 ? SplashActivity.recentNumber + 1 : prevDrwNo;

                PreferenceManager.setInt(PostMyLottoActivity.this, "drwNo", prefDrwNo, "pref_history");
                if (_PostMyLottoActivity != null) {
                    _PostMyLottoActivity.setVars();
                    _PostMyLottoActivity.setAdapterList();
                }

                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cleared before teardown so that onFling stops reloading through a destroyed activity.
        _PostMyLottoActivity = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
