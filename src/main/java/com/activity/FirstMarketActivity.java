package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.FirstMarketListAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.manager.NetworkStatus;
import com.rentarex.FirstMarketRequest;
import com.vo.FirstMarketVo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;

/**
 * Paged list of the prize-winning stores of the latest draw, read page by page from the HTML of
 * FirstMarketRequest. The adapter's SELECT row ("more") asks for the next page through
 * getCurPage/setCurPage/getDrwNo/requestFirstMarket; a store row opens FirstMarketLocationActivity
 * with the store's map link.
 * <p>
 * Page shape read: every {@code table.tbl_data} is a store table whose {@code tbody tr} rows hold
 * the store name in the second cell, the address in the second-to-last cell and the map link
 * ({@code a href}) in the last cell. When a page holds two tables the first lists 1st-prize
 * stores (read on page 1 only) and the last lists 2nd-prize stores, which are paged; a link
 * numbered nowPage + 1 inside {@code div.paginate} means another page follows.
 */
public class FirstMarketActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy; the adapter's "more" row does nothing while it is
     * null.
     */
    public static FirstMarketActivity _FirstMarketActivity;

    private static final String BASE_URL = "https://m.dhlottery.co.kr/";

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private ArrayList<FirstMarketVo> list;
    private FirstMarketListAdapter adapter;
    private RequestQueue requestQueue;

    private int drwNo;
    private int curPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_market);
        _FirstMarketActivity = this;
        requestQueue = Volley.newRequestQueue(this);

        drwNo = SplashActivity.recentNumber;
        curPage = 1;

        initVars();
        setToolbar();
        configRecyclerView();

        if (NetworkStatus.getConnectivityStatus(this) == NetworkStatus.TYPE_NOT_CONNECTED) {
            SplashActivity.showToast(this, "인터넷 연결을 확인해주세요.", Toast.LENGTH_SHORT);
            return;
        }
        requestFirstMarket(drwNo, curPage);
    }

    private void initVars() {
        toolbar = findViewById(R.id.first_market_toolbar);
        recyclerView = findViewById(R.id.first_market_recycler_view);
        progressBar = findViewById(R.id.first_market_progress_bar);
    }

    private void setToolbar() {
        toolbar.setTitle(drwNo + "회 당첨 판매점");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void configRecyclerView() {
        list = new ArrayList<>();
        adapter = new FirstMarketListAdapter(R.layout.first_market_content_item,
                R.layout.first_market_title_item,
                R.layout.first_market_select_item,
                R.layout.copy_right_item,
                R.layout.native_small_ad_item,
                list,
                this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getDrwNo() {
        return drwNo;
    }

    /**
     * Requests one page and appends its stores to the list. The request has no error listener, so
     * a failed page leaves the list as it was.
     */
    public void requestFirstMarket(int drwNo, int nowPage) {
        progressBar.setVisibility(View.VISIBLE);
        FirstMarketRequest request = new FirstMarketRequest(drwNo, nowPage, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    appendPage(response, nowPage);
                } catch (Exception e) {
                    Log.d("Test", "FirstMarket: " + e);
                    SplashActivity.showToast(FirstMarketActivity.this, "데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
                }
            }
        });
        requestQueue.add(request);
    }

    /**
     * Drops the trailing "more" and copyright rows of the previous page, appends this page's
     * stores, then adds "more" when a next page exists and the copyright row last.
     */
    private void appendPage(String response, int nowPage) {
        while (!list.isEmpty() && (list.get(list.size() - 1).getViewType() == FirstMarketVo.ViewType.SELECT
                || list.get(list.size() - 1).getViewType() == FirstMarketVo.ViewType.COPYRIGHT)) {
            list.remove(list.size() - 1);
        }

        Document document = Jsoup.parse(response, BASE_URL);
        Elements tables = document.select("table.tbl_data");

        if (nowPage == 1 && tables.size() >= 2) {
            list.add(new FirstMarketVo("1등 배출점", null, null, null, FirstMarketVo.ViewType.TITLE));
            addStores(tables.first());
        }
        if (!tables.isEmpty()) {
            if (nowPage == 1) {
                list.add(new FirstMarketVo("2등 배출점", null, null, null, FirstMarketVo.ViewType.TITLE));
            }
            addStores(tables.last());
        }

        for (Element page : document.select("div.paginate a")) {
            if (page.text().trim().equals(String.valueOf(nowPage + 1))) {
                list.add(new FirstMarketVo(null, null, null, null, FirstMarketVo.ViewType.SELECT));
                break;
            }
        }
        list.add(new FirstMarketVo(null, null, null, null, FirstMarketVo.ViewType.COPYRIGHT));

        adapter.notifyDataSetChanged();
    }

    /**
     * Rows with fewer than three cells (such as a "no result" row) are skipped.
     */
    private void addStores(Element table) {
        for (Element row : table.select("tbody tr")) {
            Elements cells = row.select("td");
            if (cells.size() < 3) {
                continue;
            }
            String marketName = cells.get(1).text();
            String marketLocation = cells.get(cells.size() - 2).text();
            Element link = cells.last().selectFirst("a");
            String locationUrl = link != null ? link.absUrl("href") : "";
            list.add(new FirstMarketVo(null, marketName, marketLocation, locationUrl, FirstMarketVo.ViewType.CONTENT));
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
        _FirstMarketActivity = null;
        requestQueue.stop();
        super.onDestroy();
    }
}
