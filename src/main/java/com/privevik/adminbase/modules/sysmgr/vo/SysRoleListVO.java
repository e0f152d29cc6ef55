/*
 * Filter for listing roles by user id and tenant id, with Lombok accessors and chained setters.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 角色查询
 */
@Data
@Accessors(chain = true)
@ApiModel("SysRoleListVO对象")
public class SysRoleListVO {
    @ApiModelProperty("用户标识")
    private Long userId;

    @ApiModelProperty("租户标识")
    private Long tenantId;
}
