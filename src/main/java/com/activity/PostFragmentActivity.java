/*
 * Shows a paged feed of posts read from the Firestore "posts" collection, optionally narrowed to
 * the area code stored in the "pref_filter" preferences, with an ad row at the top and a progress
 * row while the next page loads. onCreate wires the views, resolves the area title, and builds the
 * list through updateUI, which fills the shared list before the adapter exists. Scrolling to the
 * bottom, pull-to-refresh and choosing a location all go back through setAdapterList or
 * setPostList. These use the startTime cursor and the isLoading flag, so only one page request
 * runs at a time. Signed-out users see a login prompt instead of posts.
 */
package com.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adapter.PostListAdapter;
import com.android.volley.Response;
import com.quarevex.ProfileFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.AlarmVo;
import com.vo.PostVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostFragmentActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter built in configRecyclerView, so after that point it is
     * only cleared and appended to, never replaced; a new list object would leave the adapter
     * showing the old one.
     */
    private ArrayList<PostVo> list;
    private PostListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BottomSheetDialog bottomSheetDialog;
    private ImageView backImageView, searchImageView, alarmImageView;
    private View dividerView;
    private TextView titleTextView, fabTextView;
    private LinearLayout needLoginLayout, fabLayout;

    /**
     * Guards against overlapping page requests: set before each fetch and cleared in setPostList's
     * completion handler.
     */
    private boolean isLoading;
    private String pid;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy so other
     * screens can reach this one while it exists.
     */
    public static PostFragmentActivity _PostFragmentActivity;
    private ImageView notiImageView;
    /**
     * Pagination cursor: the timestamp of the last document read. Long.MAX_VALUE means start from
     * the newest post, because results are ordered by timestamp descending and the query starts
     * after this value.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_post);
        _PostFragmentActivity = this;


        // Order matters: pid must be read before the check below, views must be bound before
        // setVars writes the title, and setVars runs before configRecyclerView starts loading.
        getIntentVars();
        initVars();
        setVars();
        setClickListeners();
        configRecyclerView();

        // 전달받은 게시글이 있으면 해당 게시글 화면 열기
        if(pid != null && !pid.isEmpty()) {
            // A pid passed in the intent opens that post straight away, on top of this feed,
            // started through the main activity instance.
            Intent intent = new Intent(MainActivity._MainActivity, PostActivity.class);
            intent.putExtra("pid", pid);
            MainActivity._MainActivity.startActivity(intent);
        }
    }

    private void getIntentVars() {
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
    }

    private void initVars() {
        recyclerView = findViewById(R.id.fragment_post_recycler_view);
        dividerView = findViewById(R.id.fragment_post_divider_view);
        swipeRefreshLayout = findViewById(R.id.fragment_post_swipe_layout);
        searchImageView = findViewById(R.id.fragment_post_search_image_view);
        titleTextView = findViewById(R.id.fragment_post_title_text_view);
        needLoginLayout = findViewById(R.id.fragment_post_need_login_layout);
        fabLayout = findViewById(R.id.fragment_post_fab_layout);
        fabTextView = findViewById(R.id.fragment_post_fab_text_view);
        alarmImageView = findViewById(R.id.fragment_post_alarm_image_view);
        notiImageView = findViewById(R.id.fragment_post_alarm_noti_image_view);
        if(MainActivity._MainActivity != null) {
            // The login sheet is borrowed from the main activity; when that instance is absent the
            // field stays null and the show and dismiss helpers do nothing.
            bottomSheetDialog = MainActivity._MainActivity.getLoginBottomSheetDialog();
        }
        backImageView = findViewById(R.id.fragment_post_back_image_view);
    }

    /**
     * Sets the title from the stored area code: empty means the all-town label, a cached code uses
     * the name from the shared map, and any other code is resolved over the network, with the
     * title updated once the reply arrives. It then refreshes the alarm dot.
     */
    public void setVars() {
        String emdCode = PreferenceManager.getString(this, "emdCode", "pref_filter");
        if(!emdCode.isEmpty()) {
            if(MainActivity.emdCodeToNameMap != null && MainActivity.emdCodeToNameMap.containsKey(emdCode)) {
                titleTextView.setText(MainActivity.emdCodeToNameMap.get(emdCode));
            } else {
                ProfileFragment.requestEMDCode(emdCode, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Any status other than "OK", or an empty features array, leaves the
                            // title unchanged; parsing errors are only logged.
                            if (!Objects.equals(jsonObject.getJSONObject("response").getString("status"), "OK")) return;
                            JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONObject("result").getJSONObject("featureCollection").getJSONArray("features");
                            if (jsonArray.length() < 1) return;
                            jsonObject = jsonArray.getJSONObject(0).getJSONObject("properties");
                            String emdName = jsonObject.getString("emd_kor_nm");
                            String emdCode = jsonObject.getString("emd_cd");

                            // 수정 후 맵 업데이트
                            if(MainActivity.emdCodeToNameMap != null) {
                                MainActivity.emdCodeToNameMap.put(emdCode, emdName);
                            } else {
                                MainActivity.emdCodeToNameMap = new HashMap<>();
                                MainActivity.emdCodeToNameMap.put(emdCode, emdName);
                            }
                            titleTextView.setText(emdName);
                        } catch (Exception e) {
                            Log.d("Test", "requestEMDCode exception: " + e);
                        }
                    }
                }, this);
            }
        } else {
            titleTextView.setText(R.string.all_town);
        }
        setNotiVars();
    }

    /**
     * Shows the alarm dot only when the newest stored alarm is later than the saved "lastTime".
     * For example, alarms at 100 and 250 with a lastTime of 200 give a latest of 250, so the dot
     * is shown. A lastTime of 300 hides it, and so does an empty list or an all-zero set of
     * timestamps.
     */
    public void setNotiVars() {
        List<AlarmVo> list = PreferenceManager.getObjectAll(this, "pref_post_alarm");
        long lastSeeTime = PreferenceManager.getLong(this, "lastTime", "pref_post_alarm");
        long latestTime = 0;

        if(list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                AlarmVo vo = list.get(i);
                if(vo.getTimestamp() > latestTime) {
                    latestTime = vo.getTimestamp();
                }
            }
            if(latestTime == 0) {
                notiImageView.setVisibility(View.GONE);
            }
            else if(latestTime > lastSeeTime) {
                notiImageView.setVisibility(View.VISIBLE);
            } else {
                notiImageView.setVisibility(View.GONE);
            }
        } else {
            notiImageView.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching needs a signed-in user; otherwise loginCheck shows the login sheet and
                // nothing starts.
                if(loginCheck()) {
                    Intent intent = new Intent(PostFragmentActivity.this, PostSearchActivity.class);
                    startActivity(intent);
                }
            }
        });
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationDialog();
            }
        });

        // 당겨서 새로고침
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the list only for a signed-in user. Otherwise the spinner is
                // stopped here, since no fetch will run to stop it.
                if(SplashActivity.isLogined() && SplashActivity.userVo != null) {
                    setAdapterList();
                } else {
                    // 비로그인 상태 새로고침
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });


        fabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 글 작성
                Intent intent = new Intent(PostFragmentActivity.this, PostPostActivity.class);
                startActivity(intent);
            }
        });

        needLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the prompt shows the login sheet and closes this screen when the user is
                // not signed in; when signed in it does nothing.
                if(!loginCheck()) {
                    PostFragmentActivity.this.finish();
                }
            }
        });

        alarmImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostFragmentActivity.this, AlarmActivity.class);
                startActivity(intent);
                // The dot is hidden at once on tap rather than waiting for setNotiVars to run
                // again.
                notiImageView.setVisibility(View.GONE);
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostFragmentActivity.this.finish();
            }
        });
    }

    /**
     * updateUI runs first so the list exists and the first page request is already sent before the
     * adapter is built around that same list.
     */
    private void configRecyclerView() {
        updateUI();
        adapter = new PostListAdapter(R.layout.fragment_post_content_item, R.layout.loading_progress_bar_layout, R.layout.banner_ad_view_item, list, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // Loads the next page when the view cannot scroll further down, the last fully
                // visible row is the last list entry, and no request is pending.
                if (!recyclerView.canScrollVertically(1) && lastPosition == list.size() - 1 && !isLoading) {
                    Log.d("Test", "isLoading");
                    isLoading = true;
                    // A progress row is appended before the request, and setPostList's completion
                    // removes it again.
                    insertProgressBar();
                    setPostList();
                }

                // 배경, 패딩 애니메이션 추가
                if (recyclerView.canScrollVertically(-1) && firstPosition != 0) {
                    TranslateAnimation animation = new TranslateAnimation(fabTextView.getWidth(), 0, 0, 0);
                    int padding = MainActivity.convertDpToPx(PostFragmentActivity.this, 16);
                    fabLayout.setPadding(padding, padding, padding, padding);
                    fabLayout.setBackground(ContextCompat.getDrawable(PostFragmentActivity.this, R.drawable.circle_ripple_background_green_ball));
                    fabTextView.setVisibility(View.GONE);
                    fabTextView.setAnimation(animation);
                } else {
                    TranslateAnimation animation = new TranslateAnimation(0, fabTextView.getWidth(), 0, 0);
                    int paddingTop = MainActivity.convertDpToPx(PostFragmentActivity.this, 15);
                    int paddingBottom = MainActivity.convertDpToPx(PostFragmentActivity.this, 12);
                    int paddingRight = MainActivity.convertDpToPx(PostFragmentActivity.this, 21);
                    fabLayout.setPadding(paddingTop, paddingBottom, paddingRight, paddingBottom);
                    fabLayout.setBackground(ContextCompat.getDrawable(PostFragmentActivity.this, R.drawable.round_background_secondary_24));
                    fabTextView.setVisibility(View.VISIBLE);
                    fabTextView.setAnimation(animation);
                }
            }
        });
    }

    /**
     * Resets the feed to a single ad row at position 0 and fetches the first page after it.
     * Clearing instead of reassigning keeps the adapter's reference valid.
     */
    public void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>(); // 리스트 초기화
        } else {
            list.clear(); // 기존 리스트 클리어
        }

        // Set here so a scroll event cannot start a second request while the first page is
        // loading.
        isLoading = true;
        startTime = Long.MAX_VALUE;

        // The ad row carries no post data; only its view type matters to the adapter.
        list.add(new PostVo(null,null,null,null,null,null,null,null,null,null,null,
        null,null,null,null,null,null,null,null,null,null,null,null, null, PostVo.ViewType.AD));
        setPostList();
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches up to 15 posts older than startTime, newest first. A stored area code filters on
     * sigCode using the code minus its last three characters, so a 10-character code matches on
     * its first 7. The method returns without doing anything when Firestore has not been set up.
     */
    private void setPostList() {
        if(SplashActivity.firebaseFirestore == null) return;
        Query query = SplashActivity.firebaseFirestore.collection("posts");
        String emdCode = PreferenceManager.getString(this, "emdCode", "pref_filter");
        if(!emdCode.isEmpty()) {
            query = query.whereEqualTo("sigCode", emdCode.substring(0, emdCode.length() - 3));
        }
        query.whereGreaterThan("timestamp", 0).orderBy("timestamp", Query.Direction.DESCENDING).startAfter(startTime).limit(15)
            .get()
            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    // Runs first on both success and failure, so the progress row added by
                    // insertProgressBar never stays behind.
                    deleteProgressBar();
                    if (task.isSuccessful()) {
                        Log.d("Test", "모든 포스트 정보 가져오기 성공");
                        for (DocumentSnapshot document : task.getResult()) {
                            PostVo postVo = document.toObject(PostVo.class);
                            Log.d("Test", postVo.getPid());
                            postVo.setViewType(PostVo.ViewType.CONTENT);
                            // The cursor moves past every document read, including ones skipped
                            // below, so the next page never asks for blocked posts again.
                            startTime = postVo.getTimestamp();
                            // 차단한 유저의 게시글은 제외
                            if(isBlackList(postVo)) continue;

                            list.add(postVo);
                            // Records the newest post timestamp shown, which updatePrefSeeTime
                            // keeps only if it is later than the stored one.
                            updatePrefSeeTime(postVo.getTimestamp());
                            if(adapter != null) {
                                adapter.notifyItemInserted(list.size() - 1);
                            }
                        }
                        // isLoading is cleared only when the page had documents. An empty page
                        // leaves it set, so reaching the bottom no longer starts a fetch until
                        // setAdapterList runs again. A failed request clears it so a later scroll
                        // can retry.
                        if(!task.getResult().isEmpty()) isLoading = false;
                        Log.d("Test", "list size: " + list.size());
                    } else {
                        isLoading = false;
                        Log.d("Test", "모든 유저 정보 가져오기 실패: " + task.getException());
                    }
                    // Stops the pull-to-refresh spinner on both outcomes.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
    }

    /**
     * A post is hidden when its author's uid is a key in the current user's blacklist; a missing
     * map counts as empty.
     */
    private boolean isBlackList(PostVo vo) {
        // 사용자의 차단 리스트 없으면 생성, 차단 리스트 로드(차단한 유저)
        Map<String, Long> blackList = SplashActivity.userVo.getBlacklist();
        if(blackList == null) {
            blackList = new HashMap<>();
        }
        if (blackList.containsKey(vo.getUid())) return true;
        return false;
    }

    /**
     * Called from configRecyclerView to choose between loading the feed and hiding the prompt, or
     * emptying the list and showing the login prompt.
     */
    public void updateUI() {
        if (SplashActivity.isLogined() && SplashActivity.userVo != null) {
            setAdapterList(); // 초기 설정 부분
            dismissBottomSheetDialog();
            hideEmptyView();
        } else {
            // 데이터 초기화
            if (list == null) {
                list = new ArrayList<>(); // 리스트 초기화
            } else {
                list.clear(); // 기존 리스트 클리어
            }
            showEmptyView();
        }
    }

    /**
     * Returns true for a signed-in user with a loaded profile; otherwise it shows the login sheet
     * and returns false.
     */
    private boolean loginCheck() {
        if(!SplashActivity.isLogined() || SplashActivity.userVo == null) {
            showBottomSheetDialog();
            return false;
        }
        return true;
    }

    /**
     * Scrolls to the new progress row so the user sees that more posts are loading.
     */
    private void insertProgressBar() {
        PostVo vo = new PostVo();
        vo.setViewType(PostVo.ViewType.PROGRESS);
        list.add(vo);
        adapter.notifyItemInserted(list.size() - 1);
        recyclerView.smoothScrollToPosition(list.size() - 1);
    }

    private void deleteProgressBar() {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The row is removed only when the last entry is a progress row, so a completion with no
        // pending progress row leaves real posts alone. After removal, list.size() equals the
        // removed row's old index.
        if (list.get(list.size() - 1).getViewType() == PostVo.ViewType.PROGRESS) {
            list.remove(list.size() - 1);
            // 제거된 마지막 항목의 위치
            adapter.notifyItemRemoved(list.size());
        }
    }

    public void showBottomSheetDialog() {
        if(bottomSheetDialog != null) bottomSheetDialog.show();
    }
    public void dismissBottomSheetDialog() {
        if(bottomSheetDialog != null) bottomSheetDialog.dismiss();
    }

    private void showEmptyView() {
        needLoginLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        needLoginLayout.setVisibility(View.GONE);
    }

    /**
     * Offers two choices: the first clears the area filter and reloads at once, and the second
     * opens LocationView with isPref set so the filter can be chosen there.
     */
    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_two, null);
        LinearLayout layout1 = view.findViewById(R.id.dialog_select_two_layout_1);
        LinearLayout layout2 = view.findViewById(R.id.dialog_select_two_layout_2);

        TextView textView1 = view.findViewById(R.id.dialog_select_two_text_view_1);
        TextView textView2 = view.findViewById(R.id.dialog_select_two_text_view_2);

        setLocationDialogBackground(textView1, textView2);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the code makes setVars show the all-town title and makes setPostList
                // drop the sigCode filter.
                PreferenceManager.setString(PostFragmentActivity.this, "emdCode", "", "pref_filter");
                setVars();
                setAdapterList();
                dialog.dismiss();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostFragmentActivity.this, LocationView.class);
                intent.putExtra("isPref", true);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Highlights the current choice: the first option when no area code is stored, the second when
     * one is.
     */
    private void setLocationDialogBackground(TextView textView1, TextView textView2) {
        textView1.setTextColor(getResources().getColor(R.color.white));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        LinearLayout layout1 = (LinearLayout) textView1.getParent();
        LinearLayout layout2 = (LinearLayout) textView2.getParent();
        layout1.setBackgroundColor(getResources().getColor(R.color.dark_green3));
        layout2.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));

        // 선택지가 두 번째 것이면 배경색 변경
        String emdCode = PreferenceManager.getString(this, "emdCode", "pref_filter");
        if (!emdCode.isEmpty()) {
            textView2.setTextColor(getResources().getColor(R.color.white));
            textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

            layout2.setBackgroundColor(getResources().getColor(R.color.dark_green3));
            layout1.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        }
    }

    /**
     * Keeps the largest post timestamp seen under "lastPostSeeTime". For example, with a stored
     * value of 500, a post at 400 changes nothing and a post at 600 replaces it. Null or equal
     * times are ignored.
     */
    private void updatePrefSeeTime(Long time) {
        if(time == null) return;
        long lastTimestamp = PreferenceManager.getLong(this, "lastPostSeeTime", "pref_history");
        if(time <= lastTimestamp) return;
        PreferenceManager.setLong(this, "lastPostSeeTime", time, "pref_history");
    }

    @Override
    protected void onDestroy() {
        // Cleared before the superclass call so the static field never points at a destroyed
        // screen.
        _PostFragmentActivity = null;
        super.onDestroy();
    }
}
