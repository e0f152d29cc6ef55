package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysLoginLogDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysLoginLog;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginLogCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginLogQueryVO;

import java.util.List;

/**
 * @Description 用户登录日志表Service
 */
public interface ISysLoginLogService extends IService<SysLoginLog>  {
    /**
     * 新增用户登录日志
     * @param createVO 用户登录日志对象
     * @return 返回操作结果
     */
    Long addSysLoginLog(SysLoginLogCreateVO createVO);

    /**
     * 删除用户登录日志
     * @param id 用户登录日志ID
     * @return 返回操作结果
     */
    boolean deleteSysLoginLog(Long id);


    /**
     * 根据用户登录日志ID查询用户登录日志对象
     * @param id 用户登录日志ID
     * @return 用户登录日志对象
     */
    SysLoginLogDTO getSysLoginLog(Long id);

    /**
     * 查询所有用户登录日志表列表
     * @return 用户登录日志列表
     */
    List<SysLoginLogDTO> getAll();


    /**
     * 查询用户登录日志表列表
     * @param queryVO 查询条件
     * @return 用户登录日志列表
     */
    List<SysLoginLogDTO> getSysLoginLogList(SysLoginLogQueryVO queryVO);

    /**
     * 分页查询用户登录日志表列表
     * @param pageNum 页码
     * @param pageSize 每页记录数
     * @param queryVO 查询条件
     * @return 用户登录日志分页列表
     */
    Page<SysLoginLogDTO> getSysLoginLogPage(Integer pageNum, Integer pageSize, SysLoginLogQueryVO queryVO);

    /**
     * 验证用户登录日志ID是否存在
     */
    SysLoginLog checkSysLoginLogExists(Long id) throws CodeException;
}
