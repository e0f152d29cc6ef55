/*
 * Request body granting a user data access to one object within a tenant; every field is required,
 * with the id non-null and the strings non-empty.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Getter
@ApiModel("SysUserDataPermissionCreateVO对象")
public class SysUserDataPermissionCreateVO {

    @ApiModelProperty(value = "会员标识")
    @NotNull(message = "userId is empty")
    private Long userId;

    @ApiModelProperty(value = "租户编码")
    @NotEmpty(message = "tenantCode is empty")
    private String tenantCode;

    /**
     * objType is a free string here; nothing checks it against a set of types.
     */
    @ApiModelProperty(value = "对象类型，参考 SYS_OBJ_TYPE")
    @NotEmpty(message = "objType is empty")
    private String objType;

    @ApiModelProperty(value = "对象标识")
    @NotEmpty(message = "objId is empty")
    private String objId;
}
