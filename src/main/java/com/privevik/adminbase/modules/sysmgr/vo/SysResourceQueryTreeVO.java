/*
 * Names the role whose resource tree is requested.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Getter;

@ApiModel(value = "SysResourceQueryTreeVO对象")
@Getter
public class SysResourceQueryTreeVO {
    /**
     * Null is rejected, but zero or negative identifiers pass this check.
     */
    @ApiModelProperty(value = "角色标识")
    @NotNull(message = "roleId is empty")
    private Long roleId;

}
