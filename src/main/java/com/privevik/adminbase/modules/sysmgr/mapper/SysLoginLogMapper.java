package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysLoginLog;

/**
 * @Description 用户登录日志表
 */
public interface SysLoginLogMapper extends BaseMapper<SysLoginLog> {

}
