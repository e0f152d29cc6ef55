/*
 * Defines the service contract for SysUserRole records on top of MyBatis-Plus IService. Reads
 * return SysUserRoleDTO views, and checkSysUserRoleExists returns the entity itself.
 */
package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserRoleDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserRole;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserRoleCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserRoleQueryVO;

import java.util.List;

/**
 * <p>
 * 用户角色关联 服务类
 * </p>
 *
 */
public interface ISysUserRoleService extends IService<SysUserRole> {

  /**
   * Returns a list of ids, so one create VO can yield more than one record.
   */
  List<Long> addSysUserRole(SysUserRoleCreateVO createVO);

  boolean deleteSysUserRole(Long id);

  /**
   * Takes only the create VO and no id, so whatever identifies the records to change travels
   * inside the VO.
   */
  boolean updateSysUserRole(SysUserRoleCreateVO createVO);

  SysUserRoleDTO getSysUserRole(Long id);

  List<SysUserRoleDTO> getAll();

  List<SysUserRoleDTO> getSysUserRoleList(SysUserRoleQueryVO queryVO);

  Page<SysUserRoleDTO> getSysUserRolePage(Integer pageNo, Integer pageSize, SysUserRoleQueryVO queryVO);

  /**
   * Returns the SysUserRole entity rather than a DTO and declares CodeException for a failed
   * check.
   */
  SysUserRole checkSysUserRoleExists(Long id) throws CodeException;

  /**
   * Checks the tenant, user and role ids together and returns nothing. A failed check is seen only
   * as a CodeException.
   */
  void checkSysUserRoleNotExists(Long tenantId, Long userId, Long roleId) throws CodeException;
}
