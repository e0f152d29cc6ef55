/*
 * Stand-in for the maker's PaaS common library (com.privevik.cloud.paascommon), which no registry
 * serves: the caller that PaaSCommonFilter signed in for this request.
 */
package com.privevik.cloud.paascommon.utils;

import com.privevik.cloud.paascommon.entity.UserInfo;

public class SecurityUtils {
    private static final ThreadLocal<UserInfo> USER_INFO = new ThreadLocal<>();

    public static UserInfo getUserInfo() {
        return USER_INFO.get();
    }

    public static void setUserInfo(UserInfo userInfo) {
        USER_INFO.set(userInfo);
    }

    public static void clear() {
        USER_INFO.remove();
    }
}
