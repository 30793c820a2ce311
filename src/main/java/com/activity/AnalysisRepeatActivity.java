/*
 * Shows, for each stored draw, which of its numbers also appeared in the draw before it, as rows
 * in a RecyclerView. onCreate runs the setup steps in a fixed order: screen measurements, view
 * binding, toolbar, repeat range from preferences, list building, click listeners, then the banner
 * ad. setAdapterList reads draws "d1" up to SplashActivity.recentNumber from "pref_all_info", uses
 * fields 4 to 10 of each "/"-separated string, and links matching numbers between consecutive
 * draws with ArrowVo entries. Toggling the bonus row or choosing a range in the dialog rebuilds
 * the same list in place and notifies the adapter. The static radius, height and repeatRange are
 * exposed through static getters and keep the values set by the latest instance.
 */
package com.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.RepeatAdapter;
import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.vo.ArrowVo;
import com.vo.RepeatVo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The static adView is shared across screens and attached here into bannerLayout.
 */
public class AnalysisRepeatActivity extends AppCompatActivity {
    public static AdView adView;

    private LinearLayout bannerLayout, rangeLayout, bonusLayout;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private RadioButton bonusRadioButton;
    private TextView repeatRangeTextView;
    private View dividerView;

    /**
     * Static so the static getters can return them without an instance.
     */
    private static float radius, height;

    private static int repeatRange;

    private ArrayList<RepeatVo> list;
    private RepeatAdapter adapter;
    private AlertDialog repeatDialog;

    /**
     * When true, the seventh number (field 10, index 6) takes part in matching as well.
     */
    private boolean isBonus = true;

    /**
     * Any exception in the setup chain shows a toast and closes the screen. This includes a
     * NumberFormatException or an out-of-range index from malformed preference strings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_analysis);

        try {
            getRadiusAndHeight();
            initVars();
            setToolbar();
            setVars();
            configRecyclerView();
            setClickListeners();
            showBannerAdView();
        } catch (Exception e) {
            SplashActivity.showToast(this, "데이터를 불러올 수 없습니다.", Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * Subtracts 36 dp from the screen width and scales the rest by a fixed factor. For example, on
     * a 1080 px screen where 36 dp is 108 px, radius is 972 × 0.05952381 ≈ 57.86 px.
     */
    private void getRadiusAndHeight() {
        float widthPixels = getResources().getDisplayMetrics().widthPixels;
        widthPixels -= MainActivity.convertDpToPx(this, 36);
        radius = widthPixels * 0.05952381f;
        height = MainActivity.convertDpToPx(this, 45);
        Log.d("Test", "radius: " + radius);
        Log.d("Test", "height: " + height);
    }

    private void initVars() {
        toolbar = findViewById(R.id.repeat_analysis_toolbar);
        recyclerView = findViewById(R.id.repeat_analysis_recycler_view);
        rangeLayout = findViewById(R.id.repeat_range_layout);
        bonusLayout = findViewById(R.id.repeat_bonus_layout);
        bonusRadioButton = findViewById(R.id.repeat_include_radio_button);
        repeatRangeTextView = findViewById(R.id.repeat_range_text_view);
        bannerLayout = findViewById(R.id.repeat_banner_layout);
        dividerView = findViewById(R.id.repeat_divider);
    }

    //툴바 설정해주는 메소드
    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * A stored value below 1 is corrected to 1 and written back, so the dialog and getRepeatRange
     * never see zero or negatives. Both 1 and the corrected case show the no-limit label; 2 or
     * more shows the count label.
     */
    private void setVars() {
        repeatRange = PreferenceManager.getInt(this, "repeat", "pref_analysis");

        if (repeatRange < 1) {
            repeatRange = 1;
            PreferenceManager.setInt(this, "repeat", repeatRange, "pref_analysis");
            repeatRangeTextView.setText("제한 없음");
        } else if (repeatRange == 1) {
            repeatRangeTextView.setText("제한 없음");
        } else {
            repeatRangeTextView.setText(repeatRange + "개 이상");
        }
    }

