/*
 * Computes the MD5 digest of a file's contents as a hex string.
 */
package com.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要与加密
 */
public class RSAUtil {

    /**
     * 文件的 MD5（小写十六进制）
     */
    public static String getMd5ByFile(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks, so the whole file never sits in memory.
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // %02x prints two lowercase digits for every byte, negative ones included, so -1 gives
            // ff and the result is always 32 characters long.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
