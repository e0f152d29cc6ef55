/*
 * Query for a user's data permissions within one tenant and object type; all three keys are
 * required, and no object id is given.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Getter
@ApiModel("SysUserDataPermissionQueryVO对象")
public class SysUserDataPermissionQueryVO {

    @ApiModelProperty(value = "会员标识")
    @NotNull(message = "userId is empty")
    private Long userId;

    /**
     * The tenant is named by its code, not by a numeric id.
     */
    @ApiModelProperty(value = "租户编码")
    @NotEmpty(message = "tenantCode is empty")
    private String tenantCode;

    @ApiModelProperty(value = "对象类型，参考 SYS_OBJ_TYPE")
    @NotEmpty(message = "objType is empty")
    private String objType;
}