    /**
     * setAdapterList must run first so that list is non-null when the adapter is built; adapter is
     * still null then, so no notify happens.
     */
    private void configRecyclerView() {
        setAdapterList();

        adapter = new RepeatAdapter(R.layout.activity_repeat_analysis_content_item_1, R.layout.copy_right_item, list, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(-1) is true only when the list is not at its top, so the
                // divider appears once content has scrolled under it.
                if (recyclerView.canScrollVertically(-1)) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Reuses the same list object when it exists, because the adapter holds that reference and is
     * refreshed with notifyDataSetChanged.
     */
    private void setAdapterList() {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }

        String[] currentInfo = PreferenceManager.getString(this, "d1", "pref_all_info").split("/");
        // Widens both loops by one: j runs 0..5 or 0..6, and k runs 4..9 or 4..10.
        int bonus = isBonus ? 1 : 0;
        // The first draw has no earlier draw to compare with, so its arrow list is null.
        list.add(new RepeatVo(1, new int[] {
                Integer.valueOf(currentInfo[4]), Integer.valueOf(currentInfo[5]),
                Integer.valueOf(currentInfo[6]), Integer.valueOf(currentInfo[7]),
                Integer.valueOf(currentInfo[8]), Integer.valueOf(currentInfo[9]),
                Integer.valueOf(currentInfo[10])
        }, null, RepeatVo.ViewType.CONTENT));

        // Before the reverse, list is in ascending draw order, so index i-2 holds draw i-1, the
        // draw just before draw i.
        for (int i = 2; i <= SplashActivity.recentNumber; i++) {
            String[] info = PreferenceManager.getString(this, "d" + i, "pref_all_info").split("/");

            int[] target = list.get(i - 2).getDrwtNo();
            ArrayList<ArrowVo> targetArrowList = list.get(i - 2).getArrowList();
            ArrayList<ArrowVo> arrowList = null;

            // Compares each number of the earlier draw (index j) with each number of draw i (field
            // k, stored index k-4).
            for (int j = 0; j < 6 + bonus; j++) {
                for (int k = 4; k < 10 + bonus; k++) {
                    if (target[j] == Integer.valueOf(info[k])) {
                        int count = 0;
                        // The count continues a chain: it takes the count of the earlier draw's
                        // arrow whose getTo() equals j and adds one. For example, if 7 sits at
                        // index 2 in draw 1 and index 3 in draw 2, draw 2 gets ArrowVo(2,3,1). If
                        // 7 is then at index 0 in draw 3, the arrow found has getTo() 3, so draw 3
                        // gets ArrowVo(3,0,2).
                        if (targetArrowList != null) {
                            for (int q = 0; q < targetArrowList.size(); q++) {
                                if (targetArrowList.get(q).getTo() == j) {
                                    count = targetArrowList.get(q).getCount();
                                    break;
                                }
                            }
                        }
                        count++;

                        if (arrowList == null) {
                            arrowList = new ArrayList<>();
                        }

                        arrowList.add(new ArrowVo(j, k - 4, count));
                    }
                }
            }

            list.add(new RepeatVo(i, new int[] {
                    Integer.valueOf(info[4]), Integer.valueOf(info[5]), Integer.valueOf(info[6]),
                    Integer.valueOf(info[7]), Integer.valueOf(info[8]), Integer.valueOf(info[9]),
                    Integer.valueOf(info[10])
            }, arrowList, RepeatVo.ViewType.CONTENT));
        }
        Collections.reverse(list);

        list.add(new RepeatVo(0, null, null, RepeatVo.ViewType.COPYRIGHT));

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setClickListeners() {
        rangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createRepeatDialog();
                repeatDialog.show();
            }
        });

