/*
 * Shows the current user's posts, newest first, and also serves as the base for other post lists:
 * a subclass changes the title through getTitleRes and the data through getSourceList, and keeps
 * the layout and refresh handling. onCreate closes the screen when no user is logged in; otherwise
 * it binds the views, sets the title, wires the back button and pull-to-refresh, and builds the
 * adapter. setAdapterList rebuilds the one shared list from the source in reverse order, both on
 * open and on each pull, and switches the empty view on or off.
 */
package com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adapter.PostListAdapter;
import com.vo.PostVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's posts (userVo.postVoList, kept by PostPostActivity and PostActivity),
 * newest first; a tap opens the post.
 */
public class MyPostActivity extends AppCompatActivity {

    private ImageView backImageView;
    private TextView titleTextView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    private PostListAdapter adapter;
    private List<PostVo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);

        // getSourceList reads SplashActivity.userVo, so the screen closes before any view is set
        // up when there is no user.
        if (!SplashActivity.isLogined() || SplashActivity.userVo == null) {
            finish();
            return;
        }

        initVars();
        setVars();
        setClickListeners();
        configRecyclerView();
    }

    private void initVars() {
        backImageView = findViewById(R.id.activity_my_list_back_image_view);
        titleTextView = findViewById(R.id.activity_my_list_title_text_view);
        recyclerView = findViewById(R.id.activity_my_list_recycler_view);
        emptyLayout = findViewById(R.id.activity_my_list_empty_layout);
        swipeRefreshLayout = findViewById(R.id.activity_my_list_swipe_layout);
    }

    private void setVars() {
        titleTextView.setText(getTitleRes());
    }

    /**
     * MyLikeActivity overrides this to change only the title; the base class returns the my-post
     * string.
     */
    protected int getTitleRes() {
        return R.string.my_post;
    }

    /**
     * Called again on every refresh, so it must return the current list. A null result is allowed
     * and makes setAdapterList show the empty view.
     */
    protected List<PostVo> getSourceList() {
        return SplashActivity.userVo.getPostVoList();
    }

    private void setClickListeners() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setAdapterList();
            }
        });
    }

    private void configRecyclerView() {
        // The list is created here before the adapter, because the adapter keeps this very list.
        // adapter is still null at this point, so no notify is sent.
        setAdapterList();

        adapter = new PostListAdapter(R.layout.fragment_post_content_item, R.layout.loading_progress_bar_layout, R.layout.banner_ad_view_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The adapter holds this same list, so it is cleared and refilled, never replaced.
     */
    private void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        List<PostVo> source = getSourceList();
        if (source != null) {
            // A post is appended when written, modified or liked, so the end of the list is the newest.
            for (int i = source.size() - 1; i >= 0; i--) {
                PostVo vo = source.get(i);
                // The view type is set on the shared PostVo objects themselves, so the items held
                // in userVo change too.
                vo.setViewType(PostVo.ViewType.CONTENT);
                list.add(vo);
            }
        }

        emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // This also stops the spinner after the first load, when no refresh is running. Example: a
        // source of [A, B, C] gives the rows C, B, A.
        swipeRefreshLayout.setRefreshing(false);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
