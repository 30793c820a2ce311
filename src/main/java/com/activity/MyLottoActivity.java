/*
 * Lists the lottery picks the user saved for one drawing, marks each pick against that drawing's
 * winning and bonus numbers, and lets the user remove, copy or share picks, scan a ticket QR code,
 * or swipe to another drawing. The current drawing number is stored in the "pref_history"
 * preferences, and setVars loads its results and prize amounts from cached "d"+number records.
 * setAdapterList then rebuilds the shared list of rows that the adapter renders: one title row,
 * date headers, pick rows, an ad row and a footer row. The PageType field switches the bottom bar
 * and the menu between normal browsing and the three selection modes, and every mode reads the
 * check flags on the same rows. onResume compares the time keys of saved records with a stored
 * last-visit time, so picks saved elsewhere can trigger a prompt to jump to their drawing.
 */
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.MyLottoListAdapter;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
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

public class MyLottoActivity extends AppCompatActivity implements GestureDetector.OnGestureListener {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy; onFling
     * reloads through it and skips the reload when it is null.
     */
    public static MyLottoActivity _MyLottoActivity;
    private RecyclerView recyclerView;
    private AppCompatButton inputButton;
    private Toolbar toolbar;
    /**
     * Rows the adapter renders, kept as one instance: setAdapterList clears and refills it in
     * place, so the adapter built once in configRecyclerView keeps seeing current data.
     */
    private ArrayList<MyLottoNumberVo> list;
    private MyLottoListAdapter adapter;
    /**
     * Drawing whose picks are shown. A value above SplashActivity.recentNumber means a drawing
     * whose results are not cached yet, so its winning numbers stay zero.
     */
    private int drwNo;
    private int drwtNo1, drwtNo2, drwtNo3, drwtNo4, drwtNo5, drwtNo6, bonusNo;
    /**
     * The current selection mode. setPageType compares the requested mode with this value before
     * overwriting it, which is how a repeated menu tap is told apart from entering the mode.
     */
    private MyLottoActivity.PageType pageType = PageType.ORIGIN;
    private LinearLayout removeLayout;
    private AppCompatButton removeCancelButton;
    private AppCompatButton removeOkButton;
    private MenuItem removeItem;
    private MenuItem copyItem;
    private MenuItem shareItem;
    private View dividerView;
    private GestureDetector gestureDetector;
    private AlertDialog removeDialog;
    private AlertDialog numberPickerDialog;
    private AlertDialog newDataDialog;
    private MenuItem viewTime;
    private CheckPrizeVo checkPrizeVo;
    /**
     * Holds the scanned text and is then overwritten with the rebuilt check URL, so after a scan
     * it keeps the last URL that was passed to the prize check.
     */
    private String qrUrl;
    /**
     * Registered as a field initializer because the result launcher must be registered before the
     * activity reaches STARTED; setIntegrator launches it, and the scan result arrives in this
     * callback.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(), result -> {
        // A null content means the scanner closed without reading a code.
        if (result.getContents() == null) {
            SplashActivity.showToast(MyLottoActivity.this,
                    "QR 코드 입력이 취소되었습니다.",
                    Toast.LENGTH_SHORT);
        } else {
            qrUrl = result.getContents();

            // Scans that don't contain the expected host text are rejected before any parsing is
            // tried.
            if (!qrUrl.contains("dhlottery")) {
                SplashActivity.showToast(MyLottoActivity.this,
                        "동행복권 QR 코드로 확인되지 않습니다.",
                        Toast.LENGTH_SHORT);
                return;
            }

            try {
                // Keeps only the text after "v=". A code with no "v=" leaves index 1 out of range,
                // and that exception is caught below and shown as the same rejection toast.
                qrUrl = qrUrl.split("v=")[1];
                Log.d("Test", "qrUrl: " + qrUrl);
                qrUrl = "https://m.dhlottery.co.kr/qr.do?method=winQr&v=" + qrUrl;
                Log.d("Test", "url:" + qrUrl);
                // Both parsers split the rebuilt URL on "v=" again, so they read the same payload
                // that was kept above. Substring and number-format failures in them are
                // RuntimeExceptions and end in the catch.
                launchCheckPrizeActivity(getQrSixNumber(qrUrl),
                        getQrDrwNo(qrUrl),
                        true);
            } catch (RuntimeException e) {
                SplashActivity.showToast(MyLottoActivity.this,
                        "동행복권 QR 코드로 확인되지 않습니다.",
                        Toast.LENGTH_SHORT);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lotto);

        // Set before the init calls so that onFling can always reach this instance through the
        // static handle.
        _MyLottoActivity = this;

        // The order matters: the views must be bound before the toolbar and listeners use them,
        // and setVars must fill the drawing numbers before configRecyclerView builds the rows that
        // are compared against them.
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
        gestureDetector = new GestureDetector(this, this);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reads the stored drawing, defaulting to the one after the latest cached result, then loads
     * that drawing's winning numbers and prize amounts. It is called again whenever the drawing
     * changes, and it must run before setAdapterList because the row matching reads these fields.
     */
    public void setVars() {
        drwNo = PreferenceManager.getInt(MyLottoActivity.this, "drwNo", "pref_history");

        // -1 is treated as "no drawing stored yet", which opens the screen on the upcoming drawing
        // (recentNumber + 1).
        if (drwNo == -1) {
            drwNo = SplashActivity.recentNumber + 1;
        }

        // Drawings past the latest cached result have no record to split, so the winning and bonus
        // numbers are zeroed instead of read.
        if (drwNo > SplashActivity.recentNumber) {
            drwtNo1 = 0;
            drwtNo2 = 0;
            drwtNo3 = 0;
            drwtNo4 = 0;
            drwtNo5 = 0;
            drwtNo6 = 0;
            bonusNo = 0;
        } else {
            // The cached drawing record is "/"-separated. Fields 4 to 9 are read as the six
            // winning numbers and field 10 as the bonus number.
            String[] str = PreferenceManager.getString(MyLottoActivity.this, ("d" + drwNo), "pref_all_info").split("/");
            drwtNo1 = Integer.valueOf(str[4]);
            drwtNo2 = Integer.valueOf(str[5]);
            drwtNo3 = Integer.valueOf(str[6]);
            drwtNo4 = Integer.valueOf(str[7]);
            drwtNo5 = Integer.valueOf(str[8]);
            drwtNo6 = Integer.valueOf(str[9]);
            bonusNo = Integer.valueOf(str[10]);
        }

        setCheckPrizeVo();
    }

