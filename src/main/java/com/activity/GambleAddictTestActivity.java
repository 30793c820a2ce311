/*
 * Presents ten questions from string resources q1 to q10 in a RecyclerView, with an ad row before
 * the fifth question and a submit row at the end, and lets the user pause, resume, reset and
 * resize the text. Answers persist in the pref_gamble_addict_save preference file as CheckList
 * ordinals under keys q1 to q10. saveListToSharedPref writes them when leaving through the back
 * dialog or before a font change, checkSharedPref offers to restore them at start, and the clear
 * dialog wipes the file. The font size is stored separately under sizeTheme and applied as a theme
 * before the layout is inflated, so a change takes effect by recreating the activity.
 */
package com.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.GambleAddictTestAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.PreferenceManager;
import com.vo.GambleAddictTestVo;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class GambleAddictTestActivity extends AppCompatActivity {

    /**
     * Static handle to the live instance, so other classes can call the public accessors,
     * saveListToSharedPref and setProgressPercent.
     */
    public static GambleAddictTestActivity _GambleAddictTestActivity;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private GambleAddictTestAdapter adapter;
    private ArrayList<GambleAddictTestVo> list;
    private AppCompatButton secondSubmitButton;
    private ProgressBar progressBar2;
    private TextView percentTextView;
    private AlertDialog saveDialog;
    private AlertDialog fontSizeDialog;
    private AlertDialog clearDialog;
    private AlertDialog loadDialog;

    private AdLoader adLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView, or the inflated views won't pick up the
        // chosen text size.
        setTheme(getFontTheme());
        setContentView(R.layout.activity_gamble_addict_test);

        _GambleAddictTestActivity = this;

        initVars();
        setToolbar();
        showNativeAd();
        configRecyclerView();
        setClickListener();
        checkSharedPref();
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only while it still points to this instance, so a newer instance's
        // reference is kept.
        if (_GambleAddictTestActivity == this) {
            _GambleAddictTestActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. The dialog is rebuilt each time, and only its
        // confirm button saves the answers and finishes.
        createSaveDialog();
        saveDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gamble_addict_test_activity_menu,menu);
        try
        {
            // Calls the menu's setOptionalIconsVisible(true) by reflection so item icons show. Any
            // exception is only logged, and the menu still appears without icons.
            Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            m.setAccessible(true);
            m.invoke(menu, true);
        }
        catch(Exception e)
        {Log.d("Test", e.toString());}
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_list_refresh:
                createClearDialog();
                clearDialog.show();
                break;
            case R.id.menu_font_resize:
                createFontSizeDialog();
                fontSizeDialog.show();
                break;
            case android.R.id.home:
                finish();
        }
        // Every branch falls through to the superclass after acting. Home finishes without going
        // through the save dialog.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Maps the stored sizeTheme to a style: 1 gives BigSentenceTextTheme, 2 gives
     * BigBigSentenceTextTheme, and any other value gives the normal theme.
     */
    private int getFontTheme() {
        int themeName;
        int sizeTheme = PreferenceManager.getInt(getApplicationContext(),"sizeTheme","pref_font_size");
        switch (sizeTheme) {
            case 1:
                themeName = R.style.BigSentenceTextTheme;
                break;
            case 2:
                themeName = R.style.BigBigSentenceTextTheme;
                break;
            default:
                themeName = R.style.NormalSentenceTextTheme;
        }
        return themeName;
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setClickListener() {
        // The second submit button only forwards to the adapter's submit.
        secondSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.submit();
            }
        });
    }

    private void checkSharedPref() {
        // Scans q1 to q10 and offers the load dialog at the first key whose value is neither 5 nor
        // -1. The loop stops there, so the dialog shows at most once.
        for(int i = 1; i <= 10; i++) {
            int result = PreferenceManager.getInt(this, "q" + i, "pref_gamble_addict_save");
            if(result != 5 && result != -1) {
                createLoadDialog();
                loadDialog.show();
                break;
            }
        }
    }

    private void loadSharedPrefToList() {
        int num = 1;
        // The bound size() - 1 skips the final SUBMIT row, and AD rows don't advance num, so num
        // runs from 1 to 10 in step with the keys. Each stored int is used as an index into
        // CheckList.values(), so it must be an ordinal written by saveListToSharedPref.
        for(int i = 0; i < list.size() - 1; i++) {
            if(list.get(i).getViewType() != GambleAddictTestVo.ViewType.AD) {
                int result = PreferenceManager.getInt(this, "q" + num, "pref_gamble_addict_save");
                list.get(i).setCheckList(GambleAddictTestVo.CheckList.values()[result]);
                adapter.notifyItemChanged(i);
                num++;
            }
        }
    }

    public void saveListToSharedPref() {
        int num = 1;
        GambleAddictTestVo.CheckList checkList;
        // Uses the same walk as loadSharedPrefToList. With the AD row at index 4, list index 5 is
        // stored as q5.
        for(int i = 0; i < list.size() - 1; i++) {
            if(list.get(i).getViewType() != GambleAddictTestVo.ViewType.AD) {
                checkList = list.get(i).getCheckList();
                PreferenceManager.setInt(this, "q" + num, checkList.ordinal(), "pref_gamble_addict_save");
                num++;
            }
        }
    }

    private void clearSharedPref() {
        // Removes every saved answer in the test's preference file. The font size lives in a
        // separate file and is kept.
        PreferenceManager.clear(this,"pref_gamble_addict_save");
    }

    private void initVars() {
        recyclerView = findViewById(R.id.gamble_addict_test_recycler_view);
        toolbar = findViewById(R.id.gamble_addict_test_toolbar);
        secondSubmitButton = findViewById(R.id.gamble_addict_test_second_submit_button);
        progressBar2 = findViewById(R.id.gamble_addict_test_progress_bar_horizontal);
        percentTextView = findViewById(R.id.gamble_addict_test_percent_text_view);
    }

    private void configRecyclerView() {
        setAdapterList();
        adapter = new GambleAddictTestAdapter(
                R.layout.activity_gamble_addict_test_list_content_item,
                R.layout.activity_gamble_addict_test_list_submit_item,
                R.layout.activity_gamble_addict_test_list_ad_item,
                list,
                this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setAdapterList() {
        // Rows are appended, so this must run once per instance; a second call would add another
        // twelve rows.
        if(list == null) {
            list = new ArrayList<>();
        }
        for(int i = 1; i <= 10; i++) {
            // The AD row goes in just before question 5, so the list holds q1 to q4 at indices 0
            // to 3, the ad at 4, q5 to q10 at 5 to 10, and submit at 11.
            if(i == 5) list.add(new GambleAddictTestVo("", GambleAddictTestVo.CheckList.DEFAULT, GambleAddictTestVo.ViewType.AD, -1));
            String question = "q" + i;
            // Question text is found by resource name: i = 3 looks up the string named q3.
            String sentence = getString(getResources().getIdentifier(question, "string", getPackageName()));
            list.add(new GambleAddictTestVo(sentence, GambleAddictTestVo.CheckList.DEFAULT, GambleAddictTestVo.ViewType.CONTENT, i));
        }
        // The submit row is always last. The load and save loops rely on this when they stop at
        // size() - 1.
        list.add(new GambleAddictTestVo("", GambleAddictTestVo.CheckList.DEFAULT, GambleAddictTestVo.ViewType.SUBMIT, -2));
    }

    /**
     * Exposes the list view and the second submit button to code that holds the static handle.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public AppCompatButton getSecondSubmitButton() {
        return secondSubmitButton;
    }

    private void createSaveDialog() {
        // Cancel only dismisses. Confirm saves every answer before finishing, so the next start
        // can offer to restore them.
        saveDialog  = new AlertDialog.Builder(this, R.style.Dialog)
                .setTitle("알림")
                .setMessage("검사를 잠시 멈추시겠습니까?\n기록은 자동 저장됩니다.")
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveDialog.dismiss();
                    }
                })
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveListToSharedPref();
                        finish();
                    }
                })
                .create();
    }

    private void createLoadDialog() {
        // The dialog can't be dismissed by back or an outside tap, so the user must either restore
        // or discard. Discarding clears the saved file but leaves the current rows at DEFAULT.
        loadDialog = new AlertDialog.Builder(this, R.style.Dialog)
                .setTitle("알림")
                .setMessage("최근 검사 기록을 불러오시겠습니까?")
                .setNegativeButton("취소 및 초기화", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearSharedPref();
                        loadDialog.dismiss();
                    }
                })
                .setPositiveButton("불러오기", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restore writes each saved answer into its row and refreshes only the
                        // changed positions.
                        loadSharedPrefToList();
                        loadDialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create();
    }

    private void createFontSizeDialog() {
        String[] themes = {"보통","조금 크게","크게"};

        // Each option is drawn in its own size, 16, 20 and 24 dp, and the option index equals the
        // sizeTheme value that getFontTheme reads.
        SpannableString[] spannableThemes = {
                new SpannableString(themes[0]),new SpannableString(themes[1]),new SpannableString(themes[2])
        };

        spannableThemes[0].setSpan(new AbsoluteSizeSpan(16, true), 0,spannableThemes[0].length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableThemes[1].setSpan(new AbsoluteSizeSpan(20, true), 0,spannableThemes[1].length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableThemes[2].setSpan(new AbsoluteSizeSpan(24, true), 0,spannableThemes[2].length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        fontSizeDialog = new AlertDialog.Builder(this)
                .setTitle("폰트 크기 설정")
                .setItems(spannableThemes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Answers are saved before recreate, because the new instance
                                // rebuilds the list from scratch. Its checkSharedPref then finds
                                // the saved answers and offers to restore them.
                                PreferenceManager.setInt(getApplicationContext(),"sizeTheme",0,"pref_font_size");
                                setTheme(R.style.NormalSentenceTextTheme);
                                saveListToSharedPref();
                                recreate();
                                break;
                            case 1:
                                PreferenceManager.setInt(getApplicationContext(),"sizeTheme",1,"pref_font_size");
                                setTheme(R.style.BigSentenceTextTheme);
                                saveListToSharedPref();
                                recreate();
                                break;
                            case 2:
                                PreferenceManager.setInt(getApplicationContext(),"sizeTheme",2,"pref_font_size");
                                setTheme(R.style.BigBigSentenceTextTheme);
                                saveListToSharedPref();
                                recreate();
                                break;
                        }
                    }
                })
                .create();
    }

    private void createClearDialog() {
        clearDialog = new AlertDialog.Builder(this, R.style.Dialog)
                .setTitle("알림")
                .setMessage("검사 기록을 초기화 하시겠습니까?")
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearDialog.dismiss();
                    }
                })
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After clearing, recreate rebuilds the list with every answer at DEFAULT.
                        clearSharedPref();
                        recreate();
                    }
                })
                .create();
    }

    private void showNativeAd() {
        // Same loader helper as on the result screen, aimed at this screen's root and native ad
        // views.
        adLoader = MainActivity.getNativeAdLoader(findViewById(R.id.gamble_addict_test_root_view), this , R.string.ad_gamble_addict_test_banner, R.id.gamble_addict_test_native_ad);
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    }

    /**
     * Shows one value both as a label and on the bar; for example, 30 gives "30%" and bar progress
     * 30.
     */
    public void setProgressPercent(int progress) {
        percentTextView.setText(progress + "%");
        progressBar2.setProgress(progress);
    }
}
