/*
 * Searches for a place name with two concurrent HTTP requests on one Volley queue, one for
 * town-level and one for village-level records, and turns the feature properties of each JSON
 * answer into LocationVo rows. A pending counter, shared by both listeners and the common error
 * listener, holds back the redraw until both requests have answered or failed. The list is then
 * rebuilt in place, with a title row before each non-empty group. Each new search first cancels
 * this screen's requests still in flight and resets the buffers and the counter. On destroy, the
 * post or the profile screen is refreshed, depending on the mode, and the queue is stopped.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.LocationAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.rentarex.EMDNameRequest;
import com.rentarex.LINameRequest;
import com.vo.LocationVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Town picker. The user types a town (읍면동) or village (리) name; both vworld searches run and
 * their hits are listed under a title each. LocationAdapter handles the tap: with the extra
 * "isPref" the town becomes the feed filter, otherwise it is saved as the user's town.
 */
public class LocationView extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy; LocationAdapter reads the mode and closes the
     * screen through it.
     */
    public static LocationView _LocationView;

    private ImageView backImageView, searchImageView;
    private EditText editText;
    private TextView titleTextView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private ProgressBar progressBar;

    private LocationAdapter adapter;
    private List<LocationVo> list;
    /**
     * Separate buffers, one for each request, so the final list puts town hits before village hits
     * whichever answer arrives first; both are cleared at the start of each search.
     */
    private List<LocationVo> emdList = new ArrayList<>();
    private List<LocationVo> liList = new ArrayList<>();
    /**
     * Number of requests not yet finished; set to 2 per search and lowered once per success or
     * failure in onSearchDone.
     */
    private int pendingCount;
    /**
     * Created on the first search and reused after that; requests are tagged with this Activity,
     * so cancelAll(this) drops only this screen's requests.
     */
    private RequestQueue requestQueue;

    /**
     * Defaults to false when the extra is absent, which is the my-town mode.
     */
    private boolean isPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        _LocationView = this;
        isPref = getIntent().getBooleanExtra("isPref", false);

        initVars();
        setVars();
        setClickListeners();
        configRecyclerView();
    }

    public boolean getIsPref() {
        return isPref;
    }

    private void initVars() {
        backImageView = findViewById(R.id.activity_location_back_image_view);
        searchImageView = findViewById(R.id.activity_location_search_image_view);
        editText = findViewById(R.id.activity_location_edit_text);
        titleTextView = findViewById(R.id.activity_location_title_text_view);
        recyclerView = findViewById(R.id.activity_location_recycler_view);
        emptyLayout = findViewById(R.id.activity_location_empty_layout);
        progressBar = findViewById(R.id.activity_location_progress_bar);
    }

    private void setVars() {
        titleTextView.setText(isPref ? R.string.select_filter_town : R.string.my_town_setting);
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
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void configRecyclerView() {
        list = new ArrayList<>();
        // The adapter holds this same list instance; onSearchDone changes it in place and then
        // notifies the adapter, so the field must never be given a new list.
        adapter = new LocationAdapter(R.layout.activity_location_title_item, R.layout.activity_location_content_item, list, LocationView.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(LocationView.this));
    }

    private void search() {
        // Trimming makes input of only whitespace count as empty, which shows the notice instead
        // of searching.
        String name = editText.getText().toString().trim();
        if (name.isEmpty()) {
            SplashActivity.showToast(LocationView.this, getString(R.string.location_notify), Toast.LENGTH_SHORT);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        // Cancelling before the buffers and counter are reset stops a late answer from an earlier
        // search from adding rows or lowering the new counter, because Volley does not deliver
        // responses for cancelled requests.
        if (requestQueue != null) requestQueue.cancelAll(LocationView.this);
        emdList.clear();
        liList.clear();
        pendingCount = 2;
        progressBar.setVisibility(View.VISIBLE);

        // Both requests share this listener, so a failure still counts down: the other search's
        // hits are shown and the progress bar is hidden.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Test", "location search error: " + error);
                onSearchDone();
            }
        };

        EMDNameRequest emdRequest = new EMDNameRequest(name, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // 읍면동: its own code; the full name tells towns of the same name apart.
                for (JSONObject properties : getFeatureProperties(response)) {
                    String code = properties.optString("emd_cd");
                    // A missing code comes back from optString as an empty string, so entries
                    // without a usable code are dropped here.
                    if (code.length() < 3) continue;
                    // Falls back to emd_kor_nm when full_nm is absent; the village field stays
                    // empty for a town row.
                    emdList.add(new LocationVo(code, properties.optString("full_nm", properties.optString("emd_kor_nm")), "", LocationVo.ViewType.CONTENT));
                }
                onSearchDone();
            }
        }, errorListener);

        LINameRequest liRequest = new LINameRequest(name, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // 리: the town is the first 8 digits of the 10-digit village code, and its name
                // the full name without the village.
                for (JSONObject properties : getFeatureProperties(response)) {
                    String liCode = properties.optString("li_cd");
                    // The length check keeps substring(0, 8) from throwing; for example, code
                    // 1234567890 gives the town code 12345678.
                    if (liCode.length() < 10) continue;
                    String liName = properties.optString("li_kor_nm");
                    String fullName = properties.optString("full_nm");
                    // For example, a full name "A B C" with village name "C" gives "A B"; when the
                    // full name does not end with the village name, it is kept whole.
                    String emdName = fullName.endsWith(liName) ? fullName.substring(0, fullName.length() - liName.length()).trim() : fullName;
                    liList.add(new LocationVo(liCode.substring(0, 8), emdName, liName, LocationVo.ViewType.CONTENT));
                }
                onSearchDone();
            }
        }, errorListener);

        // With caching off, a repeated search goes to the server again; the tags let the next
        // search and onDestroy cancel these requests.
        emdRequest.setShouldCache(false);
        liRequest.setShouldCache(false);
        emdRequest.setTag(LocationView.this);
        liRequest.setTag(LocationView.this);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(LocationView.this);
        requestQueue.add(emdRequest);
        requestQueue.add(liRequest);
    }

    /**
     * The "properties" of each feature of a vworld answer; none for a non-OK status or bad JSON.
     */
    private List<JSONObject> getFeatureProperties(String response) {
        // A missing key or malformed JSON throws and is caught below; if that happens partway
        // through the features, the ones already added are still returned.
        List<JSONObject> propertiesList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A non-OK status returns the empty list, and the caller then treats the search as
            // having no hits.
            if (!Objects.equals(jsonObject.getJSONObject("response").getString("status"), "OK")) return propertiesList;
            JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONObject("result").getJSONObject("featureCollection").getJSONArray("features");
            for (int i = 0; i < jsonArray.length(); i++) {
                propertiesList.add(jsonArray.getJSONObject(i).getJSONObject("properties"));
            }
        } catch (Exception e) {
            Log.d("Test", "getFeatureProperties exception: " + e);
        }
        return propertiesList;
    }

    /**
     * Both searches answer (or fail) once; the list is drawn after the second.
     */
    private void onSearchDone() {
        // The first finished request only counts down and returns; the second one falls through
        // and draws the list.
        pendingCount--;
        if (pendingCount > 0) return;

        progressBar.setVisibility(View.GONE);
        list.clear();
        if (!emdList.isEmpty()) {
            // Title rows carry a null code, which sets them apart from the selectable content
            // rows.
            list.add(new LocationVo(null, getString(R.string.emd_search_result), "", LocationVo.ViewType.TITLE));
            list.addAll(emdList);
        }
        if (!liList.isEmpty()) {
            list.add(new LocationVo(null, getString(R.string.li_search_result), "", LocationVo.ViewType.TITLE));
            list.addAll(liList);
        }
        // The empty layout also shows when both requests failed, because both buffers are then
        // empty.
        emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // LocationAdapter refreshes only the fragments; the single-page screens are refreshed
        // here, after a town may have been chosen.
        if (isPref && PostFragmentActivity._PostFragmentActivity != null) {
            PostFragmentActivity._PostFragmentActivity.setVars();
            PostFragmentActivity._PostFragmentActivity.setAdapterList();
        }
        if (!isPref && ProfileFragmentActivity._ProfileFragmentActivity != null) {
            ProfileFragmentActivity._ProfileFragmentActivity.updateUI();
        }
        // Cancelling before stop keeps a response still in flight from reaching listeners that
        // touch views of a destroyed Activity.
        if (requestQueue != null) {
            requestQueue.cancelAll(LocationView.this);
            requestQueue.stop();
        }
        // Only clears the reference if it still points to this instance, so destroying an older
        // instance after a newer one was created leaves the newer one reachable.
        if (_LocationView == this) _LocationView = null;
        super.onDestroy();
    }
}
