/*
 * Manages tenant membership rows, which link a user to a tenant with an owner flag, remark name
 * and status, and can attach role grants to that pair. Write paths first run check methods that
 * throw a CodeException on bad input, then convert the request into a SysTenantMember and save it
 * together with SysUserRole rows. Read paths convert entities to DTOs and then fill in tenant
 * code, user name and real name from lookups made through ISysOpenService. List and page reads
 * apply an optional keyword filter in memory after that lookup, because the matched names are not
 * stored on the member row.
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
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantMemberDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysTenant;
import com.privevik.adminbase.modules.sysmgr.entity.SysTenantMember;
import com.privevik.adminbase.modules.sysmgr.entity.SysUser;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserRole;
import com.privevik.adminbase.modules.sysmgr.mapper.SysTenantMemberMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysRoleService;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantMemberService;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserRoleService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserService;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberCreateWithRolesVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberDeleteVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberUpdateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserRoleCreateVO;

import io.jsonwebtoken.lang.Collections;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 租户成员 服务实现类
 * </p>
 *
 */
@Service
public class SysTenantMemberServiceImpl extends ServiceImpl<SysTenantMemberMapper, SysTenantMember> implements ISysTenantMemberService {

    /**
     * Resolves message keys into localized text for every CodeException this class throws; it is
     * injected by bean name, so that exact bean must exist.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;
    /**
     * Used to confirm a tenant exists and, in addSysTenantMemberWithRoles, to get the SysTenant
     * whose id goes on the new member.
     */
    @Resource
    private ISysTenantService sysTenantService;
    /**
     * Checks that a user exists or that a user name, email or phone is free, and saves new users.
     */
    @Resource
    private ISysUserService sysUserService;
    /**
     * Source of the tenant and user DTOs used to add codes and names to member DTOs.
     */
    @Resource
    private ISysOpenService sysOpenService;
    @Resource
    private ISysRoleService sysRoleService;
    @Resource
    private ISysUserRoleService sysUserRoleService;

    @Override
    @Transactional
    public Long addSysTenantMember(SysTenantMemberCreateVO sysTenantMemberCreateVO) {
        this.sysTenantService.checkSysTenantExists(sysTenantMemberCreateVO.getTenantId());
        this.sysUserService.checkSysUserExists(sysTenantMemberCreateVO.getUserId());
        this.checkSysTenantMemberNotExists(sysTenantMemberCreateVO.getTenantId(), sysTenantMemberCreateVO.getUserId());
        if (Objects.equals(sysTenantMemberCreateVO.getIsOwner(), 1)) {
            this.checkSysTenantHasOwner(sysTenantMemberCreateVO.getTenantId());
        }
        if (!Collections.isEmpty(sysTenantMemberCreateVO.getRoleIds())) {
            for (Long roleId : sysTenantMemberCreateVO.getRoleIds()) {
                this.sysRoleService.checkSysRoleExists(roleId);
            }
        }
        SysTenantMember sysTenantMember = SysTenantMemberServiceImpl.convertSysTenantMemberCreateVO2SysTenantMember(
                sysTenantMemberCreateVO);
        return this.saveSysTenantMemberWithRoles(sysTenantMember, sysTenantMemberCreateVO.getRoleIds());
    }

    /**
     * The returned id is read from the entity after save, so it depends on save writing the
     * generated member_id back into the object. An empty or null roleIds list saves the member
     * alone. The role rows use the same tenant and user as the member and are built with the
     * calling user's id from UserUtils.
     */
    @Override
    @Transactional
    public Long saveSysTenantMemberWithRoles(SysTenantMember sysTenantMember, List<Long> roleIds) {
        this.save(sysTenantMember);
        if (!Collections.isEmpty(roleIds)) {
            SysUserRoleCreateVO sysUserRoleCreateVO = new SysUserRoleCreateVO();
            sysUserRoleCreateVO.setTenantId(sysTenantMember.getTenantId());
            sysUserRoleCreateVO.setUserId(sysTenantMember.getUserId());
            sysUserRoleCreateVO.setRoleIds(roleIds);
            List<SysUserRole> sysUserRoles = SysUserRoleServiceImpl.convertSysUserRoleCreateVO2SysUserRole(
                    UserUtils.getUserId(), sysUserRoleCreateVO);
            this.sysUserRoleService.saveBatch(sysUserRoles);
        }
        return sysTenantMember.getMemberId();
    }

