/*
 * Manages the links between external applications and open APIs, each stored as a row holding an
 * app ID and an API ID, through MyBatis-Plus. Creation and deletion validate every input before
 * changing any row, and both throw a CodeException whose message comes through i18nUtils. Lookups
 * turn rows into DTOs and then fill in the app name, tenant, API name and API description from
 * sysOpenService. The list and page queries first filter that service's app and API collections in
 * memory, then fetch only rows whose IDs fall in both filtered sets.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysExternalAppDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysExternalAppPermissionDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysOpenApiDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysExternalAppPermission;
import com.privevik.adminbase.modules.sysmgr.mapper.SysExternalAppPermissionMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysExternalAppPermissionService;
import com.privevik.adminbase.modules.sysmgr.service.ISysExternalAppService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenApiService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppPermissionCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppPermissionDeleteVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppPermissionQueryVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 外部应用权限 服务实现类
 * </p>
 *
 */
@Service
public class SysExternalAppPermissionServiceImpl
        extends ServiceImpl<SysExternalAppPermissionMapper, SysExternalAppPermission>
        implements ISysExternalAppPermissionService {
    /**
     * The named bean resolves error message keys into localized text for both throwException
     * overloads.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    /**
     * Used only to confirm that the target application exists before permissions are added.
     */
    @Resource
    private ISysExternalAppService sysExternalAppService;

    /**
     * Used only to confirm that each requested API exists before permissions are added.
     */
    @Resource
    private ISysOpenApiService sysOpenApiService;

    /**
     * Supplies the full app and API DTO lists used for query filtering, and the by-ID lookups used
     * to enrich results.
     */
    @Resource
    private ISysOpenService sysOpenService;

    /**
     * All checks run before saveBatch, so a missing app, a missing API or an existing pair rejects
     * the whole request and saves nothing.
     */
    @Override
    public Boolean addSysExternalAppPermission(SysExternalAppPermissionCreateVO sysExternalAppPermissionCreateVO) {
        sysExternalAppService.checkSysExternalAppExists(sysExternalAppPermissionCreateVO.getAppId());
        
        // This check loops over the raw list, so an ID given twice is checked twice.
        for (Long apiId: sysExternalAppPermissionCreateVO.getApiIds()) {
            sysOpenApiService.checkSysOpenApiExists(apiId);
        }

        List<SysExternalAppPermission> sysExternalAppPermissions = new ArrayList<>();
        // an API ID given twice is added once
        for (Long apiId: new LinkedHashSet<>(sysExternalAppPermissionCreateVO.getApiIds())) {
            // Any existing row for the same app and API pair aborts the call, so the table keeps
            // at most one row per pair through this path.
            SysExternalAppPermission sysExternalAppPermission = this.getOne(new QueryWrapper<SysExternalAppPermission>()
                    .eq("app_id", sysExternalAppPermissionCreateVO.getAppId())
                    .eq("api_id", apiId));
            if (sysExternalAppPermission != null){
                throwException(ErrorsConstant.SysMgrErrors.OPEN_API_ALREADY_IN_APP);
            }

            sysExternalAppPermissions.add(new SysExternalAppPermission()
                    .setAppId(sysExternalAppPermissionCreateVO.getAppId())
                    .setApiId(apiId)
                    .setCreatedBy(UserUtils.getUserId()));
        }

        // All new rows go to the database in one batch call at the end.
        return this.saveBatch(sysExternalAppPermissions);
    }

    @Override
    public boolean deleteSysExternalAppPermission(Long id) {
        // The existence check turns a missing ID into a RECORD_NOT_EXISTS error rather than a
        // false return from removeById.
        this.checkSysExternalAppPermissionExists(id);
        return this.removeById(id);
    }

    /**
     * Callers always receive false, and no row is read or written.
     */
    @Override
    public boolean updateSysExternalAppPermission(Long id,
                                                  SysExternalAppPermissionCreateVO sysExternalAppPermissionCreateVO) {
        // 空实现，不支持更新
        return false;
    }

    @Override
    public SysExternalAppPermissionDTO getSysExternalAppPermission(Long id) {
        // A missing ID throws here, so the conversion and enrichment below always receive a row.
        SysExternalAppPermission entity = checkSysExternalAppPermissionExists(id);
        SysExternalAppPermissionDTO sysExternalAppPermissionDTO = convertEntityToDTO(entity);
        // Enrichment mutates the DTO in place, so the same reference returned below carries the
        // names and tenant.
        appendMessage2SysExternalAppPermissionDTOs(Collections.singletonList(sysExternalAppPermissionDTO));
        return sysExternalAppPermissionDTO;
    }

    @Override
    public List<SysExternalAppPermissionDTO> getAll() {
        // Loads every row unfiltered, then enriches each one with a separate pair of
        // sysOpenService lookups.
        List<SysExternalAppPermission> listEntity = this.list();
        List<SysExternalAppPermissionDTO> sysExternalAppPermissionDTOS =
                listEntity.stream().map(SysExternalAppPermissionServiceImpl::convertEntityToDTO).collect(Collectors.toList());
        appendMessage2SysExternalAppPermissionDTOs(sysExternalAppPermissionDTOS);
        return sysExternalAppPermissionDTOS;
    }

    @Override
    public boolean deleteSysExternalAppPermissions(List<SysExternalAppPermissionDeleteVO> sysExternalAppPermissionDeleteVOS) {
        // A null or empty request returns true without any query.
        if (CollectionUtils.isEmpty(sysExternalAppPermissionDeleteVOS)) {
            return true;
        }

        List<SysExternalAppPermission> sysExternalAppPermissions = new ArrayList<>();
        for (SysExternalAppPermissionDeleteVO sysExternalAppPermissionDeleteVO:
                sysExternalAppPermissionDeleteVOS) {
            // A pair may match several rows, and all of them are collected for removal.
            List<SysExternalAppPermission> sysExternalAppPermissionList =
                    this.list(new QueryWrapper<SysExternalAppPermission>().eq("app_id", sysExternalAppPermissionDeleteVO.getAppId())
                    .eq("api_id", sysExternalAppPermissionDeleteVO.getApiId()));
            // A single unmatched pair aborts the whole request before anything is deleted.
            if (CollectionUtils.isEmpty(sysExternalAppPermissionList)) {
                throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(),
                        ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
            }
            sysExternalAppPermissions.addAll(sysExternalAppPermissionList);
        }

        // Deletion runs by primary key over every row collected above.
        return this.removeByIds(sysExternalAppPermissions.stream().map(SysExternalAppPermission::getPermissionId)
                .collect(Collectors.toList()));
    }

    @Override
    public List<SysExternalAppPermissionDTO> getSysExternalAppPermissionList(SysExternalAppPermissionQueryVO sysExternalAppPermissionQueryVO) {
        List<SysExternalAppDTO> sysExternalAppDtos = sysOpenService.getSysExternalAppDtos();
        List<SysOpenApiDTO> sysOpenApiDTOS = sysOpenService.getSysOpenApiDtos();

        // The keyword filters both the app list and the API list, so a row is returned only when
        // its app name and its API name both contain it, case-sensitively. For example, keyword
        // "pay" keeps app "payroll" but drops API "getUser", so their pair is excluded.
        if (!StringUtils.isEmpty(sysExternalAppPermissionQueryVO.getKeyword())) {
            sysExternalAppDtos = sysExternalAppDtos.stream().filter(item -> item.getAppName().contains(sysExternalAppPermissionQueryVO.getKeyword()))
                    .collect(Collectors.toList());
            sysOpenApiDTOS = sysOpenApiDTOS.stream().filter(item -> item.getApiName().contains(sysExternalAppPermissionQueryVO.getKeyword()))
                    .collect(Collectors.toList());
        }
        // The app ID and tenant ID filters narrow only the app list, and they combine with each
        // other and with the keyword.
        if (sysExternalAppPermissionQueryVO.getAppId() != null) {
            sysExternalAppDtos = sysExternalAppDtos.stream().filter(item -> item.getAppId().equals(sysExternalAppPermissionQueryVO.getAppId()))
                    .collect(Collectors.toList());
        }
        if (sysExternalAppPermissionQueryVO.getTenantId() != null) {
            sysExternalAppDtos = sysExternalAppDtos.stream().filter(item -> item.getTenantId().equals(sysExternalAppPermissionQueryVO.getTenantId()))
                    .collect(Collectors.toList());
        }
        List<Long> apiIds = sysOpenApiDTOS.stream().map(SysOpenApiDTO::getApiId).collect(Collectors.toList());
        List<Long> appIds = sysExternalAppDtos.stream().map(SysExternalAppDTO::getAppId).collect(Collectors.toList());

        // Returning early keeps an empty IN clause out of the SQL, and either side being empty
        // means no row can match.
        if (apiIds.isEmpty() || appIds.isEmpty()) {
            return new ArrayList<SysExternalAppPermissionDTO>();
        } else {
            // Both IN conditions must hold, so this is the intersection of the filtered apps and
            // APIs.
            List<SysExternalAppPermission> listEntity =
                    this.list(new QueryWrapper<SysExternalAppPermission>().in("app_id", appIds).in("api_id", apiIds));
            List<SysExternalAppPermissionDTO> sysExternalAppPermissionDTOS =
                    listEntity.stream().map(SysExternalAppPermissionServiceImpl::convertEntityToDTO).collect(Collectors.toList());
            appendMessage2SysExternalAppPermissionDTOs(sysExternalAppPermissionDTOS);
            return sysExternalAppPermissionDTOS;
        }
    }

    /**
     * Applies the same in-memory filtering as getSysExternalAppPermissionList, in a different
     * order that gives the same result, and then pages the matching rows in SQL.
     */
    @Override
    public Page<SysExternalAppPermissionDTO> getSysExternalAppPermissionPage(Integer pageNow, Integer pageSize, SysExternalAppPermissionQueryVO sysExternalAppPermissionQueryVO) {
        // A null page number or size falls back to the constants in CommonConstant.Page.
        pageNow = (pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow);
        pageSize = (pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize);

        Page<SysExternalAppPermission> page = new Page<>(pageNow, pageSize);

        List<SysExternalAppDTO> sysExternalAppDtos = sysOpenService.getSysExternalAppDtos();
        List<SysOpenApiDTO> sysOpenApiDTOS = sysOpenService.getSysOpenApiDtos();

        if (!StringUtils.isEmpty(sysExternalAppPermissionQueryVO.getKeyword())) {
            sysExternalAppDtos = sysExternalAppDtos.stream().filter(item -> item.getAppName().contains(sysExternalAppPermissionQueryVO.getKeyword()))
                    .collect(Collectors.toList());
            sysOpenApiDTOS = sysOpenApiDTOS.stream().filter(item -> item.getApiName().contains(sysExternalAppPermissionQueryVO.getKeyword()))
                    .collect(Collectors.toList());
        }
        if (sysExternalAppPermissionQueryVO.getTenantId() != null) {
            sysExternalAppDtos = sysExternalAppDtos.stream().filter(item -> item.getTenantId().equals(sysExternalAppPermissionQueryVO.getTenantId()))
                    .collect(Collectors.toList());
        }
        if (sysExternalAppPermissionQueryVO.getAppId() != null) {
            sysExternalAppDtos = sysExternalAppDtos.stream().filter(item -> item.getAppId().equals(sysExternalAppPermissionQueryVO.getAppId()))
                    .collect(Collectors.toList());
        }

        List<Long> apiIds = sysOpenApiDTOS.stream().map(SysOpenApiDTO::getApiId).collect(Collectors.toList());
        List<Long> appIds = sysExternalAppDtos.stream().map(SysExternalAppDTO::getAppId).collect(Collectors.toList());

        if (apiIds.isEmpty() || appIds.isEmpty()) {
            // The empty case returns a fresh default Page rather than one built from pageNow and
            // pageSize.
            return new Page<>();
        } else {
            // page() fills the given Page in place with this page's records and the total count.
            this.page(page, new QueryWrapper<SysExternalAppPermission>().in("app_id", appIds).in("api_id", apiIds));
            
            List<SysExternalAppPermission> listEntity = page.getRecords();
            Page<SysExternalAppPermissionDTO> pageDTO = new Page<>(pageNow, pageSize);
            // The copy carries the paging fields such as the total, current page and size, and
            // setRecords below then puts the converted DTOs in as the records.
            BeanUtils.copyProperties(page, pageDTO);
            List<SysExternalAppPermissionDTO> sysExternalAppPermissionDTOS =
                    listEntity.stream().map(SysExternalAppPermissionServiceImpl::convertEntityToDTO).collect(Collectors.toList());
            appendMessage2SysExternalAppPermissionDTOs(sysExternalAppPermissionDTOS);
            pageDTO.setRecords(sysExternalAppPermissionDTOS);
            return pageDTO;
        }
    }

    /**
     * The Long argument passed in by checkSysExternalAppPermissionExists is unboxed into this
     * long, so a null ID raises NullPointerException before any query.
     */
    private SysExternalAppPermission getOneById(long id) {
        QueryWrapper<SysExternalAppPermission> wrapper = new QueryWrapper<>();
        wrapper.eq("permission_id", id);
        return this.getOne(wrapper);
    }

    /**
     * Copies properties by matching name and type only. The derived name, tenant and description
     * fields stay unset until appendMessage2SysExternalAppPermissionDTOs runs.
     */
    public static SysExternalAppPermissionDTO convertEntityToDTO(SysExternalAppPermission sysExternalAppPermission) {
        SysExternalAppPermissionDTO sysExternalAppPermissionDTO = new SysExternalAppPermissionDTO();
        BeanUtils.copyProperties(sysExternalAppPermission, sysExternalAppPermissionDTO);
        return sysExternalAppPermissionDTO;
    }

    /**
     * Each DTO costs one API lookup and one app lookup by ID on sysOpenService, and its fields are
     * set through chained setters on the same object.
     */
    private void appendMessage2SysExternalAppPermissionDTOs(List<SysExternalAppPermissionDTO> sysExternalAppPermissionDTOS) {
        if (CollectionUtils.isEmpty(sysExternalAppPermissionDTOS)) {
            return;
        }

        for (SysExternalAppPermissionDTO sysExternalAppPermissionDTO:
                sysExternalAppPermissionDTOS) {
            SysOpenApiDTO sysOpenApiDTO =
                    sysOpenService.getSysOpenApiDtoByApiId(sysExternalAppPermissionDTO.getApiId());

            SysExternalAppDTO sysExternalAppDTO =
                    sysOpenService.getSysExternalAppDtoByAppId(sysExternalAppPermissionDTO.getAppId());

            // The tenant comes from the application, not from the permission row.
            sysExternalAppPermissionDTO.setApiName(sysOpenApiDTO.getApiName())
                    .setAppName(sysExternalAppDTO.getAppName())
                    .setTenantId(sysExternalAppDTO.getTenantId())
                    .setApiDesc(sysOpenApiDTO.getApiDesc());
        }
    }

    /**
     * Returns the loaded entity so callers can reuse it without a second query.
     */
    @Override
    public SysExternalAppPermission checkSysExternalAppPermissionExists(Long id) throws CodeException {
        SysExternalAppPermission sysExternalAppPermission = getOneById(id);
        if (null == sysExternalAppPermission) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysExternalAppPermission;
    }

    /**
     * The message argument is treated as an i18n key and translated before it is wrapped.
     */
    private void throwException(int code, String message) {
        throw new CodeException(code, this.i18nUtils.getMessage(message));
    }

    /**
     * With no arguments the translated message is used as it is. Otherwise it serves as a
     * String.format pattern, so a translated pattern with one %s and args {"a"} puts "a" in place
     * of the %s.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), this.i18nUtils.getMessage(error.getMsg()));
        }
        throw new CodeException(error.getCode(), String.format(this.i18nUtils.getMessage(error.getMsg()), args));
    }
}
