/*
 * Request body for changing one's own password, carrying the current password and the new one.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 修改本人密码
 */
@Data
@Accessors(chain = true)
@ApiModel("SysLoginUpdateVO对象")
public class SysLoginUpdateVO {
    @ApiModelProperty("原密码")
    private String password;

    @ApiModelProperty("新密码")
    private String newPassword;
}