    /**
     * Creates a new user and makes it a member in one transaction. A null account type becomes
     * Ordinary_User. The user name must always be unused, but email and phone are checked only
     * when they are non-empty. Here any non-zero isOwner starts the single-owner check, and that
     * raw value is what gets stored.
     */
    @Override
    @Transactional
    public Long addSysTenantMemberWithRoles(SysTenantMemberCreateWithRolesVO sysTenantMemberCreateWithRolesVO) {
        SysTenant sysTenant = this.sysTenantService.checkSysTenantExists(
                sysTenantMemberCreateWithRolesVO.getTenantId());
        // 添加用户
        SysUserCreateVO sysUserCreateVO = new SysUserCreateVO();
        sysUserCreateVO.setAccountType(
                sysTenantMemberCreateWithRolesVO.getAccountType() == null ? CommonConstant.SysUserType.Ordinary_User.getValue() :
                        sysTenantMemberCreateWithRolesVO.getAccountType());
        sysUserCreateVO.setAvatar(sysTenantMemberCreateWithRolesVO.getAvatar());
        sysUserCreateVO.setUserName(sysTenantMemberCreateWithRolesVO.getUserName());
        sysUserCreateVO.setRealName(sysTenantMemberCreateWithRolesVO.getRealName());
        sysUserCreateVO.setMobilephone(sysTenantMemberCreateWithRolesVO.getMobilephone());
        sysUserCreateVO.setEmail(sysTenantMemberCreateWithRolesVO.getEmail());
        sysUserCreateVO.setUserPwd(sysTenantMemberCreateWithRolesVO.getUserPwd());
        this.sysUserService.checkUserNameNotExists(sysUserCreateVO.getUserName());
        if (!StringUtils.isEmpty(sysUserCreateVO.getEmail())) {
            this.sysUserService.checkEmailNotExists(sysUserCreateVO.getEmail());
        }
        if (!StringUtils.isEmpty(sysUserCreateVO.getMobilephone())) {
            this.sysUserService.checkPhoneNotExists(sysUserCreateVO.getMobilephone());
        }
        //添加租户成员
        int isOwner =
                sysTenantMemberCreateWithRolesVO.getIsOwner() == null ? 0 : sysTenantMemberCreateWithRolesVO
                        .getIsOwner();
        if (isOwner != 0) {
            this.checkSysTenantHasOwner(sysTenantMemberCreateWithRolesVO.getTenantId());
        }
        if (!Collections.isEmpty(sysTenantMemberCreateWithRolesVO.getRoleIds())) {
            for (Long roleId : sysTenantMemberCreateWithRolesVO.getRoleIds()) {
                this.sysRoleService.checkSysRoleExists(roleId);
            }
        }
        // The user entity is built with the calling user's id, and saving it is left to the
        // four-argument saveSysTenantMemberWithRoles, so every uniqueness check above runs before
        // any insert.
        SysUser sysUser = SysUserServiceImpl.convertSysUserCreateVO2SysUser(UserUtils.getUserId(), sysUserCreateVO);
        return this.saveSysTenantMemberWithRoles(sysTenant, sysUser, isOwner,
                sysTenantMemberCreateWithRolesVO.getRoleIds());
    }

    /**
     * Throws if the member id is unknown. If the tenant or user lookup returns null, tenantCode or
     * userName stays null instead of failing. The chained setters return the DTO itself, which is
     * then returned.
     */
    @Override
    public SysTenantMemberDTO getSysTenantMember(Long id) {
        SysTenantMember sysTenantMember = this.checkSysTenantMemberExists(id);
        SysTenantMemberDTO sysTenantMemberDTO = SysTenantMemberServiceImpl.convertSysTenantMember2SysTenantMemberDTO(
                sysTenantMember);
        SysTenantDTO sysTenantDTO = sysOpenService.getSysTenantDtoByTenantId(sysTenantMemberDTO.getTenantId());
        SysUserDTO sysUserDTO = sysOpenService.getSysUserDtoByUserId(sysTenantMemberDTO.getUserId());
        return sysTenantMemberDTO.setTenantCode(sysTenantDTO == null ? null : sysTenantDTO.getTenantCode())
                .setUserName(sysUserDTO == null ? null : sysUserDTO.getUserName());
    }

