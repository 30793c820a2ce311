/*
 * Runs a post search from the edit text. search() trims the query and turns it into one keyword
 * with FullTextSearch. It then asks the Firestore "posts" collection for documents whose
 * keywordList array holds that keyword. The completion callback filters and sorts the results into
 * the same list the adapter was built on, then refreshes the adapter. The search icon and the
 * keyboard's search action both start a search. Filtering reads SplashActivity.userVo, so onCreate
 * closes the screen before any view is set up when there is no logged-in user.
 */
package com.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.PostListAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.manager.FullTextSearch;
import com.vo.PostVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Searches posts by a piece of their text: the query is looked up in each post's keywordList
 * (see FullTextSearch), results are shown newest first, without blocked users' posts.
 */
public class PostSearchActivity extends AppCompatActivity {

    private ImageView backImageView, searchImageView;
    private EditText editText;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private ProgressBar progressBar;

    private PostListAdapter adapter;
    private List<PostVo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_search);

        // finish() alone would not stop onCreate, so the return is needed. Without it, the setup
        // would run with no user, and a later blacklist check would dereference a null userVo.
        if (!SplashActivity.isLogined() || SplashActivity.userVo == null) {
            finish();
            return;
        }

        initVars();
        setClickListeners();
        configRecyclerView();
    }

    private void initVars() {
        backImageView = findViewById(R.id.activity_post_search_back_image_view);
        searchImageView = findViewById(R.id.activity_post_search_search_image_view);
        editText = findViewById(R.id.activity_post_search_edit_text);
        recyclerView = findViewById(R.id.activity_post_search_recycler_view);
        emptyLayout = findViewById(R.id.activity_post_search_empty_layout);
        progressBar = findViewById(R.id.activity_post_search_progress_bar);
    }

    private void setClickListeners() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void configRecyclerView() {
        // The adapter keeps this list instance, so search() must clear and refill it in place
        // rather than assign a new list, or the screen would not see the results.
        list = new ArrayList<>();
        adapter = new PostListAdapter(R.layout.fragment_post_content_item, R.layout.loading_progress_bar_layout, R.layout.banner_ad_view_item, list, PostSearchActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(PostSearchActivity.this));
    }

    private void search() {
        String query = editText.getText().toString().trim();
        String keyword = FullTextSearch.getSearchKeyword(query);
        // A query that yields no keyword, such as blank input after trimming, shows a hint and
        // sends no request.
        if (keyword.isEmpty()) {
            SplashActivity.showToast(PostSearchActivity.this, getString(R.string.search_notify), Toast.LENGTH_SHORT);
            return;
        }
        // When Firestore is not available, the search stops silently: no progress bar, no toast
        // and no change to the list.
        if (SplashActivity.firebaseFirestore == null) return;

        hideKeyboard();
        // The progress bar is hidden again in the completion callback, whether the query succeeded
        // or failed.
        progressBar.setVisibility(View.VISIBLE);

        SplashActivity.firebaseFirestore.collection("posts")
                .whereArrayContains("keywordList", keyword)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        progressBar.setVisibility(View.GONE);
                        // Old results stay on screen until the new query finishes. On failure the
                        // list is left empty, so the empty layout is shown.
                        list.clear();
                        if (task.isSuccessful()) {
                            for (DocumentSnapshot document : task.getResult()) {
                                PostVo postVo = document.toObject(PostVo.class);
                                // Posts whose author uid is a key in the current user's blacklist
                                // map are dropped. A null map drops none.
                                if (isBlackList(postVo)) continue;
                                // A query longer than a keyword must still be in the post's text.
                                if (query.length() > keyword.length() && !getSearchText(postVo).contains(query)) continue;
                                postVo.setViewType(PostVo.ViewType.CONTENT);
                                list.add(postVo);
                            }
                        } else {
                            Log.d("Test", "search 실패: " + task.getException());
                        }
                        Collections.sort(list, new Comparator<PostVo>() { // 내림차순
                            @Override
                            public int compare(PostVo vo, PostVo vo2) {
                                // Arguments are swapped to sort in descending order, and a missing
                                // timestamp counts as 0. Example: timestamps 100, null and 300
                                // sort as 300, 100, null.
                                return Long.compare(vo2.getTimestamp() == null ? 0 : vo2.getTimestamp(), vo.getTimestamp() == null ? 0 : vo.getTimestamp());
                            }
                        });
                        emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The text the keywords of a post were made from (see PostPostActivity.createPost).
     */
    private String getSearchText(PostVo vo) {
        String mbtiType = vo.getMbtiType() == null ? "" : vo.getMbtiType();
        // The user name, the MBTI type in lower case, the same type in upper case and the content
        // are joined with no separators. Example: type "Intj" adds "intjINTJ", so a query matches
        // either case. A null type adds nothing.
        return vo.getUserName() + mbtiType.toLowerCase() + mbtiType.toUpperCase() + vo.getContent();
    }

    private boolean isBlackList(PostVo vo) {
        Map<String, Long> blackList = SplashActivity.userVo.getBlacklist();
        return blackList != null && blackList.containsKey(vo.getUid());
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
