/*
 * Query filters for listing tenants; no field is validated, so any of them may be null.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

@Getter
@ApiModel("SysTenantQueryVO对象")
public class SysTenantQueryVO {

    @ApiModelProperty(value = "租户编码")
    private String tenantCode;

    @ApiModelProperty(value = "租户名称")
    private String tenantName;

    /**
     * Filters by a user id rather than by tenant data.
     */
    @ApiModelProperty(value = "租户存在用户")
    private Long userId;
}
