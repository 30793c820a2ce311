/*
 * Lets the user pick one of twelve names from a list dialog, fetches an HTML page for that name
 * through a Volley request, and uses Jsoup to pull out a general text and five label/text rows for
 * "today" and for "week". The listener stores the parsed strings in fields. setTodayVars and
 * setWeekVars copy them into the same text views, so the two tabs switch without a new request.
 * After the results appear, a dialog gates them unless the static isAdShowed flag is set. The user
 * can spend a clover, watch a rewarded ad shown through MainActivity, open MyCloverActivity, or
 * close the screen. The name chosen in the dialog drives the request, the shown label and the
 * image lookup.
 */
package com.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.manager.DrawCanvas;
import com.manager.NetworkStatus;
import com.rentarex.TodayFortuneRequest;
import com.skyfishjy.library.RippleBackground;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TodayFortuneActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RequestQueue requestQueue;
    private LinearLayout yearLayout;
    private LinearLayout submitLayout;
    private AlertDialog selectYearDialog;
    private TextView yearTextView, generalReviewTextView;
    private AppCompatButton submitButton;
    private RippleBackground rippleBackground;
    private ProgressBar progressBar;
    /**
     * Order matters: setItems lists these entries in this order, and the click position indexes
     * back into this same array.
     */
    private String[] selectYearNameArray = new String[]{"쥐띠", "소띠", "호랑이띠", "토끼띠", "용띠", "뱀띠", "말띠", "양띠", "원숭이띠", "닭띠", "개띠", "돼지띠"};
    /**
     * Matches the first array entry so the initial label and the first request agree; setVars
     * shows it.
     */
    private String selectYearName = "쥐띠";
    private TextView todayFortuneTodayTextView;
    private TextView todayFortuneWeekTextView;
    private ScrollView resultLayout;
    /**
     * Filled only by the response listener and read by setTodayVars and setWeekVars; they hold
     * nothing until the first response arrives.
     */
    private String todayGeneralText, weekGeneralText;
    private ImageView imageView;
    /**
     * Each pair XY1/XY2 is one row: the first is an em label with a fixed suffix appended, the
     * second is the dd text at the same index.
     */
    private String todayText11, todayText12, todayText21, todayText22, todayText31, todayText32,
            todayText41, todayText42, todayText51, todayText52;
    private String weekText11, weekText12, weekText21, weekText22, weekText31, weekText32,
            weekText41, weekText42, weekText51, weekText52;
    private TextView textView11, textView12, textView21, textView22, textView31, textView32,
            textView41, textView42, textView51, textView52;
    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the live screen.
     */
    public static TodayFortuneActivity _TodayFortuneActivity = null;
    private AdView adView;
    /**
     * Static, so it outlives this instance for the whole process; it is set only in the reward
     * callback, and once true, later responses skip the clover dialogs.
     */
    public static boolean isAdShowed = false;
    /**
     * Keys must match selectYearNameArray exactly; each value is a drawable resource name resolved
     * at runtime by setTodayVars and setWeekVars.
     */
    private static Map<String, String> imageStrMap = new HashMap<String, String>() {
        {
            put("쥐띠", "ic_mouse");
            put("소띠", "ic_cow");
            put("호랑이띠", "ic_tiger");
            put("토끼띠", "ic_rabbit");
            put("용띠", "ic_dragon");
            put("뱀띠", "ic_snake");
            put("말띠", "ic_horse");
            put("양띠", "ic_sheep");
            put("원숭이띠", "ic_monkey");
            put("닭띠", "ic_chicken");
            put("개띠", "ic_dog");
            put("돼지띠", "ic_pork");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_fortune);
        _TodayFortuneActivity = TodayFortuneActivity.this;
        // initVars must run first because every later step dereferences the bound views.
        // createSelectYearDialog must run before setClickListeners, so that the year click never
        // shows a null dialog.
        initVars();
        setToolbar();
        setVars();
        createSelectYearDialog();
        setClickListeners();
        showBannerAdView();
    }

    private void initVars() {
        toolbar = findViewById(R.id.today_fortune_toolbar);
        yearLayout = findViewById(R.id.today_fortune_year_layout);
        submitLayout = findViewById(R.id.today_fortune_submit_layout);
        yearTextView = findViewById(R.id.today_fortune_year_text_view);
        generalReviewTextView = findViewById(R.id.today_fortune_general_review);
        imageView = findViewById(R.id.today_fortune_image_view);
        textView11 = findViewById(R.id.today_fortune_1_1_text_view);
        textView12 = findViewById(R.id.today_fortune_1_2_text_view);
        textView21 = findViewById(R.id.today_fortune_2_1_text_view);
        textView22 = findViewById(R.id.today_fortune_2_2_text_view);
        textView31 = findViewById(R.id.today_fortune_3_1_text_view);
        textView32 = findViewById(R.id.today_fortune_3_2_text_view);
        textView41 = findViewById(R.id.today_fortune_4_1_text_view);
        textView42 = findViewById(R.id.today_fortune_4_2_text_view);
        textView51 = findViewById(R.id.today_fortune_5_1_text_view);
        textView52 = findViewById(R.id.today_fortune_5_2_text_view);
        submitButton = findViewById(R.id.today_fortune_submit_button);
        rippleBackground = findViewById(R.id.today_fortune_ripple_background);
        progressBar = findViewById(R.id.today_fortune_progress_bar);
        todayFortuneTodayTextView = findViewById(R.id.today_fortune_today_text_view);
        todayFortuneWeekTextView = findViewById(R.id.today_fortune_week_text_view);
        resultLayout = findViewById(R.id.today_fortune_result_layout);
        adView = findViewById(R.id.today_fortune_ad_view);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // setSupportActionBar above makes the action bar available; the up arrow it enables is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        yearTextView.setText(selectYearName);
        // The ripple starts once here and is not stopped anywhere in this class.
        rippleBackground.startRippleAnimation();
    }

    private void createSelectYearDialog() {
        // Built only once and reused on every click of yearLayout.
        if (selectYearDialog != null) return;
        selectYearDialog = new AlertDialog.Builder(TodayFortuneActivity.this, R.style.Dialog)
                .setItems(selectYearNameArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        selectYearName = selectYearNameArray[position];
                        yearTextView.setText(selectYearName);
                        // Before the first response, submitLayout is visible and the user must
                        // press submit. After a response hides it, picking a name re-requests at
                        // once.
                        if (submitLayout.getVisibility() != View.VISIBLE) submit();
                    }
                }).create();
    }

    private void setClickListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectYearDialog.show();
            }
        });
        todayFortuneTodayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickToday();
            }
        });
        todayFortuneWeekTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickWeek();
            }
        });
    }

    private void submit() {
        // Resets the tab highlight to "today" before the request, because the listener fills the
        // views with the today values.
        setTodayBackground();
        if (!isNetworkOk()) {
            SplashActivity.showToast(TodayFortuneActivity.this, "운세 확인을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
            return;
        }
        // The progress bar stays visible after the response. Only a dialog action, the isAdShowed
        // branch or the ad thread hides it.
        showProgressBar();
        // The request carries the currently selected name and reports to the shared listener
        // below.
        TodayFortuneRequest todayFortuneRequest = new TodayFortuneRequest(selectYearName, listener);
        // Every submit goes through the screen's one request queue.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(TodayFortuneActivity.this);
        requestQueue.add(todayFortuneRequest);
    }

    private void dismissSubmitLayout() {
        submitLayout.setVisibility(View.GONE);
    }

    private void showResultLayout() {
        resultLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Volley delivers this on the main thread. The first and third p.text_box give the today and
     * week general texts. The first and third ul.year_list give the today and week row lists, and
     * the second match of each is not read.
     */
    private Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Document doc = Jsoup.parse(response);
            todayGeneralText = doc.select("p[class=text_box]").get(0).ownText();
            weekGeneralText = doc.select("p[class=text_box]").get(2).ownText();
            Elements elements = doc.select("ul[class=year_list]");
            Element todayElement = elements.get(0);
            // em index N pairs with dd index N; indices 0 to 4 fill rows 1 to 5. For example, em 2
            // and dd 2 become todayText31 and todayText32.
            todayText11 = todayElement.select("em").get(0).ownText() + "년생";
            todayText12 = todayElement.select("dd").get(0).ownText();
            todayText21 = todayElement.select("em").get(1).ownText() + "년생";
            todayText22 = todayElement.select("dd").get(1).ownText();
            todayText31 = todayElement.select("em").get(2).ownText() + "년생";
            todayText32 = todayElement.select("dd").get(2).ownText();
            todayText41 = todayElement.select("em").get(3).ownText() + "년생";
            todayText42 = todayElement.select("dd").get(3).ownText();
            todayText51 = todayElement.select("em").get(4).ownText() + "년생";
            todayText52 = todayElement.select("dd").get(4).ownText();
            Element weekElement = elements.get(2);
            weekText11 = weekElement.select("em").get(0).ownText() + "년생";
            weekText12 = weekElement.select("dd").get(0).ownText();
            weekText21 = weekElement.select("em").get(1).ownText() + "년생";
            weekText22 = weekElement.select("dd").get(1).ownText();
            weekText31 = weekElement.select("em").get(2).ownText() + "년생";
            weekText32 = weekElement.select("dd").get(2).ownText();
            weekText41 = weekElement.select("em").get(3).ownText() + "년생";
            weekText42 = weekElement.select("dd").get(3).ownText();
            weekText51 = weekElement.select("em").get(4).ownText() + "년생";
            weekText52 = weekElement.select("dd").get(4).ownText();
            // Shows the today values to match the highlight that submit already set.
            setTodayVars();
            dismissSubmitLayout();
            showResultLayout();
            // A reward earned earlier in this process unlocks results directly, with no dialog.
            if (isAdShowed) {
                dismissProgressBar();
                return;
            }
            // With a count of 1 or more the user may spend a clover; with 0 the no-clover dialog
            // is shown instead.
            if (SplashActivity.getCloverCount(TodayFortuneActivity.this) > 0) {
                showCloverDialog();
            } else showNoCloverDialog();
        }
    };

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches to cached today values; no network call.
     */
    private void clickToday() {
        setTodayBackground();
        setTodayVars();
    }

    /**
     * Switches to cached week values; no network call.
     */
    private void clickWeek() {
        setWeekBackground();
        setWeekVars();
    }

    /**
     * The selected tab gets the dark green background with white text, and the other gets the
     * theme surface and on-surface colors from DrawCanvas.getAttrColor.
     */
    private void setTodayBackground() {
        todayFortuneTodayTextView.setBackgroundResource(R.color.dark_green3);
        todayFortuneTodayTextView.setTextColor(getResources().getColor(R.color.white));
        todayFortuneWeekTextView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, TodayFortuneActivity.this));
        todayFortuneWeekTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, TodayFortuneActivity.this));
    }

    private void setWeekBackground() {
        todayFortuneWeekTextView.setBackgroundResource(R.color.dark_green3);
        todayFortuneWeekTextView.setTextColor(getResources().getColor(R.color.white));
        todayFortuneTodayTextView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, TodayFortuneActivity.this));
        todayFortuneTodayTextView.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, TodayFortuneActivity.this));
    }

    private void setTodayVars() {
        generalReviewTextView.setText(todayGeneralText);
        textView11.setText(todayText11);
        textView12.setText(todayText12);
        textView21.setText(todayText21);
        textView22.setText(todayText22);
        textView31.setText(todayText31);
        textView32.setText(todayText32);
        textView41.setText(todayText41);
        textView42.setText(todayText42);
        textView51.setText(todayText51);
        textView52.setText(todayText52);
        // Looks up the map value as a drawable name in this package, so the image follows the
        // current selectYearName.
        imageView.setImageResource(getResources().getIdentifier(imageStrMap.get(selectYearName) , "drawable", getPackageName()));
    }

    private void setWeekVars() {
        generalReviewTextView.setText(weekGeneralText);
        textView11.setText(weekText11);
        textView12.setText(weekText12);
        textView21.setText(weekText21);
        textView22.setText(weekText22);
        textView31.setText(weekText31);
        textView32.setText(weekText32);
        textView41.setText(weekText41);
        textView42.setText(weekText42);
        textView51.setText(weekText51);
        textView52.setText(weekText52);
        // Uses the same image lookup as setTodayVars, so switching tabs keeps the picture.
        imageView.setImageResource(getResources().getIdentifier(imageStrMap.get(selectYearName) , "drawable", getPackageName()));
    }

    /**
     * Any status other than TYPE_NOT_CONNECTED counts as online.
     */
    private boolean isNetworkOk() {
        int status = NetworkStatus.getConnectivityStatus(TodayFortuneActivity.this);
        return status != NetworkStatus.TYPE_NOT_CONNECTED;
    }

    /**
     * Offers three outcomes: spend a clover, close the screen, or watch a rewarded ad.
     */
    private void showCloverDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(TodayFortuneActivity.this).create();
        final View itemView = LayoutInflater.from(TodayFortuneActivity.this).inflate(R.layout.dialog_use_clover, null);
        TextView cloverCountTextView = itemView.findViewById(R.id.dialog_clover_count_text_view);
        AppCompatButton cloverOKButton = itemView.findViewById(R.id.dialog_clover_ok_button);
        AppCompatButton cloverCancelButton = itemView.findViewById(R.id.dialog_clover_cancel_button);
        AppCompatButton cloverAdButton = itemView.findViewById(R.id.dialog_clover_ad_button);
        // Shows the current count followed by a counter suffix.
        cloverCountTextView.setText(SplashActivity.getCloverCount(TodayFortuneActivity.this) + "개");
        cloverOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNetworkOk()) {
                    SplashActivity.showToast(TodayFortuneActivity.this, "운세 확인을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }
                // The results are already on screen under the dialog, so confirming spends one
                // clover and hides the progress bar and the dialog.
                SplashActivity.setCloverCount(SplashActivity.getCloverCount(TodayFortuneActivity.this) - 1, 0, TodayFortuneActivity.this);
                dismissProgressBar();
                dialog.dismiss();
            }
        });
        cloverCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog also finishes the activity, so the results under it are not
                // left reachable.
                dialog.dismiss();
                finish();
            }
        });
        cloverAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isNetworkOk()) {
                    SplashActivity.showToast(TodayFortuneActivity.this, "운세 확인을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }
                // The dialog closes at once, while the ad thread waits in the background; the
                // progress bar stays until that thread finishes.
                showRewardedFrontAd();
                dialog.dismiss();
            }
        });
        dialog.setView(itemView);
        dialog.create();
        dialog.show();
    }

    /**
     * Shown when no clovers remain: OK opens MyCloverActivity without finishing this screen, and
     * cancel closes both the dialog and this screen.
     */
    private void showNoCloverDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(TodayFortuneActivity.this).create();
        final View itemView = LayoutInflater.from(TodayFortuneActivity.this).inflate(R.layout.dialog_no_clover, null);
        AppCompatButton cloverOKButton = itemView.findViewById(R.id.dialog_no_clover_ok_button);
        AppCompatButton cloverCancelButton = itemView.findViewById(R.id.dialog_no_clover_cancel_button);
        cloverOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TodayFortuneActivity.this, MyCloverActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        cloverCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setView(itemView);
        dialog.create();
        dialog.show();
    }

    private void showRewardedFrontAd() {
        // A worker thread does the polling so the 100 ms sleeps never block the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Wait until the rewarded ad has been loaded
                    while (MainActivity._MainActivity.getRewardedInterstitialAd() == null) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                        }
                    }
                    // Showing the ad and touching views must happen on the main thread, so the
                    // work is posted to the main looper.
                    android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again at post time, so an ad is not shown when a reward was
                            // already earned.
                            if (!isAdShowed) {
                                MainActivity._MainActivity.showRewardedFrontAd(new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        // This is the only place the flag becomes true; later
                                        // responses in this process skip the dialogs.
                                        isAdShowed = true;
                                        Toast.makeText(TodayFortuneActivity.this, "오늘의 운세를 받아왔습니다.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            // Runs whether or not the ad was shown or a reward was earned.
                            dismissProgressBar();
                        }
                    });
                } catch (Exception e) {
                    // Any exception while waiting or posting only hides the progress bar; no ad is
                    // shown and no message appears.
                    android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressBar();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    private void showBannerAdView() {
        // Loads the banner once with a default request when the screen is created.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Cleared first so the static field never refers to a destroyed screen.
        _TodayFortuneActivity = null;
        // Cancelled requests are not delivered, so a late answer opens no dialog on this screen.
        if (requestQueue != null) {
            // The predicate matches every request, so all pending requests are cancelled before
            // the queue's dispatchers stop.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
        super.onDestroy();
    }

}
