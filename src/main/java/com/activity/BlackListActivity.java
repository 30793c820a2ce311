/*
 * Shows the accounts the signed-in user has blocked, newest block first. Names are filled in
 * afterward by one Firestore read per row. onCreate checks the session and closes at once if there
 * is none; otherwise it binds the views and builds the list before the adapter is created around
 * it. Each run of setAdapterList rebuilds the rows from the blacklist map in SplashActivity.userVo
 * and starts fresh name reads. The callbacks for those reads find their row by uid in the shared
 * list.
 */
package com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.BlackListAdapter;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.vo.BlackListVo;
import com.vo.UserVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The users the current user blocked (userVo.blacklist), latest first; BlackListAdapter unblocks.
 * The blacklist holds only uids and times, so each name is read from users/<uid>.
 */
public class BlackListActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy; BlackListAdapter refreshes the list through it.
     */
    public static BlackListActivity _BlackListActivity;

    private ImageView backImageView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;

    private BlackListAdapter adapter;
    private List<BlackListVo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);

        // Without a session or a user record, nothing is bound and the screen closes. In that case
        // the static instance is never set.
        if (!SplashActivity.isLogined() || SplashActivity.userVo == null) {
            finish();
            return;
        }

        _BlackListActivity = this;

        initVars();
        setClickListeners();
        configRecyclerView();
    }

    private void initVars() {
        backImageView = findViewById(R.id.activity_black_list_back_image_view);
        recyclerView = findViewById(R.id.activity_black_list_recycler_view);
        emptyLayout = findViewById(R.id.activity_black_list_empty_layout);
    }

    private void setClickListeners() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void configRecyclerView() {
        // The list is filled first because the adapter is built around this same list object. Here
        // adapter is still null, so setAdapterList skips its notify.
        setAdapterList();

        adapter = new BlackListAdapter(R.layout.activity_black_list_content_item, list, BlackListActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(BlackListActivity.this));
    }

    /**
     * Rebuilds the rows from the in-memory blacklist. The adapter holds this same list, so it is
     * cleared and refilled, never replaced.
     */
    public void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        Map<String, Long> blackMap = SplashActivity.userVo.getBlacklist();
        if (blackMap != null) {
            for (String uid : blackMap.keySet()) {
                Long timestamp = blackMap.get(uid);
                // Each row starts with an empty name. A missing block time counts as 0, which
                // sorts that row last.
                list.add(new BlackListVo(uid, "", timestamp == null ? 0 : timestamp));
            }
        }

        // The arguments are swapped to sort in descending order. For times 100 and 300,
        // Long.compare(300, 100) is positive, so the row blocked at 300 comes first.
        Collections.sort(list, new Comparator<BlackListVo>() { // 내림차순
            @Override
            public int compare(BlackListVo vo, BlackListVo vo2) {
                return Long.compare(vo2.getTimestamp(), vo.getTimestamp());
            }
        });

        // One read is sent per row on every rebuild. Rows show an empty name until their answer
        // arrives, and answers can come back in any order.
        for (BlackListVo vo : list) {
            requestUserName(vo.getUid());
        }

        emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills in the name of one row when users/<uid> answers; a deleted account gets a stand-in
     * name.
     */
    private void requestUserName(String uid) {
        // Without Firestore, every name stays empty.
        if (SplashActivity.firebaseFirestore == null) return;
        SplashActivity.firebaseFirestore.collection("users").document(uid).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // The fallback name stays when the document does not exist or its userName
                        // is null.
                        String userName = getString(R.string.withdrawn_user);
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            UserVo userVo = documentSnapshot.toObject(UserVo.class);
                            if (userVo.getUserName() != null) userName = userVo.getUserName();
                        }
                        // The row is looked up by uid when the answer arrives, not by its index at
                        // request time, because the list may have been rebuilt in between. If that
                        // uid is no longer listed, the answer is dropped.
                        for (int i = 0; i < list.size(); i++) {
                            BlackListVo vo = list.get(i);
                            if (vo.getUid().equals(uid)) {
                                list.set(i, new BlackListVo(uid, userName, vo.getTimestamp()));
                                if (adapter != null) adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        _BlackListActivity = null;
        super.onDestroy();
    }
}
