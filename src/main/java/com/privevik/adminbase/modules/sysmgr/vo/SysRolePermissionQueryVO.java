/*
 * Empty query model with no criteria fields, so it carries no filters.
 */
package com.privevik.adminbase.modules.sysmgr.vo;

import io.swagger.annotations.ApiModel;

@ApiModel(value = "SysRolePermissionQueryVO对象")
public class SysRolePermissionQueryVO {
}
