/*
 * Settings screen that binds its views, adds a toolbar with an up button, and wires three rows: a
 * notification switch backed by the boolean "isNotify" in the "pref_setting" preferences (default
 * true), a reference info dialog, and a blacklist entry open only to logged-in users. onCreate
 * must call initVars first, because the later setup methods dereference the view fields it fills.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.manager.PreferenceManager;

public class SettingActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private SwitchCompat notiSwitch;
    private LinearLayout referenceLayout;
    private TextView appVersionTextView;
    private LinearLayout blacklistLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initVars();
        setToolbar();
        setVars();
        setClickListeners();
    }

    private void initVars() {
        toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        notiSwitch = (SwitchCompat) findViewById(R.id.setting_is_notify_switch);
        referenceLayout = (LinearLayout) findViewById(R.id.setting_reference_layout);
        appVersionTextView = (TextView) findViewById(R.id.setting_app_version_text_view);
        blacklistLayout = (LinearLayout) findViewById(R.id.setting_blacklist_layout);
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar on the line
        // above, so these calls must stay below it.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setVars() {
        // The version shown is a fixed literal, not read from the installed package.
        appVersionTextView.setText("2.1.4");

        // Persist the current value so the default is stored on first launch
        boolean isNoti = PreferenceManager.getBoolean(this, "isNotify", "pref_setting", true);
        PreferenceManager.setBoolean(this, "isNotify", isNoti, "pref_setting");
        notiSwitch.setChecked(isNoti);
    }

    private void setClickListeners() {
        notiSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the stored value rather than reading the switch, then setVars re-reads
                // it so the switch always mirrors the preference; e.g. stored true, tap, false is
                // written, setVars reads false and unchecks the switch.
                boolean isNoti = PreferenceManager.getBoolean(SettingActivity.this, "isNotify", "pref_setting", true);
                PreferenceManager.setBoolean(SettingActivity.this, "isNotify", !isNoti, "pref_setting");
                setVars();
            }
        });

        referenceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReferenceDialog();
            }
        });

        blacklistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks must pass: a logged-in flag alone with a null user still shows the
                // login-required toast instead of opening the blacklist.
                if(SplashActivity.isLogined() && SplashActivity.userVo != null) {
                    Intent intent = new Intent(SettingActivity.this, BlackListActivity.class);
                    startActivity(intent);
                }else{
                    SplashActivity.showToast(SettingActivity.this, getString(R.string.need_to_login), 0);
                }
            }
        });
    }

    private void showReferenceDialog() {
        // The dialog is built before its view so the OK listener can capture this final reference
        // and dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Inflated with no parent because the dialog supplies the container when setView is
        // called.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_info, null);

        TextView titleTextView = (TextView) dialogView.findViewById(R.id.dialog_info_title_text_view);
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.dialog_info_content_text_view);
        TextView okTextView = (TextView) dialogView.findViewById(R.id.dialog_info_ok_text_view);

        titleTextView.setText(R.string.reference);
        contentTextView.setText(R.string.reference_full);
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The custom view must be set before show, or the dialog opens without the title, content
        // and OK button.
        dialog.setView(dialogView);
        dialog.create();
        dialog.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch (itemId){
            // This id comes from the up arrow enabled in setToolbar; finishing returns to the
            // previous screen, and the item is still passed to the superclass.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
