/*
 * Lists the words from the string resources dream_1 through dream_45 in one of two orders, with an
 * optional text filter. By number, each resource becomes one row holding its comma-separated
 * words; by keyword, setMap first inverts those resources into a sorted map from each word to the
 * numbers whose resource contains it. The order is kept in preferences under dreamOrder and
 * flipped by tapping orderLayout, while the search dialog sets searchText. Both paths call setVars
 * and then setAdapterList, which refills the shared list in place and shows or hides the
 * empty-state layout.
 */
package com.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.DreamAdapter;
import com.manager.PreferenceManager;
import com.vo.DreamVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;

public class DreamActivity extends AppCompatActivity {

    // BASIC VARS
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter and refilled in place, never replaced after the first build.
     */
    private List<DreamVo> list;
    private DreamAdapter adapter;
    private LinearLayout orderLayout, emptyLayout;
    private TextView orderTextView;
    private View dividerView;

    /**
     * Maps each word to the resource numbers it appears in, comma-joined; a word found in dream_2
     * and dream_7 maps to "2,7". Being a TreeMap, its keys iterate in String natural order.
     */
    private Map<String, String> map;

    private MenuItem searchMenuItem;
    /**
     * Current filter text; an empty filter keeps every row, since every string contains the empty
     * string.
     */
    private String searchText;

