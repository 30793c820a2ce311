/*
 * Shows one lottery draw's stored results on the main screen and sends taps on to the app's other
 * screens, a QR ticket scanner and a number-generation flow. onCreateView finds the views, fills
 * them from the pref_all_info record "d"+drwNo through setVars, wires the listeners and starts a
 * native ad load. The field drwNo is the draw on screen; every navigation path changes it and then
 * calls setVars again. The refresh path uses a lazily created Volley queue: one request finds the
 * latest draw number, then two requests per missing draw fetch and store its data, and the handler
 * for the latest draw redraws the card. SplashActivity.recentNumber is shared state that bounds
 * navigation and is rewritten both in initVars and by the refresh.
 */
package com.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.activity.CaptureActivity;
import com.activity.CheckPrizeActivity;
import com.activity.DrawedLottoActivity;
import com.activity.DrawingResultActivity;
import com.activity.LottoDetailActivity;
import com.activity.MainActivity;
import com.activity.MyCloverActivity;
import com.activity.MyLottoActivity;
import com.activity.NeedListActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.manager.NetworkStatus;
import com.manager.PreferenceManager;
import com.rentarex.LottoInfo2Request;
import com.rentarex.LottoInfoRequest;
import com.rentarex.LottoRecentNumberFindRequest;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MainFragment extends Fragment {

    private View rootView;
    /**
     * Static handle to the live instance, set in onCreateView and cleared in onDestroy, so it is
     * null before any view is created and after destruction.
     */
    public static MainFragment _MainFragment;

    private ScrollView scrollView;
    private View dividerView;

    /**
     * Draw number currently displayed. setVars clamps it to 1..SplashActivity.recentNumber; the
     * prev/next buttons, the picker dialog and requestLottoInfo change it before calling setVars.
     */
    private int drwNo;

    private ImageView refreshImageView;
    private ImageView qrImageView;

    private TextView numberTextView;
    private TextView dateTextView;
    private TextView number1TextView;
    private TextView number2TextView;
    private TextView number3TextView;
    private TextView number4TextView;
    private TextView number5TextView;
    private TextView number6TextView;
    private TextView numberBonusTextView;

    private TextView totalAmountTextView;
    private TextView firstAmountTextView;
    private TextView firstCountTextView;

    private LinearLayout selectNumberLayout;
    private LinearLayout mainPrimaryInfoLayout;
    private LinearLayout mainMyLottoLayout;
    private LinearLayout mainDrawedLottoLayout;
    private LinearLayout myCloverLayout;
    private TextView myCloverCountTextView;

    private ImageView prevImageView;
    private ImageView nextImageView;

    private TextView needTextView;
    private TextView luckyMakeTextView;

    private AdLoader adLoader;

    /**
     * Created on first use by getRequestQueue, then stopped and cleared in onDestroy, so a later
     * call builds a fresh queue.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main,container,false);
        _MainFragment = this;
        // Order matters: initVars must find the views before setVars fills them, and
        // setClickListeners reads the parents of prevImageView and nextImageView, which exist only
        // after initVars.
        initVars();
        setVars();
        setClickListeners();
        showAdView();
        return rootView;
    }

    private void initVars() {
        // Reloads the shared latest-draw number from the persisted "recentNo" on every view
        // creation, rather than keeping whatever an earlier instance or refresh left in the static
        // field.
        SplashActivity.recentNumber = PreferenceManager.getInt(getContext(), "recentNo", "pref_all_info");

        scrollView = rootView.findViewById(R.id.fragment_main_scroll_view);
        dividerView = rootView.findViewById(R.id.fragment_main_divider_view);

        // The card opens on the latest stored draw.
        drwNo = SplashActivity.recentNumber;

        refreshImageView = rootView.findViewById(R.id.fragment_main_refresh_image_view);
        qrImageView = rootView.findViewById(R.id.fragment_main_qr_image_view);
        numberTextView = rootView.findViewById(R.id.fragment_main_number_text_view);
        dateTextView = rootView.findViewById(R.id.fragment_main_date_text_view);
        number1TextView = rootView.findViewById(R.id.fragment_main_1_number);
        number2TextView = rootView.findViewById(R.id.fragment_main_2_number);
        number3TextView = rootView.findViewById(R.id.fragment_main_3_number);
        number4TextView = rootView.findViewById(R.id.fragment_main_4_number);
        number5TextView = rootView.findViewById(R.id.fragment_main_5_number);
        number6TextView = rootView.findViewById(R.id.fragment_main_6_number);
        numberBonusTextView = rootView.findViewById(R.id.fragment_main_bonus_number);
        totalAmountTextView = rootView.findViewById(R.id.fragment_main_total_amount_text_view);
        firstAmountTextView = rootView.findViewById(R.id.fragment_main_first_amount_text_view);
        firstCountTextView = rootView.findViewById(R.id.fragment_main_first_count_text_view);
        selectNumberLayout = rootView.findViewById(R.id.fragment_main_select_number_layout);
        mainPrimaryInfoLayout = rootView.findViewById(R.id.fragment_main_primary_info_more_layout);
        mainMyLottoLayout = rootView.findViewById(R.id.fragment_main_my_lotto_layout);
        mainDrawedLottoLayout = rootView.findViewById(R.id.fragment_main_drawed_lotto_layout);
        myCloverLayout = rootView.findViewById(R.id.fragment_main_my_clover_layout);
        myCloverCountTextView = rootView.findViewById(R.id.fragment_main_my_clover_count_text_view);

        prevImageView = rootView.findViewById(R.id.fragment_main_drw_no_prev_image_view);
        nextImageView = rootView.findViewById(R.id.fragment_main_drw_no_next_image_view);

        needTextView = rootView.findViewById(R.id.fragment_main_need_text_view);
        luckyMakeTextView = rootView.findViewById(R.id.fragment_main_lucky_numer_make_text_view);
    }

    private void setVars() {
        // Out-of-range values fall back to the latest draw, e.g. drwNo 0 or recentNumber + 1 both
        // show recentNumber.
        if (drwNo < 1 || drwNo > SplashActivity.recentNumber) drwNo = SplashActivity.recentNumber;

        String d = PreferenceManager.getString(getContext(), "d" + drwNo, "pref_all_info");
        // The record is "/"-separated; index 0 is not read and index 12 is parsed too. Nothing
        // here catches a parse or index failure, so it propagates to whichever click or response
        // handler called setVars; requestLottoInfo's handler logs it, the others do not catch it.
        String[] infos = d.split("/");
        // 1:당첨금, 2:추첨일, 3:1등총금액, 4~10:당첨번호, 11:당첨인원
        long totalAmount = Long.valueOf(infos[1]);
        String date = infos[2];
        long firstAmount = Long.valueOf(infos[3]);
        int number1 = Integer.valueOf(infos[4]);
        int number2 = Integer.valueOf(infos[5]);
        int number3 = Integer.valueOf(infos[6]);
        int number4 = Integer.valueOf(infos[7]);
        int number5 = Integer.valueOf(infos[8]);
        int number6 = Integer.valueOf(infos[9]);
        int bonusNumber = Integer.valueOf(infos[10]);
        long firstCount = Long.valueOf(infos[11]);
        long gameAmount = Long.valueOf(infos[12]);

        numberTextView.setText(drwNo+"회");
        // The date field is split on "-" into year, month and day; Integer.valueOf drops leading
        // zeros, so a month written "05" is shown as 5월.
        int year = Integer.valueOf(date.split("-")[0]);
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[2]);
        dateTextView.setText("("+year+"년 "+month+"월 "+day+"일 추첨)");
        number1TextView.setText(String.valueOf(number1));
        number2TextView.setText(String.valueOf(number2));
        number3TextView.setText(String.valueOf(number3));
        number4TextView.setText(String.valueOf(number4));
        number5TextView.setText(String.valueOf(number5));
        number6TextView.setText(String.valueOf(number6));
        numberBonusTextView.setText(String.valueOf(bonusNumber));

        String amountStr = String.valueOf(totalAmount);
        // The regex inserts a comma at each position inside the number that is followed by a
        // multiple of three digits up to the end, e.g. 1234567 becomes "1,234,567" and 999 stays
        // "999".
        amountStr = amountStr.replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",");
        totalAmountTextView.setText(amountStr+" 원");
        amountStr = String.valueOf(firstAmount);
        amountStr = amountStr.replaceAll("\\B(?=(\\d{3})+(?!\\d))", ",");
        firstAmountTextView.setText(amountStr+" 원");
        firstCountTextView.setText(firstCount + " 명");

        // All seven balls get the same size, recomputed from the screen width by getBallSize on
        // each call.
        MainActivity.setBallTextViewBackground(number1TextView, getBallSize(), getContext());
        MainActivity.setBallTextViewBackground(number2TextView, getBallSize(), getContext());
        MainActivity.setBallTextViewBackground(number3TextView, getBallSize(), getContext());
        MainActivity.setBallTextViewBackground(number4TextView, getBallSize(), getContext());
        MainActivity.setBallTextViewBackground(number5TextView, getBallSize(), getContext());
        MainActivity.setBallTextViewBackground(number6TextView, getBallSize(), getContext());
        MainActivity.setBallTextViewBackground(numberBonusTextView, getBallSize(), getContext());

        setMyCloverCountTextView();

        // The divider appears only when the content has been scrolled away from the top:
        // canScrollVertically(-1) is true while it can still move up.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if(scrollView.canScrollVertically(-1)) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setClickListeners() {
        refreshImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkRecentLotto();
            }
        });

        selectNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNumberPickerDialog();
            }
        });

        mainPrimaryInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the draw back from the title text rather than from drwNo; setVars writes
                // it as the number followed by 회, so "1000회" splits to "1000" and opens the detail
                // screen for draw 1000.
                launchLottoDetailActivity(Integer.valueOf(numberTextView.getText().toString().split("회")[0]));
            }
        });

        mainMyLottoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchMyLottoActivity();
            }
        });

        mainDrawedLottoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchDrawedLottoActivity();
            }
        });

        myCloverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MyCloverActivity.class);
                startActivity(intent);
            }
        });

        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIntegrator();
            }
        });

        ((LinearLayout)prevImageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back from draw 1 gives 0, which wraps to the latest draw.
                drwNo--;
                if(drwNo == 0) drwNo = SplashActivity.recentNumber;
                setVars();
            }
        });

        ((LinearLayout)nextImageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping past the latest wraps to 1, so prev and next cycle through
                // 1..recentNumber.
                drwNo++;
                if(drwNo > SplashActivity.recentNumber) drwNo = 1;
                setVars();
            }
        });

        needTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), NeedListActivity.class);
                startActivity(intent);
            }
        });

        luckyMakeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Network is checked before clovers are counted; with a connection, a positive
                // clover count opens the spending dialog, otherwise the dialog that leads to
                // MyCloverActivity.
                if(!isNetworkOk()) {
                    SplashActivity.showToast(getContext(),"번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                if (SplashActivity.getCloverCount(getContext()) > 0) {
                    showCloverDialog();
                } else {
                    showNoCloverDialog();
                }
            }
        });
    }

    private RequestQueue getRequestQueue() {
        // Built with getContext, so the first call must happen while the fragment is attached;
        // onDestroy stops it and resets the field.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        return requestQueue;
    }

    /// -----------------------------------------------
    /// Ad
    /// -----------------------------------------------
    private void showAdView() {
        // The loader comes from MainActivity with the main native ad unit string and the ad view
        // id; the request carries no custom targeting.
        adLoader = MainActivity.getNativeAdLoader(rootView, getContext(),
                R.string.ad_main_native, R.id.fragment_main_ad_view);
        // Start loading ads here...
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    private int getBallSize() {
        // Ball diameter is the screen width minus what MainActivity.convertDpToPx returns for 113,
        // split among seven balls with integer division. For width 1080 and a conversion of 339,
        // (1080 - 339) / 7 = 105.
        int width = getResources().getDisplayMetrics().widthPixels;
        return (width - MainActivity.convertDpToPx(getContext(), 113)) / 7;
    }

    // 내 클로버 개수
    public void setMyCloverCountTextView() {
        int myCloverCount = SplashActivity.getCloverCount(getContext());
        // The null check lets this public method run even when initVars has not yet found the text
        // view.
        if (myCloverCountTextView != null)
            myCloverCountTextView.setText(String.valueOf(myCloverCount));
    }

    private void showNumberPickerDialog() {
        AlertDialog numberPickerDialog = new AlertDialog.Builder(getContext()).create();
        View alertDialogView = LayoutInflater.from(MainActivity._MainActivity).inflate(R.layout.dialog_number_picker, null);
        NumberPicker numberPicker = alertDialogView.findViewById(R.id.dialog_select_number_picker);
        TextView selectDateTextView = alertDialogView.findViewById(R.id.dialog_select_date_text_view);
        AppCompatButton cancelButton = alertDialogView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = alertDialogView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = alertDialogView.findViewById(R.id.dialog_number_picker_edit_image_view);

        // The picker spans every draw from 1 to the latest and opens on the draw currently shown.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(SplashActivity.recentNumber);
        numberPicker.setValue(drwNo);

        String drawKey = "d"+numberPicker.getValue();
        // The label under the picker shows field 2 of the selected draw's stored record, and the
        // listener below repeats this for each new value.
        String date = PreferenceManager.getString(getContext(), drawKey, "pref_all_info").split("/")[2];
        int year = Integer.valueOf(date.split("-")[0]);
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[2]);
        selectDateTextView.setText("("+year+"년 "+month+"월 "+day+"일 추첨)");
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                String info = "d"+numberPicker.getValue();
                String date = PreferenceManager.getString(getContext(), info, "pref_all_info").split("/")[2];
                int year = Integer.valueOf(date.split("-")[0]);
                int month = Integer.valueOf(date.split("-")[1]);
                int day = Integer.valueOf(date.split("-")[2]);
                selectDateTextView.setText("("+year+"년 "+month+"월 "+day+"일 추첨)");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus makes NumberPicker apply any number typed into its text field, so
                // getValue sees it; the card then jumps to that draw.
                numberPicker.clearFocus();
                drwNo = numberPicker.getValue();
                setVars();
                numberPickerDialog.dismiss();
                numberPickerDialog.cancel();
            }
        });

        // 편집 버튼을 누르면 바로 넘버피커가 나타나게
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberPicker.performClick();
            }
        });

        numberPickerDialog.setView(alertDialogView);

        numberPickerDialog.create();
        numberPickerDialog.show();
    }

    private void launchMyLottoActivity() {
        Intent intent = new Intent(getContext(), MyLottoActivity.class);
        startActivity(intent);
    }

    private void launchLottoDetailActivity(int lottoNumber) {
        Intent intent = new Intent(MainActivity._MainActivity, LottoDetailActivity.class);
        intent.putExtra("lottoNumber", lottoNumber);
        startActivity(intent);
    }

    private void launchDrawedLottoActivity() {
        Intent intent = new Intent(getContext(), DrawedLottoActivity.class);
        startActivity(intent);
    }

    private void launchCheckPrizeActivity(int[] sixNumber, int drwNo, boolean isCorrect) {
        Intent intent = new Intent(getContext(), CheckPrizeActivity.class);
        // QR results go to CheckPrizeActivity as a flat array of six numbers per game plus the
        // draw number, with fromQr and isCorrect both set to true.
        intent.putExtra("sixNumber", sixNumber);
        intent.putExtra("drwNo", drwNo);
        intent.putExtra("fromQr", true);
        intent.putExtra("isCorrect", isCorrect);
        startActivity(intent);
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; the callback runs when the scanner activity returns, and null
     * contents mean the scan was cancelled.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                if(result.getContents() == null) {
                    SplashActivity.showToast(getContext(),"QR 코드 입력이 취소되었습니다.", Toast.LENGTH_SHORT);
                } else {
                    // 여기서 스캔된 result의 문자열을 보고 QR 코드가 맞는지 아닌지로 판정할것
                    String qrUrl = result.getContents();
                    // Only content containing "dhlottery" is accepted; the text after the first
                    // "v=" is appended to the fixed mobile URL, and both parsers below split that
                    // URL on "v=" again.
                    if (!qrUrl.contains("dhlottery")) {
                        SplashActivity.showToast(getContext(),"동행복권 QR 코드로 확인되지 않습니다.", Toast.LENGTH_SHORT);
                    } else {
                        try {
                            qrUrl = qrUrl.split("v=")[1];
                            Log.d("Test", "qrUrl: "+qrUrl);
                            String url  = "https://m.dhlottery.co.kr/qr.do?method=winQr&v="+qrUrl;
                            Log.d("Test", "url:"+url);

                            int[] qrSixNumber = getQrSixNumber(url);
                            int qrDrwNo = getQrDrwNo(url);
                            launchCheckPrizeActivity(qrSixNumber, qrDrwNo, true);
                        } catch (RuntimeException e) {
                            SplashActivity.showToast(getContext(),"동행복권 QR 코드로 확인되지 않습니다.", Toast.LENGTH_SHORT);
                        }
                    }
                }
            });

    // QR코드 리더 세팅
    private void setIntegrator() {
        ScanOptions options = new ScanOptions();
        options.setPrompt("사각형 안에 QR 코드를 비춰주세요.");
        // Camera 0, no beep, the scanned image kept, and the app's own CaptureActivity as the
        // scanner screen.
        options.setCameraId(0);
        options.setBeepEnabled(false);
        options.setBarcodeImageEnabled(true);
        options.setCaptureActivity(CaptureActivity.class);
        barcodeLauncher.launch(options);
    }

    // Qr코드에서 회차를 가져오는 함수
    private int getQrDrwNo(String url) {
        // The draw is the first four characters after "v=", so a payload beginning "0987" yields
        // 987; fewer than four characters throws StringIndexOutOfBoundsException.
        String drwNoStr = url.split("v=")[1].substring(0,4);
        return Integer.valueOf(drwNoStr);
    }

    // Qr 코드로 번호를 뽑아오주는 함수
    private int[] getQrSixNumber(String url) {
        String qrUrl = url.split("v=")[1];
        // Starts from five games and subtracts one for each 'n' anywhere in the payload, so a
        // payload with two 'n' characters gives three games and an 18-slot array.
        int gameCount = 5;
        for (int i=0; i< qrUrl.length(); i++) {
            if (qrUrl.charAt(i) == 'n')
                --gameCount;
        }
        int[] sixNumber = new int[gameCount * 6];
        // Each game is a 13-character block and each number two digits, with the first block
        // starting at offset 5: number k of game i is read from 5 + i*13 + k*2. For game 1, number
        // 2 that is 5 + 13 + 4 = 22, so characters 22 and 23.
        int cursor = 5;
        for (int i=0; i< gameCount; i++) {
            for (int k = 0; k < 6; k++) {
                sixNumber[i * 6 + k] = Integer.valueOf(
                        qrUrl.substring(cursor+k*2+i*13,cursor+k*2+2+i*13));
            }
        }
        return sixNumber;
    }

    public void checkRecentLotto() {

        Response.Listener<String> recentListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Document document = Jsoup.parse(response);
                    // The newest draw is the text of the first option in the dwrNoList select; if
                    // the page lacks it, first() returns null and the exception lands in the catch
                    // as the maintenance toast. The static recentNumber is set before the info
                    // requests so requestLottoInfo can recognise the latest draw's response.
                    Elements selects = document.select("div[class=search_data] div[class=inner] select[id=dwrNoList] option");
                    // 최신 회차 가져오는 부분
                    SplashActivity.recentNumber  = Integer.valueOf(selects.first().ownText());

                    // Fetches every draw after the last stored one, up to the latest, one request
                    // each. Responses can arrive in any order, and nothing here waits for them;
                    // requestLottoInfo shows the latest on the card once it is stored.
                    int start = PreferenceManager.getInt(getContext(), "recentNo",
                            "pref_all_info") + 1;
                    int last = SplashActivity.recentNumber;
                    // 이전 최신회차 = 지금 최신회차 일경우
                    if (start > last) {
                        // The persisted "recentNo" already matches the server, e.g. stored 1000
                        // and server 1000 give start 1001 > last 1000, so only the up-to-date
                        // toast shows.
                        SplashActivity.showToast(getContext(), "최신 자료로 업데이트 하였습니다.", Toast.LENGTH_SHORT);
                    } else {
                        for (int drwNo = start; drwNo <= last; drwNo++) {
                            // With stored 997 and server 1000, draws 998, 999 and 1000 are
                            // requested, each with its two requests.
                            requestLottoInfo(drwNo);
                        }
                    }
                }catch (Exception e) {
                    // Any failure reading the page, including a non-numeric option text, shows the
                    // maintenance toast; no info requests are sent then.
                    SplashActivity.showToast(getContext(), "동행복권 서버가 점검 중입니다. 당첨금 조회 서비스 제외 정상 작동합니다.", Toast.LENGTH_SHORT);
                    Log.d("Test", "MainActivity recentListener error: "+e.toString());
                }
            }
        };

        LottoRecentNumberFindRequest recentRequest = new LottoRecentNumberFindRequest(recentListener);
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(recentRequest);
    }

    // 회차정보 JSON 가져오는 리퀘스트
    private void requestLottoInfo(int drwNo) {

        Response.Listener<String> infoListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The draw number comes from the response body, not the method argument, so
                    // the stored key and the comparisons use what the server returned.
                    int drwNo = jsonObject.getInt("drwNo");
                    String d = "d"+drwNo;

                    String infoValue = SplashActivity.getInfoValue(jsonObject);

                    int recentNo = PreferenceManager.getInt(getContext(), "recentNo",
                            "pref_all_info");
                    // 빈 데이터가 아니고 현재 업데이트 하는 데이터가 최신 회차라면, 최신 회차를 업데이트한다.
                    if (Long.valueOf(infoValue.split("/")[1]) != 0 && drwNo > recentNo) {
                        PreferenceManager.setInt(getContext(), "recentNo", drwNo, "pref_all_info");
                    }
                    PreferenceManager.setString(getContext(),d,infoValue,"pref_all_info");
                    // Only the response for the draw found as latest moves the card, and only
                    // after saving, so setVars reads the new record.
                    if (drwNo == SplashActivity.recentNumber) {
                        MainFragment.this.drwNo = drwNo;
                        setVars();
                        // As at the start, the analysis ranges move to the new latest draw.
                        if (MainActivity._MainActivity != null) MainActivity._MainActivity.setPrefsRecentValue();
                    }
                } catch (Exception e) {
                    // Also reached when setVars fails on the new record, so such failures are only
                    // logged.
                    Log.d("Test", "MainActivity infoListener error: "+e.toString());
                }

            }
        };

        LottoInfoRequest request = new LottoInfoRequest(drwNo, infoListener);
        RequestQueue queue = getRequestQueue();
        queue.add(request);
        // A second request per draw whose raw response goes straight to
        // SplashActivity.saveInfo2Value; the two requests are independent and neither waits for
        // the other.
        queue.add(new LottoInfo2Request(drwNo, response -> SplashActivity.saveInfo2Value(getContext(), response)));
    }

    private void launchDrawingResultActivity(boolean adPass) {
        // Checked again because both buttons of the clover dialog reach here, and the connection
        // can drop while the dialog is open.
        if(!isNetworkOk()) {
            SplashActivity.showToast(getContext(),"번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
            return;
        }
        // The quick generation always sends this fixed set of conditions: no fixed or excluded
        // numbers, ranges as two-element min/max arrays such as sumRange 121..160, five results,
        // "-1" for the odd and low counts, and all nine values in gungSuNumberArr.
        int[] fixNumberArr = new int[0];
        int[] outNumberArr = new int[0];
        int continueRange = 3;
        int[] sumRange = {121, 160};
        int[] endSumRange = {14, 38};
        int[] acRange = {7, 10};
        int[] neighborRange = {0, 3};
        int generateCount = 5;
        String oddCountStrs = "-1";
        String lowCountStrs = "-1";
        int[] gungSuNumberArr = {1,2,3,4,5,6,7,8,9};

        Intent intent = new Intent(getContext(), DrawingResultActivity.class);
        intent.putExtra("generateType", 1);
        intent.putExtra("fromCondition", true);
        intent.putExtra("fixNumberArr", fixNumberArr);
        intent.putExtra("outNumberArr", outNumberArr);
        intent.putExtra("continueRange", continueRange);
        intent.putExtra("sumRange", sumRange);
        intent.putExtra("endSumRange", endSumRange);
        intent.putExtra("acRange", acRange);
        intent.putExtra("generateCount", generateCount);
        intent.putExtra("oddCountStrs", oddCountStrs);
        // true from the clover OK button and false from the ad button in showCloverDialog.
        intent.putExtra("adPass", adPass);
        intent.putExtra("gungSuNumberArr", gungSuNumberArr);
        intent.putExtra("lowCountStrs", lowCountStrs);
        intent.putExtra("isPrevException", true);
        intent.putExtra("isIncludeForeigner", false);
        intent.putExtra("neighborRange", neighborRange);
        startActivity(intent);
    }

    private void showCloverDialog() {
        AlertDialog cloverDialog = new AlertDialog.Builder(getContext()).create();
        View alertDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_use_clover, null);
        TextView cloverCountTextView = alertDialogView.findViewById(R.id.dialog_clover_count_text_view);
        AppCompatButton okButton = alertDialogView.findViewById(R.id.dialog_clover_ok_button);
        AppCompatButton cancelButton = alertDialogView.findViewById(R.id.dialog_clover_cancel_button);
        AppCompatButton adButton = alertDialogView.findViewById(R.id.dialog_clover_ad_button);

        // The count is read once when the dialog opens and is not refreshed while it stays open.
        cloverCountTextView.setText(SplashActivity.getCloverCount(getContext())+"개");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchDrawingResultActivity(true);
                cloverDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cloverDialog.dismiss();
            }
        });
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchDrawingResultActivity(false);
                cloverDialog.dismiss();
            }
        });
        cloverDialog.setView(alertDialogView);
        cloverDialog.create();
        cloverDialog.show();
    }

    private void showNoCloverDialog() {
        AlertDialog noCloverDialog = new AlertDialog.Builder(getContext()).create();
        View alertDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_no_clover, null);
        AppCompatButton okButton = alertDialogView.findViewById(R.id.dialog_no_clover_ok_button);
        AppCompatButton cancelButton = alertDialogView.findViewById(R.id.dialog_no_clover_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MyCloverActivity.class);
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

        noCloverDialog.setView(alertDialogView);
        noCloverDialog.create();
        noCloverDialog.show();
    }

    // 연결 상태 3은 네트워크 미연결
    private boolean isNetworkOk() {
        if (NetworkStatus.getConnectivityStatus(getContext()) == NetworkStatus.TYPE_NOT_CONNECTED) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static handle keeps it from pointing at a destroyed fragment; stopping the
        // queue halts its dispatchers, and nulling it lets getRequestQueue build a new one if
        // needed.
        _MainFragment = null;
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

}
