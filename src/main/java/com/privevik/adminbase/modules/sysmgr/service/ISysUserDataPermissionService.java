/*
 * Defines the service contract for SysUserDataPermission records on top of MyBatis-Plus IService.
 * Create and update each take a dedicated VO. Reads return SysUserDataPermissionDTO views singly,
 * in full, filtered or paged. checkSysUserDataPermissionExists returns the entity or throws
 * CodeException.
 */
package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDataPermissionDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserDataPermission;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserDataPermissionCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserDataPermissionQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserDataPermissionUpdateVO;

import java.util.List;

/**
 * <p>
 * 用户-数据权限关联 服务类
 * </p>
 *
 */
public interface ISysUserDataPermissionService extends IService<SysUserDataPermission> {

  /**
   * Returns the new record's id as a Long.
   */
  Long addSysUserDataPermission(SysUserDataPermissionCreateVO createVO);

  boolean deleteSysUserDataPermission(Long id);

  boolean updateSysUserDataPermission(Long id, SysUserDataPermissionUpdateVO updateVO);

  SysUserDataPermissionDTO getSysUserDataPermission(Long id);

  List<SysUserDataPermissionDTO> getAll();

  List<SysUserDataPermissionDTO> getSysUserDataPermissionList(SysUserDataPermissionQueryVO queryVO);

  /**
   * pageNo and pageSize pick the page, and queryVO is the same filter that
   * getSysUserDataPermissionList takes.
   */
  Page<SysUserDataPermissionDTO> getSysUserDataPermissionPage(Integer pageNo, Integer pageSize, SysUserDataPermissionQueryVO queryVO);

  /**
   * Returns the entity rather than a DTO, so callers that need the raw record can use the result
   * directly.
   */
  SysUserDataPermission checkSysUserDataPermissionExists(Long id) throws CodeException;

}
