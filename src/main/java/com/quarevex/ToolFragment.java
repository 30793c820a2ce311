/*
 * Builds a scrolling tools menu in which each tappable row opens another screen, hands a link to
 * the store or the share sheet, or changes a stored setting. onCreateView wires it in a fixed
 * order: it looks up every view, sets initial state from preferences, attaches click listeners,
 * then starts a native ad load into a slot in the same layout. The theme and UI dialogs share
 * updateDialogValue and two highlight painters, which read an integer index from the
 * "pref_setting" store and mark the matching row. A boolean under "snooze" in "pref_history"
 * drives the cash toggle's label and the floating button on the main activity's slider.
 */
package com.quarevex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.activity.AllLottoActivity;
import com.activity.AnalysisAnnihilateActivity;
import com.activity.AnalysisContinueNumberActivity;
import com.activity.AnalysisDivisionActivity;
import com.activity.AnalysisDualActivity;
import com.activity.AnalysisFrequencyNumberActivity;
import com.activity.AnalysisGungSuActivity;
import com.activity.AnalysisHotColdActivity;
import com.activity.AnalysisMultipleActivity;
import com.activity.AnalysisNeighborActivity;
import com.activity.AnalysisNextActivity;
import com.activity.AnalysisNotAppearNumberActivity2;
import com.activity.AnalysisNumberInfoActivity;
import com.activity.AnalysisOddEvenActivity;
import com.activity.AnalysisPatternActivity;
import com.activity.AnalysisPrimeNumberActivity;
import com.activity.AnalysisRegressionActivity;
import com.activity.AnalysisRepeatActivity;
import com.activity.AnalysisTogetherActivity;
import com.activity.DreamActivity;
import com.activity.GambleAddictTestActivity;
import com.activity.MainActivity;
import com.activity.NearMarketActivity;
import com.activity.NeedListActivity;
import com.activity.NewFirstMarketActivity;
import com.activity.R;
import com.activity.SplashActivity;
import com.activity.TaxActivity;
import com.activity.TodayFortuneActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.manager.DrawCanvas;
import com.manager.PreferenceManager;
import com.manager.ThemeUtil;

public class ToolFragment extends Fragment {
    private View rootView;
    /**
     * Shared static handle to a fragment instance; within this class it is only written, set to
     * null in onDestroy.
     */
    public static ToolFragment _ToolFragment;

    private ScrollView scrollView;
    /**
     * Shown only while the scroll view is scrolled away from its top, as decided by the scroll
     * listener in setVars.
     */
    private View dividerView;

    /**
     * Every layout field below is filled by initVars and used only as a click target in
     * setClickListeners.
     */
    private LinearLayout mainGambleAddictStartLayout, mainFirstMarketLayout, mainNearMarketLayout;
    private LinearLayout shareLayout, allLottoLayout, fortuneLayout, goMbtiLayout;
    private LinearLayout cashButtonLayout, needListLayout, taxLayout;
    private LinearLayout themeLayout, uiLayout;

    private LinearLayout numberFrequencyAnalysisLayout, numberNotAppearAnalysisLayout, oddEvenAnalysisLayout, continueNumberAnalysisLayout, repeatAnalysisLayout, patternAnalysisLayout, togetherAnalysisLayout;
    private LinearLayout regressionAnalysisLayout, gungSuAnalysisLayout, hotColdAnalysisLayout, nextAnalysisLayout, dreamLayout;
    private LinearLayout numberInfoAnalysisLayout, neighborAnalysisLayout, multipleAnalysisLayout, dualAnalysisLayout, divisionAnalysisLayout, annihilateAnalysisLayout;
    private LinearLayout primeNumberAnalysisLayout;

    /**
     * Label of the cash toggle; its text and colour are always written together, so ON is blue and
     * OFF uses the theme's colorOnSecondary.
     */
    private TextView cashButtonTextView;

