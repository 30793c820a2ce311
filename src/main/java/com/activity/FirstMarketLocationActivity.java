package com.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * One store's place: opens the store's map page, whose address FirstMarketActivity took from the
 * store row's map link and FirstMarketListAdapter passes as the extra "urlId".
 */
public class FirstMarketLocationActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_market_location);

        String urlId = getIntent().getStringExtra("urlId");
        // A row without a map link has no place to show.
        if (urlId == null || urlId.isEmpty()) {
            SplashActivity.showToast(this, "지도 정보를 확인할 수 없습니다.", Toast.LENGTH_SHORT);
            finish();
            return;
        }

        toolbar = findViewById(R.id.first_market_location_toolbar);
        webView = findViewById(R.id.first_market_location_web_view);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Map pages draw with script; links stay inside this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(urlId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
