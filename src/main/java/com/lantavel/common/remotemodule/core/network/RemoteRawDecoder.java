/*
 * Turns JSON list responses into ThemeInfo and RemotePkgInfo lists. Each decoder reads the "data"
 * array, clears output, and adds one entry per element that has all its required string keys. The
 * result is false when an argument is null, the array is missing, or any element fails, yet
 * entries that decoded are still kept.
 */
package com.lantavel.common.remotemodule.core.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lantavel.common.remotemodule.core.data.RemotePkgInfo;
import com.lantavel.common.remotemodule.core.data.ThemeInfo;
import com.lantavel.common.utilsmodule.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteRawDecoder {

	private static final String TAG = RemoteRawDecoder.class.getSimpleName();
	
	private static final String KEY_THEME_LIST = "data";
	private static final String KEY_THEME_TITLE = "title";
	private static final String KEY_THEME_PKG = "package";
	private static final String KEY_THEME_PREVIEW_S = "smallpreview";
	
	private static final String KEY_SUGGEST_LIST = "data";
	private static final String KEY_SUGGEST_IMG = "ad_img";
	private static final String KEY_SUGGEST_TITLE = "title";
	private static final String KEY_SUGGEST_DESC = "desc";
	private static final String KEY_SUGGEST_DATA = "data";
	private static final String KEY_SUGGEST_URL = "ad_url";
	private static final String KEY_SUGGEST_RANK = "rank";
	
	/**
	 * With no context and no current theme, mUsed is never set and keeps its default.
	 */
	public static boolean decodeThemeListRaw(ArrayList<ThemeInfo> output, 
			JSONObject raw) {
		return decodeThemeListRaw(output, raw, null, null);
	}
	
	public static boolean decodeThemeListRaw(ArrayList<ThemeInfo> output, 
			JSONObject raw, Context context, String currentTheme) {
		boolean ret = true;
		if (output != null && raw != null) {
			JSONArray list = null;
			try {
				list = raw.getJSONArray(KEY_THEME_LIST);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When the array is missing, output is left untouched rather than cleared.
			if (list == null) {
				Log.w(TAG, "decode error: get theme list error !");
				ret = false;
			} else {
				output.clear();
				final int size = list.length();
				// For example, if element 1 of three lacks "package", it is logged and skipped,
				// the result becomes false, and elements 0 and 2 are still added.
				for (int i = 0; i < size; i++) {
					try {
						final JSONObject themeRaw = list.getJSONObject(i);
						if (themeRaw != null) {
							ThemeInfo themeInfo = new ThemeInfo();
							themeInfo.mName = themeRaw.getString(KEY_THEME_TITLE);
							themeInfo.mPkgName = themeRaw.getString(KEY_THEME_PKG);
							themeInfo.mPreviewSUrl = themeRaw.getString(
									KEY_THEME_PREVIEW_S);
							themeInfo.mInstalled = AppUtils.checkAppInstalled(
									context, themeInfo.mPkgName);
							// Marks the entry whose package name equals currentTheme, only when
							// one was given.
							if (currentTheme != null) {
								themeInfo.mUsed = currentTheme.equals(themeInfo.mPkgName);
							}
							output.add(themeInfo);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.w(TAG, "decode error: get theme info values in theme index: "
								+ i);
						ret = false;
					}
				}
			}
		} else {
			Log.w(TAG, "decodeThemeListRaw output or input null !!");
			ret = false;
		}
		return ret;
	}
	
	public static boolean decodeRemoteListRaw(ArrayList<RemotePkgInfo> output, 
			JSONObject raw) {
		boolean ret = true;
		if (output != null && raw != null) {
			JSONArray list = null;
			try {
				list = raw.getJSONArray(KEY_SUGGEST_LIST);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (list == null) {
				Log.w(TAG, "decode error: get suggest list error !");
				ret = false;
			} else {
				output.clear();
				final int size = list.length();
				for (int i = 0; i < size; i++) {
					try {
						final JSONObject remoteRaw = list.getJSONObject(i);
						if (remoteRaw != null) {
							RemotePkgInfo remoteInfo = new RemotePkgInfo();
							remoteInfo.mImgUrl = remoteRaw.getString(KEY_SUGGEST_IMG);
							remoteInfo.mTitle = remoteRaw.getString(KEY_SUGGEST_TITLE);
							remoteInfo.mDesc = remoteRaw.getString(KEY_SUGGEST_DESC);
							remoteInfo.mData = remoteRaw.getString(KEY_SUGGEST_DATA);
							remoteInfo.mAdUrl = remoteRaw.getString(KEY_SUGGEST_URL);
							// Rank is read with getString, which also accepts a numeric JSON value
							// as text, then parsed; a value that does not parse gives 0 without
							// failing the element.
							final String rankStr = remoteRaw.getString(KEY_SUGGEST_RANK);
							remoteInfo.mRank = getIntVal(rankStr, 0);
							output.add(remoteInfo);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.w(TAG, "decode error: get remote info values in suggest index: "
								+ i);
						ret = false;
					}
				}
			}
		} else {
			Log.w(TAG, "decodeRemoteListRaw output or input null !!");
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Integer.decode accepts decimal, "0x1A" (26), "#1A" (26) and a leading zero as octal ("010"
	 * is 8); empty text or any parse failure gives def.
	 */
	private static int getIntVal(String val, int def) {
		if (val != null && !TextUtils.isEmpty(val)) {
			try {
				return Integer.decode(val);
			} catch (Exception e) {}
		}
		return def;
	}
}
