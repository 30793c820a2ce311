/*
 * Shows a scrollable menu of eight number-generator entries that each open a dedicated activity,
 * with a native ad loaded into the layout. onCreateView follows a fixed sequence: inflate, look up
 * views, attach the divider scroll listener, attach click handlers, then request the ad. A static
 * field exposes the instance from view creation until onDestroy.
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

import com.activity.ConditionGeneratorActivity;
import com.activity.DrawingActivity;
import com.activity.FilteringGeneratorActivity;
import com.activity.InputGeneratorActivity;
import com.activity.MainActivity;
import com.activity.OverlapGeneratorActivity;
import com.activity.PatternGeneratorActivity;
import com.activity.R;
import com.activity.SpectrumGeneratorActivity;
import com.activity.WeightGeneratorActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class GeneratorFragment extends Fragment {
    /**
     * Points at the instance whose view was created last; set in onCreateView, nulled in
     * onDestroy, so readers must null-check it.
     */
    public static GeneratorFragment _GeneratorFragment = null;

    private View rootView;
    private ScrollView scrollView;
    private View dividerView;
    private LinearLayout drawingLottoLayout;
    private LinearLayout filteringGeneratorLayout;
    private LinearLayout conditionGeneratorLayout;
    private LinearLayout inputGeneratorLayout;
    private LinearLayout weightGeneratorLayout;
    private LinearLayout patternGeneratorLayout;
    private LinearLayout spectrumGeneratorLayout;
    private LinearLayout overlapGeneratorLayout;

    /**
     * Holds the loader built in showAdView so it remains referenced by the fragment after the
     * request is sent.
     */
    private AdLoader adLoader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout params; attachToRoot is false because the
        // fragment framework attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_generator, container, false);

        _GeneratorFragment = this;

        // Order matters: every later step dereferences fields that initVars fills from rootView.
        initVars();
        setVars();
        setClickListeners();
        showAdView();

        return rootView;
    }

    private void initVars() {
        scrollView = rootView.findViewById(R.id.fragment_generator_scroll_view);
        dividerView = rootView.findViewById(R.id.fragment_generator_divider_view);
        // Each id must be present in fragment_generator, or its field stays null and
        // setClickListeners throws on it.
        drawingLottoLayout = rootView.findViewById(R.id.fragment_generator_drawing_layout);
        filteringGeneratorLayout = rootView.findViewById(R.id.fragment_generator_filtering_generator_layout);
        conditionGeneratorLayout = rootView.findViewById(R.id.fragment_generator_condition_generator_layout);
        inputGeneratorLayout = rootView.findViewById(R.id.fragment_generator_input_generator_layout);
        weightGeneratorLayout = rootView.findViewById(R.id.fragment_generator_weight_generator_layout);
        patternGeneratorLayout = rootView.findViewById(R.id.fragment_generator_pattern_generator_layout);
        spectrumGeneratorLayout = rootView.findViewById(R.id.fragment_generator_spectrum_generator_layout);
        overlapGeneratorLayout = rootView.findViewById(R.id.fragment_generator_overlap_generator_layout);
    }

    private void setVars() {
        // The divider is shown whenever the ScrollView can still scroll up, that is, when it is
        // not at its top. Example: at scrollY 0 canScrollVertically(-1) is false and the divider
        // is GONE; any downward scroll makes it VISIBLE.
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

        // The ViewTreeObserver callback fires for any scroll change in the view tree. The listener
        // therefore re-reads this ScrollView's state on each call rather than relying on which
        // view scrolled.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
    }

    private void setClickListeners() {
        // Four entries delegate to launch helpers and four build their Intent inline. All of them
        // start a single activity with no extras.
        drawingLottoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchDrawingActivity();
            }
        });

        filteringGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchFilteringGeneratorActivity();
            }
        });

        conditionGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchConditionGeneratorActivity();
            }
        });

        inputGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchInputGeneratorActivity();
            }
        });

        weightGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext() supplies the context for the explicit Intent at the moment of the
                // tap.
                Intent intent = new Intent(getContext(), WeightGeneratorActivity.class);
                startActivity(intent);
            }
        });

        patternGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PatternGeneratorActivity.class);
                startActivity(intent);
            }
        });

        spectrumGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SpectrumGeneratorActivity.class);
                startActivity(intent);
            }
        });

        overlapGeneratorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OverlapGeneratorActivity.class);
                startActivity(intent);
            }
        });
    }

    private void showAdView() {
        // The native ad string resource and the id of the ad container inside rootView go to
        // MainActivity.getNativeAdLoader, which returns the loader used below.
        adLoader = MainActivity.getNativeAdLoader(
                rootView,
                getContext(),
                R.string.ad_main_native_2,
                R.id.fragment_generator_ad_view
        );

        // A single default request per view creation; this class triggers no reload.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts DrawingActivity with a bare explicit Intent; like the other helpers, it passes no
     * data.
     */
    private void launchDrawingActivity() {
        Intent intent = new Intent(getContext(), DrawingActivity.class);
        startActivity(intent);
    }

    private void launchFilteringGeneratorActivity() {
        Intent intent = new Intent(getContext(), FilteringGeneratorActivity.class);
        startActivity(intent);
    }

    private void launchInputGeneratorActivity() {
        Intent intent = new Intent(getContext(), InputGeneratorActivity.class);
        startActivity(intent);
    }

    private void launchConditionGeneratorActivity() {
        Intent intent = new Intent(getContext(), ConditionGeneratorActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reset only when the fragment is destroyed; a recreated view sets the field again in
        // onCreateView.
        _GeneratorFragment = null;
    }
}
