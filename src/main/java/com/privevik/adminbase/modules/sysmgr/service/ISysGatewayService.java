package com.privevik.adminbase.modules.sysmgr.service;

import javax.servlet.http.HttpServletRequest;

/**
 * Request checks: whether gateway authentication already happened, and whether application
 * permissions are valid.
 */
public interface ISysGatewayService {
    /**
     * 是否已经进行网关鉴权
     * @param request 请求
     * @return 是否进行网关鉴权
     */
    boolean isGatewayAuthentication(HttpServletRequest request);

    /**
     * 验证应用权限是否合法
     * @param request HttpServletRequest请求
     */
    void verifyAppPermission(HttpServletRequest request);

}
