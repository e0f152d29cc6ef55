/*
 * Manages system config rows through MyBatis-Plus. Add, update and delete evict every entry of the
 * "dict" cache, while lookups by group code go through queryConfigList, whose VALID rows
 * queryConfigMap, queryConfigValue and getSysConfig(groupCode, configCode) then search in memory.
 * Reads and deletes by id first load the row through getOneById and fail through throwException,
 * which localizes the message key and appends the id. List and page queries build their conditions
 * in convertVOToWrapper and copy each entity into a SysConfigDTO.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.ConfigItemDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysConfigDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysConfig;
import com.privevik.adminbase.modules.sysmgr.mapper.SysConfigMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysConfigService;
import com.privevik.adminbase.modules.sysmgr.vo.SysConfigVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SysConfigServiceImpl extends ServiceImpl<SysConfigMapper, SysConfig> implements ISysConfigService {

    /**
     * Injected by bean name, so a bean called adminBaseI18nUtils must exist; used only by
     * throwException to turn message keys into text.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    @Override
    @CacheEvict(cacheNames = "dict", allEntries = true)
    public Long addSysConfig(SysConfigVO sysConfigVO) {
        // Only VALID rows with the same group and config code count as duplicates, so a row with
        // any other status does not block the add.
        if (checkIfExists(sysConfigVO.getGroupCode(), sysConfigVO.getConfigCode())) {
            // This error passes getMsg() through as it is, while throwException localizes its
            // message first.
            throw new CodeException(ErrorsConstant.CommonErrors.RECORD_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_EXISTS.getMsg());
        }
        SysConfig entity = new SysConfig();
        BeanUtils.copyProperties(sysConfigVO, entity);
        // Set after copyProperties so any status in the VO is overwritten and new rows always
        // start VALID.
        entity.setStatus(CommonConstant.CommonStatus.VALID.getValue());
        entity.setCreatedBy(UserUtils.getUserId());
        save(entity);
        // MyBatis-Plus writes the generated key back into the entity on insert, so the id is read
        // from the entity after save.
        return entity.getConfigId();
    }

    @Override
    @CacheEvict(cacheNames = "dict", allEntries = true)
    public boolean deleteSysConfig(Long id) {
        // Checking first makes a missing id raise RECORD_NOT_EXISTS with the id appended, instead
        // of removeById simply returning false.
        SysConfig entity = getOneById(id);
        if (null == entity) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " config_id: " + id);
        }
        return removeById(id);
    }

    @Override
    @CacheEvict(cacheNames = "dict", allEntries = true)
    public boolean updateSysConfig(Long id, SysConfigVO sysConfigVO) {
        // The entity is built from the VO without loading the row first, so under MyBatis-Plus's
        // default field strategy null VO fields leave their columns unchanged.
        SysConfig entity = new SysConfig();
        BeanUtils.copyProperties(sysConfigVO, entity);
        entity.setConfigId(id);
        entity.setModifiedBy(UserUtils.getUserId());
        QueryWrapper<SysConfig> wrapper = new QueryWrapper<SysConfig>();
        // The WHERE clause matches config_id alone, so rows of any status can be updated.
        wrapper.eq("config_id", id);
        // update reports false when no row matched, for example id 999 with no such row, which
        // becomes RECORD_NOT_EXISTS; the method therefore only ever returns true.
        if (!update(entity, wrapper)) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " config_id: " + id);
        }
        return true;
    }

    @Override
    public SysConfigDTO getSysConfig(Long id) {
        // Unlike queryConfigList, this read ignores status and the cache, so rows that are not
        // VALID are returned too.
        SysConfig entity = getOneById(id);
        if (null == entity) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " config_id: " + id);
        }
        return convertEntityToDTO(entity);
    }

    @Override
    public List<SysConfigDTO> getAll() {
        // Returns every row whatever its status, without going through the cache.
        List<SysConfig> listEntity = this.list();
        return convertEntityToDTOs(listEntity);
    }

    @Override
    public List<SysConfigDTO> getSysConfigList(SysConfigVO sysConfigVO) {
        QueryWrapper<SysConfig> wrapper = convertVOToWrapper(sysConfigVO);
        List<SysConfig> listEntity = this.list(wrapper);
        return convertEntityToDTOs(listEntity);
    }

    @Override
    public Page<SysConfigDTO> getSysConfigPage(Integer pageNow, Integer pageSize, SysConfigVO sysConfigVO) {
        // Only null arguments fall back to the CommonConstant defaults; zero or negative values
        // reach Page unchanged.
        pageNow = (pageNow == null) ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = (pageSize == null) ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysConfig> page = new Page<SysConfig>(pageNow, pageSize);
        QueryWrapper<SysConfig> wrapper = convertVOToWrapper(sysConfigVO);
        // page() fills the same Page object with the total and the records, which are read back
        // from it below.
        this.page(page, wrapper);
        List<SysConfig> listEntity = page.getRecords();
        Page<SysConfigDTO> pageDTO = new Page<SysConfigDTO>(pageNow, pageSize);
        // Copies total, size, current and the other page fields; records is set afterwards so the
        // page holds SysConfigDTOs rather than the copied entity list.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(convertEntityToDTOs(listEntity));
        return pageDTO;
    }

    @Override
    public boolean checkIfExists(String groupCode, String configCode) {
        QueryWrapper<SysConfig> wrapper = new QueryWrapper<SysConfig>();
        wrapper.eq("group_code", groupCode);
        // A blank configCode checks for any valid config in the group, as SysConfigGroupServiceImpl
        // asks before deleting a group.
        if (StringUtils.isNotBlank(configCode)) {
            wrapper.eq("config_code", configCode);
        }
        wrapper.eq("status", CommonConstant.CommonStatus.VALID.getValue());
        return this.count(wrapper) > 0;
    }

    @Override
    public Map<String, ConfigItemDTO> queryConfigMap(String groupCode) {
        // With Spring's default proxy-based caching, this call from inside the class does not pass
        // through the "dict" cache.
        List<ConfigItemDTO> listDTO = queryConfigList(groupCode);
        if (CollectionUtils.isEmpty(listDTO)) {
            // An empty or unknown group gives null, not an empty map, so callers must check for
            // null.
            return null;
        }
        Map<String, ConfigItemDTO> mapDict = new HashMap<>();
        for (ConfigItemDTO configItem : listDTO) {
            // Keys are config codes; if two VALID rows share a code, the one later in list order
            // replaces the earlier.
            mapDict.put(configItem.getConfigCode(), configItem);
        }
        return mapDict;
    }

    @Override
    public String queryConfigValue(String groupCode, String configCode) {
        List<ConfigItemDTO> listDTO = queryConfigList(groupCode);
        if (CollectionUtils.isEmpty(listDTO)) {
            // An unknown group and an unknown code both give an empty string, so they cannot be
            // told apart from a config whose value is empty.
            return "";
        }
        for (ConfigItemDTO item : listDTO) {
            // Returns the first match in list order; a null configCode argument matches nothing
            // and falls through to the empty string.
            if (item.getConfigCode().equals(configCode)) {
                return item.getConfigValue();
            }
        }
        return "";
    }

    @Override
    public ConfigItemDTO getSysConfig(String groupCode, String configCode) {
        List<ConfigItemDTO> listDTO = queryConfigList(groupCode);
        if (CollectionUtils.isEmpty(listDTO)) {
            return null;
        }
        // Same scan as queryConfigValue but returns the whole item, and null rather than an empty
        // string when nothing matches.
        for (ConfigItemDTO item : listDTO) {
            if (item.getConfigCode().equals(configCode)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Results are cached in "dict" under the group code alone, and only VALID rows are read; adding,
     * updating or deleting a config clears the cache. An empty group returns null, which the unless
     * clause keeps out of the cache, so a missing group is queried again on every call.
     */
    @Override
    @Cacheable(cacheNames = "dict", key = "#groupCode", unless = "#result == null")
    public List<ConfigItemDTO> queryConfigList(String groupCode) {
        QueryWrapper<SysConfig> wrapper = new QueryWrapper<SysConfig>();
        wrapper.eq("group_code", groupCode);
        wrapper.eq("status", CommonConstant.CommonStatus.VALID.getValue());
        List<SysConfig> listItem = this.list(wrapper);
        if (CollectionUtils.isEmpty(listItem)) {
            return null;
        }
        List<ConfigItemDTO> listItemDTO = new ArrayList<ConfigItemDTO>();
        for (SysConfig item : listItem) {
            ConfigItemDTO configItemDTO = new ConfigItemDTO();
            // Copies properties with the same names; entity fields that ConfigItemDTO lacks are
            // dropped.
            BeanUtils.copyProperties(item, configItemDTO);
            listItemDTO.add(configItemDTO);
        }
        return listItemDTO;
    }

    /**
     * Takes a primitive long, so a null Long id fails on unboxing before any query runs; there is
     * no status filter.
     */
    private SysConfig getOneById(long id) {
        QueryWrapper<SysConfig> wrapper = new QueryWrapper<SysConfig>();
        wrapper.eq("config_id", id);
        return this.getOne(wrapper);
    }

    private QueryWrapper<SysConfig> convertVOToWrapper(SysConfigVO sysConfigVO) {
        QueryWrapper<SysConfig> wrapper = new QueryWrapper<SysConfig>();
        // configValue is a fuzzy search over value, description and value name
        if (StringUtils.isNotBlank(sysConfigVO.getConfigValue())) {
            // For example a configValue of "mail" matches rows whose value, description or value
            // name contains "mail".
            wrapper.like("config_value", sysConfigVO.getConfigValue()).or().like("config_desc", sysConfigVO.getConfigValue())
                    .or().like("config_value_name", sysConfigVO.getConfigValue());
        }
        SysConfig entity = new SysConfig();
        BeanUtils.copyProperties(sysConfigVO, entity);
        // keep configValue out of the exact-match entity conditions
        entity.setConfigValue(null);
        // setEntity turns each non-null field of the copy into an equality condition, so VO fields
        // such as groupCode act as exact filters.
        wrapper.setEntity(entity);
        return wrapper;
    }

    private List<SysConfigDTO> convertEntityToDTOs(List<SysConfig> listEntity) {
        List<SysConfigDTO> listDTO = new ArrayList<SysConfigDTO>();
        // Keeps input order, one DTO per entity; an empty list gives an empty result.
        for (SysConfig sysConfig : listEntity) {
            listDTO.add(convertEntityToDTO(sysConfig));
        }
        return listDTO;
    }

    private SysConfigDTO convertEntityToDTO(SysConfig sysConfig) {
        SysConfigDTO sysConfigDTO = new SysConfigDTO();
        BeanUtils.copyProperties(sysConfig, sysConfigDTO);
        return sysConfigDTO;
    }

    private void throwException(int code, String message, String desc) {
        // Always throws. The localized text and desc are joined by a space, so " config_id: 7"
        // ends up after two spaces; no code after a call to this method runs.
        throw new CodeException(code, i18nUtils.getMessage(message) + " " + desc);
    }

}
