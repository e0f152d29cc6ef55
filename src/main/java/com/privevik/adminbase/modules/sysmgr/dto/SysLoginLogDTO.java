/*
 * Holds one login or logout record for the login log: who signed in, under which tenant, from
 * which IP, URL, client type and device, whether it worked and why not. Lombok generates the
 * accessors, equals, hashCode and toString, and the setters return this so calls can be chained.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

/**
 * @Description: 登录日志SysLoginLogDTO对象
 */
@Data
@Accessors(chain = true)
@ApiModel("SysLoginLogDTO对象")
public class SysLoginLogDTO {
    @ApiModelProperty("日志标识")
    private Long loginId;

    @ApiModelProperty("会员标识")
    private Long userId;

    @ApiModelProperty("租户编码")
    private String tenantCode;

    @ApiModelProperty("会员名")
    private String userName;

    /**
     * Jackson writes this as a 19-character "yyyy-MM-dd HH:mm:ss" string fixed to GMT+8, whatever
     * the server's own time zone is.
     */
    @ApiModelProperty("登录时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date loginTime;

    @ApiModelProperty("session标识")
    private String sessionId;

    @ApiModelProperty("登录IP")
    private String loginIp;

    @ApiModelProperty("登录URL，请求来源")
    private String loginUrl;

    @ApiModelProperty("web - pc浏览器  wx-微信小程序， 参考SYS_LOGIN_TYPE")
    private String loginType;

    @ApiModelProperty("登录设备的编码")
    private String device;

    /**
     * Because this is an Integer rather than an int, it stays null until set instead of defaulting
     * to 0 (failure).
     */
    @ApiModelProperty("0：否 1：是")
    private Integer isSuccess;

    @ApiModelProperty("10：密码错误 15：账户锁定 99：其他，参考：SYS_LOGIN_FAIL_TYPE")
    private String failType;

    @ApiModelProperty("登录失败详情")
    private String failDetail;

    @ApiModelProperty("退出时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date logoutTime;
}
