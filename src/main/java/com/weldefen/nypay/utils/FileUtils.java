/*
 * Small file helpers around the app's cache storage: a folder path for downloaded installers, a
 * helper that creates a fresh empty file, and a recursive delete.
 */
package com.weldefen.nypay.utils;

import com.weldefen.nypay.NYApplication;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 安装包下载目录（应用外部缓存目录，FileProvider 可访问）
     */
    public static String apkcache = getCacheDir() + File.separator + "apk";

    /**
     * Prefers the external cache dir, which is null when shared storage is unavailable, and falls
     * back to the internal cache dir.
     */
    private static String getCacheDir() {
        File dir = NYApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = NYApplication.getInstance().getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 在目录下创建文件，目录不存在时先创建；已有同名文件时先删除
     */
    public static File createFile(String dir, String name) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        // Deleting first means createNewFile never leaves an old file with leftover content in
        // place.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /**
     * 删除文件或目录（含子文件）
     */
    public static boolean DeleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first because File.delete fails on a non-empty directory. The
        // returned value reflects only the top-level file.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    DeleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
