/*
 * Records login attempts and serves them back. addSysLoginLog copies the create request into an
 * entity, looks up the user by name through ISysOpenService to fill the user id and tenant code,
 * then saves the row and returns its generated id. Reads and deletes first go through
 * checkSysLoginLogExists, which looks the row up by login_id and raises a localized
 * record-not-found CodeException when it is absent. List and page queries share convertVOToWrapper
 * to build their filters, and each entity is returned as a DTO through a property copy.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysLoginLogDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantMemberDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysLoginLog;
import com.privevik.adminbase.modules.sysmgr.mapper.SysLoginLogMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysLoginLogService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginLogCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginLogQueryVO;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 系统日志service 实现类
 *
 */
@Service
public class SysLoginLogServiceImpl extends ServiceImpl<SysLoginLogMapper, SysLoginLog> implements ISysLoginLogService {

    private static final Logger log = LoggerFactory.getLogger(SysLoginLogServiceImpl.class);

    /**
     * Injected by bean name, so it must resolve to the bean registered as adminBaseI18nUtils; it
     * turns message keys into localized text for each CodeException raised here.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    @Resource
    private ISysOpenService sysOpenService;

    @Override
    public Long addSysLoginLog(SysLoginLogCreateVO sysLoginLogCreateVO) {
        String userName = sysLoginLogCreateVO.getUserName();
        if (StringUtils.isEmpty(userName)) {
            // A null or empty user name stops the insert before any lookup, because the user
            // search is keyed on it.
            throwException(ErrorsConstant.SysMgrErrors.USER_NAME_EMPTY);
        }

        // Matching properties are copied from the request first, so the user, tenant and session
        // fields set below override any copied values.
        SysLoginLog sysLoginLog = convertSysLoginLogCreateVO2SysLoginLog(sysLoginLogCreateVO);
        SysUserDTO sysUserDTO = sysOpenService.getSysUserDtoByUserName(userName);
        //获取用户的第一组租户,未登陆成功则为none
        if (sysUserDTO == null) {
            // An unknown user name still produces a row, with -1 standing in for the user id that
            // does not exist.
            sysLoginLog.setUserId(-1L);
            sysLoginLog.setTenantCode("none");
            sysLoginLog.setSessionId("none");
        } else {
            sysLoginLog.setSessionId("none");
            sysLoginLog.setUserId(sysUserDTO.getUserId());

            List<SysTenantMemberDTO> sysTenantMemberDTOS = sysOpenService.getSysTenantMemberDtosByUserId(sysUserDTO.getUserId());
            // Only the first membership in the returned order decides the tenant. With no
            // memberships the tenant code keeps whatever the request carried, and a missing tenant
            // record stores null.
            if (!sysTenantMemberDTOS.isEmpty()) {
                SysTenantMemberDTO sysTenantMemberDTO = sysTenantMemberDTOS.get(0);
                SysTenantDTO sysTenantDTO = sysOpenService.getSysTenantDtoByTenantId(sysTenantMemberDTO.getTenantId());
                sysLoginLog.setTenantCode(sysTenantDTO == null ? null : sysTenantDTO.getTenantCode());
            }
        }
        // save writes the generated key back onto the entity, which is why the id is read from the
        // same object afterwards.
        save(sysLoginLog);
        return sysLoginLog.getLoginId();
    }


    @Override
    public boolean deleteSysLoginLog(Long id) {
        // An unknown id raises the not-found error here instead of letting removeById just return
        // false.
        checkSysLoginLogExists(id);
        return removeById(id);
    }

    @Override
    public SysLoginLogDTO getSysLoginLog(Long id) {
        SysLoginLog sysLoginLog = checkSysLoginLogExists(id);
        return convertEntityToDTO(sysLoginLog);
    }

    @Override
    public List<SysLoginLogDTO> getAll() {
        // Loads every row with no filter or limit.
        List<SysLoginLog> listEntity = list();
        return listEntity.stream().map(this::convertEntityToDTO).collect(Collectors.toList());
    }

    @Override
    public List<SysLoginLogDTO> getSysLoginLogList(SysLoginLogQueryVO sysLoginLogQueryVO) {
        QueryWrapper<SysLoginLog> wrapper = convertVOToWrapper(sysLoginLogQueryVO);
        List<SysLoginLog> listEntity = list(wrapper);
        return listEntity.stream().map(this::convertEntityToDTO).collect(Collectors.toList());
    }

    @Override
    public Page<SysLoginLogDTO> getSysLoginLogPage(Integer pageNow, Integer pageSize, SysLoginLogQueryVO sysLoginLogQueryVO) {
        // Null paging arguments fall back to the shared defaults in CommonConstant.Page.
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysLoginLog> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysLoginLog> wrapper = convertVOToWrapper(sysLoginLogQueryVO);
        // page fills the total and the records into the same Page object it is given.
        page(page, wrapper);
        List<SysLoginLog> listEntity = page.getRecords();
        Page<SysLoginLogDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Copies page counters such as total and current from the entity page. The records are set
        // after this copy, so the DTO list replaces anything the copy brought over.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(listEntity.stream().map(this::convertEntityToDTO).collect(Collectors.toList()));
        return pageDTO;
    }

    /**
     * Queries by the login_id column; the id is unboxed, so callers must pass a non-null value.
     */
    private SysLoginLog getOneById(long id) {
        QueryWrapper<SysLoginLog> wrapper = new QueryWrapper<>();
        wrapper.eq("login_id", id);
        return getOne(wrapper);
    }

