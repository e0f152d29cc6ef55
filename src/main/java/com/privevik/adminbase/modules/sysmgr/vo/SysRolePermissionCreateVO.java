/*
 * Request body linking one role to one resource; both identifiers are required.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Getter;

@ApiModel(value = "SysRolePermissionVO对象")
@Getter
public class SysRolePermissionCreateVO {
    /**
     * This annotation rejects only null; any numeric value passes.
     */
    @ApiModelProperty(value = "角色标识")
    @NotNull(message = "rileId is empty")
    private Long roleId;
    @ApiModelProperty(value = "资源ID")
    @NotNull(message = "resourceId is empty")
    private Long resourceId;

}