    private void setClickListeners() {
        inputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input screen receives the drawing currently on display, so new picks are
                // saved against it.
                Intent intent = new Intent(MyLottoActivity.this, InputActivity.class);
                intent.putExtra("drwNo", drwNo);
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
            // One button serves all three selection modes; its label is set by setPageType, and
            // this handler branches on the current mode.
            @Override
            public void onClick(View v) {
                if (pageType == PageType.REMOVE) {
                    // Only checked pick rows are counted, because title, date, ad and footer rows
                    // are not selectable entries.
                    int count = 0;

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getViewType() == MyLottoNumberVo.ViewType.CONTENT &&
                                list.get(i).isCheck()) {
                            count++;
                        }
                    }

                    if (count == 0) {
                        SplashActivity.showToast(MyLottoActivity.this,
                                "삭제할 번호를 선택하여 주세요.",
                                Toast.LENGTH_SHORT);
                        return;
                    }

                    // createRemoveDialog builds the dialog once and afterwards only refreshes its
                    // text, so it must run before show to give removeDialog a value.
                    createRemoveDialog();
                    removeDialog.show();
                } else if (pageType == PageType.COPY) {
                    int count = 0;

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getViewType() == MyLottoNumberVo.ViewType.CONTENT &&
                                list.get(i).isCheck()) {
                            count++;
                        }
                    }

                    if (count == 0) {
                        SplashActivity.showToast(MyLottoActivity.this,
                                "복사할 번호를 선택하여 주세요.",
                                Toast.LENGTH_SHORT);
                        return;
                    }

                    // createNumberPickerDialog returns at once when the dialog already exists, so
                    // the picker keeps its last chosen drawing between copies.
                    createNumberPickerDialog();
                    numberPickerDialog.show();
                } else {
                    int count = 0;

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getViewType() == MyLottoNumberVo.ViewType.CONTENT &&
                                list.get(i).isCheck()) {
                            count++;
                        }
                    }

                    if (count == 0) {
                        SplashActivity.showToast(MyLottoActivity.this,
                                "공유할 번호를 선택하여 주세요.",
                                Toast.LENGTH_SHORT);
                        return;
                    }

                    shareNumbers();
                }
            }
        });

        // Feeds touches to the gesture detector for the swipe handling in onFling. Returning false
        // leaves the event to the RecyclerView, so normal scrolling still works.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * The adapter is created on the first call only; later calls refill the same list and notify
     * the existing adapter.
     */
    public void configRecyclerView() {
        setAdapterList();
        if (adapter == null) {
            adapter = new MyLottoListAdapter(
                    R.layout.activity_my_lotto_title_item,
                    R.layout.drawing_result_date_item,
                    R.layout.activity_my_lotto_content_item,
                    R.layout.drawing_result_copyright_item,
                    R.layout.native_small_ad_item,
                    list,
                    MyLottoActivity.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(MyLottoActivity.this));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // canScrollVertically(-1) is true once the list has moved away from its top,
                    // so the divider under the toolbar only shows while content is scrolled
                    // beneath it.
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

        MyLottoNumberVo titleVo = new MyLottoNumberVo(
                drwNo,
                drwtNo1,
                drwtNo2,
                drwtNo3,
                drwtNo4,
                drwtNo5,
                drwtNo6,
                bonusNo,
                null,
                false,
                false,
                false,
                0,
                MyLottoNumberVo.ViewType.TITLE,
                0,
                0,
                0
        );

        list.add(titleVo);

        // Older records with fewer than 9 fields are rewritten first, so the index reads below
        // (drawing at 7, bonus at 8) do not fail on them.
        transToNewVersion();

        List<String> drwNoList = getDrwNoList();
        // The raw lines are sorted as strings in reverse. Because each line starts with its time
        // key, keys with the same number of digits sort newest first.
        Collections.sort(drwNoList, Collections.reverseOrder());

        String beforeDate = "";
        boolean canSave = true;

        // One-based running number handed to each content row in order: the first pick gets 1, the
        // second 2, and so on.
        int array = 1;
        for (int i = 0; i < drwNoList.size(); i++) {
            String line = drwNoList.get(i);
            String[] arr = line.split(",");
            long curTime = Long.valueOf(arr[0]);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String newDate = sdf.format(curTime);
            // A date header is added only when the day changes. For example, three picks saved on
            // one day and one on the next day give a header, three rows, then a header and one
            // row.
            if (!beforeDate.equals(newDate)) {
                MyLottoNumberVo dateVo = new MyLottoNumberVo(
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        null,
                        false,
                        false,
                        false,
                        Long.valueOf(arr[0]),
                        MyLottoNumberVo.ViewType.DATE,
                        0,
                        0,
                        0);
                list.add(dateVo);
                beforeDate = newDate;
            }

            // Each pick's saved flag is stored under "mms_" plus its time key and defaults to
            // false when missing.
            boolean isSave = PreferenceManager.getBoolean(MyLottoActivity.this,
                    ("mms_" + arr[0]),
                    "pref_history",
                    false);

            canSave = canSave && isSave;

            // In a stored line, field 7 is the drawing number, fields 1 to 6 are the picks and
            // field 8 is the bonus number; field 0 is the time key, which is kept as the row's
            // time.
            MyLottoNumberVo vo = new MyLottoNumberVo(
                    Integer.valueOf(arr[7]),
                    Integer.valueOf(arr[1]),
                    Integer.valueOf(arr[2]),
                    Integer.valueOf(arr[3]),
                    Integer.valueOf(arr[4]),
                    Integer.valueOf(arr[5]),
                    Integer.valueOf(arr[6]),
                    Integer.valueOf(arr[8]),
                    new boolean[6],
                    false,
                    isSave,
                    false,
                    Long.valueOf(arr[0]),
                    MyLottoNumberVo.ViewType.CONTENT,
                    0,
                    0,
                    array++);

            boolean[] isIncludes = new boolean[6];
            // Each of the six picks is checked against the six winning numbers first and only then
            // against the bonus number, so one pick adds to at most one counter. For example, with
            // winning numbers 3, 11, 15, 29, 35, 44 and bonus 10, the picks 3, 10, 20, 21, 22, 23
            // give a main count of 1, a bonus count of 1, and flags true, true, false, false,
            // false, false.
            for (int a = 1; a <= 6; a ++) {
                boolean has = false;
                if (drwtNo1 == Integer.valueOf(arr[a]) ||
                        drwtNo2 == Integer.valueOf(arr[a]) ||
                        drwtNo3 == Integer.valueOf(arr[a]) ||
                        drwtNo4 == Integer.valueOf(arr[a]) ||
                        drwtNo5 == Integer.valueOf(arr[a]) ||
                        drwtNo6 == Integer.valueOf(arr[a])) {
                    has = true;
                    vo.setDrwIncludeCount(vo.getDrwIncludeCount() + 1);
                } else if (bonusNo == Integer.valueOf(arr[a])) {
                    has = true;
                    vo.setBnusIncludeCount(vo.getBnusIncludeCount() + 1);
                }
                isIncludes[a - 1] = has;
            }

            vo.setIsInclude(isIncludes);

            list.add(vo);
        }

        if (list.isEmpty()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // The ad row and the footer are appended after all picks, so the adapter finds them at the
        // end of the list.
        MyLottoNumberVo adVo = new MyLottoNumberVo(
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                null,
                false,
                false,
                false,
                0,
                MyLottoNumberVo.ViewType.AD,
                0,
                0,
                0);

        list.add(adVo);

        MyLottoNumberVo footerVo = new MyLottoNumberVo(
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                0,
                null,
                false,
                false,
                false,
                0,
                MyLottoNumberVo.ViewType.COPYRIGHT,
                0,
                0,
                0);

        list.add(footerVo);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_lotto_menu, menu);

        // The menu items are taken by position, so the view, share, copy and remove entries must
        // stay in this order in the menu resource.
        viewTime = menu.getItem(0);

        shareItem = menu.getItem(1);
        copyItem = menu.getItem(2);
        removeItem = menu.getItem(3);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.my_lotto_menu_all_copy:
                // Selection modes are entered only when at least one pick row exists; otherwise a
                // toast says there are no numbers.
                int checkSize2 = 0;

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                        checkSize2++;
                    }
                }

                if (checkSize2 == 0) {
                    SplashActivity.showToast(MyLottoActivity.this,
                            "번호가 존재하지 않습니다.",
                            Toast.LENGTH_SHORT);
                } else {
                    setPageType(PageType.COPY);
                }
                break;
            case R.id.my_lotto_menu_share:
                int checkSize = 0;

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                        checkSize++;
                    }
                }

                if (checkSize == 0) {
                    SplashActivity.showToast(MyLottoActivity.this,
                            "번호가 존재하지 않습니다.",
                            Toast.LENGTH_SHORT);
                } else {
                    setPageType(PageType.SHARE);
                }
                break;
            case R.id.my_lotto_menu_view:
                startActivity(new Intent(MyLottoActivity.this,
                        MyLottoActivity2.class));
                break;
            case R.id.my_lotto_menu_all_remove:
                int checkSize3 = 0;

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                        checkSize3++;
                    }
                }

                if (checkSize3 == 0) {
                    SplashActivity.showToast(MyLottoActivity.this,
                            "번호가 존재하지 않습니다.",
                            Toast.LENGTH_SHORT);
                } else {
                    setPageType(PageType.REMOVE);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // isNewData has to read the previous last-visit time before the line below overwrites it
        // with the current time.
        int newDrwNo = isNewData();

        PreferenceManager.setLong(MyLottoActivity.this, "lastConnectTime", System.currentTimeMillis(), "pref_history");

        // 0 means no record newer than the last visit was found. A newer record on the drawing
        // already shown needs no prompt either.
        if (newDrwNo == 0 || drwNo == newDrwNo) {
            return;
        }

        createNewDataDialog(newDrwNo);
        newDataDialog.show();
    }

    @Override
    protected void onDestroy() {
        _MyLottoActivity = null;

        // Saving the time on exit keeps records made while this screen was open from being
        // reported as new on the next visit.
        PreferenceManager.setLong(MyLottoActivity.this, "lastConnectTime", System.currentTimeMillis(), "pref_history");

        super.onDestroy();
    }

    public ArrayList<MyLottoNumberVo> getArrayList() {
        return list;
    }

    public MyLottoListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Rewrites every stored line with fewer than 9 fields, keeping its time key and filling in the
     * drawing now on screen and a bonus of 0. Lines from any older layout are therefore attached
     * to whichever drawing is open when this first runs.
     */
    private void transToNewVersion() {

        for (String line : SplashActivity.getAllMyLotto(MyLottoActivity.this)) {
            String[] arr = line.split(",");

            if (arr.length < 9) {

                String newLine = getNewSaveValue(arr);

                SplashActivity.setMyLotto(arr[0],
                        newLine,
                        MyLottoActivity.this);
            }
        }
    }

    private String getNewSaveValue(String[] arr) {
        // Produces the 8-field value format that getSaveValue also uses: six picks, then the
        // drawing number, then the bonus number. Stored with its key in front, it reads back as 9
        // fields.
        String newLine = arr[1] + "," +
                arr[2] + "," +
                arr[3] + "," +
                arr[4] + "," +
                arr[5] + "," +
                arr[6] + "," +
                drwNo + "," +
                "0";
        return newLine;
    }

    private List<String> getDrwNoList() {
        // The list returned by getAllMyLotto is filtered in place through its iterator, keeping
        // only lines whose field 7 equals the drawing on screen.
        List<String> list = SplashActivity.getAllMyLotto(MyLottoActivity.this);
        Iterator<String> iterator = list.iterator();

        while (iterator.hasNext()) {
            String value = iterator.next();
            String[] arr = value.split(",");
            String no = arr[7];

            if (drwNo != Integer.valueOf(no)) {
                iterator.remove();
                continue;
            }
        }

        return list;
    }

    /**
     * Returns the draw date as yyyy-MM-dd. For a drawing without cached results it takes the
     * latest cached drawing's date and adds seven days. If that parse fails, the unshifted latest
     * date is returned instead.
     */
    public String getRawDate(int drawingNo) {
        String rawDate = "";

        if (drawingNo > SplashActivity.recentNumber) {
            rawDate = PreferenceManager.getString(
                    MyLottoActivity.this,
                    ("d" + SplashActivity.recentNumber),
                    "pref_all_info").split("/")[2];

            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = dateFormat.parse(rawDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, 7);

                date = calendar.getTime();
                rawDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (Exception e) {
                Log.d("Test", "MyLotto1234: " + e.toString());
            }
        } else {
            rawDate = PreferenceManager.getString(
                    MyLottoActivity.this,
                    ("d" + drawingNo),
                    "pref_all_info").split("/")[2];
        }

        return rawDate;
    }

    public CheckPrizeVo getCheckPrizeVo() {
        return checkPrizeVo;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public MyLottoActivity.PageType getPageType() {
        return pageType;
    }

    /**
     * Switches the screen between modes. Entering REMOVE, COPY or SHARE hides the input button,
     * shows the bottom bar with a mode-specific label, leaves only that mode's menu item visible
     * and turns off the home arrow. Choosing the mode that is already active toggles between
     * checking and unchecking every pick row. ORIGIN restores everything and clears all checks.
     */
    private void setPageType(MyLottoActivity.PageType type) {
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
                viewTime.setVisible(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                for (int i = 0; i < list.size(); i++) {
                    MyLottoNumberVo vo = list.get(i);
                    if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                        vo.setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case REMOVE:
                if (pageType == PageType.REMOVE) {
                    // The item's title holds the toggle state: "select all" checks every pick and
                    // switches the title to "deselect", and the next tap reverses both.
                    if (removeItem.getTitle().equals("전체 선택")) {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                                vo.setCheck(true);
                            }
                        }
                        removeItem.setTitle("선택 해제");
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                                vo.setCheck(false);
                            }
                        }
                        removeItem.setTitle("전체 선택");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    inputButton.setVisibility(View.GONE);
                    removeLayout.setVisibility(View.VISIBLE);
                    removeOkButton.setText("선택 삭제");
                    removeItem.setTitle("전체 선택");
                    removeItem.setVisible(true);
                    copyItem.setVisible(false);
                    shareItem.setVisible(false);
                    viewTime.setVisible(false);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
                break;
            case COPY:
                if (pageType == PageType.COPY) {
                    if (copyItem.getTitle().equals("전체 선택")) {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                                vo.setCheck(true);
                            }
                        }
                        copyItem.setTitle("선택 해제");
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                                vo.setCheck(false);
                            }
                        }
                        copyItem.setTitle("전체 선택");
                    }
                } else {
                    inputButton.setVisibility(View.GONE);
                    removeLayout.setVisibility(View.VISIBLE);
                    removeOkButton.setText("선택 복사");
                    copyItem.setTitle("전체 선택");
                    removeItem.setVisible(false);
                    copyItem.setVisible(true);
                    shareItem.setVisible(false);
                    viewTime.setVisible(false);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
                break;
            case SHARE:
                if (pageType == PageType.SHARE) {
                    if (shareItem.getTitle().equals("전체 선택")) {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                                vo.setCheck(true);
                            }
                        }
                        shareItem.setTitle("선택 해제");
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            MyLottoNumberVo vo = list.get(i);
                            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT) {
                                vo.setCheck(false);
                            }
                        }
                        shareItem.setTitle("전체 선택");
                    }
                } else {
                    inputButton.setVisibility(View.GONE);
                    removeLayout.setVisibility(View.VISIBLE);
                    removeOkButton.setText("선택 공유");
                    shareItem.setTitle("전체 선택");
                    removeItem.setVisible(false);
                    copyItem.setVisible(false);
                    shareItem.setVisible(true);
                    viewTime.setVisible(false);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
                break;
        }

        // Assigned after the switch, because every branch above decides between entering and
        // toggling by comparing against the previous mode.
        pageType = type;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives the adapter the menu item of the active mode, so it can update that item's title as
     * rows are checked. In ORIGIN it falls through to the share item.
     */
    public MenuItem getMenuItem() {
        if (pageType == PageType.REMOVE) {
            return removeItem;
        } else if (pageType == PageType.COPY) {
            return copyItem;
        } else if (pageType == PageType.SHARE) {
            return shareItem;
        }

        return shareItem;
    }

    @Override
    public void onBackPressed() {
        // In a selection mode, Back leaves the mode instead of closing the screen.
        if (pageType == PageType.ORIGIN) {
            super.onBackPressed();
        } else {
            setPageType(PageType.ORIGIN);
        }
    }

    private void createRemoveDialog() {
        // An existing dialog is reused, and only its message is refreshed, because the drawing may
        // have changed since it was built.
        if (removeDialog != null) {
            TextView reusedTextView = removeDialog.findViewById(R.id.dialog_text_view);
            reusedTextView.setText("My 로또(" + drwNo + "회차)에서 삭제하시겠습니까?");
            return;
        }

        removeDialog = new AlertDialog.Builder(MyLottoActivity.this).create();

        LayoutInflater inflater = LayoutInflater.from(MyLottoActivity.this);
        View view = inflater.inflate(R.layout.dialog_text_ok_no, null);

        TextView textView = view.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);

        textView.setText("My 로또(" + drwNo + "회차)에서 삭제하시겠습니까?");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the checked rows from the list and their stored records by time key in
                // one pass. The iterator is used so that rows can be removed while walking the
                // list.
                Iterator<MyLottoNumberVo> iterator = list.iterator();

                while (iterator.hasNext()) {
                    MyLottoNumberVo vo = iterator.next();

                    if (vo.isCheck()) {
                        iterator.remove();
                        SplashActivity.removeMyLotto(vo.getCurTime() + "", MyLottoActivity.this);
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

    /**
     * Loads the five prize amounts for the current drawing into the shared CheckPrizeVo. For
     * drawings without cached results the object keeps the amounts it already held.
     */
    private void setCheckPrizeVo() {
        if (checkPrizeVo == null) {
            checkPrizeVo = new CheckPrizeVo();
        }

        long[] arr = getInfoArr();

        if (arr == null) {
            return;
        }

        checkPrizeVo.setFirstOneAmount(arr[0]);
        checkPrizeVo.setSecondOneAmount(arr[1]);
        checkPrizeVo.setThirdOneAmount(arr[2]);
        checkPrizeVo.setFourthOneAmount(arr[3]);
        checkPrizeVo.setFifthOneAmount(arr[4]);
    }

    private long[] getInfoArr() {
        if (drwNo > SplashActivity.recentNumber) {
            return null;
        }

        long[] arr = new long[5];
        // The "pref_all_info_2" record is split on "," into one group per prize rank, and field 2
        // of each "/"-separated group is parsed as that rank's amount.
        String[] str = PreferenceManager.getString(MyLottoActivity.this, ("d" + drwNo), "pref_all_info_2").split(",");

        for (int i = 0; i < str.length; i++) {
            arr[i] = Long.valueOf(str[i].split("/")[2]);
        }
        return arr;
    }

    /**
     * Sets up and starts the QR scan. The result comes back to the barcodeLauncher callback, not
     * to this method.
     */
    public void setIntegrator() {
        ScanOptions options = new ScanOptions();
        options.setPrompt("사각형 안에 QR 코드를 비춰주세요.");
        options.setCameraId(0);
        options.setBeepEnabled(false);
        options.setBarcodeImageEnabled(true);
        options.setCaptureActivity(CaptureActivity.class);

        barcodeLauncher.launch(options);
    }

    /**
     * The first four characters after "v=" are parsed as the drawing number.
     */
    private int getQrDrwNo(String url) {
        String v = url.split("v=")[1];

        return Integer.valueOf(v.substring(0, 4));
    }

    /**
     * Parses the games in the payload after "v=". The number of 'n' characters is taken from 5 to
     * get the number of games. Game i starts at offset 13 * i + 5, and its six numbers are
     * two-digit fields at 2 * j past that start. For example, with one 'n' there are 4 games and a
     * 24-entry array; game 1 starts at 18, so its third number is read from offsets 22 to 23.
     */
    private int[] getQrSixNumber(String url) {
        String v = url.split("v=")[1];
        int count = 0;
        for (int i = 0; i < v.length(); i++) {
            if (v.charAt(i) == 'n') {
                count++;
            }
        }

        // up to 5 games; each 'n' marks an unused game slot
        count = 5 - count;

        int[] arr = new int[6 * count];
        for (int i = 0; i < count; i++) {
            int gameOffset = 13 * i + 5;

            for (int j = 0; j < 6; j++) {
                int numberOffset = 2 * j + gameOffset;
                arr[6 * i + j] = Integer.valueOf(v.substring(numberOffset, numberOffset + 2));
            }
        }

        return arr;
    }

    /**
     * The fromQr extra is always true here. The scanned games are sent as one flat array with six
     * entries per game.
     */
    private void launchCheckPrizeActivity(int[] array, int drwNo, boolean isCorrect) {
        Intent intent = new Intent(MyLottoActivity.this, CheckPrizeActivity.class);
        intent.putExtra("sixNumber", array);
        intent.putExtra("drwNo", drwNo);
        intent.putExtra("fromQr", true);
        intent.putExtra("isCorrect", isCorrect);
        startActivity(intent);
    }

    /**
     * Returns the drawing number of the newest saved record whose time key is later than the last
     * stored visit, or 0 when none is newer. When no visit time was stored, the time is set to
     * now, so only records from the future could count.
     */
    private int isNewData() {
        long lastConnectTime = PreferenceManager.getLong(MyLottoActivity.this, "lastConnectTime", "pref_history");

        if (lastConnectTime == -1) {
            lastConnectTime = System.currentTimeMillis();
            PreferenceManager.setLong(MyLottoActivity.this, "lastConnectTime", lastConnectTime, "pref_history");
        }

        List<String> list = SplashActivity.getAllMyLotto(MyLottoActivity.this);

        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            String[] arr = str.split(",");
            long curTime = Long.valueOf(arr[0]);

            // Raising lastConnectTime to each match means the loop ends on the record with the
            // largest key, not on the first one past the old time.
            if (lastConnectTime < curTime) {
                index = i;
                lastConnectTime = curTime;
            }
        }

        if (index == -1) {
            return 0;
        }

        String[] arr = list.get(index).split(",");

        // The drawing number is read as the second-to-last field, which in the 9-field layout is
        // field 7.
        return Integer.valueOf(arr[arr.length - 2]);
    }

    private void createNewDataDialog(int newDrwNo) {
        newDataDialog = new AlertDialog.Builder(this).create();

        LayoutInflater inflater = LayoutInflater.from(MyLottoActivity.this);
        View view = inflater.inflate(R.layout.dialog_text_ok_no, null);

        TextView textView = view.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);

        textView.setText(newDrwNo + "회차에 새롭게 저장된 데이터가 있습니다. 이동하시겠습니까?");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the drawing first lets setVars read it back, and setVars must finish
                // before setAdapterList so the rows are matched against the new results.
                PreferenceManager.setInt(MyLottoActivity.this, "drwNo", newDrwNo, "pref_history");
                setVars();
                setAdapterList();
                newDataDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newDataDialog.dismiss();
            }
        });

        newDataDialog.setView(view);
        newDataDialog.create();
    }

    private void createNumberPickerDialog() {
        if (numberPickerDialog != null) {
            return;
        }

        numberPickerDialog = new AlertDialog.Builder(MyLottoActivity.this).create();

        LayoutInflater inflater = LayoutInflater.from(MyLottoActivity.this);
        View view = inflater.inflate(R.layout.dialog_number_picker, null);

        Toolbar toolbar = view.findViewById(R.id.dialog_number_picker_toolbar);
        NumberPicker numberPicker = view.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = view.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = view.findViewById(R.id.dialog_number_picker_edit_image_view);

        toolbar.setTitle("복사 회차선택");
        // The picker covers drawing 1 through the upcoming drawing and opens on the upcoming one,
        // whose date getRawDate derives by adding a week to the latest cached date.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(SplashActivity.recentNumber + 1);
        numberPicker.setValue(SplashActivity.recentNumber + 1);
        String tempRawDate = getRawDate(numberPicker.getValue());
        int tempYear = Integer.valueOf(tempRawDate.split("-")[0]);
        int tempMonth = Integer.valueOf(tempRawDate.split("-")[1]);
        int tempDate = Integer.valueOf(tempRawDate.split("-")[2]);
        selectDateTextView.setText("(" + tempYear + "년 " + tempMonth + "월 " + tempDate + "일 추첨)");

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String rawDate = getRawDate(picker.getValue());
                int year = Integer.valueOf(rawDate.split("-")[0]);
                int month = Integer.valueOf(rawDate.split("-")[1]);
                int date = Integer.valueOf(rawDate.split("-")[2]);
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
                // clearFocus makes the picker commit a value typed through its keyboard, so
                // getValue below returns it.
                numberPicker.clearFocus();
                boolean hasValue = false;
                // Each checked pick is stored as a new record for the chosen drawing. When the
                // same six numbers and drawing already exist, a confirmation dialog decides
                // instead.
                for (int i = list.size() - 1; i >= 0; i--) {
                    MyLottoNumberVo vo = list.get(i);
                    if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT && vo.isCheck()) {
                        String saveValue = getSaveValue(vo, numberPicker.getValue());
                        long copyTime = System.currentTimeMillis();
                        // hasValue is overwritten for each pick, so after the loop it reflects
                        // only the last checked pick that was processed.
                        hasValue = hasValue(saveValue);

                        if (hasValue) {
                            showHasValueDialog(i, copyTime + "", saveValue);
                        } else {
                            SplashActivity.setMyLotto(copyTime + "", saveValue, MyLottoActivity.this);
                            adapter.notifyItemChanged(i);
                            SplashActivity.showToast(MyLottoActivity.this,
                                    "My 로또(" + numberPicker.getValue() + "회차)에 성공적으로 복사하였습니다.",
                                    Toast.LENGTH_SHORT);
                        }
                        
                        try {
                            // The one-millisecond pause keeps the next copy from reading the same
                            // currentTimeMillis, so each copied record gets its own time key.
                            Thread.sleep(1);
                        } catch (Exception e) {
                            Log.d("Test", "1263: thread sleep error");
                        }
                    }
                }
                if (!hasValue) {
                    // onResume runs the new-record check, so copies made to another drawing show
                    // up as the prompt to move there.
                    onResume();
                }
                setPageType(PageType.ORIGIN);
                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });

        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberPicker.performClick();
            }
        });

        numberPickerDialog.setView(view);
        numberPickerDialog.create();
    }

    /**
     * Builds the 8-field value: the pick's six numbers, then the target drawing, then its bonus
     * number.
     */
    private String getSaveValue(MyLottoNumberVo vo, int drwNo) {
        String saveValue = vo.getDrwtNo1() + "," +
                vo.getDrwtNo2() + "," +
                vo.getDrwtNo3() + "," +
                vo.getDrwtNo4() + "," +
                vo.getDrwtNo5() + "," +
                vo.getDrwtNo6() + "," +
                drwNo + "," +
                vo.getBnusNo();
        return saveValue;
    }

    /**
     * Reports whether any stored record has the same six numbers and drawing as the new value. The
     * time key is dropped with split limit 2, and the bonus field is not compared, so records that
     * differ only in bonus count as duplicates.
     */
    private boolean hasValue(String newValue) {
        for (String str : SplashActivity.getAllMyLotto(MyLottoActivity.this)) {
            String tempStr = str.split(",", 2)[1];
            String[] oldArr = tempStr.split(",");
            String[] newArr = newValue.split(",");

            if (oldArr[0].trim().equals(newArr[0].trim()) &&
                    oldArr[1].trim().equals(newArr[1].trim()) &&
                    oldArr[2].trim().equals(newArr[2].trim()) &&
                    oldArr[3].trim().equals(newArr[3].trim()) &&
                    oldArr[4].trim().equals(newArr[4].trim()) &&
                    oldArr[5].trim().equals(newArr[5].trim()) &&
                    oldArr[6].trim().equals(newArr[6].trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks whether to save a duplicate copy anyway. On confirm it stores the record under the time
     * key captured before the dialog, marks the source row as saved and runs onResume so the
     * new-record prompt can appear.
     */
    private void showHasValueDialog(int index, String curTime, String saveValue) {
        String drawingNo = saveValue.split(",")[6];
        String drwtNo1 = saveValue.split(",")[0];
        String drwtNo2 = saveValue.split(",")[1];
        String drwtNo3 = saveValue.split(",")[2];
        String drwtNo4 = saveValue.split(",")[3];
        String drwtNo5 = saveValue.split(",")[4];
        String drwtNo6 = saveValue.split(",")[5];

        AlertDialog dialog = new AlertDialog.Builder(MyLottoActivity.this).create();

        LayoutInflater inflater = LayoutInflater.from(MyLottoActivity.this);
        View view = inflater.inflate(R.layout.dialog_text_ok_no, null);

        TextView textView = view.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);

        textView.setText(drawingNo + "회차에 " +
                drwtNo1 + " " +
                drwtNo2 + " " +
                drwtNo3 + " " +
                drwtNo4 + " " +
                drwtNo5 + " " +
                drwtNo6 + " 번호가 존재합니다. 그래도 저장하시겠습니까?");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.get(index).setSave(true);
                SplashActivity.setMyLotto(curTime, saveValue, MyLottoActivity.this);
                adapter.notifyItemChanged(index);
                dialog.dismiss();
                dialog.cancel();
                SplashActivity.showToast(MyLottoActivity.this,
                        "My 로또(" + drawingNo + "회차)에 성공적으로 복사하였습니다.",
                        Toast.LENGTH_SHORT);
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
     * Chooses the hide-line icon when any row has its detail expanded, and the show-line icon
     * otherwise.
     */
    private int getDetailItemImageResource() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isMoreShow()) {
                return R.drawable.ic_view_hide_line;
            }
        }
        return R.drawable.ic_view_line;
    }

    /**
     * The shared text contains only the checked pick rows, each numbered in list order.
     */
    private void shareNumbers() {
        String message = getDrwtArrStr();
        MainActivity.sendTextMessage(MyLottoActivity.this, MainActivity.createTextTemplate(message));
    }

    /**
     * For two checked picks, the result is a header line "<총 2개 공유>" followed by "1번째: …" and
     * "2번째: …" on separate lines. The header is inserted at the front only when at least one pick
     * was added.
     */
    private String getDrwtArrStr() {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            MyLottoNumberVo vo = list.get(i);
            if (vo.getViewType() == MyLottoNumberVo.ViewType.CONTENT && vo.isCheck()) {
                count++;
                String str = count + "번째: " +
                        vo.getDrwtNo1() + ", " +
                        vo.getDrwtNo2() + ", " +
                        vo.getDrwtNo3() + ", " +
                        vo.getDrwtNo4() + ", " +
                        vo.getDrwtNo5() + ", " +
                        vo.getDrwtNo6();
                if (sb.toString().isEmpty()) {
                    sb.append(str);
                } else {
                    sb.append("\n" + str);
                }
            }
        }

        if (!sb.toString().isEmpty()) {
            sb.insert(0, "<총 " + count + "개 공유>\n");
        }

        return sb.toString();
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

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d("Test", "onFling");
        if (e1 == null || e2 == null) {
            return false;
        }
        int diffX = (int) Math.abs(e1.getX() - e2.getX());
        int diffY = (int) Math.abs(e1.getY() - e2.getY());
        // Mostly vertical flings are ignored: the vertical distance may be at most 0.3 of the
        // horizontal distance. A zero horizontal distance makes this a float division by zero,
        // which gives Infinity (rejected) or NaN (passed on, but then both distance checks fail).
        if ((float) diffY / diffX > 0.3) {
            return false;
        }
        // A leftward fling of more than 250 pixels goes to the next drawing. For example, moving
        // from x=600 to x=300 with 50 pixels of vertical travel gives a ratio of about 0.17 and a
        // distance of 300, so the next drawing is loaded.
        if (e1.getX() - e2.getX() > 250) {
            Log.i("Test", "Right to Left");
            // The drawing is read from the title row at index 0. Moving past the upcoming drawing
            // (recentNumber + 1) wraps around to drawing 1.
            int newDrwNo = list.get(0).getDrwNo() + 1;
            if (newDrwNo > SplashActivity.recentNumber + 1) {
                newDrwNo = 1;
            }
            PreferenceManager.setInt(MyLottoActivity.this, "drwNo", newDrwNo, "pref_history");
            if (_MyLottoActivity != null) {
                _MyLottoActivity.setVars();
                _MyLottoActivity.setAdapterList();
            }
            return true;
        } else if (e2.getX() - e1.getX() > 250) {
            Log.i("Test", "Left to Right");
            // A rightward fling goes to the previous drawing, and going back from drawing 1 wraps
            // around to the upcoming drawing.
            int newDrwNo = list.get(0).getDrwNo() - 1;
            if (newDrwNo == 0) {
                newDrwNo = SplashActivity.recentNumber + 1;
            }
            PreferenceManager.setInt(MyLottoActivity.this, "drwNo", newDrwNo, "pref_history");
            if (_MyLottoActivity != null) {
                _MyLottoActivity.setVars();
                _MyLottoActivity.setAdapterList();
            }
            return true;
        }

        return false;
    }

    /**
     * ORIGIN is normal browsing. REMOVE, COPY and SHARE are the selection modes that setPageType
     * switches between.
     */
    public enum PageType {
        ORIGIN, REMOVE, COPY, SHARE
    }
}