    /**
     * Each non-empty criterion adds an AND condition: user name, tenant code, IP and URL match by
     * substring with like, while user id, login type, success flag and fail type must match
     * exactly. For example, a userName of "adm" with isSuccess set gives user_name LIKE '%adm%'
     * AND is_success = that value; with no criteria the wrapper matches every row.
     */
    private QueryWrapper<SysLoginLog> convertVOToWrapper(SysLoginLogQueryVO sysLoginLogQueryVO) {
        QueryWrapper<SysLoginLog> wrapper = new QueryWrapper<>();
        if (sysLoginLogQueryVO.getUserId() != null) {
            wrapper.eq("user_id", sysLoginLogQueryVO.getUserId());
        }
        if (!StringUtils.isEmpty(sysLoginLogQueryVO.getUserName())) {
            wrapper.like("user_name", sysLoginLogQueryVO.getUserName());
        }
        if (!StringUtils.isEmpty(sysLoginLogQueryVO.getTenantCode())) {
            wrapper.like("tenant_code", sysLoginLogQueryVO.getTenantCode());
        }
        if (!StringUtils.isEmpty(sysLoginLogQueryVO.getLoginIp())) {
            wrapper.like("login_ip", sysLoginLogQueryVO.getLoginIp());
        }
        if (!StringUtils.isEmpty(sysLoginLogQueryVO.getLoginUrl())) {
            wrapper.like("login_url", sysLoginLogQueryVO.getLoginUrl());
        }
        if (sysLoginLogQueryVO.getLoginType() != null) {
            wrapper.eq("login_type", sysLoginLogQueryVO.getLoginType());
        }
        if (sysLoginLogQueryVO.getIsSuccess() != null) {
            wrapper.eq("is_success", sysLoginLogQueryVO.getIsSuccess());
        }
        if (!StringUtils.isEmpty(sysLoginLogQueryVO.getFailType())) {
            wrapper.eq("fail_type", sysLoginLogQueryVO.getFailType());
        }
        return wrapper;
    }

    private SysLoginLogDTO convertEntityToDTO(SysLoginLog sysLoginLog) {
        // A null entity maps to null rather than to an empty DTO.
        if (sysLoginLog == null) {
            return null;
        }
        SysLoginLogDTO sysLoginLogDTO = new SysLoginLogDTO();
        BeanUtils.copyProperties(sysLoginLog, sysLoginLogDTO);
        return sysLoginLogDTO;
    }

    /**
     * The message is treated as an i18n key and raised with the given code.
     */
    private void throwException(int code, String message) {
        throw new CodeException(code, i18nUtils.getMessage(message));
    }

    /**
     * Without arguments the localized message is used as is; with arguments it serves as a
     * String.format pattern filled in order.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        }
        throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
    }

    private static SysLoginLog convertSysLoginLogCreateVO2SysLoginLog(SysLoginLogCreateVO sysLoginLogCreateVO) {
        SysLoginLog sysLoginLog = new SysLoginLog();
        BeanUtils.copyProperties(sysLoginLogCreateVO, sysLoginLog);
        return sysLoginLog;
    }

    @Override
    public SysLoginLog checkSysLoginLogExists(Long id) throws CodeException {
        // Used by both delete and get, so each reports a missing row with the same localized
        // error.
        SysLoginLog sysLoginLog = getOneById(id);
        if (null == sysLoginLog) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysLoginLog;
    }
}
