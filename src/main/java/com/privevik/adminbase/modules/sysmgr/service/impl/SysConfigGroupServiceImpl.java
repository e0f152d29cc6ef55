/*
 * Manages configuration groups on top of the MyBatis-Plus ServiceImpl base and raises
 * CodeException for conflicts and missing rows. A group code may be added only if no VALID group
 * already uses it. A group can be deleted only when ISysConfigService reports no configs under its
 * code. Lookups go through getOneById, which finds a group by its id. The list and paged queries
 * share convertVOToWrapper, which combines a name-or-description LIKE with equality on the other
 * VO fields. Entities become DTOs by property copy.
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
import com.privevik.adminbase.modules.sysmgr.dto.SysConfigGroupDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysConfigGroup;
import com.privevik.adminbase.modules.sysmgr.mapper.SysConfigGroupMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysConfigGroupService;
import com.privevik.adminbase.modules.sysmgr.service.ISysConfigService;
import com.privevik.adminbase.modules.sysmgr.vo.SysConfigGroupVO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统配置分组 服务实现类
 * </p>
 *
 */
@Service
public class SysConfigGroupServiceImpl extends ServiceImpl<SysConfigGroupMapper, SysConfigGroup> implements ISysConfigGroupService {

	@Resource(name = "adminBaseI18nUtils")
	private I18nUtils i18nUtils;
	
	/**
	 * Used only by deleteSysConfigGroup to look for configs that still depend on the group.
	 */
	@Autowired
	private ISysConfigService iSysConfigService;
	
	@Override
	public Long addSysConfigGroup(SysConfigGroupVO sysConfigGroupVO) {
		// Only VALID groups count, so a group code held by a group with another status does not
		// block the add.
		if(checkIfExists(sysConfigGroupVO.getGroupCode())) {
			throw new CodeException(ErrorsConstant.CommonErrors.RECORD_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_EXISTS.getMsg());
		}
		SysConfigGroup entity = new SysConfigGroup();
		BeanUtils.copyProperties(sysConfigGroupVO, entity);
		entity.setCreatedBy(UserUtils.getUserId());
		// Every new group starts VALID, and its creator is the current user.
		entity.setStatus(CommonConstant.CommonStatus.VALID.getValue());
		save(entity);
		return entity.getGroupId();
	}

	@Override
	public boolean deleteSysConfigGroup(Long id) {
		// throwException always throws, so the else-if branch only runs for a group that was found.
		SysConfigGroup entity = getOneById(id);
		if(null == entity) {
			throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " group_id: " + id);
		}else if(iSysConfigService.checkIfExists(entity.getGroupCode(), "")) {
			throw new CodeException(ErrorsConstant.CommonErrors.EXISTS_RELADATA.getCode(), ErrorsConstant.CommonErrors.EXISTS_RELADATA.getMsg());
		}
		return removeById(id);
	}

	@Override
	public boolean updateSysConfigGroup(Long id, SysConfigGroupVO sysConfigGroupVO) {
		SysConfigGroup entity = new SysConfigGroup();
		BeanUtils.copyProperties(sysConfigGroupVO, entity);
		// The id from the argument overrides any id copied from the VO.
		entity.setGroupId(id);
		entity.setModifiedBy(UserUtils.getUserId());
		QueryWrapper<SysConfigGroup> wrapper = new QueryWrapper<>();
		wrapper.eq("group_id", id);		
		// A false result means no row matched group_id and becomes RECORD_NOT_EXISTS, so the
		// method only ever returns true.
		if(!update(entity, wrapper)) {
			throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " group_id: " + id);
		}
		return true;
	}

	@Override
	public SysConfigGroupDTO getSysConfigGroup(Long id) {
		SysConfigGroup entity = getOneById(id);
		if(null == entity) {
			throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg(), " group_id: " + id);
		}
		// This point is reached only for a found entity, because the error branch always throws.
		return convertEntityToDTO(entity);	
	}

	@Override
	public List<SysConfigGroupDTO> getAll() {
		List<SysConfigGroup> listEntity = list();
		return convertEntityToDTOs(listEntity);
	}

	@Override
	public List<SysConfigGroupDTO> getSysConfigGroupList(SysConfigGroupVO sysConfigGroupVO) {
		QueryWrapper<SysConfigGroup> wrapper = convertVOToWrapper(sysConfigGroupVO);
        List<SysConfigGroup> listEntity = list(wrapper);
        return convertEntityToDTOs(listEntity);
	}

	@Override
	public Page<SysConfigGroupDTO> getSysConfigGroupPage(Integer pageNow, Integer pageSize, SysConfigGroupVO sysConfigGroupVO) {
		// A null page number or size falls back to the CommonConstant defaults.
		pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysConfigGroup> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysConfigGroup> wrapper = convertVOToWrapper(sysConfigGroupVO);
        page(page,wrapper);
        List<SysConfigGroup> listEntity = page.getRecords();
        Page<SysConfigGroupDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Copies the totals from the filled page; the records are then replaced with DTOs.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(convertEntityToDTOs(listEntity));
        return pageDTO;
	}

	private boolean checkIfExists(String groupCode) {
		QueryWrapper<SysConfigGroup> wrapper = new QueryWrapper<>();
		wrapper.eq("group_code", groupCode);
		wrapper.eq("status", CommonConstant.CommonStatus.VALID.getValue());
		// true when at least one VALID group has this code.
		return count(wrapper) > 0;
	}
	
	/**
	 * The parameter is a primitive long, so a Long id passed in must not be null.
	 */
	private SysConfigGroup getOneById(long id) {
		QueryWrapper<SysConfigGroup> wrapper = new QueryWrapper<>();
		wrapper.eq("group_id", id);	
		return getOne(wrapper);
	}
	
	private QueryWrapper<SysConfigGroup> convertVOToWrapper(SysConfigGroupVO sysConfigGroupVO){
        QueryWrapper<SysConfigGroup> wrapper = new QueryWrapper<>();
        //处理分组名称和描述名称合并检索
        if(StringUtils.isNotBlank(sysConfigGroupVO.getGroupName())) {
        	// Example: groupName "mail" gives group_name LIKE '%mail%' OR group_desc LIKE
        	// '%mail%'.
        	wrapper.like("group_name", sysConfigGroupVO.getGroupName()).or().like("group_desc", sysConfigGroupVO.getGroupName());
        }
        SysConfigGroup entity = new SysConfigGroup();
        // The non-null VO fields become equality conditions through setEntity.
        BeanUtils.copyProperties(sysConfigGroupVO, entity);
        // Cleared so that the group name is matched only by the LIKE above and not also by
        // equality.
        entity.setGroupName(null);
        wrapper.setEntity(entity);
		return wrapper;
	}
	
	private List<SysConfigGroupDTO> convertEntityToDTOs(List<SysConfigGroup> listEntity){
		List<SysConfigGroupDTO> listDTO = new ArrayList<>();
		// An empty entity list gives an empty DTO list.
		for (SysConfigGroup sysConfigGroup : listEntity) {
			listDTO.add(convertEntityToDTO(sysConfigGroup));
		}
		return listDTO;
	}
	
	private SysConfigGroupDTO convertEntityToDTO(SysConfigGroup sysConfigGroup){
		SysConfigGroupDTO sysConfigGroupDTO = new SysConfigGroupDTO();
        BeanUtils.copyProperties(sysConfigGroup, sysConfigGroupDTO);
		return sysConfigGroupDTO;
	}
	
	private void throwException(int code, String message, String desc) {
		// Only the message key is localized; desc is joined after a single space.
		throw new CodeException(code, i18nUtils.getMessage(message) + " " + desc);
	}

}
