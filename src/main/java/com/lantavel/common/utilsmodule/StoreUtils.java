/*
 * File-system helpers: one empties a directory that has grown past a byte limit, the other makes
 * sure a file and its parent directories exist. The size count and the deletion both recurse
 * through subdirectories.
 */
package com.lantavel.common.utilsmodule;

import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 存储工具类
 */
public class StoreUtils {

    private static final String TAG = StoreUtils.class.getSimpleName();

    /**
     * 检查目录大小，超过maxBytes并且clear为true时清空目录
     */
    public static void checkDirSizeLimit(String dirPath, long maxBytes, boolean clear) {
        File dir = new File(dirPath);
        // With clear false nothing happens, not even the size walk; when clearing, the directory
        // itself is kept and only its contents are removed.
        if (clear && getSize(dir) > maxBytes) {
            Log.i(TAG, dirPath + " is over " + maxBytes + " bytes, clear it");
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
        }
    }

    /**
     * 创建文件以及所在目录
     *
     * @return 文件是否存在
     */
    public static boolean checkFileDirExisted(String filePath) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            // createNewFile returns false for a file that already exists, so the exists check
            // below decides the result.
            file.createNewFile();
        } catch (IOException e) {
            Log.w(TAG, "create " + filePath + " failed: " + e);
        }
        return file.exists();
    }

    private static long getSize(File file) {
        File[] files = file.listFiles();
        // listFiles gives null for a plain file or a path that cannot be listed, so its length is
        // used instead; a missing path counts as 0 bytes.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getSize(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
