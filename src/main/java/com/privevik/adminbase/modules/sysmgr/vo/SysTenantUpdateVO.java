/*
 * Request body for editing a tenant; tenantName must be non-empty and description is optional, and
 * the class has no tenantCode field.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

import javax.validation.constraints.NotEmpty;

@Getter
@ApiModel("SysTenantUpdateVO对象")
public class SysTenantUpdateVO {

    @ApiModelProperty(value = "租户名称")
    @NotEmpty(message = "tenantName cannot be empty")
    private String tenantName;

    @ApiModelProperty(value = "租户描述")
    private String description;
}
