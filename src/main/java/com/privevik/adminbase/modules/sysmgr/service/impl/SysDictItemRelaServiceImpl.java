/*
 * Manages rows that link an item of a primary dictionary to an item of a sub dictionary,
 * identified by four codes, with add, update, delete, get, list and page operations and no
 * caching. Adding is refused when a VALID row already links the same four codes. Reads and deletes
 * by id load the row through getOneById and raise localized RECORD_NOT_EXISTS errors through
 * throwException. List and page queries turn the non-null VO fields into exact-match conditions
 * through convertVOToWrapper and copy each entity into a SysDictItemRelaDTO.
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
import com.privevik.adminbase.modules.sysmgr.dto.SysDictItemRelaDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysDictItemRela;
import com.privevik.adminbase.modules.sysmgr.mapper.SysDictItemRelaMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysDictItemRelaService;
import com.privevik.adminbase.modules.sysmgr.vo.SysDictItemRelaVO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class SysDictItemRelaServiceImpl extends ServiceImpl<SysDictItemRelaMapper, SysDictItemRela> implements ISysDictItemRelaService {

    /**
     * Injected by bean name and used only by throwException to localize message keys.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    @Override
    public Long addSysDictItemRela(SysDictItemRelaVO sysDictItemRelaVO) {
        // All four codes must match along with VALID status; a link whose only row has another
        // status counts as absent and can be added again as a new row.
        if (checkIfExists(sysDictItemRelaVO.getPrimaryDictCode(), sysDictItemRelaVO.getPrimaryItemCode()
                , sysDictItemRelaVO.getSubDictCode(), sysDictItemRelaVO.getSubItemCode())) {
            // getMsg() is passed through without localization, unlike the errors raised by
            // throwException.
            throw new CodeException(ErrorsConstant.CommonErrors.RECORD_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_EXISTS.getMsg());
        }
        SysDictItemRela entity = new SysDictItemRela();
        BeanUtils.copyProperties(sysDictItemRelaVO, entity);
        // Set after copyProperties so the VO cannot choose the status; new links always start
        // VALID.
        entity.setStatus(CommonConstant.CommonStatus.VALID.getValue());
        entity.setCreatedBy(UserUtils.getUserId());
        save(entity);
        // The generated key is read back from the entity that save filled in.
        return entity.getRelaId();
    }

    @Override
    public boolean deleteSysDictItemRela(Long id) {
        // Existence is checked first so a missing id raises RECORD_NOT_EXISTS with the id
        // appended.
        SysDictItemRela entity = getOneById(id);
        if (null == entity) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " rela_id: " + id);
        }
        return removeById(id);
    }

    @Override
    public boolean updateSysDictItemRela(Long id, SysDictItemRelaVO sysDictItemRelaVO) {
        // No row is loaded first; the VO is copied onto a fresh entity, so under MyBatis-Plus's
        // default field strategy null fields leave their columns as they were.
        SysDictItemRela entity = new SysDictItemRela();
        BeanUtils.copyProperties(sysDictItemRelaVO, entity);
        entity.setRelaId(id);
        entity.setModifiedBy(UserUtils.getUserId());
        QueryWrapper<SysDictItemRela> wrapper = new QueryWrapper<SysDictItemRela>();
        // Matches rela_id alone, so links of any status can be updated.
        wrapper.eq("rela_id", id);
        // A false result means no row had this id; the method therefore only ever returns true.
        if (!update(entity, wrapper)) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " rela_id: " + id);
        }
        return true;
    }

    @Override
    public SysDictItemRelaDTO getSysDictItemRela(Long id) {
        // No status filter, so links that are not VALID are returned too.
        SysDictItemRela entity = getOneById(id);
        if (null == entity) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " rela_id: " + id);
        }
        return convertEntityToDTO(entity);
    }

    @Override
    public List<SysDictItemRelaDTO> getAll() {
        // Every row, whatever its status.
        List<SysDictItemRela> listEntity = this.list();
        return convertEntityToDTOs(listEntity);
    }

    @Override
    public List<SysDictItemRelaDTO> getSysDictItemRelaList(SysDictItemRelaVO sysDictItemRelaVO) {
        QueryWrapper<SysDictItemRela> wrapper = convertVOToWrapper(sysDictItemRelaVO);
        List<SysDictItemRela> listEntity = this.list(wrapper);
        return convertEntityToDTOs(listEntity);
    }

    @Override
    public Page<SysDictItemRelaDTO> getSysDictItemRelaPage(Integer pageNow, Integer pageSize, SysDictItemRelaVO sysDictItemRelaVO) {
        // Null arguments fall back to the CommonConstant page defaults; other values, even zero,
        // pass through unchanged.
        pageNow = (pageNow == null) ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = (pageSize == null) ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysDictItemRela> page = new Page<SysDictItemRela>(pageNow, pageSize);
        QueryWrapper<SysDictItemRela> wrapper = convertVOToWrapper(sysDictItemRelaVO);
        this.page(page, wrapper);
        List<SysDictItemRela> listEntity = page.getRecords();
        Page<SysDictItemRelaDTO> pageDTO = new Page<SysDictItemRelaDTO>(pageNow, pageSize);
        // Carries the total and paging fields across; records is replaced next so the page holds
        // DTOs instead of the copied entity list.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(convertEntityToDTOs(listEntity));
        return pageDTO;
    }

    /**
     * count > 0 means at least one VALID row links exactly these four codes.
     */
    private boolean checkIfExists(String primaryDictCode, String primaryItemCode, String subDictCode, String subItemCode) {
        QueryWrapper<SysDictItemRela> wrapper = new QueryWrapper<SysDictItemRela>();
        wrapper.eq("primary_dict_code", primaryDictCode);
        wrapper.eq("primary_item_code", primaryItemCode);
        wrapper.eq("sub_dict_code", subDictCode);
        wrapper.eq("sub_item_code", subItemCode);
        wrapper.eq("status", CommonConstant.CommonStatus.VALID.getValue());
        return this.count(wrapper) > 0;
    }

    /**
     * A null Long id fails on unboxing to long before the query runs.
     */
    private SysDictItemRela getOneById(long id) {
        QueryWrapper<SysDictItemRela> wrapper = new QueryWrapper<SysDictItemRela>();
        wrapper.eq("rela_id", id);
        return this.getOne(wrapper);
    }

    /**
     * There is no fuzzy search here: every non-null VO field, status included, becomes an equality
     * condition, so a VO with only subDictCode set lists every link to that sub dictionary.
     */
    private QueryWrapper<SysDictItemRela> convertVOToWrapper(SysDictItemRelaVO sysDictItemRelaVO) {
        QueryWrapper<SysDictItemRela> wrapper = new QueryWrapper<SysDictItemRela>();
        SysDictItemRela entity = new SysDictItemRela();
        BeanUtils.copyProperties(sysDictItemRelaVO, entity);
        wrapper.setEntity(entity);
        return wrapper;
    }

    private List<SysDictItemRelaDTO> convertEntityToDTOs(List<SysDictItemRela> listEntity) {
        List<SysDictItemRelaDTO> listDTO = new ArrayList<SysDictItemRelaDTO>();
        // One DTO per entity, in input order.
        for (SysDictItemRela sysDictItemRela : listEntity) {
            listDTO.add(convertEntityToDTO(sysDictItemRela));
        }
        return listDTO;
    }

    private SysDictItemRelaDTO convertEntityToDTO(SysDictItemRela sysDictItemRela) {
        SysDictItemRelaDTO sysDictItemRelaDTO = new SysDictItemRelaDTO();
        BeanUtils.copyProperties(sysDictItemRela, sysDictItemRelaDTO);
        return sysDictItemRelaDTO;
    }

    private void throwException(int code, String message, String desc) {
        // Always throws, joining the localized text and desc with a space, so no code after a call
        // to this method runs.
        throw new CodeException(code, i18nUtils.getMessage(message) + " " + desc);
    }
}
