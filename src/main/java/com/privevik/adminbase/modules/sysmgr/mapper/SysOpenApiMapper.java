package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysOpenApi;

/**
 * @Description 开放接口配置表
 */
public interface SysOpenApiMapper extends BaseMapper<SysOpenApi> {

}