    /**
     * Loads every membership row with no filter and then enriches each one through
     * appendMessage2SysTenantMemberDtos.
     */
    @Override
    public List<SysTenantMemberDTO> getAll() {
        List<SysTenantMember> listEntity = this.list();
        List<SysTenantMemberDTO> sysTenantMemberDTOS = listEntity.stream()
                .map(SysTenantMemberServiceImpl::convertSysTenantMember2SysTenantMemberDTO)
                .collect(Collectors.toList());
        this.appendMessage2SysTenantMemberDtos(sysTenantMemberDTOS);
        return sysTenantMemberDTOS;
    }

    /**
     * The existence check makes an unknown id throw RECORD_NOT_EXISTS instead of making removeById
     * return false.
     */
    @Override
    public boolean deleteSysTenantMember(Long id) {
        this.checkSysTenantMemberExists(id);
        return this.removeById(id);
    }

    /**
     * A null or empty list counts as success. Every (tenantId, userId) pair is looked up before
     * anything is removed, so one missing pair throws and nothing is deleted. All found ids are
     * then removed in one removeByIds call.
     */
    @Override
    public boolean deleteSysTenantMembers(List<SysTenantMemberDeleteVO> sysTenantMemberDeleteVOs) {
        if (CollectionUtils.isEmpty(sysTenantMemberDeleteVOs)) {
            return true;
        }
        List<SysTenantMember> sysTenantMembers = new ArrayList<>();
        for (SysTenantMemberDeleteVO sysTenantMemberDeleteVO : sysTenantMemberDeleteVOs) {
            SysTenantMember sysTenantMember = this.getOne(
                    new QueryWrapper<SysTenantMember>().eq("tenant_id", sysTenantMemberDeleteVO.getTenantId())
                            .eq("user_id", sysTenantMemberDeleteVO.getUserId()));
            if (sysTenantMember == null) {
                this.throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(),
                        ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
            }
            sysTenantMembers.add(sysTenantMember);
        }
        return this.removeByIds(
                sysTenantMembers.stream().map(SysTenantMember::getMemberId).collect(Collectors.toList()));
    }

