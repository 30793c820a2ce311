/*
 * Shows a scrollable menu of ten analysis entries, each opening its own activity when tapped, and
 * loads a native ad into the same layout. onCreateView inflates the layout and then runs four
 * steps in a fixed order: it looks up every view, wires a scroll listener that toggles a divider,
 * attaches the click handlers and starts the ad request. The fragment also publishes itself
 * through a static field that other code can read, from view creation until onDestroy.
 */
package com.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.activity.AnalysisContinueNumberActivity;
import com.activity.AnalysisFrequencyNumberActivity;
import com.activity.AnalysisGungSuActivity;
import com.activity.AnalysisHotColdActivity;
import com.activity.AnalysisNotAppearNumberActivity2;
import com.activity.AnalysisOddEvenActivity;
import com.activity.AnalysisPatternActivity;
import com.activity.AnalysisRegressionActivity;
import com.activity.AnalysisRepeatActivity;
import com.activity.AnalysisTogetherActivity;
import com.activity.MainActivity;
import com.activity.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class AnalysisFragment extends Fragment {
    /**
     * Holds the instance whose view was created last. It is set in onCreateView and reset to null
     * in onDestroy, so any reader has to check for null first.
     */
    public static AnalysisFragment _AnalysisFragment = null;

    private View rootView;
    private ScrollView scrollView;
    private View dividerView;
    private LinearLayout numberFrequencyAnalysisLayout;
    private LinearLayout numberNotAppearAnalysisLayout;
    private LinearLayout oddEvenAnalysisLayout;
    private LinearLayout continueNumberAnalysisLayout;
    private LinearLayout repeatAnalysisLayout;
    private LinearLayout patternAnalysisLayout;
    private LinearLayout togetherAnalysisLayout;
    private LinearLayout regressionAnalysisLayout;
    private LinearLayout hotColdAnalysisLayout;
    private LinearLayout gungSuAnalysisLayout;

    /**
     * Kept as a field so the loader started in showAdView stays referenced by the fragment after
     * that method returns.
     */
    private AdLoader adLoader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. Passing container still lets the root get layout params suited to it.
        rootView = inflater.inflate(R.layout.fragment_analysis, container, false);

        _AnalysisFragment = this;

        // initVars has to run first. setVars, setClickListeners and showAdView all read fields it
        // fills from rootView, and would throw NullPointerException on a null field otherwise.
        initVars();
        setVars();
        setClickListeners();
        showAdView();

        return rootView;
    }

    private void initVars() {
        // Every id must exist in fragment_analysis. findViewById returns null for an absent id,
        // and the later listener setup would then fail on that field.
        scrollView = rootView.findViewById(R.id.fragment_analysis_scroll_view);
        dividerView = rootView.findViewById(R.id.fragment_analysis_divider_view);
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
    }

    private void setVars() {
        // canScrollVertically(-1) is true while content can still move up, which means the view is
        // scrolled away from its top. Example: at scrollY 0 it is false and the divider is GONE;
        // after scrolling down by any amount it turns true and the divider becomes VISIBLE.
        ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollView.canScrollVertically(-1)) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            }
        };

        // Registered on the ViewTreeObserver, so the callback fires for scroll changes anywhere in
        // the window's view tree, not only in this ScrollView. The check inside reads this
        // ScrollView's own position each time, so the outcome depends only on it.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
    }

    private void setClickListeners() {
        // Seven entries delegate to launch helper methods, while the last three build their Intent
        // inline. Both forms start the target activity the same way.
        numberFrequencyAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchFrequencyNumberActivity();
            }
        });

        numberNotAppearAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                launchNotAppearNumberActivity();
            }
        });

        oddEvenAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchOddEvenAnalysisActivity();
            }
        });

        continueNumberAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchContinueNumberAnalysisActivity();
            }
        });

        repeatAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchRepeatAnalysisActivity();
            }
        });

        patternAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPatternAnalysisActivity();
            }
        });

        togetherAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchTogetherAnalysisActivity();
            }
        });

        regressionAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext() supplies the host context for the explicit Intent. Tapping is only
                // possible while the view is shown, which is when the fragment is attached.
                Intent intent = new Intent(getContext(), AnalysisRegressionActivity.class);
                startActivity(intent);
            }
        });

        gungSuAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AnalysisGungSuActivity.class);
                startActivity(intent);
            }
        });

        hotColdAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AnalysisHotColdActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Each launch helper starts one fixed analysis activity with a bare explicit Intent. No extras
     * are added, so the target receives nothing from this screen.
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

    private void showAdView() {
        // The ad string resource and the id of the ad container inside rootView are handed to
        // MainActivity.getNativeAdLoader, which builds the loader. rootView must already be
        // inflated at this point.
        adLoader = MainActivity.getNativeAdLoader(
                rootView,
                getContext(),
                R.string.ad_main_native_3,
                R.id.fragment_analysis_ad_view
        );

        // One default AdRequest is sent per view creation. Nothing in this class requests another
        // ad afterwards.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared only when the fragment itself is destroyed, not when just its view is. If the
        // view is recreated, onCreateView assigns the field again.
        _AnalysisFragment = null;
    }
}
