/*
 * Manages backend service definitions (resource code, match path, method, permission, status) on
 * top of the MyBatis-Plus ServiceImpl base. Each write first calls one of the check methods, which
 * query the table and raise CodeException with a localized message through the throwException
 * helpers. Reads map entities to DTOs with the static converter, which also copies serviceStatus
 * into status. The same query-VO-to-wrapper conversion feeds both the list query and the paged
 * query.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysBackendServiceDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysBackendService;
import com.privevik.adminbase.modules.sysmgr.mapper.SysBackendServiceMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysBackendServiceService;
import com.privevik.adminbase.modules.sysmgr.vo.SysBackendServiceCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysBackendServiceQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysBackendServiceUpdateVO;

import io.jsonwebtoken.lang.Collections;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 后台服务定义 服务实现类
 * </p>
 *
 */
@Service
public class SysBackendServiceServiceImpl extends ServiceImpl<SysBackendServiceMapper, SysBackendService> implements ISysBackendServiceService {
    private final static Logger log = LoggerFactory.getLogger(SysBackendServiceServiceImpl.class);

    /**
     * Resolves message keys into localized text for every CodeException thrown here.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    @Override
    public Long addSysBackendService(SysBackendServiceCreateVO sysBackendServiceCreateVO) {
        // The whole create VO is logged as JSON before any validation.
        log.info(String.format("addSysBackendService called: sysBackendServiceCreateVO: %s", JSON.toJSONString(sysBackendServiceCreateVO)));
        // Rejects a path and method pair that is already stored; the check is skipped when either
        // value is empty.
        checkPathAndMethodNotExists(sysBackendServiceCreateVO.getMatchPath(), sysBackendServiceCreateVO.getMethod());
        // The creator is the current user id, and a new record always starts in the Normal status.
        SysBackendService sysBackendService = convertSysBackendServiceCreateVO2SysBackendService(UserUtils.getUserId(), sysBackendServiceCreateVO);
        save(sysBackendService);
        // The id is read back from the entity after save, so the caller gets the key of the
        // inserted row.
        return sysBackendService.getServiceId();
    }

    @Override
    public boolean deleteSysBackendService(Long id) {
        // Throws RECORD_NOT_EXISTS for an unknown id, so removeById only runs for a row that was
        // found.
        checkSysBackendServiceExists(id);
        return removeById(id);
    }

    @Override
    public SysBackendServiceDTO getSysBackendService(Long id) {
        // checkSysBackendServiceExists both validates and returns the entity, which avoids a
        // second lookup.
        SysBackendService sysBackendService = checkSysBackendServiceExists(id);
        return convertSysBackendService2SysBackendServiceDto(sysBackendService);
    }

    @Override
    public List<SysBackendServiceDTO> getAll() {
        List<SysBackendService> listEntity = list();
        return listEntity.stream()
                .map(SysBackendServiceServiceImpl::convertSysBackendService2SysBackendServiceDto)
                .collect(Collectors.toList());
    }

    @Override
    public boolean updateSysBackendService(Long id, SysBackendServiceUpdateVO sysBackendServiceUpdateVO) {
        // Partial update: only non-empty strings and non-null permission and status are written,
        // so an empty string cannot clear a text column.
        checkSysBackendServiceExists(id);
        UpdateWrapper<SysBackendService> wrapper = new UpdateWrapper<>();
        if (!StringUtils.isEmpty(sysBackendServiceUpdateVO.getMatchPath())) {
            wrapper.set("match_path", sysBackendServiceUpdateVO.getMatchPath());
        }
        if (!StringUtils.isEmpty(sysBackendServiceUpdateVO.getMethod())) {
            wrapper.set("method", sysBackendServiceUpdateVO.getMethod());
        }
        if (!StringUtils.isEmpty(sysBackendServiceUpdateVO.getDescription())) {
            wrapper.set("description", sysBackendServiceUpdateVO.getDescription());
        }
        if (sysBackendServiceUpdateVO.getPermission() != null) {
            wrapper.set("permission", sysBackendServiceUpdateVO.getPermission());
        }
        if (sysBackendServiceUpdateVO.getStatus() != null) {
            wrapper.set("service_status", sysBackendServiceUpdateVO.getStatus());
        }
        // modified_by is set on every call, so the SET clause is never empty even when the VO
        // carries no changes.
        wrapper.eq("service_id", id)
                .set("modified_by", UserUtils.getUserId());
        return update(wrapper);
    }

    @Override
    public List<SysBackendServiceDTO> getSysBackendServiceList(SysBackendServiceQueryVO sysBackendServiceQueryVO) {
        // The same filter rules as the paged query apply, but all matching rows are returned.
        QueryWrapper<SysBackendService> wrapper = convertSysBackendServiceQueryVO2QueryWrapper(sysBackendServiceQueryVO);
        List<SysBackendService> listEntity = list(wrapper);
        return listEntity.stream()
                .map(SysBackendServiceServiceImpl::convertSysBackendService2SysBackendServiceDto)
                .collect(Collectors.toList());
    }

    @Override
    public Page<SysBackendServiceDTO> getSysBackendServicePage(Integer pageNow, Integer pageSize, SysBackendServiceQueryVO sysBackendServiceQueryVO) {
        // A null page number or size falls back to the CommonConstant defaults.
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysBackendService> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysBackendService> wrapper = convertSysBackendServiceQueryVO2QueryWrapper(sysBackendServiceQueryVO);
        // page fills the records and the paging totals into the same Page object.
        page(page, wrapper);
        List<SysBackendService> listEntity = page.getRecords();
        Page<SysBackendServiceDTO> pageDTO = new Page<>(pageNow, pageSize);
        // The paging metadata is copied onto the DTO page, and its records are then overwritten
        // with converted DTOs.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(listEntity.stream()
                .map(SysBackendServiceServiceImpl::convertSysBackendService2SysBackendServiceDto)
                .collect(Collectors.toList()));
        return pageDTO;
    }

    /**
     * Static so that other code can reuse it; the VO's status is ignored and Normal is always set.
     */
    public static SysBackendService convertSysBackendServiceCreateVO2SysBackendService(Long createdBy, SysBackendServiceCreateVO sysBackendServiceCreateVO) {
        return new SysBackendService().setResourceCode(sysBackendServiceCreateVO.getResourceCode())
                .setDescription(sysBackendServiceCreateVO.getDescription())
                .setMatchPath(sysBackendServiceCreateVO.getMatchPath())
                .setMethod(sysBackendServiceCreateVO.getMethod())
                .setPermission(sysBackendServiceCreateVO.getPermission())
                .setCreatedBy(createdBy)
                .setServiceStatus(CommonConstant.SysBackendServiceStatus.Normal.getValue());
    }

