/*
 * Builds folder paths under an "obdavel" directory at the root of external storage for cache,
 * images, two logo folders and recorded video, plus one app-private folder. Each folder getter
 * first checks that external storage is mounted. If it is not, the getter returns null, or an
 * empty string in the case of getImageDir. Otherwise it creates the folder with mkdirs and returns
 * its absolute path. The video folder is emptied by recursive deletion before it is handed out.
 */
package com.obdavel.live.sdk.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtil {
    private static final String app_name = "obdavel";
    private static final String cache_dir = app_name + File.separator + "cache";
    private static final String image_dir = app_name + File.separator + "image";
    private static final String cache_inner = "cache_tsm3u8";
    private static final String polcy_dir = app_name + File.separator + "polcy";
    private static final String watermark_dir = app_name + File.separator + "watermark";
    private static final String videofile_dir = app_name + File.separator + "video";
    private static final String logo_name = "logo.png";

    /**
     * Only the MEDIA_MOUNTED state counts. Read-only mounts and every other state give false.
     */
    public static boolean isSDCardVisable() {
        boolean visable = false;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            visable = true;
        }
        return visable;
    }

    /**
     * 提供缓存文件路径
     */
    public static String getCacheDir() {
        String dirPath = null;
        if (!isSDCardVisable()) {
            return dirPath;
        }

        String topPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirPath = topPath + File.separator + cache_dir;
        File file = new File(dirPath);
        // The result of mkdirs is not checked. The path is returned whether the folder already
        // existed or was just made.
        file.mkdirs();

        return file.getAbsolutePath();
    }

    /**
     * 提供夹层水印logo 文件路径
     */
    public static String getPolcyDir() {
        String dirPath = null;
        if (!isSDCardVisable()) {
            return dirPath;
        }

        String topPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirPath = topPath + File.separator + polcy_dir;
        File file = new File(dirPath);
        file.mkdirs();

        return file.getAbsolutePath();
    }

    /**
     * 提供右上角水印logo 文件路径
     */
    public static String getWatermarkDir() {
        String dirPath = null;
        if (!isSDCardVisable()) {
            return dirPath;
        }

        String topPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirPath = topPath + File.separator + watermark_dir;
        File file = new File(dirPath);
        file.mkdirs();

        return file.getAbsolutePath();
    }

    /**
     * 录像文件夹，已存在且非空时先清空
     */
    public static String getOutputMediaDir() {
        String dirPath;
        if (!isSDCardVisable()) {
            return null;
        }
        String topPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirPath = topPath + File.separator + videofile_dir;
        File file = new File(dirPath);

        // If the folder exists and File.length reports a nonzero size, deleteDir removes it and
        // everything inside it. The next block then recreates it empty.
        if (file.exists() && file.length() > 0) {
            deleteDir(file);
        }
        if (!file.exists()) {
            boolean create = file.mkdirs();
            if (!create) {
                // An empty string, not null, reports that the folder could not be created, so
                // callers have to check for both.
                return "";
            }
        }
        return file.getAbsolutePath();
    }

    public static String getFileName(String path) {
        // The last slash is kept: "/a/b/c.mp4" gives "/c.mp4". The path must contain a slash; with
        // none, lastIndexOf gives -1 and substring throws.
        return path.substring(path.lastIndexOf("/"));
    }

    /**
     * 提供图片路径
     */
    public static String getImageDir() {
        String dirPath = "";
        if (!isSDCardVisable()) {
            return dirPath;
        }

        String topPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        dirPath = topPath + File.separator + image_dir;
        File file = new File(dirPath);
        file.mkdirs();

        return file.getAbsolutePath();
    }

    /**
     * 获取水印路径
     */
    public static String getLogoFilePath() {
        // This is plain concatenation, so when storage is unmounted and getWatermarkDir returns
        // null, the result starts with "null".
        return getWatermarkDir() + File.separator + logo_name;
    }

    /**
     * local dir
     */
    public static String getSingleDir(String id) {
        // Example: id "42" gives the cache folder path followed by "/VID_42". Unlike the folder
        // getters, this method does not create the VID_ folder itself.
        return getCacheDir() + File.separator + "VID_" + id;
    }

    /**
     * 内部缓存路径
     */
    public static String getInnerCacheDir(Context context) {
        // Context.getDir creates the folder inside app-private storage if needed, so no external
        // storage check applies here.
        File file = context.getDir(cache_inner, Context.MODE_PRIVATE);
        return file.getAbsolutePath();
    }

    /**
     * 删除文件夹方法
     */
    private static boolean deleteDir(File dir) {
        // Deletes depth first: each child is removed before its parent, because File.delete only
        // removes empty directories. The first failure stops the walk and returns false, leaving
        // the remaining entries in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }
}
