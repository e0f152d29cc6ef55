/*
 * Request body assigning roles to a user, optionally within a tenant; userId and roleIds must be
 * non-null.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

import javax.validation.constraints.NotNull;

@Getter
@Setter
@ApiModel("SysUserRoleVO对象")
public class SysUserRoleCreateVO {
    @ApiModelProperty(value = "会员标识")
    @NotNull(message = "userId is null")
    private Long userId;

    /**
     * NotNull lets an empty list through, so [] passes validation.
     */
    @ApiModelProperty(value = "角色标识")
    @NotNull(message = "roleIds is null")
    private List<Long> roleIds;

    @ApiModelProperty(value = "租户标识")
    private Long tenantId;
}
