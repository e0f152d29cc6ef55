/*
 * Manages tenant records through MyBatis-Plus: create, read, update, delete, full lists and paged
 * queries. Before a tenant is written, its name and code are checked for uniqueness with
 * exact-match lookups, and failures are raised as CodeException with localized text. List and page
 * queries first build a filter on code and name from the query object. When a user is given, they
 * then narrow the result to tenants that user belongs to, using membership data from
 * sysOpenService. The two page methods then add per-row details, either the user's role codes or
 * the member count and creator name. Static converters map the create object to the entity and the
 * entity to the DTO.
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
import com.privevik.adminbase.modules.sysmgr.dto.SysRoleDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantMemberDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantWithRoleDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysTenant;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserRole;
import com.privevik.adminbase.modules.sysmgr.mapper.SysTenantMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantMemberService;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantService;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantUpdateVO;

import java.util.ArrayList;
import java.util.Arrays;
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
import org.springframework.util.CollectionUtils;

/**
 * Inherits save, getOne, list, page, update and removeById from ServiceImpl bound to
 * SysTenantMapper, and every database access here goes through them.
 */
@Service
public class SysTenantServiceImpl extends ServiceImpl<SysTenantMapper, SysTenant> implements ISysTenantService {

    private final static Logger log = LoggerFactory.getLogger(SysTenantServiceImpl.class);

    /**
     * Named bean that turns message keys into localized text; both throwException overloads rely
     * on it, so every validation failure here carries a translated message.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    @Resource
    private ISysTenantMemberService tenantMemberService;

    /**
     * Supplies the membership, user-role, role and user lookups that the list and page queries use
     * to restrict and enrich tenant rows.
     */
    @Resource
    private ISysOpenService sysOpenService;

    @Override
    public Long addSysTenant(SysTenantCreateVO sysTenantCreateVO) {
        log.info(String.format("addSysTenant called, sysTenantCreateVO: %s", JSON.toJSONString(sysTenantCreateVO)));
        // check tenantName duplication
        checkTenantNameNotExists(sysTenantCreateVO.getTenantName());
        // check tenantCode duplication
        checkTenantCodeNotExists(sysTenantCreateVO.getTenantCode());
        // The creator is the current user from UserUtils and the status starts as Normal; tenantId
        // is left unset for the insert to assign.
        SysTenant sysTenant = convertSysTenantCreateVO2SysTenant(UserUtils.getUserId(), sysTenantCreateVO);
        save(sysTenant);
        // After save, MyBatis-Plus writes the generated key back into the entity, which is why the
        // id can be read from it here.
        return sysTenant.getTenantId();
    }

    @Override
    public SysTenantDTO getSysTenant(Long id) {
        // Throws TENANT_NOT_EXISTS instead of returning null, so the conversion below always
        // receives a loaded row.
        SysTenant sysTenant = checkSysTenantExists(id);
        return convertSysTenant2SysTenantDto(sysTenant);
    }

    @Override
    public boolean updateSysTenant(Long id, SysTenantUpdateVO sysTenantUpdateVO) {
        log.info(String.format("updateSysTenant called, id: %s, sysTenantCreateVO: %s", id, JSON.toJSONString(sysTenantUpdateVO)));
        SysTenant sysTenant = checkSysTenantExists(id);
        UpdateWrapper<SysTenant> updateWrapper = new UpdateWrapper<>();
        // The name changes only when a non-empty value differs from the stored one; resubmitting
        // the current name skips the uniqueness check, which would otherwise find this very row
        // and throw TENANT_NAME_EXISTS.
        if (!StringUtils.isEmpty(sysTenantUpdateVO.getTenantName()) && !sysTenantUpdateVO.getTenantName().equals(sysTenant.getTenantName())) {
            checkTenantNameNotExists(sysTenantUpdateVO.getTenantName());
            updateWrapper.set("tenant_name", sysTenantUpdateVO.getTenantName());
        }
        // Unlike the name, the description is always written: an empty or null input clears it to
        // null rather than keeping the old text.
        String description = StringUtils.isEmpty(sysTenantUpdateVO.getDescription()) ? null : sysTenantUpdateVO.getDescription();
        // One wrapper carries both the SET columns and the WHERE on tenant_id; modified_time is
        // stamped with the current time on every call.
        return update(updateWrapper.set("description", description).set("modified_time", new Date()).eq("tenant_id", id));
    }