    /**
     * Keeps the loader created in showAdView referenced for as long as the fragment lives.
     */
    private AdLoader adLoader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_tool, container, false);

        // Order matters: setVars and setClickListeners dereference fields that initVars fills, so
        // calling either one first would throw a NullPointerException.
        initVars();
        setVars();
        setClickListeners();

        // Runs after all views are resolved, because the loader targets fragment_tool_ad_view
        // inside rootView.
        showAdView();
        return rootView;
    }

    private void initVars() {
        // Every lookup runs against rootView, so this must follow inflation; an id missing from
        // fragment_tool leaves its field null and the later setOnClickListener call throws.
        scrollView = rootView.findViewById(R.id.fragment_tool_scroll_view);
        dividerView = rootView.findViewById(R.id.fragment_tool_divider_view);

        // 메인 레이아웃
        mainGambleAddictStartLayout = rootView.findViewById(R.id.fragment_tool_start_gamble_addict_test_layout);
        mainFirstMarketLayout = rootView.findViewById(R.id.fragment_tool_first_market_layout);
        mainNearMarketLayout = rootView.findViewById(R.id.fragment_tool_near_market_layout);
        shareLayout = rootView.findViewById(R.id.fragment_tool_share_layout);
        fortuneLayout = rootView.findViewById(R.id.fragment_tool_today_fortune_layout);
        taxLayout = rootView.findViewById(R.id.fragment_tool_tax_layout);
        goMbtiLayout = rootView.findViewById(R.id.fragment_tool_go_mbti_layout);
        needListLayout = rootView.findViewById(R.id.fragment_tool_need_list_layout);
        themeLayout = rootView.findViewById(R.id.fragment_tool_theme_layout);
        uiLayout = rootView.findViewById(R.id.fragment_tool_style_layout);
        allLottoLayout = rootView.findViewById(R.id.fragment_tool_all_lotto_layout);
        cashButtonLayout = rootView.findViewById(R.id.fragment_tool_cash_button_layout);

        cashButtonTextView = rootView.findViewById(R.id.fragment_tool_cash_on_off_text_view);

        // 분석 레이아웃
        numberFrequencyAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_number_frequency_analysis_layout);
        numberNotAppearAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_not_appear_number_analysis_layout);
        oddEvenAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_odd_even_analysis_layout);
        continueNumberAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_continue_number_analysis_layout);
        repeatAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_repeat_analysis_layout);
        patternAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_pattern_analysis_layout);
        togetherAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_together_analysis_layout);
        regressionAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_regression_analysis_layout);
        gungSuAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_gung_su_analysis_layout);
        hotColdAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_hot_cold_analysis_layout);
        nextAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_next_analysis_layout);
        dreamLayout = rootView.findViewById(R.id.fragment_tool_dream_layout);
        numberInfoAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_number_info_analysis_layout);
        neighborAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_neighbor_analysis_layout);
        multipleAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_multiple_analysis_layout);
        dualAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_dual_analysis_layout);
        divisionAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_division_analysis_layout);
        annihilateAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_annihilation_analysis_layout);
        primeNumberAnalysisLayout = rootView.findViewById(R.id.fragment_analysis_prime_number_analysis_layout);
    }

    private void setVars() {
        // The listener hangs off the view tree observer, so it can fire for scrolling anywhere in
        // the tree; each call rereads this scroll view's own position, so the result stays
        // correct.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // canScrollVertically(-1) is true once the content has moved down by at least one
                // pixel; at the very top it is false, and GONE removes the divider without leaving
                // an empty gap.
                if (scrollView.canScrollVertically(-1)) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            }
        });

        // A stored true means the label reads OFF; the default is false when the key is absent, so
        // a first launch shows ON.
        if (PreferenceManager.getBoolean(getContext(), "snooze", "pref_history", false)) {
            cashButtonTextView.setText("OFF");
            // The OFF colour is resolved from a theme attribute so it follows the current theme,
            // while ON uses a fixed colour resource.
            cashButtonTextView.setTextColor(DrawCanvas.getAttrColor(com.activity.R.attr.colorOnSecondary, getContext()));
        } else {
            cashButtonTextView.setText("ON");
            cashButtonTextView.setTextColor(getResources().getColor(R.color.gnt_blue));
        }
    }

    /**
     * Each listener below starts another screen or opens a dialog through getContext, so it only
     * works while the fragment is attached.
     */
    private void setClickListeners() {
        mainGambleAddictStartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchGambleAddictTestActivity();
            }
        });

        mainFirstMarketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNewFirstMarketActivity();
            }
        });

        mainNearMarketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNearMarketActivity();
            }
        });

        allLottoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchAllLottoActivity();
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        fortuneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTodayFortuneActivity();
            }
        });

        taxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTaxActivity();
            }
        });

        goMbtiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMbtiApp();
            }
        });

        needListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNeedListActivity();
            }
        });

        themeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemeDialog();
            }
        });

        uiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUiLayout();
            }
        });

        // Reads the current stored value, writes its opposite, then brings the label and the
        // floating button in line with the new value. Example: stored false, so a click writes
        // true, shows OFF and hides the button; a second click writes false, shows ON, shows the
        // toast and brings the button back.
        cashButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OFF 일때
                if (PreferenceManager.getBoolean(getContext(), "snooze", "pref_history", false)) {
                    PreferenceManager.setBoolean(getContext(), "snooze", false, "pref_history");
                    cashButtonTextView.setText("ON");
                    cashButtonTextView.setTextColor(getResources().getColor(R.color.gnt_blue));
                    // The toast appears only on the switch from true to false; the opposite path
                    // changes the label and the button without it.
                    SplashActivity.showToast(getContext(), "앱을 재실행 시켜주세요.", Toast.LENGTH_SHORT);
                    // 빠른 바꾸기
                    if(MainActivity._MainActivity != null && MainActivity._MainActivity.pointHomeSlider != null) MainActivity._MainActivity.pointHomeSlider.floatingButtonVisible(true);
                } else {
                    PreferenceManager.setBoolean(getContext(), "snooze", true, "pref_history");
                    cashButtonTextView.setText("OFF");
                    cashButtonTextView.setTextColor(DrawCanvas.getAttrColor(com.activity.R.attr.colorOnSecondary, getContext()));
                    // 빠른 바꾸기
                    if(MainActivity._MainActivity != null && MainActivity._MainActivity.pointHomeSlider != null) MainActivity._MainActivity.pointHomeSlider.floatingButtonVisible(false);
                }
            }
        });

        numberFrequencyAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchFrequencyNumberActivity();
            }
        });

        numberNotAppearAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNotAppearNumberActivity();
            }
        });

        oddEvenAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchOddEvenAnalysisActivity();
            }
        });

        continueNumberAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchContinueNumberAnalysisActivity();
            }
        });

        repeatAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchRepeatAnalysisActivity();
            }
        });

        patternAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPatternAnalysisActivity();
            }
        });

        togetherAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTogetherAnalysisActivity();
            }
        });

        // The remaining rows build their explicit intents inline instead of calling a launch
        // helper; the behaviour is the same.
        regressionAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnalysisRegressionActivity.class);
                startActivity(intent);
            }
        });

        gungSuAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnalysisGungSuActivity.class);
                startActivity(intent);
            }
        });

        hotColdAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnalysisHotColdActivity.class);
                startActivity(intent);
            }
        });

        nextAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnalysisNextActivity.class);
                startActivity(intent);
            }
        });

        dreamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DreamActivity.class);
                startActivity(intent);
            }
        });

        numberInfoAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnalysisNumberInfoActivity.class);
                startActivity(intent);
            }
        });

        neighborAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnalysisNeighborActivity.class);
                startActivity(intent);
            }
        });

        multipleAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnalysisMultipleActivity.class);
                startActivity(intent);
            }
        });

        dualAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnalysisDualActivity.class);
                startActivity(intent);
            }
        });

        divisionAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnalysisDivisionActivity.class);
                startActivity(intent);
            }
        });

        annihilateAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnalysisAnnihilateActivity.class);
                startActivity(intent);
            }
        });

        primeNumberAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnalysisPrimeNumberActivity.class);
                startActivity(intent);
            }
        });
    }

    private void goMtalkApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.inspectionapplication"));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.inspectionapplication"));
            startActivity(intent);
        }
    }

    /**
     * Asks MainActivity.getNativeAdLoader for a loader bound to the ad unit string resource and to
     * the ad container inside rootView, then starts a request with a default AdRequest.
     */
    private void showAdView() {
        adLoader = MainActivity.getNativeAdLoader(rootView, getContext(), R.string.ad_main_native_4, R.id.fragment_tool_ad_view);
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each launch helper builds an explicit intent for one activity class and starts it from this
     * fragment, which needs a non-null context.
     */
    private void launchGambleAddictTestActivity() {
        Intent intent = new Intent(getContext(), GambleAddictTestActivity.class);
        startActivity(intent);
    }

    private void launchNearMarketActivity() {
        Intent intent = new Intent(getContext(), NearMarketActivity.class);
        startActivity(intent);
    }

    private void launchAllLottoActivity() {
        Intent intent = new Intent(getContext(), AllLottoActivity.class);
        startActivity(intent);
    }

    private void shareApp() {
        // ACTION_SEND with the text/plain type and EXTRA_TEXT lets any app that accepts plain text
        // receive the app link string.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_url));

        // Wrapping the intent in a chooser shows the picker on every share instead of reusing a
        // remembered default handler.
        Intent chooser = Intent.createChooser(intent, "앱 공유하기");
        startActivity(chooser);
    }

    private void launchTodayFortuneActivity() {
        Intent intent = new Intent(getContext(), TodayFortuneActivity.class);
        startActivity(intent);
    }

    private void launchNewFirstMarketActivity() {
        Intent intent = new Intent(getContext(), NewFirstMarketActivity.class);
        startActivity(intent);
    }

    private void launchTaxActivity() {
        Intent intent = new Intent(getContext(), TaxActivity.class);
        startActivity(intent);
    }

    private void launchNeedListActivity() {
        Intent intent = new Intent(getContext(), NeedListActivity.class);
        startActivity(intent);
    }

    /**
     * Tries the store app first through the market: scheme; if no activity handles it,
     * startActivity throws ActivityNotFoundException and the catch retries with the https address,
     * which a browser can open.
     */
    private void goMbtiApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.mbtiapplication"));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mbtiapplication"));
            startActivity(intent);
        }
    }

    /**
     * The dialog is created before the row listeners so each listener can dismiss it. The rows
     * white, black and pink map to indices 0, 1 and 2, and each index is used for the stored
     * preference, the highlight and ThemeUtil.applyTheme.
     */
    private void showThemeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_theme, null);

        LinearLayout white, black, pink;
        white = view.findViewById(R.id.dialog_theme_1_layout);
        black = view.findViewById(R.id.dialog_theme_2_layout);
        pink = view.findViewById(R.id.dialog_theme_3_layout);

        TextView whiteTextView, blackTextView, pinkTextView;
        whiteTextView = view.findViewById(R.id.dialog_theme_1_text_view);
        blackTextView = view.findViewById(R.id.dialog_theme_2_text_view);
        pinkTextView = view.findViewById(R.id.dialog_theme_3_text_view);
        // Array order is the index contract: a stored position n highlights textViews[n], so this
        // order must match the indices the listeners pass.
        final TextView[] textViews = new TextView[]{whiteTextView, blackTextView, pinkTextView};
        // Paints the current selection before the dialog is shown, so the saved theme appears
        // highlighted when the dialog opens.
        setThemeLayoutBackground(textViews);

        white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves and repaints first, then dismisses, then applies the same index, so the
                // stored value and the applied theme always agree.
                updateDialogValue(textViews, 0, "theme");
                dialog.dismiss();
                ThemeUtil.applyTheme(getContext(), 0);
            }
        });

        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialogValue(textViews, 1, "theme");
                dialog.dismiss();
                ThemeUtil.applyTheme(getContext(), 1);
            }
        });

        pink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialogValue(textViews, 2, "theme");
                dialog.dismiss();
                ThemeUtil.applyTheme(getContext(), 2);
            }
        });

        // The view is attached to the already created dialog; the explicit create() builds its
        // content before show() displays it.
        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Stores position under the option key in "pref_setting", then calls the painter for that
     * option, which reads the value back, so the highlight always reflects what was saved. An
     * option other than "theme" or "ui" is saved but nothing is repainted.
     */
    private void updateDialogValue(TextView[] textViews, int position, String option) {
        PreferenceManager.setInt(getContext(), option, position, "pref_setting");
        if (option.equals("theme")) setThemeLayoutBackground(textViews);
        else if (option.equals("ui")) setUiLayoutBackground(textViews);
    }

    /**
     * A stored value of -1 counts as unset and is written back as 0, so later reads agree with
     * what is shown. The stored index must fall within the array bounds, 0 to 2 for the three
     * theme rows; for example, a stored 2 highlights the third row.
     */
    private void setThemeLayoutBackground(TextView[] textViews) {
        int position = PreferenceManager.getInt(getContext(), "theme", "pref_setting");
        if (position == -1) {
            PreferenceManager.setInt(getContext(), "theme", 0, "pref_setting");
            position = 0;
        }

        // All rows are reset to surface colours first, so that when the selection moves, say from
        // 0 to 2, the old row loses its highlight before the new one gains it.
        for (int i = 0; i < textViews.length; i++) {
            ((LinearLayout) textViews[i].getParent()).setBackgroundColor(DrawCanvas.getAttrColor(com.activity.R.attr.colorSurface, getContext()));
            textViews[i].setTextColor(DrawCanvas.getAttrColor(com.activity.R.attr.colorOnSurface, getContext()));
        }
        ((LinearLayout) textViews[position].getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
        textViews[position].setTextColor(DrawCanvas.getAttrColor(com.activity.R.attr.colorSurface, getContext()));
    }

    /**
     * Same structure as the theme dialog but with two rows, indices 0 and 1, stored under "ui". No
     * theme is applied here: option 0 saves, closes and shows a toast, while option 1 only saves
     * and closes.
     */
    private void showUiLayout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ui, null);

        LinearLayout ui1, ui2;
        ui1 = view.findViewById(R.id.dialog_ui_1_layout);
        ui2 = view.findViewById(R.id.dialog_ui_2_layout);

        TextView ui1TextView, ui2TextView;
        ui1TextView = view.findViewById(R.id.dialog_ui_1_text_view);
        ui2TextView = view.findViewById(R.id.dialog_ui_2_text_view);
        // The array order again fixes the mapping: a stored 0 highlights ui1 and a stored 1
        // highlights ui2.
        final TextView[] textViews = new TextView[]{ui1TextView, ui2TextView};
        setUiLayoutBackground(textViews);

        ui1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialogValue(textViews, 0, "ui");
                dialog.dismiss();
                SplashActivity.showToast(getContext(), "앱을 재시작 시에 디자인 변경이 자동 적용됩니다.", Toast.LENGTH_SHORT);
            }
        });

        ui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialogValue(textViews, 1, "ui");
                dialog.dismiss();
            }
        });

        // As in the theme dialog, the view is set on the created dialog before it is built and
        // shown.
        dialog.setView(view);
        dialog.create();
        dialog.show();
    }

    /**
     * Mirrors setThemeLayoutBackground for the "ui" key: -1 is stored back as 0, every row is
     * reset and the chosen row is inverted. The stored index must be 0 or 1 for the two rows this
     * dialog passes in.
     */
    private void setUiLayoutBackground(TextView[] textViews) {
        int position = PreferenceManager.getInt(getContext(), "ui", "pref_setting");
        if (position == -1) {
            PreferenceManager.setInt(getContext(), "ui", 0, "pref_setting");
            position = 0;
        }

        for (int i = 0; i < textViews.length; i++) {
            ((LinearLayout) textViews[i].getParent()).setBackgroundColor(DrawCanvas.getAttrColor(com.activity.R.attr.colorSurface, getContext()));
            textViews[i].setTextColor(DrawCanvas.getAttrColor(com.activity.R.attr.colorOnSurface, getContext()));
        }
        ((LinearLayout) textViews[position].getParent()).setBackgroundColor(getResources().getColor(R.color.dark_green3));
        textViews[position].setTextColor(DrawCanvas.getAttrColor(com.activity.R.attr.colorSurface, getContext()));
    }

    /**
     * These analysis helpers follow the same pattern as the other launch helpers, and each is
     * reached from its row listener in setClickListeners.
     */
    private void launchFrequencyNumberActivity() {
        Intent intent = new Intent(getContext(), AnalysisFrequencyNumberActivity.class);
        startActivity(intent);
    }

    private void launchNotAppearNumberActivity() {
        Intent intent = new Intent(getContext(), AnalysisNotAppearNumberActivity2.class);
        startActivity(intent);
    }

    private void launchOddEvenAnalysisActivity() {
        Intent intent = new Intent(getContext(), AnalysisOddEvenActivity.class);
        startActivity(intent);
    }

    private void launchContinueNumberAnalysisActivity() {
        Intent intent = new Intent(getContext(), AnalysisContinueNumberActivity.class);
        startActivity(intent);
    }

    private void launchRepeatAnalysisActivity() {
        Intent intent = new Intent(getContext(), AnalysisRepeatActivity.class);
        startActivity(intent);
    }

    private void launchPatternAnalysisActivity() {
        Intent intent = new Intent(getContext(), AnalysisPatternActivity.class);
        startActivity(intent);
    }

    private void launchTogetherAnalysisActivity() {
        Intent intent = new Intent(getContext(), AnalysisTogetherActivity.class);
        startActivity(intent);
    }

    /**
     * Clears the shared static handle after the framework teardown, whichever instance it held, so
     * it no longer points at a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        _ToolFragment = null;
    }
}
