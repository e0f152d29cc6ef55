package com.privevik.adminbase.modules.sysmgr.service;

import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysBackendServiceDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysExternalAppDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysExternalAppPermissionDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysOpenApiDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysResourceDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysRoleDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantMemberDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysResource;
import com.privevik.adminbase.modules.sysmgr.entity.SysRolePermission;
import com.privevik.adminbase.modules.sysmgr.entity.SysUser;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserCurrentTenant;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserRole;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Gack对外接口服务
 */
public interface ISysOpenService {

  /**
   * 通过租户ID获取租户名
   *
   * @param tenantId 租户ID
   * @return 租户名
   */
  String getTenantNameByTenantId(Long tenantId);

  /**
   * 通过用户ID获取用户名
   *
   * @param userId 用户ID
   * @return 用户登录名
   */
  String getUserNameByUserId(Long userId);


  /**
   * 通过租户ID获取租户DTO
   *
   * @param tenantId 租户id
   * @return 租户Dto
   */
  SysTenantDTO getSysTenantDtoByTenantId(Long tenantId);

  /**
   * 通过租户名获取租户DTO
   *
   * @param tenantName 租户名称
   * @return 租户Dto
   */
  SysTenantDTO getSysTenantDtoByTenantName(String tenantName);

  /**
   * 通过用户ID获取用户Dto
   *
   * @param userId 用户id
   * @return 用户dto
   */
  SysUserDTO getSysUserDtoByUserId(Long userId);

  /**
   * 通过用户名获取用户Dto
   *
   * @param userName 用户名称
   * @return 用户dto
   */
  SysUserDTO getSysUserDtoByUserName(String userName);

  /**
   * 通过角色ID获取角色Dto
   *
   * @param roleId 角色id
   * @return 角色dto
   */
  SysRoleDTO getSysRoleDtoByRoleId(Long roleId);

  /**
   * 通过用户名获取用户实体对象
   *
   * @param userName 登录名
   * @return 用户实体
   */
  SysUser getSysUserByUserName(String userName);

  /**
   * 通过邮箱获取用户实体对象
   *
   * @param email 邮箱
   * @return 用户实体
   */
  SysUser getSysUserByEmail(String email);

  /**
   * 通过手机号获取用户实体对象
   *
   * @param phone 手机号
   * @return 用户实体
   */
  SysUser getSysUserByPhone(String phone);

  /**
   * 通过用ID获取用户实体对象
   *
   * @param userId 用户ID
   * @return 用户实体对象
   */
  SysUser getSysUserByUserId(Long userId);

  /**
   * 更新用户登录信息
   *
   * @param userId 用户ID
   * @param loginFailTimes 登录密码错误次数
   * @param lockTime 锁定截止时间，为空时解除锁定
   * @param lastLoginTime 最后一次登录时间
   * @param status 用户状态
   * @return 是否更新成功
   */
  boolean updateSysUserLoginMessage(Long userId, Integer loginFailTimes, Date lockTime,
      Date lastLoginTime, Integer status);

  /**
   * 获取所有租户dto信息
   *
   * @return dto信息
   */
  List<SysTenantDTO> getSysTenantDtos();

  /**
   * 获取所有用户dto信息
   *
   * @return dto信息
   */
  List<SysUserDTO> getSysUserDtos();

  /**
   * 获取所有的角色dto信息
   *
   * @return dto信息
   */
  List<SysRoleDTO> getSysRoleDtos();

  /**
   * 通过角色id集合获取角色Dto
   *
   * @param roleIds 角色id集合
   * @return 角色Dto
   */
  List<SysRoleDTO> getSysRoleDtosByRoleIds(List<Long> roleIds);

  /**
   * 通过角色编码集合获取角色Dto
   *
   * @param roleCodes 角色编码集合
   * @return 角色Dto
   */
  List<SysRoleDTO> getSysRoleDtosByRoleCodes(List<String> roleCodes);

  /**
   * 获取所有的基于角色的资源dto
   *
   * @return 系统资源Dto
   */
  List<SysResourceDTO> getSysResourceDtos();

  /**
   * 通过用户id和租户id获取用户角色关联
   *
   * @param userId 用户id
   * @param tenantId 租户id
   * @return 系统用户角色关联对象
   */
  List<SysUserRole> getSysUserRolesByUserId(Long userId, Long tenantId);

