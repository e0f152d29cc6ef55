/*
 * Tracks which tenant each user has selected as current, stored as one row per user id in the
 * current-tenant table, and builds a UserInfo from a tenant name and a user name. Tenant, user and
 * membership lookups go through ISysOpenService. Reads and writes of the current-tenant rows use
 * the inherited MyBatis-Plus ServiceImpl methods. Missing records become a CodeException through
 * the private throwException helpers, which localise the message through i18nUtils before
 * throwing. List and page queries share convertVOToWrapper for filtering and convertEntityToDTO
 * for mapping rows to DTOs.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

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
import com.privevik.adminbase.modules.sysmgr.dto.SysUserCurrentTenantDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserCurrentTenant;
import com.privevik.adminbase.modules.sysmgr.mapper.SysUserCurrentTenantMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysTenantMemberService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserCurrentTenantService;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserCurrentTenantQueryVO;
import com.privevik.cloud.paascommon.entity.UserInfo;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class SysUserCurrentTenantServiceImpl extends ServiceImpl<SysUserCurrentTenantMapper, SysUserCurrentTenant> implements ISysUserCurrentTenantService {
    private static final Logger log = LoggerFactory.getLogger(SysUserCurrentTenantServiceImpl.class);
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;
    @Resource
    private ISysTenantMemberService sysTenantMemberService;
    @Resource
    private ISysOpenService sysOpenService;

    /**
     * Resolves the tenant, then the user, then their membership, and stops with a CodeException at
     * the first one missing, so the getters below only run on non-null DTOs. isOwner is true only
     * when the membership's value equals 1. The tenant and user names in the result are the
     * caller's arguments, not values read back from the DTOs.
     */
    @Override
    public UserInfo getUserInfoByTenantNameAndUserName(String tenantName, String userName){
        SysTenantDTO sysTenantDTO = sysOpenService.getSysTenantDtoByTenantName(tenantName);
        if(sysTenantDTO == null) {
            throwException(ErrorsConstant.SysMgrErrors.TENANT_NAME_NOT_EXISTS);
        }
        SysUserDTO sysUserDTO = sysOpenService.getSysUserDtoByUserName(userName);
        if(sysUserDTO == null){
            throwException(ErrorsConstant.SysMgrErrors.USER_NAME_NOT_EXISTS);
        }
        SysTenantMemberDTO sysTenantMemberDTO = sysOpenService.getSysTenantMemberDtoByTenantIdAndUserId(
                sysTenantDTO.getTenantId(), sysUserDTO.getUserId()
        );
        if(sysTenantMemberDTO == null){
            throwException(ErrorsConstant.SysMgrErrors.USER_NOT_IN_TENANT);
        }

        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(sysUserDTO.getUserId());
        userInfo.setTenantId(sysTenantDTO.getTenantId());
        userInfo.setUserName(userName);
        userInfo.setAccountType(sysUserDTO.getAccountType().byteValue());

        userInfo.setIsOwner(1 == sysTenantMemberDTO.getIsOwner().intValue());
        userInfo.setRealName(sysUserDTO.getRealName());
        userInfo.setTenantName(tenantName);

        return userInfo;
    }

    @Override
    public void deleteByUserId(Long userId){
        // Removes every current-tenant row of the user; with no matching rows nothing is deleted
        // and no error is raised.
        remove(new QueryWrapper<SysUserCurrentTenant>().eq("user_id", userId));
    }

    @Override
    public boolean deleteSysUserCurrentTenant(Long id) {
        // The existence check runs first, so an unknown id raises RECORD_NOT_EXISTS instead of
        // removeById returning false.
        checkSysUserCurrentTenantExists(id);
        return removeById(id);
    }
    @Override
    public SysUserCurrentTenantDTO getSysUserCurrentTenant(Long id) {
        SysUserCurrentTenant sysUserCurrentTenant = checkSysUserCurrentTenantExists(id);
        return convertEntityToDTO(sysUserCurrentTenant);
    }
    @Override
    public List<SysUserCurrentTenantDTO> getAll() {
        List<SysUserCurrentTenant> listEntity = list();
        return listEntity.stream()
                .map(this::convertEntityToDTO)
                .collect(Collectors.toList());
    }
    @Override
    public List<SysUserCurrentTenantDTO> getSysUserCurrentTenantList(SysUserCurrentTenantQueryVO sysUserCurrentTenantQueryVO) {
        QueryWrapper<SysUserCurrentTenant> wrapper = convertVOToWrapper(sysUserCurrentTenantQueryVO);
        List<SysUserCurrentTenant> listEntity = list(wrapper);
        return listEntity.stream()
                .map(this::convertEntityToDTO)
                .collect(Collectors.toList());
    }
    @Override
    public Page<SysUserCurrentTenantDTO> getSysUserCurrentTenantPage(Integer pageNow, Integer pageSize, SysUserCurrentTenantQueryVO sysUserCurrentTenantQueryVO) {
        //1.构建mybatis-plus page（查询数据库）
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;

        // A null pageNow or pageSize was replaced by the CommonConstant default above; any other
        // value, zero included, reaches Page unchanged.
        Page<SysUserCurrentTenant> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysUserCurrentTenant> wrapper = convertVOToWrapper(sysUserCurrentTenantQueryVO);
        // page fills the records and total of this same Page object, so its return value is not
        // needed.
        page(page, wrapper);
        //2.取出查询结果
        List<SysUserCurrentTenant> listEntity = page.getRecords();
        //3.构建mybatis-plus page（实体 -> DTO）
        Page<SysUserCurrentTenantDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Carries paging fields such as total and current over from the filled entity page; the
        // records copied here are replaced with converted DTOs just below.
        BeanUtils.copyProperties(page, pageDTO);
        pageDTO.setRecords(listEntity.stream()
                .map(this::convertEntityToDTO)
                .collect(Collectors.toList()));
        //4.返回（pageDTO -> 前端）
        return pageDTO;
    }

    /**
     * Makes the given tenant current for the signed-in user, after checking that the user is among
     * all members loaded for that tenant. A user with no row gets a new one with modifiedBy set to
     * themselves. An existing row, found by user_id, gets the new tenant_id and a fresh
     * modified_time, matched by its current_id.
     */
    @Override
    public void updateSysCurrentUserTenant(Long tenantId, String tenantName) throws CodeException{
        log.info(String.format("updateSysCurrentUserTenant called, tenantName is %s", tenantName));
        // 根据用户id和租户id判断用户有该租户的权限，设置当前租户
        Long userId = UserUtils.getUserId();
        if(userId == null) {
            // throwException always throws, so without a signed-in user id the member lookup is
            // never reached; the extra string fills the localised message template.
            throwException(ErrorsConstant.SysMgrErrors.USER_NAME_NOT_EXISTS, "user is empty");
        }
        List<SysTenantMemberDTO> sysTenantMemberDTOS = sysOpenService.getSysTenantMemberDtosByTenantId(tenantId);
        List<Long> userIds = sysTenantMemberDTOS.stream().map(SysTenantMemberDTO::getUserId).collect(Collectors.toList());
        if (!userIds.contains(userId)){
            throwException(ErrorsConstant.SysMgrErrors.USER_NOT_IN_TENANT, String.format("user %s not in tenant %s", userId, tenantId));
        }

        // The user's row is expected to be unique per user_id; its current_id then targets the
        // update below.
        SysUserCurrentTenant sysUserCurrentTenant = getOne(new QueryWrapper<SysUserCurrentTenant>().eq("user_id", userId));
        if (sysUserCurrentTenant == null){
            save(new SysUserCurrentTenant().setUserId(userId).setTenantId(tenantId).setModifiedBy(userId));
        }
        else {
            update(new UpdateWrapper<SysUserCurrentTenant>().set("tenant_id",tenantId).set("modified_time",new Date()).eq("current_id", sysUserCurrentTenant.getCurrentId()));
        }
    }

    private SysUserCurrentTenant getOneById(long id) {
        QueryWrapper<SysUserCurrentTenant> wrapper = new QueryWrapper<>();
        wrapper.eq("current_id", id);
        return getOne(wrapper);
    }
    /**
     * Adds an equality condition for each non-null field, joined by AND. The VO itself must not be
     * null. With tenantId 7 and userId null, the only condition is tenant_id = 7; with both null,
     * every row matches.
     */
    private QueryWrapper<SysUserCurrentTenant> convertVOToWrapper(SysUserCurrentTenantQueryVO sysUserCurrentTenantQueryVO) {
        QueryWrapper<SysUserCurrentTenant> wrapper = new QueryWrapper<>();
        if (sysUserCurrentTenantQueryVO.getTenantId() != null){
            wrapper.eq("tenant_id", sysUserCurrentTenantQueryVO.getTenantId());
        }
        if (sysUserCurrentTenantQueryVO.getUserId() != null){
            wrapper.eq("user_id", sysUserCurrentTenantQueryVO.getUserId());
        }
        return wrapper;
    }
    /**
     * Spring BeanUtils copies only properties whose names and types match; other DTO fields keep
     * their defaults.
     */
    private SysUserCurrentTenantDTO convertEntityToDTO(SysUserCurrentTenant sysUserCurrentTenant) {
        SysUserCurrentTenantDTO sysUserCurrentTenantDTO = new SysUserCurrentTenantDTO();
        BeanUtils.copyProperties(sysUserCurrentTenant, sysUserCurrentTenantDTO);
        return sysUserCurrentTenantDTO;
    }
    // 抛出异常辅助函数
    private void throwException(int code, String message){
        // Localises the message key and throws with the given code; this never returns normally.
        throw new CodeException(code, i18nUtils.getMessage(message));
    }
    /**
     * Without args, the localised text is used as is. With args, it is a String.format template
     * they fill, as in the membership check that passes the user and tenant ids.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String...args){
        if(args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        } else {
            throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
        }
    }

    // 辅助检测函数
    @Override
    public SysUserCurrentTenant checkSysUserCurrentTenantExists(Long id) throws CodeException{
        // Shared by delete and get: returns the row with this current_id, or throws
        // RECORD_NOT_EXISTS through the int-code helper, so callers never receive null.
        SysUserCurrentTenant entity = getOne(new QueryWrapper<SysUserCurrentTenant>().eq("current_id", id));
        if(null == entity) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return entity;
    }

}
