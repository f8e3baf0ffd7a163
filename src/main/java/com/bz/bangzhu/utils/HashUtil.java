/*
 * Computes a file's MD5 digest as lowercase hex text, or returns null if opening, reading or
 * hashing throws.
 */
package com.bz.bangzhu.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件MD5，用作OSS文件名
 */
public class HashUtil {

    public static String getMD5String(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            // Streams the file in 8 KB chunks, so a large file never has to fit in memory.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes exactly two hex digits (a negative byte such as -1 becomes
                // ff), so the result is 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
