/*
 * Records and manages operation-log rows on top of MyBatis-Plus's generic service. When a log is
 * added, the caller's user name is resolved to a user id and tenant code through the open service.
 * Reads, updates and deletes look rows up by log_id, and a missing row raises a CodeException.
 * Listing and paging build an AND-combined filter from a query object and copy each entity into a
 * DTO. Every error message passes through the i18n helper before it is thrown.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysOperationLogDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantMemberDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysOperationLog;
import com.privevik.adminbase.modules.sysmgr.mapper.SysOperationLogMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOperationLogService;
import com.privevik.adminbase.modules.sysmgr.vo.SysOperationLogCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysOperationLogQueryVO;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class SysOperationLogServiceImpl extends ServiceImpl<SysOperationLogMapper, SysOperationLog> implements ISysOperationLogService {

    /**
     * Translates error message keys into localized text for both throwException overloads.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    /**
     * Supplies the user, tenant-membership and tenant lookups used only when a log is added.
     */
    @Resource
    private ISysOpenService sysOpenService;


    @Override
    public Long addSysOperationLog(SysOperationLogCreateVO sysOperationLogCreateVO) {
        String userName = sysOperationLogCreateVO.getUserName();

        // Both throwException overloads always throw, so after these guards sysUserDTO is known to
        // be non-null.
        if (StringUtils.isEmpty(userName)) {
            // With an argument present, the translated USER_NAME_EMPTY message is used as a
            // String.format template, and this text is substituted into it.
            throwException(ErrorsConstant.SysMgrErrors.USER_NAME_EMPTY, "userName is empty");
        }
        SysUserDTO sysUserDTO = sysOpenService.getSysUserDtoByUserName(userName);
        if (sysUserDTO == null) {
            throwException(ErrorsConstant.SysMgrErrors.RESOURCE_CODE_NOT_EXISTS, String.format("userName %s not exists", userName));
        }
        SysOperationLog entity = new SysOperationLog();
        // The user id is set after the bean copy so the resolved id replaces any userId property
        // copied from the VO.
        BeanUtils.copyProperties(sysOperationLogCreateVO, entity);
        entity.setUserId(sysUserDTO.getUserId());
        // The returned list must not be null, because isEmpty is called on it directly.
        List<SysTenantMemberDTO> sysTenantMemberDTOS = sysOpenService.getSysTenantMemberDtosByUserId(sysUserDTO.getUserId());
        if (!sysTenantMemberDTOS.isEmpty()) {
            // Only the first membership is used, so a user in several tenants is logged under
            // whichever tenant the lookup returns first.
            SysTenantMemberDTO sysTenantMemberDTO = sysTenantMemberDTOS.get(0);
            SysTenantDTO sysTenantDTO = sysOpenService.getSysTenantDtoByTenantId(sysTenantMemberDTO.getTenantId());
            // The tenant code falls back to the literal "none" both when the tenant lookup returns
            // null and when the user has no memberships.
            entity.setTenantCode(sysTenantDTO == null ? "none" : sysTenantDTO.getTenantCode());
        } else {
            entity.setTenantCode("none");
        }

        save(entity);
        // The log id is read back from the entity after save has populated it.
        return entity.getLogId();
    }

    @Override
    public boolean deleteSysOperationLog(Long id) {
        // Checking first turns a missing id into a RECORD_NOT_EXISTS error instead of a plain
        // false from removeById.
        checkSysOperationLogExists(id);
        return removeById(id);
    }

    @Override
    public boolean updateSysOperationLog(Long id, SysOperationLogQueryVO sysOperationLogQueryVO) {
        SysOperationLog entity = new SysOperationLog();
        // The update takes its fields from a query VO, so only properties whose names match the
        // entity are carried over.
        BeanUtils.copyProperties(sysOperationLogQueryVO, entity);
        entity.setLogId(id);
        QueryWrapper<SysOperationLog> wrapper = new QueryWrapper<>();
        wrapper.eq("log_id", id);
        // update returns false when no row matches log_id, which is reported as RECORD_NOT_EXISTS,
        // so the method either returns true or throws.
        if (!update(entity, wrapper)) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return true;
    }

    @Override
    public SysOperationLogDTO getSysOperationLog(Long id) {
        SysOperationLog sysOperationLog = checkSysOperationLogExists(id);
        return convertEntityToDTO(sysOperationLog);
    }

    @Override
    public List<SysOperationLogDTO> getAll() {
        // Loads the whole table without paging or filtering.
        List<SysOperationLog> listEntity = list();
        return listEntity.stream().map(this::convertEntityToDTO).collect(Collectors.toList());
    }

    @Override
    public List<SysOperationLogDTO> getSysOperationLogList(SysOperationLogQueryVO sysOperationLogQueryVO) {
        QueryWrapper<SysOperationLog> wrapper = convertVOToWrapper(sysOperationLogQueryVO);
        List<SysOperationLog> listEntity = list(wrapper);
        return listEntity.stream().map(this::convertEntityToDTO).collect(Collectors.toList());
    }

    @Override
    public Page<SysOperationLogDTO> getSysOperationLogPage(Integer pageNow, Integer pageSize, SysOperationLogQueryVO sysOperationLogQueryVO) {
        // A null page number or size falls back to the CommonConstant defaults.
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysOperationLog> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysOperationLog> wrapper = convertVOToWrapper(sysOperationLogQueryVO);
        // page fills the records and totals of the page object in place, and those values are read
        // back on the next lines.
        page(page, wrapper);
        List<SysOperationLog> listEntity = page.getRecords();

        Page<SysOperationLogDTO> pageDTO = new Page<>(pageNow, pageSize);
        // The bean copy carries over the totals and also copies the entity record list, so
        // setRecords has to run afterwards to replace those records with DTOs.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(listEntity.stream().map(this::convertEntityToDTO).collect(Collectors.toList()));
        return pageDTO;
    }

    /**
     * The Long argument is unboxed here, so the id must not be null. MyBatis-Plus getOne throws by
     * default when more than one row matches.
     */
    private SysOperationLog getOneById(long id) {
        QueryWrapper<SysOperationLog> wrapper = new QueryWrapper<>();
        wrapper.eq("log_id", id);
        return getOne(wrapper);
    }

    /**
     * The query VO must be non-null. Empty strings and nulls are skipped. For example, tenantCode
     * "ab" with operType "X" gives tenant_code LIKE '%ab%' AND oper_type = 'X'.
     */
    private QueryWrapper<SysOperationLog> convertVOToWrapper(SysOperationLogQueryVO sysOperationLogQueryVO) {
        QueryWrapper<SysOperationLog> wrapper = new QueryWrapper<>();
        if (!StringUtils.isEmpty(sysOperationLogQueryVO.getTenantCode())) {
            // like matches substrings, whereas oper_type and user_id below require exact equality.
            wrapper.like("tenant_code", sysOperationLogQueryVO.getTenantCode());
        }
        if (!StringUtils.isEmpty(sysOperationLogQueryVO.getUserName())) {
            wrapper.like("user_name", sysOperationLogQueryVO.getUserName());
        }
        if (!StringUtils.isEmpty(sysOperationLogQueryVO.getLoginIp())) {
            wrapper.like("login_ip", sysOperationLogQueryVO.getLoginIp());
        }
        if (!StringUtils.isEmpty(sysOperationLogQueryVO.getOperType())) {
            wrapper.eq("oper_type", sysOperationLogQueryVO.getOperType());
        }
        if (sysOperationLogQueryVO.getUserId() != null) {
            wrapper.eq("user_id", sysOperationLogQueryVO.getUserId());
        }
        return wrapper;
    }

    private SysOperationLogDTO convertEntityToDTO(SysOperationLog sysOperationLog) {
        SysOperationLogDTO sysOperationLogDTO = new SysOperationLogDTO();
        // The DTO is a shallow copy of properties with matching names.
        BeanUtils.copyProperties(sysOperationLog, sysOperationLogDTO);
        return sysOperationLogDTO;
    }

    private void throwException(int code, String message) {
        // The message is a key that i18nUtils resolves to text. No format arguments are applied
        // here.
        throw new CodeException(code, i18nUtils.getMessage(message));
    }

    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        // With no arguments, the translated message is used as-is. Otherwise it serves as a format
        // template for the arguments.
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        }
        throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
    }

    @Override
    public SysOperationLog checkSysOperationLogExists(Long id) throws CodeException {
        SysOperationLog sysOperationLog = getOneById(id);
        if (null == sysOperationLog) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysOperationLog;
    }

}
