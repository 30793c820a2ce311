/*
 * Shows which past draws share at least three main numbers with six numbers passed in the
 * launching intent, and the rank each match earns. onCreate reads the intent array, looks up the
 * views and the saved sort order, fills the header balls and builds the list once; setAdapterList
 * then rebuilds that same list in place whenever the order is toggled from the menu. Each past
 * draw is read from a slash-separated preference string, scored against the requested numbers, and
 * kept only if three or more main numbers match. A banner view held in a static field is moved
 * into this screen on create and detached on destroy.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.ComparePrevListAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.PreferenceManager;
import com.vo.CompareLottoNumberVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ComparePrevActivity extends AppCompatActivity {

    /**
     * Set to the running instance in onCreate so other code can reach this screen through the
     * class.
     */
    public static ComparePrevActivity _ComparePrevActivity;

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView drwtNo1TextView, drwtNo2TextView, drwtNo3TextView, drwtNo4TextView, drwtNo5TextView, drwtNo6TextView;
    private LinearLayout bannerLayout;
    private View dividerView;

    /**
     * Shared banner view that this screen never creates; it only moves it into bannerLayout and
     * detaches it again.
     */
    public static AdView adView;

    /**
     * The six numbers to compare, read at indexes 0 to 5 by both setAdapterList and setVars, so
     * the intent extra must hold at least six values.
     */
    private int[] requestSixNumber;

    private ComparePrevListAdapter adapter;
    private ArrayList<CompareLottoNumberVo> list;
    /**
     * 0 keeps draws newest-first and 1 sorts them by rank; the value is persisted under
     * comparePrevOrder.
     */
    private int order;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_compare_prev);

        _ComparePrevActivity = ComparePrevActivity.this;

        // The intent numbers, views and order must be loaded first, because the list and the
        // header built below both read them.
        getIntentVars();
        initVars();

        setToolbar();

        configRecyclerView();
        setVars();

        showBannerAdView();
    }

    private void getIntentVars()
    {
        requestSixNumber = getIntent().getIntArrayExtra("sixNumber");
    }

    private void initVars()
    {
        toolbar = findViewById(R.id.compare_prev_toolbar);
        recyclerView = findViewById(R.id.compare_prev_recycler_view);
        drwtNo1TextView = findViewById(R.id.compare_prev_1_number);
        drwtNo2TextView = findViewById(R.id.compare_prev_2_number);
        drwtNo3TextView = findViewById(R.id.compare_prev_3_number);
        drwtNo4TextView = findViewById(R.id.compare_prev_4_number);
        drwtNo5TextView = findViewById(R.id.compare_prev_5_number);
        drwtNo6TextView = findViewById(R.id.compare_prev_6_number);
        bannerLayout = findViewById(R.id.compare_prev_ad_layout);
        order = PreferenceManager.getInt(ComparePrevActivity.this, "comparePrevOrder", "pref_history");
        // -1 is taken to mean no saved order; it is replaced with 0 and written back so later
        // reads find a value.
        if (order == -1)
        {
            order = 0;
            PreferenceManager.setInt(ComparePrevActivity.this, "comparePrevOrder", order, "pref_history");
        }
        dividerView = findViewById(R.id.compare_prev_divider_view);
    }

    private void setToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void configRecyclerView()
    {
        setAdapterList();

        // The adapter holds the same list object that setAdapterList later clears and refills.
        adapter = new ComparePrevListAdapter(R.layout.compare_prev_content_item, R.layout.drawing_result_copyright_item, list, ComparePrevActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(ComparePrevActivity.this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true once the list has moved away from its top, so
                // the divider shows only while scrolled.
                if(recyclerView.canScrollVertically(-1)) dividerView.setVisibility(View.VISIBLE);
                else dividerView.setVisibility(View.GONE);
            }
        });
    }

    private void setAdapterList()
    {
        // The existing list object is reused rather than replaced, so the adapter's
        // notifyDataSetChanged below sees the new contents.
        if(list == null)
        {
            list = new ArrayList<>();
        }
        else list.clear();

        // Walks draws from SplashActivity.recentNumber down to 1, which makes order 0
        // newest-first; a value of 0 or less leaves the list empty.
        for(int i = SplashActivity.recentNumber; i > 0; i--)
        {
            // Each draw is stored under the key d plus its number; fields 4 to 9 are read as the
            // six main numbers and field 10 as the bonus.
            String[] strings = PreferenceManager.getString(ComparePrevActivity.this, "d" + i, "pref_all_info").split("/");
            int num1 = Integer.valueOf(strings[4]);
            int num2 = Integer.valueOf(strings[5]);
            int num3 = Integer.valueOf(strings[6]);
            int num4 = Integer.valueOf(strings[7]);
            int num5 = Integer.valueOf(strings[8]);
            int num6 = Integer.valueOf(strings[9]);
            int bnus = Integer.valueOf(strings[10]);
            // isInclude has seven flags: indexes 0 to 5 for the main numbers and 6 for the bonus,
            // set by the loop below.
            CompareLottoNumberVo vo = new CompareLottoNumberVo(i, num1, num2, num3, num4, num5, num6, bnus, false, new boolean[]{false, false, false, false, false, false, false}, 0, 0, CompareLottoNumberVo.ViewType.CONTENT, 0L, 0);

            for(int j = 4; j <= 10; j++)
            {
                int targetNum = Integer.valueOf(strings[j]);
                for(int k = 0; k < 6; k++)
                {
                    if(requestSixNumber[k] == targetNum)
                    {
                        vo.getIsInclude()[j - 4] = true;

                        // Only field 10 counts toward the bonus; fields 4 to 9 count as main
                        // matches.
                        if(j != 10)
                        {
                            vo.setDrwIncludeCount(vo.getDrwIncludeCount() + 1);
                        }
                        else vo.setBnusIncludeCount(vo.getBnusIncludeCount() + 1);

                        // Stops at the first hit so each drawn number is counted at most once,
                        // even if the requested numbers repeat it.
                        break;
                    }
                }
            }

            // Draws with fewer than three main matches are dropped. Example: requested 1 2 3 4 5 6
            // against draw 1 2 3 4 5 9 with bonus 6 gives five main matches and one bonus match,
            // so rank 2.
            if(vo.getDrwIncludeCount() >= 3)
            {
                vo.setRank(getRankInt(vo.getDrwIncludeCount(), vo.getBnusIncludeCount()));
                list.add(vo);
            }
        }

        if(order == 1)
        {
            // Collections.sort is stable, so draws of equal rank keep their newest-first order
            // from the loop above.
            Collections.sort(list, new Comparator<CompareLottoNumberVo>()
            {
                @Override
                public int compare(CompareLottoNumberVo o1, CompareLottoNumberVo o2)
                {
                    return Integer.compare(o1.getRank(), o2.getRank());
                }
            });
        }

        // adapter is still null on the first call from configRecyclerView, which fills the list
        // before creating the adapter.
        if(adapter != null) adapter.notifyDataSetChanged();
    }

    private void setVars()
    {
        drwtNo1TextView.setText(String.valueOf(requestSixNumber[0]));
        drwtNo2TextView.setText(String.valueOf(requestSixNumber[1]));
        drwtNo3TextView.setText(String.valueOf(requestSixNumber[2]));
        drwtNo4TextView.setText(String.valueOf(requestSixNumber[3]));
        drwtNo5TextView.setText(String.valueOf(requestSixNumber[4]));
        drwtNo6TextView.setText(String.valueOf(requestSixNumber[5]));

        // Each header ball is sized so that six of them fit the screen width left after the fixed
        // margin in getHeaderBallSize.
        MainActivity.setBallTextViewBackground(drwtNo1TextView, getHeaderBallSize(), ComparePrevActivity.this);
        MainActivity.setBallTextViewBackground(drwtNo2TextView, getHeaderBallSize(), ComparePrevActivity.this);
        MainActivity.setBallTextViewBackground(drwtNo3TextView, getHeaderBallSize(), ComparePrevActivity.this);
        MainActivity.setBallTextViewBackground(drwtNo4TextView, getHeaderBallSize(), ComparePrevActivity.this);
        MainActivity.setBallTextViewBackground(drwtNo5TextView, getHeaderBallSize(), ComparePrevActivity.this);
        MainActivity.setBallTextViewBackground(drwtNo6TextView, getHeaderBallSize(), ComparePrevActivity.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_compare_prev_order:
                // Flips 0 to 1 and 1 to 0, saves it, updates the item title to match and rebuilds
                // the list.
                order = 1 - order;
                PreferenceManager.setInt(ComparePrevActivity.this, "comparePrevOrder", order, "pref_history");
                if(order == 0) item.setTitle("회차순");
                else item.setTitle("등수순");
                setAdapterList();
                break;
        }
        // Both handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.compare_prev_menu, menu);

        // The menu's first item is treated as the order toggle, and its title mirrors the saved
        // order.
        MenuItem menuItem = menu.getItem(0);
        if(order == 0) menuItem.setTitle("회차순");
        else menuItem.setTitle("등수순");
        return super.onCreateOptionsMenu(menu);
    }

    private int getHeaderBallSize()
    {
        int w = getResources().getDisplayMetrics().widthPixels;

        // Subtracts MainActivity.convertDpToPx of 138 and splits the rest into six with integer
        // division; if that call returns 414 on a 1080-pixel-wide screen, each ball is 111 pixels.
        w -= MainActivity.convertDpToPx(ComparePrevActivity.this, 138);
        w /= 6;

        return w;
    }

    private void showBannerAdView()
    {
        try
        {
            // A view can have only one parent, so the shared banner is detached from whatever
            // layout still holds it before being added here; a null adView, or a parent that is
            // not a LinearLayout, ends in the catch and is only logged.
            if (adView != null)
            {
                if(adView.getParent() != null)
                {
                    if(((LinearLayout) adView.getParent()).getChildCount() > 0)
                    {
                        ((LinearLayout) adView.getParent()).removeAllViews();
                    }
                }
            }
            bannerLayout.addView(adView);
        }
        catch (Exception e)
        {
            Log.d("Test", "404420: " + e);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Detaches the shared banner so another screen can add it once this one is gone.
        if (adView != null)
        {
            if(adView.getParent() != null)
            {
                if(((LinearLayout) adView.getParent()).getChildCount() > 0)
                {
                    ((LinearLayout) adView.getParent()).removeAllViews();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Maps match counts to a rank: 6 main gives 1, 5 main plus the bonus gives 2, 5 main without
     * it gives 3, 4 gives 4, and anything else gives 5, which here means 3 matches since
     * setAdapterList drops fewer.
     */
    private int getRankInt(int drwCount, int bnusCount)
    {
        if(drwCount == 6) return 1;
        else if(drwCount == 5)
        {
            if(bnusCount == 1) return 2;
            else return 3;
        }
        else if(drwCount == 4) return 4;
        else return 5;
    }
}
