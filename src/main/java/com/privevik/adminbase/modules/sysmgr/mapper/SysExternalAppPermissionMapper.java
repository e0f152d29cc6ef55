package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysExternalAppPermission;

/**
 * @Description 外部应用服务及接口配置表
 */
public interface SysExternalAppPermissionMapper extends BaseMapper<SysExternalAppPermission> {

}
