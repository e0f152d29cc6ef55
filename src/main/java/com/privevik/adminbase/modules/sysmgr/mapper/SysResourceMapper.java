package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysResource;

/**
 * @Description 系统资源配置表
 */
public interface SysResourceMapper extends BaseMapper<SysResource> {

}
