/*
 * Request body for creating a tenant; tenantCode and tenantName must be non-null and non-empty,
 * while description is optional.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

import javax.validation.constraints.NotEmpty;

@Getter
@ApiModel("SysTenantCreateVO对象")
public class SysTenantCreateVO {

    /**
     * A whitespace-only code such as " " still passes NotEmpty.
     */
    @ApiModelProperty(value = "租户编码")
    @NotEmpty(message = "tenantCode cannot be empty")
    private String tenantCode;

    @ApiModelProperty(value = "租户名称")
    @NotEmpty(message = "tenantName cannot be empty")
    private String tenantName;

    @ApiModelProperty(value = "租户描述")
    private String description;
}
