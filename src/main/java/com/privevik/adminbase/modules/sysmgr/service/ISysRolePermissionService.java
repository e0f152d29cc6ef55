/*
 * Defines the service contract for SysRolePermission records, which link a role to a resource, on
 * top of MyBatis-Plus IService. It declares create, update, lookup, list and page methods that
 * return SysRolePermissionDTO views.
 */
package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysRolePermissionDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysRolePermission;
import com.privevik.adminbase.modules.sysmgr.vo.SysRolePermissionCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRolePermissionQueryVO;

import java.util.List;

/**
 * <p>
 * 角色资源关联 服务类
 * </p>
 *
 */
public interface ISysRolePermissionService extends IService<SysRolePermission> {

  Long addSysRolePermission(SysRolePermissionCreateVO createVO);

  boolean deleteSysRolePermission(Long id);

  /**
   * The update reuses SysRolePermissionCreateVO as its payload and is keyed by the record id.
   */
  boolean updateSysRolePermission(Long id, SysRolePermissionCreateVO createVO);

  SysRolePermissionDTO getSysRolePermission(Long id);

  List<SysRolePermissionDTO> getAll();

  List<SysRolePermissionDTO> getSysRolePermissionList(SysRolePermissionQueryVO queryVO);

  Page<SysRolePermissionDTO> getSysRolePermissionPage(Integer pageNo, Integer pageSize, SysRolePermissionQueryVO queryVO);

  SysRolePermission checkSysRolePermissionExists(Long id) throws CodeException;

  /**
   * Receives a roleId and resourceId pair and returns nothing, so a failed check is seen only as a
   * CodeException.
   */
  void checkSysRolePermissionNotExists(Long roleId, Long resourceId) throws CodeException;
}
