package com.privevik.adminbase.modules.sysmgr.adaptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 认证适配器
 * @title AuthenticationAdaptor
 */
public interface AuthenticationAdaptor {

    /**
     * 进行认证操作
     *
     * @param currentRequest
     */
    void doAuthentication(HttpServletRequest currentRequest, HttpServletResponse currentResponse, AuthenticationAdaptorHandler adaptorHandler);

}
