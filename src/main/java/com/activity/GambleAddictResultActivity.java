/*
 * Shows the test outcome: it reads an integer score from the launching Intent, maps it to one of
 * four title and detail string pairs, and displays them over a ripple animation with a native ad.
 * When MainActivity's static instance exists, onCreate first asks it to show its front ad. Views
 * must be looked up before the toolbar, texts and animation are set up.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.skyfishjy.library.RippleBackground;

public class GambleAddictResultActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private TextView titleTextView;
    private TextView detailTextView;

    private RippleBackground rippleBackground;

    private AdLoader adLoader;

    /**
     * Score read from the Intent extra "score"; it is -1 when the extra is absent.
     */
    private int score;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamble_addict_result);

        if(MainActivity._MainActivity != null){
            MainActivity._MainActivity.showFrontAd(GambleAddictResultActivity.this);
        }

        // The score must be read before setVars, and initVars must run before the toolbar, text
        // and ripple steps, because those use the looked-up views.
        getIntentVars();
        initVars();
        setToolbar();
        setVars();
        startRippleBackground();
        showAd();
    }

    private void getIntentVars() {
        Intent intent = getIntent();
        score = intent.getIntExtra("score", -1);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initVars() {
        toolbar = findViewById(R.id.gamble_addict_result_toolbar);
        titleTextView = findViewById(R.id.gamble_addict_result_title);
        detailTextView = findViewById(R.id.gamble_addict_result_detail);
        rippleBackground = findViewById(R.id.gamble_addict_result_ripple_background);
    }

    private void setVars() {
        String[] result = getResultStr();
        String title = result[0];
        String detail = result[1];

        titleTextView.setText(title);
        detailTextView.setText(detail);
    }


    /**
     * Picks the string pair by score band. For example, score 5 fails the first two tests and
     * passes score < 8, giving title_3 and detail_3. A missing extra (-1) passes score < 3 and
     * gets the second pair.
     */
    private String[] getResultStr() {

        String[] result;

        if(score == 0) {
            //0점
            result = new String[]{getString(R.string.title_1), getString(R.string.detail_1)};
        }
        else if(score < 3) {
            //1~2점
            result = new String[]{getString(R.string.title_2), getString(R.string.detail_2)};
        }
        else if(score < 8) {
            //3~7점
            result = new String[]{getString(R.string.title_3), getString(R.string.detail_3)};
        }
        else {
            //8점 이상
            result = new String[] {getString(R.string.title_4), getString(R.string.detail_4)};
        }
        return result;
    }

    private void startRippleBackground()
    {
        rippleBackground.startRippleAnimation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow only closes this screen, and the item is still passed on to the superclass.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAd() {
        // The ad loader comes from MainActivity, bound to this screen's root view and to the view
        // that receives the native ad.
        adLoader = MainActivity.getNativeAdLoader(findViewById(R.id.result_root_view), this , R.string.ad_top_native, R.id.result_native_ad_view);
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    }

}
