/*
 * Looks up string and drawable resources by name in another installed package, such as a theme,
 * through a package context. A name is first resolved to an id and then fetched, and a missing
 * package or name gives 0 or null instead of an exception.
 */
package com.lantavel.common.utilsmodule;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * 访问指定包（例如主题包）资源的工具类
 */
public class AccessResUtils {

    private static final String TAG = AccessResUtils.class.getSimpleName();

    /**
     * @return 资源id，找不到时为0
     */
    public static int getResId(Context context, String resName, String defType, String defPackage) {
        Resources res = getPkgResources(context, defPackage);
        return (res == null) ? 0 : res.getIdentifier(resName, defType, defPackage);
    }

    /** 找不到时返回null */
    public static String getString(Context context, String resName, String defPackage) {
        int resId = getResId(context, resName, "string", defPackage);
        // getPkgResources runs a second time here because getResId does not hand back the
        // Resources it created.
        return (resId == 0) ? null : getPkgResources(context, defPackage).getString(resId);
    }

    /** 找不到时返回null */
    public static Drawable getDrawable(Context context, String resName, String defPackage) {
        int resId = getResId(context, resName, "drawable", defPackage);
        return (resId == 0) ? null : getPkgResources(context, defPackage).getDrawable(resId);
    }

    private static Resources getPkgResources(Context context, String pkgName) {
        try {
            return context.createPackageContext(pkgName, 0).getResources();
        } catch (Exception e) {
            Log.w(TAG, "get resources of " + pkgName + " failed: " + e);
            return null;
        }
    }
}
