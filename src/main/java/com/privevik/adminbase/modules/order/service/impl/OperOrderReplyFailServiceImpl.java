/*
 * Implements reply-failure record operations over the MyBatis-Plus base service, with no tenant
 * condition on any query. Each public method copies VO properties into an entity by matching bean
 * property names, runs the base-service call, and maps the resulting entities to DTOs the same
 * way. A missing record on update or single read raises a CodeException whose message is the
 * localized not-found text followed by the fail_id.
 */
package com.privevik.adminbase.modules.order.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.modules.order.dto.OperOrderReplyFailDTO;
import com.privevik.adminbase.modules.order.entity.OperOrderReplyFail;
import com.privevik.adminbase.modules.order.mapper.OperOrderReplyFailMapper;
import com.privevik.adminbase.modules.order.service.IOperOrderReplyFailService;
import com.privevik.adminbase.modules.order.vo.OperOrderReplyFailVO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class OperOrderReplyFailServiceImpl extends ServiceImpl<OperOrderReplyFailMapper, OperOrderReplyFail> implements IOperOrderReplyFailService {

	@Resource(name = "adminBaseI18nUtils")
	private I18nUtils i18nUtils;

	@Override
	public Long addOperOrderReplyFail(OperOrderReplyFailVO operOrderReplyFailVO) {
		OperOrderReplyFail entity = new OperOrderReplyFail();
		BeanUtils.copyProperties(operOrderReplyFailVO, entity);
		save(entity);
	    // Relies on save writing the generated key back into the entity, so this is the new row's
	    // id.
	    return entity.getFailId();
	}

	@Override
	public boolean deleteOperOrderReplyFail(Long failId) {
		// Returns false rather than throwing when no row matches, unlike update and single read.
		return removeById(failId);
	}

	@Override
	public boolean updateOperOrderReplyFail(Long failId, OperOrderReplyFailVO operOrderReplyFailVO) {
		OperOrderReplyFail entity = new OperOrderReplyFail();
		BeanUtils.copyProperties(operOrderReplyFailVO, entity);
		// The path id overrides any failId copied from the VO.
		entity.setFailId(failId);

		QueryWrapper<OperOrderReplyFail> wrapper = new QueryWrapper<OperOrderReplyFail>();
		wrapper.eq("fail_id", failId);

		// update returns false when no row with this fail_id changed, and that case is reported as
		// a missing record.
		if (!update(entity, wrapper)){
			throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " fail_id: " + failId);
		}

		return true;
	}

	@Override
	public OperOrderReplyFailDTO getOperOrderReplyFail(Long failId) {
		// getOneById takes a primitive long, so a null failId fails on unboxing with a
		// NullPointerException before any query runs.
		OperOrderReplyFail entity = getOneById(failId);

		if(null == entity){
			throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " fail_id: " + failId);
		}

		return convertEntityToDTO(entity);
	}

	@Override
	public List<OperOrderReplyFailDTO> getAll() {
		// No condition is applied, so every row in the table is loaded.
		List<OperOrderReplyFail> listEntity = list();
		return convertEntityToDTOs(listEntity);
	}

	@Override
	public List<OperOrderReplyFailDTO> getOperOrderReplyFailList(OperOrderReplyFailVO operOrderReplyFailVO) {
		QueryWrapper<OperOrderReplyFail> wrapper = convertVOToWrapper(operOrderReplyFailVO);
	    List<OperOrderReplyFail> listEntity = list(wrapper);
	    return convertEntityToDTOs(listEntity);
	}

	@Override
	public Page<OperOrderReplyFailDTO> getOperOrderReplyFailPage(Integer pageNow, Integer pageSize, OperOrderReplyFailVO operOrderReplyFailVO) {

		// A null page number or page size falls back to the shared defaults before the Page
		// objects are built.
		pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() :pageNow;
		pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() :pageSize;
		Page<OperOrderReplyFail> page = new Page<>(pageNow, pageSize);
		QueryWrapper<OperOrderReplyFail> wrapper = convertVOToWrapper(operOrderReplyFailVO);

		// page fills the records into the Page passed in, so its return value is not needed.
		page(page, wrapper);

		List<OperOrderReplyFail> listEntity = page.getRecords();

		Page<OperOrderReplyFailDTO> pageDTO = new Page<>(pageNow, pageSize);
		// Copies paging fields such as current, size and total; the copied records property still
		// holds entities, so it is replaced with DTOs on the next line.
		BeanUtils.copyProperties(page, pageDTO);
		pageDTO.setRecords(convertEntityToDTOs(listEntity));
		return pageDTO;
	    }

	/**
	 * Single-row lookup on fail_id equality; getOne returns null when nothing matches.
	 */
	private OperOrderReplyFail getOneById(long id) {
		QueryWrapper<OperOrderReplyFail> wrapper = new QueryWrapper<OperOrderReplyFail>();
		wrapper.eq("fail_id", id);

		return getOne(wrapper);
	}

	/**
	 * setEntity turns the entity's non-null fields into equality conditions, so an empty VO
	 * matches every row; a null VO makes BeanUtils.copyProperties throw IllegalArgumentException.
	 */
	private QueryWrapper<OperOrderReplyFail> convertVOToWrapper(OperOrderReplyFailVO operOrderReplyFailVO){
		QueryWrapper<OperOrderReplyFail> wrapper = new QueryWrapper<OperOrderReplyFail>();
		OperOrderReplyFail entity = new OperOrderReplyFail();
		BeanUtils.copyProperties(operOrderReplyFailVO, entity);
		wrapper.setEntity(entity);

		return wrapper;
	}

	private List<OperOrderReplyFailDTO> convertEntityToDTOs(List<OperOrderReplyFail> listEntity){
	    List<OperOrderReplyFailDTO> listDTO = new ArrayList<>();
	    for (OperOrderReplyFail operOrderReplyFail : listEntity) {
	    	listDTO.add(convertEntityToDTO(operOrderReplyFail));
	    }
	    return listDTO;
	}

	private OperOrderReplyFailDTO convertEntityToDTO(OperOrderReplyFail operOrderReplyFail){
	    OperOrderReplyFailDTO operOrderReplyFailDTO = new OperOrderReplyFailDTO();
		BeanUtils.copyProperties(operOrderReplyFail, operOrderReplyFailDTO);
	    return operOrderReplyFailDTO;
	}

    private void throwException(int code, String message, String desc){
        // Resolves the message key through i18nUtils and appends the detail after a space; it
        // always throws, so code after a call to it runs only when the check passed.
        throw new CodeException(code, i18nUtils.getMessage(message) + " " + desc);
    }
}
