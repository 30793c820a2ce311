/*
 * Shows a list of the user's submitted requests, fetched from a server, and lets the user send a
 * new one through a dialog. onCreate finds the views, sets up the toolbar and builds the
 * RecyclerView over an empty list, then starts the list request. The list and send requests share
 * one lazily created Volley queue, and a successful send reloads the list. setAdapterList parses
 * each response into the single list object the adapter holds, so that list is cleared and
 * refilled rather than replaced. The shared static ad view is moved into this screen's banner
 * layout and detached again in onDestroy.
 */
package com.activity;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.NeedListAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.rentarex.NeedListRequest;
import com.rentarex.NeedSendRequest;
import com.vo.NeedListVo;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class NeedListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private AppCompatButton sendButton;
    private ProgressBar progressBar;
    private NeedListAdapter adapter;
    private ArrayList<NeedListVo> list;
    private AlertDialog sendDialog;
    private LinearLayout bannerLayout;
    private LinearLayout errorLayout;
    private RequestQueue requestQueue;

    /**
     * Static and shared, so another screen's layout may already hold it; showBannerAdView detaches
     * it from there, and onDestroy detaches it from here.
     */
    public static AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the views must be found before anything uses them, and
        // configRecyclerView runs before requestNeedList so the adapter already wraps the list the
        // response will fill.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_list);

        initVars();
        setToolbar();
        configRecyclerView();
        requestNeedList();
        setClickListeners();
        showBannerAdView();

    }


    private void initVars() {
        toolbar = findViewById(R.id.request_need_toolbar);
        recyclerView = findViewById(R.id.request_need_recycler_view);
        sendButton = findViewById(R.id.request_need_send_button);
        progressBar = findViewById(R.id.request_need_progress_bar);
        bannerLayout = findViewById(R.id.request_need_ad_layout);
        errorLayout = findViewById(R.id.request_need_error_layout);
    }

    private void setClickListeners() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused, so it keeps its typed text across repeated
                // opens.
                createSendDialog();
                sendDialog.show();
            }
        });
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void requestNeedList() {
        showProgressBar();
        // The device id from getUuid identifies the user. On success the error layout is hidden
        // and the list shown; on failure the reverse, with the progress bar hidden in both cases.
        NeedListRequest needListRequest = new NeedListRequest(getUuid(this), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgressBar();
                errorLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                setAdapterList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Test", "list error: " + error.toString());
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        });
        getRequestQueue().add(needListRequest);
    }

    /**
     * Created on first use and shared by the list and send requests; onDestroy stops it only if it
     * was ever created.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    private void requestNeedSend(String text) {
        NeedSendRequest needSendRequest = new NeedSendRequest(getUuid(this), text, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // On success the list is reloaded and the dialog closed. On failure the dialog
                // stays open, so the same text can be sent again.
                SplashActivity.showToast(NeedListActivity.this, "전송을 완료하였습니다.", Toast.LENGTH_SHORT);
                requestNeedList();
                sendDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Test", "send error: " + error.toString());
                SplashActivity.showToast(NeedListActivity.this, "전송을 실패하였습니다.", Toast.LENGTH_SHORT);
            }
        });
        getRequestQueue().add(needSendRequest);
    }

    private void configRecyclerView() {
        // An empty response only creates the list, so the adapter below is built around that same
        // instance and sees later refills.
        setAdapterList("");
        adapter = new NeedListAdapter(
                R.layout.activity_need_list_content_item,
                R.layout.activity_need_list_empty_item,
                list,
                this
        );
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * Clears the list in place rather than making a new one, because the adapter holds a reference
     * to this exact object; every path that changes it notifies the adapter when one exists.
     */
    private void setAdapterList(String response) {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        // An empty body returns with an empty list.
        if (response.isEmpty()) {
            // The adapter is still null on the first call from configRecyclerView, before it is
            // built.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        try {
            // Every element needs the four string keys read below; a missing key or a body that is
            // not a JSON array throws and lands in the catch block.
            JSONArray jsonArray = new JSONArray(response);
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String text = jsonObject.getString("text");
                String date = jsonObject.getString("date");
                String progressRate = jsonObject.getString("progressRate");
                String _developerResponse = jsonObject.getString("developerResponse");

                String developerResponse = _developerResponse;
                // For a JSON null, org.json's getString yields the text "null", which is turned
                // into an empty response here.
                if (developerResponse == null || developerResponse.equals("null")) {
                    developerResponse = "";
                }

                String title, body;
                // Splits at the first newline only: "Title\nLine1\nLine2" gives title "Title" and
                // body "Line1\nLine2". Text without a newline is used as both title and body.
                String[] arr = text.split("\n", 2);
                if (arr.length == 1) {
                    title = arr[0];
                    body = arr[0];
                } else {
                    title = arr[0];
                    body = arr[1];
                }
                list.add(new NeedListVo(title, body, date, progressRate, developerResponse, NeedListVo.ViewType.CONTENT));
            }
            // Reversed so the last element of the server array is shown first.
            Collections.reverse(list);

            // An empty array "[]" gets a single EMPTY item, so the adapter shows its empty layout
            // instead of an empty list.
            if (list.isEmpty()) {
                list.add(new NeedListVo(null, null, null, null, null, NeedListVo.ViewType.EMPTY));
            }
            
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.d("Test", "140404: " + e.toString());
            // Drops any entries parsed before the failure, so a partly read response is never
            // shown.
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            errorLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the platform's ANDROID_ID for this device; it is public and static, so it can be
     * called without an instance of this screen.
     */
    public static String getUuid(Context context) {
        String ssaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("Test", "ssaid: " + ssaid);
        return ssaid;
    }


    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void dismissProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private void createSendDialog() {
        // Built only once; later calls keep the existing dialog, its listeners and its typed text.
        if (sendDialog != null) {
            return;
        }
        sendDialog = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_send_text, null);

        EditText editText = view.findViewById(R.id.dialog_send_edit_text);
        AppCompatButton okButton = view.findViewById(R.id.dialog_send_ok_button);
        AppCompatButton cancelButton = view.findViewById(R.id.dialog_send_cancel_button);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();

                // Text shorter than 10 characters is refused with a toast and the dialog stays
                // open.
                if (text.length() < 10) {
                    SplashActivity.showToast(NeedListActivity.this, "10자 미만은 전송이 불가능합니다.", Toast.LENGTH_SHORT);
                    return;
                }
                requestNeedSend(text);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDialog.dismiss();
            }
        });

        sendDialog.setView(view);
        sendDialog.create();
    }


    private void showBannerAdView() {
        // If the ad view already has a parent, all of that parent's children are removed before it
        // is added here, because a view can have only one parent. A null ad view or a parent that
        // is not a LinearLayout throws, and the exception is only logged.
        try {
            if (adView != null
                    && adView.getParent() != null
                    && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
               ((LinearLayout) adView.getParent()).removeAllViews();
            }

            bannerLayout.addView(adView);

        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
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
        // Releases the shared ad view from this screen's layout so the next screen can attach it,
        // then stops the queue so pending responses stop arriving after destruction.
        if (adView != null
                && adView.getParent() != null
                && ((LinearLayout) adView.getParent()).getChildCount() > 0) {
            ((LinearLayout) adView.getParent()).removeAllViews();
        }

        if (requestQueue != null) {
            requestQueue.stop();
        }

        super.onDestroy();
    }
}
