/*
 * Request body naming the tenant and user whose membership is removed; both ids must be non-null,
 * with no range check on their values.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

import javax.validation.constraints.NotNull;

@Getter
@ApiModel("SysTenantMemberDeleteVO对象")
public class SysTenantMemberDeleteVO {

    @ApiModelProperty(value = "租户标识")
    @NotNull(message = "tenantId is empty")
    private Long tenantId;

    @ApiModelProperty(value = "会员标识")
    @NotNull(message = "userId is empty")
    private Long userId;
}
