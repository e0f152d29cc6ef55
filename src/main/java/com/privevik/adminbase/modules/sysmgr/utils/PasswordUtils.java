/*
 * Makes random alphanumeric salts and turns a password plus its salt into the MD5 hex that is
 * stored.
 */
package com.privevik.adminbase.modules.sysmgr.utils;

import java.security.SecureRandom;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Passwords are stored as the MD5 hex of the password followed by the user's salt.
 */
public class PasswordUtils {
    private static final String SALT_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Each character is drawn on its own from the 62 letters and digits; a negative length throws
     * when the builder is sized.
     */
    public static String renderSalt(int length) {
        StringBuilder salt = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            salt.append(SALT_CHARS.charAt(RANDOM.nextInt(SALT_CHARS.length())));
        }
        return salt.toString();
    }

    /**
     * A null or empty password gives null; a null salt counts as empty.
     */
    public static String encryptWithMD5(String password, String salt) {
        if (StringUtils.isEmpty(password)) {
            return null;
        }
        return DigestUtils.md5Hex(password + StringUtils.defaultString(salt));
    }
}
