/*
 * Filter for tenant members by tenant, user and keyword; Lombok adds getters only, so no setters
 * are declared.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;

/**
 * 租户成员查询
 */
@Getter
@ApiModel("SysTenantMemberQueryVO对象")
public class SysTenantMemberQueryVO {
    @ApiModelProperty("租户标识")
    private Long tenantId;

    @ApiModelProperty("用户标识")
    private Long userId;

    @ApiModelProperty("关键字")
    private String keyword;
}
