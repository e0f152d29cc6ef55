package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysRole;

/**
 * @Description 系统功能
 */
public interface SysRoleMapper extends BaseMapper<SysRole> {

}
