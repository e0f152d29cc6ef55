/*
 * Defines the service contract for SysUser records on top of MyBatis-Plus IService, with VO-driven
 * CRUD that returns SysUserDTO views. User name, email and phone each have their own not-exists
 * check that throws CodeException. saveSysUserWithDefaultRole takes an entity rather than a VO and
 * returns a Long id.
 */
package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysUser;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserUpdateVO;

import java.util.List;

/**
 * <p>
 * 用户 服务类
 * </p>
 *
 */
public interface ISysUserService extends IService<SysUser> {

  Long addSysUser(SysUserCreateVO createVO);

  boolean deleteSysUser(Long id);

  boolean updateSysUser(Long id, SysUserUpdateVO updateVO);

  SysUserDTO getSysUser(Long id);

  List<SysUserDTO> getAll();

  List<SysUserDTO> getSysUserList(SysUserQueryVO queryVO);

  Page<SysUserDTO> getSysUserPage(Integer pageNo, Integer pageSize, SysUserQueryVO queryVO);

  void checkUserNameNotExists(String userName) throws CodeException;

  void checkEmailNotExists(String email) throws CodeException;

  /**
   * Email and phone are checked by separate calls, so validating both requires both calls.
   */
  void checkPhoneNotExists(String phone) throws CodeException;

  SysUser checkSysUserExists(Long id) throws CodeException;

  Long saveSysUserWithDefaultRole(SysUser sysUser);

  /**
   * Shares deleteSysUser's Long id parameter and boolean result, but is a separate entry point.
   */
  boolean deleteByUserId(Long id);

  /**
   * Overloads updateSysUser without an id, unlike the version above.
   */
  boolean updateSysUser(SysUserUpdateVO updateVO);
}