        // The radio button is toggled by hand from the whole row, and isBonus mirrors its new
        // state before the rebuild.
        bonusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bonusRadioButton.setChecked(!bonusRadioButton.isChecked());
                isBonus = bonusRadioButton.isChecked();
                setAdapterList();
            }
        });
    }

    /**
     * A new dialog is built on each click, so the highlighted option always reflects the current
     * repeatRange.
     */
    private void createRepeatDialog() {
        repeatDialog = new AlertDialog.Builder(this).create();
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_repeat_range, null);
        LinearLayout repeatLayout1 = rootView.findViewById(R.id.dialog_repeat_range_1_layout);
        LinearLayout repeatLayout2 = rootView.findViewById(R.id.dialog_repeat_range_2_layout);
        LinearLayout repeatLayout3 = rootView.findViewById(R.id.dialog_repeat_range_3_layout);

        TextView repeat1TextView = rootView.findViewById(R.id.dialog_repeat_range_1_text_view);
        TextView repeat2TextView = rootView.findViewById(R.id.dialog_repeat_range_2_text_view);
        TextView repeat3TextView = rootView.findViewById(R.id.dialog_repeat_range_3_text_view);

        setRepeatLayoutDesign(repeat1TextView, repeat2TextView, repeat3TextView);

        repeatLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setVars re-reads the saved value, updating the static repeatRange and the label
                // before the list is rebuilt. Each option repeats these steps with its own value.
                PreferenceManager.setInt(AnalysisRepeatActivity.this, "repeat", 1, "pref_analysis");
                setVars();
                setAdapterList();
                repeatDialog.dismiss();
                repeatDialog.cancel();
            }
        });

        repeatLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceManager.setInt(AnalysisRepeatActivity.this, "repeat", 2, "pref_analysis");
                setVars();
                setAdapterList();
                repeatDialog.dismiss();
                repeatDialog.cancel();
            }
        });

        repeatLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceManager.setInt(AnalysisRepeatActivity.this, "repeat", 3, "pref_analysis");
                setVars();
                setAdapterList();
                repeatDialog.dismiss();
                repeatDialog.cancel();
            }
        });

        repeatDialog.setView(rootView);
        repeatDialog.create();
    }

    /**
     * All three rows are first reset to the surface colors, then only the selected row is
     * highlighted. Values of 1 or less map to the first row, and anything above 2 maps to the
     * third.
     */
    private void setRepeatLayoutDesign(TextView textView1, TextView textView2, TextView textView3) {
        ((LinearLayout)textView1.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView1.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout)textView2.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView2.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));
        ((LinearLayout)textView3.getParent()).setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSurface, this));
        textView3.setTextColor(DrawCanvas.getAttrColor(R.attr.colorOnSurface, this));

        if (repeatRange <= 1) {
            ((LinearLayout) textView1.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView1.setTextColor(getResources().getColor(R.color.white));
        } else if (repeatRange == 2) {
            ((LinearLayout) textView2.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView2.setTextColor(getResources().getColor(R.color.white));
        } else {
            ((LinearLayout) textView3.getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
            textView3.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public static float getHeight() {
        return height;
    }

    public static float getRadius() {
        return radius;
    }

    public static int getRepeatRange() {
        return repeatRange;
    }

    /**
     * A View can have only one parent, so the shared adView is first removed from the layout it
     * was last added to. Failures are only logged, so the screen still opens without the banner.
     */
    private void showBannerAdView() {
        try {
            if (adView != null && adView.getParent() != null && ((LinearLayout)adView.getParent()).getChildCount() > 0) {
                ((LinearLayout) adView.getParent()).removeAllViews();
            }
            bannerLayout.addView(adView);
        } catch (Exception e) {
            Log.d("Test", "404420: " + e);
        }

    }


    /**
     * For both handled items, control still falls through to the super call.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.repeat_menu_info:
                final PopupWindow popup = new PopupWindow(this);
                View layout = getLayoutInflater().inflate(R.layout.drawing_popup, null);
                TextView textView;
                ImageView cancel;
                textView = layout.findViewById(R.id.drawing_popup_text_view);
                textView.setText("매 회차의 이월수를 확인할 수 있으며 이월수 확인 범위와 보너스 번호 포함 여부를 설정할 수 있습니다.");
                popup.setContentView(layout);
                popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                popup.setOutsideTouchable(true);
                popup.setFocusable(true);

                popup.setBackgroundDrawable(ContextCompat.getDrawable(AnalysisRepeatActivity.this, R.drawable.info_rounder_background));
                popup.setElevation(10f);

                cancel = layout.findViewById(R.id.drawing_info_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });

                // measure(0, 0) measures with unspecified constraints to get the popup's natural
                // width. The x offset right-aligns it under the toolbar with a 20 px margin; for
                // example, a 1080 px toolbar and a 600 px popup give an offset of 460.
                layout.measure(0, 0);
                int popupWidth = layout.getMeasuredWidth();
                int customWidth = toolbar.getWidth() - popupWidth;
                popup.showAsDropDown(toolbar, customWidth - 20, 10);
                break;
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.repeat_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Detaches the shared adView from this screen's layout so that another screen can add it
     * later.
     */
    @Override
    protected void onDestroy() {
        if (adView != null && adView.getParent() != null && ((LinearLayout)adView.getParent()).getChildCount() > 0) {
            ((LinearLayout) adView.getParent()).removeAllViews();
        }
        super.onDestroy();
    }
}
