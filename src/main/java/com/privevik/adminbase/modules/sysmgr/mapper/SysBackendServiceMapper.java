package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysBackendService;

/**
 * @Description 微服务
 */
public interface SysBackendServiceMapper extends BaseMapper<SysBackendService> {

}
