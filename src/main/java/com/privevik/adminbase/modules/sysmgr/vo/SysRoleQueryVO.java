/*
 * Optional role name and code filters for role searches, read through getters only and never
 * validated.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;

@ApiModel(value = "SysRoleQueryVO对象")
@Getter
public class SysRoleQueryVO {
    @ApiModelProperty(value = "角色名称")
    private String roleName;
    @ApiModelProperty(value = "角色编码")
    private String roleCode;

}
