package com.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quarevex.MyCloverHistoryFragment;
import com.quarevex.MyCloverPurchaseFragment;

/**
 * My clovers: the current count above two tabs, purchase (MyCloverPurchaseFragment: Play Billing
 * and the reward ad) and history (MyCloverHistoryFragment). The purchase fragment launches the
 * billing flow and shows rewarded ads on this Activity through _MyCloverActivity.
 */
public class MyCloverActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this screen
     * is alive. SplashActivity.setCloverCount and the purchase fragment refresh it via setVars().
     */
    public static MyCloverActivity _MyCloverActivity;

    private Toolbar toolbar;
    private TextView cloverCountTextView;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clover);
        _MyCloverActivity = this;

        initVars();
        setToolbar();
        configViewPager();
        setVars();
    }

    private void initVars() {
        toolbar = findViewById(R.id.my_clover_toolbar);
        cloverCountTextView = findViewById(R.id.my_clover_count_text_view);
        tabLayout = findViewById(R.id.my_clover_tab_layout);
        viewPager = findViewById(R.id.my_clover_view_pager);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Page 0 is the purchase tab and page 1 the history tab. Both pages are kept alive so the
     * history can be refreshed after a purchase while the purchase tab is shown.
     */
    private void configViewPager() {
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return new MyCloverPurchaseFragment();
                }
                return new MyCloverHistoryFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        viewPager.setOffscreenPageLimit(1);

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(position == 0 ? "클로버 구매" : "구매 내역");
            }
        }).attach();
    }

    /**
     * Shows the current clover count (prefs when logged out, userVo when logged in) and reloads the
     * history tab, which a purchase may have extended.
     */
    public void setVars() {
        cloverCountTextView.setText(String.valueOf(SplashActivity.getCloverCount(this)));

        if (MyCloverHistoryFragment._MyCloverHistoryFragment != null) {
            MyCloverHistoryFragment._MyCloverHistoryFragment.setAdapterList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        _MyCloverActivity = null;
        super.onDestroy();
    }
}
