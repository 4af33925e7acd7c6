/*
 * Plain holder for one online theme, with public fields set directly; copyFrom copies all five
 * fields from another instance.
 */
package com.lantavel.common.remotemodule.core.data;

/**
 * 在线主题的信息
 */
public class ThemeInfo {

	public String mName = null; // 主题名称
	public String mPkgName = null; // 主题包名
	public String mPreviewSUrl = null; // 预览小图地址
	public boolean mInstalled = false; // 是否已安装
	public boolean mUsed = false; // 是否正在使用

	public void copyFrom(ThemeInfo info) {
		// A null source leaves every field as it was.
		if (info != null) {
			mName = info.mName;
			mPkgName = info.mPkgName;
			mPreviewSUrl = info.mPreviewSUrl;
			mInstalled = info.mInstalled;
			mUsed = info.mUsed;
		}
	}

	@Override
	public String toString() {
		return "name: " + mName + "\npkg: " + mPkgName + "\npreview: " + mPreviewSUrl
				+ "\ninstalled: " + mInstalled + "\nused: " + mUsed;
	}
}
