package com.lantavel.common.remotemodule.core.utils;

import android.content.Context;

import com.lantavel.common.utilsmodule.AccessResUtils;

/**
 * 本地资源工具类
 */
public class LocalResUtils {

    private static final String TAG = LocalResUtils.class.getSimpleName();
    
    /**
     * 组装本地的资源地址
     * @param context 上下文
     * @param resName 资源名字
     * @param defType drawable/raw/color等类型
     * @param defPackage 包名
     * @return 资源地址 {xxx://包名+id}
     */
    public static String assembleInstalledResUrl(Context context, String resName, String defType, String defPackage) {
        // A missing resource yields whatever id AccessResUtils returns for it, and that id is
        // still assembled into the address.
        int resId = AccessResUtils.getResId(context, resName, defType, defPackage);
        return assembleInstalledResUrl(resId, defType, defPackage);
    }
    
    /**
     * 组装本地的资源地址
     * @param resId R里面的资源id
     * @param defType drawable/raw/color等类型
     * @param defPackage 包名
     * @return 资源地址 {xxx://包名+id}
     */
    public static String assembleInstalledResUrl(int resId, String defType, String defPackage) {
        return defType + "://" + defPackage + "+" + resId;
    }
}
