package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysDictItemRela;

/**
 * 字典项关联表 Mapper 接口
 */
public interface SysDictItemRelaMapper extends BaseMapper<SysDictItemRela> {

}
