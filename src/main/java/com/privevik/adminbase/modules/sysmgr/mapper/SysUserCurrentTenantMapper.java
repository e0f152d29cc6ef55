package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserCurrentTenant;

/**
 * @Description 系统用户当前租户表
 */
public interface SysUserCurrentTenantMapper extends BaseMapper<SysUserCurrentTenant> {

}
