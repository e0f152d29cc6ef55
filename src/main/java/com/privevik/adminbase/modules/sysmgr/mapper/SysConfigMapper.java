package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysConfig;

/**
 * @Description 系统配置项
 */
public interface SysConfigMapper extends BaseMapper<SysConfig> {

}
