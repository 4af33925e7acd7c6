/*
 * Plain holder for one recommended app poster, with public fields filled directly; mData holds an
 * install source in the package[&referrer] form that SuggestApkUtils parses.
 */
package com.lantavel.common.remotemodule.core.data;

/**
 * 推荐海报（推荐apk）的信息
 */
public class RemotePkgInfo {

	public String mImgUrl = null; // 海报图片地址
	public String mTitle = null; // 标题
	public String mDesc = null; // 描述
	public String mData = null; // 安装来源：包名[&referrer参数]
	public String mAdUrl = null; // 广告地址
	public int mRank = 0; // 排序

	public RemotePkgInfo() {
	}

	public RemotePkgInfo(String imgUrl, String title, String data) {
		mImgUrl = imgUrl;
		mTitle = title;
		mData = data;
	}

	@Override
	public String toString() {
		// Builds one field per line, for logging.
		return "img: " + mImgUrl + "\ntitle: " + mTitle + "\ndesc: " + mDesc + "\ndata: " + mData
				+ "\nad url: " + mAdUrl + "\nrank: " + mRank;
	}
}
