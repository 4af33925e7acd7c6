// Stand-in for Umeng's MobclickAgent: writes events and session calls to the log instead of
// sending them, and reads online parameters from the preferences the service keeps on the device.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /** Preferences holding the online parameters; only tests write them. */
    public static final String ONLINE_CONFIG_PREFS = "mobclick_online_config";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.i(TAG, "onEvent " + eventId + " " + params);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "updateOnlineConfig " + context.getClass().getName());
    }

    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(ONLINE_CONFIG_PREFS, Context.MODE_PRIVATE)
                .getString(key, "");
    }
}
