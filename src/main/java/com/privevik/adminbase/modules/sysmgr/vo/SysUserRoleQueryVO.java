/*
 * Filter for user-role links by user id and role id, with Lombok accessors and chained setters.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户角色查询
 */
@Data
@Accessors(chain = true)
@ApiModel("SysUserRoleQueryVO对象")
public class SysUserRoleQueryVO {
    @ApiModelProperty("用户标识")
    private Long userId;

    @ApiModelProperty("角色标识")
    private Long roleId;
}
