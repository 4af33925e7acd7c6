/*
 * Shared constants for theme resource names and for stats event names and keys, plus a
 * process-wide debug flag and two popup stats helpers. `configDebugBuild` must run before
 * `isDebugBuild` gives a meaningful answer, since the flag starts false. Each event helper fills a
 * map with the theme package, the suggested package and, for clicks, the label. It then adds
 * common stats info and sends the map through `MobclickAgent`.
 */
package com.lantavel.themestudio.common;

import android.content.Context;

import com.android.common.inbuymodule.UmengStatsUtils;
import com.lantavel.common.utilsmodule.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class Utils {

	public static final String EVENT_IMAGE_FETCH_STATS = "image_fetch_stats";
	
	public static final String KEY_IMAGE_FETCH_TIME = "fetch_time";

	public static final String THEME_ELEMENT_POSTER = "poster_img";

	public static final String THEME_ELEMENT_ICON = "ic_emoji";

	public static final String THEME_ELEMENT_NAME = "app_name";

	public static final String THEME_ELEMENT_PREVIEW = "preview_img";

	/**
	 * Prefixes matched by `isKeyboradTheme`.
	 */
	private static final String KEYBOARD_THEME_PKG = "com.lantavel.themestudio";

	private static final String KEYBOARD_PERVIEW_THEME_PKG = "com.wavestudio.theme";

	public static final String EVENT_POPUP_INSTALL_KEYBOARD = "popup_install_keyboard";

	public static final String KEY_PKG = "pkg";

	public static final String KEY_DST_PKG = "dst_pkg";
	
	public static final String KEY_LABEL = "label";

	public static final String SOURCE_ID_POPUP_WINDOW = "popupwindow";

	public static final String EVENT_CLICK_INSTALL_KEYBOARD = "click_popup_install_keyboard";

	public static final String LABEL_INSTALL_YES = "yes";

	public static final String LABEL_INSTALL_NO = "no";

	/**
	 * Meta-data key read by `configDebugBuild`. When it is absent, `BUILD_TYPE_RELEASE` is used as
	 * the default.
	 */
	private static final String KEY_BUILD_TYPE = "BUILD_TYPE";

    private static final String BUILD_TYPE_RELEASE = "release";

	/**
	 * Static, so one value is shared by every caller in the process.
	 */
	private static boolean sDebug = false;

	public static boolean isDebugBuild() {
		return sDebug;
	}

	public static void configDebugBuild(Context ctx) {
		 String tag = AppUtils.getValueFromMetaData(ctx, KEY_BUILD_TYPE, BUILD_TYPE_RELEASE);
		 // Only the exact, case-sensitive value "release" turns debug off. For example, "debug" or
		 // "Release" both set `sDebug` to true.
		 sDebug = !BUILD_TYPE_RELEASE.equals(tag);
	}

	public static boolean isKeyboradTheme(String pkg) {
		// Matches by prefix, so any package under either namespace counts, for example
		// "com.lantavel.themestudio.blue". Null is never a theme.
		return pkg != null && (pkg.startsWith(KEYBOARD_THEME_PKG) ||
				pkg.startsWith(KEYBOARD_PERVIEW_THEME_PKG));
	}

	/**
	 * Records that the install popup was shown, with `pkg` as the current theme and `dstPkg` as
	 * the suggested package.
	 */
	public static void postPopupInstallEvent(Context ctx, String pkg,
			String dstPkg) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(KEY_PKG, pkg);
		params.put(KEY_DST_PKG, dstPkg);
		UmengStatsUtils.addCommonStatsInfo(ctx, params);
		MobclickAgent.onEvent(ctx, EVENT_POPUP_INSTALL_KEYBOARD, params);
	}

	/**
	 * Records a popup button press, with `clickLabel` set to `LABEL_INSTALL_YES` or
	 * `LABEL_INSTALL_NO` by the dialog's buttons.
	 */
	public static void postClickPopupInstallEvent(Context ctx, String pkg,
			String dstPkg, String clickLabel) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(KEY_PKG, pkg);
		params.put(KEY_DST_PKG, dstPkg);
		params.put(KEY_LABEL, clickLabel);
		// Common stats info is added after the event's own keys and before sending.
		UmengStatsUtils.addCommonStatsInfo(ctx, params);
		MobclickAgent.onEvent(ctx, EVENT_CLICK_INSTALL_KEYBOARD, params);
	}

}
