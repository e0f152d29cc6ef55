package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysTenant;

/**
 * @Description 系统租户表
 */
public interface SysTenantMapper extends BaseMapper<SysTenant> {

}
