/*
 * Manages external application records on top of MyBatis-Plus: creating, updating, deleting and
 * looking them up singly, as a full list, filtered, or as an enriched page. Creation checks that
 * the tenant exists and that the name is unused, then draws an app key that no row yet holds and
 * derives the secret from it before saving. Update, delete and get all start with
 * checkSysExternalAppExists, so a missing id ends in RECORD_NOT_EXISTS before any write. Failures
 * are raised as CodeException through the two throwException helpers, which look up a localized
 * message for the error key.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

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
import com.privevik.adminbase.modules.sysmgr.dto.SysExternalAppDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysExternalApp;
import com.privevik.adminbase.modules.sysmgr.entity.SysUser;
import com.privevik.adminbase.modules.sysmgr.mapper.SysExternalAppMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysExternalAppService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantService;
import com.privevik.adminbase.modules.sysmgr.utils.AppUtils;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppUpdateVO;

import java.util.Date;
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
 * 外部应用接口 SysExternalAppServiceImpl
 *
 */
@Service
public class SysExternalAppServiceImpl extends ServiceImpl<SysExternalAppMapper, SysExternalApp>
        implements ISysExternalAppService {

    private static final Logger log = LoggerFactory.getLogger(SysExternalAppServiceImpl.class);

    /**
     * Turns error message keys into localized text in both throwException overloads.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    @Resource
    private ISysTenantService sysTenantService;
    @Resource
    private ISysOpenService sysOpenService;

    /**
     * Order matters here: tenant and name are checked before a key is drawn, so a rejected request
     * issues no key lookups.
     */
    @Override
    public Long addSysExternalApp(SysExternalAppCreateVO sysExternalAppCreateVO) {
        // 判断租户是否存在
        sysTenantService.checkSysTenantExists(sysExternalAppCreateVO.getTenantId());
        // 判断外部应用名称是否存在
        checkAppNameNotExists(sysExternalAppCreateVO.getAppName());
        // 生成唯一appKey
        String appKey = getUniqueAppKey();
        // 生成appSecret
        String appSecret = AppUtils.getDefaultAppSecret(appKey);
        // An empty secret stops creation here, so no row is ever saved without a secret.
        if (StringUtils.isEmpty(appSecret)) {
            // 生成appSecret失败
            throwException(ErrorsConstant.SysMgrErrors.APP_SECRET_GENERATE_FAILED);
        }
        // The current user's id is recorded as createdBy; the page query later resolves it to a
        // user name.
        SysExternalApp entity = convertSysExternalAppCreateVO2SysExternalApp(UserUtils.getUserId(),
                appKey, appSecret, sysExternalAppCreateVO);
        save(entity);
        // The id is read from the entity after save, which fills in the generated key.
        return entity.getAppId();
    }

    @Override
    public boolean deleteSysExternalApp(Long id) {
        // 判断记录是否存在
        checkSysExternalAppExists(id);
        // Returns the result of removeById; a missing id has already thrown above, so false only
        // comes from the delete itself.
        return removeById(id);
    }

    /**
     * Builds a partial update: only supplied fields are written, and a new tenant id is checked
     * for existence before it is set.
     */
    @Override
    public boolean updateSysExternalApp(Long id, SysExternalAppUpdateVO sysExternalAppUpdateVO) {
        // 判断记录是否存在
        checkSysExternalAppExists(id);
        UpdateWrapper<SysExternalApp> wrapper = new UpdateWrapper<>();
        // An empty or null description leaves the stored value unchanged, so this path cannot
        // clear it.
        if (!StringUtils.isEmpty(sysExternalAppUpdateVO.getAppDesc())) {
            wrapper.set("app_desc", sysExternalAppUpdateVO.getAppDesc());
        }
        if (sysExternalAppUpdateVO.getUseDefaultUser() != null) {
            wrapper.set("use_default_user", sysExternalAppUpdateVO.getUseDefaultUser());
        }
        if (sysExternalAppUpdateVO.getTenantId() != null) {
            // 校验租户是否存在
            sysTenantService.checkSysTenantExists(sysExternalAppUpdateVO.getTenantId());
            wrapper.set("tenant_id", sysExternalAppUpdateVO.getTenantId());
        }
        if (sysExternalAppUpdateVO.getSecretCheck() != null) {
            wrapper.set("secret_check", sysExternalAppUpdateVO.getSecretCheck());
        }
        // modified_time is always set, so the update statement has a column even when no field is given
        return update(wrapper.set("modified_time", new Date()).eq("app_id", id));
    }

    @Override
    public SysExternalAppDTO getSysExternalApp(Long id) {
        // 判断记录是否存在
        SysExternalApp sysExternalApp = checkSysExternalAppExists(id);
        // The entity comes from the existence check, so no second query is made.
        return convertEntityToDTO(sysExternalApp);
    }

    @Override
    public List<SysExternalAppDTO> getAll() {
        List<SysExternalApp> listEntity = list();
        return listEntity.stream()
                .map(SysExternalAppServiceImpl::convertEntityToDTO)
                .collect(Collectors.toList());
    }

    @Override
    public List<SysExternalAppDTO> getSysExternalAppList(SysExternalAppQueryVO sysExternalAppQueryVO) {
        // The same filter builder serves both this list and the page query, so the two always
        // filter alike.
        QueryWrapper<SysExternalApp> wrapper = convertVOToWrapper(sysExternalAppQueryVO);
        List<SysExternalApp> listEntity = list(wrapper);
        return listEntity.stream().map(SysExternalAppServiceImpl::convertEntityToDTO).collect(Collectors.toList());
    }

    @Override
    public Page<SysExternalAppDTO> getSysExternalAppPage(Integer pageNow, Integer pageSize,
                                                         SysExternalAppQueryVO sysExternalAppQueryVO) {
        // Null paging values fall back to the shared defaults in CommonConstant.Page.
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysExternalApp> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysExternalApp> wrapper = convertVOToWrapper(sysExternalAppQueryVO);
        // The page call fills the records and total into the same page object.
        page(page, wrapper);
        List<SysExternalApp> listEntity = page.getRecords();
        // Paging data is copied from the entity page, and the record list is then replaced with
        // the converted DTOs at the end.
        Page<SysExternalAppDTO> pageDTO = new Page<>(pageNow, pageSize);
        // 复制分页信息
        BeanUtils.copyProperties(page, pageDTO);
        // 转化列表数据
        List<SysExternalAppDTO> externalAppDTOS = listEntity.stream().map(SysExternalAppServiceImpl::convertEntityToDTO).collect(Collectors.toList());
        // Each record costs two extra lookups, one for its tenant and one for its creator; a
        // missing tenant or user leaves the name fields null instead of failing.
        for (SysExternalAppDTO externalAppDTO : externalAppDTOS) {
            SysTenantDTO sysTenantDTO = sysOpenService.getSysTenantDtoByTenantId(externalAppDTO.getTenantId());
            externalAppDTO.setTenantName(sysTenantDTO == null ? null : sysTenantDTO.getTenantName());
            externalAppDTO.setTenantCode(sysTenantDTO == null ? null : sysTenantDTO.getTenantCode());
            SysUser sysUser = sysOpenService.getSysUserByUserId(externalAppDTO.getCreatedBy());
            externalAppDTO.setCreatedUserName(sysUser == null ? null : sysUser.getUserName());
        }
        pageDTO.setRecords(externalAppDTOS);
        return pageDTO;
    }

    /**
     * Looks up a single row by app_id and returns null when none matches.
     */
    private SysExternalApp getOneById(long id) {
        QueryWrapper<SysExternalApp> wrapper = new QueryWrapper<>();
        wrapper.eq("app_id", id);
        return getOne(wrapper);
    }

    /**
     * Each criterion is added only when it is set, so a query object with every field empty
     * matches all rows. The keyword is applied as a LIKE on app_name, which is a substring match.
     */
    private QueryWrapper<SysExternalApp> convertVOToWrapper(SysExternalAppQueryVO sysExternalAppQueryVO) {
        QueryWrapper<SysExternalApp> wrapper = new QueryWrapper<>();
        if (sysExternalAppQueryVO.getSecretCheck() != null) {
            wrapper.eq("secret_check", sysExternalAppQueryVO.getSecretCheck());
        }
        if (!StringUtils.isEmpty(sysExternalAppQueryVO.getKeyword())) {
            wrapper.like("app_name", sysExternalAppQueryVO.getKeyword());
        }
        if (sysExternalAppQueryVO.getTenantId() != null) {
            wrapper.eq("tenant_id", sysExternalAppQueryVO.getTenantId());
        }
        if (sysExternalAppQueryVO.getUseDefaultUser() != null) {
            wrapper.eq("use_default_user", sysExternalAppQueryVO.getUseDefaultUser());
        }
        return wrapper;
    }

    /**
     * Fills in defaults: useDefaultUser becomes 0 and secretCheck becomes 1 when absent. The
     * gateway verifies signatures whenever secretCheck is non-zero, so a new app requires signed
     * requests unless 0 is given. Status always starts as Normal.
     */
    public static SysExternalApp convertSysExternalAppCreateVO2SysExternalApp(Long createdBy,
                                                                              String appKey,
                                                                              String appSecret,
                                                                              SysExternalAppCreateVO sysExternalAppCreateVO) {
        return new SysExternalApp()
                .setTenantId(sysExternalAppCreateVO.getTenantId())
                .setAppName(sysExternalAppCreateVO.getAppName())
                .setAppDesc(sysExternalAppCreateVO.getAppDesc())
                .setUseDefaultUser(sysExternalAppCreateVO.getUseDefaultUser() == null ? 0 : sysExternalAppCreateVO.getUseDefaultUser())
                .setAppKey(appKey)
                .setAppSecret(appSecret)
                .setCreatedBy(createdBy)
                .setSecretCheck(sysExternalAppCreateVO.getSecretCheck() == null ? 1 : sysExternalAppCreateVO.getSecretCheck())
                .setStatus(CommonConstant.SysExternalAppStatus.Normal.getValue());
    }

    /**
     * Copies properties by matching name; DTO-only fields such as tenantName stay null until the
     * page query fills them in.
     */
    public static SysExternalAppDTO convertEntityToDTO(SysExternalApp sysExternalApp) {
        SysExternalAppDTO sysExternalAppDTO = new SysExternalAppDTO();
        BeanUtils.copyProperties(sysExternalApp, sysExternalAppDTO);
        return sysExternalAppDTO;
    }

    @Override
    public void checkAppNameNotExists(String appName) throws CodeException {
        // An empty name is rejected before any query is made.
        if (StringUtils.isEmpty(appName)) {
            throwException(ErrorsConstant.SysMgrErrors.APP_NAME_EMPTY);
        }
        // Any row with exactly this name, in any tenant, blocks the new name.
        SysExternalApp sysExternalApp = getOne(new QueryWrapper<SysExternalApp>().eq("app_name", appName));
        if (!Objects.isNull(sysExternalApp)) {
            throwException(ErrorsConstant.SysMgrErrors.APP_NAME_EXISTS);
        }
    }

    /**
     * Draws keys from AppUtils and queries for each one, repeating until a key matches no stored
     * app_key.
     */
    private String getUniqueAppKey() {
        String appKey;
        SysExternalApp sysExternalApp;
        do {
            appKey = AppUtils.getAppKey();
            sysExternalApp = getOne(new QueryWrapper<SysExternalApp>().eq("app_key", appKey));
        } while (null != sysExternalApp);

        return appKey;
    }

    @Override
    public SysExternalApp checkSysExternalAppExists(Long id) throws CodeException {
        // Returns the entity so callers can reuse it without querying again.
        SysExternalApp sysExternalApp = getOneById(id);
        if (null == sysExternalApp) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysExternalApp;
    }

    /**
     * The message argument is a key that is translated before being thrown.
     */
    private void throwException(int code, String message) {
        throw new CodeException(code, i18nUtils.getMessage(message));
    }

    /**
     * With args, the translated message is used as a String.format pattern; without them it is
     * used as is.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        } else {
            throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
        }
    }
}
