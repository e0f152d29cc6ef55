/*
 * Defines the service contract for SysRole records on top of MyBatis-Plus IService, with VO-driven
 * CRUD that returns SysRoleDTO views. Name and code are checked by separate methods that throw
 * CodeException. A separate save takes resource ids alongside the role. getRoles queries by a
 * SysRoleListVO.
 */
package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysRoleDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysRole;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleListVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRoleUpdateVO;

import java.util.List;

/**
 * <p>
 * 角色 服务类
 * </p>
 *
 */
public interface ISysRoleService extends IService<SysRole> {

  Long addSysRole(SysRoleCreateVO createVO);

  boolean deleteSysRole(Long id);

  boolean updateSysRole(Long id, SysRoleUpdateVO updateVO);

  SysRoleDTO getSysRole(Long id);

  List<SysRoleDTO> getAll();

  List<SysRoleDTO> getSysRoleList(SysRoleQueryVO queryVO);

  Page<SysRoleDTO> getSysRolePage(Integer pageNo, Integer pageSize, SysRoleQueryVO queryVO);

  void checkRoleNameNotExists(String name) throws CodeException;

  /**
   * Name and code are checked by separate calls, so a caller that validates both must make both
   * calls.
   */
  void checkRoleCodeNotExists(String code) throws CodeException;

  SysRole checkSysRoleExists(Long id) throws CodeException;

  /**
   * Takes the role entity and a list of resource ids in one call and returns nothing, so unlike
   * addSysRole no new id comes back.
   */
  void saveSysRoleWithResourceIds(SysRole sysRole, List<Long> resourceIds);

  /**
   * 根据父节点以及是否为平台角色查询子节点
   *
   * @param roleListVO 查询
   * @return 结果
   */

  List<SysRoleDTO> getRoles(SysRoleListVO roleListVO);
}