    public static SysBackendServiceDTO convertSysBackendService2SysBackendServiceDto(SysBackendService sysBackendService) {
        SysBackendServiceDTO sysBackendServiceDTO = new SysBackendServiceDTO();
        BeanUtils.copyProperties(sysBackendService, sysBackendServiceDTO);
        // Set explicitly because the entity names the field serviceStatus while the DTO names it
        // status, so copyProperties would not map it.
        sysBackendServiceDTO.setStatus(sysBackendService.getServiceStatus());
        return sysBackendServiceDTO;
    }

    /**
     * The method filter is added first. When both resource code and match path are given, they are
     * joined with OR in brackets, so the method filter holds for both, and the method returns
     * early, so they are not also added as separate conditions.
     */
    private static QueryWrapper<SysBackendService> convertSysBackendServiceQueryVO2QueryWrapper(SysBackendServiceQueryVO sysBackendServiceQueryVO) {
        QueryWrapper<SysBackendService> wrapper = new QueryWrapper<>();
        if (!StringUtils.isEmpty(sysBackendServiceQueryVO.getMethod())) {
            wrapper.eq("method", sysBackendServiceQueryVO.getMethod());
        }
        if (!StringUtils.isEmpty(sysBackendServiceQueryVO.getResourceCode())
                && !StringUtils.isEmpty(sysBackendServiceQueryVO.getMatchPath())) {
            // Example: method GET, code user and path /api give method = GET AND (resource_code
            // LIKE '%user%' OR match_path LIKE '%/api%').
            wrapper.and(w -> w.like("resource_code", sysBackendServiceQueryVO.getResourceCode())
                    .or()
                    .like("match_path", sysBackendServiceQueryVO.getMatchPath()));
            return wrapper;
        }
        // With only one of the two given, its LIKE condition is ANDed with the method filter, if
        // any; with neither, only the method filter applies.
        if (!StringUtils.isEmpty(sysBackendServiceQueryVO.getResourceCode())) {
            wrapper.like("resource_code", sysBackendServiceQueryVO.getResourceCode());
        }
        if (!StringUtils.isEmpty(sysBackendServiceQueryVO.getMatchPath())) {
            wrapper.like("match_path", sysBackendServiceQueryVO.getMatchPath());
        }

        return wrapper;
    }

    /**
     * 抛出异常
     *
     * @param code code
     * @param message message
     */
    private void throwException(int code, String message) {
        // The message is treated as an i18n key, not as final text.
        throw new CodeException(code, i18nUtils.getMessage(message));
    }

    /**
     * 利用枚举抛出异常
     *
     * @param error 枚举
     * @param args 参数，仅当错误消息中包含格式化占位符时使用
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        // With no args the localized message is used as is; otherwise it serves as a String.format
        // template for the args.
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        }
        throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
    }

    @Override
    public void checkResourceCodeNotExists(String resourceCode) throws CodeException{
        // An empty code fails with RESOURCE_CODE_EMPTY before any query runs.
        if (StringUtils.isEmpty(resourceCode)) {
            throwException(ErrorsConstant.SysMgrErrors.RESOURCE_CODE_EMPTY);
        }
        List<SysBackendService> sysBackendServices = list(new QueryWrapper<SysBackendService>()
                .eq("resource_code", resourceCode));
        // Any existing row with the same code, whatever its status, fails with
        // RESOURCE_CODE_EXISTS.
        if (!Collections.isEmpty(sysBackendServices)) {
            throwException(ErrorsConstant.SysMgrErrors.RESOURCE_CODE_EXISTS);
        }
    }

    @Override
    public void checkPathAndMethodNotExists(String matchPath, String method) throws CodeException{
        // Blank input is accepted silently, not rejected.
        if (StringUtils.isEmpty(matchPath) || StringUtils.isEmpty(method)) {
            return;
        }
        SysBackendService sysBackendService = getOne(new QueryWrapper<SysBackendService>()
                .eq("match_path", matchPath)
                .eq("method", method));
        if (!Objects.isNull(sysBackendService)) {
            // The pair text goes in as a format argument, so it appears only if the localized
            // message has a placeholder.
            throwException(ErrorsConstant.SysMgrErrors.RESOURCE_CODE_EXISTS, String.format("matchPath %s, method %s exists", matchPath, method));
        }
    }

    @Override
    public SysBackendService checkSysBackendServiceExists(Long id) throws CodeException{
        SysBackendService sysBackendService = getOne(new QueryWrapper<SysBackendService>()
                .eq("service_id", id));
        if (null == sysBackendService) {
            // Uses the plain-key overload, so the message takes no arguments.
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysBackendService;
    }
}
