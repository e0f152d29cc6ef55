/*
 * Provides create, read, update, delete and lookup operations over dictionary item rows. It builds
 * MyBatis-Plus QueryWrapper conditions and maps entities to DTOs with Spring BeanUtils property
 * copies. Writes stamp the current user from UserUtils. Lookups by id go through getOneById, and a
 * missing row is reported by throwException, which always throws a CodeException carrying a
 * localized message plus the id. The filter and page queries share convertVOToWrapper. The
 * queryDictItem* lookups keep only VALID rows, and queryDictItemMap and queryDictItemValue reuse
 * queryDictItemList's list_order-sorted result.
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
import com.privevik.adminbase.modules.sysmgr.dto.DictItemDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysDictItemDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysDictItem;
import com.privevik.adminbase.modules.sysmgr.mapper.SysDictItemMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysDictItemService;
import com.privevik.adminbase.modules.sysmgr.vo.SysDictItemVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 字典条目表 服务实现类
 * </p>
 */
@Service
public class SysDictItemServiceImpl extends ServiceImpl<SysDictItemMapper, SysDictItem> implements ISysDictItemService {

    /**
     * Resolves message keys inside throwException; it is injected by bean name, so that named
     * I18nUtils bean must exist.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    @Override
    public Long addSysDictItem(SysDictItemVO sysDictItemVO) {
        // Only VALID items count as duplicates, so a pair held only by non-valid rows can be added
        // again. Unlike throwException, this message is not passed through i18nUtils.
        if(existsDictItem(sysDictItemVO.getDictCode(), sysDictItemVO.getItemCode())) {
            throw new CodeException(ErrorsConstant.CommonErrors.RECORD_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_EXISTS.getMsg());
        }
        SysDictItem entity = new SysDictItem();
        // Properties with matching names are copied from the VO, then status is forced to VALID
        // whatever the VO carried, so a new item is seen by the VALID-filtered lookups.
        BeanUtils.copyProperties(sysDictItemVO, entity);
        entity.setStatus(CommonConstant.CommonStatus.VALID.getValue());
        entity.setCreatedBy(UserUtils.getUserId());
        save(entity);
        // Returns the id that save wrote back into the entity after the insert.
        return entity.getItemId();
    }

    @Override
    public boolean deleteSysDictItem(Long id) {
        SysDictItem entity = getOneById(id);
        // throwException always throws, so removeById only runs for a row that was found.
        if(null == entity ) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " item_id: "+ id);
        }
        return removeById(id);
    }

    @Override
    public boolean updateSysDictItem(Long id, SysDictItemVO sysDictItemVO) {
        SysDictItem entity = new SysDictItem();
        // The copied VO fields become the values written, and itemId is then overwritten with the
        // id argument.
        BeanUtils.copyProperties(sysDictItemVO, entity);
        entity.setItemId(id);
        entity.setModifiedBy(UserUtils.getUserId());

        QueryWrapper<SysDictItem> wrapper = new QueryWrapper<>();
        // The row is matched on item_id, so update returns false when no row has that id, and the
        // next step turns this into RECORD_NOT_EXISTS.
        wrapper.eq("item_id", id);

        if( !update(entity, wrapper) ) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " item_id: "+ id);
        }
        // Only ever returns true; every failure leaves as an exception instead.
        return true;
    }

    @Override
    public SysDictItemDTO getSysDictItem(Long id) {
        SysDictItem entity = getOneById(id);
        if(null == entity ) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " item_id: "+ id);
        }
        return convertEntityToDTO(entity);
    }

    @Override
    public List<SysDictItemDTO> getAll() {
        // Lists rows of every status, unlike the queryDictItem* lookups.
        List<SysDictItem> listEntity = list();
        return convertEntityToDTOs(listEntity);
    }

    @Override
    public List<SysDictItemDTO> getSysDictItemList(SysDictItemVO sysDictItemVO) {
        QueryWrapper<SysDictItem> wrapper = convertVOToWrapper(sysDictItemVO);
        List<SysDictItem> listEntity = list(wrapper);
        return convertEntityToDTOs(listEntity);
    }

    @Override
    public Page<SysDictItemDTO> getSysDictItemPage(Integer pageNow, Integer pageSize, SysDictItemVO sysDictItemVO) {
        // A null argument falls back to the default constant; supplied values pass through
        // unchanged, so zero or negative values are not corrected here.
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysDictItem> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysDictItem> wrapper = convertVOToWrapper(sysDictItemVO);
        // page() fills the records and totals into the same page object that is read on the next
        // line.
        page(page, wrapper);
        List<SysDictItem> listEntity = page.getRecords();

        Page<SysDictItemDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Copies the paging metadata; setRecords afterwards replaces any entity list the copy
        // carried over with the converted DTOs.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(convertEntityToDTOs(listEntity));
        return pageDTO;
    }

    @Override
    public boolean existsDictItem(String dictCode, String itemCode) {
        QueryWrapper<SysDictItem> wrapper = new QueryWrapper<>();
        wrapper.eq("dict_code", dictCode);

        if(StringUtils.isNotBlank(itemCode)) { // 字典下的条目
            wrapper.eq("item_code", itemCode);
        }

        wrapper.eq("status", CommonConstant.CommonStatus.VALID.getValue());
        return count(wrapper) > 0;
    }

    @Override
    public Map<String, List<DictItemDTO>> queryDictItemMaps(List<String> dictCodes) {
        QueryWrapper<SysDictItem> wrapper = new QueryWrapper<>();
        wrapper.in("dict_code",dictCodes);
        wrapper.eq("status", CommonConstant.CommonStatus.VALID.getValue());
        wrapper.orderByAsc("dict_code","list_order");
        List<SysDictItem> listItem = list(wrapper);
        if( CollectionUtils.isEmpty(listItem) ) {
            return null;
        }

        Map<String, List<DictItemDTO>> maps = new HashMap<>();
        DictItemDTO dictItemDTO;
        for(SysDictItem item : listItem) {
            dictItemDTO = new DictItemDTO();
            BeanUtils.copyProperties(item, dictItemDTO);

            // The first item seen for a code creates that code's list.
            if (null == maps.get(item.getDictCode())) {
                maps.put(item.getDictCode(), new ArrayList<DictItemDTO>());
            }
            maps.get(item.getDictCode()).add(dictItemDTO);
        }
        return maps;
    }

    @Override
    public Map<String, DictItemDTO> queryDictItemMap(String dictCode) {
        List<DictItemDTO> listDTO = queryDictItemList(dictCode);
        if( CollectionUtils.isEmpty(listDTO) ) {
            return null;
        }

        Map<String, DictItemDTO> mapDict = new HashMap<>();

        for(DictItemDTO dictItem : listDTO) {
            mapDict.put(dictItem.getItemCode(), dictItem);
        }

        return mapDict;
    }

    @Override
    public String queryDictItemValue(String dictCode, String itemCode) {
        List<DictItemDTO> listDTO = queryDictItemList(dictCode);
        if( CollectionUtils.isEmpty(listDTO) ) {
            return "";
        }

        for(DictItemDTO item : listDTO) {
            if(item.getItemCode().equals(itemCode)) {
                return item.getItemValue();
            }
        }

        return "";
    }

    @Override
    public List<DictItemDTO> queryDictItemList(String dictCode) {
        QueryWrapper<SysDictItem> wrapper = new QueryWrapper<>();
        wrapper.eq("dict_code", dictCode);
        wrapper.eq("status", CommonConstant.CommonStatus.VALID.getValue());
        wrapper.orderByAsc("list_order");
        List<SysDictItem> listItem = list(wrapper);
        if( CollectionUtils.isEmpty(listItem) ) {
            return null;
        }
        List<DictItemDTO> listItemDTO = new ArrayList<>();
        DictItemDTO dictItemDTO;
        for(SysDictItem item : listItem) {
            dictItemDTO = new DictItemDTO();
            BeanUtils.copyProperties(item, dictItemDTO);
            listItemDTO.add(dictItemDTO);
        }
        return listItemDTO;
    }

    private SysDictItem getOneById(long id) {
        QueryWrapper<SysDictItem> wrapper = new QueryWrapper<>();
        wrapper.eq("item_id", id);
        return getOne(wrapper);
    }

    private QueryWrapper<SysDictItem> convertVOToWrapper(SysDictItemVO sysDictItemVO) {
        QueryWrapper<SysDictItem> wrapper = new QueryWrapper<>();

        // The itemValue text is fuzzy-matched against item_value, item_desc and item_tip joined by
        // OR. For example, itemValue "ab" matches a row whose item_desc contains "ab".
        if(StringUtils.isNotBlank(sysDictItemVO.getItemValue())) { // 值，或描述，或提示信息，模糊搜索。
            wrapper.like("item_value", sysDictItemVO.getItemValue()).or().like("item_desc", sysDictItemVO.getItemValue()).or().like("item_tip", sysDictItemVO.getItemValue());
        }

        wrapper.orderByAsc("dict_code","list_order");
        SysDictItem entity = new SysDictItem();
        BeanUtils.copyProperties(sysDictItemVO, entity);
        // Clearing itemValue keeps setEntity from adding an exact item_value condition next to the
        // fuzzy search.
        entity.setItemValue(null); // 不参与模糊比较。
        // The remaining copied VO properties (dictCode, for instance) are handed to the wrapper as
        // its entity, so MyBatis-Plus can turn them into further conditions.
        wrapper.setEntity(entity);
        return wrapper;
    }


    private List<SysDictItemDTO> convertEntityToDTOs(List<SysDictItem> listEntity) {
        List<SysDictItemDTO> listDTO = new ArrayList<>();
        for(SysDictItem sysDictItem : listEntity) {
            listDTO.add(convertEntityToDTO(sysDictItem));
        }
        return listDTO;
    }

    private SysDictItemDTO convertEntityToDTO(SysDictItem sysDictItem) {
        SysDictItemDTO sysDictItemDTO = new SysDictItemDTO();
        BeanUtils.copyProperties(sysDictItem, sysDictItemDTO);
        return sysDictItemDTO;
    }

    /**
     * Declared void but always throws. The text is the localized message, a space, then desc, for
     * example the message followed by " item_id: 7".
     */
    private void throwException(int code, String message, String desc) {
        throw new CodeException(code, i18nUtils.getMessage(message) +" "+ desc);
    }
}
