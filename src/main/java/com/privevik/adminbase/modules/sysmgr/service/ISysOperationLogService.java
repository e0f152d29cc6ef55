/*
 * Defines the service contract for SysOperationLog records on top of MyBatis-Plus IService. It
 * adds VO-driven create, update, single lookup, list and page methods that return
 * SysOperationLogDTO views.
 */
package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysOperationLogDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysOperationLog;
import com.privevik.adminbase.modules.sysmgr.vo.SysOperationLogCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysOperationLogQueryVO;

import java.util.List;

/**
 * <p>
 * 操作审计 服务类
 * </p>
 *
 */
public interface ISysOperationLogService extends IService<SysOperationLog> {

  Long addSysOperationLog(SysOperationLogCreateVO createVO);

  boolean deleteSysOperationLog(Long id);

  /**
   * Takes a SysOperationLogQueryVO as its update payload, the same type that the list and page
   * queries filter by.
   */
  boolean updateSysOperationLog(Long id, SysOperationLogQueryVO updateVO);

  SysOperationLogDTO getSysOperationLog(Long id);

  List<SysOperationLogDTO> getAll();

  List<SysOperationLogDTO> getSysOperationLogList(SysOperationLogQueryVO queryVO);

  /**
   * pageNo and pageSize pick the page, and queryVO carries the same filter used by
   * getSysOperationLogList.
   */
  Page<SysOperationLogDTO> getSysOperationLogPage(Integer pageNo, Integer pageSize, SysOperationLogQueryVO queryVO);

  /**
   * Returns the entity rather than a DTO, and a failed check surfaces only as CodeException.
   */
  SysOperationLog checkSysOperationLogExists(Long id) throws CodeException;
}
