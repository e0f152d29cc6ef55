package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysUser;

/**
 * @Description 系统用户表
 */
public interface SysUserMapper extends BaseMapper<SysUser> {

}
