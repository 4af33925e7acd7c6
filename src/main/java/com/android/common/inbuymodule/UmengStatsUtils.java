/*
 * Builds the parameter map for Umeng analytics events. postStatsEvent puts the caller's single
 * pair first, addCommonStatsInfo then adds the app version and OS release, and the map is sent
 * through MobclickAgent.
 */
package com.android.common.inbuymodule;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Fields that every stats event shares, and the one-pair event helper.
 */
public class UmengStatsUtils
{
    private static final String KEY_APP_VERSION = "app_version";

    private static final String KEY_OS_VERSION = "os_version";

    public static void addCommonStatsInfo(Context context, HashMap<String, String> params)
    {
        // If the package lookup throws, versionName stays null and is still put, so the
        // app_version key is present with a null value.
        String versionName = null;
        try
        {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
        }
        params.put(KEY_APP_VERSION, versionName);
        params.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
    }

    public static void postStatsEvent(Context context, String event, String key, String value)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // The common fields are put after this pair, so a caller key equal to app_version or
        // os_version is overwritten by them.
        params.put(key, value);
        addCommonStatsInfo(context, params);
        MobclickAgent.onEvent(context, event, params);
    }
}
