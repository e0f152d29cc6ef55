/*
 * Defines the service contract for SysResource records on top of MyBatis-Plus IService. Resources
 * are served both flat, as SysResourceDTO lists and pages, and as SysResourceTreeDTO trees. A tree
 * read can start from an id, a code, a query VO or the current user, or it can cover every
 * resource. A whole tree DTO can also be added in one call. Check methods report failure through
 * CodeException.
 */
package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysResourceDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysResourceTreeDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysResource;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceQueryTreeVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceUpdateVO;

import java.util.List;

/**
 * <p>
 * 基于角色的资源 服务类
 * </p>
 *
 */
public interface ISysResourceService extends IService<SysResource> {

  Long addSysResource(SysResourceCreateVO createVO);

  boolean deleteSysResource(Long id);

  boolean updateSysResource(Long id, SysResourceUpdateVO updateVO);

  SysResourceDTO getSysResource(Long id);

  SysResourceTreeDTO getSysResourceWithTree(Long id);

  /**
   * Overloads the id lookup, so the same tree result can also be reached by resource code.
   */
  SysResourceTreeDTO getSysResourceWithTree(String code);

  /**
   * Takes no user argument, so callers do not pass the user in. hidden is a boxed Boolean filter.
   */
  List<SysResourceTreeDTO> getMgrSysResourcesWithTreeByCurrentUser(Boolean hidden);

  List<SysResourceTreeDTO> getUserSysResourcesWithTreeByCurrentUser(Boolean hidden);

  List<SysResourceTreeDTO> getSysResourcesWithTree(SysResourceQueryTreeVO queryVO);

  List<SysResourceTreeDTO> getAllSysResourcesWithTree();

  List<SysResourceDTO> getAll();

  List<SysResourceDTO> getSysResourceList(SysResourceQueryVO queryVO);

  Page<SysResourceDTO> getSysResourcePage(Integer pageNo, Integer pageSize, SysResourceQueryVO queryVO);

  void checkResourceNameExists(String name) throws CodeException;

  /**
   * Returns the SysResource it finds, whereas checkResourceCodeNotExists returns nothing. Both
   * methods signal failure through CodeException.
   */
  SysResource checkResourceCodeExists(String code) throws CodeException;

  void checkResourceCodeNotExists(String code) throws CodeException;

  SysResource checkSysResourceExists(Long id) throws CodeException;

  /**
   * Overloads addSysResource with a tree DTO and returns no id, unlike the VO version, which
   * returns a Long.
   */
  void addSysResource(SysResourceTreeDTO treeDTO);

}
