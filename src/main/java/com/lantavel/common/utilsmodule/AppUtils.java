/*
 * Reads application information through the PackageManager: meta-data values from this app's
 * manifest, and whether a given package is installed.
 */
package com.lantavel.common.utilsmodule;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 应用信息工具类
 */
public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * 读取AndroidManifest中application的meta-data，数字类型的值返回其文本
     *
     * @return 没有配置时返回defValue
     */
    public static String getValueFromMetaData(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                if (value != null) {
                    // toString turns numbers and booleans into text; for example an integer
                    // meta-data value 5 returns "5".
                    return value.toString();
                }
            }
        } catch (Exception e) {
            // A failed lookup is logged and falls through to defValue, just like a missing key.
            Log.w(TAG, "get meta-data " + key + " failed: " + e);
        }
        return defValue;
    }

    /** 应用是否已安装，context或包名为空时返回false */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
