/*
 * Request body for an administrator setting another user's password: the target user id and the
 * new password.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理员修改用户密码
 */
@Data
@Accessors(chain = true)
@ApiModel("SysLoginUserUpdateVO对象")
public class SysLoginUserUpdateVO {
    @ApiModelProperty("用户标识")
    private Long userId;

    @ApiModelProperty("新密码")
    private String newPassword;
}
