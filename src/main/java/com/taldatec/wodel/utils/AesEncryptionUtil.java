/*
 * Decrypts a Base64 AES text with a given key and iv back to a UTF-8 string.
 */
package com.taldatec.wodel.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptionUtil {

    /**
     * AES/CBC/PKCS5Padding. data is Base64; iv and key are 16 characters each.
     */
    public static String decrypt(String data, String iv, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key's UTF-8 bytes must be 16, 24 or 32 long, so non-ASCII characters in a
        // 16-character key make init throw.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(iv.getBytes("UTF-8")));
        // A wrong key or corrupt data usually throws at doFinal.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
