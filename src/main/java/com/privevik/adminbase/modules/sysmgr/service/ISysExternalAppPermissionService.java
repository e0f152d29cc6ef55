package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysExternalAppPermissionDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysExternalAppPermission;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppPermissionCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppPermissionDeleteVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppPermissionQueryVO;

import java.util.List;

/**
 * @Description 外部应用服务及接口配置表Service
 */
public interface ISysExternalAppPermissionService extends IService<SysExternalAppPermission> {

    /**
     * 新增外部应用授权
     * @param createVO 外部应用授权对象
     * @return 返回操作结果
     */
    Boolean addSysExternalAppPermission(SysExternalAppPermissionCreateVO createVO);

    /**
     * 删除外部应用授权
     * @param id 外部应用授权ID
     * @return 返回操作结果
     */
    boolean deleteSysExternalAppPermission(Long id);

    /**
     * 更新外部应用授权
     * @param updateVO 外部应用授权对象
     * @return 返回操作结果
     */
    boolean updateSysExternalAppPermission(Long id, SysExternalAppPermissionCreateVO updateVO);

    /**
     * 根据外部应用授权ID查询外部应用授权对象
     * @param id 外部应用授权ID
     * @return 外部应用授权对象
     */
    SysExternalAppPermissionDTO getSysExternalAppPermission(Long id);

    /**
     * 查询所有外部应用授权表列表
     * @return 外部应用授权列表
     */
    List<SysExternalAppPermissionDTO> getAll();

    /**
     * 查询外部应用授权表列表
     * @param queryVO 外部应用授权查询条件
     * @return 外部应用授权列表
     */
    List<SysExternalAppPermissionDTO> getSysExternalAppPermissionList(SysExternalAppPermissionQueryVO queryVO);

    /**
     * 分页查询外部应用授权表列表
     * @param pageNum 页码
     * @param pageSize 每页记录数
     * @param queryVO 外部应用授权查询条件
     * @return 外部应用授权分页列表
     */
    Page<SysExternalAppPermissionDTO> getSysExternalAppPermissionPage(Integer pageNum, Integer pageSize, SysExternalAppPermissionQueryVO queryVO);

    /**
     * 验证外部应用授权是否存在
     * @throws CodeException 外部应用授权不存在
     */
    SysExternalAppPermission checkSysExternalAppPermissionExists(Long id) throws CodeException;

    /**
     * 批量删除外部应用权限关联数据
     * @param deleteVOs 权限关联数据列表
     * @return 返回操作结果
     */
    boolean deleteSysExternalAppPermissions(List<SysExternalAppPermissionDeleteVO> deleteVOs);
}
