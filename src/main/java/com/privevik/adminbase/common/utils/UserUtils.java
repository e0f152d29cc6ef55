/*
 * Holds the current user's UserInfo in an inheritable thread local and exposes its fields; each
 * getter returns null when no user is set. Threads created while a value is set inherit the same
 * UserInfo reference. On pooled threads the value stays until removeUserInfo is called, so whoever
 * sets it must remove it when the work ends, or the next task on that thread sees the previous
 * user.
 */
package com.privevik.adminbase.common.utils;

import com.privevik.cloud.paascommon.entity.UserInfo;

public class UserUtils {

    private static InheritableThreadLocal<UserInfo> threadLocalUser = new InheritableThreadLocal<>();

    public static UserInfo getUserInfo() {
        return threadLocalUser.get();
    }

    /**
     * 直接存入实体
     *
     * @param userInfo
     */
    public static void setUserInfo(UserInfo userInfo) {
        threadLocalUser.set(userInfo);
    }

    public static void removeUserInfo() {
        threadLocalUser.remove();
    }

    public static Long getUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getUserId();
    }

    public static Long getCurrentTenantId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getTenantId();
    }

    public static String getUserName() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getUserName();
    }

    public static Long getBusiUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getBusiUserId();
    }

    public static String getTenantName() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getTenantName();
    }

    public static Byte getAccountType() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getAccountType();
    }

    public static Boolean getIsOwner() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getIsOwner();
    }
}
