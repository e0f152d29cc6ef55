package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysBackendServiceDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysBackendService;
import com.privevik.adminbase.modules.sysmgr.vo.SysBackendServiceCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysBackendServiceQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysBackendServiceUpdateVO;

import java.util.List;

/**
 * @Description 微服务Service
 */
public interface ISysBackendServiceService extends IService<SysBackendService>  {
    /**
     * 新增微服务
     * @param createVO 微服务对象
     * @return 返回操作结果
     */
    Long addSysBackendService(SysBackendServiceCreateVO createVO);

    /**
     * 删除微服务
     * @param id 微服务ID
     * @return 返回操作结果
     */
    boolean deleteSysBackendService(Long id);

    /**
     * 更新微服务
     * @param updateVO 微服务对象
     * @return 返回操作结果
     */
    boolean updateSysBackendService(Long id, SysBackendServiceUpdateVO updateVO);

    /**
     * 根据微服务ID查询微服务对象
     * @param id 微服务ID
     * @return 微服务对象
     */
    SysBackendServiceDTO getSysBackendService(Long id);

    /**
     * 查询所有微服务配置表列表
     * @return 微服务列表
     */
    List<SysBackendServiceDTO> getAll();


    /**
     * 查询微服务配置表列表
     * @param queryVO 查询条件
     * @return 微服务列表
     */
    List<SysBackendServiceDTO> getSysBackendServiceList(SysBackendServiceQueryVO queryVO);

    /**
     * 分页查询微服务配置表列表
     * @param pageNum 页码
     * @param pageSize 每页记录数
     * @param queryVO 查询条件
     * @return 微服务分页列表
     */
    Page<SysBackendServiceDTO> getSysBackendServicePage(Integer pageNum, Integer pageSize, SysBackendServiceQueryVO queryVO);

    /**
     * 验证微服务编码是否存在
     * @throws CodeException 微服务编码已存在
     */
    public void checkResourceCodeNotExists(String resourceCode) throws CodeException;

    /**
     * 验证微服务访问路径及方法唯一性是否存在
     * @throws CodeException 微服务访问路径及方法已存在
     */
    public void checkPathAndMethodNotExists(String path, String method) throws CodeException;

    /**
     * 验证微服务ID是否存在
     */
    SysBackendService checkSysBackendServiceExists(Long id) throws CodeException;
}
