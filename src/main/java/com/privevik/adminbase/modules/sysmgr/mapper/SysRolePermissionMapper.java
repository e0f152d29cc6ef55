package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysRolePermission;

/**
 * @Description 系统功能资源关联表
 */
public interface SysRolePermissionMapper extends BaseMapper<SysRolePermission> {

}
