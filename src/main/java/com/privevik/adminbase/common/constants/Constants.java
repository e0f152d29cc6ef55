/*
 * Holds a negative tenant ID for the administrator tenant and a status key string.
 */
package com.privevik.adminbase.common.constants;

public final class Constants {
    /**
     * 管理员租户ID
     */
    public static final long ADMIN_TENANT_ID = -1L;

    /**
     * 公共状态
     */
    public static final String COMMON_STATUS = "COMMON_STATUS";
}
