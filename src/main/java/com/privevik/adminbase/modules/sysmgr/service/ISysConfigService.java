package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.modules.sysmgr.dto.ConfigItemDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysConfigDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysConfig;
import com.privevik.adminbase.modules.sysmgr.vo.SysConfigVO;

import java.util.List;
import java.util.Map;

/**
 * @Description 系统配置项Service
 */
public interface ISysConfigService extends IService<SysConfig> {
    /**
     * 新增配置项
     *
     * @param createVO 配置项对象
     * @return 返回操作结果
     */
    Long addSysConfig(SysConfigVO createVO);

    /**
     * 删除配置项
     *
     * @param id 配置项ID
     * @return 返回操作结果
     */
    boolean deleteSysConfig(Long id);

    /**
     * 更新配置项
     *
     * @param configVO 配置项对象
     * @return 返回操作结果
     */
    boolean updateSysConfig(Long id, SysConfigVO configVO);

    /**
     * 根据配置项ID查询配置项对象
     *
     * @param id 配置项ID
     * @return 配置项对象
     */
    SysConfigDTO getSysConfig(Long id);

    /**
     * 查询所有配置项表列表
     *
     * @return 配置项列表
     */
    List<SysConfigDTO> getAll();

    /**
     * 根据查询条件查询配置项表列表
     *
     * @param queryVO 查询条件
     * @return 配置项列表
     */
    List<SysConfigDTO> getSysConfigList(SysConfigVO queryVO);

    /**
     * 根据查询条件分页查询配置项表列表
     *
     * @param pageNum  页码
     * @param pageSize 每页记录数
     * @param queryVO  查询条件
     * @return 配置项分页列表
     */
    Page<SysConfigDTO> getSysConfigPage(Integer pageNum, Integer pageSize, SysConfigVO queryVO);


    /**
     * 根据分组编码获取配置项状态为启用的配置项列表
     *
     * @param groupCode 配置项类型
     * @return 配置项状态为启用的列表
     */
    List<ConfigItemDTO> queryConfigList(String groupCode);

    /**
     * 根据分组编码获取配置项Map类型
     *
     * @param groupCode 配置项类型
     * @return 配置项Map
     */
    Map<String, ConfigItemDTO> queryConfigMap(String groupCode);

    /**
     * 根据分组编码和Key获取配置项值
     *
     * @param groupCode 配置项类型
     * @param key 配置项编码
     * @return 配置项值
     */
    String queryConfigValue(String groupCode, String key);

    /**
     * 判断配置项是否存在
     *
     * @param groupCode 配置项类型
     * @param configCode 配置项编码
     * @return 配置项是否存在
     */
    boolean checkIfExists(String groupCode, String configCode);

    /**
     * 根据分组编码和Key获取配置项
     */
    ConfigItemDTO getSysConfig(String groupCode, String key);
}