    /**
     * throwException always throws, so the getMemberId call below is reached only when a row was
     * found.
     */
    @Override
    public boolean deleteSysTenantMemberByTenantIdAndUserId(Long tenantId, Long userId) {
        SysTenantMember sysTenantMember = this.getOne(new QueryWrapper<SysTenantMember>().eq("tenant_id", tenantId)
                .eq("user_id", userId));
        if (sysTenantMember == null) {
            this.throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(),
                    ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return this.removeById(sysTenantMember.getMemberId());
    }

    /**
     * Only the fields that are present get updated. An empty remark name is skipped, so this
     * method cannot clear it. modified_time is always set, so a request with no other fields still
     * writes the row.
     */
    @Override
    public boolean updateSysTenantMember(Long id, SysTenantMemberUpdateVO sysTenantMemberUpdateVO) {
        SysTenantMember sysTenantMember = this.checkSysTenantMemberExists(id);
        UpdateWrapper<SysTenantMember> wrapper = new UpdateWrapper<>();
        if (!StringUtils.isEmpty(sysTenantMemberUpdateVO.getRemarkName())) {
            wrapper.set("remark_name", sysTenantMemberUpdateVO.getRemarkName());
        }

        // The owner check lists every member of the tenant, including this one. Sending 1 for a
        // member who is already the owner is therefore rejected as well.
        if (Objects.equals(sysTenantMemberUpdateVO.getIsOwner(), 1)) {
            this.checkSysTenantHasOwner(sysTenantMember.getTenantId());
        }
        if (!Objects.isNull(sysTenantMemberUpdateVO.getIsOwner())) {
            wrapper.set("is_owner", sysTenantMemberUpdateVO.getIsOwner());
        }
        return this.update(wrapper.set("modified_time", new Date()).eq("member_id", id));
    }

    /**
     * tenantId and userId are filtered in SQL. The keyword is applied afterwards, because realName
     * and userName exist only after enrichment.
     */
    @Override
    public List<SysTenantMemberDTO> getSysTenantMemberList(SysTenantMemberQueryVO sysTenantMemberQueryVO) {
        QueryWrapper<SysTenantMember> wrapper = convertSysTenantMemberQueryVO2QueryWrapper(sysTenantMemberQueryVO);
        List<SysTenantMember> listEntity = this.list(wrapper);
        List<SysTenantMemberDTO> sysTenantMemberDTOS = listEntity.stream()
                .map(SysTenantMemberServiceImpl::convertSysTenantMember2SysTenantMemberDTO)
                .collect(Collectors.toList());
        this.appendMessage2SysTenantMemberDtos(sysTenantMemberDTOS);
        return this.filterSysTenantMemberDtos(sysTenantMemberDTOS, sysTenantMemberQueryVO);
    }

    /**
     * A null pageNow or pageSize falls back to the CommonConstant defaults.
     */
    @Override
    public Page<SysTenantMemberDTO> getSysTenantMemberPage(Integer pageNow,
                                                           Integer pageSize,
                                                           SysTenantMemberQueryVO sysTenantMemberQueryVO) {
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysTenantMember> page = new Page<>(pageNow, pageSize);

        QueryWrapper<SysTenantMember> wrapper = convertSysTenantMemberQueryVO2QueryWrapper(sysTenantMemberQueryVO);
        this.page(page, wrapper);
        List<SysTenantMember> listEntity = page.getRecords();
        Page<SysTenantMemberDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Copies paging metadata such as the total from the entity page. The records are replaced
        // below.
        BeanUtils.copyProperties(page, pageDTO);
        List<SysTenantMemberDTO> sysTenantMemberDTOS = listEntity.stream()
                .map(SysTenantMemberServiceImpl::convertSysTenantMember2SysTenantMemberDTO)
                .collect(Collectors.toList());
        this.appendMessage2SysTenantMemberDtos(sysTenantMemberDTOS);
        // The keyword filter runs only on the records of this page, while the total still counts
        // every row that matched in SQL. For example, with pageSize 10 and 25 matching rows, a
        // keyword that hits 3 rows on page 1 returns 3 records and a total of 25.
        sysTenantMemberDTOS = this.filterSysTenantMemberDtos(sysTenantMemberDTOS, sysTenantMemberQueryVO);
        pageDTO.setRecords(sysTenantMemberDTOS);
        return pageDTO;
    }

    /**
     * Keeps a DTO when its real name, remark name or user name contains the keyword as a
     * case-sensitive substring. Null or empty names are skipped. Example: keyword "an" keeps a
     * member whose realName is "Zhang" even if the other two fields are null. An empty keyword
     * returns the list unchanged.
     */
    private List<SysTenantMemberDTO> filterSysTenantMemberDtos(List<SysTenantMemberDTO> sysTenantMemberDTOS,
                                                               SysTenantMemberQueryVO sysTenantMemberQueryVO) {
        if (StringUtils.isEmpty(sysTenantMemberQueryVO.getKeyword()) ||
                CollectionUtils.isEmpty(sysTenantMemberDTOS)) {
            return sysTenantMemberDTOS;
        }
        List<SysTenantMemberDTO> filterSysTenantMemberDtos = new ArrayList<>();
        for (SysTenantMemberDTO sysTenantMemberDTO : sysTenantMemberDTOS) {
            List<String> filters = new ArrayList<>();
            filters.add(sysTenantMemberDTO.getRealName());
            filters.add(sysTenantMemberDTO.getRemarkName());
            filters.add(sysTenantMemberDTO.getUserName());
            if (filters.stream()
                    .filter(StringUtils::isNotEmpty)
                    .anyMatch(item -> item.contains(sysTenantMemberQueryVO.getKeyword()))) {
                filterSysTenantMemberDtos.add(sysTenantMemberDTO);
            }
        }
        return filterSysTenantMemberDtos;
    }

    /**
     * Fills the DTOs in place. For each call it loads every tenant and every user once, instead of
     * querying per member.
     */
    private void appendMessage2SysTenantMemberDtos(List<SysTenantMemberDTO> sysTenantMemberDTOS) {
        if (Collections.isEmpty(sysTenantMemberDTOS)) {
            return;
        }
        List<SysTenantDTO> sysTenantDTOS = this.sysOpenService.getSysTenantDtos();
        List<SysUserDTO> sysUserDTOS = this.sysOpenService.getSysUserDtos();
        // Collectors.toMap throws if two tenants share an id or if a tenant code is null. The same
        // holds for user ids and user names below.
        Map<Long, String> sysTenantDTOMap = sysTenantDTOS.stream()
                .collect(Collectors.toMap(SysTenantDTO::getTenantId, SysTenantDTO::getTenantCode));
        Map<Long, String> sysUserDTOMap = sysUserDTOS.stream()
                .collect(Collectors.toMap(SysUserDTO::getUserId, SysUserDTO::getUserName));
        // a HashMap, which, unlike toMap, takes the null real name of a user who has none
        Map<Long, String> sysRealNameDTOMap = sysUserDTOS.stream()
                .collect(HashMap::new, (map, user) -> map.put(user.getUserId(), user.getRealName()), HashMap::putAll);
        // A member whose tenant or user is missing from the maps gets null for those fields.
        sysTenantMemberDTOS.forEach((SysTenantMemberDTO item) -> {
            item.setTenantCode(sysTenantDTOMap.get(item.getTenantId()));
            item.setUserName(sysUserDTOMap.get(item.getUserId()));
            item.setRealName(sysRealNameDTOMap.get(item.getUserId()));
        });
    }

    /**
     * Remark name is copied as given. A null isOwner is stored as 0, and every new member starts
     * with status Normal.
     */
    private static SysTenantMember convertSysTenantMemberCreateVO2SysTenantMember(SysTenantMemberCreateVO sysTenantMemberCreateVO) {
        return new SysTenantMember()
                .setTenantId(sysTenantMemberCreateVO.getTenantId())
                .setUserId(sysTenantMemberCreateVO.getUserId())
                .setRemarkName(sysTenantMemberCreateVO.getRemarkName())
                .setIsOwner(sysTenantMemberCreateVO.getIsOwner() == null ? 0 : sysTenantMemberCreateVO.getIsOwner())
                .setStatus(CommonConstant.SysTenantMemberStatus.Normal.getValue());
    }

    /**
     * Copies the properties whose names match. tenantCode, userName and realName stay unset until
     * appendMessage2SysTenantMemberDtos or getSysTenantMember fills them.
     */
    public static SysTenantMemberDTO convertSysTenantMember2SysTenantMemberDTO(SysTenantMember sysTenantMember) {
        SysTenantMemberDTO sysTenantMemberDTO = new SysTenantMemberDTO();
        BeanUtils.copyProperties(sysTenantMember, sysTenantMemberDTO);
        return sysTenantMemberDTO;
    }


    /**
     * Each null criterion is left out, so a query with neither tenantId nor userId matches every
     * row.
     */
    private static QueryWrapper<SysTenantMember> convertSysTenantMemberQueryVO2QueryWrapper(SysTenantMemberQueryVO sysTenantMemberQueryVO) {
        QueryWrapper<SysTenantMember> wrapper = new QueryWrapper<SysTenantMember>();
        if (!Objects.isNull(sysTenantMemberQueryVO.getTenantId())) {
            wrapper.eq("tenant_id", sysTenantMemberQueryVO.getTenantId());
        }
        if (!Objects.isNull(sysTenantMemberQueryVO.getUserId())) {
            wrapper.eq("user_id", sysTenantMemberQueryVO.getUserId());
        }
        return wrapper;
    }

    /**
     * The message argument is an i18n key, and the text that is thrown is its localized form.
     */
    private void throwException(int code, String message) {
        throw new CodeException(code, this.i18nUtils.getMessage(message));
    }

    /**
     * With arguments, the localized message is used as a format string. Callers in this class pass
     * one already formatted sentence, such as "tenant 5 already has owner", as the single
     * argument.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), this.i18nUtils.getMessage(error.getMsg()));
        } else {
            throw new CodeException(error.getCode(),
                    String.format(this.i18nUtils.getMessage(error.getMsg()), args));
        }
    }

    /**
     * Throws RECORD_EXISTS when the tenant and user are already linked. addSysTenantMember calls
     * it so the same pair is never inserted twice.
     */
    @Override
    public void checkSysTenantMemberNotExists(Long tenantId, Long userId) throws CodeException {
        SysTenantMember sysTenantMember = this.getOne(new QueryWrapper<SysTenantMember>().eq("tenant_id", tenantId)
                .eq("user_id", userId));
        if (null != sysTenantMember) {
            this.throwException(ErrorsConstant.CommonErrors.RECORD_EXISTS.getCode(),
                    ErrorsConstant.CommonErrors.RECORD_EXISTS.getMsg());
        }
    }

    /**
     * Owner status is counted only when the stored flag equals 1. All of the tenant's members are
     * loaded and checked in memory.
     */
    @Override
    public void checkSysTenantHasOwner(Long tenantId) throws CodeException {
        List<SysTenantMember> sysTenantMembers = this.list(new QueryWrapper<SysTenantMember>()
                .eq("tenant_id", tenantId));
        if (sysTenantMembers.stream().anyMatch(item -> Objects.equals(item.getIsOwner(), 1))) {
            this.throwException(ErrorsConstant.SysMgrErrors.TENANT_MEMBER_HAS_OWNER,
                    String.format("tenant %s already has owner", tenantId));
        }
    }

    /**
     * On return the result is never null, which is why callers use it without a null check.
     */
    @Override
    public SysTenantMember checkSysTenantMemberExists(Long id) throws CodeException {
        SysTenantMember sysTenantMember = this.getOne(new QueryWrapper<SysTenantMember>().eq("member_id", id));
        if (sysTenantMember == null) {
            this.throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(),
                    ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysTenantMember;
    }

    /**
     * Throws TENANT_MEMBER_HAS_TENANT as soon as the tenant has any membership row, whatever its
     * status.
     */
    @Override
    public void checkSysTenantHasTenantMembers(Long tenantId) throws CodeException {
        List<SysTenantMember> sysTenantMembers = this.list(new QueryWrapper<SysTenantMember>()
                .eq("tenant_id", tenantId));
        if (!sysTenantMembers.isEmpty()) {
            this.throwException(ErrorsConstant.SysMgrErrors.TENANT_MEMBER_HAS_TENANT,
                    String.format("tenant %s has members", tenantId));
        }
    }

    /**
     * Throws TENANT_MEMBER_HAS_USER when the user belongs to at least one tenant.
     */
    @Override
    public void checkSysUserHasTenantMembers(Long userId) throws CodeException {
        List<SysTenantMember> sysTenantMembers = this.list(new QueryWrapper<SysTenantMember>()
                .eq("user_id", userId));
        if (!sysTenantMembers.isEmpty()) {
            this.throwException(ErrorsConstant.SysMgrErrors.TENANT_MEMBER_HAS_USER,
                    String.format("user %s has tenants", userId));
        }
    }

    /**
     * The user is saved first so that its generated userId can be used for both the member row and
     * the role rows. The member gets no remark name and starts with status Normal. All three
     * inserts run in one transaction, so a failure leaves none of them behind.
     */
    @Override
    @Transactional
    public Long saveSysTenantMemberWithRoles(SysTenant sysTenant, SysUser sysUser, int isOwner, List<Long> roleIds) {
        this.sysUserService.save(sysUser);
        Long userId = sysUser.getUserId();
        SysTenantMemberCreateVO sysTenantMemberCreateVO = new SysTenantMemberCreateVO();
        sysTenantMemberCreateVO.setTenantId(sysTenant.getTenantId());
        sysTenantMemberCreateVO.setUserId(userId);
        sysTenantMemberCreateVO.setIsOwner(isOwner);
        SysTenantMember sysTenantMember = SysTenantMemberServiceImpl.convertSysTenantMemberCreateVO2SysTenantMember(
                sysTenantMemberCreateVO);
        this.save(sysTenantMember);
        //角色id可以为空
        if (!Collections.isEmpty(roleIds)) {
            SysUserRoleCreateVO sysUserRoleCreateVO = new SysUserRoleCreateVO();
            sysUserRoleCreateVO.setTenantId(sysTenant.getTenantId());
            sysUserRoleCreateVO.setUserId(userId);
            sysUserRoleCreateVO.setRoleIds(roleIds);
            List<SysUserRole> sysUserRoles = SysUserRoleServiceImpl.convertSysUserRoleCreateVO2SysUserRole(
                    UserUtils.getUserId(), sysUserRoleCreateVO);
            this.sysUserRoleService.saveBatch(sysUserRoles);
        }
        return sysTenantMember.getMemberId();
    }
}
