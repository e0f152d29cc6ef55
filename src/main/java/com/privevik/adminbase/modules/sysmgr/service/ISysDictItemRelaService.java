package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.modules.sysmgr.dto.SysDictItemRelaDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysDictItemRela;
import com.privevik.adminbase.modules.sysmgr.vo.SysDictItemRelaVO;

import java.util.List;

/**
 * @Description 字典项关联表Service
 */
public interface ISysDictItemRelaService extends IService<SysDictItemRela> {
    /**
     * 新增字典项关联
     * @param createVO 字典项关联对象
     * @return 返回操作结果
     */
    Long addSysDictItemRela(SysDictItemRelaVO createVO);

    /**
     * 删除字典项关联
     * @param id 字典项关联ID
     * @return 返回操作结果
     */
    boolean deleteSysDictItemRela(Long id);

    /**
     * 更新字典项关联
     * @param updateVO 字典项关联对象
     * @return 返回操作结果
     */
    boolean updateSysDictItemRela(Long id, SysDictItemRelaVO updateVO);

    /**
     * 根据字典项关联ID查询字典项关联对象
     * @param id 字典项关联ID
     * @return 字典项关联对象
     */
    SysDictItemRelaDTO getSysDictItemRela(Long id);

    /**
     * 查询所有字典项关联表列表
     * @return 字典项关联列表
     */
    List<SysDictItemRelaDTO> getAll();

    /**
     * 查询字典项关联表列表
     * @param queryVO 查询条件
     * @return 字典项关联列表
     */
    List<SysDictItemRelaDTO> getSysDictItemRelaList(SysDictItemRelaVO queryVO);

    /**
     * 分页查询字典项关联表列表
     * @param pageNum 页码
     * @param pageSize 每页记录数
     * @param queryVO 查询条件
     * @return 字典项关联分页列表
     */
    Page<SysDictItemRelaDTO> getSysDictItemRelaPage(Integer pageNum, Integer pageSize, SysDictItemRelaVO queryVO);
}
