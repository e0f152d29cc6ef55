package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysExternalAppDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysExternalApp;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppUpdateVO;

import java.util.List;

/**
 * @Description 外部应用配置表Service
 */
public interface ISysExternalAppService extends IService<SysExternalApp> {
    /**
     * 新增外部应用
     * @param createVO 外部应用对象
     * @return 返回操作结果
     */
    Long addSysExternalApp(SysExternalAppCreateVO createVO);

    /**
     * 删除外部应用
     * @param id 外部应用ID
     * @return 返回操作结果
     */
    boolean deleteSysExternalApp(Long id);

    /**
     * 更新外部应用
     * @param updateVO 外部应用对象
     * @return 返回操作结果
     */
    boolean updateSysExternalApp(Long id, SysExternalAppUpdateVO updateVO);

    /**
     * 根据外部应用ID查询外部应用对象
     * @param id 外部应用ID
     * @return 外部应用对象
     */
    SysExternalAppDTO getSysExternalApp(Long id);

    /**
     * 查询所有外部应用表列表
     * @return 外部应用列表
     */
    List<SysExternalAppDTO> getAll();

    /**
     * 查询外部应用表列表
     * @param queryVO 外部应用查询条件
     * @return 外部应用列表
     */
    List<SysExternalAppDTO> getSysExternalAppList(SysExternalAppQueryVO queryVO);

    /**
     * 分页查询外部应用表列表
     * @param pageNum 页码
     * @param pageSize 每页记录数
     * @param queryVO 外部应用查询条件
     * @return 外部应用分页列表
     */
     Page<SysExternalAppDTO> getSysExternalAppPage(Integer pageNum, Integer pageSize, SysExternalAppQueryVO queryVO);

    /**
     * 验证应用名称是否已存在
     * @throws CodeException 应用名称已存在
     * @param appName 应用名称
     */
     void checkAppNameNotExists(String appName) throws CodeException;

    /**
     * 验证外部应用是否存在
     * @throws CodeException 外部应用不存在
     */
    SysExternalApp checkSysExternalAppExists(Long id) throws CodeException;
}
