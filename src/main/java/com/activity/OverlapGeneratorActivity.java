/*
 * Shows a combined settings screen that gathers four generator setups kept in separate preference
 * files (condition, filtering, weight and spectrum) and launches DrawingResultActivity with them.
 * onCreate binds the views, seeds first-run defaults and wires listeners; onResume redraws all
 * five sections from preferences through setVars, so edits made in the per-section editor screens
 * appear on return. Each section switch flips a stored flag and redraws its section, dimming it
 * when off. The OK button checks the network, validates the spectrum and weight setups through
 * canGenerate, then opens a clover or no-clover dialog, and launchDrawingResultActivity copies the
 * condition preferences into the intent. A static AdView is moved into this screen's banner layout
 * on create and detached again on destroy.
 */
package com.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.manager.DrawCanvas;
import com.manager.NetworkStatus;
import com.manager.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class OverlapGeneratorActivity extends AppCompatActivity {
    private TextView prevTextView, primeTextView;
    private Switch conditionSwitch, filteringSwitch, weightSwitch, spectrumSwitch;
    private TextView acTextView, generateCountTextView, cloverTextView;
    private AppCompatButton okButton;
    private TextView fixTextView, outTextView, continueTextView, sumTextView, endTextView;
    private TextView oddTextView, gungsuTextView, lowTextView, foreignTextView, neighborTextView;
    private TextView aTitleTextView, aContentTextView, bTitleTextView, bContentTextView, cTitleTextView, cContentTextView;
    private TextView dTitleTextView, dContentTextView, eTitleTextView, eContentTextView, fTitleTextView, fContentTextView;
    private TextView weightTextView;
    private ImageView conditionImageView, filteringImageView, weightImageView, spectrumImageView;
    /**
     * Root views of the four section cards; when a section's switch is off its card gets a
     * translucent foreground, or a different background color below API 23.
     */
    private View conditionView, filteringView, weightView, spectrumView;
    /**
     * Shared across instances, so the same banner can be reparented into whichever screen calls
     * showBannerAdView; it is not created in this file.
     */
    public static AdView adView;
    private LinearLayout bannerLayout;

    /**
     * Ten spectrum rows, indexed 0 to 9 by getSpectrumViewArr; only the first generateCount rows
     * are made visible.
     */
    private LinearLayout aLayout, bLayout, cLayout, dLayout, eLayout, aaLayout, bbLayout, ccLayout, ddLayout, eeLayout;
    /**
     * Each ball layout holds five TextView children, one per number band, that show the band's
     * "start-end" range.
     */
    private LinearLayout aBallLayout, bBallLayout, cBallLayout, dBallLayout, eBallLayout;
    private LinearLayout aaBallLayout, bbBallLayout, ccBallLayout, ddBallLayout, eeBallLayout;
    /**
     * Each count layout holds five TextView children that show how many balls are drawn from the
     * matching band.
     */
    private LinearLayout aCountLayout, bCountLayout, cCountLayout, dCountLayout, eCountLayout;
    private LinearLayout aaCountLayout, bbCountLayout, ccCountLayout, ddCountLayout, eeCountLayout;

    /**
     * Set to the latest created instance in onCreate and cleared in onDestroy while it still
     * refers to that instance.
     */
    public static OverlapGeneratorActivity _OverlapGeneratorActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlap_generator);
        _OverlapGeneratorActivity = this;

        // The order matters: initVars must bind the views before setClickListeners attaches
        // listeners to them, and it seeds the defaults that setVars later reads in onResume.
        initVars();
        setClickListeners();
        // Moves the shared banner out of whatever layout holds it now and into this screen's
        // banner layout.
        showBannerAdView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the whole screen each time it comes to the front, which is how changes saved by
        // the editor screens opened from the edit icons become visible.
        setVars();
    }

    @Override
    protected void onDestroy() {
        // adView is static and outlives this screen, so it is detached from this layout here.
        if (adView != null && adView.getParent() == bannerLayout) {
            bannerLayout.removeView(adView);
        }
        if (_OverlapGeneratorActivity == this) _OverlapGeneratorActivity = null;
        super.onDestroy();
    }

    /**
     * Binds all views by id, then seeds defaults in the "pref_overlap_generator" file. On the
     * first run all four section switches are stored as on, and a generateCount that reads back as
     * -1 (treated as not yet stored) becomes 5.
     */
    private void initVars() {
        okButton = findViewById(R.id.activity_overlap_generator_ok_button);
        bannerLayout = findViewById(R.id.activity_overlap_generator_banner_layout);
        generateCountTextView = findViewById(R.id.overlap_generator_generate_count_item_text_view);

        fixTextView = findViewById(R.id.overlap_generator_condition_item_fix_text_view);
        outTextView = findViewById(R.id.overlap_generator_condition_item_out_text_view);
        continueTextView = findViewById(R.id.overlap_generator_condition_item_continue_text_view);
        sumTextView = findViewById(R.id.overlap_generator_condition_item_sum_text_view);
        endTextView = findViewById(R.id.overlap_generator_condition_item_end_text_view);
        acTextView = findViewById(R.id.overlap_generator_condition_item_ac_text_view);
        oddTextView = findViewById(R.id.overlap_generator_condition_item_odd_text_view);
        gungsuTextView = findViewById(R.id.overlap_generator_condition_item_gungsu_text_view);
        lowTextView = findViewById(R.id.overlap_generator_condition_item_low_text_view);
        prevTextView = findViewById(R.id.overlap_generator_condition_item_prev_text_view);
        foreignTextView = findViewById(R.id.overlap_generator_condition_item_foreign_text_view);
        neighborTextView = findViewById(R.id.overlap_generator_condition_item_neighbor_text_view);
        primeTextView = findViewById(R.id.overlap_generator_condition_item_prime_text_view);

        aTitleTextView = findViewById(R.id.overlap_generator_filtering_item_a_title_text_view);
        aContentTextView = findViewById(R.id.overlap_generator_filtering_item_a_content_text_view);
        bTitleTextView = findViewById(R.id.overlap_generator_filtering_item_b_title_text_view);
        bContentTextView = findViewById(R.id.overlap_generator_filtering_item_b_content_text_view);
        cTitleTextView = findViewById(R.id.overlap_generator_filtering_item_c_title_text_view);
        cContentTextView = findViewById(R.id.overlap_generator_filtering_item_c_content_text_view);
        dTitleTextView = findViewById(R.id.overlap_generator_filtering_item_d_title_text_view);
        dContentTextView = findViewById(R.id.overlap_generator_filtering_item_d_content_text_view);
        eTitleTextView = findViewById(R.id.overlap_generator_filtering_item_e_title_text_view);
        eContentTextView = findViewById(R.id.overlap_generator_filtering_item_e_content_text_view);
        fTitleTextView = findViewById(R.id.overlap_generator_filtering_item_f_title_text_view);
        fContentTextView = findViewById(R.id.overlap_generator_filtering_item_f_content_text_view);

        weightTextView = findViewById(R.id.overlap_generator_weight_item_content_text_view);

        conditionSwitch = findViewById(R.id.overlap_generator_condition_item_switch);
        filteringSwitch = findViewById(R.id.overlap_generator_filtering_item_switch);
        weightSwitch = findViewById(R.id.overlap_generator_weight_item_switch);
        spectrumSwitch = findViewById(R.id.overlap_generator_spectrum_item_switch);

        conditionImageView = findViewById(R.id.overlap_generator_condition_item_edit_image_view);
        filteringImageView = findViewById(R.id.overlap_generator_filtering_item_edit_image_view);
        weightImageView = findViewById(R.id.overlap_generator_weight_item_edit_image_view);
        spectrumImageView = findViewById(R.id.overlap_generator_spectrum_item_edit_image_view);

        aLayout = findViewById(R.id.overlap_generator_spectrum_item_a_layout);
        bLayout = findViewById(R.id.overlap_generator_spectrum_item_b_layout);
        cLayout = findViewById(R.id.overlap_generator_spectrum_item_c_layout);
        dLayout = findViewById(R.id.overlap_generator_spectrum_item_d_layout);
        eLayout = findViewById(R.id.overlap_generator_spectrum_item_e_layout);
        aaLayout = findViewById(R.id.overlap_generator_spectrum_item_aa_layout);
        bbLayout = findViewById(R.id.overlap_generator_spectrum_item_bb_layout);
        ccLayout = findViewById(R.id.overlap_generator_spectrum_item_cc_layout);
        ddLayout = findViewById(R.id.overlap_generator_spectrum_item_dd_layout);
        eeLayout = findViewById(R.id.overlap_generator_spectrum_item_ee_layout);

        aBallLayout = findViewById(R.id.overlap_generator_spectrum_item_a_ball_layout);
        bBallLayout = findViewById(R.id.overlap_generator_spectrum_item_b_ball_layout);
        cBallLayout = findViewById(R.id.overlap_generator_spectrum_item_c_ball_layout);
        dBallLayout = findViewById(R.id.overlap_generator_spectrum_item_d_ball_layout);
        eBallLayout = findViewById(R.id.overlap_generator_spectrum_item_e_ball_layout);
        aaBallLayout = findViewById(R.id.overlap_generator_spectrum_item_aa_ball_layout);
        bbBallLayout = findViewById(R.id.overlap_generator_spectrum_item_bb_ball_layout);
        ccBallLayout = findViewById(R.id.overlap_generator_spectrum_item_cc_ball_layout);
        ddBallLayout = findViewById(R.id.overlap_generator_spectrum_item_dd_ball_layout);
        eeBallLayout = findViewById(R.id.overlap_generator_spectrum_item_ee_ball_layout);

        aCountLayout = findViewById(R.id.overlap_generator_spectrum_item_a_count_layout);
        bCountLayout = findViewById(R.id.overlap_generator_spectrum_item_b_count_layout);
        cCountLayout = findViewById(R.id.overlap_generator_spectrum_item_c_count_layout);
        dCountLayout = findViewById(R.id.overlap_generator_spectrum_item_d_count_layout);
        eCountLayout = findViewById(R.id.overlap_generator_spectrum_item_e_count_layout);
        aaCountLayout = findViewById(R.id.overlap_generator_spectrum_item_aa_count_layout);
        bbCountLayout = findViewById(R.id.overlap_generator_spectrum_item_bb_count_layout);
        ccCountLayout = findViewById(R.id.overlap_generator_spectrum_item_cc_count_layout);
        ddCountLayout = findViewById(R.id.overlap_generator_spectrum_item_dd_count_layout);
        eeCountLayout = findViewById(R.id.overlap_generator_spectrum_item_ee_count_layout);

        conditionView = findViewById(R.id.activity_overlap_generator_condition_item_root_view);
        filteringView = findViewById(R.id.activity_overlap_generator_filtering_item_root_view);
        weightView = findViewById(R.id.activity_overlap_generator_weight_item_root_view);
        spectrumView = findViewById(R.id.activity_overlap_generator_spectrum_item_root_view);

        cloverTextView = findViewById(R.id.activity_overlap_generator_clover_text_view);

        // The "isNotFirst" flag is written first, so this block runs only once per install even if
        // the user later turns switches off.
        if (!PreferenceManager.getBoolean(this, "isNotFirst", "pref_overlap_generator")) {
            PreferenceManager.setBoolean(this, "isNotFirst", true, "pref_overlap_generator");
            PreferenceManager.setBoolean(this, "conditionSwitch", true, "pref_overlap_generator");
            PreferenceManager.setBoolean(this, "filteringSwitch", true, "pref_overlap_generator");
            PreferenceManager.setBoolean(this, "weightSwitch", true, "pref_overlap_generator");
            PreferenceManager.setBoolean(this, "spectrumSwitch", true, "pref_overlap_generator");
        }

        // generateCount is seeded separately from the first-run block, so it is also filled in if
        // that key alone is missing.
        int generateCount = PreferenceManager.getInt(this, "generateCount", "pref_overlap_generator");
        if (generateCount == -1) {
            PreferenceManager.setInt(this, "generateCount", 5, "pref_overlap_generator");
        }
    }

    /**
     * Redraws the generate count label and the condition, filtering, weight and spectrum cards, in
     * that order; each step reads only its own preferences.
     */
    private void setVars() {
        setVarsForGenerateCount();
        setVarsForCondition();
        setVarsForFiltering();
        setVarsForWeight();
        setVarsForSpectrum();
    }

    /**
     * Shows the stored generateCount followed by a unit suffix, for example "5개" after the
     * first-run default.
     */
    private void setVarsForGenerateCount() {
        int generateCount = PreferenceManager.getInt(this, "generateCount", "pref_overlap_generator");
        generateCountTextView.setText(generateCount + "개");
    }

    /**
     * Applies the condition switch state to its card, then renders each condition value stored in
     * "pref_condition_generator". For range values a pair of -1 (not yet stored) or the full
     * default range both show the all-range label, and the defaults are written back so later
     * reads, including launchDrawingResultActivity, see real numbers instead of -1.
     */
    private void setVarsForCondition() {
        boolean isOn = PreferenceManager.getBoolean(this, "conditionSwitch", "pref_overlap_generator");
        conditionSwitch.setChecked(isOn);
        if (!isOn)  {
            // View.setForeground exists from API 23, so older devices swap the card's background
            // color between colorSecondary and colorPrimary to show the off and on states instead.
            if (Build.VERSION.SDK_INT >= 23)
                conditionView.setForeground(getDrawable(R.color.translucent));
            else
                conditionView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSecondary,this));
        }
        else {
            if (Build.VERSION.SDK_INT >= 23)
                conditionView.setForeground(null);
            else
                conditionView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorPrimary,this));
        }

        // Empty means no fixed numbers were chosen; a placeholder label is shown and the
        // preference itself is left empty.
        String fixNumbers = PreferenceManager.getString(this, "fixNumbers", "pref_condition_generator");
        if (fixNumbers.isEmpty()) fixNumbers = "없음";
        fixTextView.setText(fixNumbers);

        String outNumbers = PreferenceManager.getString(this, "outNumbers", "pref_condition_generator");
        if (outNumbers.isEmpty()) outNumbers = "없음";
        outTextView.setText(outNumbers);

        // Both -1 and 7 are shown as not applied, and 7 is then stored so the two cases become
        // one. Any other value, for example 3, is shown as "3개 이상".
        int continueEnd = PreferenceManager.getInt(this, "continueRange", "pref_condition_generator");
        if (continueEnd == -1 || continueEnd == 7) {
            continueTextView.setText("적용 안함");
            PreferenceManager.setInt(this, "continueRange", 7, "pref_condition_generator");
        }
        else continueTextView.setText(continueEnd + "개 이상");

        // The sum range shows the all-range label for -1/-1 or 21/255 and then stores 21/255; a
        // stored 100/150 would show "100 ~ 150".
        int sumStart = PreferenceManager.getInt(this, "sumRangeStart", "pref_condition_generator");
        int sumEnd = PreferenceManager.getInt(this, "sumRangeEnd", "pref_condition_generator");
        if ((sumStart == -1 && sumEnd == -1) || (sumStart == 21 && sumEnd == 255)) {
            sumTextView.setText("모든 범위");
            PreferenceManager.setInt(this, "sumRangeStart", 21, "pref_condition_generator");
            PreferenceManager.setInt(this, "sumRangeEnd", 255, "pref_condition_generator");
        }
        else sumTextView.setText(sumStart + " ~ " + sumEnd);

        // Same pattern as the sum range, with 0/54 as the full range written back.
        int endSumStart = PreferenceManager.getInt(this, "endSumRangeStart", "pref_condition_generator");
        int endSumEnd = PreferenceManager.getInt(this, "endSumRangeEnd", "pref_condition_generator");
        if ((endSumStart == -1 && endSumEnd == -1) || (endSumStart == 0 && endSumEnd == 54)) {
            endTextView.setText("모든 범위");
            PreferenceManager.setInt(this, "endSumRangeStart", 0, "pref_condition_generator");
            PreferenceManager.setInt(this, "endSumRangeEnd", 54, "pref_condition_generator");
        }
        else endTextView.setText(endSumStart + " ~ " + endSumEnd);

        // Same pattern again, with 0/10 as the full range written back.
        int acStart = PreferenceManager.getInt(this, "acRangeStart", "pref_condition_generator");
        int acEnd = PreferenceManager.getInt(this, "acRangeEnd", "pref_condition_generator");
        if ((acStart == -1 && acEnd == -1) || (acStart == 0 && acEnd == 10)) {
            acTextView.setText("모든 범위");
            PreferenceManager.setInt(this, "acRangeStart", 0, "pref_condition_generator");
            PreferenceManager.setInt(this, "acRangeEnd", 10, "pref_condition_generator");
        }
        else acTextView.setText(acStart + " ~ " + acEnd);

        // The odd counts are stored as a comma list; translateStrToList turns them into integers
        // before display.
        String oddCountStrs = PreferenceManager.getString(this, "oddCountStrs", "pref_condition_generator");
        List<Integer> oddCountList = translateStrToList(oddCountStrs);
        // An empty list, or one containing -1, is shown as all ranges; other lists are rendered as
        // odd:even pairs.
        if (oddCountList.contains(-1) || oddCountList.isEmpty()) {
            oddTextView.setText("모든 범위");
        }
        else {
            // Each entry n is shown as "n:(6-n)", so a stored "2,3" becomes "2:4, 3:3"; the first
            // entry is appended without a leading separator because the builder is still empty.
            StringBuilder oddCountSb = new StringBuilder();
            for (int oddCount : oddCountList) {
                if (oddCountSb.toString().isEmpty()) oddCountSb.append(oddCount).append(":").append(6-oddCount);
                else oddCountSb.append(", ").append(oddCount).append(":").append(6-oddCount);
            }
            oddTextView.setText(oddCountSb);
        }

        // An empty value is replaced in storage by the list 1 through 9, so the label and later
        // launches both see the full list.
        String gungSu = PreferenceManager.getString(this, "gungSu", "pref_condition_generator");
        if (gungSu.isEmpty()) {
            PreferenceManager.setString(this, "gungSu", "1,2,3,4,5,6,7,8,9", "pref_condition_generator");
            gungSu = "1,2,3,4,5,6,7,8,9";
        }
        gungsuTextView.setText(gungSu);

        // Rendered exactly like the odd counts above: a stored "1,4" shows "1:5, 4:2", and empty
        // or -1 shows all ranges.
        String lowCountStrs = PreferenceManager.getString(this, "lowCountStrs", "pref_condition_generator");
        List<Integer> lowCountList = translateStrToList(lowCountStrs);
        if (lowCountList.contains(-1) || lowCountList.isEmpty()) {
            lowTextView.setText("모든 범위");
        }
        else {
            StringBuilder lowCountSb = new StringBuilder();
            for (int lowCount : lowCountList) {
                if (lowCountSb.toString().isEmpty()) lowCountSb.append(lowCount).append(":").append(6-lowCount);
                else lowCountSb.append(", ").append(lowCount).append(":").append(6-lowCount);
            }
            lowTextView.setText(lowCountSb);
        }

        // Both flags are shown as YES or NO; an unset boolean is displayed as whatever
        // PreferenceManager.getBoolean returns for a missing key.
        if (PreferenceManager.getBoolean(this, "isPrevException", "pref_condition_generator")) prevTextView.setText("YES");
        else prevTextView.setText("NO");

        if (PreferenceManager.getBoolean(this, "isIncludeForeigner", "pref_condition_generator")) foreignTextView.setText("YES");
        else foreignTextView.setText("NO");

        // The offset is read alongside the range because the non-default label combines them, for
        // example offset 1 and range 2 to 4 show "±1, 2 ~ 4"; the offset itself is not defaulted
        // here.
        int neighborStart = PreferenceManager.getInt(this, "neighborRangeStart", "pref_condition_generator");
        int neighborEnd = PreferenceManager.getInt(this, "neighborRangeEnd", "pref_condition_generator");
        int neighborOffset = PreferenceManager.getInt(this, "neighborOffset", "pref_condition_generator");
        // -1/-1 or 0/6 shows the all-range label and stores 0/6.
        if ((neighborStart == -1 && neighborEnd == -1) || (neighborStart == 0 && neighborEnd == 6)) {
            neighborTextView.setText("모든 범위");
            PreferenceManager.setInt(this, "neighborRangeStart", 0, "pref_condition_generator");
            PreferenceManager.setInt(this, "neighborRangeEnd", 6, "pref_condition_generator");
        }
        else neighborTextView.setText("\u00B1" + neighborOffset + ", " + neighborStart + " ~ " + neighborEnd);

        // Same pattern as the neighbor range, with 0/6 as the full range written back.
        int primeStart = PreferenceManager.getInt(this, "primeRangeStart", "pref_condition_generator");
        int primeEnd = PreferenceManager.getInt(this, "primeRangeEnd", "pref_condition_generator");
        if ((primeStart == -1 && primeEnd == -1) || (primeStart == 0 && primeEnd == 6)) {
            primeTextView.setText("모든 범위");
            PreferenceManager.setInt(this, "primeRangeStart", 0, "pref_condition_generator");
            PreferenceManager.setInt(this, "primeRangeEnd", 6, "pref_condition_generator");
        }
        else primeTextView.setText(primeStart + " ~ " + primeEnd);
    }

    /**
     * Applies the filtering switch state to its card, then fills the six groups "a" to "f" from
     * "pref_filtering_generator" through setVarsForFilteringDetail.
     */
    private void setVarsForFiltering() {
        boolean isOn = PreferenceManager.getBoolean(this, "filteringSwitch", "pref_overlap_generator");
        filteringSwitch.setChecked(isOn);
        if (!isOn)  {
            if (Build.VERSION.SDK_INT >= 23)
                filteringView.setForeground(getDrawable(R.color.translucent));
            else
                filteringView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSecondary,this));
        }
        else {
            if (Build.VERSION.SDK_INT >= 23)
                filteringView.setForeground(null);
            else
                filteringView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorPrimary,this));
        }

        // The group key doubles as the stored preference name and, upper-cased, as the group
        // letter shown in the title.
        setVarsForFilteringDetail("a", aTitleTextView, aContentTextView);
        setVarsForFilteringDetail("b", bTitleTextView, bContentTextView);
        setVarsForFilteringDetail("c", cTitleTextView, cContentTextView);
        setVarsForFilteringDetail("d", dTitleTextView, dContentTextView);
        setVarsForFilteringDetail("e", eTitleTextView, eContentTextView);
        setVarsForFilteringDetail("f", fTitleTextView, fContentTextView);
    }

    /**
     * Applies the weight switch state to its card, then lists the stored weight of each number 1
     * to 45 as one comma-separated line of percentages.
     */
    private void setVarsForWeight() {
        boolean isOn = PreferenceManager.getBoolean(this, "weightSwitch", "pref_overlap_generator");
        weightSwitch.setChecked(isOn);
        if (!isOn)  {
            if (Build.VERSION.SDK_INT >= 23)
                weightView.setForeground(getDrawable(R.color.translucent));
            else
                weightView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSecondary,this));
        }
        else {
            if (Build.VERSION.SDK_INT >= 23)
                weightView.setForeground(null);
            else
                weightView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorPrimary,this));
        }

        // Keys run "n1" to "n45" in "pref_weight_generator"; canWeightGenerate reads the same keys
        // and the same default.
        StringBuilder weightSb = new StringBuilder();
        for (int i=1; i<=45; i++) {
            float weight = PreferenceManager.getFloat(this, "n" + i, "pref_weight_generator");

            // A -1 read means the weight was never stored, so the default 2.2222223 is saved and
            // used; it is shown as "2.2%".
            if (weight == -1) {
                PreferenceManager.setFloat(this, "n" + i, 2.2222223f, "pref_weight_generator");
                weight = 2.2222223f;
            }

            // The first entry has no leading separator; %.1f rounds to one decimal with the
            // default locale, so 2.2222223 prints as "2.2".
            if (i == 1) weightSb.append(String.format("%.1f", weight) + "%");
            else weightSb.append(", " + String.format("%.1f", weight) + "%");
        }
        weightTextView.setText(weightSb);
    }

    /**
     * Applies the spectrum switch state to its card, then fills one row per generated set and
     * hides the rest. Row i holds five bands j, each with a ball count under "count_i_j" and a
     * range under "range_i_j_s" and "range_i_j_e" in "pref_spectrum_generator"; missing values are
     * defaulted and stored as they are read.
     */
    private void setVarsForSpectrum() {
        boolean isOn = PreferenceManager.getBoolean(this, "spectrumSwitch", "pref_overlap_generator");
        spectrumSwitch.setChecked(isOn);
        if (!isOn)  {
            if (Build.VERSION.SDK_INT >= 23)
                spectrumView.setForeground(getDrawable(R.color.translucent));
            else
                spectrumView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorSecondary,this));
        }
        else {
            if (Build.VERSION.SDK_INT >= 23)
                spectrumView.setForeground(null);
            else
                spectrumView.setBackgroundColor(DrawCanvas.getAttrColor(R.attr.colorPrimary,this));
        }

        // Also called after the count dialog changes generateCount, so rows are shown or hidden to
        // match the new value.
        int generateCount = PreferenceManager.getInt(this, "generateCount", "pref_overlap_generator");
        for (int i=0; i<generateCount; i++) {
            int[] countArr = new int[5];
            int[][] rangeArr = new int[5][2];

            // Band j defaults to a count of 0 and to the range j*10+1 through min((j+1)*10, 45):
            // j=0 gives 1-10, j=3 gives 31-40, and j=4 gives 41-45 because 50 is capped at 45.
            for (int j = 0; j < 5; j++) {
                int ballCount = PreferenceManager.getInt(this, "count_" + i + "_" + j, "pref_spectrum_generator");

                if (ballCount == -1) {
                    PreferenceManager.setInt(this, "count_" + i + "_" + j, 0, "pref_spectrum_generator");
                    ballCount = 0;
                }

                countArr[j] = ballCount;

                // The start and end defaults are each written back only when that key reads as -1,
                // so a stored value from the spectrum editor is never overwritten here.
                int startNumber = PreferenceManager.getInt(this, "range_" + i + "_" + j + "_s", "pref_spectrum_generator");
                if (startNumber == -1) {
                    startNumber = j*10 + 1;
                    PreferenceManager.setInt(this, "range_" + i + "_" + j + "_s", startNumber, "pref_spectrum_generator");
                }

                int endNumber = PreferenceManager.getInt(this, "range_" + i + "_" + j + "_e", "pref_spectrum_generator");
                if (endNumber == -1) {
                    endNumber = Math.min((j+1)*10, 45);
                    PreferenceManager.setInt(this, "range_" + i + "_" + j + "_e", endNumber, "pref_spectrum_generator");
                }

                rangeArr[j] = new int[]{startNumber, endNumber};
            }

            // Index 0 is the row container, 1 the ball layout with range labels, 2 the count
            // layout.
            LinearLayout[] viewArr = getSpectrumViewArr(i);
            // Rows that were hidden by a smaller earlier generateCount are shown again here.
            viewArr[0].setVisibility(View.VISIBLE);

            for (int j=0; j<5; j++) {
                // Relies on the layout giving both inner layouts exactly five TextView children in
                // band order; a different child type or count would fail the cast or return null.
                TextView textView = (TextView) viewArr[1].getChildAt(j);
                textView.setText(rangeArr[j][0] + "-" + rangeArr[j][1]);

                textView = (TextView) viewArr[2].getChildAt(j);
                textView.setText(String.valueOf(countArr[j]));
            }
        }

        // Hides rows generateCount through 9; with the first-run count of 5, rows 5 to 9 are
        // hidden.
        for (int i=generateCount; i<10; i++) {
            LinearLayout layout = getSpectrumViewArr(i)[0];
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Renders one filtering group stored as "numbers/min/max", for example "3,7,12/1/2", into a
     * title with the group letter and min-max count and a content line with the numbers. A value
     * with only "numbers/min" is upgraded in storage by repeating min as max, so "3,7,12/1"
     * becomes "3,7,12/1/1" and shows a range of 1-1.
     */
    private void setVarsForFilteringDetail(String type, TextView titleTextView, TextView contentTextView) {
        String numberStr = PreferenceManager.getString(this, type, "pref_filtering_generator");

        // An empty preference means the group has no numbers, handled by the else branch with a
        // 0-0 title and a placeholder.
        if (!numberStr.isEmpty()) {
            // The part before the first slash is the comma list of numbers; the min and max parts
            // follow in that order.
            String numbersStr = numberStr.split("/")[0];
            String[] numbers = numbersStr.split(",");
            // A value that starts with a slash, such as "/2", has no numbers; it is cleared in
            // storage and the method returns without touching the two text views.
            if (numbers[0].isEmpty()) {
                PreferenceManager.setString(this, type, "", "pref_filtering_generator");
                return;
            }

            // Expects at least one slash after the numbers; the min count is the second
            // slash-separated part.
            int minCount = Integer.valueOf(numberStr.split("/")[1]);

            // Two parts means no max has been stored yet, so min is appended as the max and the
            // longer string is saved.
            if (numberStr.split("/").length <= 2) {
                numberStr = numberStr + "/" + minCount;
                PreferenceManager.setString(this, type, numberStr, "pref_filtering_generator");
            }

            // Read from numberStr after the possible upgrade above, so the third part exists at
            // this point.
            int maxCount = Integer.valueOf(numberStr.split("/")[2]);

            // Parses each number in the list; any non-numeric entry makes Integer.valueOf throw.
            int[] intNumbers = new int[numbers.length];
            for (int i=0; i<numbers.length; i++) {
                intNumbers[i] = Integer.valueOf(numbers[i]);
            }

            // For group "b" with min 2 and max 3 this shows "B군 (2-3개)".
            titleTextView.setText(type.toUpperCase() + "군 (" + minCount + "-" + maxCount + "개)");
            contentTextView.setText(numberStr.split("/")[0]);
        }
        else {
            // Same title format as above with 0-0 as the count range.
            titleTextView.setText(type.toUpperCase() + "군 (0-0개)");
            contentTextView.setText("없음");
        }
    }

    /**
     * Maps a row index to its container, ball and count layouts; 0 to 4 use the single-letter
     * rows, 5 to 8 the double-letter rows, and any other index, including 9, falls to the "ee"
     * row.
     */
    private LinearLayout[] getSpectrumViewArr(int i) {
        switch (i) {
            case 0:
                return new LinearLayout[]{aLayout, aBallLayout, aCountLayout};
            case 1:
                return new LinearLayout[]{bLayout, bBallLayout, bCountLayout};
            case 2:
                return new LinearLayout[]{cLayout, cBallLayout, cCountLayout};
            case 3:
                return new LinearLayout[]{dLayout, dBallLayout, dCountLayout};
            case 4:
                return new LinearLayout[]{eLayout, eBallLayout, eCountLayout};
            case 5:
                return new LinearLayout[]{aaLayout, aaBallLayout, aaCountLayout};
            case 6:
                return new LinearLayout[]{bbLayout, bbBallLayout, bbCountLayout};
            case 7:
                return new LinearLayout[]{ccLayout, ccBallLayout, ccCountLayout};
            case 8:
                return new LinearLayout[]{ddLayout, ddBallLayout, ddCountLayout};
            default:
                return new LinearLayout[]{eeLayout, eeBallLayout, eeCountLayout};
        }
    }

    /**
     * Splits a comma list into integers, skipping empty pieces, so "" and "2," give an empty list
     * and [2] respectively; a non-numeric piece makes Integer.parseInt throw.
     */
    private List<Integer> translateStrToList(String str) {
        List<Integer> list = new ArrayList<>();
        if (str != null || !str.isEmpty()) {
            String[] split = str.split(",");
            for (String s : split) {
                if (!s.isEmpty()) {
                    list.add(Integer.parseInt(s));
                }
            }
        }
        return list;
    }

    /**
     * Wires the four section switches, the four edit icons, the count label, the OK button and the
     * clover label.
     */
    private void setClickListeners() {
        // The stored flag, not the switch's own checked state, is toggled; the redraw that follows
        // then sets the switch from storage, so the switch and the preference stay in step.
        conditionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle pattern is repeated for filtering, weight and spectrum, each
                // redrawing only its own card.
                boolean isOn = PreferenceManager.getBoolean(OverlapGeneratorActivity.this, "conditionSwitch", "pref_overlap_generator");
                PreferenceManager.setBoolean(OverlapGeneratorActivity.this, "conditionSwitch", !isOn, "pref_overlap_generator");
                setVarsForCondition();
            }
        });

        filteringSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOn = PreferenceManager.getBoolean(OverlapGeneratorActivity.this, "filteringSwitch", "pref_overlap_generator");
                PreferenceManager.setBoolean(OverlapGeneratorActivity.this, "filteringSwitch", !isOn, "pref_overlap_generator");
                setVarsForFiltering();
            }
        });

        weightSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOn = PreferenceManager.getBoolean(OverlapGeneratorActivity.this, "weightSwitch", "pref_overlap_generator");
                PreferenceManager.setBoolean(OverlapGeneratorActivity.this, "weightSwitch", !isOn, "pref_overlap_generator");
                setVarsForWeight();
            }
        });

        spectrumSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOn = PreferenceManager.getBoolean(OverlapGeneratorActivity.this, "spectrumSwitch", "pref_overlap_generator");
                PreferenceManager.setBoolean(OverlapGeneratorActivity.this, "spectrumSwitch", !isOn, "pref_overlap_generator");
                setVarsForSpectrum();
            }
        });

        // Each edit icon opens the editor screen for its section; results are picked up by setVars
        // in onResume when this screen returns.
        conditionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OverlapGeneratorActivity.this, ConditionGeneratorActivity.class);
                startActivity(intent);
            }
        });

        filteringImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OverlapGeneratorActivity.this, FilteringGeneratorActivity.class);
                startActivity(intent);
            }
        });

        weightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OverlapGeneratorActivity.this, WeightGeneratorActivity.class);
                startActivity(intent);
            }
        });

        spectrumImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OverlapGeneratorActivity.this, SpectrumGeneratorActivity.class);
                startActivity(intent);
            }
        });

        // Tapping the count label opens a number picker dialog for generateCount.
        generateCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGenerateCountDialog();
            }
        });

        // Gating order: network first, then the setup checks, then the clover dialogs; each failed
        // step returns before the next runs.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection a short toast is shown and nothing is launched.
                if (!isNetworkOk()) {
                    SplashActivity.showToast(OverlapGeneratorActivity.this, "번호 계산을 위해 네트워크 연결이 필요합니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // canGenerate shows its own toasts, so this line only stops the flow.
                if (!canGenerate()) return;

                // A positive clover count offers the clover dialog; zero or less offers the dialog
                // that leads to MyCloverActivity instead.
                if (SplashActivity.getCloverCount(OverlapGeneratorActivity.this) > 0) {
                    showCloverDialog();
                }
                else {
                    showNoCloverDialog();
                }
            }
        });

        cloverTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OverlapGeneratorActivity.this, MyCloverActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a dialog with a NumberPicker for generateCount. OK stores the picked value and
     * refreshes the count label and the spectrum rows; cancel only closes.
     */
    private void showGenerateCountDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker,null);
        NumberPicker numberPicker = rootView.findViewById(R.id.dialog_select_number_picker);
        AppCompatButton cancel = rootView.findViewById(R.id.dialog_cancel_button);
        AppCompatButton okButton = rootView.findViewById(R.id.dialog_ok_button);
        ImageView editImageView = rootView.findViewById(R.id.dialog_number_picker_edit_image_view);
        Toolbar toolbar = rootView.findViewById(R.id.dialog_number_picker_toolbar);
        TextView textView = rootView.findViewById(R.id.dialog_number_picker_text_view);

        toolbar.setTitle("생성 번호수");
        textView.setText("개");
        // Limits the count to 1 through 10, which matches the ten spectrum rows that
        // getSpectrumViewArr can return.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(10);
        // Sets the picker to the stored count; initVars has already replaced a -1 with 5, so the
        // value is inside the 1 to 10 range on a normal start.
        numberPicker.setValue(PreferenceManager.getInt(this, "generateCount", "pref_overlap_generator"));

        // Closes the dialog without saving anything.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialog.cancel();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus makes the NumberPicker commit a value typed into its text field,
                // so getValue reads the edited number rather than the old one.
                numberPicker.clearFocus();
                int newValue = numberPicker.getValue();
                PreferenceManager.setInt(OverlapGeneratorActivity.this, "generateCount", newValue, "pref_overlap_generator");
                // setVarsForSpectrum is rerun because generateCount decides how many spectrum rows
                // are visible.
                setVarsForGenerateCount();
                setVarsForSpectrum();
                alertDialog.dismiss();
                alertDialog.cancel();
            }
        });

        // The edit icon simply forwards a click to the picker.
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberPicker.performClick();
            }
        });

        // The custom layout is set before show, so the dialog displays the picker rather than an
        // empty alert.
        alertDialog.setView(rootView);
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Reparents the static banner into this screen: if it still sits in another LinearLayout, that
     * parent's children are removed, then it is added to bannerLayout.
     */
    private void showBannerAdView() {
        try {
            // The cast assumes the previous parent is a LinearLayout; removeAllViews also removes
            // any other children that parent holds.
            if (adView != null && adView.getParent() != null && ((LinearLayout)adView.getParent()).getChildCount() > 0) {
                ((LinearLayout)adView.getParent()).removeAllViews();
            }

            // When adView is null or still attached elsewhere, addView throws and the catch below
            // takes over.
            bannerLayout.addView(adView);
        }
        catch (Exception exception) {
            // Any failure is only logged, so the screen opens without a banner rather than
            // crashing.
            Log.d("Test", "404420: " + exception);
        }
    }

    /**
     * Treats any status other than NetworkStatus.TYPE_NOT_CONNECTED as connected.
     */
    private boolean isNetworkOk() {
        int status = NetworkStatus.getConnectivityStatus(this);
        return status != NetworkStatus.TYPE_NOT_CONNECTED;
    }

    /**
     * Offers two ways to proceed: the OK button launches with adPass true and the ad button with
     * adPass false; cancel only closes.
     */
    private void showCloverDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_use_clover,null);
        TextView countTextView = rootView.findViewById(R.id.dialog_clover_count_text_view);
        AppCompatButton okButton = rootView.findViewById(R.id.dialog_clover_ok_button);
        AppCompatButton cancelButton = rootView.findViewById(R.id.dialog_clover_cancel_button);
        AppCompatButton adButton = rootView.findViewById(R.id.dialog_clover_ad_button);

        // Shows the current clover count read when the dialog is built; it is not updated while
        // the dialog is open.
        countTextView.setText(SplashActivity.getCloverCount(this) + "개");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result screen is started before the dialog is dismissed; both happen in the
                // same click.
                launchDrawingResultActivity(true);
                alertDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same launch as the OK button, but with adPass false.
                launchDrawingResultActivity(false);
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(rootView);
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Shown when no clover is available; its OK button opens MyCloverActivity and closes the
     * dialog, and cancel only closes it.
     */
    private void showNoCloverDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_no_clover,null);
        AppCompatButton okButton = rootView.findViewById(R.id.dialog_no_clover_ok_button);
        AppCompatButton cancel = rootView.findViewById(R.id.dialog_no_clover_cancel_button);

        // Leaves this screen in the back stack, so returning runs onResume and redraws the
        // settings.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OverlapGeneratorActivity.this, MyCloverActivity.class);
                startActivity(intent);

                alertDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(rootView);
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Reads the condition settings from "pref_condition_generator" plus generateCount, and sends
     * them to DrawingResultActivity with adPass and the fromOverlap flag. Ranges go as two-element
     * int arrays in start, end order, and the odd and low counts go as their raw comma strings.
     */
    private void launchDrawingResultActivity(boolean adPass) {
        int continueRange = PreferenceManager.getInt(this, "continueRange", "pref_condition_generator");
        int sumRangeStart = PreferenceManager.getInt(this, "sumRangeStart", "pref_condition_generator");
        int sumRangeEnd = PreferenceManager.getInt(this, "sumRangeEnd", "pref_condition_generator");
        int[] sumRange = {sumRangeStart, sumRangeEnd};
        int endSumRangeStart = PreferenceManager.getInt(this, "endSumRangeStart", "pref_condition_generator");
        int endSumRangeEnd = PreferenceManager.getInt(this, "endSumRangeEnd", "pref_condition_generator");
        int[] endSumRange = {endSumRangeStart, endSumRangeEnd};
        int acRangeStart = PreferenceManager.getInt(this, "acRangeStart", "pref_condition_generator");
        int acRangeEnd = PreferenceManager.getInt(this, "acRangeEnd", "pref_condition_generator");
        int[] acRange = {acRangeStart, acRangeEnd};

        // Comma lists become int arrays, or stay null when the stored string is empty, so the
        // receiver sees null rather than an empty array for no fixed numbers.
        int[] fixNumberArr = null;
        String fixNumbers = PreferenceManager.getString(this, "fixNumbers", "pref_condition_generator");
        // Every piece must be a number; an empty piece such as from a trailing comma would make
        // Integer.valueOf throw.
        if (!fixNumbers.isEmpty()) {
            String[] numberStrs = fixNumbers.split(",");
            fixNumberArr = new int[numberStrs.length];
            for (int i=0; i<numberStrs.length; i++) {
                fixNumberArr[i] = Integer.valueOf(numberStrs[i]);
            }
        }

        int[] outNumberArr = null;
        String outNumbers = PreferenceManager.getString(this, "outNumbers", "pref_condition_generator");
        if (!outNumbers.isEmpty()) {
            String[] numberStrs = outNumbers.split(",");
            outNumberArr = new int[numberStrs.length];
            for (int i=0; i<numberStrs.length; i++) {
                outNumberArr[i] = Integer.valueOf(numberStrs[i]);
            }
        }

        // Read from the overlap file, unlike the other values here, because the count dialog
        // stores it there.
        int generateCount = PreferenceManager.getInt(this, "generateCount", "pref_overlap_generator");
        String oddCountStrs = PreferenceManager.getString(this, "oddCountStrs", "pref_condition_generator");

        // setVarsForCondition fills an empty value with 1 through 9, so after onResume this list
        // is normally non-empty.
        int[] gungSuNumberArr = null;
        String gungSu = PreferenceManager.getString(this, "gungSu", "pref_condition_generator");
        if (!gungSu.isEmpty()) {
            String[] numberStrs = gungSu.split(",");
            gungSuNumberArr = new int[numberStrs.length];
            for (int i=0; i<numberStrs.length; i++) {
                gungSuNumberArr[i] = Integer.valueOf(numberStrs[i]);
            }
        }

        String lowCountStrs = PreferenceManager.getString(this, "lowCountStrs", "pref_condition_generator");
        boolean isPrevException = PreferenceManager.getBoolean(this, "isPrevException", "pref_condition_generator");
        boolean isIncludeForeigner = PreferenceManager.getBoolean(this, "isIncludeForeigner", "pref_condition_generator");
        int neighborRangeStart = PreferenceManager.getInt(this, "neighborRangeStart", "pref_condition_generator");
        int neighborRangeEnd = PreferenceManager.getInt(this, "neighborRangeEnd", "pref_condition_generator");
        int[] neighborRange = {neighborRangeStart, neighborRangeEnd};

        // Each extra key is read by name on the receiving side, so renaming a key here requires
        // the same change there.
        Intent intent = new Intent(OverlapGeneratorActivity.this, DrawingResultActivity.class);
        intent.putExtra("generateType", 6);
        intent.putExtra("fixNumberArr", fixNumberArr);
        intent.putExtra("outNumberArr", outNumberArr);
        intent.putExtra("continueRange", continueRange);
        intent.putExtra("sumRange", sumRange);
        intent.putExtra("endSumRange", endSumRange);
        intent.putExtra("acRange", acRange);
        intent.putExtra("generateCount", generateCount);
        intent.putExtra("oddCountStrs", oddCountStrs);
        // True when the user spent a clover from the clover dialog, false when the ad button was
        // used.
        intent.putExtra("adPass", adPass);
        intent.putExtra("gungSuNumberArr", gungSuNumberArr);
        intent.putExtra("lowCountStrs", lowCountStrs);
        intent.putExtra("isPrevException", isPrevException);
        intent.putExtra("isIncludeForeigner", isIncludeForeigner);
        intent.putExtra("neighborRange", neighborRange);
        intent.putExtra("primeRange", new int[]{PreferenceManager.getInt(this, "primeRangeStart", "pref_condition_generator"), PreferenceManager.getInt(this, "primeRangeEnd", "pref_condition_generator")});
        intent.putExtra("neighborOffset", PreferenceManager.getInt(this, "neighborOffset", "pref_condition_generator"));
        // Tells DrawingResultActivity that the launch came from this combined screen.
        intent.putExtra("fromOverlap", true);
        startActivity(intent);
    }

    /**
     * The && short-circuits, so when the spectrum check fails the weight check and its toast do
     * not run.
     */
    private boolean canGenerate() {
        return canSpectrumGenerate() && canWeightGenerate();
    }

    /**
     * Passes when the spectrum switch is off. Otherwise each active row i, from 0 to
     * generateCount-1, must have five band counts that add up to exactly 6; a row with counts
     * 2,2,1,0,0 totals 5 and fails.
     */
    private boolean canSpectrumGenerate() {
        // Uses the switch's checked state, which setVarsForSpectrum keeps equal to the stored
        // flag.
        if (!spectrumSwitch.isChecked()) return true;

        boolean canGenerate = true;
        int generateCount = PreferenceManager.getInt(this, "generateCount", "pref_overlap_generator");
        // All rows are checked even after one fails, so a toast is shown for each failing row.
        for (int i=0; i<generateCount; i++) {
            int[] countArr = new int[5];
            for (int j=0; j<5; j++) {
                int ballCount = PreferenceManager.getInt(this, "count_" + i + "_" + j, "pref_spectrum_generator");

                // Missing counts are stored as 0 just as in setVarsForSpectrum, so the defaults
                // agree; a row of all defaults totals 0 and fails.
                if (ballCount == -1) {
                    PreferenceManager.setInt(this, "count_" + i + "_" + j, 0, "pref_spectrum_generator");
                    ballCount = 0;
                }

                countArr[j] = ballCount;
            }

            int totalCount = 0;
            for (int j=0; j<5; j++) {
                totalCount = totalCount + countArr[j];
            }

            // The total must equal 6, not merely be at most 6.
            if (totalCount != 6) {
                SplashActivity.showToast(this, "스펙트럼 생성기의 생성 개수의 총합이 6이 되지 않습니다.", Toast.LENGTH_SHORT);
                canGenerate = false;
            }
        }

        return canGenerate;
    }

    /**
     * Passes when the weight switch is off; otherwise at least six of the numbers 1 to 45 must
     * have a weight of 0.01 or more, with missing weights defaulted and stored as in
     * setVarsForWeight.
     */
    private boolean canWeightGenerate() {
        if (!weightSwitch.isChecked()) return true;

        int availableCount = 0;
        for (int i=1; i<=45; i++) {
            float number = PreferenceManager.getFloat(this, "n" + i, "pref_weight_generator");

            if (number == -1) {
                PreferenceManager.setFloat(this, "n" + i, 2.2222223f, "pref_weight_generator");
                number = 2.2222223f;
            }

            // A weight below 0.01, including 0, does not count; with all 45 defaults of 2.2222223
            // the count is 45.
            if (number >= 0.01) availableCount++;
        }

        // The toast appears only on failure, and the same comparison decides the return value.
        if (availableCount < 6) {
            SplashActivity.showToast(this, "가중치 생성기에서 0.01 이상인 번호가 6개 이상이어야 합니다.", Toast.LENGTH_SHORT);
        }
        return availableCount >= 6;
    }
}
