package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.PostDrawedLottoListAdapter;
import com.google.android.gms.ads.AdView;
import com.vo.LottoNumberVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostDrawedLottoActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static PostDrawedLottoActivity _PostDrawedLottoActivity;
    private Toolbar toolbar;
    private LinearLayout emptyImageLayout, bannerLayout;
    private View dividerView;
    private ArrayList<LottoNumberVo> list;
    private RecyclerView recyclerView;
    private PostDrawedLottoListAdapter adapter;
    /**
     * Static, so one ad view is reparented into this screen by showBannerAdView, and its parent
     * layout is emptied again in onDestroy.
     */
    public static AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_drawed_lotto);
        _PostDrawedLottoActivity = this;
        initVars();
        setToolbar();
        configRecyclerView();
        setClickListeners();
        showBannerAdView();
    }

    private void initVars() {
        toolbar = findViewById(R.id.drawed_lotto_toolbar);
        recyclerView = findViewById(R.id.drawed_lotto_recycler_view);
        emptyImageLayout = findViewById(R.id.drawed_lotto_image_layout);
        bannerLayout = findViewById(R.id.drawed_lotto_banner_layout);
        dividerView = findViewById(R.id.drawed_lotto_divider);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Public and repeatable: the first call creates the adapter over the list, and later calls
     * reuse that adapter because setAdapterList refills the same list object.
     */
    public void configRecyclerView() {
        setAdapterList();
        if (adapter == null) {
            adapter = new PostDrawedLottoListAdapter(R.layout.drawing_result_date_item
                    , R.layout.drawing_result_content_item_2
                    , R.layout.drawing_result_copyright_item
                    , list
                    , this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // canScrollVertically(-1) is true once the list has moved away from its top,
                    // so the divider shows only while content is scrolled under the toolbar.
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


    /**
     * Clears and refills the existing ArrayList instead of replacing it, so the adapter's
     * reference stays valid. Each stored string is split into epoch millis in field 0 and seven
     * numbers in fields 1 to 7.
     */
    private void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        // The migration runs first so the loop below can read value[1] through value[7].
        transToNewVersion();
        List<String> drawedLotto = SplashActivity.getAllDrawedLotto(this);
        // Sorted as strings in reverse order, so timestamps with the same digit count come out
        // newest first.
        Collections.sort(drawedLotto, Collections.reverseOrder());

        String lastDate = "";
        for (int i = 0; i < drawedLotto.size(); i++) {
            String[] value = drawedLotto.get(i).split(",");
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(value[0]));
            // The list is sorted, so a header is added only when the day changes. For three
            // entries across two days, the rows are header, row, row, header, row.
            if (!lastDate.equals(currentDate)) {
                // 날짜 추가
                list.add(new LottoNumberVo(0, 0, 0, 0 , 0 ,0 , 0, false,
                        Long.valueOf(value[0]), LottoNumberVo.ViewType.DATE, false, false, 0));
                lastDate = currentDate;
            }

            // 번호 추가
            list.add(new LottoNumberVo(Integer.valueOf(value[1]), Integer.valueOf(value[2]), Integer.valueOf(value[3]),
                    Integer.valueOf(value[4]), Integer.valueOf(value[5]), Integer.valueOf(value[6]), Integer.valueOf(value[7]),
                    false, Long.valueOf(value[0]), LottoNumberVo.ViewType.CONTENT, false, false, i + 1));
        }
        if (list.isEmpty()) {
            showEmptyLayout();
            return;
        } else {
            hideEmptyLayout();
        }

        // copyright 추가
        list.add(new LottoNumberVo(0, 0, 0, 0 , 0 ,0 , 0, false, 0,
                LottoNumberVo.ViewType.COPYRIGHT, false, false, 0));

        // On the first build the adapter is still null; its constructor then receives the already
        // filled list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyLayout() {
        emptyImageLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyLayout() {
        emptyImageLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        _PostDrawedLottoActivity = null;
        // Empties the ad's current parent so the shared ad view is not left attached to this
        // destroyed screen's layout.
        if (adView != null && adView.getParent() != null) {
            if (((LinearLayout) adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }
        }
        super.onDestroy();
    }


    private void showBannerAdView() {
        try {
            // A view can have only one parent, so the ad's old LinearLayout is emptied before the
            // ad is added here. Any exception is only logged, which leaves the banner empty.
            if (adView != null && adView.getParent() != null) {
                if (((LinearLayout) adView.getParent()).getChildCount() > 0) {
                    ((LinearLayout) adView.getParent()).removeAllViews();
                }
            }
            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "122482: " + e);
        }

    }

    private void setClickListeners() {
    }

    /**
     * For each entry with fewer than eight fields, saves a new value under the entry's timestamp
     * field.
     */
    private void transToNewVersion() {
        List<String> drawedLotto = SplashActivity.getAllDrawedLotto(this);
        for (String data : drawedLotto) {
            String[] saveValue = data.split(",");
            if (saveValue.length < 8) {
                SplashActivity.setDrawedLotto(saveValue[0], getNewSaveValue(saveValue), this);
            }
        }
    }

    /**
     * Joins fields 1 to 6 and appends "0" as the seventh number, so it reads indexes up to 6.
     */
    private String getNewSaveValue(String[] saveValue) {
        return saveValue[1] + "," + saveValue[2] + "," + saveValue[3] + "," + saveValue[4] + "," + saveValue[5] + "," + saveValue[6] + ",0";
    }
}