  /**
   * 通过用户id获取用户角色关联
   *
   * @param userId 用户id
   * @return 系统用户角色关联对象
   */
  List<SysUserRole> getSysUserRolesByUserId(Long userId);

  /**
   * 通过角色id集合获取角色资源关联
   *
   * @param roleIds 角色id集合
   * @return 角色资源关联
   */
  List<SysRolePermission> getSysRolePermissionsByRoleIds(List<Long> roleIds);

  /**
   * 通过基于角色的资源编码获取后台服务
   *
   * @param resourceCodes 资源代码集合
   * @return 后台服务Dto
   */
  List<SysBackendServiceDTO> getSysBackendServiceDtosByResourceCodes(List<String> resourceCodes);

  /**
   * 通过服务类型获取后台服务Dto
   *
   * @param serviceType 服务类型
   * @return 集合
   */
  List<SysBackendServiceDTO> getSysBackendServiceDtosByServiceType(CommonConstant.SysBackendServiceType serviceType);

  /**
   * 获取租户成员Dto
   *
   * @param tenantId 租户id
   * @param userId 用户id
   * @return 租户成员DTO
   */
  SysTenantMemberDTO getSysTenantMemberDtoByTenantIdAndUserId(Long tenantId, Long userId);

  /**
   * 获取租户成员Dto
   *
   * @param tenantId 租户id
   * @return 租户成员DTO
   */
  List<SysTenantMemberDTO> getSysTenantMemberDtosByTenantId(Long tenantId);

  /**
   * 获取租户成员Dto
   *
   * @return 租户成员DTO
   */
  List<SysTenantMemberDTO> getSysTenantMemberDtos();

  /**
   * 获取租户成员Dto
   *
   * @param userId 用户id
   * @return 租户成员DTO
   */
  List<SysTenantMemberDTO> getSysTenantMemberDtosByUserId(Long userId);

  /**
   * 通过基于角色的资源编码获取
   *
   * @param resourceCode 资源编码
   * @return 后台服务
   */
  List<SysBackendServiceDTO> getSysBackendServiceDtosByResourceCode(String resourceCode);

  /**
   * 基于角色的资源id查找到SysResourceDto
   *
   * @param resourceId 资源id
   * @return 系统资源Dto
   */
  SysResourceDTO getSysResourceDTOByResourceId(Long resourceId);

  /**
   * 通过资源id集合查找系统资源树
   *
   * @param resourceIds 资源id集合
   * @return 基于角色的资源树
   */
  List<SysResource> getSysResourceTreesByResourceIds(List<Long> resourceIds);

  /**
   * 获取默认角色
   *
   * @return 默认角色DTO
   */
  SysRoleDTO getDefaultSysRoleDto();

  /**
   * 添加系统登录日志
   *
   * @param request 请求
   * @param username 用户名
   * @param codeException 异常
   */
  void addSysLoginLog(HttpServletRequest request, String username, CodeException codeException);

  /**
   * 获取用户当前租户
   *
   * @param userId 用户id
   * @return 用户当前租户
   */
  SysUserCurrentTenant getUserCurrentTenant(Long userId);

  /**
   * 获取Open API
   *
   * @param apiId api id
   * @return sysOpenApiDto
   */
  SysOpenApiDTO getSysOpenApiDtoByApiId(Long apiId);

  /**
   * 获取外部APP
   *
   * @param appId 外部APPId
   * @return 外部APPDto
   */
  SysExternalAppDTO getSysExternalAppDtoByAppId(Long appId);

  /**
   * 通过appKey获取外部APP
   *
   * @param appKey 外部APP的key
   * @return 外部APPDTO
   */
  SysExternalAppDTO getSysExternalAppDtoByAppKey(String appKey);

  /**
   * 获取外部APP权限
   *
   * @param appId 外部APPId
   * @return 外部APP权限Dto
   */
  List<SysExternalAppPermissionDTO> getSysExternalAppPermissionDtosByAppId(Long appId);

  /**
   * 通过api获取SysOpenApi数据
   *
   * @param apiIds api ids
   * @return OPEN-API数据集合
   */
  List<SysOpenApiDTO> getSysOpenApiDtosByApiIds(List<Long> apiIds);

  /**
   * 获取Open API Dtos
   *
   * @return OPEN-API DTOS
   */
  List<SysOpenApiDTO> getSysOpenApiDtos();

  /**
   * 获取外部APPDTOS
   *
   * @return 外部APPDTOS
   */
  List<SysExternalAppDTO> getSysExternalAppDtos();
}
