/*
 * Supplies a theme's poster, name and icon as resources of the package `mPkgName`, and turns
 * poster and theme-list clicks into either installing or launching a package, reporting each click
 * to stats. Creation sets the debug build type before the base class's `onCreate`, then builds a
 * hint dialog and schedules a single check 500 ms later. That check shows the dialog when
 * `mSuggestPkg` is set and not installed. `onDestroy` posts the image fetch time, cancels the
 * pending check and dismisses a showing dialog.
 */
package com.lantavel.themestudio.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.android.common.inbuymodule.SuggestApkUtils;
import com.lantavel.common.remotemodule.core.data.ThemeInfo;
import com.lantavel.common.remotemodule.core.utils.LocalResUtils;
import com.lantavel.common.remotemodule.ui.themestyle.AbsThemeActivity;
import com.lantavel.common.remotemodule.ui.themestyle.HintDialog;
import com.lantavel.common.remotemodule.ui.utils.StatsUtils;
import com.lantavel.common.utilsmodule.AccessResUtils;

public class ThemeActivity extends AbsThemeActivity {

	private static final String TAG = ThemeActivity.class.getSimpleName();
	
	/**
	 * Delay in milliseconds between creation and the one-time suggested package check.
	 */
	private static final long CHECK_SUGGEST_PKG_DELAY = 500;

	private static final int MSG_CHECK_SUGGEST_PKG = 100;

	private HintDialog mHintDlg = null;

	private Handler mUIHandler = null;

	@Override
	protected String getLocalPosterRes() {
		// An id of zero or less is treated as not found, so the preview drawable is tried next.
		int pvId = AccessResUtils.getResId(this, Utils.THEME_ELEMENT_POSTER,
				"drawable", mPkgName);
		if (pvId <= 0) {
			pvId = AccessResUtils.getResId(this, Utils.THEME_ELEMENT_PREVIEW,
					"drawable", mPkgName);
		}
		// If both lookups fail, the non-positive id is still passed on to build the URL.
		return LocalResUtils.assembleInstalledResUrl(pvId, "drawable", mPkgName);
	}

	@Override
	protected String getThemeName() {
		return AccessResUtils.getString(this, Utils.THEME_ELEMENT_NAME,
				mPkgName);
	}

	@Override
	protected Drawable getThemeIcon() {
		return AccessResUtils.getDrawable(this, Utils.THEME_ELEMENT_ICON,
				mPkgName);
	}


	@Override
	protected void posterClickImpl(String dstPkg) {
		// The raw value is kept because install calls and the stats event use it, while installed
		// checks and launches use the name derived from the install source.
		String oldDstPkg = dstPkg;
		dstPkg = SuggestApkUtils.getPkgNameFromInstallSource(dstPkg);
		String installedPkg = null;
		String launchedPkg = null;
		// For a target that is not a keyboard theme, it is installed if missing, else launched.
		// For a keyboard theme, nothing happens unless `mSuggestPkg` is set. Then the suggested
		// package is installed first, then the theme, and only when both are present is the
		// suggested package launched.
		if (!Utils.isKeyboradTheme(dstPkg)) {
			if (!SuggestApkUtils.isApkInstalled(this, dstPkg)) {
				SuggestApkUtils.goToInstallApk(this, oldDstPkg, mPkgName, StatsUtils.SOURCE_ID_SUGGEST_POSTER);
				installedPkg = dstPkg;
			} else {
				SuggestApkUtils.launchAppMainActivity(this, dstPkg);
				launchedPkg = dstPkg;
			}
		} else {
			if (mSuggestPkg != null) {
				if (!SuggestApkUtils.isApkInstalled(this, mSuggestPkg)) {
					SuggestApkUtils.goToInstallApk(this, mSuggestPkg, mPkgName, StatsUtils.SOURCE_ID_SUGGEST_POSTER);
					installedPkg = mSuggestPkg;
				} else if (!SuggestApkUtils.isApkInstalled(this,dstPkg)) {
					SuggestApkUtils.goToInstallApk(this, oldDstPkg, mPkgName, StatsUtils.SOURCE_ID_SUGGEST_POSTER);
					installedPkg = dstPkg;
				} else {
					SuggestApkUtils.launchAppMainActivity(this, mSuggestPkg);
					launchedPkg = mSuggestPkg;
				}
			}
		}
		// At most one of `installedPkg` and `launchedPkg` is non-null. Both stay null when no
		// action was taken.
		StatsUtils.postThemePosterClickEvent(this, oldDstPkg,
				installedPkg, launchedPkg, null);
	}

