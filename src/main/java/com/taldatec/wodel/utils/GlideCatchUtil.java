/*
 * Reports and clears Glide's image cache: the size walks the disk cache folder and formats the
 * byte total, and clearing empties the memory cache and the disk cache.
 */
package com.taldatec.wodel.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of Glide's image cache.
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * The disk cache folder's size, e.g. "0.0Byte", "12.50KB" or "3.20MB".
     */
    public String getCacheSize(Context context) {
        // The folder sits under the app's cache dir with Glide's default name; a custom disk cache
        // elsewhere would not be counted.
        return getFormatSize(getFolderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)));
    }

    /**
     * Call on the main thread: the memory cache is cleared at once, the disk cache on a worker.
     */
    public void clearImageAllCache(final Context context) {
        // The application context keeps the worker thread from holding an activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide's clearDiskCache must not run on the main thread, hence the worker.
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
        // clearMemory must run on the main thread, so it stays here.
        Glide.get(context).clearMemory();
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles gives null for a plain file or a missing folder: a file counts its length,
            // a missing folder 0.
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            // Subfolders are summed by recursion.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * For example 12800 bytes: 12800 / 1024 = 12.5, under 1024, so "12.50KB"; below 1024 bytes the
     * raw double prints, such as "512.0Byte".
     */
    private String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return round(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return round(megaByte) + "MB";
        }
        return round(gigaByte) + "GB";
    }

    private String round(double value) {
        // new BigDecimal(double) takes the exact binary value, then HALF_UP keeps two decimals;
        // toPlainString avoids exponent notation.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
