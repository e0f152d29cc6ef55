package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserRole;

/**
 * @Description 系统用户功能关联表
 */
public interface SysUserRoleMapper extends BaseMapper<SysUserRole> {

}
