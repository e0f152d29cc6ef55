/*
 * Defines the service contract for SysTenantMember records on top of MyBatis-Plus IService. A
 * member can be added alone or together with roles. Members can be removed by id, by a tenant and
 * user pair, or in a batch, and they are read back as SysTenantMemberDTO views. The check methods
 * cover a tenant/user pair, the tenant owner, a member id, and whether a tenant or a user has
 * members, and each one fails through CodeException. The two saveSysTenantMemberWithRoles
 * overloads take either tenant and user entities or a prepared member entity.
 */
package com.privevik.adminbase.modules.sysmgr.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantMemberDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysTenant;
import com.privevik.adminbase.modules.sysmgr.entity.SysTenantMember;
import com.privevik.adminbase.modules.sysmgr.entity.SysUser;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberCreateWithRolesVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberDeleteVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysTenantMemberUpdateVO;

import java.util.List;

/**
 * <p>
 * 租户成员 服务类
 * </p>
 *
 */
public interface ISysTenantMemberService extends IService<SysTenantMember> {

  Long addSysTenantMember(SysTenantMemberCreateVO createVO);

  /**
   * Returns a Long id like addSysTenantMember, but takes a VO that also carries roles.
   */
  Long addSysTenantMemberWithRoles(SysTenantMemberCreateWithRolesVO createVO);

  boolean deleteSysTenantMember(Long id);

  /**
   * Deletes by the tenant and user pair instead of by the member's own id.
   */
  boolean deleteSysTenantMemberByTenantIdAndUserId(Long tenantId, Long userId);

  /**
   * Takes a list of delete VOs and reports the whole batch with a single boolean.
   */
  boolean deleteSysTenantMembers(List<SysTenantMemberDeleteVO> deleteVOs);

  boolean updateSysTenantMember(Long id, SysTenantMemberUpdateVO updateVO);

  SysTenantMemberDTO getSysTenantMember(Long id);

  List<SysTenantMemberDTO> getAll();

  List<SysTenantMemberDTO> getSysTenantMemberList(SysTenantMemberQueryVO queryVO);

  Page<SysTenantMemberDTO> getSysTenantMemberPage(Integer pageNo, Integer pageSize, SysTenantMemberQueryVO queryVO);

  void checkSysTenantMemberNotExists(Long tenantId, Long userId) throws CodeException;

  /**
   * Takes only a tenant id and returns nothing, so callers learn the outcome only from whether
   * CodeException is thrown.
   */
  void checkSysTenantHasOwner(Long tenantId) throws CodeException;

  SysTenantMember checkSysTenantMemberExists(Long id) throws CodeException;

  /**
   * Paired with checkSysUserHasTenantMembers: this one starts from a tenant id, the other from a
   * user id.
   */
  void checkSysTenantHasTenantMembers(Long tenantId) throws CodeException;

  void checkSysUserHasTenantMembers(Long userId) throws CodeException;

  /**
   * 保存系统租户成员角色
   *
   * @param tenant     租户
   * @param user       用户
   * @param isOwner    是否租户所有者
   * @param roleIds    角色id集合
   * @return 租户成员id
   */
  Long saveSysTenantMemberWithRoles(SysTenant tenant, SysUser user, int isOwner, List<Long> roleIds);

  /**
   * 保存系统租户成员角色
   *
   * @param tenantMember 租户成员
   * @param roleIds      角色id集合
   * @return 租户成员id
   */
  Long saveSysTenantMemberWithRoles(SysTenantMember tenantMember, List<Long> roleIds);
}
