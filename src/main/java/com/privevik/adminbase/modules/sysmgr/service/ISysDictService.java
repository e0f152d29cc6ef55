package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.modules.sysmgr.dto.SysDictDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysDict;
import com.privevik.adminbase.modules.sysmgr.vo.SysDictVO;

import java.util.List;

/**
 * @Description 字典配置Service
 */
public interface ISysDictService extends IService<SysDict> {
    /**
     * 新增字典配置
     * @param createVO 字典配置对象
     * @return 返回操作结果
     */
    Long addSysDict(SysDictVO createVO);

    /**
     * 删除字典配置
     * @param id 字典配置ID
     * @return 返回操作结果
     */
    boolean deleteSysDict(Long id);

    /**
     * 更新字典配置
     * @param updateVO 字典配置对象
     * @return 返回操作结果
     */
    boolean updateSysDict(Long id, SysDictVO updateVO);

    /**
     * 根据字典配置ID查询字典配置对象
     * @param id 字典配置ID
     * @return 字典配置对象
     */
    SysDictDTO getSysDict(Long id);

    /**
     * 查询所有字典配置表列表
     * @return 字典配置列表
     */
    List<SysDictDTO> getAll();

    /**
     * 查询字典配置表列表
     * @param queryVO 查询条件
     * @return 字典配置列表
     */
    List<SysDictDTO> getSysDictList(SysDictVO queryVO);

    /**
     * 分页查询字典配置表列表
     * @param pageNum 页码
     * @param pageSize 每页记录数
     * @param queryVO 查询条件
     * @return 字典配置分页列表
     */
    Page<SysDictDTO> getSysDictPage(Integer pageNum, Integer pageSize, SysDictVO queryVO);
}
