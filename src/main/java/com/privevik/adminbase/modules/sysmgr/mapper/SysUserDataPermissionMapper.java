package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserDataPermission;

/**
 * @Description 用户数据权限关联表
 */
public interface SysUserDataPermissionMapper extends BaseMapper<SysUserDataPermission> {

}
