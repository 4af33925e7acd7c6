package com.android.common.inbuymodule;

import android.content.Context;

/**
 * Online switches for the apps the module may recommend.
 */
public class AdsControlUtils
{
    private static final String CLEAN_MASTER_PKG = "com.cleanmaster.mguard";

    private static final String ONLINE_ALLOW_CLEAN_MASTER = "publish-allow-cleanmaster";

    public static boolean isAdsClearMaster(String pkgName)
    {
        // This compares the bare package name only. An install source that carries referrer
        // parameters must go through getPkgNameFromInstallSource first.
        return CLEAN_MASTER_PKG.equals(pkgName);
    }

    /**
     * The cleaner app is recommended unless its online switch reads "false".
     */
    public static boolean needAdsClearMaster(Context context)
    {
        // Any other value keeps the recommendation, including the "" returned when no switch is
        // set. Case is ignored, so "FALSE" also turns it off.
        return !UpdateVersion.getOnlineKeyValue(context, ONLINE_ALLOW_CLEAN_MASTER).equalsIgnoreCase("false");
    }
}