    // STATIC
    public static DreamActivity _DreamActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dream);

        _DreamActivity = DreamActivity.this;

        initVars();

        setToolbar();

        setVars();
        setClickListeners();

        // setMap must run before configRecyclerView: when the saved order is 1, setAdapterList
        // walks map, which would otherwise still be null.
        setMap();
        configRecyclerView();
    }

    private void initVars()
    {
        toolbar = findViewById(R.id.activity_dream_toolbar);
        orderLayout = findViewById(R.id.activity_dream_order_layout);
        recyclerView = findViewById(R.id.activity_dream_recycler_view);
        orderTextView = findViewById(R.id.activity_dream_order_text_view);
        dividerView = findViewById(R.id.activity_dream_divider_view);
        emptyLayout = findViewById(R.id.activity_dream_order_empty_layout);

        // Starting from an empty string keeps the contains checks in setAdapterList from receiving
        // null.
        searchText = "";
    }

    private void setToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars()
    {
        int order = PreferenceManager.getInt(DreamActivity.this, "dreamOrder", "pref_history");
        // -1 is taken to mean no saved order, so 0 is stored as the default.
        if(order == -1)
        {
            order = 0;
            PreferenceManager.setInt(DreamActivity.this, "dreamOrder", order, "pref_history");
        }

        if(order == 0) orderTextView.setText("번호순");
        else orderTextView.setText("가나다순");

        // searchMenuItem is null until onCreateOptionsMenu runs, so the call from onCreate only
        // sets the order label; later calls also show the filter in the menu title.
        if(searchMenuItem != null && searchText != null && !searchText.isEmpty())
        {
            searchMenuItem.setTitle("검색: " + searchText);
        }
        else
        {
            if(searchMenuItem != null) searchMenuItem.setTitle("검색");
        }
    }

    private void setClickListeners()
    {
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                int order = PreferenceManager.getInt(DreamActivity.this, "dreamOrder", "pref_history");
                if(order == -1)
                {
                    order = 0;
                    PreferenceManager.setInt(DreamActivity.this, "dreamOrder", 0, "pref_history");
                }

                // Toggles between 0 and 1 and saves the result before the label and list are
                // refreshed.
                order = 1 - order;
                PreferenceManager.setInt(DreamActivity.this, "dreamOrder", order, "pref_history");

                // The label is updated before the list is rebuilt, so both reflect the order just
                // saved.
                setVars();
                setAdapterList();
            }
        });
    }

    private void setMap()
    {
        // Rebuilding from empty keeps repeated calls from appending numbers twice.
        if(map == null) map = new TreeMap<>();
        else map.clear();

        for(int i = 1; i <= 45; i++)
        {
            String s = "dream_" + i;
            // getIdentifier looks each resource up by name at run time, so all 45 names must
            // exist.
            String targetResource = getResources().getString(getResources().getIdentifier(s, "string", getPackageName()));
            // Asterisks are stripped before splitting on commas, and each piece is trimmed so that
            // spacing differences do not create separate keys.
            targetResource = targetResource.replaceAll("\\*", "");
            String[] strings = targetResource.split(",");

            for(int j = 0; j < strings.length; j ++)
            {
                String word = strings[j].trim();

                // Appending keeps each value in ascending order because i only grows; a word
                // listed twice in one resource gets that number twice.
                if(map.containsKey(word))
                {
                    String value = map.get(word);
                    value =  value + "," + i;
                    map.put(word, value);
                }
                else
                {
                    String value = String.valueOf(i);
                    map.put(word, value);
                }
            }
        }
    }

    private void configRecyclerView()
    {
        setAdapterList();

        adapter = new DreamAdapter(R.layout.activity_dream_content_item, R.layout.activity_dream_content_item_2, list, DreamActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(DreamActivity.this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // INVISIBLE keeps the divider's space in the layout, so the list does not shift
                // when it toggles.
                if(recyclerView.canScrollVertically(-1)) dividerView.setVisibility(View.VISIBLE);
                else dividerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void setAdapterList()
    {
        if(list == null) list = new ArrayList<>();
        else list.clear();

        int order = PreferenceManager.getInt(DreamActivity.this, "dreamOrder", "pref_history");
        if(order == -1)
        {
            order = 0;
            PreferenceManager.setInt(DreamActivity.this, "dreamOrder", order, "pref_history");
        }

        // Order 0 gives one row per resource number, filtered against the whole asterisk-free text
        // including commas, and its words are not trimmed; order 1 gives one row per map key,
        // filtered against the key alone.
        if(order == 0)
        {
            for(int i = 1; i <= 45; i++)
            {
                String s = "dream_" + i;
                String targetResource = getResources().getString(getResources().getIdentifier(s, "string", getPackageName()));
                targetResource = targetResource.replaceAll("\\*", "");
                String[] strings = targetResource.split(",");
                if(targetResource.contains(searchText)) list.add(new DreamVo(String.valueOf(i), Arrays.asList(strings), DreamVo.ViewType.CONTENT1));
            }
        }
        else
        {
            for(String key: map.keySet())
            {
                String value = map.get(key);
                String[] strings = value.split(",");
                if(key.contains(searchText)) list.add(new DreamVo(key, Arrays.asList(strings), DreamVo.ViewType.CONTENT2));
            }
        }

        // The empty state tracks the filtered result, so a search with no hits shows it.
        if(list.isEmpty()) showEmptyLayout();
        else hideEmptyLayout();

        if(adapter != null) adapter.notifyDataSetChanged();
    }

    private void showSearchDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(DreamActivity.this);
        AlertDialog dialog = builder.create();
        // The layout is inflated without a parent because the dialog provides its own container.
        View view = LayoutInflater.from(DreamActivity.this).inflate(R.layout.dialog_search, null);

        EditText editText = view.findViewById(R.id.dialog_search_edit_text);
        TextView okTextView = view.findViewById(R.id.dialog_search_ok_text_view);
        TextView cancelTextView = view.findViewById(R.id.dialog_search_cancel_text_view);

        // Prefills the field so the current filter can be edited rather than retyped.
        if(searchText != null) editText.setText(searchText);

        okTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Submitting an empty field clears the filter and brings back all rows.
                searchText = editText.getText().toString();

                setVars();
                setAdapterList();

                dialog.dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Returns the active filter text, which is empty when no search is applied.
     */
    public String getSearchText()
    {
        return searchText;
    }

    private void showEmptyLayout()
    {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyLayout()
    {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_dream_search:
                showSearchDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.dream_menu, menu);

        // The menu's first item is treated as the search entry whose title setVars rewrites.
        searchMenuItem = menu.getItem(0);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static reference so it does not keep pointing at a destroyed screen.
        _DreamActivity = null;

        super.onDestroy();
    }
}
