/*
 * Reads the saved theme choice and sets the app-wide AppCompat night mode from it: 0 follows the
 * system, 1 is light and any other value is dark.
 */
package com.manager;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeUtil {
    public static void applyTheme(Context context) {
        applyTheme(context, PreferenceManager.getInt(context, "theme", "pref_setting"));
    }

    public static void applyTheme(Context context, int _theme) {
        int theme = _theme;
        // -1 is the getInt default for a missing key, so a first run saves 0 and follows the
        // system; before Android 10 that means the battery-saver mode.
        if(theme == -1) {
            theme = 0;
            PreferenceManager.setInt(context, "theme", theme, "pref_setting");
        }
        if(theme == 0) { // 시스템 설정 따른다.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
            }
        } else if(theme == 1) { // light mode
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else { // dark mode
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

    }
}
