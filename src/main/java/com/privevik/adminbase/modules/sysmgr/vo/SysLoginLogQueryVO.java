/*
 * Filter criteria for searching login log records. Lombok generates getters only, with no setters.
 * No field carries a validation annotation, so every criterion is optional and an unsupplied one
 * stays null.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;

@ApiModel(value = "SysLoginLogVO对象")
@Getter
public class SysLoginLogQueryVO {
    @ApiModelProperty(value = "会员标识")
    private Long userId;
    @ApiModelProperty(value = "租户编码")
    private String tenantCode;
    @ApiModelProperty(value = "会员名")
    private String userName;
    @ApiModelProperty(value = "登录IP")
    private String loginIp;
    @ApiModelProperty(value = "登录URL，请求来源")
    private String loginUrl;
    @ApiModelProperty(value = "web - pc浏览器  wx-微信小程序， 参考SYS_LOGIN_TYPE")
    private String loginType;
    @ApiModelProperty(value = "0：否 1：是")
    private Integer isSuccess;
    @ApiModelProperty(value = "10：密码错误 15：账户锁定 99：其他，参考：SYS_LOGIN_FAIL_TYPE")
    private String failType;

}
