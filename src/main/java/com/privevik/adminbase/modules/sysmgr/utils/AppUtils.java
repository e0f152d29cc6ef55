package com.privevik.adminbase.modules.sysmgr.utils;

import com.privevik.adminbase.common.utils.GatewayUtils;

import java.util.UUID;

/**
 * Keys and secrets of external apps.
 */
public class AppUtils {

    public static String getAppKey() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /**
     * The secret is the HMAC-SHA1 of the app key under a fresh random key; null when it cannot be
     * made.
     */
    public static String getDefaultAppSecret(String appKey) {
        try {
            return GatewayUtils.genHMAC(appKey, UUID.randomUUID().toString(), "HmacSHA1");
        } catch (Exception e) {
            return null;
        }
    }
}
