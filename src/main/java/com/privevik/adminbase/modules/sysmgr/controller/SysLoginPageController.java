/*
 * Serves the server-rendered login page, the captcha image and the form login that ends in a
 * redirect. getVerifyCode stores a lowercase captcha text in ICaptChaService under the session id
 * and puts that id in a cookie; loginWithRedirect then reads the cookie back in verifyCaptCha to
 * find the stored text. A form login checks the parameters, then the captcha, then calls
 * ISysLoginService. Each attempt is recorded through ISysOpenService. Failures re-render the
 * "login" view with an error message, and success redirects either to redirectService or to the
 * home URL.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.modules.sysmgr.service.ICaptChaService;
import com.privevik.adminbase.modules.sysmgr.service.ISysLoginService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.utils.LoginUtils;
import com.wf.captcha.SpecCaptcha;

import io.swagger.annotations.Api;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 登录页面相关：login/loginWithRedirect/getVerifyCode
 *
 */
@Controller
@Api(tags = "SysLoginPageController", value = "用户跳转登录", description = "用户跳转登录")
public class SysLoginPageController {
    private final static Logger log = LoggerFactory.getLogger(SysLoginPageController.class);

    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;
    /**
     * Falls back to an empty string when the property is unset; it feeds both the page's
     * componentName and its titleName.
     */
    @Value("${adminbase.config.componentName:}")
    private String componentName;
    /**
     * Defaults to "favicon" when the property is unset.
     */
    @Value("${adminbase.config.iconName:favicon}")
    private String iconName;
    @Resource
    private ICaptChaService captChaService;
    @Resource
    private ISysOpenService sysOpenService;
    @Resource
    private ISysLoginService sysLoginService;

    @GetMapping(value = "login")
    public String login(Model model) {
        // showCode is set only on this GET page; the error re-render in loginWithRedirect fills
        // the other three attributes but not this one.
        model.addAttribute("showCode", false);
        model.addAttribute("componentName", componentName);
        // For a componentName of "Admin", the title becomes "Admin-登录-控制台".
        model.addAttribute("titleName", String.format("%s-登录-控制台", componentName));
        model.addAttribute("iconName", iconName);
        return "login";
    }

    @GetMapping(value = {"login/verifyCode", "login/verifyCode/"})
    public void getVerifyCode(HttpServletRequest request, HttpServletResponse httpServletResponse, Model model)
            throws IOException {
        // 生成验证码，设置响应类型
        SpecCaptcha specCaptcha = new SpecCaptcha(130, 48, 5);
        // The text is lowercased before it is stored, and verifyCaptCha also lowercases both
        // sides, so the user may type it in any case.
        String verCode = specCaptcha.text().toLowerCase();
        httpServletResponse.setContentType("image/jpeg");
        // 按会话id保存验证码
        captChaService.setVerCode(request.getSession().getId(), verCode);
        // The cookie carries the session id under the captcha key so that verifyCaptCha can find
        // the stored text again; its path "/" makes it go with the form post.
        Cookie cookie = new Cookie(LoginUtils.getDefaultCaptchaKey(), request.getSession().getId());
        cookie.setPath("/");
        // The cookie lasts 60 seconds, after which the browser stops sending it and the stored
        // text can no longer be looked up through it.
        cookie.setMaxAge(60);
        httpServletResponse.addCookie(cookie);
        // 输出
        specCaptcha.out(httpServletResponse.getOutputStream());
    }

