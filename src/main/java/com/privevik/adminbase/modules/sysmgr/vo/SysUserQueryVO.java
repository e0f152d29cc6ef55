/*
 * Query filters for listing users by name, real name, tenant and account type; nothing is
 * validated, so any filter may be null and accountType may hold any integer.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@ApiModel("SysUserQueryVO对象")
public class SysUserQueryVO {

    @ApiModelProperty(value = "会员名")
    private String userName;

    @ApiModelProperty(value = "会员真实姓名")
    private String realName;

    @ApiModelProperty(value = "会员所属租户")
    private Long tenantId;

    @ApiModelProperty(value = "账号类型 0-普通用户 1-管理用户，参考： SYS_ACCOUNT_TYPE")
    private Integer accountType;
}
