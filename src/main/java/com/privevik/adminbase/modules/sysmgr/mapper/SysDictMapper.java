package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysDict;

/**
 * @Description 字典配置
 */
public interface SysDictMapper extends BaseMapper<SysDict> {

}
