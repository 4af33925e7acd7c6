/*
 * Returns a GridView's horizontal spacing through a static helper.
 */
package com.lantavel.common.utilsmodule;

import android.widget.GridView;

/**
 * 兼容不同系统版本的工具类
 */
public class CompatUtils {

    public static int gridview_getHorizontalSpacing(GridView gridView) {
        return gridView.getHorizontalSpacing();
    }
}
