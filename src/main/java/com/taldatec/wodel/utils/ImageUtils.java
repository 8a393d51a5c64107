/*
 * Builds resize URLs by appending an imageView2 query suffix to an image address, and converts
 * between Bitmap and Base64 text through JPEG bytes. The URL methods only concatenate strings; the
 * Base64 methods catch failures and return null.
 */
package com.taldatec.wodel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * 获得指定格式大小的七牛url
     *
     * @param uri    图片地址
     * @param width  宽
     * @param height 高
     */
    public static String getQiniuUrlPng(String uri, int width, int height) {
        // Mode 0 is fixed; width and height are appended only when positive, e.g. ("a.png", 300,
        // 0) gives "a.png?imageView2/0/w/300/format/png".
        uri = uri + "?imageView2/0";
        if (width > 0) {
            uri += "/w/" + width;
        }
        if (height > 0) {
            uri += "/h/" + height;
        }

        uri += "/format/png";
        return uri;
    }

    /**
     * 获得指定格式大小的七牛url
     *
     * @param uri    图片地址
     * @param width  宽
     * @param height 高
     */
    public static String getQiniuUrl(String uri, int width, int height) {
        uri = uri + "?imageView2/0";
        if (width > 0) {
            uri += "/w/" + width;
        }
        if (height > 0) {
            uri += "/h/" + height;
        }

        uri += "/format/jpg";
        return uri;
    }

    /**
     * Same suffix without a format segment, e.g. ("a.jpg", 0, 0) gives "a.jpg?imageView2/0".
     */
    public static String getQiniuUrl2(String uri, int width, int height) {
        uri = uri + "?imageView2/0";
        if (width > 0) {
            uri += "/w/" + width;
        }
        if (height > 0) {
            uri += "/h/" + height;
        }
        return uri;
    }

    /**
     * 获得指定格式大小的七牛url
     *
     * @param uri    图片地址
     * @param width  宽
     * @param height 高
     */
    public static String getQiniuUrl(String uri, int mode, int width, int height) {
        // mode is inserted as given, e.g. (u, 1, 100, 100) gives u +
        // "?imageView2/1/w/100/h/100/format/jpg".
        uri = uri + "?imageView2";
        uri += "/" + mode;
        if (width > 0) {
            uri += "/w/" + width;
        }
        if (height > 0) {
            uri += "/h/" + height;
        }

        uri += "/format/jpg";
        return uri;
    }

    /**
     * bitmap转为base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // A null bitmap skips all work and yields null.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting; Base64.DEFAULT wraps output lines, so
                // longer results contain line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Repeats close so the stream is closed on the exception path too; closing a
            // ByteArrayOutputStream twice has no effect.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64转为bitmap
     */
    public static Bitmap Base64toBitmap(String base64Data) {
        // Any exception during decoding is caught and null returned; decodeByteArray also returns
        // null for bytes that are not a decodable image.
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
