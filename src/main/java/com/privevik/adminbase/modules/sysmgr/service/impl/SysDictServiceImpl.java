/*
 * Manages dictionary header rows with the same pattern as the item service: BeanUtils copies
 * between VO, entity and DTO, MyBatis-Plus wrappers for queries, and throwException for localized
 * errors. Adding rejects a dict_code that a VALID row already holds. Deleting first asks the item
 * service whether VALID items still exist under the dictionary's code, and refuses with
 * EXISTS_RELADATA if any do. Filtering and paging share convertVOToWrapper's fuzzy name and
 * description search.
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
import com.privevik.adminbase.modules.sysmgr.dto.SysDictDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysDict;
import com.privevik.adminbase.modules.sysmgr.mapper.SysDictMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysDictItemService;
import com.privevik.adminbase.modules.sysmgr.service.ISysDictService;
import com.privevik.adminbase.modules.sysmgr.vo.SysDictVO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 字典主表 服务实现类
 * </p>
 */
@Service
public class SysDictServiceImpl extends ServiceImpl<SysDictMapper, SysDict> implements ISysDictService {

    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    /**
     * Used only by deleteSysDict to check for remaining items under a dictionary.
     */
    @Autowired
    private ISysDictItemService iSysDictItemService;

    @Override
    public Long addSysDict(SysDictVO sysDictVO) {
        // Only VALID rows count, so a code held only by rows of another status can be added again.
        if( checkIfExists(sysDictVO.getDictCode()) ) {
            throwException(ErrorsConstant.CommonErrors.RECORD_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_EXISTS.getMsg(), " dict_code: " + sysDictVO.getDictCode());
        }
        SysDict entity = new SysDict();
        BeanUtils.copyProperties(sysDictVO, entity);
        entity.setCreatedBy(UserUtils.getUserId());
        // Status is set after the copy, so the VO cannot choose the initial status.
        entity.setStatus(CommonConstant.CommonStatus.VALID.getValue());
        save(entity);
        return entity.getDictId();
    }

    @Override
    public boolean deleteSysDict(Long id) {
        SysDict entity = getOneById(id);
        // throwException always throws, so entity is non-null from here on.
        if(null == entity ) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " dict_id: " + id);
        }

        // Passing "" makes existsDictItem skip the item_code condition, so any VALID item with
        // this dict_code blocks the delete; items of other status do not.
        if( iSysDictItemService.existsDictItem(entity.getDictCode(), "") ) {
            throw new CodeException(ErrorsConstant.CommonErrors.EXISTS_RELADATA.getCode(), ErrorsConstant.CommonErrors.EXISTS_RELADATA.getMsg());
        }
        return removeById(id);
    }

    @Override
    public boolean updateSysDict(Long id, SysDictVO sysDictVO) {
        SysDict entity = new SysDict();
        BeanUtils.copyProperties(sysDictVO, entity);
        entity.setDictId(id);
        entity.setModifiedBy(UserUtils.getUserId());

        QueryWrapper<SysDict> wrapper = new QueryWrapper<>();
        // Matching on dict_id makes update return false for an unknown id, and the next step
        // reports that as RECORD_NOT_EXISTS.
        wrapper.eq("dict_id", id);

        if( !update(entity, wrapper) ) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " dict_id: "+ id);
        }
        return true;
    }

    @Override
    public SysDictDTO getSysDict(Long id) {
        SysDict entity = getOneById(id);
        if(null == entity ) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " dict_id: "+ id);
        }
        return convertEntityToDTO(entity);
    }

    @Override
    public List<SysDictDTO> getAll() {
        // Returns rows of every status, without ordering.
        List<SysDict> listEntity = list();
        return convertEntityToDTOs(listEntity);
    }

    @Override
    public List<SysDictDTO> getSysDictList(SysDictVO sysDictVO) {
        QueryWrapper<SysDict> wrapper = convertVOToWrapper(sysDictVO);
        List<SysDict> listEntity = list(wrapper);
        return convertEntityToDTOs(listEntity);
    }

    @Override
    public Page<SysDictDTO> getSysDictPage(Integer pageNow, Integer pageSize, SysDictVO sysDictVO) {
        // A null argument takes the default constant; other values, including zero, are used as
        // given.
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysDict> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysDict> wrapper = convertVOToWrapper(sysDictVO);
        page(page, wrapper);
        List<SysDict> listEntity = page.getRecords();

        Page<SysDictDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Copies the paging metadata, then setRecords swaps in the converted DTO list.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(convertEntityToDTOs(listEntity));
        return pageDTO;
    }

    private boolean checkIfExists(String dictCode) {
        QueryWrapper<SysDict> wrapper = new QueryWrapper<>();
        wrapper.eq("dict_code", dictCode);
        wrapper.eq("status", CommonConstant.CommonStatus.VALID.getValue());
        return count(wrapper) > 0;
    }

    private SysDict getOneById(long id) {
        QueryWrapper<SysDict> wrapper = new QueryWrapper<>();
        wrapper.eq("dict_id", id);
        return getOne(wrapper);
    }

    private QueryWrapper<SysDict> convertVOToWrapper(SysDictVO sysDictVO) {
        QueryWrapper<SysDict> wrapper = new QueryWrapper<>();

        if(StringUtils.isNotBlank(sysDictVO.getDictName())) {
            // dictName is matched by LIKE against both dict_name and dict_desc, joined by OR.
            // Unlike the item wrapper, no ordering is applied.
            wrapper.like("dict_name", sysDictVO.getDictName()).or().like("dict_desc", sysDictVO.getDictName());
        }

        SysDict entity = new SysDict();
        BeanUtils.copyProperties(sysDictVO, entity);
        // Clearing dictName stops setEntity from adding an exact dict_name condition alongside the
        // fuzzy match.
        entity.setDictName(null);
        wrapper.setEntity(entity);
        return wrapper;
    }

    private List<SysDictDTO> convertEntityToDTOs(List<SysDict> listEntity) {
        List<SysDictDTO> listDTO = new ArrayList<>();
        for(SysDict sysDict : listEntity) {
            listDTO.add(convertEntityToDTO(sysDict));
        }
        return listDTO;
    }

    private SysDictDTO convertEntityToDTO(SysDict sysDict) {
        SysDictDTO sysDictDTO = new SysDictDTO();
        BeanUtils.copyProperties(sysDict, sysDictDTO);
        return sysDictDTO;
    }

    /**
     * Always throws; callers rely on this so that code after a failed check only runs when the row
     * exists or is new.
     */
    private void throwException(int code, String message, String desc) {
        throw new CodeException(code, i18nUtils.getMessage(message) +" "+ desc);
    }
}