    @PostMapping(value = "loginWithRedirect")
    public String loginWithRedirect(HttpServletRequest request, HttpServletResponse response, Model model,
                                    @RequestParam(required = false) String redirectService) throws IOException {
        // Declared before the try so both catch blocks can log the attempt; it stays null if the
        // failure comes before getParameter returns.
        String userName = null;
        // 1. 验证登陆与验证码是否正确
        try {
            userName = request.getParameter("userName");
            String password = request.getParameter("password");

            // 对数据进行校验
            if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {
                throw new CodeException(ErrorsConstant.CommonErrors.PARAM_VALID_FAILED.getCode(),
                        "parameter is invalid");
            }
            // The captcha is checked only after both fields are non-empty, so a blank form fails
            // with PARAM_VALID_FAILED whatever captcha was sent.
            verifyCaptCha(request);
            // 获取用户IP地址,用于记录
            String remoteHost = LoginUtils.getIPAddress(request);
            if (!StringUtils.isEmpty(redirectService)) {
                String domain = redirectService.replaceFirst("http://|https://", "");
                // Splitting on "/" or ":" turns "host:8080/app" into ["host", "8080", "app"],
                // whose first element is the bare host.
                String[] group = domain.split("[/:]");
                if (group.length != 0) {
                    log.info(String.format("domain is %s", group[0]));
                    remoteHost = group[0];
                }
            }
            remoteHost = "";
            // userName is replaced by the name the service returns, and that value is the one
            // recorded in the success log below.
            userName = sysLoginService.login(userName, password, request, response, remoteHost);
        } catch (CodeException e) {
            // 记录系统日志
            sysOpenService.addSysLoginLog(request, userName, e);
            // 2. 返回错误结果
            String errorMessage = getModelMessage(e);
            // A CodeException's own message is shown on the re-rendered login page, for example
            // the captcha error from verifyCaptCha.
            model.addAttribute("errorMessage", errorMessage);
            model.addAttribute("componentName", componentName);
            model.addAttribute("titleName", String.format("%s-登录-控制台", componentName));
            model.addAttribute("iconName", iconName);
            return "login";
        } catch (Exception e) {
            CodeException codeException = new CodeException(ErrorsConstant.CommonErrors.PARAM_VALID_FAILED.getCode(),
                    ErrorsConstant.CommonErrors.PARAM_VALID_FAILED.getMsg());
            // 记录系统日志
            sysOpenService.addSysLoginLog(request, userName, codeException);
            // e is never a CodeException in this branch, so getModelMessage always gives the
            // generic wrong-credentials text here.
            String errorMessage = getModelMessage(e);
            model.addAttribute("errorMessage", errorMessage);
            model.addAttribute("componentName", componentName);
            model.addAttribute("titleName", String.format("%s-登录-控制台", componentName));
            model.addAttribute("iconName", iconName);
            return "login";
        }
        // 记录登录成功日志
        sysOpenService.addSysLoginLog(request, userName, null);
        /**
         * 3. 进行跳转界面
         */
        // only to a page of this site or of the host the form was sent to; else to the home page
        if (!StringUtils.isEmpty(redirectService) && LoginUtils.isLocalRedirect(request, redirectService)) {
            log.info(String.format("redirectService is %s", redirectService));
            response.sendRedirect(redirectService);
        } else {
            // Taken when redirectService is empty or fails LoginUtils.isLocalRedirect, so no other
            // target is ever used.
            response.sendRedirect(LoginUtils.getHomeUrl(request));
        }
        // The response has already been committed by sendRedirect, so no view name is returned.
        return null;

    }

    /**
     * Only a CodeException's message reaches the page; any other exception type yields the fixed
     * text below.
     */
    private static String getModelMessage(Exception exception) {
        if (!(exception instanceof CodeException)) {
            // 非CodeException的异常统一返回通用提示
            return "用户名或密码错误";
        }
        return exception.getMessage();
    }

    /**
     * 验证码验证
     */
    private void verifyCaptCha(HttpServletRequest request) throws CodeException {
        // Read straight from the request parameters; the form fields userName and password are
        // read the same way.
        String captcha = request.getParameter("captcha");
        // 如果验证码为空
        if (StringUtils.isEmpty(captcha)) {
            // 输入验证框的值为空不做处理，可以是平台方未开启验证码验证，所以直接拒绝掉是不合理的
            return;
        }
        // key
        String captChaId = null;
        // getCookies returns null when the request carries no cookies, in which case captChaId
        // stays null and is passed to the service as is.
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (cookie.getName().equals(LoginUtils.getDefaultCaptchaKey())) {
                    captChaId = cookie.getValue();
                    break;
                }
            }
        }
        // 根据key来获取value
        String captchaToken = captChaService.getVerCode(captChaId);
        // 如果验证码为空或则验证码不相同
        if (StringUtils.isEmpty(captchaToken) || !captchaToken.toLowerCase().equals(captcha.toLowerCase())) {
            throw new CodeException(ErrorsConstant.SysMgrErrors.USER_CAPTCHA_INVALID.getCode(),
                    i18nUtils.getMessage(ErrorsConstant.SysMgrErrors.USER_CAPTCHA_INVALID.getMsg()));
        }
    }
}
