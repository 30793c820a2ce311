package com.quarevex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AlarmActivity;
import com.activity.LocationView;
import com.activity.MainActivity;
import com.activity.PostPostActivity;
import com.activity.PostSearchActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.adapter.PostListAdapter;
import com.android.volley.Response;
import com.google.android.gms.ads.AdView;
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

public class PostFragment extends Fragment {
    public static PostFragment _PostFragment = null;
    public static AdView adView;

    private RecyclerView recyclerView;
    private View dividerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView titleTextView;
    private LinearLayout fabLayout;
    private LinearLayout needLoginLayout;
    private ImageView fabImageView;
    private TextView fabTextView;
    private ImageView searchImageView;
    private ImageView backImageView;

    private ArrayList<PostVo> list;
    private PostListAdapter adapter;
    private ImageView alarmImageView;
    private ImageView notiImageView;

    private boolean isLoading;
    private long startTime;

    private BottomSheetDialog bottomSheetDialog;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_post, container, false);
        // The static reference is live from here until onDestroyView clears it, so outside callers
        // see it only while this view exists.
        _PostFragment = this;

        initVars();
        setVars();
        setClickListeners();
        configRecyclerView();

        return rootView;
    }

    private void initVars() {
        recyclerView = rootView.findViewById(R.id.fragment_post_recycler_view);
        dividerView = rootView.findViewById(R.id.fragment_post_divider_view);
        swipeRefreshLayout = rootView.findViewById(R.id.fragment_post_swipe_layout);
        searchImageView = rootView.findViewById(R.id.fragment_post_search_image_view);
        titleTextView = rootView.findViewById(R.id.fragment_post_title_text_view);
        needLoginLayout = rootView.findViewById(R.id.fragment_post_need_login_layout);
        fabLayout = rootView.findViewById(R.id.fragment_post_fab_layout);
        fabImageView = rootView.findViewById(R.id.fragment_post_fab_image_view);
        fabTextView = rootView.findViewById(R.id.fragment_post_fab_text_view);
        alarmImageView = rootView.findViewById(R.id.fragment_post_alarm_image_view);
        notiImageView = rootView.findViewById(R.id.fragment_post_alarm_noti_image_view);
        // The dialog is taken only if MainActivity exists. showBottomSheetDialog and
        // dismissBottomSheetDialog expect it to be set.
        if(MainActivity._MainActivity != null) bottomSheetDialog = MainActivity._MainActivity.getLoginBottomSheetDialog();

        backImageView = rootView.findViewById(R.id.fragment_post_back_image_view);
    }

    public void setVars() {
        /*
         * 사용자가 필터로 선택해 놓은 읍면동을 표시
         */
        String emdCode = PreferenceManager.getString(getContext(), "emdCode", "pref_filter");

        // An empty emd code means no area filter, and the title shows the all-town label.
        if(!emdCode.isEmpty()) {
            if(MainActivity.emdCodeToNameMap != null && MainActivity.emdCodeToNameMap.containsKey(emdCode)) {
                titleTextView.setText(MainActivity.emdCodeToNameMap.get(emdCode));
            }
            else {
                ProfileFragment.requestEMDCode(emdCode, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            /*
                            * 응답한 json 객체에서 읍면동 명, 읍면동 코드를 얻습니다.
                            */
                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than OK leaves the title unchanged.
                            if(!Objects.equals(jsonObject.getJSONObject("response").getString("status"), "OK")) return;

                            JSONArray responseArray = jsonObject.getJSONObject("response").getJSONObject("result").getJSONObject("featureCollection").getJSONArray("features");
                            if(responseArray.length() < 1) return;

                            JSONObject properties = responseArray.getJSONObject(0).getJSONObject("properties");
                            String emdName = properties.getString("emd_kor_nm");
                            String emdCode = properties.getString("emd_cd");

                            // The map is created on first use and keyed by the code from the
                            // response, so later calls for that code use the cached name.
                            if(MainActivity.emdCodeToNameMap != null) {
                                MainActivity.emdCodeToNameMap.put(emdCode, emdName);
                            }
                            else {
                                MainActivity.emdCodeToNameMap = new HashMap<>();
                                MainActivity.emdCodeToNameMap.put(emdCode, emdName);
                            }

                            titleTextView.setText(emdName);
                        }
                        catch (Exception e) {
                            Log.d("Test", "requestEMDCode exception: " + e);
                        }
                    }
                }, getContext());
            }
        }
        else {
            titleTextView.setText(R.string.all_town);
        }

        backImageView.setVisibility(View.GONE);

        setNotiVars();
    }

    public void setNotiVars() {
        List<AlarmVo> list = PreferenceManager.getObjectAll(getContext(), "pref_post_alarm");
        long lastTime = PreferenceManager.getLong(getContext(), "lastTime", "pref_post_alarm");

        if(list == null || list.isEmpty()) {
            notiImageView.setVisibility(View.GONE);
            return;
        }

        long maxTime = 0;

        for(int i = 0; i < list.size(); i++) {
            AlarmVo alarmVo = list.get(i);

            if(alarmVo.getTimestamp() > maxTime) {
                maxTime = alarmVo.getTimestamp();
            }
        }

        // maxTime stays 0 when every alarm timestamp is 0 or less, and that counts as nothing to
        // flag.
        if(maxTime == 0) {
            notiImageView.setVisibility(View.GONE);
            return;
        }

        // The dot shows only when the newest alarm is newer than the stored lastTime. Equal times
        // hide it.
        if(maxTime > lastTime) {
            notiImageView.setVisibility(View.VISIBLE);
        }
        else {
            notiImageView.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!loginCheck()) return;

                Intent intent = new Intent(getContext(), PostSearchActivity.class);
                getContext().startActivity(intent);
            }
        });

        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationDialog();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a logged-in user no query runs, so the spinner must be stopped here.
                // Nothing else would clear it.
                if(SplashActivity.isLogined() && SplashActivity.userVo != null)
                    setAdapterList();
                else
                    swipeRefreshLayout.setRefreshing(false);
            }
        });

        fabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PostPostActivity.class);
                startActivity(intent);
            }
        });

        needLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginCheck();
            }
        });

        alarmImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AlarmActivity.class);
                startActivity(intent);

                // The dot is hidden as soon as the alarm screen opens, without waiting for the
                // next setNotiVars.
                notiImageView.setVisibility(View.GONE);
            }
        });
    }

    private void configRecyclerView() {
        // updateUI runs before the adapter exists and creates the list in both branches. The
        // adapter below needs that list, and setAdapterList skips notifying while adapter is null.
        updateUI();

        adapter = new PostListAdapter(R.layout.fragment_post_content_item,
                R.layout.loading_progress_bar_layout, R.layout.banner_ad_view_item,
                list, getContext());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                // 스크롤 범위가 끝까지 내려왔을 때, 마지막 아이템일 때
                if (!recyclerView.canScrollVertically(1) && lastVisiblePosition == list.size() - 1) {       // 마지막에 도달한 경우 다음 글 요청
                    if(!isLoading) {
                        Log.d("Test", "isLoading");
                        // The flag is set before the spinner row and the query, so repeated
                        // onScrolled calls while the request is pending do not start a second page
                        // load.
                        isLoading = true;

                        insertProgressBar();

                        setPostList();
                    }
                }

                // Away from the top, the button shrinks to a circle and the label slides out. At
                // the top, the padded pill and its label come back.
                if (recyclerView.canScrollVertically(-1) && firstVisiblePosition != 0) {      // 맨 위가 아닌 경우 버튼을 원형으로 축소
                    TranslateAnimation animation = new TranslateAnimation(fabTextView.getWidth(), 0, 0, 0);

                    fabLayout.setPadding(MainActivity.convertDpToPx(getContext(), 16),
                            MainActivity.convertDpToPx(getContext(), 16),
                            MainActivity.convertDpToPx(getContext(), 16),
                            MainActivity.convertDpToPx(getContext(), 16));
                    fabLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_ripple_background_green_ball));
                    fabTextView.setVisibility(View.GONE);
                    fabTextView.setAnimation(animation);

                }
                else {
                    TranslateAnimation animation = new TranslateAnimation(0, fabTextView.getWidth(), 0, 0);

                    fabLayout.setPadding(MainActivity.convertDpToPx(getContext(), 15),
                            MainActivity.convertDpToPx(getContext(), 12),
                            MainActivity.convertDpToPx(getContext(), 21),
                            MainActivity.convertDpToPx(getContext(), 12));
                    fabLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_background_secondary_24));
                    fabTextView.setVisibility(View.VISIBLE);
                    fabTextView.setAnimation(animation);
                }
            }
        });
    }

    public void setAdapterList() {
        if(list == null) list = new ArrayList<>();
        else list.clear();

        isLoading = true;
        // Long.MAX_VALUE makes startAfter on the descending timestamp order begin at the newest
        // post. Each page then moves this cursor down to the last timestamp it read.
        startTime = Long.MAX_VALUE;

        // The ad row is always at index 0, ahead of every post. Row counts such as list.size()
        // include it.
        list.add(new PostVo(null, null, null, null, null, null,
                null, null, null, null, null, null,
                null, null, null, null, null, null,
                null, null, null, null, null, null,
                PostVo.ViewType.AD));

        setPostList();

        // setPostList returns before its query completes, so this refresh shows only the cleared
        // list with the ad row. Fetched posts appear later through notifyItemInserted.
        if(adapter != null) adapter.notifyDataSetChanged();
    }

    private void setPostList() {
        if(SplashActivity.firebaseFirestore == null) return;

        Query query = SplashActivity.firebaseFirestore.collection("posts");

        String emdCode = PreferenceManager.getString(getContext(), "emdCode", "pref_filter");

        if(!emdCode.isEmpty()) {
            // The sig code is the emd code without its last 3 characters, so an 8-character code
            // filters on its first 5. Codes shorter than 3 characters make substring throw.
            String sigCode = emdCode.substring(0, emdCode.length() - 3);
            query = query.whereEqualTo("sigCode", sigCode);
        }

        query.whereGreaterThan("timestamp", 0)
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .startAfter(startTime)
                .limit(15)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {

                        // The spinner row goes first so new posts are appended after real content.
                        // It is removed only when the last row is PROGRESS, so a first load with
                        // no spinner is not touched.
                        deleteProgressBar();

                        if (task.isSuccessful()) {
                            Log.d("Test", "모든 포스트 정보 가져오기 성공");

                            for (DocumentSnapshot document : task.getResult()) {
                                PostVo postVo = document.toObject(PostVo.class);
                                Log.d("Test", postVo.getPid());

                                postVo.setViewType(PostVo.ViewType.CONTENT);

                                // The cursor moves before the blacklist check, so skipped posts
                                // still advance paging. Otherwise the next page would start before
                                // them and fetch them again.
                                startTime = postVo.getTimestamp();

                                if(isBlackList(postVo)) continue;

                                list.add(postVo);

                                updatePrefSeeTime(postVo.getTimestamp());   // 가장 최신 시간 갱신

                                if(adapter != null) adapter.notifyItemInserted(list.size() - 1);
                            }

                            // A successful page clears the flag only when it returned documents, so
                            // scrolling stops paging until setAdapterList runs again. A failed query
                            // clears it so a later scroll can retry.
                            if(!task.getResult().isEmpty()) isLoading = false;  // 결과가 없으면 더 이상 불러오지 않음
                            Log.d("Test", "list size: " + list.size());
                        }
                        else {
                            Log.d("Test", "모든 유저 정보 가져오기 실패: " + task.getException());
                            isLoading = false;
                        }

                        // The refresh spinner is stopped on both success and failure.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private boolean isBlackList(PostVo postVo) {
        Map<String, Long> map = SplashActivity.userVo.getBlacklist();
        // A null blacklist is treated as empty, so no post is skipped.
        if(map == null) map = new HashMap<>();
        if(map.containsKey(postVo.getUid())) return true;

        return false;
    }

    public void updateUI() {
        if(SplashActivity.isLogined() && SplashActivity.userVo != null) {
            setAdapterList();
            dismissBottomSheetDialog();
            hideEmptyView();
        }
        else {
            if(list == null) list = new ArrayList<>();
            else list.clear();

            showEmptyView();
        }
    }

    private boolean loginCheck() {
        if(!SplashActivity.isLogined() || SplashActivity.userVo == null) {
            showBottomSheetDialog();
            return false;
        }

        return true;
    }

    /**
     * This is called only from the scroll listener, after configRecyclerView has created the
     * adapter.
     */
    private void insertProgressBar() {
        PostVo progressBarVo = new PostVo();
        progressBarVo.setViewType(PostVo.ViewType.PROGRESS);

        list.add(progressBarVo);
        adapter.notifyItemInserted(list.size() - 1);
        // Scrolling to the spinner row shows the user that the next page is loading.
        recyclerView.smoothScrollToPosition(list.size() - 1);
    }

    private void deleteProgressBar() {
        if(list == null || list.isEmpty()) return;
        if(list.get(list.size() - 1).getViewType() != PostVo.ViewType.PROGRESS) return;

        list.remove(list.size() - 1);
        // the removed item was at the former last position, which equals the new size
        adapter.notifyItemRemoved(list.size());
    }

    public void showBottomSheetDialog() {
        bottomSheetDialog.show();
    }

    public void dismissBottomSheetDialog() {
        bottomSheetDialog.dismiss();
    }

    private void showEmptyView() {
        needLoginLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        needLoginLayout.setVisibility(View.GONE);
    }

    private void showLocationDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_two, null);

        LinearLayout layout1 = dialogView.findViewById(R.id.dialog_select_two_layout_1);
        LinearLayout layout2 = dialogView.findViewById(R.id.dialog_select_two_layout_2);
        TextView textView1 = dialogView.findViewById(R.id.dialog_select_two_text_view_1);
        TextView textView2 = dialogView.findViewById(R.id.dialog_select_two_text_view_2);

        setLocationDialogBackground(textView1, textView2);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code clears the area filter. setVars then shows the all-town title, and
                // setAdapterList reloads from the newest post with no sigCode filter.
                PreferenceManager.setString(getContext(), "emdCode", "", "pref_filter");

                setVars();
                setAdapterList();

                dialog.dismiss();
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LocationView.class);
                // isPref tells LocationView that this pick is for the filter preference.
                intent.putExtra("isPref", true);
                startActivity(intent);

                dialog.dismiss();
            }
        });

        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }

    private void setLocationDialogBackground(TextView textView1, TextView textView2) {
        textView1.setTextColor(getResources().getColor(R.color.white));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, getContext()));

        ((LinearLayout)textView1.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
        ((LinearLayout)textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, getContext()));

        String emdCode = PreferenceManager.getString(getContext(), "emdCode", "pref_filter");

        // The second option is highlighted when a filter is stored, and the first one otherwise.
        if(!emdCode.isEmpty()) {
            textView2.setTextColor(getResources().getColor(R.color.white));

            textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, getContext()));

            ((LinearLayout)textView2.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            ((LinearLayout)textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, getContext()));
        }
    }

    private void updatePrefSeeTime(Long timestamp) {
        // The stored time only moves forward, so it always holds the newest post timestamp seen.
        if(timestamp == null) return;

        long prefTime = PreferenceManager.getLong(getContext(), "lastPostSeeTime", "pref_history");

        if(timestamp > prefTime) {
            PreferenceManager.setLong(getContext(), "lastPostSeeTime", timestamp, "pref_history");
        }
    }

    @Override
    public void onDestroyView() {
        Log.d("Test", "onDestroyView: PostFragment");
        _PostFragment = null;
        super.onDestroyView();
    }
}
