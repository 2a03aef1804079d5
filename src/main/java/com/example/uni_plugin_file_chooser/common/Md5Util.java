/*
 * Accepts a licence only when it equals the lowercase hex MD5 of the app's package name, so one
 * licence string fits one application id.
 */
package com.example.uni_plugin_file_chooser.common;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Licence check: a licence is valid for the app whose package name it is the MD5 of.
 */
public class Md5Util {

    public static boolean validate(Context context, String license) {
        // Null and empty licences are refused before any hashing.
        if (TextUtils.isEmpty(license)) {
            return false;
        }
        return license.equals(md5(context.getPackageName()));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns a negative byte such as -1 into 255, printed "ff"; every byte
                // gives two digits, 32 in all, so an uppercase licence never matches.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
