/*
 * Defines the service contract for SysTenant records on top of MyBatis-Plus IService, with
 * VO-driven CRUD and two paged reads. One page holds plain SysTenantDTO rows and the other holds
 * SysTenantWithRoleDTO rows, and both use the same query VO. Name and code checks, together with
 * the id and code existence checks, report failure as CodeException.
 */
package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantWithRoleDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysTenant;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantUpdateVO;

import java.util.List;

/**
 * <p>
 * 租户 服务类
 * </p>
 *
 */
public interface ISysTenantService extends IService<SysTenant> {

  Long addSysTenant(SysTenantCreateVO createVO);

  boolean deleteSysTenant(Long id);

  boolean updateSysTenant(Long id, SysTenantUpdateVO updateVO);

  SysTenantDTO getSysTenant(Long id);

  List<SysTenantDTO> getAll();

  List<SysTenantDTO> getSysTenantList(SysTenantQueryVO queryVO);

  /**
   * Takes the same pageNo, pageSize and queryVO as getSysTenantPage, but its rows are
   * SysTenantWithRoleDTO.
   */
  Page<SysTenantWithRoleDTO> getSysTenantWithRolesPage(Integer pageNo, Integer pageSize, SysTenantQueryVO queryVO);

  Page<SysTenantDTO> getSysTenantPage(Integer pageNo, Integer pageSize, SysTenantQueryVO queryVO);

  void checkTenantNameNotExists(String name) throws CodeException;

  void checkTenantCodeNotExists(String code) throws CodeException;

  SysTenant checkSysTenantExists(Long id) throws CodeException;

  /**
   * Mirrors checkTenantCodeNotExists, but returns the SysTenant it finds.
   */
  SysTenant checkTenantCodeExists(String code) throws CodeException;
}
