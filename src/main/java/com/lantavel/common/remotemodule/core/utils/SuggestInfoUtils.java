/*
 * Recommendation helpers for the remote module: the install check and package-name parsing
 * delegate to SuggestApkUtils, while goToRateApk opens the store page itself.
 */
package com.lantavel.common.remotemodule.core.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.common.inbuymodule.SuggestApkUtils;

/**
 * 推荐信息工具类
 */
public class SuggestInfoUtils {

	private static final String TAG = SuggestInfoUtils.class.getSimpleName();

	public static boolean isApkInstalled(Context context, String pkgName) {
		return SuggestApkUtils.isApkInstalled(context, pkgName);
	}

	public static String getPkgNameFromInstallSource(String source) {
		return SuggestApkUtils.getPkgNameFromInstallSource(source);
	}

	/** 打开应用商店中pkgName的页面进行评分 */
	public static void goToRateApk(Context context, String pkgName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
		// The new-task flag allows starting from a non-activity context, and on a device with no
		// store app the ActivityNotFoundException is only logged.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "no store to rate " + pkgName + ": " + e);
		}
	}
}
