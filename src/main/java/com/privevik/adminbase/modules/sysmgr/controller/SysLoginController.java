/*
 * Handles JSON login, password changes and logout for REST clients, delegating credential and
 * session work to ISysLoginService and recording each login attempt through ISysOpenService. Login
 * runs in a fixed order: it calls the service, and on any exception it logs the failure and
 * rethrows; otherwise it logs success with a null error and returns the submitted user name.
 * Logout first ends the session through the service, then writes its own JSON body straight to the
 * servlet response instead of returning a Response.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.alibaba.fastjson.JSONObject;
import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.service.ISysLoginService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.utils.LoginUtils;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginUpdateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginUserUpdateVO;
import com.privevik.cloud.paascommon.entity.UserInfo;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.io.PrintWriter;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录用户相关：login/logout/updatePassword/updateUserPassword
 *
 */
@RestController
@Api(tags = "SysLoginController", value = "用户登录", description = "用户登录")
public class SysLoginController {
    private final static Logger log = LoggerFactory.getLogger(SysLoginController.class);

    @Resource
    private ISysOpenService sysOpenService;
    @Resource
    private ISysLoginService sysLoginService;

    @PostMapping(value = "/login")
    public Response login(@RequestBody SysLoginCreateVO sysLoginCreateVO, HttpServletRequest request,
                          HttpServletResponse response) {
        // 1. 验证登陆是否正确
        try {
            // The client IP comes from LoginUtils and is handed to the service together with the
            // raw request and response, so the service can read and write both.
            sysLoginService.login(sysLoginCreateVO.getUserName(), sysLoginCreateVO.getPassword(), request,
                    response, LoginUtils.getIPAddress(request));
        } catch (CodeException e) {
            // 记录系统日志
            sysOpenService.addSysLoginLog(request, sysLoginCreateVO.getUserName(), e);
            // The same CodeException is rethrown after logging, so the caller still receives the
            // original error code and message.
            throw e;
        } catch (Exception e) {
            // Any other exception is logged under the PARAM_VALID_FAILED code, but the original
            // exception, not this wrapper, is what propagates.
            CodeException codeException = new CodeException(ErrorsConstant.CommonErrors.PARAM_VALID_FAILED.getCode(),
                    ErrorsConstant.CommonErrors.PARAM_VALID_FAILED.getMsg());

            // 记录系统日志
            sysOpenService.addSysLoginLog(request, sysLoginCreateVO.getUserName(), codeException);
            throw e;
        }
        // 记录登录成功日志
        sysOpenService.addSysLoginLog(request, sysLoginCreateVO.getUserName(), null);
        // The payload is the user name exactly as submitted in the body, not a value returned by
        // the service.
        return Response.success(sysLoginCreateVO.getUserName());
    }

    @PutMapping("/updatePassword")
    public Response updatePassword(@RequestBody SysLoginUpdateVO sysLoginUpdateVO) {
        // 更新密码
        sysLoginService.updatePassword(sysLoginUpdateVO);
        // Read only after the update succeeds; if updatePassword throws, this line and the success
        // message are never reached.
        UserInfo userInfo = UserUtils.getUserInfo();
        return Response.success(String.format("user %s update password success", userInfo.getUserName()));
    }


    @PutMapping("/updateUserPassword")
    public Response updateUserPassword(@RequestBody SysLoginUserUpdateVO sysLoginUserUpdateVO) {
        // 更新密码
        sysLoginService.updateUserPassword(sysLoginUserUpdateVO);
        // The message names the userId from the request body, since the target user of this
        // endpoint is given there rather than taken from the current context.
        return Response.success(String.format("user %s update password success", sysLoginUserUpdateVO.getUserId()));
    }

    @DeleteMapping("/logout")
    public void logout(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws IOException {
        // 登出
        sysLoginService.logout();

        // The HTTP status is 200 while the body carries resultCode "401", so a client must read
        // resultCode and loginUrl from the JSON to return the user to the login page.
        httpServletResponse.setStatus(HttpServletResponse.SC_OK);
        String loginUrl = LoginUtils.getLoginUrl(httpServletRequest);
        JSONObject json = new JSONObject();
        json.put("loginUrl", loginUrl);
        // 2. 返回未登录结果
        json.put("resultCode", "401");
        // The user name is read after sysLoginService.logout() has already run.
        json.put("resultMsg", String.format("user %s logout", UserUtils.getUserName()));
        PrintWriter out = httpServletResponse.getWriter();
        out.println(json);
        out.flush();
        // Closing the writer ends the body; since the method returns void, the JSON written here
        // is the whole response.
        out.close();
    }

}