    @Override
    public List<SysTenantDTO> getAll() {
        // Loads every row, with no filter or paging.
        List<SysTenant> listEntity = list();
        return listEntity.stream()
                .map(SysTenantServiceImpl::convertSysTenant2SysTenantDto)
                .collect(Collectors.toList());
    }

    @Override
    public boolean deleteSysTenant(Long id) {
        // check tenant existence
        checkSysTenantExists(id);
        // check tenant member existence
        tenantMemberService.checkSysTenantHasTenantMembers(id);
        // Reached only if neither check above throws.
        return removeById(id);
    }

    @Override
    public List<SysTenantDTO> getSysTenantList(SysTenantQueryVO sysTenantQueryVO) {
        Wrapper<SysTenant> wrapper = convertSysTenantQueryVO2QueryWrapper(sysTenantQueryVO);
        List<SysTenant> listEntity = list(wrapper);
        // Membership filtering happens in memory after the code/name query. For example, if
        // tenants 1, 2 and 3 match and the user belongs only to tenant 2, the result is [2]; a
        // user with no memberships gets an empty list.
        if (sysTenantQueryVO.getUserId() != null) {
            List<SysTenantMemberDTO> sysTenantMembers = sysOpenService.getSysTenantMemberDtosByUserId(sysTenantQueryVO.getUserId());
            List<Long> tenantIds = sysTenantMembers.stream().map(SysTenantMemberDTO::getTenantId).collect(Collectors.toList());
            listEntity = listEntity.stream().filter(item -> tenantIds.contains(item.getTenantId())).collect(Collectors.toList());
        }
        return listEntity.stream()
                .map(SysTenantServiceImpl::convertSysTenant2SysTenantDto)
                .collect(Collectors.toList());
    }

    @Override
    public Page<SysTenantWithRoleDTO> getSysTenantWithRolesPage(Integer pageNow, Integer pageSize, SysTenantQueryVO sysTenantQueryVO) {
        // Null paging arguments fall back to the CommonConstant defaults.
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysTenant> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysTenant> wrapper = convertSysTenantQueryVO2QueryWrapper(sysTenantQueryVO);
        // The user id is read without a null check, because this page is always limited to that
        // user's tenants.
        List<SysTenantMemberDTO> sysTenantMembers = sysOpenService.getSysTenantMemberDtosByUserId(sysTenantQueryVO.getUserId());
        List<Long> tenantIds = sysTenantMembers.stream().map(SysTenantMemberDTO::getTenantId).collect(Collectors.toList());
        // With no memberships, an empty Page with MyBatis-Plus defaults is returned and no tenant
        // query is run.
        if (CollectionUtils.isEmpty(tenantIds)) {
            return new Page<>();
        }
        // The restriction goes into the SQL, so the total and page count cover only the user's
        // tenants, unlike the in-memory filter in getSysTenantList.
        wrapper.in("tenant_id", tenantIds);
        page(page, wrapper);
        List<SysTenant> listEntity = page.getRecords();
        List<SysTenantDTO> sysTenantDTOS = listEntity.stream()
                .map(SysTenantServiceImpl::convertSysTenant2SysTenantDto)
                .collect(Collectors.toList());
        List<SysTenantWithRoleDTO> sysTenantWithRoleDTOS = new ArrayList<>();
        for (SysTenantDTO sysTenantDTO : sysTenantDTOS) {
            SysTenantWithRoleDTO sysTenantWithRoleDTO = new SysTenantWithRoleDTO();
            BeanUtils.copyProperties(sysTenantDTO, sysTenantWithRoleDTO);
            sysTenantWithRoleDTO.setUserId(sysTenantQueryVO.getUserId());
            // Each row needs two lookups, the user's role links within this tenant and then the
            // role records, so a page of 10 tenants issues 20 such calls.
            List<SysUserRole> sysUserRoles = sysOpenService.getSysUserRolesByUserId(sysTenantQueryVO.getUserId(), sysTenantDTO.getTenantId());
            List<Long> roleIds = sysUserRoles.stream().map(SysUserRole::getRoleId).collect(Collectors.toList());
            List<SysRoleDTO> sysRoleDTOS = sysOpenService.getSysRoleDtosByRoleIds(roleIds);
            // The role codes "sysmgr" and "default_role" are dropped, so a user holding only those
            // ends up with an empty roleCodes list.
            List<String> roleCodes = sysRoleDTOS.stream().map(SysRoleDTO::getRoleCode).filter(item -> !Arrays.asList("sysmgr", "default_role").contains(item)).collect(Collectors.toList());
            sysTenantWithRoleDTO.setRoleCodes(roleCodes);
            sysTenantWithRoleDTOS.add(sysTenantWithRoleDTO);
        }
        Page<SysTenantWithRoleDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Copies the paging metadata (current, size, total) from the entity page; records must be
        // set afterwards, because this copy also carries over the entity record list.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(sysTenantWithRoleDTOS);
        return pageDTO;
    }

