/*
 * Runs the app's start-up screen and also holds the shared, static account and storage helpers
 * that other screens call. Start-up goes in order: a network check, then a version check against a
 * server number, then either a full bulk download of draw data or an incremental fetch of only the
 * draws newer than the stored one, and finally MainActivity is launched. The Volley listeners
 * chain these steps and share the recentNumber and isInfoFinish1/isInfoFinish2 state, so main
 * starts only after both data kinds for the newest draw have arrived. The static helpers decide
 * per call between a user's Firestore document (cached in userVo) and local preference files,
 * depending on whether a user is signed in and loaded.
 */
package com.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.quarevex.MyCloverPurchaseFragment;
import com.quarevex.PostFragment;
import com.quarevex.ProfileFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.manager.MyFirebaseMessagingService;
import com.manager.NetworkStatus;
import com.manager.PreferenceManager;
import com.rentarex.AllInfo2Request;
import com.rentarex.AllInfoRequest;
import com.rentarex.CheckVersionRequest;
import com.rentarex.LottoInfo2Request;
import com.rentarex.LottoInfoRequest;
import com.rentarex.LottoRecentNumberFindRequest;
import com.vo.UserVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SplashActivity extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult to recognise the result of the update flow.
     */
    private static int UPDATE_REQUEST_CODE = 1004;
    /**
     * One shared toast, so showToast can cancel the previous message before showing a new one
     * instead of letting toasts queue up.
     */
    private static Toast globalToast;

    /**
     * Newest draw number, read from the results page by recentListener; both info listeners
     * compare each response's draw against it to detect the last needed response. If that page
     * can't be parsed, it falls back to the stored recentNo.
     */
    public static int recentNumber = 0;
    /**
     * Set to false only when the newest-draw lookup fails, so other screens can tell the data may
     * be stale.
     */
    public static boolean isCorrect = true;
    /**
     * Query parameter "text" of an ACTION_VIEW launch URI, or null otherwise; it is passed through
     * to MainActivity as the "kakaoText" extra.
     */
    private String kakaoText;
    private AlertDialog updateRequestDialog;
    /**
     * Completion flags for the newest draw: isInfoFinish1 covers the JSON draw info, isInfoFinish2
     * the prize table page. Main is launched by whichever of the two finishes second.
     */
    private boolean isInfoFinish1;
    private boolean isInfoFinish2;

    private TextView progressInfoTextView;
    private TextView progressInfoTextView2;
    private AlertDialog networkDialog;
    private RequestQueue requestQueue;

    /**
     * Live instance, cleared in onDestroy, so the static launchMainActivity can finish the splash
     * even when it runs from an asynchronous Firestore callback.
     */
    public static SplashActivity _SplashActivity;
    public static FirebaseAuth firebaseAuth;
    public static FirebaseFirestore firebaseFirestore;
    public static FirebaseStorage firebaseStorage;
    /**
     * The signed-in user's Firestore document. While it is null, every storage helper below uses
     * the local preference files, even if Firebase reports a signed-in user.
     */
    public static UserVo userVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything async is started, so callbacks that finish later can find this
        // instance.
        _SplashActivity = this;
        setContentView(R.layout.activity_splash);
        // Read before the Firebase setup so the launch URI is captured however start-up later
        // branches.
        getKakaoScheme();
        // The Firebase handles are static and only created when null, so they survive across
        // activities, and the static helpers can use them after the splash is gone.
        if(firebaseAuth == null)
            firebaseAuth = FirebaseAuth.getInstance();
        if(firebaseFirestore == null)
            firebaseFirestore = FirebaseFirestore.getInstance();
        if(firebaseStorage == null)
            firebaseStorage = FirebaseStorage.getInstance();

        initVars();
        // initVars has to run first because checkInternet writes to the progress text views
        // straight away.
        checkInternet();
    }

    /**
     * Keeps only the "text" query parameter of a view-intent URI; any other launch leaves
     * kakaoText null.
     */
    private void getKakaoScheme() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                kakaoText = uri.getQueryParameter("text");
                Log.d("Test","kakao Text: " + kakaoText);
            }
        }
    }

    private void initVars() {
        progressInfoTextView = findViewById(R.id.splash_text_view);
        progressInfoTextView2 = findViewById(R.id.splash_text_view_2);
    }

    /**
     * When offline, shows a dialog whose retry button calls this method again, so the check loops
     * until a connection exists or the user quits. When online, the version check and the banner
     * preloading start side by side.
     */
    private void checkInternet() {
        progressInfoTextView.setText("네트워크 연결 확인 중...");
        if(NetworkStatus.getConnectivityStatus(SplashActivity.this) == NetworkStatus.TYPE_NOT_CONNECTED) {
            createNetworkDialog();
            networkDialog.show();
        } else {
            checkCurrentVersion();
            initAllBannerView();
        }
    }

    /**
     * A new dialog is built each time this is called, because allInfoListener's failure path also
     * reuses it to show a retry.
     */
    private void createNetworkDialog() {
        networkDialog = new AlertDialog.Builder(SplashActivity.this, R.style.Dialog)
                .setTitle("네트워크 알림")
                .setMessage("최신 정보를 위해 인터넷 연결이 필요합니다.")
                .setNegativeButton("종료", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Quitting finishes the splash without launching anything else.
                        finish();
                    }
                })
                .setPositiveButton("재시도", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry repeats the whole check, including the version request if a
                        // connection is now present.
                        checkInternet();
                    }
                }).create();
    }

    /**
     * The reply is handled in checkVersionListener, which decides between the update dialog and
     * the data download.
     */
    private void checkCurrentVersion() {
        progressInfoTextView.setText("앱 버전 체크중...");
        CheckVersionRequest checkVersionRequest = new CheckVersionRequest(checkVersionListener);
        RequestQueue queue = getRequestQueue();
        queue.add(checkVersionRequest);
    }

    // 인앱 업데이트 요청 결과
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a declined or failed update continues here. It takes the same data path as skipping
        // the dialog, choosing between a full download and an incremental one by whether recentNo
        // is still -1.
        if (requestCode == UPDATE_REQUEST_CODE) {
            // 업데이트 요청 거부한 경우
            if (resultCode != RESULT_OK) {
                Log.d("Test", "Update flow failed! Result code: " + resultCode);
                int recentDrawedNumber = PreferenceManager.getInt(SplashActivity.this, "recentNo", "pref_all_info");
                if(recentDrawedNumber == -1) {
                    Log.d("Test", "앱 최초 실행");
                    progressInfoTextView.setText("앱 최초 실행 데이터 받아오는 중...");
                    requestAllInfo();
                } else {
                    Log.d("Test", "앱 실행 전적 있음");
                    progressInfoTextView.setText("최신 데이터 받아오는 중...");
                    checkRecentLotto(SplashActivity.this);
                }
            }
            else
                Log.d("Test", "Update flow start!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The reply goes to recentListener, which works out which draws are missing and requests them.
     */
    private void checkRecentLotto(Context context) {
        LottoRecentNumberFindRequest lottoRecentNumberFindRequest = new LottoRecentNumberFindRequest(recentListener);
        RequestQueue queue = getRequestQueue();
        queue.add(lottoRecentNumberFindRequest);
    }

    /**
     * Wraps infoListener so the completion flag is also set when the newest draw's response is
     * handled here; the flag is guarded by !isInfoFinish1, so launch happens at most once however
     * many paths reach it.
     */
    private void requestLottoInfo(int drawNumber) {
        // When the newest draw's answer can't be stored, the start goes on with the draws stored.
        LottoInfoRequest lottoInfoRequest = new LottoInfoRequest(drawNumber, response -> {
            infoListener.onResponse(response);
            // Only the newest draw counts; older draws are stored but never trigger the launch.
            // MainActivity._MainActivity == null keeps this from starting a second main screen.
            if(drawNumber == recentNumber && MainActivity._MainActivity == null && !isInfoFinish1) {
                isInfoFinish1 = true;
                if(isInfoFinish2)
                    launchMainActivity();
            }
        });
        RequestQueue queue = getRequestQueue();
        queue.add(lottoInfoRequest);
    }

    /**
     * Same pattern as requestLottoInfo, for the prize table page: the response is stored by
     * infoListener2, and the second flag is then set for the newest draw.
     */
    private void requestLottoInfo2(int drawNumber) {
        LottoInfo2Request lottoInfo2Request = new LottoInfo2Request(drawNumber, response -> {
            infoListener2.onResponse(response);
            if(drawNumber == recentNumber && MainActivity._MainActivity == null && !isInfoFinish2) {
                isInfoFinish2 = true;
                if(isInfoFinish1)
                    launchMainActivity();
            }
        });
        RequestQueue queue = getRequestQueue();
        queue.add(lottoInfo2Request);
    }

    /**
     * Creates a single queue on first use and shares it for every request of this activity, so all
     * of them run through one Volley queue.
     */
    private RequestQueue getRequestQueue() {
        if(requestQueue == null)
            requestQueue = Volley.newRequestQueue(SplashActivity.this);
        return requestQueue;
    }

    /**
     * Bulk download of every draw's JSON info, handled by allInfoListener, which then chains to
     * requestAllInfo2.
     */
    private void requestAllInfo() {
        AllInfoRequest request = new AllInfoRequest(allInfoListener);
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * Bulk download of every draw's prize data, handled by allInfo2Listener, which then moves on
     * to the incremental check.
     */
    private void requestAllInfo2() {
        AllInfo2Request request = new AllInfo2Request(allInfo2Listener);
        RequestQueue queue = getRequestQueue();
        queue.add(request);
    }

    /**
     * The migrations run first so the stored ticket entries are in the current field layout before
     * any screen reads them. Signed-in users go through configUserInfo, which loads userVo and
     * launches main from its callback; otherwise main is started at once as not registered.
     */
    private void launchMainActivity() {
        transToMyLottoNewVersion();
        transToNewDrawedLottoVersion();
        if(isLogined())
            configUserInfo(SplashActivity.this, kakaoText);
        else
            launchMainActivity(false, kakaoText, SplashActivity.this);
    }

    /**
     * Parses one draw's JSON, stores it in pref_all_info under "d" plus the draw number, and moves
     * recentNo forward only for draws that have sales data.
     */
    private Response.Listener<String> infoListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                JSONObject jsonResponse = new JSONObject(response);
                // drwNo is read first, so a reply without it throws into the catch and nothing is
                // stored.
                int drawNumber = jsonResponse.getInt("drwNo");
                String key = "d" + drawNumber;
                String value = getInfoValue(jsonResponse);

                // The code treats -1 as meaning nothing is stored yet, so any valid draw number is
                // larger than it.
                int savedRecentNumber = PreferenceManager.getInt(SplashActivity.this, "recentNo", "pref_all_info");

                // Field 1 of getInfoValue's string is totSellamnt. A draw with zero sales is
                // stored but does not become recentNo, so it is fetched again on the next start.
                // Example: with recentNo 1100, draw 1101 with sales 0 leaves recentNo at 1100.
                if(Long.valueOf(value.split("/")[1]) != 0 && drawNumber > savedRecentNumber)
                    PreferenceManager.setInt(SplashActivity.this, "recentNo", drawNumber, "pref_all_info");

                PreferenceManager.setString(SplashActivity.this, key, value, "pref_all_info");

                // This repeats the check in requestLottoInfo's wrapper; whichever runs first sets
                // the flag, and the other sees it set and does nothing.
                if(drawNumber == recentNumber && MainActivity._MainActivity == null && !isInfoFinish1) {
                    isInfoFinish1 = true;
                    if(isInfoFinish1 && isInfoFinish2)
                        launchMainActivity();
                }
            } catch (Exception e) {
                Log.d("Test", "MainActivity infoListener error: " + e.toString());
            }
        }
    };

    /**
     * Stores the prize table through saveInfo2Value and compares the draw number it returns with
     * recentNumber. A parse failure returns -1, which never matches, so the flag is then left to
     * the wrapper in requestLottoInfo2.
     */
    private Response.Listener<String> infoListener2 = response -> {
        if(saveInfo2Value(SplashActivity.this, response) == recentNumber && MainActivity._MainActivity == null && !isInfoFinish2) {
            isInfoFinish2 = true;
            if(isInfoFinish1 && isInfoFinish2)
                launchMainActivity();
        }
    };

    /** Stores a draw's prize table (the byWin page) in pref_all_info_2; returns its draw number, or -1. The in-app refresh uses it too. */
    public static int saveInfo2Value(Context context, String response) {
            // Any parsing problem (missing element, bad number, short row) lands in the catch and
            // returns -1, and nothing is stored.
            try {
                Document document = Jsoup.parse(response);
                // The draw number comes from the first strong tag inside the win_result div.
                Elements totalElements = document.select("div[class=win_result] strong");
                Element totalWinElement = totalElements.get(0);
                String totalWinText = totalWinElement.ownText();
                // The number is taken from the text in front of "회"; for example "1100회 당첨결과"
                // yields 1100.
                int drawedTotalNumber = Integer.valueOf(totalWinText.split("회")[0]);
                // Each body row of the data table becomes one rank entry, in row order.
                Elements selector = document.select("table[class=tbl_data tbl_data_col] tbody tr");
                StringBuilder stringBuilder = new StringBuilder();
                for(int i = 0; i < selector.size(); i++) {
                    Elements tds = selector.get(i).select("td");
                    // The first row may have a note in column 5; when present, the text after "1등"
                    // goes in parentheses after the count, e.g. "12(3)". If that split fails, the
                    // plain count is used.
                    if(i == 0) {
                        stringBuilder.append(tds.get(1).text().replace("원","").replaceAll(",","") + "/");
                        if(tds.get(5).ownText().isEmpty())
                            stringBuilder.append(tds.get(2).ownText().replaceAll(",","") + "/");
                        else {
                            try {
                                stringBuilder.append(tds.get(2).ownText().replaceAll(",","") + "(" + tds.get(5).ownText().split("1등")[1].trim().replaceAll(",","") + ")/");
                            } catch (Exception e) {
                                stringBuilder.append(tds.get(2).ownText().replaceAll(",","") + "/");
                            }
                        }
                        stringBuilder.append(tds.get(3).text().replace("원","").replaceAll(",",""));
                        continue;
                    }
                    // Later rows add ",amount/count/perWinner" with "원" and the thousands commas
                    // removed, so the commas in the stored value only ever separate rows. Example:
                    // three rows give "a/b/c,a/b/c,a/b/c".
                    stringBuilder.append("," + tds.get(1).text().replace("원","").replaceAll(",","") + "/" + tds.get(2).ownText().replaceAll(",","") + "/" + tds.get(3).ownText().replace("원","").replaceAll(",",""));
                }
                // Stored under the same "d" plus draw number key as pref_all_info, but in the
                // second file, so both stores can be read with one key.
                PreferenceManager.setString(context, "d" + drawedTotalNumber, stringBuilder.toString(),"pref_all_info_2");
                return drawedTotalNumber;
            } catch (Exception e) {
                Log.d("Test", "MainActivity infoListener2 error: " + e.toString());
                return -1;
            }
    }

    /**
     * Reads the newest draw number from the first option of the dwrNoList select and requests
     * every draw after the stored recentNo, two requests per draw.
     */
    private Response.Listener<String> recentListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                Document document = Jsoup.parse(response);
                String data = document.select("div[class=search_data] div[class=inner] select[id=dwrNoList] option").first().ownText();
                int recentNo = Integer.valueOf(data);
                recentNumber = recentNo;
                int savedRecentNumber = PreferenceManager.getInt(SplashActivity.this, "recentNo", "pref_all_info");
                // Example: stored recentNo 1100 and newest 1102 gives requests for 1101 and 1102,
                // four requests in all; launch then waits for the two responses about 1102.
                int startRequestNumber = savedRecentNumber + 1;
                // Nothing is missing, so main is launched straight away and no flag is needed.
                if(startRequestNumber > recentNumber) {
                    showToast(SplashActivity.this, "최신 자료로 업데이트하였습니다.", Toast.LENGTH_SHORT);
                    launchMainActivity();
                    return;
                }
                for(int i = startRequestNumber; i <= recentNumber; i++) {
                    requestLottoInfo(i);
                    requestLottoInfo2(i);
                }
            } catch (Exception e) {
                // If the page can't be parsed, the app goes on with what is stored: recentNumber
                // falls back to the saved recentNo, and main is launched anyway.
                isCorrect = false;
                showToast(SplashActivity.this,"동행복권 서버가 점검 중입니다. 주요 정보 탭 제외 정상 작동합니다.", Toast.LENGTH_SHORT);
                recentNumber = PreferenceManager.getInt(SplashActivity.this, "recentNo", "pref_all_info");
                launchMainActivity();
                Log.d("Test", "MainActivity recentListener error: " + e.toString());
            }
        }
    };

    /**
     * Stores every element of the JSON array in pref_all_info, then starts the prize table bulk
     * load.
     */
    private Response.Listener<String> allInfoListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                int i = 0;
                for(i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonResponse = jsonArray.getJSONObject(i);
                    String key = "d" + jsonResponse.getInt("drwNo");
                    String value = getInfoValue(jsonResponse);
                    PreferenceManager.setString(SplashActivity.this, key, value, "pref_all_info");
                }
                // The counter i ends equal to the array length, and that count is saved as
                // recentNo; for an array of 1100 draws this saves 1100.
                PreferenceManager.setInt(SplashActivity.this, "recentNo", i, "pref_all_info");

                // Only called after the whole array was stored, so an exception part way through
                // never starts the second bulk load.
                requestAllInfo2();
            } catch (Exception e) {
                Log.d("Test", "id0102: " + e.toString());
                // A bad bulk reply is shown as a network problem; retry restarts from
                // checkInternet, including the version check.
                createNetworkDialog();
                networkDialog.show();
            }
        }
    };

    /**
     * Fills pref_all_info_2 from the bulk prize array, one entry per draw, using getInfo2Value for
     * the format.
     */
    private Response.Listener<String> allInfo2Listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonResponse = jsonArray.getJSONObject(i);
                    String key = "d" + jsonResponse.getInt("drwNo");
                    String value = getInfo2Value(jsonResponse);
                    PreferenceManager.setString(SplashActivity.this, key, value, "pref_all_info_2");
                }

                // Success and failure both go on to the incremental check, so a failed prize bulk
                // load does not block start-up; the missing draws are then filled one by one by
                // requestLottoInfo2.
                progressInfoTextView.setText("최신 데이터 받아오는 중...");
                checkRecentLotto(SplashActivity.this);
            } catch (Exception e) {
                Log.d("Test", "1202: " + e.toString());
                progressInfoTextView.setText("최신 데이터 받아오는 중...");
                checkRecentLotto(SplashActivity.this);
            }
        }
    };

    /**
     * Chooses between the update dialog and the three data paths: first run, stores filled before
     * the prize table existed, and normal incremental start.
     */
    private Response.Listener<String> checkVersionListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            int latestVersion;
            try {
                // A reply that isn't a number counts as version 0, which can never be newer than
                // the installed one, so start-up goes on without the dialog.
                latestVersion = Integer.valueOf(response.trim());
            } catch (NumberFormatException e) {
                latestVersion = 0;
            }

            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (Exception e) {
                Log.d("Test", "10293: " + e.toString());
            }

            // Time when the user last chose "later" on the update dialog.
            long laterCheckTime = PreferenceManager.getLong(SplashActivity.this, "laterCheckTime", "pref_history");
            long currentTimeMillis = System.currentTimeMillis();

            // The dialog shows only when the server number is higher than versionCode and more
            // than 259,200,000 ms (3 days = 1000·60·60·24·3) have passed since the last "later".
            if(latestVersion > packageInfo.versionCode && (currentTimeMillis - laterCheckTime) > (1000 * 60 * 60 * 24 * 3)) { // 업데이트 다이얼로그
                createUpdateRequestDialog();
                updateRequestDialog.show();
            } else { // 바로 DB 정보 받아오기
                // recentNo still -1 means the draw store was never filled, so the full bulk
                // download runs.
                int recentDrawedNumber = PreferenceManager.getInt(SplashActivity.this, "recentNo", "pref_all_info");
                if(recentDrawedNumber == -1) {
                    Log.d("Test", "앱 최초 실행");
                    progressInfoTextView.setText("앱 최초 실행 데이터 받아오는 중...");
                    progressInfoTextView2.setVisibility(View.VISIBLE);
                    requestAllInfo();
                } else {
                    // An empty value for "d1" in pref_all_info_2 means the prize store was never
                    // filled even though draws exist, so the full bulk download runs again to fill
                    // it.
                    boolean tryAllInfoTwo = PreferenceManager.getString(SplashActivity.this, "d1", "pref_all_info_2").isEmpty();
                    if(tryAllInfoTwo) {
                        Log.d("Test", "구버전 실행");
                        progressInfoTextView.setText("업데이트 데이터 받아오는 중...");
                        progressInfoTextView2.setVisibility(View.VISIBLE);
                        requestAllInfo();
                    } else {
                        Log.d("Test", "앱 실행 전적 있음");
                        progressInfoTextView.setText("최신 데이터 받아오는 중...");
                        progressInfoTextView2.setVisibility(View.INVISIBLE);
                        checkRecentLotto(SplashActivity.this);
                    }

                }
            }
        }
    };

    /**
     * Joins the draw fields with "/" in a fixed order; field 1 is totSellamnt, which infoListener
     * checks. Any missing field throws, so nothing partial is returned.
     */
    public static String getInfoValue(JSONObject response) throws Exception {
        return response.getInt("drwNo") + "/"
                + response.getLong("totSellamnt") + "/"
                + response.getString("drwNoDate") + "/"
                + response.getLong("firstWinamnt") + "/"
                + response.getInt("drwtNo1") + "/"
                + response.getInt("drwtNo2") + "/"
                + response.getInt("drwtNo3") + "/"
                + response.getInt("drwtNo4") + "/"
                + response.getInt("drwtNo5") + "/"
                + response.getInt("drwtNo6") + "/"
                + response.getInt("bnusNo") + "/"
                + response.getInt("firstPrzwnerCo") + "/"
                + response.getString("firstAccumamnt");
    }

    /**
     * Joins rank1 to rank5 with "," after removing the thousands commas in each, so the separators
     * stay unambiguous; for example rank1 "2,500,000" becomes "2500000".
     */
    public String getInfo2Value(JSONObject response) throws Exception {
        // The result is thrown away, so this only makes the method throw when drwNo is missing.
        response.getInt("drwNo");
        return response.getString("rank1").replaceAll(",","") + ","
                + response.getString("rank2").replaceAll(",","") + ","
                + response.getString("rank3").replaceAll(",","") + ","
                + response.getString("rank4").replaceAll(",","") + ","
                + response.getString("rank5").replaceAll(",","");
    }

    /**
     * Writes the display density and dpi to the log.
     */
    private void densityTest() {
        float density = getResources().getDisplayMetrics().density;
        int dpi = getResources().getDisplayMetrics().densityDpi;

        Log.d("Test", "density: " + density);
        Log.d("Test", "densityDpi: " + dpi);
    }

    /**
     * The previous toast is cancelled and a new one is made with the given context, so only the
     * newest message stays on screen. Exceptions, for example from a context that can no longer
     * show a toast, are only logged.
     */
    public static void showToast(Context context, String message, int duration) {
        try {
            if(globalToast == null) {
                globalToast = Toast.makeText(context, message, duration);
            } else {
                globalToast.cancel();
                globalToast = Toast.makeText(context, message, duration);
                globalToast.setText(message);
            }
            globalToast.show();
        } catch (Exception e) {
            Log.d("Test", "Toast Error");
        }
    }

    /**
     * Builds the update dialog once per activity. Its two buttons either continue start-up or
     * leave for the store.
     */
    private void createUpdateRequestDialog() {
        // Returns early when a dialog exists, so repeated version replies don't stack dialogs.
        if(updateRequestDialog != null) return;

        updateRequestDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_request, null);
        AppCompatButton cancelButton = view.findViewById(R.id.update_request_cancel_button);
        AppCompatButton okButton = view.findViewById(R.id.update_request_ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving the current time puts off the next prompt for three days via the check in
                // checkVersionListener.
                PreferenceManager.setLong(SplashActivity.this, "laterCheckTime", System.currentTimeMillis(), "pref_history");
                int recentDrawedNumber = PreferenceManager.getInt(SplashActivity.this, "recentNo", "pref_all_info");
                if(recentDrawedNumber == -1) {
                    Log.d("Test", "앱 최초 실행");
                    progressInfoTextView.setText("앱 최초 실행 데이터 받아오는 중...");
                    requestAllInfo();
                } else {
                    Log.d("Test", "앱 실행 전적 있음");
                    progressInfoTextView.setText("최신 데이터 받아오는 중...");
                    checkRecentLotto(SplashActivity.this);
                }
                updateRequestDialog.dismiss();
                updateRequestDialog.cancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The splash finishes after opening the store, so start-up doesn't go on in the
                // background.
                goLottoApp();
                finish();
            }
        });
        updateRequestDialog.setView(view);
        updateRequestDialog.create();
    }

    /**
     * Tries the store's market: URI first; if starting it throws (no app handles that scheme), it
     * opens the web store page instead.
     */
    private void goLottoApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + "com.lottoapplication"));
            startActivity(intent);
        } catch(Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.lottoapplication"));
            startActivity(intent);
        }
    }

    /**
     * Creates and starts loading a banner for each screen class listed here, storing it in that
     * class's static adView, so the ads can already be loading before those screens open.
     */
    private void initAllBannerView() {
        DrawedLottoActivity.adView = new AdView(this);
        DrawedLottoActivity.adView.setAdUnitId(getString(R.string.ad_drawed_lotto_banner));
        loadBanner(DrawedLottoActivity.adView);

        AllLottoActivity.adView = new AdView(this);
        AllLottoActivity.adView.setAdUnitId(getString(R.string.ad_all_lotto_banner));
        loadBanner(AllLottoActivity.adView);

        InputGeneratorActivity.adView = new AdView(this);
        InputGeneratorActivity.adView.setAdUnitId(getString(R.string.ad_input_banner));
        loadBanner(InputGeneratorActivity.adView);

        ConditionGeneratorActivity.adView = new AdView(this);
        ConditionGeneratorActivity.adView.setAdUnitId(getString(R.string.ad_condition_banner));
        loadBanner(ConditionGeneratorActivity.adView);

        FilteringGeneratorActivity.adView = new AdView(this);
        FilteringGeneratorActivity.adView.setAdUnitId(getString(R.string.ad_filter_banner));
        loadBanner(FilteringGeneratorActivity.adView);

        NearMarketActivity.adView = new AdView(this);
        NearMarketActivity.adView.setAdUnitId(getString(R.string.ad_near_market_banner));
        loadBanner(NearMarketActivity.adView);

        AnalysisRepeatActivity.adView = new AdView(this);
        AnalysisRepeatActivity.adView.setAdUnitId(getString(R.string.ad_repeat_banner));
        loadBanner(AnalysisRepeatActivity.adView);

        AnalysisTogetherActivity.adView = new AdView(this);
        AnalysisTogetherActivity.adView.setAdUnitId(getString(R.string.ad_together_banner));
        loadBanner(AnalysisTogetherActivity.adView);

        AnalysisFrequencyNumberActivity.adView = new AdView(this);
        AnalysisFrequencyNumberActivity.adView.setAdUnitId(getString(R.string.ad_together_banner));
        loadBanner(AnalysisFrequencyNumberActivity.adView);

        AnalysisNotAppearNumberActivity2.adView = new AdView(this);
        AnalysisNotAppearNumberActivity2.adView.setAdUnitId(getString(R.string.ad_together_banner));
        loadBanner(AnalysisNotAppearNumberActivity2.adView);

        NeedListActivity.adView = new AdView(this);
        NeedListActivity.adView.setAdUnitId(getString(R.string.ad_need_list_banner_id));
        loadBanner(NeedListActivity.adView);

        ComparePrevActivity.adView = new AdView(this);
        ComparePrevActivity.adView.setAdUnitId(getString(R.string.ad_compare_prev_banner_id));
        loadBanner(ComparePrevActivity.adView);

        AnalysisRegressionActivity.adView = new AdView(this);
        AnalysisRegressionActivity.adView.setAdUnitId(getString(R.string.ad_regression_banner_id));
        loadBanner(AnalysisRegressionActivity.adView);

        MyCloverPurchaseFragment.adView = new AdView(this);
        MyCloverPurchaseFragment.adView.setAdUnitId(getString(R.string.ad_my_clover_banner_id));
        // This banner is sized 24 dp narrower than the screen through the margin overload.
        loadBanner(MyCloverPurchaseFragment.adView, 24);

        AnalysisGungSuActivity.adView = new AdView(this);
        AnalysisGungSuActivity.adView.setAdUnitId(getString(R.string.ad_gung_su_banner_id));
        loadBanner(AnalysisGungSuActivity.adView);

        AnalysisGungSuAccuActivity.adView = new AdView(this);
        AnalysisGungSuAccuActivity.adView.setAdUnitId(getString(R.string.ad_gung_su_accu_banner_id));
        loadBanner(AnalysisGungSuAccuActivity.adView);

        AnalysisHotColdActivity.adView = new AdView(this);
        AnalysisHotColdActivity.adView.setAdUnitId(getString(R.string.ad_hot_cold_banner_id));
        loadBanner(AnalysisHotColdActivity.adView);

        WeightGeneratorActivity.adView = new AdView(this);
        WeightGeneratorActivity.adView.setAdUnitId(getString(R.string.ad_weight_banner_id));
        loadBanner(WeightGeneratorActivity.adView);

        PatternGeneratorActivity.adView = new AdView(this);
        PatternGeneratorActivity.adView.setAdUnitId(getString(R.string.ad_pattern_banner_id));
        loadBanner(PatternGeneratorActivity.adView);

        SpectrumGeneratorActivity.adView = new AdView(this);
        SpectrumGeneratorActivity.adView.setAdUnitId(getString(R.string.ad_filter_banner));
        loadBanner(SpectrumGeneratorActivity.adView);

        OverlapGeneratorActivity.adView = new AdView(this);
        OverlapGeneratorActivity.adView.setAdUnitId(getString(R.string.ad_filter_banner));
        loadBanner(OverlapGeneratorActivity.adView);

        ProfileFragment.adView = new AdView(this);
        ProfileFragment.adView.setAdUnitId(getString(R.string.ad_my_clover_banner_id));
        loadBanner(ProfileFragment.adView);

        PostFragment.adView = new AdView(this);
        PostFragment.adView.setAdUnitId(getString(R.string.ad_filter_banner));
        loadBanner(PostFragment.adView);

        AnalysisNextActivity.adView = new AdView(this);
        AnalysisNextActivity.adView.setAdUnitId(getString(R.string.ad_filter_banner));
        loadBanner(AnalysisNextActivity.adView);
    }

    /**
     * Full-width adaptive banner for the current orientation.
     */
    private void loadBanner(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
    }

    private void loadBanner(AdView adView, int margin) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize(margin));
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Pixel width divided by density gives the width in dp, truncated to an int; for example
        // 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private AdSize getAdSize(int margin) {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        // The margin is given in dp; for the 392 dp example, a margin of 24 leaves 368 dp.
        adWidth -= margin;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Rewrites ticket entries saved in an older layout. Each entry from getAllMyLotto begins with
     * its timestamp key, so fewer than 9 comma fields marks the old layout.
     */
    private void transToMyLottoNewVersion() {
        List<String> allMyLotto = getAllMyLotto(SplashActivity.this);
        for(String myLottoString : allMyLotto) {
            String[] splitArray = myLottoString.split(",");
            // Rewriting under the same timestamp replaces the entry in place. userVo is only
            // loaded after this by configUserInfo, so unless it is already set, the writes go to
            // pref_my_lotto.
            if(splitArray.length < 9) { // 업데이트 대상
                String timestamp = splitArray[0];
                String newSaveValue = getNewMyLottoSaveValue(splitArray);
                setMyLotto(timestamp, newSaveValue, SplashActivity.this);
            }
        }
    }

    /**
     * Drops the timestamp, keeps fields 1 to 7 and adds a default "0"; for example
     * "t,1,2,3,4,5,6,x" becomes "1,2,3,4,5,6,x,0" under key "t", which reads back with 9 fields.
     */
    private String getNewMyLottoSaveValue(String[] splitArray) {
        return  splitArray[1] + "," +
                splitArray[2] + "," +
                splitArray[3] + "," +
                splitArray[4] + "," +
                splitArray[5] + "," +
                splitArray[6] + "," +
                splitArray[7] + "," +
                "0"; // 기본값
    }

    /**
     * Same migration for generated entries: fewer than 8 comma fields marks the old layout.
     */
    private void transToNewDrawedLottoVersion() {
        List<String> allDrawedLotto = getAllDrawedLotto(SplashActivity.this);
        for(String drawedLottoString : allDrawedLotto) {
            String[] splitArray = drawedLottoString.split(",");
            if(splitArray.length < 8) { // 업데이트 대상
                String timestamp = splitArray[0];
                String newSaveValue = getNewDrawedLottoSaveValue(splitArray);
                setDrawedLotto(timestamp, newSaveValue, SplashActivity.this);
            }
        }
    }

    /**
     * Keeps fields 1 to 6 and adds a default "0", so the stored value plus its timestamp key reads
     * back with 8 fields.
     */
    private String getNewDrawedLottoSaveValue(String[] splitArray) {
        return  splitArray[1] + "," +
                splitArray[2] + "," +
                splitArray[3] + "," +
                splitArray[4] + "," +
                splitArray[5] + "," +
                splitArray[6] + "," +
                "0";
    }

    /**
     * Only asks Firebase Auth; it does not check that userVo has been loaded, which is why the
     * storage helpers also test userVo.
     */
    public static boolean isLogined() {
        return firebaseAuth != null && firebaseAuth.getCurrentUser() != null;
    }

    /**
     * After this, every storage helper falls back to the preference files. The isLogout flag is
     * written only when a main screen exists to refresh.
     */
    public static void clearUserInfo() {
        userVo = null;
        if(MainActivity._MainActivity != null) {
            MainActivity._MainActivity.updateFragmentsUI();
            PreferenceManager.setBoolean(MainActivity._MainActivity, "isLogout", true, "pref_setting");
        }
    }

    /**
     * Loads users/{uid} into userVo, then either launches main (cold start) or offers to merge
     * local data (signed in from within the app). Does nothing when no Firebase user exists.
     */
    public static void configUserInfo(Context context, String kakaoText) {
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        if(firebaseUser == null) return;
        String uid = firebaseUser.getUid();

        if(ProfileFragment._ProfileFragment != null)
            ProfileFragment._ProfileFragment.showProgressBar();
        // The profile progress bar is dismissed in both the success and failure callbacks, so it
        // never stays up after a reply.
        DocumentReference docRef = firebaseFirestore.collection("users").document(uid);
        docRef.get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {

                        // 회원 -> 토큰 업데이트, 비회원 -> 토큰 업데이트 x
                        if(documentSnapshot != null && documentSnapshot.exists()) {
                            // userVo is replaced only when the document exists; otherwise it is
                            // set to null below, so the local files are used.
                            userVo = documentSnapshot.toObject(UserVo.class);

                            // The stored push token is re-sent when it is new or the document has
                            // none; an empty local token is never sent.
                            if(MyFirebaseMessagingService.isNewToken(context) || userVo.getToken() == null || userVo.getToken().isEmpty()) {
                                String token = MyFirebaseMessagingService.getTokenFromPref(context);
                                if(token != null && !token.isEmpty()) {
                                    MyFirebaseMessagingService.sendTokenToServer(context, token);
                                }
                            }

                            // Replaces a null emdCode with an empty string so later reads of it
                            // don't get null.
                            if(userVo.getEmdCode() == null)
                                userVo.setEmdCode("");

                            // With no main screen this is start-up, so main is launched as
                            // registered. Otherwise a sign-in happened inside the app and the user
                            // is asked whether to merge the local data.
                            if(MainActivity._MainActivity == null) {
                                launchMainActivity(true, kakaoText, context);
                                updateLastConnectionTime(System.currentTimeMillis());
                            } else {
                                showSyncDialog(context);
                                MainActivity._MainActivity.askNotificationPermission();
                            }
                            PreferenceManager.setBoolean(context, "isLogout", false, "pref_setting");
                        } else {
                            // A signed-in user without a document: at start-up main opens as not
                            // registered; inside the app the registration screen opens instead.
                            userVo = null;
                            if(MainActivity._MainActivity == null)
                                launchMainActivity(false, kakaoText, context);
                            else if(isLogined()) {
                                MainActivity.launchUserRegisterActivity();
                            }
                            PreferenceManager.setBoolean(context, "isLogout", true, "pref_setting");
                        }
                        if(MainActivity._MainActivity != null)
                            MainActivity._MainActivity.updateFragmentsUI();
                        if(ProfileFragment._ProfileFragment != null)
                            ProfileFragment._ProfileFragment.dismissProgressBar();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if(ProfileFragment._ProfileFragment != null)
                            ProfileFragment._ProfileFragment.dismissProgressBar();
                    }
                });
    }

    /**
     * Writes the given time to the "timestamp" field of the user's document; it returns quietly
     * when Firestore isn't set up or nobody is signed in.
     */
    public static void updateLastConnectionTime(long timestamp) {
        if(firebaseFirestore == null) return;
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        if(firebaseUser == null) return;
        String uid = firebaseUser.getUid();
        DocumentReference docRef = firebaseFirestore.collection("users").document(uid);
        docRef.update("timestamp", timestamp);
    }

    /**
     * Starts MainActivity with the "isRegister" and "kakaoText" extras.
     */
    private static void launchMainActivity(boolean isRegister, String kakaoText, Context context) {
        Log.d("Test","launchMainActivity");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isRegister", isRegister);
        intent.putExtra("kakaoText", kakaoText);
        context.startActivity(intent);
        // The instance is null once the splash is destroyed, so callbacks that arrive later skip
        // the finish.
        if(_SplashActivity != null) {
            _SplashActivity.finish();
        }
    }

    /**
     * Asks before merging signed-out data into the account. Confirming runs the three merges and
     * records syncTimestamp; touching outside does not close the dialog.
     */
    private static void showSyncDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save, null);
        TextView titleTextView = view.findViewById(R.id.dialog_save_title_text_view);
        TextView contentsTextView = view.findViewById(R.id.dialog_save_content_text_view);
        TextView okTextView = view.findViewById(R.id.dialog_save_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_save_cancel_text_view);

        titleTextView.setText("동기화");
        contentsTextView.setText("비로그인 상태에서 활동한 데이터를 로그인 계정에 중복 없이 추가하시겠습니까?");
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                syncClover(context);
                syncMyLotto(context);
                syncDrawedLotto(context);
                PreferenceManager.setLong(context, "syncTimestamp", System.currentTimeMillis(), "pref_setting");
                dialog.dismiss();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    // 비회원 클로버를 회원 클로버에 더하고 비회원 클로버는 0으로 초기화
    private static void syncClover(Context context) {
        // Nothing to move when the local count is zero or less.
        int prefCloverCount = getPrefCloverCount(context);
        if(prefCloverCount <= 0) {
            return;
        }
        // The local count is zeroed before the account is updated. Gain 0 is passed to
        // setCloverCount, so no "gained" toast appears. Example: 5 local and 12 on the account
        // give 17 on the account and 0 locally.
        setPrefCloverCount(0, context);
        int registeredCloverCount = getCloverCount(context);
        registeredCloverCount += prefCloverCount;
        setCloverCount(registeredCloverCount, 0, context);
    }

    /**
     * The code treats -1 as no saved value and reports it as 0 clovers.
     */
    private static int getPrefCloverCount(Context context) {
        int cloverCount = PreferenceManager.getInt(context, "cloverCount", "pref_history");
        cloverCount = cloverCount == -1 ? 0 : cloverCount;
        return cloverCount;
    }
    private static void setPrefCloverCount(int cloverCount, Context context) {
        PreferenceManager.setInt(context, "cloverCount", cloverCount, "pref_history");
    }

    /**
     * Reads from userVo for a loaded member and from pref_history otherwise; negative values are
     * reported as 0.
     */
    public static int getCloverCount(Context context) {
        int cloverCount;
        if(!isLogined() || userVo == null) {
            cloverCount = getPrefCloverCount(context);
        } else { // 회원
            cloverCount = userVo.getClover();
        }
        cloverCount = cloverCount < 0 ? 0 : cloverCount;
        return cloverCount;
    }

    /**
     * Negative counts are stored as 0. A toast appears only when gainCloverCount > 0 and the
     * clover screen is open.
     */
    public static void setCloverCount(int cloverCount, int gainCloverCount, Context context) {
        cloverCount = cloverCount < 0 ? 0 : cloverCount;
        if(!isLogined() || userVo == null || firebaseFirestore == null) { // 비회원
            setPrefCloverCount(cloverCount, context);
            if(MainActivity._MainActivity != null)
                MainActivity._MainActivity.updateFragmentsUI();
            if(MyCloverActivity._MyCloverActivity != null) {
                MyCloverActivity._MyCloverActivity.setVars();
                if(gainCloverCount > 0)
                    showToast(MyCloverActivity._MyCloverActivity, "클로버 " + gainCloverCount + "개를 획득하였습니다.", Toast.LENGTH_SHORT);
            }
            return;
        }
        // For members, userVo is only updated once Firestore confirms the write, so a failed write
        // leaves the cached count at its old value.
        DocumentReference docRef = firebaseFirestore.collection("users").document(userVo.getUid());
        int finalCloverCount = cloverCount;
        docRef.update("clover", cloverCount)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()) {
                            userVo.setClover(finalCloverCount);
                            if(MainActivity._MainActivity != null)
                                MainActivity._MainActivity.updateFragmentsUI();
                            if(MyCloverActivity._MyCloverActivity != null) {
                                MyCloverActivity._MyCloverActivity.setVars();
                                if(gainCloverCount > 0)
                                    showToast(MyCloverActivity._MyCloverActivity, "클로버 " + gainCloverCount + "개를 획득하였습니다.", Toast.LENGTH_SHORT);
                            }
                            Log.d("Test", "클로버 업데이트 완료");
                        } else {
                            Log.d("Test", "클로버 업데이트 실패");
                        }
                    }
                });
    }

    private static void syncMyLotto(Context context) {
        Map<String, String> prefMyLottoMap = PreferenceManager.getStringAllByMap(context, "pref_my_lotto");
        if(prefMyLottoMap == null || prefMyLottoMap.isEmpty() || firebaseFirestore == null)
            return;
        Map<String, String> registeredMyLottoMap = userVo.getMyLottoMap();
        registeredMyLottoMap = registeredMyLottoMap == null ? new HashMap<>() : registeredMyLottoMap;
        // putAll lets local entries replace account entries with the same timestamp key, and other
        // keys are added, so each timestamp ends up once in the merged map.
        registeredMyLottoMap.putAll(prefMyLottoMap);
        userVo.setMyLottoMap(registeredMyLottoMap);

        if(!isLogined() || userVo == null) // 비회원
            return;

        DocumentReference docRef = firebaseFirestore.collection("users").document(userVo.getUid());
        docRef.update("myLottoMap", registeredMyLottoMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()) {
                            Log.d("Test", "마이로또 동기화 업데이트 완료");
                        } else {
                            Log.d("Test", "마이로또 동기화 업데이트 실패");
                        }
                    }
                });
    }

    private static void syncDrawedLotto(Context context) {
        Map<String, String> prefDrawedLottoMap = PreferenceManager.getStringAllByMap(context, "pref_drawed_lotto");
        if(prefDrawedLottoMap == null || prefDrawedLottoMap.isEmpty() || firebaseFirestore == null)
            return;
        // Same merge as syncMyLotto for generated entries, keyed by timestamp.
        Map<String, String> registeredDrawedLottoMap = userVo.getDrawedLottoMap();
        registeredDrawedLottoMap = registeredDrawedLottoMap == null ? new HashMap<>() : registeredDrawedLottoMap;
        registeredDrawedLottoMap.putAll(prefDrawedLottoMap);
        userVo.setDrawedLottoMap(registeredDrawedLottoMap);

        if(!isLogined() || userVo == null) // 비회원
            return;

        DocumentReference docRef = firebaseFirestore.collection("users").document(userVo.getUid());
        docRef.update("drawedLottoMap", registeredDrawedLottoMap)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()) {
                            Log.d("Test", "생성로또 동기화 업데이트 완료");
                        } else {
                            Log.d("Test", "생성로또 동기화 업데이트 실패");
                        }
                    }
                });
    }

    /**
     * Local lookups for generated entries; getDrawedLotto and getAllDrawedLotto decide when they
     * are used.
     */
    private static String getPrefDrawedLotto(String timestamp, Context context) {
        return PreferenceManager.getString(context, timestamp, "pref_drawed_lotto");
    }

    private static List<String> getPrefAllDrawedLotto(Context context) {
        return PreferenceManager.getStringAll(context, "pref_drawed_lotto");
    }

    /**
     * Returns "" instead of null when the entry is missing, so callers can use isEmpty.
     */
    public static String getDrawedLotto(String timestamp, Context context) {
        String resultString;
        if(!isLogined() || userVo == null) { // 비회원
            resultString = getPrefDrawedLotto(timestamp, context);
        }
        else { // 회원
            Map<String, String> drawedLottoMap = userVo.getDrawedLottoMap();
            if(drawedLottoMap == null || drawedLottoMap.isEmpty() || !drawedLottoMap.containsKey(timestamp)) {
                resultString = null;
            } else {
                resultString = drawedLottoMap.get(timestamp);
            }
        }
        return resultString != null ? resultString : "";
    }

    /**
     * Each member entry becomes "timestamp,value", which matches the layout the migrations split
     * on. Never returns null: with no entries the result is an empty list.
     */
    public static List<String> getAllDrawedLotto(Context context) {
        List<String> allDrawedLottoList;
        if(!isLogined() || userVo == null) { // 비회원
            allDrawedLottoList = getPrefAllDrawedLotto(context);
        }
        else { // 회원
            Map<String, String> drawedLottoMap = userVo.getDrawedLottoMap();
            if(drawedLottoMap == null || drawedLottoMap.isEmpty()) {
                allDrawedLottoList = null;
            } else {
                allDrawedLottoList = new ArrayList<>();
                Iterator iter = drawedLottoMap.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    allDrawedLottoList.add(key + "," + drawedLottoMap.get(key));
                }
            }
        }
        return allDrawedLottoList != null ? allDrawedLottoList : new ArrayList<>();
    }

    private static void setPrefDrawedLotto(String timestamp, String targetString, Context context) {
        PreferenceManager.setString(context, timestamp, targetString, "pref_drawed_lotto");
    }

    /**
     * Members write to userVo and then push the whole map as the drawedLottoMap field; others
     * write to pref_drawed_lotto. The local map changes before the server write succeeds.
     */
    public static void setDrawedLotto(String timestamp, String targetString, Context context) {
        if(!isLogined() || userVo == null || firebaseFirestore == null) { // 비회원
            setPrefDrawedLotto(timestamp, targetString, context);
        }
        else { // 회원
            Map<String, String> drawedLottoMap = userVo.getDrawedLottoMap();
            drawedLottoMap = drawedLottoMap == null ? new HashMap<>() : drawedLottoMap;
            drawedLottoMap.put(timestamp, targetString);
            userVo.setDrawedLottoMap(drawedLottoMap);

            DocumentReference docRef = firebaseFirestore.collection("users").document(userVo.getUid());
            docRef.update("drawedLottoMap", drawedLottoMap)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(task.isSuccessful()) {
                                Log.d("Test", "생성로또 업데이트 완료");
                            } else {
                                Log.d("Test", "생성로또 업데이트 실패");
                            }
                        }
                    });
        }
    }

    private static void removePrefDrawedLotto(String timestamp, Context context) {
        PreferenceManager.removeKey(context, timestamp, "pref_drawed_lotto");
    }

    /**
     * Removal mirrors setDrawedLotto: the key is removed from the cached map, then the whole map
     * is written back.
     */
    public static void removeDrawedLotto(String timestamp, Context context) {
        if(!isLogined() || userVo == null || firebaseFirestore == null) { // 비회원
            removePrefDrawedLotto(timestamp, context);
        }
        else { // 회원
            Map<String, String> drawedLottoMap = userVo.getDrawedLottoMap();
            drawedLottoMap = drawedLottoMap == null ? new HashMap<>() : drawedLottoMap;
            drawedLottoMap.remove(timestamp);
            userVo.setDrawedLottoMap(drawedLottoMap);

            DocumentReference docRef = firebaseFirestore.collection("users").document(userVo.getUid());
            docRef.update("drawedLottoMap", drawedLottoMap)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(task.isSuccessful()) {
                                Log.d("Test", "생성로또 업데이트(삭제) 완료");
                            } else {
                                Log.d("Test", "생성로또 업데이트(삭제) 실패");
                            }
                        }
                    });
        }
    }

    /**
     * Local lookups for saved tickets in pref_my_lotto, used while no member is loaded.
     */
    private static String getPrefMyLotto(String timestamp, Context context) {
        return PreferenceManager.getString(context, timestamp, "pref_my_lotto");
    }

    private static List<String> getPrefAllMyLotto(Context context) {
        return PreferenceManager.getStringAll(context, "pref_my_lotto");
    }

    /**
     * Member lookups read userVo's myLottoMap; a missing entry gives "".
     */
    public static String getMyLotto(String timestamp, Context context) {
        String resultString;
        if(!isLogined() || userVo == null) { // 비회원
            resultString = getPrefMyLotto(timestamp, context);
        }
        else { // 회원
            Map<String, String> myLottoMap = userVo.getMyLottoMap();
            if(myLottoMap == null || myLottoMap.isEmpty() || !myLottoMap.containsKey(timestamp)) {
                resultString = null;
            } else {
                resultString = myLottoMap.get(timestamp);
            }
        }
        return resultString != null ? resultString : "";
    }

    /**
     * Builds "timestamp,value" strings for members, matching what transToMyLottoNewVersion splits;
     * an empty list replaces null.
     */
    public static List<String> getAllMyLotto(Context context) {
        List<String> allMyLottoList;
        if(!isLogined() || userVo == null) { // 비회원
            allMyLottoList = getPrefAllMyLotto(context);
        }
        else { // 회원
            Map<String, String> myLottoMap = userVo.getMyLottoMap();
            if(myLottoMap == null || myLottoMap.isEmpty()) {
                allMyLottoList = null;
            } else {
                allMyLottoList = new ArrayList<>();
                Iterator iter = myLottoMap.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    allMyLottoList.add(key + "," + myLottoMap.get(key));
                }
            }
        }
        return allMyLottoList != null ? allMyLottoList : new ArrayList<>();
    }

    private static void setPrefMyLotto(String timestamp, String targetString, Context context) {
        PreferenceManager.setString(context, timestamp, targetString, "pref_my_lotto");
    }

    /**
     * Same pattern as setDrawedLotto, for the myLottoMap field and the pref_my_lotto file.
     */
    public static void setMyLotto(String timestamp, String targetString, Context context) {
        if(!isLogined() || userVo == null || firebaseFirestore == null) { // 비회원
            setPrefMyLotto(timestamp, targetString, context);
        }
        else { // 회원
            Map<String, String> myLottoMap = userVo.getMyLottoMap();
            myLottoMap = myLottoMap == null ? new HashMap<>() : myLottoMap;
            myLottoMap.put(timestamp, targetString);
            userVo.setMyLottoMap(myLottoMap);

            DocumentReference docRef = firebaseFirestore.collection("users").document(userVo.getUid());
            docRef.update("myLottoMap", myLottoMap)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(task.isSuccessful()) {
                                Log.d("Test", "생성로또 업데이트 완료");
                            } else {
                                Log.d("Test", "생성로또 업데이트 실패");
                            }
                        }
                    });
        }
    }

    private static void removePrefMyLotto(String timestamp, Context context) {
        PreferenceManager.removeKey(context, timestamp, "pref_my_lotto");
    }

    /**
     * Removes from the cached map first, then writes the whole map back; failures are only logged.
     */
    public static void removeMyLotto(String timestamp, Context context) {
        if(!isLogined() || userVo == null || firebaseFirestore == null) { // 비회원
            removePrefMyLotto(timestamp, context);
        }
        else { // 회원
            Map<String, String> myLottoMap = userVo.getMyLottoMap();
            myLottoMap = myLottoMap == null ? new HashMap<>() : myLottoMap;
            myLottoMap.remove(timestamp);
            userVo.setMyLottoMap(myLottoMap);

            DocumentReference docRef = firebaseFirestore.collection("users").document(userVo.getUid());
            docRef.update("myLottoMap", myLottoMap)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(task.isSuccessful()) {
                                Log.d("Test", "마이로또 업데이트(삭제) 완료");
                            } else {
                                Log.d("Test", "마이로또 업데이트(삭제) 실패");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before the super call so static callbacks stop finishing this instance once it
        // is being destroyed.
        _SplashActivity = null;
        super.onDestroy();
    }
}
