/*
 * Lists the signed-in user's clover history, newest first, in a RecyclerView, with
 * pull-to-refresh, an empty-state layout and a login prompt for signed-out users. The data comes
 * from the user object held statically by SplashActivity. setAdapterList copies that data into the
 * fragment's own list, sorts it and notifies the adapter. It runs at view creation and on every
 * pull-to-refresh, and being public it can also be called on the static instance.
 */
package com.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.MainActivity;
import com.activity.MyCloverActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.adapter.CloverHistoryAdapter;
import com.vo.CloverHistoryVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyCloverHistoryFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while this
     * fragment's view exists.
     */
    public static MyCloverHistoryFragment _MyCloverHistoryFragment = null;

    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout needLoginLayout;

    /**
     * The same list object is refilled in place on each reload, and it is the object given to the
     * adapter's constructor.
     */
    private List<CloverHistoryVo> list;
    private CloverHistoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_clover_history, container, false);

        _MyCloverHistoryFragment = this;

        initVars();
        setVars();
        setClickListeners();
        configRecyclerView();

        return rootView;
    }

    private void initVars() {
        recyclerView = rootView.findViewById(R.id.my_clover_history_recycler_view);
        emptyLayout = rootView.findViewById(R.id.my_clover_history_empty_layout);
        swipeRefreshLayout = rootView.findViewById(R.id.my_clover_history_swipe_layout);
        needLoginLayout = rootView.findViewById(R.id.my_clover_history_need_login_layout);
    }

    private void setVars() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setAdapterList();
            }
        });
    }

    private void setClickListeners() {
        needLoginLayout.setOnClickListener(new View.OnClickListener() {
            // Finishes MyCloverActivity first if one is alive, then opens MainActivity's login
            // bottom sheet. Each step is skipped when its target is null.
            @Override
            public void onClick(View view){
                if (MyCloverActivity._MyCloverActivity != null) {
                    MyCloverActivity._MyCloverActivity.finish();
                }

                if (MainActivity._MainActivity != null) {
                    if (MainActivity._MainActivity.getLoginBottomSheetDialog() != null) {
                        MainActivity._MainActivity.getLoginBottomSheetDialog().show();
                    }
                }
            }
        });
    }

    private void configRecyclerView() {
        // setAdapterList runs before the adapter exists, so its notify calls are skipped. The
        // adapter is then built around the already filled list.
        setAdapterList();

        adapter = new CloverHistoryAdapter(
                R.layout.fragment_my_clover_history_content_item,
                list,
                getContext()
        );

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapterList() {
        // The first call creates the list; later calls clear it so rows from the previous load are
        // not appended twice.
        if (list == null) {
            list = new ArrayList<CloverHistoryVo>();
        } else {
            list.clear();
        }

        // On the signed-out path the list stays empty, the prompt shows, the spinner stops and the
        // adapter is notified so old rows vanish. Returning early leaves the empty-state layout's
        // visibility untouched.
        if (!SplashActivity.isLogined() || SplashActivity.userVo == null) {
            showNeedLoginLayout();

            swipeRefreshLayout.setRefreshing(false);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            return;
        } else {
            hideNeedLoginLayout();
        }

        // A null history is replaced on the user object itself with an empty list, so the addAll
        // below and later reads get a list.
        if (SplashActivity.userVo.getCloverHistory() == null) {
            SplashActivity.userVo.setCloverHistory(new ArrayList<CloverHistoryVo>());
        }

        list.addAll(SplashActivity.userVo.getCloverHistory());

        if (list.isEmpty()) {
            showEmptyLayout();
        } else {
            hideEmptyLayout();

            // Newest entries first.
            Collections.sort(list, new Comparator<CloverHistoryVo>() {
                @Override
                public int compare(CloverHistoryVo vo, CloverHistoryVo t1) {
                    // Returns 1 when the first item is older, which places it later. Example:
                    // timestamps 100, 300, 200 sort to 300, 200, 100; equal timestamps return 0
                    // and, since Collections.sort is stable, keep their original order.
                    if (vo.getTimestamp() < t1.getTimestamp())
                        return 1;
                    if (vo.getTimestamp() > t1.getTimestamp())
                        return -1;

                    return 0;
                }
            });
        }

        // The refresh spinner is stopped on both the signed-in and signed-out paths, so a pull
        // never leaves it running.
        swipeRefreshLayout.setRefreshing(false);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
    }

    private void showNeedLoginLayout() {
        needLoginLayout.setVisibility(View.VISIBLE);
    }

    private void hideNeedLoginLayout() {
        needLoginLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView; onCreateView sets it again if the view is recreated.
        _MyCloverHistoryFragment = null;

        super.onDestroyView();
    }
}
