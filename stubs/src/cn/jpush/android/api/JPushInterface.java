// Stand-in for the JPush Android SDK cn.jpush.android.api (not served by any registry here): JPushInterface, keeps the push state and alias it is told in SharedPreferences; no push service is reached.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State lives in the SharedPreferences file "jpush_stand_in": stopPush/resumePush set what
 * isPushStopped reads back (push is on until stopPush), setAlias keeps the alias and its sequence.
 */
public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_STOPPED = "push_stopped";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_SEQUENCE = "alias_sequence";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).putInt(KEY_SEQUENCE, sequence).apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }
}