    @Override
    public Page<SysTenantDTO> getSysTenantPage(Integer pageNow, Integer pageSize, SysTenantQueryVO sysTenantQueryVO) {
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysTenant> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysTenant> wrapper = convertSysTenantQueryVO2QueryWrapper(sysTenantQueryVO);
        // Without a user id, the page covers all tenants that match the code/name filter.
        if (sysTenantQueryVO.getUserId() != null) {
            // 查询该用户所属的所有租户; the paged query keeps to them
            List<SysTenantMemberDTO> sysTenantMembers = sysOpenService.getSysTenantMemberDtosByUserId(sysTenantQueryVO.getUserId());
            List<Long> tenantIds = sysTenantMembers.stream().map(SysTenantMemberDTO::getTenantId).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(tenantIds)) {
                // Unlike the role page, this empty result keeps the requested pageNow and
                // pageSize.
                return new Page<>(pageNow, pageSize);
            }
            wrapper.in("tenant_id", tenantIds);
        }
        page(page, wrapper);
        List<SysTenant> listEntity = page.getRecords();
        Page<SysTenantDTO> pageDTO = new Page<>(pageNow, pageSize);
        BeanUtils.copyProperties(page, pageDTO);
        List<SysTenantDTO> sysTenantDTOS = new ArrayList<>();
        for (SysTenant sysTenant : listEntity) {
            SysTenantDTO sysTenantDTO = convertSysTenant2SysTenantDto(sysTenant);
            // The member count is the size of the tenant's member list. The creator name is looked
            // up by createdBy and left null when that user isn't found.
            List<SysTenantMemberDTO> sysTenantMembers = sysOpenService.getSysTenantMemberDtosByTenantId(sysTenant.getTenantId());
            sysTenantDTO.setTenantMembers(sysTenantMembers.size());
            SysUserDTO sysUserDTO = sysOpenService.getSysUserDtoByUserId(sysTenantDTO.getCreatedBy());
            sysTenantDTO.setCreatedUserName(sysUserDTO == null ? null : sysUserDTO.getUserName());
            sysTenantDTOS.add(sysTenantDTO);
        }
        pageDTO.setRecords(sysTenantDTOS);
        return pageDTO;
    }

    /**
     * Takes a raw code and a message key; used where the error comes from CommonErrors rather than
     * SysMgrErrors.
     */
    private void throwException(int code, String message) {
        throw new CodeException(code, i18nUtils.getMessage(message));
    }

    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        // With null or empty args, the localized message is used as is; otherwise it serves as a
        // String.format template, so a message "%s exists" with arg "t1" reads "t1 exists".
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        }
        throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
    }

    @Override
    public void checkTenantNameNotExists(String tenantName) throws CodeException {
        // Empty names (null or "") are rejected before any query; an exact match on the name means
        // it is already taken.
        if (StringUtils.isEmpty(tenantName)) {
            throwException(ErrorsConstant.SysMgrErrors.TENANT_NAME_EMPTY);
        }
        SysTenant sysTenant = getOne(new QueryWrapper<SysTenant>().eq("tenant_name", tenantName));
        if (!Objects.isNull(sysTenant)) {
            throwException(ErrorsConstant.SysMgrErrors.TENANT_NAME_EXISTS);
        }
    }

    /**
     * Copies code, name and description unchanged; no id or timestamps are set here.
     */
    public static SysTenant convertSysTenantCreateVO2SysTenant(Long createdBy, SysTenantCreateVO sysTenantCreateVO) {
        return new SysTenant()
                .setTenantCode(sysTenantCreateVO.getTenantCode())
                .setTenantName(sysTenantCreateVO.getTenantName())
                .setDescription(sysTenantCreateVO.getDescription())
                .setCreatedBy(createdBy)
                .setStatus(CommonConstant.SysTenantStatus.Normal.getValue());
    }

    public static SysTenantDTO convertSysTenant2SysTenantDto(SysTenant sysTenant) {
        // Null in, null out, so a caller mapping a possibly missing row gets null instead of an
        // exception.
        if (sysTenant == null) {
            return null;
        }
        return new SysTenantDTO()
                .setTenantId(sysTenant.getTenantId())
                .setTenantName(sysTenant.getTenantName())
                .setTenantCode(sysTenant.getTenantCode())
                .setDescription(sysTenant.getDescription())
                .setCreatedBy(sysTenant.getCreatedBy())
                .setCreatedTime(sysTenant.getCreatedTime())
                .setModifiedTime(sysTenant.getModifiedTime())
                .setStatus(sysTenant.getStatus());
    }

    /**
     * With both code and name given, rows match if either is contained (code LIKE OR name LIKE, in
     * brackets, so that conditions added later hold for both).
     * With only one given, just that filter applies, and with neither the query is unfiltered. For
     * example, code "ab" and name "cd" matches a row whose code holds "ab" even if its name lacks
     * "cd".
     */
    private static QueryWrapper<SysTenant> convertSysTenantQueryVO2QueryWrapper(SysTenantQueryVO sysTenantQueryVO) {
        QueryWrapper<SysTenant> queryWrapper = new QueryWrapper<>();
        if (!StringUtils.isEmpty(sysTenantQueryVO.getTenantCode()) && !StringUtils.isEmpty(sysTenantQueryVO.getTenantName())) {
            queryWrapper.and(w -> w
                    .like("tenant_code", sysTenantQueryVO.getTenantCode())
                    .or()
                    .like("tenant_name", sysTenantQueryVO.getTenantName()));
            // The early return keeps the single-field branches below from adding the same filters
            // again as AND conditions.
            return queryWrapper;
        }
        // Each filter is a LIKE substring match; with only code "ab" given, a tenant with code
        // "xaby" matches. At most one of these two lines can apply, since the both-given case has
        // already returned.
        if (!StringUtils.isEmpty(sysTenantQueryVO.getTenantCode())) queryWrapper.like("tenant_code", sysTenantQueryVO.getTenantCode());
        if (!StringUtils.isEmpty(sysTenantQueryVO.getTenantName())) queryWrapper.like("tenant_name", sysTenantQueryVO.getTenantName());
        return queryWrapper;
    }

    @Override
    public SysTenant checkTenantCodeExists(String tenantCode) throws CodeException {
        // The reverse of checkTenantCodeNotExists: it returns the tenant with this exact code and
        // raises the shared RECORD_NOT_EXISTS error through the code/message overload when there
        // is none.
        if (StringUtils.isEmpty(tenantCode)) {
            throwException(ErrorsConstant.SysMgrErrors.TENANT_CODE_EMPTY);
        }
        SysTenant sysTenant = getOne(new QueryWrapper<SysTenant>().eq("tenant_code", tenantCode));
        if (Objects.isNull(sysTenant)) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysTenant;
    }

    @Override
    public void checkTenantCodeNotExists(String tenantCode) throws CodeException {
        if (StringUtils.isEmpty(tenantCode)) {
            throwException(ErrorsConstant.SysMgrErrors.TENANT_CODE_EMPTY);
        }
        // Any existing row with exactly this code makes creation fail with TENANT_CODE_EXISTS.
        SysTenant sysTenant = getOne(new QueryWrapper<SysTenant>().eq("tenant_code", tenantCode));
        if (!Objects.isNull(sysTenant)) {
            throwException(ErrorsConstant.SysMgrErrors.TENANT_CODE_EXISTS);
        }
    }

    @Override
    public SysTenant checkSysTenantExists(Long id) throws CodeException {
        // Returns the loaded entity so that callers such as updateSysTenant can compare against it
        // without querying again.
        SysTenant entity = getOne(new QueryWrapper<SysTenant>().eq("tenant_id", id));
        if (null == entity) {
            throwException(ErrorsConstant.SysMgrErrors.TENANT_NOT_EXISTS);
        }
        return entity;
    }
}
