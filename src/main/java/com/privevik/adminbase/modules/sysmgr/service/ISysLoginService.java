package com.privevik.adminbase.modules.sysmgr.service;

import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginUpdateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginUserUpdateVO;
import com.privevik.cloud.paascommon.dto.UserDTO;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @Description 用户登录相关业务定义
 */
public interface ISysLoginService {

    /**
     * Tells whether the request targets a system management API, deciding from the
     * HttpServletRequest alone with no user or token argument.
     */
    boolean isSysMgrApi(HttpServletRequest request);

    /**
     * 用户名密码登录
     * @param userName 用户名
     * @param password 密码
     * @param request 请求
     * @param response 响应
     * @param remoteHost cookie的域名
     * @return token
     */
    String login(String userName, String password, HttpServletRequest request,
                 HttpServletResponse response, String remoteHost);
    /**
     * 密码修改
     * @param sysLoginUpdateVO 密码修改对象
     */
    void updatePassword(SysLoginUpdateVO sysLoginUpdateVO);

    /**
     * 用户管理员密码重置
     * @param sysLoginUserUpdateVO 密码重置对象
     */
    void updateUserPassword(SysLoginUserUpdateVO sysLoginUserUpdateVO);

    /**
     * 退出登录清除当前用户信息缓存
     */
    void logout();

    /**
     * 验证用户是否合法
     * @param userName 用户名
     * @param password 密码
     * @param issueDate token签发时间
     * @param expiredDate token过期时间
     * @param request 请求
     * @param response 响应
     */
    void verifyUserPermission(String userName, String password, Date issueDate, Date expiredDate,
                              HttpServletRequest request, HttpServletResponse response);

    /**
     * 获取当前用户信息
     * @return 用户基本信息
     */
    UserDTO getCurrentUser();

    /**
     * Sets user information from a SysUserDTO. getCurrentUser returns the common UserDTO, a
     * different type, so the two do not form a plain getter and setter pair.
     */
    void setUserInfo(SysUserDTO sysUser);

    /**
     * 生成新的默认token，用于替换还未到期的token
     * @param userName 用户名
     * @param encryptedPassword 加密后的密码
     * @return 返回新的token
     */
    String generateDefaultTokenWithDefaultExpiredTime(String userName, String encryptedPassword);

}
