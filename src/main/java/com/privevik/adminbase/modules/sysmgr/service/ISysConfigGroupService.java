package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.modules.sysmgr.dto.SysConfigGroupDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysConfigGroup;
import com.privevik.adminbase.modules.sysmgr.vo.SysConfigGroupVO;

import java.util.List;

/**
 * @Description 系统配置项分组Service
 */
public interface ISysConfigGroupService extends IService<SysConfigGroup> {
    /**
     * 新增配置项分组
     *
     * @param createVO 配置项分组对象
     * @return 返回操作结果
     */
    Long addSysConfigGroup(SysConfigGroupVO createVO);

    /**
     * 根据配置项分组ID删除配置项分组
     *
     * @param id 配置项分组ID
     * @return 返回操作结果
     */
    boolean deleteSysConfigGroup(Long id);

    /**
     * 更新配置项分组
     *
     * @param updateVO 配置项分组对象
     * @return 返回操作结果
     */
    boolean updateSysConfigGroup(Long id, SysConfigGroupVO updateVO);

    /**
     * 根据配置项分组ID查询配置项分组对象
     *
     * @param id 配置项分组ID
     * @return 配置项分组对象
     */
    SysConfigGroupDTO getSysConfigGroup(Long id);

    /**
     * 查询所有配置项分组表列表
     *
     * @return 配置项分组列表
     */
    List<SysConfigGroupDTO> getAll();

    /**
     * 查询配置项分组表列表
     *
     * @param queryVO 查询条件
     * @return 配置项分组列表
     */
    List<SysConfigGroupDTO> getSysConfigGroupList(SysConfigGroupVO queryVO);

    /**
     * 分页查询配置项分组表列表
     *
     * @param pageNum  页码
     * @param pageSize 每页记录数
     * @param queryVO  查询条件
     * @return 配置项分组分页列表
     */
    Page<SysConfigGroupDTO> getSysConfigGroupPage(Integer pageNum, Integer pageSize, SysConfigGroupVO queryVO);
}
