/*
 * Builds GET URLs for the theme list and ads list endpoints by adding appid, num and page query
 * parameters to a fixed base address.
 */
package com.lantavel.common.remotemodule.core.network;

public class RemoteUrlFactory {

	private static final String TAG = RemoteUrlFactory.class.getSimpleName();
	
	private static final String API_GET_THEME_LIST = "http://apis.remote-service.example/v2/themes/list";
	private static final String API_GET_ADS_LIST = "http://apis.remote-service.example/v2/ads/list";
	
	private static final String WITH_PARAM = "?";
	private static final String AND_PARAM = "&";
	private static final String VALUE = "=";
	
	private static final String PARAM_APPID = "appid";
	private static final String PARAM_PAGE = "page";
	private static final String PARAM_NUM = "num";
	
	/**
	 * Used with page 1 when only an appid is given.
	 */
	private static final int DEFAULT_PAGE_NUM = 30;
	
	public static String assembleGetThemeListUrl(String appid, int page, int num) {
		return assembleCommonGetListUrl(API_GET_THEME_LIST, appid, page, num);
	}
	
	public static String assembleGetAdsListUrl(String appid, int page, int num) {
		return assembleCommonGetListUrl(API_GET_ADS_LIST, appid, page, num);
	}
	
	public static String assembleGetAdsListUrl(String appid) {
		return assembleGetAdsListUrl(appid, 1, DEFAULT_PAGE_NUM);
	}
	
	/**
	 * For example, assembleGetAdsListUrl("abc") gives ".../ads/list?appid=abc&num=30&page=1";
	 * values are appended as given, with no encoding.
	 */
	private static String assembleCommonGetListUrl(
			String api, String appid, int page, int num) {
		StringBuilder sb = new StringBuilder(api);
		sb.append(WITH_PARAM);
		
		sb.append(PARAM_APPID);
		sb.append(VALUE);
		sb.append(appid);
		
		sb.append(AND_PARAM);
		sb.append(PARAM_NUM);
		sb.append(VALUE);
		sb.append(num);
		
		sb.append(AND_PARAM);
		sb.append(PARAM_PAGE);
		sb.append(VALUE);
		sb.append(page);

		return sb.toString();
	}
}
