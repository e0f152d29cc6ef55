package com.privevik.adminbase.modules.sysmgr.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.privevik.adminbase.modules.sysmgr.entity.SysDictItem;

/**
 * @Description 字典项
 */
public interface SysDictItemMapper extends BaseMapper<SysDictItem> {

}
