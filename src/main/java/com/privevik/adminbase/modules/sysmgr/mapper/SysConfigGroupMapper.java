package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysConfigGroup;

/**
 * @Description 系统配置项分组
 */
public interface SysConfigGroupMapper extends BaseMapper<SysConfigGroup> {

}
