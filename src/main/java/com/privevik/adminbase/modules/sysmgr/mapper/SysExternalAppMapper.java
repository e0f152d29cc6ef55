package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysExternalApp;

/**
 * @Description 外部应用配置表
 */
public interface SysExternalAppMapper extends BaseMapper<SysExternalApp> {

}
