/*
 * Sign-in request body: one name field that may hold a user name, email or phone number, plus the
 * password.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 登录
 */
@Data
@Accessors(chain = true)
@ApiModel("SysLoginCreateVO对象")
public class SysLoginCreateVO {
    @ApiModelProperty("用户名、邮箱或手机号")
    private String userName;

    @ApiModelProperty("密码")
    private String password;
}
