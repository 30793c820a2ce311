/*
 * Shows the saved alarms in a list that can be refreshed by swiping and toggled into an edit mode.
 * Entries are loaded from the "pref_post_alarm" preference store and sorted newest first. The
 * adapter receives the same list instance, which is refilled in place on each reload. Leaving edit
 * mode writes the current list back to the store before reloading.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adapter.AlarmAdapter;
import com.manager.PreferenceManager;
import com.vo.AlarmVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlarmActivity extends AppCompatActivity {

    /**
     * Set in onCreate and reset to null in onDestroy, so other code can reach the live instance or
     * see that none exists.
     */
    public static AlarmActivity _AlarmActivity = null;

    private ImageView backImageView;
    private RecyclerView recyclerView;
    private AlarmAdapter adapter;
    private TextView editTextView;
    private LinearLayout emptyLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the "lastTime" value read before each reload overwrites it with the current time, so
     * it is the time of the previous load.
     */
    private long lastTime;
    private boolean isEdit;
    private List<AlarmVo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm);

        _AlarmActivity = this;

        initVars();
        setVars();
        setClickListeners();
        configRecyclerView();
    }

    private void initVars() {
        backImageView = findViewById(R.id.activity_alarm_back_image_view);
        recyclerView = findViewById(R.id.activity_alarm_recycler_view);
        editTextView = findViewById(R.id.activity_alarm_edit_text_view);
        emptyLayout = findViewById(R.id.activity_alarm_empty_layout);
        swipeRefreshLayout = findViewById(R.id.activity_alarm_swipe_layout);
    }

    private void setVars() {
        if (isEdit) {
            editTextView.setText(R.string.input_complete);
        } else {
            editTextView.setText(R.string.edit);
        }
    }

    private void setClickListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setAdapterList();
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    PreferenceManager.clear(AlarmActivity.this, "pref_post_alarm");

                    for (int i = 0; i < list.size(); i++) {
                        AlarmVo vo = list.get(i);

                        // Entries are keyed by timestamp, so two items with the same timestamp
                        // collapse into one stored entry.
                        String key = String.valueOf(vo.getTimestamp());

                        PreferenceManager.setObject(AlarmActivity.this, key, vo, "pref_post_alarm");
                    }

                    // Reloads from the store just written. This also writes "lastTime" again after
                    // the clear above removed it.
                    setAdapterList();

                    if (adapter != null){
                        adapter.hideSnackBar();
                    }
                }

                isEdit = !isEdit;

                setVars();

                if (adapter != null) {
                    // Rebinds every visible row so it reflects the new edit state.
                    adapter.notifyItemRangeChanged(0, list.size());
                }
            }
        });
    }

    private void configRecyclerView() {
        // Runs before the adapter exists, so the list is non-null when passed in, and the notify
        // at the end of the load is skipped.
        setAdapterList();

        adapter = new AlarmAdapter(R.layout.activity_alarm_content_item, list, AlarmActivity.this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setAdapterList() {
        // The list is cleared rather than replaced, because the adapter keeps a reference to this
        // same instance.
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // Reads the old value before the next line stamps the current time. For example, a load at
        // 1000 after an earlier load at 400 leaves lastTime at 400 and stores 1000.
        lastTime = PreferenceManager.getLong(AlarmActivity.this, "lastTime", "pref_post_alarm");

        PreferenceManager.setLong(AlarmActivity.this, "lastTime", System.currentTimeMillis(), "pref_post_alarm");

        List<AlarmVo> listObject = PreferenceManager.getObjectAll(AlarmActivity.this, "pref_post_alarm");

        if (listObject != null) {
            // If copying fails, the error is only logged and the list keeps whatever items were
            // added before the failure.
            try {
                if (!listObject.isEmpty()) {
                    for (int i = 0; i < listObject.size(); i++) {
                        list.add(listObject.get(i));
                    }
                }
            } catch (Exception e) {
                Log.d("Test", "150120913: " + e);
            }
        }

        // Sorts by timestamp, largest first. For timestamps 5 and 9, compare(5, 9) returns 1, so 9
        // comes first. Equal timestamps return 0.
        Collections.sort(list, new Comparator<AlarmVo>() { // 내림차순
            @Override
            public int compare(AlarmVo vo, AlarmVo vo2) {
                if (vo.getTimestamp() > vo2.getTimestamp()) {
                    return -1;
                } else if (vo.getTimestamp() < vo2.getTimestamp()) {
                    return 1;
                }

                return 0;
            }
        });

        if (list.isEmpty()) {
            showEmptyLayout();
        } else {
            hideEmptyLayout();
        }

        // Stops the swipe spinner whether the reload came from a swipe or from code.
        swipeRefreshLayout.setRefreshing(false);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean getIsEdit() {
        return isEdit;
    }

    public long getLastTime() {
        return lastTime;
    }

    private void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        _AlarmActivity = null;

        super.onDestroy();
    }

}
