/*
 * Checks whether a set of lottery games won a given draw. It loads the draw's winning numbers,
 * date and per-rank prize amounts from stored preferences, marks the matched numbers in each game,
 * and totals the prize. Games arrive as a flat int array with six numbers per game, either from
 * the launching intent or from a scanned QR code whose payload is parsed into the same array and a
 * draw number. setVars must run before setAdapterList, because the list and the total read the
 * winning-number fields and checkPrizeVo that setVars fills. A draw number above
 * SplashActivity.recentNumber is treated as not yet drawn, and unsaved games can be stored through
 * SplashActivity.setMyLotto.
 */
package com.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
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

import com.adapter.CheckPrizeListAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.CheckPrizeVo;
import com.vo.CompareLottoNumberVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CheckPrizeActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance in the process: once showFrontAd has set it, later
     * calls return early until the process restarts.
     */
    private static boolean frontAdShowed = false;
    /**
     * Set to the current instance in onCreate; a newer instance overwrites it.
     */
    public static CheckPrizeActivity _CheckPrizeActivity;
    private Toolbar toolbar;
    private TextView drwNoTextView, dateTextView, resultTextView, termTextView, no1TextView, no2TextView, no3TextView, no4TextView, no5TextView, no6TextView, bnusTextView;
    private int[] sixNumber;
    private int drwNo, drwtNo1, drwtNo2, drwtNo3, drwtNo4, drwtNo5, drwtNo6, bnusNo;
    private String date, qrUrl;
    private RecyclerView recyclerView;
    private boolean isCorrect, fromQr;
    private ArrayList<CompareLottoNumberVo> list;
    private CheckPrizeListAdapter adapter;
    private LinearLayout adLayout;
    private AdView adView;
    private AppCompatButton restartButton;
    private CheckPrizeVo checkPrizeVo;
    private AlertDialog saveDialog;
    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * AndroidX requires; setIntegrator launches it from the restart button.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if (result.getContents() == null) {
                    SplashActivity.showToast(this, "QR 코드 입력이 취소되었습니다.", Toast.LENGTH_SHORT);
                } else {
                    qrUrl = result.getContents();
                    if (!qrUrl.contains("dhlottery")) {
                        SplashActivity.showToast(this, "동행복권 QR 코드로 확인되지 않습니다.", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Everything after the first "v=" is the ticket payload. A scan without "v="
                    // or with a payload that does not parse is reported and ignored.
                    int[] qrSixNumber;
                    int qrDrwNo;
                    try {
                        String subUrl = qrUrl.split("v=")[1];
                        Log.d("Test", "qrUrl: " + subUrl);
                        // The payload is re-attached to a fixed request URL, so only the text
                        // after "v=" matters to the two parsers below.
                        qrUrl = "https://m.dhlottery.co.kr/qr.do?method=winQr&v=" + subUrl;
                        Log.d("Test", "url:" + qrUrl);
                        qrSixNumber = getQrSixNumber(qrUrl);
                        qrDrwNo = getQrDrwNo(qrUrl);
                    } catch (RuntimeException e) {
                        Log.d("Test", "qr parse error: " + e.toString());
                        SplashActivity.showToast(this, "동행복권 QR 코드로 확인되지 않습니다.", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Fields are replaced only after both parses succeed, so a bad scan leaves the
                    // previous result on screen. setVars reloads the winning numbers and prize
                    // amounts for the new draw before setAdapterList rebuilds the rows against
                    // them.
                    sixNumber = qrSixNumber;
                    drwNo = qrDrwNo;
                    setVars();
                    setAdapterList();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: intent values feed initVars, setVars fills the winning numbers and
        // checkPrizeVo, and configRecyclerView builds the list that the save dialog iterates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_prize);
        _CheckPrizeActivity = CheckPrizeActivity.this;
        getIntentVars();
        initVars();
        setToolbar();
        setClickListeners();
        setVars();
        configRecyclerView();
        showBannerAd();
        showSaveDialog();
    }

    private void getIntentVars() {
        // No default is applied here, so setAdapterList needs the intent to carry this array; a
        // missing drwNo becomes -1 and a missing isCorrect becomes true.
        sixNumber = getIntent().getIntArrayExtra("sixNumber");
        drwNo = getIntent().getIntExtra("drwNo", -1);
        fromQr = getIntent().getBooleanExtra("fromQr", false);
        isCorrect = getIntent().getBooleanExtra("isCorrect", true);
    }

    private void initVars() {
        toolbar = findViewById(R.id.check_prize_toolbar);
        drwNoTextView = findViewById(R.id.check_prize_number_text_view);
        dateTextView = findViewById(R.id.check_prize_date_text_view);
        no1TextView = findViewById(R.id.check_prize_1_number);
        no2TextView = findViewById(R.id.check_prize_2_number);
        no3TextView = findViewById(R.id.check_prize_3_number);
        no4TextView = findViewById(R.id.check_prize_4_number);
        no5TextView = findViewById(R.id.check_prize_5_number);
        no6TextView = findViewById(R.id.check_prize_6_number);
        bnusTextView = findViewById(R.id.check_prize_bonus_number);
        resultTextView = findViewById(R.id.check_prize_result_text_view);
        recyclerView = findViewById(R.id.check_prize_recycler_view);
        termTextView = findViewById(R.id.check_prize_term_text_view);
        adLayout = findViewById(R.id.check_prize_ad_layout);
        restartButton = findViewById(R.id.check_prize_restart_button);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        // Not drawn yet: zeroed winning numbers leave every match count at zero for real ticket
        // numbers, and the balls show "?".
        if (drwNo > SplashActivity.recentNumber) {
            drwtNo1 = 0;
            drwtNo2 = 0;
            drwtNo3 = 0;
            drwtNo4 = 0;
            drwtNo5 = 0;
            drwtNo6 = 0;
            bnusNo = 0;
            no1TextView.setText("?");
            no2TextView.setText("?");
            no3TextView.setText("?");
            no4TextView.setText("?");
            no5TextView.setText("?");
            no6TextView.setText("?");
            bnusTextView.setText("?");
        } else {
            // The stored entry is a "/"-separated record: field 2 is the date (read in
            // getRawDate), fields 4 to 9 are the six winning numbers and field 10 is the bonus.
            String dateInfo = PreferenceManager.getString(this, "d" + drwNo, "pref_all_info");
            drwtNo1 = Integer.valueOf(dateInfo.split("/")[4]);
            drwtNo2 = Integer.valueOf(dateInfo.split("/")[5]);
            drwtNo3 = Integer.valueOf(dateInfo.split("/")[6]);
            drwtNo4 = Integer.valueOf(dateInfo.split("/")[7]);
            drwtNo5 = Integer.valueOf(dateInfo.split("/")[8]);
            drwtNo6 = Integer.valueOf(dateInfo.split("/")[9]);
            bnusNo = Integer.valueOf(dateInfo.split("/")[10]);
            no1TextView.setText(String.valueOf(drwtNo1));
            no2TextView.setText(String.valueOf(drwtNo2));
            no3TextView.setText(String.valueOf(drwtNo3));
            no4TextView.setText(String.valueOf(drwtNo4));
            no5TextView.setText(String.valueOf(drwtNo5));
            no6TextView.setText(String.valueOf(drwtNo6));
            bnusTextView.setText(String.valueOf(bnusNo));
        }
        MainActivity.setBallTextViewBackground(no1TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(no2TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(no3TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(no4TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(no5TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(no6TextView, getHeaderBallSize(), this);
        MainActivity.setBallTextViewBackground(bnusTextView, getHeaderBallSize(), this);
        drwNoTextView.setText(drwNo + "회");
        // getRawDate returns "yyyy-MM-dd", so splitting on "-" yields year, month and day;
        // Integer.valueOf drops leading zeros, so "03" prints as 3.
        String dateString = getRawDate(drwNo);
        int year = Integer.valueOf(dateString.split("-")[0]);
        int month = Integer.valueOf(dateString.split("-")[1]);
        int day = Integer.valueOf(dateString.split("-")[2]);
        dateTextView.setText("(" + year + "년 " + month + "월 " + day + "일 추첨)");
        // Also reached for future draws, where the date is the projected next draw.
        termTextView.setText(getExpireDate(dateString));
        // Must run here, before setAdapterList, because getRankResult reads the amounts from
        // checkPrizeVo.
        setCheckPrizeVo();
    }

    private void setClickListeners() {
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIntegrator();
            }
        });
    }

    private void configRecyclerView() {
        // Fills the list before the adapter exists; the adapter holds this same list object, so
        // later refills only need notifyDataSetChanged.
        setAdapterList();
        adapter = new CheckPrizeListAdapter(R.layout.check_prize_content_item, R.layout.drawing_result_copyright_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setAdapterList() {
        // The list is cleared in place rather than replaced, so the adapter keeps seeing the same
        // list object.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        // Integer division drops a trailing partial game: a 13-element array gives two games and
        // ignores the last number.
        for (int i = 0; i < sixNumber.length / 6; i++) {
            CompareLottoNumberVo vo = new CompareLottoNumberVo(drwNo, sixNumber[i * 6], sixNumber[i * 6 + 1], sixNumber[i * 6 + 2], sixNumber[i * 6 + 3], sixNumber[i * 6 + 4], sixNumber[i * 6 + 5], 1, false, new boolean[]{false, false, false, false, false, false}, 0, 0, CompareLottoNumberVo.ViewType.CONTENT, 0L, 0);
            boolean[] isIncludeArr = new boolean[6];
            for (int j = 0; j < isIncludeArr.length; j++) {
                // Main numbers are checked first and the bonus only in the else branch, so a
                // number counts toward at most one tally. With winning numbers 1 to 6 and bonus 7,
                // the game 1 2 3 4 5 7 gets five main matches and one bonus match.
                if (drwtNo1 == sixNumber[i * 6 + j] || drwtNo2 == sixNumber[i * 6 + j] || drwtNo3 == sixNumber[i * 6 + j] || drwtNo4 == sixNumber[i * 6 + j] || drwtNo5 == sixNumber[i * 6 + j] || drwtNo6 == sixNumber[i * 6 + j]) {
                    isIncludeArr[j] = true;
                    vo.setDrwIncludeCount(vo.getDrwIncludeCount() + 1);
                } else if (bnusNo == sixNumber[i * 6 + j]) {
                    isIncludeArr[j] = true;
                    vo.setBnusIncludeCount(vo.getBnusIncludeCount() + 1);
                }
            }
            vo.setIsInclude(isIncludeArr);
            list.add(vo);
        }
        setResultTextView();
        list.add(new CompareLottoNumberVo(0, 0, 0, 0, 0, 0, 0, 0, false, new boolean[]{false, false, false, false, false, false}, 0, 0, CompareLottoNumberVo.ViewType.COPYRIGHT, 0L, 0));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setResultTextView() {
        SpannableString spannableString = getRankResult();
        resultTextView.setText(spannableString);
    }

    private SpannableString getRankResult() {
        if (drwNo > SplashActivity.recentNumber) {
            return new SpannableString("아직 추첨 하지 않았습니다.");
        } else if (list.isEmpty()) {
            return new SpannableString("기록이 없습니다.");
        } else {
            long amount = 0;
            for (CompareLottoNumberVo vo : list) {
                // Rank mapping: 6 main matches give first prize, 5 plus the bonus give second, 5
                // alone give third, 4 give fourth and 3 give fifth. Fewer matches add nothing, and
                // the bonus only matters at five matches.
                if (vo.getDrwIncludeCount() == 6) {
                    amount += checkPrizeVo.getFirstOneAmount();
                } else if (vo.getDrwIncludeCount() == 5) {
                    if (vo.getBnusIncludeCount() == 1) {
                        amount += checkPrizeVo.getSecondOneAmount();
                    } else {
                        amount += checkPrizeVo.getThirdOneAmount();
                    }
                } else if (vo.getDrwIncludeCount() == 4) {
                    amount += checkPrizeVo.getFourthOneAmount();
                } else if (vo.getDrwIncludeCount() == 3) {
                    amount += checkPrizeVo.getFifthOneAmount();
                }
            }
            SpannableString spannableString1, spannableString2, spannableString3;
            if (amount == 0) {
                spannableString1 = new SpannableString("아쉽게도\n");
                spannableString2 = new SpannableString("낙첨 되셨습니다.");
                // Colors the first three characters of the second line.
                spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_ball)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return new SpannableString(TextUtils.concat(spannableString1, spannableString2));
            } else {
                spannableString1 = new SpannableString("축하합니다!\n총 ");
                // Insert thousands separators
                spannableString2 = new SpannableString(String.valueOf(amount).replaceAll("\\B(?=(\\d{3})+(?!\\d))", ","));
                spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_green)), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString3 = new SpannableString("원 당첨");
                return new SpannableString(TextUtils.concat(spannableString1, spannableString2, spannableString3));
            }
        }
    }

    public CheckPrizeVo getCheckPrizeVo() {
        return checkPrizeVo;
    }

    /**
     * Swaps a number text view to a placeholder background with the theme's primary color;
     * dismissBlankBackgroundTextView below restores no background and the on-surface text color.
     */
    private void showBlankBackgroundTextView(TextView textView) {
        textView.setBackgroundResource(R.drawable.blank_progress_background);
        textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorPrimary, this));
    }

    private void dismissBlankBackgroundTextView(TextView textView) {
        textView.setBackground(null);
        textView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
    }

    public boolean isFromQr() {
        return fromQr;
    }

    public int getDrwNo() {
        return drwNo;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    /**
     * For a drawn round, returns field 2 of that round's stored record. For a later round, it
     * takes the latest known draw's date and adds seven days. If that parse fails, the latest
     * draw's own date is returned unchanged.
     */
    public String getRawDate(int drwNo) {
        String rawDate;
        if (drwNo > SplashActivity.recentNumber) {
            // Not drawn yet: one week after the latest known draw
            String dateInfo = PreferenceManager.getString(this, "d" + SplashActivity.recentNumber, "pref_all_info");
            rawDate = dateInfo.split("/")[2];
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = dateFormat.parse(rawDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(curDate);
                cal.add(Calendar.DATE, 7);
                curDate = cal.getTime();
                rawDate = dateFormat.format(curDate);
            } catch (Exception e) {
                Log.d("Test", "MyLotto1234: " + e.toString());
            }
        } else {
            String dateInfo = PreferenceManager.getString(this, "d" + drwNo, "pref_all_info");
            rawDate = dateInfo.split("/")[2];
        }
        return rawDate;
    }

    /**
     * The expiry is the draw date plus one year plus one day, formatted into a full sentence by
     * putting literal text in the date pattern. If parsing fails, a generic one-year notice is
     * returned instead.
     */
    private String getExpireDate(String rawDate) {
        String expireDate;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = dateFormat.parse(rawDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(curDate);
            cal.add(Calendar.YEAR, 1);
            cal.add(Calendar.DATE, 1);
            curDate = cal.getTime();
            dateFormat = new SimpleDateFormat("* 지급 만료일은 yyyy년 MM월 dd일입니다.");
            expireDate = dateFormat.format(curDate);
        } catch (Exception e) {
            Log.d("Test", "12122: " + e.toString());
            expireDate = "지급 만료 기한은 추첨일로부터 1년이내 입니다.";
        }
        return expireDate;
    }

    /**
     * Shows the full-screen ad through MainActivity at most once per process, because of the
     * static flag.
     */
    private void showFrontAd() {
        if (frontAdShowed) {
            return;
        }
        frontAdShowed = true;
        SplashActivity.showToast(this, "광고는 개발자에게 힘이 됩니다.", Toast.LENGTH_SHORT);
        MainActivity._MainActivity.showFrontAd(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.check_prize_all_save) {
            for (int i = 0; i < list.size(); i++) {
                CompareLottoNumberVo vo = list.get(i);
                if (!vo.isSave() && vo.getViewType() == CompareLottoNumberVo.ViewType.CONTENT) {
                    vo.setCurTime(System.currentTimeMillis());
                    if (hasValue(adapter.getSaveValue(list.get(i)))) {
                        showHasValueDialog(i, String.valueOf(vo.getCurTime()), adapter.getSaveValue(list.get(i)));
                    } else {
                        vo.setSave(true);
                        SplashActivity.setMyLotto(String.valueOf(vo.getCurTime()), adapter.getSaveValue(list.get(i)), CheckPrizeActivity.this);
                        adapter.notifyItemChanged(i);
                        SplashActivity.showToast(this, "My 로또(" + drwNo + "회차)에 저장하였습니다.", Toast.LENGTH_SHORT);
                    }
                    // Keeps the millisecond keys distinct
                    try {
                        Thread.sleep(1);
                    } catch (Exception e) {
                        Log.d("Test", "1263: thread sleep error");
                    }
                }
            }
        }
        // The save branch does not return true itself; the result comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (fromQr) {
            getMenuInflater().inflate(R.menu.check_prize_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each stored entry is split at its first comma, and the rest is compared field by field with
     * value over the first seven comma fields: the six numbers plus the field that
     * showHasValueDialog displays as the round. Surrounding spaces are ignored, and an exact match
     * of all seven counts as a duplicate.
     */
    private boolean hasValue(String value) {
        ArrayList<String> allList = new ArrayList<>(SplashActivity.getAllMyLotto(this));
        for (String str : allList) {
            String saveValue = str.split(",", 2)[1];
            String[] previousLotto = saveValue.split(",");
            String[] currentLotto = value.split(",");
            if (previousLotto[0].trim().equals(currentLotto[0].trim()) && previousLotto[1].trim().equals(currentLotto[1].trim()) && previousLotto[2].trim().equals(currentLotto[2].trim()) && previousLotto[3].trim().equals(currentLotto[3].trim()) && previousLotto[4].trim().equals(currentLotto[4].trim()) && previousLotto[5].trim().equals(currentLotto[5].trim()) && previousLotto[6].trim().equals(currentLotto[6].trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Field 6 of value is the round and fields 0 to 5 are the numbers. OK saves under the key
     * chosen by the caller and marks the row saved; cancel leaves the row unsaved, so a later
     * save-all offers it again.
     */
    private void showHasValueDialog(int index, String key, String value) {
        String num0, num1, num2, num3, num4, num5, num6;
        num6 = value.split(",")[6];
        num0 = value.split(",")[0];
        num1 = value.split(",")[1];
        num2 = value.split(",")[2];
        num3 = value.split(",")[3];
        num4 = value.split(",")[4];
        num5 = value.split(",")[5];
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_text_ok_no, null);
        TextView dialogText = v.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = v.findViewById(R.id.dialog_ok_button);
        AppCompatButton noButton = v.findViewById(R.id.dialog_cancel_button);
        dialogText.setText(num6 + "회차에 " + num0 + " " + num1 + " " + num2 + " " + num3 + " " + num4 + " " + num5 + " " + "번호가 존재합니다. 그래도 저장하시겠습니까?");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.get(index).setSave(true);
                SplashActivity.setMyLotto(key, value, CheckPrizeActivity.this);
                adapter.notifyItemChanged(index);
                SplashActivity.showToast(CheckPrizeActivity.this, "My 로또(" + num6 + "회차)에 저장하였습니다.", Toast.LENGTH_SHORT);
                alertDialog.dismiss();
                alertDialog.cancel();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialog.cancel();
            }
        });

        alertDialog.setView(v);
        alertDialog.create();
        alertDialog.show();
    }

    private void setCheckPrizeVo() {
        // Created once and then updated in place. For an undrawn round, getInfoArr returns null
        // and the amounts keep their earlier values.
        if (checkPrizeVo == null) {
            checkPrizeVo = new CheckPrizeVo();
        }
        long[] array = getInfoArr();
        if (array == null) {
            return;
        }
        checkPrizeVo.setFirstOneAmount(array[0]);
        checkPrizeVo.setSecondOneAmount(array[1]);
        checkPrizeVo.setThirdOneAmount(array[2]);
        checkPrizeVo.setFourthOneAmount(array[3]);
        checkPrizeVo.setFifthOneAmount(array[4]);
    }

    private long[] getInfoArr() {
        if (drwNo > SplashActivity.recentNumber) {
            return null;
        } else {
            long[] array = new long[5];
            // A second preference entry holds comma-separated rank records; field 2 of each
            // "/"-split record is that rank's amount. The first record fills array[0], the first
            // prize, and so on down to the fifth.
            String value = PreferenceManager.getString(this, "d" + drwNo, "pref_all_info_2");
            String[] arr = value.split(",");
            for (int i = 0; i < arr.length; i++) {
                String s = arr[i];
                String[] arr2 = s.split("/");
                long amount = Long.valueOf(arr2[2]);
                array[i] = amount;
            }
            return array;
        }
    }

    /**
     * Splits the screen width, less 113 dp for margins, among seven balls. For example, a 1080 px
     * screen where 113 dp converts to 339 px gives (1080 - 339) / 7 = 105 px per ball.
     */
    private int getHeaderBallSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dpWidth = displayMetrics.widthPixels;
        dpWidth -= MainActivity.convertDpToPx(this, 113);
        return dpWidth / 7;
    }

    private void showBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_check_prize_banner_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
        adLayout.addView(adView);
    }

    /**
     * Converts pixels to dp for the adaptive banner; for example, 1080 px at density 2.75 gives
     * 392 dp after truncation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onDestroy() {
        // Detaches the banner by clearing its parent layout before the activity is torn down.
        if (adView != null) {
            if (adView.getParent() != null) {
                if (((LinearLayout) adView.getParent()).getChildCount() > 0) {
                    ((LinearLayout) adView.getParent()).removeAllViews();
                }
            }
        }
        super.onDestroy();
    }

    private void setIntegrator() {
        ScanOptions options = new ScanOptions();
        options.setPrompt("사각형 안에 QR 코드를 비춰주세요.");
        // Camera 0 is the first camera reported by the device. The captured image is kept, the
        // beep is off, and CaptureActivity hosts the scanner.
        options.setCameraId(0);
        options.setBeepEnabled(false);
        options.setBarcodeImageEnabled(true);
        options.setCaptureActivity(CaptureActivity.class);
        barcodeLauncher.launch(options);
    }

    private int getQrDrwNo(String url) {
        // The first four payload characters are the round; for example, a payload starting "1100"
        // gives round 1100. Fewer than four characters or non-digits throw, and the scan callback
        // catches that.
        String drwNo = url.split("v=")[1].substring(0, 4);
        return Integer.valueOf(drwNo);
    }

    private int[] getQrSixNumber(String url) {
        String target = url.split("v=")[1];
        // Up to five games; each 'n' marks an unused one
        int size = 5;
        for (int i = 0; i < target.length(); i++) {
            if (target.charAt(i) == 'n') {
                size--;
            }
        }
        int[] array = new int[size * 6];
        for (int i = 0; i < size; i++) {
            // Game i starts at payload index 5 + 13 * i and is read as six two-digit numbers, so
            // game 0 spans indexes 5 to 16. A game's twelve digits fill 12 of its 13 characters,
            // and the 13th is skipped.
            int curIndex = 5 + i * 13;
            for (int j = 0; j < 6; j++) {
                String substr = target.substring(curIndex + j * 2, curIndex + j * 2 + 2);
                int value = Integer.valueOf(substr);
                array[i * 6 + j] = value;
            }
        }
        return array;
    }

    private void showSaveDialog() {
        // Only the first call in an instance builds and shows the prompt.
        if (saveDialog != null) {
            return;
        }
        saveDialog = new AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_text_ok_no, null);
        TextView dialogText = v.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = v.findViewById(R.id.dialog_ok_button);
        AppCompatButton noButton = v.findViewById(R.id.dialog_cancel_button);
        // Shown right at the end of onCreate, so it reflects the intent's draw number and games.
        dialogText.setText("로또 번호를 " + drwNo + "회차에 모두 저장하시겠습니까?");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < list.size(); i++) {
                    CompareLottoNumberVo vo = list.get(i);
                    if (!vo.isSave() && vo.getViewType() == CompareLottoNumberVo.ViewType.CONTENT) {
                        vo.setCurTime(System.currentTimeMillis());
                        if (hasValue(adapter.getSaveValue(list.get(i)))) {
                            showHasValueDialog(i, String.valueOf(vo.getCurTime()), adapter.getSaveValue(list.get(i)));
                        } else {
                            vo.setSave(true);
                            SplashActivity.setMyLotto(String.valueOf(vo.getCurTime()), adapter.getSaveValue(list.get(i)), CheckPrizeActivity.this);
                            adapter.notifyItemChanged(i);
                            SplashActivity.showToast(CheckPrizeActivity.this, "My 로또(" + drwNo + "회차)에 저장하였습니다.", Toast.LENGTH_SHORT);
                        }
                        try {
                            Thread.sleep(1);
                        } catch (Exception e) {
                            Log.d("Test", "1263: thread sleep error");
                        }
                    }
                }
                // Dismisses this prompt while any duplicate prompts opened by the loop stay on
                // screen.
                saveDialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
            }
        });
        saveDialog.setView(v);
        saveDialog.create();
        saveDialog.show();
    }
}
