package com.android.common.inbuymodule;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Online parameters and the stored purchase status.
 */
public class UpdateVersion
{
    static final String PREF_INBUY = "inbuy";

    static final String KEY_BUY_STATUS = "buy_status";

    /**
     * Returns the online parameter for key, "" when the service holds none; never null.
     */
    public static String getOnlineKeyValue(Context context, String key)
    {
        String value = MobclickAgent.getConfigParams(context, key);
        // Callers call string methods on the result without checking it, as AdsControlUtils does,
        // so null must never be returned.
        return (null == value) ? "" : value;
    }

    /**
     * Returns the stored purchase status; nothing in the app records a purchase, so it is unpaid
     * unless a purchase was stored.
     */
    public static boolean getStatus(Context context)
    {
        // A missing preference file or key reads as false, meaning not bought.
        return context.getSharedPreferences(PREF_INBUY, Context.MODE_PRIVATE).getBoolean(KEY_BUY_STATUS, false);
    }
}
