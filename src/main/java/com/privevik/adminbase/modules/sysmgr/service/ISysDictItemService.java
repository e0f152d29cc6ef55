package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.modules.sysmgr.dto.DictItemDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysDictItemDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysDictItem;
import com.privevik.adminbase.modules.sysmgr.vo.SysDictItemVO;

import java.util.List;
import java.util.Map;

/**
 * @Description 字典项Service
 */
public interface ISysDictItemService extends IService<SysDictItem> {
    /**
     * 新增字典项
     * @param createVO 字典项对象
     * @return 返回操作结果
     */
    Long addSysDictItem(SysDictItemVO createVO);

    /**
     * 删除字典项
     * @param id 字典项ID
     * @return 返回操作结果
     */
    boolean deleteSysDictItem(Long id);

    /**
     * 更新字典项
     * @param updateVO 字典项对象
     * @return 返回操作结果
     */
    boolean updateSysDictItem(Long id, SysDictItemVO updateVO);

    /**
     * 根据字典项ID查询字典项对象
     * @param id 字典项ID
     * @return 字典项对象
     */
    SysDictItemDTO getSysDictItem(Long id);

    /**
     * 查询所有字典项表列表
     * @return 字典项列表
     */
    List<SysDictItemDTO> getAll();


    /**
     * 查询字典项表列表
     * @param queryVO 查询条件
     * @return 字典项列表
     */
    List<SysDictItemDTO> getSysDictItemList(SysDictItemVO queryVO);

    /**
     * 分页查询字典项表列表
     * @param pageNum 页码
     * @param pageSize 每页记录数
     * @param queryVO 查询条件
     * @return 字典项分页列表
     */
    Page<SysDictItemDTO> getSysDictItemPage(Integer pageNum, Integer pageSize, SysDictItemVO queryVO);

    /**
     * 根据DictType获取字典项状态为启用的字典项列表
     * @param dictType 字典配置类型
     * @return 字典项状态为启用的列表
     */
    List<DictItemDTO> queryDictItemList(String dictType);

    /**
     * 根据一组DictType获取对应字典项状态为启用的字典项列表
     *
     * @param dictType 字典配置类型列表
     * @return 各字典配置类型对应的启用字典项列表
     */
    Map<String, List<DictItemDTO>> queryDictItemMaps(List<String> dictType);


    /**
     * 根据DictType获取字典项Map类型
     * @param  dictType 字典配置类型
     * @return 字典项Map
     */
    Map<String, DictItemDTO> queryDictItemMap(String dictType);

    /**
     * 根据DictType和DictItemCode获取字典项
     * @param dictType 字典配置类型
     * @return 字典项值
     */
    String queryDictItemValue(String dictType, String dictItemCode);

    /**
     * 根据DictType和DictItemCode判断字典项是否存在
     * @param  dictType 字典配置类型
     * @return 字典项是否存在
     */
    boolean existsDictItem(String dictType, String dictItemCode);
}
