/*
 * Manages system user accounts on top of the MyBatis-Plus base service: create, read, update,
 * delete, and filtered list and page queries. Writes first run the check methods at the bottom of
 * the class, which look up conflicting rows and throw a CodeException whose message is translated
 * through i18nUtils. Create requests become entities through the static converters, which hash the
 * password with a fresh salt. Entities become DTOs by copying properties. Tenant-scoped queries
 * first fetch the tenant's members, limit the SQL to their user ids, then tag each result with its
 * owner flag.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.Constants;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysRoleDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantMemberDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysUser;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserRole;
import com.privevik.adminbase.modules.sysmgr.mapper.SysUserMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantMemberService;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserCurrentTenantService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserRoleService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserService;
import com.privevik.adminbase.modules.sysmgr.utils.PasswordUtils;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserUpdateVO;

import java.util.ArrayList;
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

@Service
public class SysUserServiceImpl extends ServiceImpl<SysUserMapper, SysUser> implements ISysUserService {
    /**
     * Resolves error message keys into localized text for every exception thrown by the two
     * throwException helpers.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;
    @Resource
    private ISysOpenService sysOpenService;
    @Resource
    private ISysTenantMemberService sysTenantMemberService;
    @Resource
    private ISysUserRoleService sysUserRoleService;
    @Resource
    private ISysTenantService sysTenantService;
    @Resource
    private ISysUserCurrentTenantService sysUserCurrentTenantService;

    /**
     * Validates uniqueness, then inserts a user created by the current user. The user name is
     * always checked, and an empty one is rejected. Email and phone are only checked when given,
     * since checkEmailNotExists and checkPhoneNotExists do not guard against empty values
     * themselves.
     */
    @Override
    public Long addSysUser(SysUserCreateVO sysUserCreateVO) {
        checkUserNameNotExists(sysUserCreateVO.getUserName());
        if (!StringUtils.isEmpty(sysUserCreateVO.getEmail())) {
            checkEmailNotExists(sysUserCreateVO.getEmail());
        }
        if (!StringUtils.isEmpty(sysUserCreateVO.getMobilephone())) {
            checkPhoneNotExists(sysUserCreateVO.getMobilephone());
        }
        SysUser sysUser = convertSysUserCreateVO2SysUser(UserUtils.getUserId(), sysUserCreateVO);
        // save fills the generated id back into the entity, which is why the id can be read right
        // after the insert.
        save(sysUser);
        return sysUser.getUserId();
    }

    /**
     * 增加用户和默认角色
     *
     * @param sysUser 用户实例
     * @return 用户Id
     */
    @Override
    @Transactional
    public Long saveSysUserWithDefaultRole(SysUser sysUser) {
        // The default role is fetched before the insert, so a failure here leaves nothing saved.
        // Inside the transaction, a failing role insert rolls back the user row as well.
        SysRoleDTO sysRoleDTO = sysOpenService.getDefaultSysRoleDto();
        save(sysUser);
        // Binds the new user to the default role under the admin tenant, using the user id
        // generated by the save above. Unlike addSysUser, no uniqueness checks run here.
        sysUserRoleService.save(new SysUserRole().setCreatedBy(UserUtils.getUserId()).setTenantId(Constants.ADMIN_TENANT_ID).setRoleId(sysRoleDTO.getRoleId()).setUserId(sysUser.getUserId()));
        return sysUser.getUserId();
    }

    /**
     * 获取用户信息
     *
     * @param id 用户ID
     * @return 用户信息
     */
    @Override
    public SysUserDTO getSysUser(Long id) {
        // Throws RECORD_NOT_EXISTS instead of returning null when the id is unknown.
        SysUser sysUser = checkSysUserExists(id);
        return convertSysUser2SysUserDto(sysUser);
    }

    /**
     * 获取系统全部用户
     *
     * @return 用户信息
     */
    @Override
    public List<SysUserDTO> getAll() {
        // Loads every user row with no filter or paging.
        List<SysUser> listEntity = list();
        return listEntity.stream().map(SysUserServiceImpl::convertSysUser2SysUserDto).collect(Collectors.toList());
    }


    /**
     * 删除用户
     *
     * @param id 用户ID
     * @return 状态
     */
    @Override
    public boolean deleteSysUser(Long id) {
        // Refuses deletion when the user is missing or, through the tenant member service, still
        // has tenant memberships; only then are the rows removed.
        checkSysUserExists(id);
        sysTenantMemberService.checkSysUserHasTenantMembers(id);
        return deleteByUserId(id);
    }

    /**
     * 删除用户 和用户租户关系
     *
     * @return 状态
     */
    @Override
    @Transactional
    public boolean deleteByUserId(Long userId) {
        // The current-tenant record is removed before the user row, and both steps share one
        // transaction.
        sysUserCurrentTenantService.deleteByUserId(userId);
        return removeById(userId);
    }

    /**
     * 修改用户信息
     *
     * @param sysUserUpdateVO 用户实例
     * @return 状态
     */
    @Override
    public boolean updateSysUser(SysUserUpdateVO sysUserUpdateVO) {
        // Edits the calling user's own profile: the target id comes from the logged-in user, not
        // from the request.
        Long userId = UserUtils.getUserId();

        SysUser sysUser = getById(userId);

        // Uniqueness is only checked when the value differs from the stored one, so resubmitting
        // your own email or phone does not conflict with yourself.
        if (!StringUtils.isEmpty(sysUserUpdateVO.getEmail()) && !sysUserUpdateVO.getEmail().equals(sysUser.getEmail()))
            checkEmailNotExists(sysUserUpdateVO.getEmail());

        if (!StringUtils.isEmpty(sysUserUpdateVO.getMobilephone()) &&
                !sysUserUpdateVO.getMobilephone().equals(sysUser.getMobilephone()))
            checkPhoneNotExists(sysUserUpdateVO.getMobilephone());

        // Delegates to the id-based overload, which reloads the user and repeats these checks
        // before writing.
        return updateSysUser(userId, sysUserUpdateVO);
    }

    /**
     * 修改用户信息
     *
     * @param id              用户ID
     * @param sysUserUpdateVO 用户实例
     * @return 状态
     */
    @Override
    public boolean updateSysUser(Long id, SysUserUpdateVO sysUserUpdateVO) {
        // Loads the target, throwing if it is missing, and checks any changed email or phone for
        // conflicts.
        SysUser sysUser = checkSysUserExists(id);

        // Here any non-null phone that differs counts as a change, including an empty string. An
        // empty string is then checked and written like any other value.
        if (sysUserUpdateVO.getMobilephone() != null && !sysUserUpdateVO.getMobilephone().equals(sysUser.getMobilephone()))
            checkPhoneNotExists(sysUserUpdateVO.getMobilephone());

        if (!StringUtils.isEmpty(sysUserUpdateVO.getEmail()) && !sysUserUpdateVO.getEmail().equals(sysUser.getEmail()))
            checkEmailNotExists(sysUserUpdateVO.getEmail());

        // Builds a partial update that only sets the columns the request actually supplies. Absent
        // or empty avatar, real name and email leave the stored values untouched.
        UpdateWrapper<SysUser> wrapper = new UpdateWrapper<>();

        if (!StringUtils.isEmpty(sysUserUpdateVO.getAvatar()))
            wrapper.set("avatar", sysUserUpdateVO.getAvatar());

        if (!StringUtils.isEmpty(sysUserUpdateVO.getRealName()))
            wrapper.set("real_name", sysUserUpdateVO.getRealName());

        if (sysUserUpdateVO.getAccountType() != null)
            wrapper.set("account_type", sysUserUpdateVO.getAccountType());

        // A changed email resets its verified flag to 0. For example, a stored email a@x with
        // request b@x sets email to b@x and email_verify to 0, while a request with a@x writes
        // neither.
        if (!StringUtils.isEmpty(sysUserUpdateVO.getEmail()) && !sysUserUpdateVO.getEmail().equals(sysUser.getEmail())) {
            wrapper.set("email", sysUserUpdateVO.getEmail()).set("email_verify", 0);
        }

        if (sysUserUpdateVO.getMobilephone() != null && !sysUserUpdateVO.getMobilephone().equals(sysUser.getMobilephone())) {
            wrapper.set("mobilephone", sysUserUpdateVO.getMobilephone()).set("mobilephone_verify", 0);
        }

        // modified_by is always set, so even a request with no changes still issues an update.
        return update(wrapper.eq("user_id", id).set("modified_by", UserUtils.getUserId()));
    }

    /**
     * 获取用户列表
     * 如果搜索条件中有租户ID参数,则查询对应租户下属用户
     *
     * @param sysUserQueryVO
     * @return List<SysUserDTO>
     */
    @Override
    public List<SysUserDTO> getSysUserList(SysUserQueryVO sysUserQueryVO) {
        // A given tenant id must exist, otherwise this throws before any member lookup.
        if (!Objects.isNull(sysUserQueryVO.getTenantId())) {
            sysTenantService.checkSysTenantExists(sysUserQueryVO.getTenantId());
        }
        //根据 tenantId 获取用户 TenantMember Id集合 并将其转换为 userId 集合
        List<SysTenantMemberDTO> sysTenantMemberDTOS = sysOpenService.getSysTenantMemberDtosByTenantId(sysUserQueryVO.getTenantId());
        // Maps each member's user id to its owner flag. Collectors.toMap throws if the member list
        // holds the same user id twice.
        Map<Long, Integer> userIsOwner = sysTenantMemberDTOS.stream().collect(Collectors.toMap(SysTenantMemberDTO::getUserId, SysTenantMemberDTO::getIsOwner));
        List<Long> userIds = sysTenantMemberDTOS.stream().map(SysTenantMemberDTO::getUserId).collect(Collectors.toList());

        QueryWrapper<SysUser> wrapper = convertSysUserQueryVO2QueryWrapper(sysUserQueryVO);
        // Only a given tenant id limits the query to member ids. Without one, all users matching
        // the other filters come back, and their owner flags are null unless the member lookup
        // returned them.
        if (!Objects.isNull(sysUserQueryVO.getTenantId())) {
            // A tenant with no members returns an empty list at once, without querying.
            if (userIds.isEmpty()) {
                return new ArrayList<>();
            }
            wrapper.in("user_id", userIds);
        }
        List<SysUser> listEntity = list(wrapper);
        // peek adds the owner flag to each DTO; users missing from the map get null.
        return listEntity.stream().map(SysUserServiceImpl::convertSysUser2SysUserDto).peek(item -> item.setIsOwner(userIsOwner.get(item.getUserId()))).collect(Collectors.toList());
    }

    /**
     * 获取用户分页
     * 如果搜索条件中有租户ID参数,则查询对应租户下属用户
     *
     * @param pageNow        页码
     * @param pageSize       页面条数
     * @param sysUserQueryVO
     * @return Page<SysUserDTO>
     */
    @Override
    public Page<SysUserDTO> getSysUserPage(Integer pageNow, Integer pageSize, SysUserQueryVO sysUserQueryVO) {
        // Null paging arguments fall back to the defaults in CommonConstant.Page. For example,
        // pageNow null with pageSize 20 requests the default page with 20 rows.
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;

        Page<SysUser> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysUser> wrapper = convertSysUserQueryVO2QueryWrapper(sysUserQueryVO);
        Map<Long, Integer> userIsOwner;
        // Same tenant scoping as getSysUserList, but the member lookup only runs when a tenant id
        // is given. Otherwise an empty owner map leaves every flag null.
        if (!Objects.isNull(sysUserQueryVO.getTenantId())) {
            sysTenantService.checkSysTenantExists(sysUserQueryVO.getTenantId());
            //根据 tenantId 获取用户 TenantMember Id集合 并将其转换为 userId 集合
            List<SysTenantMemberDTO> sysTenantMemberDTOS = sysOpenService.getSysTenantMemberDtosByTenantId(sysUserQueryVO.getTenantId());
            userIsOwner = sysTenantMemberDTOS.stream().collect(Collectors.toMap(SysTenantMemberDTO::getUserId, SysTenantMemberDTO::getIsOwner));
            List<Long> userIds = sysTenantMemberDTOS.stream().map(SysTenantMemberDTO::getUserId).collect(Collectors.toList());
            // A tenant without members returns a fresh empty Page, not one carrying the requested
            // page number and size.
            if (userIds.isEmpty()) {
                return new Page<>();
            }
            wrapper.in("user_id", userIds);
        } else {
            userIsOwner = new HashMap<>();
        }
        // page() runs the paged query and fills records and totals into the page object passed in.
        page(page, wrapper);
        List<SysUser> listEntity = page.getRecords();
        List<SysUserDTO> sysUserDTOS = listEntity.stream().map(SysUserServiceImpl::convertSysUser2SysUserDto).peek(item -> item.setIsOwner(userIsOwner.get(item.getUserId()))).collect(Collectors.toList());
        Page<SysUserDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Copies the paging metadata, such as current page, size and total. setRecords must come
        // afterwards so the DTO list replaces whatever records were copied over.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(sysUserDTOS);
        return pageDTO;
    }

    /**
     * sysUserCreateVO 实体类转换
     *
     * @param createdBy       创建者ID
     * @param sysUserCreateVO 用户创建VO
     * @return SysUser 实体
     */
    public static SysUser convertSysUserCreateVO2SysUser(Long createdBy, SysUserCreateVO sysUserCreateVO) {
        // Copies the request fields and records who created the user. Verification flags, password
        // hash, salt and status are set below.
        SysUser sysUser = new SysUser().
                setUserName(sysUserCreateVO.getUserName()).
                setRealName(sysUserCreateVO.getRealName()).
                setAvatar(sysUserCreateVO.getAvatar()).
                setAccountType(sysUserCreateVO.getAccountType()).
                setMobilephone(sysUserCreateVO.getMobilephone()).
                setEmail(sysUserCreateVO.getEmail()).
                setCreatedBy(createdBy);
        // Each verified flag is set to 0 only when its contact value is present; otherwise it is
        // left unset on the entity.
        if (!StringUtils.isEmpty(sysUserCreateVO.getEmail())) {
            sysUser.setEmailVerify(0);
        }

        if (!StringUtils.isEmpty(sysUserCreateVO.getMobilephone())) {
            sysUser.setMobilephoneVerify(0);
        }

        // A new salt is generated for each user and stored on the entity next to the MD5-based
        // hash of the submitted password.
        String salt = PasswordUtils.renderSalt(16);
        String encryptPassword = PasswordUtils.encryptWithMD5(sysUserCreateVO.getUserPwd(), salt);
        sysUser.setUserPwd(encryptPassword).setSalt(salt);

        // New accounts always start in the Normal status.
        sysUser.setUserStatus(CommonConstant.SysUserStatus.Normal.getValue());
        return sysUser;
    }


    /**
     * sysUser 实体类转换
     *
     * @param sysUser 用户
     * @return SysUserDTO
     */
    public static SysUserDTO convertSysUser2SysUserDto(SysUser sysUser) {
        // A null input gives null, not an empty DTO.
        if (sysUser == null) return null;
        SysUserDTO sysUserDTO = new SysUserDTO();
        // Copies properties whose names and types match; the owner flag is filled later by the
        // list and page queries.
        BeanUtils.copyProperties(sysUser, sysUserDTO);
        return sysUserDTO;
    }


    /**
     * Translates query fields into conditions, and only non-empty fields add one.
     */
    private static QueryWrapper<SysUser> convertSysUserQueryVO2QueryWrapper(SysUserQueryVO sysUserQueryVO) {
        QueryWrapper<SysUser> queryWrapper = new QueryWrapper<>();
        //根据账户类型过滤
        if (sysUserQueryVO.getAccountType() != null)
            queryWrapper.eq("account_type", sysUserQueryVO.getAccountType());
        //根据用户名或者真实姓名过滤
        if (!StringUtils.isEmpty(sysUserQueryVO.getUserName()) && !StringUtils.isEmpty(sysUserQueryVO.getRealName())) {
            // When both names are given they are ORed inside parentheses and the method returns
            // early. For example, userName "ad" and realName "Li" give (user_name LIKE '%ad%' OR
            // real_name LIKE '%Li%'), ANDed with any account type filter.
            queryWrapper.and(w -> w.like("user_name", sysUserQueryVO.getUserName()).or().like("real_name", sysUserQueryVO.getRealName()));
            return queryWrapper;
        }
        // Reached only when at most one name is given, so at most one of these LIKE conditions is
        // added.
        if (!StringUtils.isEmpty(sysUserQueryVO.getUserName())) {
            queryWrapper.like("user_name", sysUserQueryVO.getUserName());
        }
        if (!StringUtils.isEmpty(sysUserQueryVO.getRealName())) {
            queryWrapper.like("real_name", sysUserQueryVO.getRealName());
        }
        return queryWrapper;
    }


    /**
     * Treats the message as a localization key and throws it with the given code.
     */
    private void throwException(int code, String message) {
        throw new CodeException(code, i18nUtils.getMessage(message));
    }

    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        // Without args the translated message is used as is. With args it is used as a format
        // pattern, so its placeholders must match the number of args.
        if (args == null || args.length == 0) throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
    }


    /**
     * 用户名称是否已存在
     *
     * @param userName 用户名称
     */
    @Override
    public void checkUserNameNotExists(String userName) throws CodeException {
        // An empty user name is rejected before any lookup.
        if (StringUtils.isEmpty(userName)) {
            throwException(ErrorsConstant.SysMgrErrors.USER_NAME_EMPTY);
        }
        SysUser sysUser = getOne(new QueryWrapper<SysUser>().eq("user_name", userName));
        if (!Objects.isNull(sysUser)) {
            // The formatted text is passed as a single format argument to the USER_NAME_EXISTS
            // message.
            throwException(ErrorsConstant.SysMgrErrors.USER_NAME_EXISTS, String.format("userName %s exists", userName));
        }
    }

    /**
     * 邮箱是否已存在
     *
     * @param email 邮箱
     */
    @Override
    public void checkEmailNotExists(String email) throws CodeException {
        // No empty check happens here; the callers only pass non-empty emails.
        SysUser sysUser = getOne(new QueryWrapper<SysUser>().eq("email", email));
        if (!Objects.isNull(sysUser)) {
            throwException(ErrorsConstant.SysMgrErrors.USER_EMAIL_EXISTS);
        }
    }

    /**
     * 手机号是否已存在
     *
     * @param phone 手机号
     */
    @Override
    public void checkPhoneNotExists(String phone) throws CodeException {
        SysUser sysUser = getOne(new QueryWrapper<SysUser>().eq("mobilephone", phone));
        if (!Objects.isNull(sysUser)) {
            throwException(ErrorsConstant.SysMgrErrors.USER_PHONE_EXISTS);
        }
    }

    /**
     * 用户是否已存在
     *
     * @param id 用户ID
     */
    @Override
    public SysUser checkSysUserExists(Long id) throws CodeException {
        // Returns the loaded user, so callers can reuse the row instead of querying again.
        SysUser sysUser = getOne(new QueryWrapper<SysUser>().eq("user_id", id));
        if (null == sysUser) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysUser;
    }
}
