/*
 * Pairs a user id with a tenant id for a lookup; neither is validated, so both may be null.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;

@Getter
@ApiModel("SysUserCurrentTenantVO对象")
public class SysUserCurrentTenantQueryVO {

    @ApiModelProperty(value = "会员标识")
    private Long userId;

    @ApiModelProperty(value = "租户标识")
    private Long tenantId;
}
