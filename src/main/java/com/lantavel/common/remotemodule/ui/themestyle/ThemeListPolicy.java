/*
 * Reorders theme and suggestion lists in place using static scratch lists. sort moves themes whose
 * package is installed after those that are not, keeping the original order inside each group.
 * excludeSuggestPkg drops suggestions whose install source maps to a given package, or to
 * ClearMaster when it should not be promoted. Each method empties its scratch list before
 * returning, so the next call starts from an empty buffer.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.util.Log;

import com.android.common.inbuymodule.AdsControlUtils;
import com.lantavel.common.remotemodule.core.data.RemotePkgInfo;
import com.lantavel.common.remotemodule.core.data.ThemeInfo;
import com.lantavel.common.remotemodule.core.utils.SuggestInfoUtils;

import java.util.ArrayList;

/**
 * 主题列表的更新策略。<br>
 * 排序后的顺序： [未安装1，未安装2， ..., 已安装1，已安装2， ...]<br>
 */
public class ThemeListPolicy {

    private static final String TAG = ThemeListPolicy.class.getSimpleName();

    private static ArrayList<ThemeInfo> sUninstalledBuffer = new ArrayList<>(); // [未安装部分]
    private static ArrayList<ThemeInfo> sInstalledBuffer = new ArrayList<>(); // [已安装部分]

    private static ArrayList<RemotePkgInfo> sKeptSuggestBuffer = new ArrayList<>();

    // 数据排序
    public static void sort(Context context, ArrayList<ThemeInfo> list) {

        if (list != null) {

            // 分类
            for (ThemeInfo themeInfo : list) {
                // Null entries and entries without a package name count as uninstalled, so they
                // stay in the front group rather than being dropped.
                if (themeInfo == null || themeInfo.mPkgName == null) {
                    sUninstalledBuffer.add(themeInfo);
                    continue;
                }

                // 已安装的应用分到后面
                if (SuggestInfoUtils.isApkInstalled(context, themeInfo.mPkgName)) {
                    sInstalledBuffer.add(themeInfo);
                } else {
                    sUninstalledBuffer.add(themeInfo);
                }
            }

            // 排序. 已安装的条目分到最后
            {
                // Example: [A installed, B, C installed, D] becomes [B, D, A, C].
                list.clear();
                list.addAll(sUninstalledBuffer);
                list.addAll(sInstalledBuffer);

                sUninstalledBuffer.clear();
                sInstalledBuffer.clear();
            }
        }
    }

    /**
     * 排除掉推荐列表中的ClearMaster & 指定的包名
     *
     * @param context
     * @param list
     * @param pkgName 需要排除的包名
     */
    public static void excludeSuggestPkg(Context context, ArrayList<RemotePkgInfo> list,
                                         String pkgName) {

        if (list != null && !list.isEmpty()) {
            for (RemotePkgInfo remotePkgInfo : list) {

                // Null entries and entries without mData are neither kept nor logged, so they
                // disappear from the list after the rebuild.
                if (remotePkgInfo == null || remotePkgInfo.mData == null) {
                    continue;
                }

                // 检测是否满足排除条件
                boolean exclude = false;
                String currentPkg = SuggestInfoUtils
                        .getPkgNameFromInstallSource(remotePkgInfo.mData);

                // A null pkgName never matches here, which leaves only the ClearMaster check.
                if (currentPkg.equals(pkgName)) {
                    exclude = true;//指定包名的要排除
                } else if (AdsControlUtils.isAdsClearMaster(currentPkg)//是清理大师apk的包名
                        && !AdsControlUtils.needAdsClearMaster(context)//不需要推荐清理大师
                        ) {
                    exclude = true;
                }

                if (exclude) {
                    Log.i(TAG, "pkg: " + remotePkgInfo.mData + ", has been exclude !!");
                    continue;
                }

                // 收集
                sKeptSuggestBuffer.add(remotePkgInfo);
            }

            // A null or empty list is left untouched; otherwise the list is replaced by the kept
            // entries in their original order.
            list.clear();
            list.addAll(sKeptSuggestBuffer);

            // 清空缓存列表
            sKeptSuggestBuffer.clear();
        }
    }
}