	@Override
	protected void themeClickImpl(ThemeInfo item) {
		String dstPkg = item.mPkgName;
		String installedPkg = null;
		String launchedPkg = null;
		
		dstPkg = SuggestApkUtils.getPkgNameFromInstallSource(dstPkg);
		// Uses the same order as the keyboard branch of `posterClickImpl`. With no `mSuggestPkg`,
		// the click is only reported.
		if (mSuggestPkg != null) {
			if (!SuggestApkUtils.isApkInstalled(this, mSuggestPkg)) {
				SuggestApkUtils.goToInstallApk(this, mSuggestPkg, mPkgName, StatsUtils.SOURCE_ID_THEME_LIST);
				installedPkg = mSuggestPkg;
			} else if (!SuggestApkUtils.isApkInstalled(this,dstPkg)) {
				SuggestApkUtils.goToInstallApk(this, item.mPkgName, mPkgName, StatsUtils.SOURCE_ID_THEME_LIST);
				installedPkg = dstPkg;
			} else {
				SuggestApkUtils.launchAppMainActivity(this, mSuggestPkg);
				launchedPkg = mSuggestPkg;
			}
		}
		// The event carries the item's raw package name, while `installedPkg` holds the derived
		// name.
		StatsUtils.postThemeListClickEvent(this, item.mPkgName, item.mName, false, installedPkg, launchedPkg, null);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The build type is read from metadata and handed to the remote module before
		// `super.onCreate`, so it is already set while the base class creates.
		Utils.configDebugBuild(this);
		com.lantavel.common.remotemodule.core.utils.Utils.setBuildType(Utils.isDebugBuild());
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onDestroy() {
		// Posted before `super.onDestroy`. `%d` requires `getSingleImageFetchTime` to return an
		// integral value.
		StatsUtils.postFetchStatsEvent(this, Utils.EVENT_IMAGE_FETCH_STATS,
				Utils.KEY_IMAGE_FETCH_TIME, String.format("%d",
						getSingleImageFetchTime()));
		super.onDestroy();
		// Removing the pending message stops `checkSuggestPkg` from showing the dialog after
		// destruction.
		if (mUIHandler != null) {
			mUIHandler.removeMessages(MSG_CHECK_SUGGEST_PKG);
		}
		if (mHintDlg != null && mHintDlg.isShowing()) {
			mHintDlg.dismiss();
		}
	}

	private void init() {
		final Resources res = getResources();
		// Built once here and reused by `checkSuggestPkg`.
		mHintDlg = new HintDialog(this);
		mHintDlg.setTitle(res.getString(R.string.theme_hint_title));
		mHintDlg.setMessage(res.getString(R.string.theme_hint_install_keyboard));
		mHintDlg.setCancelButton(res.getString(R.string.theme_hint_no),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each button dismisses the dialog first, then logs the user's choice.
						mHintDlg.dismiss();
						Utils.postClickPopupInstallEvent(ThemeActivity.this,
								mPkgName, mSuggestPkg, Utils.LABEL_INSTALL_NO);
					}
				});
		mHintDlg.setOkButton(res.getString(R.string.theme_hint_yes),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mHintDlg.dismiss();
						// Starts the install of the suggested package, tagged with the popup
						// source id.
						SuggestApkUtils.goToInstallApk(ThemeActivity.this, mSuggestPkg,
								mPkgName, Utils.SOURCE_ID_POPUP_WINDOW);
						Utils.postClickPopupInstallEvent(ThemeActivity.this,
								mPkgName, mSuggestPkg, Utils.LABEL_INSTALL_YES);
					}
				});
		initHandler();
	}

	private void initHandler() {
		// Bound to the main looper, so `checkSuggestPkg` and the dialog run on the UI thread.
		mUIHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				boolean handled = true;
				switch (msg.what) {
				case MSG_CHECK_SUGGEST_PKG:
					checkSuggestPkg();
					break;
				default:
					// Returning false lets `Handler` fall back to its own `handleMessage` for
					// unknown codes.
					handled = false;
					break;
				}
				return handled;
			}
		});
		// Sent once, and never rescheduled.
		mUIHandler.sendEmptyMessageDelayed(MSG_CHECK_SUGGEST_PKG,
				CHECK_SUGGEST_PKG_DELAY);
	}

	private void checkSuggestPkg() {
		// The dialog and the popup stats event appear only when there is an mSuggestPkg and it is
		// not installed. Both buttons in init report the user's choice.
		if (mSuggestPkg != null && !SuggestApkUtils.isApkInstalled(this, mSuggestPkg)) {
			mHintDlg.show();
			Utils.postPopupInstallEvent(this, mPkgName, mSuggestPkg);
		}
	}

}
