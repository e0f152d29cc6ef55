package com.privevik.adminbase.modules.sysmgr.service;

import com.privevik.adminbase.modules.sysmgr.dto.ConfigItemDTO;
import com.privevik.adminbase.modules.sysmgr.dto.DictItemDTO;

import java.util.List;
import java.util.Map;

/**
 * @Description 配置表查询和获取配置项内容
 */
public interface ISysConfigApi {
    /**
     * 根据字典编码获取配置项状态为启用的字典项列表
     * @param dictCode 字典配置类型
     * @return 字典项状态为启用的列表
     */
    List<DictItemDTO> listDictItems(String dictCode);

    /**
     * 根据字典编码获取字典项Map类型
     * @param dictCode 字典配置类型
     * @return 字典项Map
     */
    Map<String, DictItemDTO> mapDictItems(String dictCode);

    /**
     * 根据字典编码获取字典项
     * @param dictCode 字典配置类型
     * @return 字典项值
     */
    String getDictItemValue(String dictCode, String dictItemCode);

    /**
     * 根据字典编码判断字典项是否存在
     * @param dictCode 字典配置类型
     * @return 字典项是否存在
     */
    boolean checkIfDictItemExists(String dictCode, String dictItemCode);

    /**
     * 根据字典编码判断字典项是否存在
     * @param dictCode 字典配置类型
     */
    void checkDictItemExists(String dictCode, String dictItemCode);

    /**
     * 根据分组编码获取配置项状态为启用的配置项列表
     * @param groupCode 配置项类型
     * @return 配置项状态为启用的列表
     */
    List<ConfigItemDTO> listConfigs(String groupCode);

    /**
     * 根据分组编码获取配置项Map类型
     *
     * @param groupCode 配置项类型
     * @return 配置项Map
     */
    Map<String, ConfigItemDTO> mapConfigs(String groupCode);

    /**
     * 根据分组编码和配置项编码，获取配置内容
     *
     * @param groupCode 配置项类型
     * @param configKey 配置项编码
     * @return 配置内容
     */
    String getConfigValue(String groupCode, String configKey);
}
