/*
 * Shows a pattern-lock grid where the user draws a path and turns the first six points touched
 * into number sets for a result screen. The pattern listener stores the latest point ids in list.
 * The generate button checks the network, then the clover count from SplashActivity, and opens
 * either the use-clover dialog or the no-clover dialog. Both launch buttons in the use-clover
 * dialog need canGenerate, build thirty numbers through getSixNumbers and transStr, and start
 * DrawingResultActivity. A static adView shared with other screens is moved into this screen's
 * banner layout on create and detached on destroy.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.itsxtt.patternlock.PatternLockView;
import com.manager.NetworkStatus;

import java.util.ArrayList;

public class PatternGeneratorActivity extends AppCompatActivity {
    /**
     * Shared across screens, so showBannerAdView has to pull it out of whatever layout holds it
     * before adding it here.
     */
    public static AdView adView;
    private Toolbar toolbar;
    private com.itsxtt.patternlock.PatternLockView patternLockView;
    private LinearLayout bannerLayout;
    private AppCompatButton generateButton;
    private TextView subTitleTextView;
    /**
     * Holds the id list last passed to the pattern listener, assigned rather than copied. It is
     * null until the first callback, and the refresh dialog empties it. getSixNumbers adds 1 to
     * each id.
     */
    private ArrayList<Integer> list;
    /**
     * Six ball views addressed by index 0 to 5 through setDrwtNoTextView and unsetDrwtNoTextView.
     */
    private TextView drwtNo1TextView, drwtNo2TextView, drwtNo3TextView, drwtNo4TextView, drwtNo5TextView, drwtNo6TextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_generator);
        // Must run first, because every later step reads the view fields it fills.
        initVars();
        setToolbar();
        setVars();
        setPatternLockView();
        showBannerAdView();
        setClickListeners();
    }
    
    private void initVars() {
        toolbar = findViewById(R.id.pattern_generator_toolbar);
        patternLockView = findViewById(R.id.pattern_generator_pattern_view);
        bannerLayout = findViewById(R.id.pattern_generator_ad_layout);
        generateButton = findViewById(R.id.pattern_generator_generate_button);
        subTitleTextView = findViewById(R.id.pattern_generator_sub_title_text_view);
        drwtNo1TextView = findViewById(R.id.pattern_generator_drwt_no_1);
        drwtNo2TextView = findViewById(R.id.pattern_generator_drwt_no_2);
        drwtNo3TextView = findViewById(R.id.pattern_generator_drwt_no_3);
        drwtNo4TextView = findViewById(R.id.pattern_generator_drwt_no_4);
        drwtNo5TextView = findViewById(R.id.pattern_generator_drwt_no_5);
        drwtNo6TextView = findViewById(R.id.pattern_generator_drwt_no_6);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // setSupportActionBar just installed the toolbar, so the action bar returned here is the
        // one for that toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    
    private void setVars() {
        // highlight the parenthesized part of the subtitle
        int startIndex = subTitleTextView.getText().toString().indexOf("(");
        // The +1 makes the end index include the closing parenthesis. For the text "abc (x) d",
        // startIndex is 4 and endIndex is 7, so the span covers "(x)".
        int endIndex = subTitleTextView.getText().toString().indexOf(")") + 1;
        // The cast requires the view's text to already be a SpannableString. Spans are set on the
        // object the view returns, and setText is not called afterwards.
        SpannableString spannableString = (SpannableString) subTitleTextView.getText();
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_green3)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setPatternLockView() {
        patternLockView.setOnPatternListener(new com.itsxtt.patternlock.PatternLockView.OnPatternListener() {
            @Override
            public void onStarted() {
                Log.d("Test", "onStarted");
            }

            @Override
            public void onProgress(ArrayList<Integer> ids) {
                printList(ids);
                list = ids;
                // At six or more points the user gets a toast and the view switches to secure
                // mode. The refresh dialog undoes this with disableSecureMode.
                if(ids.size() >= 6) {
                    SplashActivity.showToast(PatternGeneratorActivity.this, "6개의 점(번호)를 모두 선택하였습니다.", Toast.LENGTH_SHORT);
                    patternLockView.enableSecureMode();
                }
            }

            @Override
            public boolean onComplete(ArrayList<Integer> ids) {
                Log.d("Test", "complete: ");
                list = ids;
                if(ids.size() >= 6) {
                    SplashActivity.showToast(PatternGeneratorActivity.this, "6개의 점(번호)를 모두 선택하였습니다.", Toast.LENGTH_SHORT);
                }
                printList(ids);
                return true;
            }
        });
    }
    
    private void showBannerAdView() {
        try {
            // The ad can have only one parent, so its current LinearLayout parent is emptied
            // first. This removes every child of that parent, not just the ad.
            if (adView != null && adView.getParent() != null && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }
            // A null adView or a parent that is not a LinearLayout raises an exception here or in
            // the cast above. The catch block only logs it.
            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }
    }

    private void setClickListeners() {
        generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked before the clover count, so neither dialog opens while
                // offline.
                if (isNetworkOk() == false) {
                    SplashActivity.showToast(PatternGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                }
                else if (SplashActivity.getCloverCount(PatternGeneratorActivity.this) > 0) {
                    showCloverDialog();
                }
                else {
                    showNoCloverDialog();
                }
            }
        });
    }

    private boolean isNetworkOk() {
        // Any status other than TYPE_NOT_CONNECTED counts as connected.
        if (NetworkStatus.getConnectivityStatus(this) != NetworkStatus.TYPE_NOT_CONNECTED) {
            return true;
        }
        return false;
    }

    private void showCloverDialog() {
        final AlertDialog cloverDialog = (new AlertDialog.Builder(this)).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_use_clover, null);
        TextView countTextView = view.findViewById(R.id.dialog_clover_count_text_view);
        AppCompatButton okButton = view.findViewById(R.id.dialog_clover_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_clover_cancel_button);
        AppCompatButton adButton = view.findViewById(R.id.dialog_clover_ad_button);
        // The count is read once when the dialog opens and is not refreshed while it stays open.
        countTextView.setText(SplashActivity.getCloverCount(this) + "개");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Network and pattern are checked again at click time. The dialog stays open with
                // a toast if either check fails.
                if (isNetworkOk() == false) {
                    SplashActivity.showToast(PatternGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                }
                else if (canGenerate() == false) {
                    SplashActivity.showToast(PatternGeneratorActivity.this, "수를 생성할 수 없는 조건입니다.", Toast.LENGTH_SHORT);
                }
                else {
                    // Both launch paths send generateType 4 and the comma-joined thirty numbers.
                    // This path also sets adPass to true.
                    int[] sixNumbers = getSixNumbers();
                    Intent intent = new Intent(PatternGeneratorActivity.this, DrawingResultActivity.class);
                    intent.putExtra("generateType", 4);
                    intent.putExtra("sixNumbersStr", transStr(sixNumbers));
                    intent.putExtra("adPass", true);
                    startActivity(intent);
                    cloverDialog.dismiss();
                }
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
                if (isNetworkOk() == false) {
                    SplashActivity.showToast(PatternGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                }
                else if (canGenerate() == false) {
                    SplashActivity.showToast(PatternGeneratorActivity.this, "수를 생성할 수 없는 조건입니다.", Toast.LENGTH_SHORT);
                }
                else {
                    // Same launch as the ok button, but the adPass extra is not set.
                    int[] sixNumbers = getSixNumbers();
                    Intent intent = new Intent(PatternGeneratorActivity.this, DrawingResultActivity.class);
                    intent.putExtra("generateType", 4);
                    intent.putExtra("sixNumbersStr", transStr(sixNumbers));
                    startActivity(intent);
                    cloverDialog.dismiss();
                }
            }
        });
        // The custom view is attached before show, and the button listeners above already close
        // over this dialog.
        cloverDialog.setView(view);
        cloverDialog.create();
        cloverDialog.show();
    }

    private void showNoCloverDialog() {
        final AlertDialog noCloverDialog = (new AlertDialog.Builder(this)).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_no_clover, null);
        AppCompatButton okButton = view.findViewById(R.id.dialog_no_clover_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_no_clover_cancel_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the user to MyCloverActivity and closes the prompt.
                Intent intent = new Intent(PatternGeneratorActivity.this, MyCloverActivity.class);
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
        noCloverDialog.setView(view);
        noCloverDialog.create();
        noCloverDialog.show();
    }
    
    private boolean canGenerate() {
        // Needs at least six points. A null list (nothing drawn yet) and an emptied list (after
        // refresh) both fail.
        if(list != null && list.size() >= 6) {
            return true;
        }
        return false;
    }
    
    // five sets, each made of the first six chosen points (1-based)
    private int[] getSixNumbers() {
        // Five groups of six. Group k takes slots k*6 to k*6+5.
        int[] idArray = new int[6*5];
        int count = 5;
        for (int k = 0; k < count; k++) {
            for (int i = 0; i < 6; i++) {
                // Only the first six ids are read, and any later points are ignored. For ids
                // 0,4,8,2,6,1 each group becomes 1,5,9,3,7,2 and sorts to 1,2,3,5,7,9.
                idArray[k*6+i] = list.get(i)+1;
            }
        }
        sortSixNumbers(idArray);
        return idArray;
    }

    // bubble-sorts each group of six in ascending order
    private void sortSixNumbers(int[] idArray) {
        // Groups are counted as length/6, so 30 slots give 5 groups. Pass i bubbles the largest
        // remaining value to position 5-i within its group, so five passes order all six.
        for(int j = 0; j < idArray.length/6; j++) {
            for (int i = 0; i < 5; i++) {
                for (int k = 0; k < 5 - i; k++) {
                    // Values are compared and swapped only within one group, so numbers never
                    // cross group boundaries.
                    if(idArray[j*6+k] > idArray[j*6+k+1]) {
                        int keep = idArray[j*6+k];
                        idArray[j*6+k] = idArray[j*6+k+1];
                        idArray[j*6+k+1] = keep;
                    }
                }
            }
        }
    }

    private String transStr(int[] no) {
        int count = 5;
        StringBuilder stringBuilder = new StringBuilder();
        // Reads exactly thirty entries, so the array must hold at least that many. Commas go
        // between values only, giving "1,2,3,5,7,9,1,2,..." with no trailing comma.
        for (int i = 0; i < 6*count; i++) {
            if(i == 0) {
                stringBuilder.append(no[i]);
            }
            else {
                stringBuilder.append("," + no[i]);
            }
        }
        return stringBuilder.toString();
    }

    private void printList(ArrayList<Integer> list) {
        String keep = "";
        for (int i = 0; i < list.size(); i++) {
            // Ids are joined with a space after each, including the last, and logged as one line.
            keep += String.valueOf(list.get(i)) + " ";
        }
        Log.d("Test", keep);
    }

    private void setDrwtNoTextView(int index, int no) {
        // Indexes 0 to 5 map to the six ball views in order. Any other index does nothing.
        switch (index) {
            case 0:
                // Each ball gets its number and is restyled at the width from getHeaderBallSize.
                drwtNo1TextView.setText(String.valueOf(no));
                MainActivity.setBallTextViewBackground(drwtNo1TextView, getHeaderBallSize(), this);
                break;
            case 1:
                drwtNo2TextView.setText(String.valueOf(no));
                MainActivity.setBallTextViewBackground(drwtNo2TextView, getHeaderBallSize(), this);
                break;
            case 2:
                drwtNo3TextView.setText(String.valueOf(no));
                MainActivity.setBallTextViewBackground(drwtNo3TextView, getHeaderBallSize(), this);
                break;
            case 3:
                drwtNo4TextView.setText(String.valueOf(no));
                MainActivity.setBallTextViewBackground(drwtNo4TextView, getHeaderBallSize(), this);
                break;
            case 4:
                drwtNo5TextView.setText(String.valueOf(no));
                MainActivity.setBallTextViewBackground(drwtNo5TextView, getHeaderBallSize(), this);
                break;
            case 5:
                drwtNo6TextView.setText(String.valueOf(no));
                MainActivity.setBallTextViewBackground(drwtNo6TextView, getHeaderBallSize(), this);
                break;
        }
    }

    private void unsetDrwtNoTextView(int index) {
        switch (index) {
            case 0:
                // Shows "?" in place of a number but keeps the same ball styling and size.
                drwtNo1TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo1TextView, getHeaderBallSize(), this);
                break;
            case 1:
                drwtNo2TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo2TextView, getHeaderBallSize(), this);
                break;
            case 2:
                drwtNo3TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo3TextView, getHeaderBallSize(), this);
                break;
            case 3:
                drwtNo4TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo4TextView, getHeaderBallSize(), this);
                break;
            case 4:
                drwtNo5TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo5TextView, getHeaderBallSize(), this);
                break;
            case 5:
                drwtNo6TextView.setText("?");
                MainActivity.setBallTextViewBackground(drwtNo6TextView, getHeaderBallSize(), this);
                break;
        }
    }

    private int getHeaderBallSize() {
        // This fixed 138 dp of horizontal space is taken off the screen width before it is split
        // into six ball widths.
        int pad_result_sub_display_size = 138; // dp
        int width = getResources().getDisplayMetrics().widthPixels;
        int padSize = MainActivity.convertDpToPx(this, pad_result_sub_display_size);
        int remainingWidth = width - padSize;
        // Integer division drops the remainder. If convertDpToPx gives 414 px on a 1080 px wide
        // screen, (1080-414)/6 = 111 px.
        return remainingWidth / 6;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen and returns to the previous one.
            case android.R.id.home :
                finish();
                break;
            case R.id.pattern_generator_menu_analysis :
                showAnalysisDialog();
                break;
            case R.id.pattern_generator_menu_clover :
                startActivity(new Intent(PatternGeneratorActivity.this, MyCloverActivity.class));
                break;
            case R.id.pattern_generator_menu_refresh :
                showRefreshDialog();
                break;
        }
        // The super call runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pattern_generator_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void showRefreshDialog() {
        final AlertDialog refreshDialog = (new AlertDialog.Builder(this)).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_text_ok_no, null);
        Toolbar toolbar = view.findViewById(R.id.dialog_toolbar);
        TextView textView = view.findViewById(R.id.dialog_text_view);
        AppCompatButton okButton = view.findViewById(R.id.dialog_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_cancel_button);
        toolbar.setTitle("초기화");
        textView.setText("패턴을 초기화 하시겠습니까?");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(patternLockView != null) {
                    // Secure mode is turned off before the grid is cleared, so the next pattern is
                    // drawn in normal mode.
                    patternLockView.disableSecureMode();
                    patternLockView.reset();
                    if (list != null) {
                        // Emptying list makes canGenerate fail until a new pattern reaches six
                        // points.
                        list.clear();
                    }
                }
                refreshDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshDialog.dismiss();
            }
        });
        refreshDialog.setView(view);
        refreshDialog.create();
        refreshDialog.show();
    }
    
    private void showAnalysisDialog() {
        final AlertDialog analysisDialog = (new AlertDialog.Builder(this)).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_analysis, null);
        final ImageView backImageView = view.findViewById(R.id.dialog_analysis_back_image_view);
        // Each text view at position i opens activityClasses[i], so both arrays must keep the same
        // length and order.
        final TextView[] textViews = {
                view.findViewById(R.id.dialog_text_1_view),
                view.findViewById(R.id.dialog_text_2_view),
                view.findViewById(R.id.dialog_text_3_view),
                view.findViewById(R.id.dialog_text_4_view),
                view.findViewById(R.id.dialog_text_5_view),
                view.findViewById(R.id.dialog_text_6_view),
                view.findViewById(R.id.dialog_text_7_view),
                view.findViewById(R.id.dialog_text_8_view),
                view.findViewById(R.id.dialog_text_9_view),
                view.findViewById(R.id.dialog_text_10_view)
        };
        final Class[] activityClasses = {
                AnalysisFrequencyNumberActivity.class,
                AnalysisNotAppearNumberActivity2.class,
                AnalysisOddEvenActivity.class,
                AnalysisContinueNumberActivity.class,
                AnalysisRepeatActivity.class,
                AnalysisPatternActivity.class,
                AnalysisTogetherActivity.class,
                AnalysisRegressionActivity.class,
                AnalysisGungSuActivity.class,
                AnalysisHotColdActivity.class
        };
        for (int i = 0; i < textViews.length; i++) {
            final int index = i;
            // The index is copied into a final local so each listener keeps its own position. The
            // dialog stays open after launching, and only the back image closes it.
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PatternGeneratorActivity.this, activityClasses[index]);
                    startActivity(intent);
                }
            });
        }
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analysisDialog.dismiss();
            }
        });
        analysisDialog.setView(view);
        analysisDialog.create();
        analysisDialog.show();
    }

    @Override
    protected void onDestroy() {
        // adView is static and outlives this screen, so it is detached from this layout here.
        if (adView != null && adView.getParent() == bannerLayout) {
            // The parent check leaves the ad untouched when another screen has already reattached
            // it.
            bannerLayout.removeView(adView);
        }
        super.onDestroy();
    }
}
