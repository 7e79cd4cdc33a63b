/*
 * Keeps one lazily created wrapper around the private preferences file "excavatingmachinery", with
 * string reads and writes and a clear.
 */
package gsg.gpyh.excavatingmachinery.util;

import android.content.Context;
import android.content.SharedPreferences;

import gsg.gpyh.excavatingmachinery.base.MyApplication;

/**
 * The app's one preferences file, over the application context.
 */
public class SharedPreferencesHelper {

    private static SharedPreferencesHelper instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("excavatingmachinery", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance() {
        // The wrapper is rebuilt whenever MyApplication.context is a different object from the one
        // it was built with, so it never reads through an old context.
        if (instance == null || instance.context != MyApplication.context) {
            instance = new SharedPreferencesHelper(MyApplication.context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; a getString straight afterwards already sees the
        // new value in memory.
        preferences.edit().putString(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
