package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysOperationLog;

/**
 * @Description 系统操作日志表
 */
public interface SysOperationLogMapper extends BaseMapper<SysOperationLog> {

}
