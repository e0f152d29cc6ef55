/*
 * Defines the service contract for SysUserCurrentTenant records on top of MyBatis-Plus IService.
 * Changes go through updateSysCurrentUserTenant, which takes a tenant id and name but no user id.
 * Records are removed by record id or by user id and read as SysUserCurrentTenantDTO views.
 * getUserInfoByTenantNameAndUserName resolves a tenant name and a user name into a UserInfo.
 */
package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserCurrentTenantDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserCurrentTenant;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserCurrentTenantQueryVO;
import com.privevik.cloud.paascommon.entity.UserInfo;

import java.util.List;

/**
 * <p>
 * 用户当前租户 服务类
 * </p>
 *
 */
public interface ISysUserCurrentTenantService extends IService<SysUserCurrentTenant> {

  boolean deleteSysUserCurrentTenant(Long id);

  SysUserCurrentTenantDTO getSysUserCurrentTenant(Long id);

  List<SysUserCurrentTenantDTO> getAll();

  List<SysUserCurrentTenantDTO> getSysUserCurrentTenantList(SysUserCurrentTenantQueryVO queryVO);

  Page<SysUserCurrentTenantDTO> getSysUserCurrentTenantPage(Integer pageNo, Integer pageSize, SysUserCurrentTenantQueryVO queryVO);

  /**
   * Returns the entity rather than a DTO and declares CodeException for a failed check.
   */
  SysUserCurrentTenant checkSysUserCurrentTenantExists(Long id) throws CodeException;

  /**
   * 更新系统选中的租户
   *
   * @param tenantId 租户id
   * @param tenantName 租户名称
   */
  void updateSysCurrentUserTenant(Long tenantId, String tenantName) throws CodeException;

  /**
   * Removes records by user id rather than by record id, and returns no result.
   */
  void deleteByUserId(Long userId);

  /**
   * Resolves two names into a UserInfo, a type from the paascommon package rather than one of this
   * module's DTOs.
   */
  UserInfo getUserInfoByTenantNameAndUserName(String tenantName, String userName);
}
