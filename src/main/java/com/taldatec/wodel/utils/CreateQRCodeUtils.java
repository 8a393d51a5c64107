/*
 * Renders the given text as a QR code bitmap through BitmapUtils.create2DCode, returning null when
 * encoding throws a WriterException.
 */
package com.taldatec.wodel.utils;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.google.zxing.common.BitmapUtils;

/**
 * 二维码生成
 */
public class CreateQRCodeUtils {

    public static Bitmap create2DCode(String content) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.create2DCode(content);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
