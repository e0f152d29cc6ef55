/*
 * Defines the service contract for SysOpenApi records on top of MyBatis-Plus IService, which
 * already supplies generic CRUD on the entity. The methods declared here are built around create,
 * update and query VOs, and they return SysOpenApiDTO views, lists or a Page. Check methods report
 * failure only through CodeException.
 */
package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysOpenApiDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysOpenApi;
import com.privevik.adminbase.modules.sysmgr.vo.SysOpenApiCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysOpenApiQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysOpenApiUpdateVO;

import java.util.List;

/**
 * <p>
 * 系统开放Api数据表 服务类
 * </p>
 */
public interface ISysOpenApiService extends IService<SysOpenApi> {

  Long addSysOpenApi(SysOpenApiCreateVO createVO);

  boolean deleteSysOpenApi(Long id);

  boolean updateSysOpenApi(Long id, SysOpenApiUpdateVO updateVO);

  SysOpenApiDTO getSysOpenApi(Long id);

  List<SysOpenApiDTO> getAll();

  List<SysOpenApiDTO> getSysOpenApiList(SysOpenApiQueryVO queryVO);

  /**
   * pageNo and pageSize select the slice of results, and queryVO is the same filter that
   * getSysOpenApiList takes without paging.
   */
  Page<SysOpenApiDTO> getSysOpenApiPage(Integer pageNo, Integer pageSize, SysOpenApiQueryVO queryVO);

  /**
   * Takes path and method together and returns nothing, so a failed check is seen only as a
   * CodeException.
   */
  void checkPathAndMethodNotExists(String path, String method) throws CodeException;

  /**
   * Unlike getSysOpenApi, this returns the SysOpenApi entity itself rather than a DTO.
   */
  SysOpenApi checkSysOpenApiExists(Long id) throws CodeException;
}
