/*
 * Feeds bytes into a fresh MD5 digest, either a string's UTF-8 encoding all at once or a file's
 * content in 8 KB chunks, and turns the 16-byte result into hex.
 */
package com.example.xnPbTeacherEdition.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lower-case hex digits, of a string (its UTF-8 bytes) or of a file's content.
 */
public class HashUtil {

    public static String getMD5String(String s) {
        MessageDigest md = md5();
        try {
            md.update(s.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return toHex(md.digest());
    }

    public static String getMD5String(File file) {
        MessageDigest md = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file. Only the first len bytes of the buffer are new, so
            // only those go into the digest.
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A file that can't be opened or read gives null rather than a hash.
            return null;
        }
        return toHex(md.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps the signed byte to 0..255, so byte -1 prints as "ff". %02x pads a
            // single digit, so 10 prints as "0a", and 16 bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
