package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adapter.CommentAdapter;
import com.vo.CommentVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's comments and replies (userVo.commentVoList), newest first. The list has no
 * TITLE row, so CommentAdapter hides the reply and more buttons. A tap on a row opens its post.
 */
public class MyCommentActivity extends AppCompatActivity {

    private ImageView backImageView;
    private TextView titleTextView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    private CommentAdapter adapter;
    private List<CommentVo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);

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
        titleTextView.setText(R.string.my_comment);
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
        setAdapterList();

        adapter = new CommentAdapter(R.layout.activity_post_title_item, R.layout.activity_post_comment_item, R.layout.banner_ad_view_item, list, MyCommentActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyCommentActivity.this));

        // CommentAdapter sets no row click, so each row gets one here when it is attached; the
        // like button and profile image inside the row keep their own clicks.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = recyclerView.getChildAdapterPosition(v);
                        if (position == RecyclerView.NO_POSITION) return;
                        Intent intent = new Intent(MyCommentActivity.this, PostActivity.class);
                        intent.putExtra("pid", list.get(position).getPid());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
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

        List<CommentVo> source = SplashActivity.userVo.getCommentVoList();
        if (source != null) {
            // A comment is appended when written, so the end of the list is the newest.
            for (int i = source.size() - 1; i >= 0; i--) {
                CommentVo vo = source.get(i);
                vo.setViewType(CommentVo.ViewType.COMMENT);
                list.add(vo);
            }
        }

        emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(false);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
