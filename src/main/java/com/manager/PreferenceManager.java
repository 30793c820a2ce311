/*
 * Static helpers that read and write typed values, Gson-encoded objects and whole-file listings in
 * named SharedPreferences files. Each call opens the file again through getPreferences, and every
 * write goes through commit, so the value is on disk when the call returns. Getters without an
 * explicit default return the constants below when the key is missing.
 */
package com.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.activity.MainActivity;
import com.google.gson.Gson;
import com.vo.AlarmVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PreferenceManager {
    /**
     * Returned by the getters when a key is absent; -1 from getInt is how ThemeUtil detects an
     * unset theme.
     */
    private static final String DEFAULT_VALUE_STRING = "";
    private static final boolean DEFAULT_VALUE_BOOLEAN = false;
    private static final int DEFAULT_VALUE_INT = -1;
    private static final long DEFAULT_VALUE_LONG = -1L;
    private static final float DEFAULT_VALUE_FLOAT = -1f;

    /**
     * Opens the named file in private mode (0). If the given context throws, the file is opened
     * through the static MainActivity instance instead, which needs that activity to exist.
     */
    private static SharedPreferences getPreferences(Context context, String preferenceName) {
        SharedPreferences sf = null;
        try {
            sf = context.getSharedPreferences(preferenceName, 0);
        } catch (Exception e) {
            sf = MainActivity._MainActivity.getSharedPreferences(preferenceName, 0);
        }
        return sf;
    }

    public static void setString(Context context, String key, String value, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setBoolean(Context context, String key, boolean value, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setInt(Context context, String key, int value, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setLong(Context context, String key, long value, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void setFloat(Context context, String key, float value, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Stores the object as its Gson JSON string, so it can be read back with getObject or, for
     * AlarmVo entries, getObjectAll.
     */
    public static void setObject(Context context, String key, Object object, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        SharedPreferences.Editor editor = prefs.edit();
        String str = new Gson().toJson(object);
        editor.putString(key, str);
        editor.commit();
    }

    public static String getString(Context context, String key, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        return prefs.getString(key, DEFAULT_VALUE_STRING);
    }

    public static boolean getBoolean(Context context, String key, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        return prefs.getBoolean(key, DEFAULT_VALUE_BOOLEAN);
    }

    /**
     * Same as above but with a default chosen by the caller; isNotifySwitch passes true so a
     * switch that was never set counts as on.
     */
    public static boolean getBoolean(Context context, String key, String preferenceName, boolean def) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        return prefs.getBoolean(key, def);
    }

    public static int getInt(Context context, String key, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        return prefs.getInt(key, DEFAULT_VALUE_INT);
    }

    public static long getLong(Context context, String key, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        return prefs.getLong(key, DEFAULT_VALUE_LONG);
    }

    public static float getFloat(Context context, String key, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        return prefs.getFloat(key, DEFAULT_VALUE_FLOAT);
    }

    /**
     * Lists every entry as "key,value" using the value's string form; commas inside keys or values
     * are not escaped, so splitting on the first comma only works when keys contain none.
     */
    public static List<String> getStringAll(Context context, String preferenceName) {
        List<String> lst = new ArrayList<>();
        SharedPreferences prefs = getPreferences(context, preferenceName);
        Map<String, ?> map = prefs.getAll();
        for (String key : map.keySet()) {
            lst.add(key + "," + map.get(key));
        }
        return lst;
    }

    /**
     * Same entries as a map, with each value turned into its string form, so a stored true becomes
     * "true".
     */
    public static Map<String, String> getStringAllByMap(Context context, String preferenceName) {
        Map<String, String> mapList = new HashMap<>();
        SharedPreferences preferenceFile = getPreferences(context, preferenceName);
        Map<String, ?> map = preferenceFile.getAll();
        for (String key : map.keySet()) {
            mapList.put(key, String.valueOf(map.get(key)));
        }
        return mapList;
    }

    /**
     * Parses with Object.class, so Gson returns generic maps, lists, strings, numbers or booleans
     * rather than the class that was stored.
     */
    public static Object getObject(Context context, String key, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        String value = prefs.getString(key, DEFAULT_VALUE_STRING);
        return new Gson().fromJson(value, Object.class);
    }

    /**
     * Tries to read every entry of the file as an AlarmVo; an entry that is not a string or fails
     * to parse is skipped by the empty catch. The list follows the map's iteration order, so it
     * has no set order.
     */
    public static List<AlarmVo> getObjectAll(Context context, String preferenceName) {
        List<AlarmVo> lst = new ArrayList<>();
        SharedPreferences prefs = getPreferences(context, preferenceName);
        Map<String, ?> map = prefs.getAll();
        Gson gson = new Gson();

        for (String key : map.keySet()) {
            try {
                String value = prefs.getString(key, DEFAULT_VALUE_STRING);
                Object obj = gson.fromJson(value, AlarmVo.class);
                lst.add((AlarmVo) obj);
            } catch (Exception e) {}
        }
        return lst;
    }

    /**
     * True when the file holds no keys at all.
     */
    public static boolean isEmpty(Context context, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        Map<String, ?> map = prefs.getAll();
        Iterator<String> iter = map.keySet().iterator();
        return !iter.hasNext();
    }

    public static void removeKey(Context context, String key, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Removes every key in the named file only; other preference files are left as they are.
     */
    public static void clear(Context context, String preferenceName) {
        SharedPreferences prefs = getPreferences(context, preferenceName);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }
}
