/*
 * Carries only the new objId, which must be non-null and non-empty; no other part of the
 * permission can change through it.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

import javax.validation.constraints.NotEmpty;

@Getter
@ApiModel("SysUserDataPermissionUpdateVO对象")
public class SysUserDataPermissionUpdateVO {

    @ApiModelProperty(value = "对象标识")
    @NotEmpty(message = "objId is empty")
    private String objId;
}
