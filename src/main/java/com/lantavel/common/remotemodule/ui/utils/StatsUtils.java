/*
 * Reports theme-screen analytics events through MobclickAgent. Each post method builds a string
 * map of event parameters and hands it to UmengStatsUtils.addCommonStatsInfo before sending it
 * with MobclickAgent.onEvent. The exception is the button-click event, which goes to
 * UmengStatsUtils.postStatsEvent. Fetch results can be reported as a boolean, which is mapped to a
 * status code using a live connectivity check, or as a ready-made string value.
 * convertFetchStatsTime turns an elapsed time in milliseconds into a coarse, capped seconds string
 * for reporting.
 */
package com.lantavel.common.remotemodule.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.common.inbuymodule.UmengStatsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StatsUtils {

    // umeng stats event
    public static final String EVENT_FETCH_THEME_LIST = "fetch_theme_list";
    /**
     * Public event names that callers pass as eventName to postFetchStatsEvent.
     */
    public static final String EVENT_FETCH_THEME_IMG_STATUS = "fetch_theme_img_status";
    public static final String EVENT_FETCH_THEME_IMG_TIME = "fetch_theme_img_time";
    private static final String EVENT_THEME_LIST_CLICK = "theme_list_click";
    private static final String EVENT_THEME_POSTER_CLICK = "theme_poster_click";
    private static final String EVENT_THEME_BTN_CLICK = "theme_btn_click";
    // umeng stats key
    public static final String KEY_FETCH_STATUS = "fetch_status";
    public static final String KEY_FETCH_TIME = "fetch_time";
    public static final String KEY_FETCH_SUCCESS_PERCENT = "fetch_success_percent";
    public static final String KEY_DATA_STATUS = "data_status";
    /**
     * The list and poster key sets share the same string values, so both click events report their
     * fields under identical parameter names.
     */
    private static final String KEY_THEME_LIST_PKG = "pkg";
    private static final String KEY_THEME_LIST_NAME = "name";
    private static final String KEY_THEME_LIST_TYPE = "type";
    private static final String KEY_THEME_LIST_DST_PKG = "dst_pkg";
    private static final String KEY_THEME_LIST_LAUNCH_PKG = "launch_pkg";
    private static final String KEY_THEME_LIST_PREVIEW_PKG = "preview_pkg";
    private static final String KEY_THEME_POSTER_PKG = "pkg";
    private static final String KEY_THEME_POSTER_DST_PKG = "dst_pkg";
    private static final String KEY_THEME_POSTER_LAUNCH_PKG = "launch_pkg";
    private static final String KEY_THEME_POSTER_PREVIEW_PKG = "preview_pkg";
    private static final String KEY_BTN_LABEL = "label";
    // umeng stats value
    private static final String THEME_TYPE_INTERNAL = "internal";
    private static final String THEME_TYPE_EXTERNAL = "external";
    public static final String VALUE_DATA_NONE = "none";
    /**
     * Public values for callers to pass to the String overload of postFetchStatsEvent.
     */
    public static final String VALUE_DATA_UPDATE_S = "update_s";
    public static final String VALUE_DATA_UPDATE_F = "update_f";
    /**
     * The three result codes chosen by the boolean overload of postFetchStatsEvent: success,
     * failure with a connected network, and failure with no connected network.
     */
    private static final String FETCH_SUCCESS = "S";
    private static final String FETCH_FAILED_IN_NETWORK = "F_in_net";
    private static final String FETCH_FAILED_NO_NETWORK = "F_no_net";
    // button stats value
    public static final String LABEL_LIKE = "like";
    public static final String LABEL_COMMENT = "comment";
    public static final String LABEL_REFRESH = "refresh";
    public static final String LABEL_GIFT = "gift";
    public static final String LABEL_APPLY = "apply";
    public static final String LABEL_RATE = "rate";
    public static final String LABEL_RATE_YES = "rate_yes";
    // source id
    public static final String SOURCE_ID_THEME_LIST = "themelist";
    public static final String SOURCE_ID_SUGGEST_POSTER = "suggestposter";


    /**
     * Builds the theme-list click event. The type value is "internal" or "external" depending on
     * isInternal, and the launch and preview keys carry the activity class names passed in.
     */
    public static void postThemeListClickEvent(Context context, String pkgName, String name,
                                               boolean isInternal, String dstPkgName, String targetActivityClassName, String previewActivityClassName) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The package and name are put unconditionally, so a null argument becomes a null value in
        // the map.
        params.put(KEY_THEME_LIST_PKG, pkgName);
        params.put(KEY_THEME_LIST_NAME, name);
        if (isInternal) {
            params.put(KEY_THEME_LIST_TYPE, THEME_TYPE_INTERNAL);
        } else {
            params.put(KEY_THEME_LIST_TYPE, THEME_TYPE_EXTERNAL);
        }
        // Optional fields are added only when non-empty, so a missing value leaves its key out of
        // the event rather than sending an empty string.
        if (dstPkgName != null && !TextUtils.isEmpty(dstPkgName)) {
            params.put(KEY_THEME_LIST_DST_PKG, dstPkgName);
        }
        if (targetActivityClassName != null && !TextUtils.isEmpty(targetActivityClassName)) {
            params.put(KEY_THEME_LIST_LAUNCH_PKG, targetActivityClassName);
        }
        if (previewActivityClassName != null && !TextUtils.isEmpty(previewActivityClassName)) {
            params.put(KEY_THEME_LIST_PREVIEW_PKG, previewActivityClassName);
        }
        // Common info is merged into the same map, so this call must come before onEvent for those
        // fields to be sent.
        UmengStatsUtils.addCommonStatsInfo(context, params);
        MobclickAgent.onEvent(context, EVENT_THEME_LIST_CLICK, params);
    }

    /**
     * Same shape as the list click event, but without the name and type fields.
     */
    public static void postThemePosterClickEvent(Context context, String pkgName, String dstPkgName, String targetActivityClassName, String previewActivityClassName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(KEY_THEME_POSTER_PKG, pkgName);
        if (dstPkgName != null && !TextUtils.isEmpty(dstPkgName)) {
            params.put(KEY_THEME_POSTER_DST_PKG, dstPkgName);
        }
        if (targetActivityClassName != null && !TextUtils.isEmpty(targetActivityClassName)) {
            params.put(KEY_THEME_POSTER_LAUNCH_PKG, targetActivityClassName);
        }
        if (previewActivityClassName != null && !TextUtils.isEmpty(previewActivityClassName)) {
            params.put(KEY_THEME_POSTER_PREVIEW_PKG, previewActivityClassName);
        }
        UmengStatsUtils.addCommonStatsInfo(context, params);
        MobclickAgent.onEvent(context, EVENT_THEME_POSTER_CLICK, params);
    }

    /**
     * Maps a boolean outcome to a result code. For example, a failure while some network is
     * connected reports "F_in_net", and a failure with none connected reports "F_no_net".
     */
    public static void postFetchStatsEvent(Context context, String eventName, String keyName, boolean success) {
        String result = null;
        if (success) {
            result = FETCH_SUCCESS;
        } else {
            // Connectivity is sampled at reporting time, and only on failure, so it reflects the
            // state when the event is posted, not when the fetch ran.
            if (isNetworkAvailable(context)) {
                result = FETCH_FAILED_IN_NETWORK;
            } else {
                result = FETCH_FAILED_NO_NETWORK;
            }
        }
        postFetchStatsEvent(context, eventName, keyName, result);
    }

    /**
     * Sends a single-entry map of keyName to value, plus the common info.
     */
    public static void postFetchStatsEvent(Context context, String eventName, String keyName, String value) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(keyName, value);
        UmengStatsUtils.addCommonStatsInfo(context, params);
        MobclickAgent.onEvent(context, eventName, params);
    }

    /**
     * The button label is sent under the "label" key of the theme_btn_click event.
     */
    public static void postBtnClickEvent(Context context, String btnLabel) {
        UmengStatsUtils.postStatsEvent(context, EVENT_THEME_BTN_CLICK, KEY_BTN_LABEL, btnLabel);
    }
    
    /**
     * Returns false for a null context or a missing ConnectivityManager. Otherwise returns true as
     * soon as any reported network is in the CONNECTED state.
     */
    public static boolean isNetworkAvailable(Context context) {
        // judge network
        boolean available = false;
        if (context != null) {
            ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connec != null) {
                NetworkInfo[] info = connec.getAllNetworkInfo();
                if (info != null && info.length > 0) {
                    for (int i = 0; i < info.length; i++) {
                        if (NetworkInfo.State.CONNECTED == info[i].getState()) {
                            available = true;
                            break;
                        }
                    }
                }
            }
        }
        return available;
    }
    
    /**
     * Any negative time gives "-1". Otherwise it gives whole seconds, capped at 10. For example,
     * 3500 ms gives "3", 999 ms gives "0", and 25000 ms gives "10".
     */
    public static String convertFetchStatsTime(long time) { 
        String strTime = "";
        if (time < 0) {
            strTime = -1 + "";
        } else {
            // Integer division truncates toward zero, so partial seconds are dropped.
            int seconds = (int) (time / 1000);
            int logRange = 10;
            if (seconds < logRange) {
                strTime = seconds + "";
            } else {
                strTime = logRange + "";
            }
        }
        return strTime;
    }

}
