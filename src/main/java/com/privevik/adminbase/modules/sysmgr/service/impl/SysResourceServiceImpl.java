/*
 * Manages a tree of resource rows, such as menus, buttons and interfaces, where each row points to
 * its parent by parentCode and also keeps parentId and a comma-joined parentIds chain. Writes
 * check code uniqueness and parent existence before saving through the MyBatis-Plus base service,
 * and every tree read loads the needed rows once and links them in memory by matching each row's
 * parentCode to a node's resourceCode. Per-user reads draw roles, permissions and user records
 * from sysOpenService and then build trees only from the resources those permissions grant.
 * Failures surface as CodeException with messages passed through i18nUtils.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysResourceDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysResourceTreeDTO;
import com.privevik.adminbase.modules.sysmgr.entity.SysResource;
import com.privevik.adminbase.modules.sysmgr.entity.SysRolePermission;
import com.privevik.adminbase.modules.sysmgr.entity.SysUser;
import com.privevik.adminbase.modules.sysmgr.entity.SysUserRole;
import com.privevik.adminbase.modules.sysmgr.mapper.SysResourceMapper;
import com.privevik.adminbase.modules.sysmgr.service.ISysBackendServiceService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.service.ISysResourceService;
import com.privevik.adminbase.modules.sysmgr.service.ISysRoleService;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceQueryTreeVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceUpdateVO;
import com.privevik.cloud.paascommon.entity.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 资源表 服务实现类
 * </p>
 *
 */
@Service
public class SysResourceServiceImpl extends ServiceImpl<SysResourceMapper, SysResource> implements ISysResourceService {

    /**
     * Resolved by bean name; only the two throwException helpers use it, to turn message keys into
     * localized text.
     */
    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    @Resource
    private ISysBackendServiceService sysBackendServiceService;

    /**
     * Supplies user, user-role and role-permission lookups for the per-user trees, and the list of
     * rows that deleteSysResource removes.
     */
    @Resource
    private ISysOpenService sysOpenService;

    /**
     * Used only to reject a tree query for a role that does not exist.
     */
    @Resource
    private ISysRoleService sysRoleService;

    /**
     * Flattens a nested tree depth-first, emitting each node before its children. For example, a
     * root A with child B, which has child C, yields A (parent null), then B (parent A), then C
     * (parent B). addSysResource relies on this order, because each node's parent must already be
     * saved when the node's parentCode is checked.
     */
    public static List<SysResourceCreateVO> convertSysResourceTreeDto2SysResourceCreateVOs(SysResourceTreeDTO sysResourceTreeDTO, String parentCode) {
        SysResourceCreateVO sysResourceCreateVO = new SysResourceCreateVO();
        BeanUtils.copyProperties(sysResourceTreeDTO, sysResourceCreateVO);
        sysResourceCreateVO.setParentCode(parentCode);
        List<SysResourceCreateVO> sysResourceCreateVOS = new ArrayList<>();
        sysResourceCreateVOS.add(sysResourceCreateVO);
        for (SysResourceTreeDTO item : sysResourceTreeDTO.getChildren()) {
            sysResourceCreateVOS.addAll(convertSysResourceTreeDto2SysResourceCreateVOs(item, sysResourceCreateVO.getResourceCode()));
        }
        return sysResourceCreateVOS;
    }

    /**
     * Copies matching properties, then fills the parent links when a parent is given. parentIds
     * lists the nearest ancestor first: a parent with id 7 and parentIds "3,1" gives "7,3,1", and
     * a parent with empty parentIds gives "7". Without a parent, parentId and parentIds keep
     * whatever the copy put there. Every new row starts with Normal status.
     */
    public static SysResource convertSysResourceCreateVO2SysResource(Long createdBy, SysResourceCreateVO sysResourceCreateVO, SysResource parentResource) {
        SysResource sysResource = new SysResource();
        BeanUtils.copyProperties(sysResourceCreateVO, sysResource);
        if (null != parentResource) {
            sysResource.setParentId(parentResource.getResourceId());
            String parentIds = parentResource.getParentIds();
            if (StringUtils.isEmpty(parentIds)) {
                parentIds = parentResource.getResourceId() + "";
            } else {
                parentIds = parentResource.getResourceId() + "," + parentIds;
            }
            sysResource.setParentIds(parentIds);
        }
        return sysResource.setCreatedBy(createdBy)
                .setStatus(CommonConstant.SysResourceStatus.Normal.getValue());
    }

    public static SysResourceDTO convertSysResource2SysResourceDto(SysResource sysResource) {
        SysResourceDTO sysResourceDTO = new SysResourceDTO();
        BeanUtils.copyProperties(sysResource, sysResourceDTO);
        return sysResourceDTO;
    }

    public static SysResourceTreeDTO convertSysResource2SysResourceTreeDto(SysResource sysResource) {
        SysResourceTreeDTO sysResourceTreeDTO = new SysResourceTreeDTO();
        BeanUtils.copyProperties(sysResource, sysResourceTreeDTO);
        // Gives each node an empty, mutable child list, which getSysResourceTreeDtoWithTree
        // appends to.
        sysResourceTreeDTO.setChildren(new ArrayList<SysResourceTreeDTO>());
        return sysResourceTreeDTO;
    }

    /**
     * resourceType is an exact filter whenever it is set, but only one text filter applies, in
     * priority code, then name, then parentCode. For example, a code plus a name filters by code
     * alone.
     */
    public static QueryWrapper<SysResource> convertSysResourceQueryVO2QueryWrapper(SysResourceQueryVO sysResourceQueryVO) {
        QueryWrapper<SysResource> wrapper = new QueryWrapper<>();
        if (sysResourceQueryVO.getResourceType() != null) {
            wrapper.eq("resource_type", sysResourceQueryVO.getResourceType());
        }
        if (!StringUtils.isEmpty(sysResourceQueryVO.getResourceCode())) {
            wrapper.like("resource_code", sysResourceQueryVO.getResourceCode());
        } else if (!StringUtils.isEmpty(sysResourceQueryVO.getResourceName())) {
            wrapper.like("resource_name", sysResourceQueryVO.getResourceName());
        } else if (!StringUtils.isEmpty(sysResourceQueryVO.getParentCode())) {
            // Matches the parent row itself together with its direct children. Nesting the OR
            // inside and() keeps it from escaping the resource_type condition.
            wrapper.and(w -> w.eq("parent_code", sysResourceQueryVO.getParentCode())
                    .or()
                    .eq("resource_code", sysResourceQueryVO.getParentCode()));
        }
        return wrapper;
    }

    /**
     * The whole tree is saved inside one transaction, so a duplicate code or a missing parent on
     * any node throws and rolls back the nodes already inserted. The root is given a null
     * parentCode.
     */
    @Override
    @Transactional
    public void addSysResource(SysResourceTreeDTO sysResourceTreeDTO) {
        List<SysResourceCreateVO> sysResourceCreateVOS = convertSysResourceTreeDto2SysResourceCreateVOs(sysResourceTreeDTO, null);
        for (SysResourceCreateVO sysResourceCreateVO : sysResourceCreateVOS) {
            addSysResource(sysResourceCreateVO);
        }
    }

    @Override
    @Transactional
    public Long addSysResource(SysResourceCreateVO sysResourceCreateVO) {
        // Rejects an empty code as well as an existing one, before any parent lookup.
        checkResourceCodeNotExists(sysResourceCreateVO.getResourceCode());


        SysResource sysResource;
        if (!StringUtils.isEmpty(sysResourceCreateVO.getParentCode())) {
            // Throws if the named parent is missing; its id and parentIds are needed to build the
            // new row's parent chain.
            SysResource parentResource = checkResourceCodeExists(sysResourceCreateVO.getParentCode());
            sysResource = convertSysResourceCreateVO2SysResource(UserUtils.getUserId(), sysResourceCreateVO, parentResource);
        } else {
            sysResource = convertSysResourceCreateVO2SysResource(UserUtils.getUserId(), sysResourceCreateVO, null);
        }

        save(sysResource);

        // Read back from the entity after save, where the base service's insert places the
        // generated key.
        return sysResource.getResourceId();
    }

    @Override
    public boolean deleteSysResource(Long id) {
        // Throws RECORD_NOT_EXISTS for an unknown id before anything is removed.
        checkSysResourceExists(id);

        List<SysResource> sysResources = sysOpenService.getSysResourceTreesByResourceIds(Collections.singletonList(id));
        // Removes by id each resource that the tree lookup returns for this id.
        return removeByIds(sysResources.stream().map(SysResource::getResourceId).collect(Collectors.toList()));
    }

    /**
     * Applies a partial update: only the fields given in the VO are written. A name is written
     * only when it differs from the stored one. url is written whenever it is non-null, so an
     * empty string clears it, while icon, description and target ignore empty strings. modified_by
     * and modified_time are always set, so a VO with no fields still touches the row.
     */
    @Override
    public boolean updateSysResource(Long id, SysResourceUpdateVO sysResourceUpdateVO) {
        SysResource sysResource = checkSysResourceExists(id);

        UpdateWrapper<SysResource> wrapper = new UpdateWrapper<>();
        if (!StringUtils.isEmpty(sysResourceUpdateVO.getResourceName())
                && !sysResourceUpdateVO.getResourceName().equals(sysResource.getResourceName())) {
            wrapper.set("resource_name", sysResourceUpdateVO.getResourceName());
        }
        if (sysResourceUpdateVO.getUrl() != null) {
            wrapper.set("url", sysResourceUpdateVO.getUrl());
        }
        if (!StringUtils.isEmpty(sysResourceUpdateVO.getIcon())) {
            wrapper.set("icon", sysResourceUpdateVO.getIcon());
        }
        if (!StringUtils.isEmpty(sysResourceUpdateVO.getDescription())) {
            wrapper.set("description", sysResourceUpdateVO.getDescription());
        }
        if (!StringUtils.isEmpty(sysResourceUpdateVO.getTarget())) {
            wrapper.set("target", sysResourceUpdateVO.getTarget());
        }
        if (sysResourceUpdateVO.getHidden() != null) {
            wrapper.set("hidden", sysResourceUpdateVO.getHidden());
        }
        if (sysResourceUpdateVO.getListOrder() != null) {
            wrapper.set("list_order", sysResourceUpdateVO.getListOrder());
        }
        wrapper.set("modified_by", UserUtils.getUserId())
                .set("modified_time", new Date())
                .eq("resource_id", id);

        return update(wrapper);
    }

    /**
     * 查询本节点及下辖子节点
     *
     * @param resourceCode
     * @return
     */
    @Override
    public SysResourceTreeDTO getSysResourceWithTree(String resourceCode) {
        // A null code yields null rather than an error; an unknown code throws
        // RESOURCE_CODE_NOT_EXISTS.
        if (resourceCode == null) {
            return null;
        }
        SysResource sysResource = getOne(new QueryWrapper<SysResource>().eq("resource_code", resourceCode));
        if (sysResource == null) {
            throwException(ErrorsConstant.SysMgrErrors.RESOURCE_CODE_NOT_EXISTS, String.format("resourceCode %s not exists", resourceCode));
        }

        // Loads the whole table once so the subtree is linked in memory rather than with one query
        // per level.
        return getSysResourceTreeDtoWithTree(sysResource, list());
    }

    @Override
    public SysResourceDTO getSysResource(Long id) {
        SysResource sysResource = checkSysResourceExists(id);
        return convertSysResource2SysResourceDto(sysResource);
    }

    /**
     * 获取本系统菜单资源
     *
     * @param hidden
     * @return
     */
    @Override
    public List<SysResourceTreeDTO> getMgrSysResourcesWithTreeByCurrentUser(Boolean hidden) {
        // Only admin-type accounts pass; any other account type throws USER_TYPE_LIMITED.
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo == null || userInfo.getUserId() == null) {
            throwException(ErrorsConstant.SysMgrErrors.USER_NAME_NOT_EXISTS);
        }
        // check admin_user
        SysUser sysUser = sysOpenService.getSysUserByUserId(userInfo.getUserId());
        if (!CommonConstant.SysUserType.Admin_User.getValue().equals(sysUser.getAccountType())) {
            throwException(ErrorsConstant.SysMgrErrors.USER_TYPE_LIMITED);
        }

        // The tree is always rooted at the fixed code "admin-service-base". If no row has that
        // code, the returned list holds a single null.
        SysResource sysResource = getOne(new QueryWrapper<SysResource>().eq("resource_code", "admin-service-base"));

        SysResourceTreeDTO sysResourceTreeDTO = getSysResourceTreeDtoWithTree(sysResource, list());
        List<SysResourceTreeDTO> sysResourceTreeDTOS = new ArrayList<>();
        sysResourceTreeDTOS.add(sysResourceTreeDTO);

        return sysResourceTreeDTOS;
    }

    /**
     * 获取当前用户的菜单及权限资源
     * 显示该用户的所有的角色的菜单及权限资源（遍历权限树，去重id，组装权限树）
     *
     * @param hidden
     * @return
     */
    @Override
    public List<SysResourceTreeDTO> getUserSysResourcesWithTreeByCurrentUser(Boolean hidden) {
        // Builds the menu forest from the union of all the current user's roles in the current
        // tenant. Interface-type resources are dropped, and only granted resources are linked, so
        // a granted child under an ungranted parent appears nowhere.
        UserInfo userInfo = UserUtils.getUserInfo();
        if (userInfo == null || userInfo.getUserId() == null) {
            throwException(ErrorsConstant.SysMgrErrors.USER_NAME_NOT_EXISTS);
        }
        // 当前用户的角色信息
        List<SysUserRole> sysUserRoles = sysOpenService.getSysUserRolesByUserId(userInfo.getUserId(), UserUtils.getCurrentTenantId());

        // 当前用户的信息（是否是超级管理员）
        SysUser sysUser = sysOpenService.getSysUserByUserId(userInfo.getUserId());
        // Only a non-admin with no roles returns early here. An admin with no roles goes on with
        // an empty role id list and gets an empty result if no permissions come back.
        if (!CommonConstant.SysUserType.Admin_User.getValue().equals(sysUser.getAccountType())
                && io.jsonwebtoken.lang.Collections.isEmpty(sysUserRoles)) {
            log.warn("sysUser do not have any roles");
            return new ArrayList<>();
        }

        List<Long> roleIds = sysUserRoles.stream().map(SysUserRole::getRoleId).collect(Collectors.toList());

        // 当前用户的权限信息
        List<SysRolePermission> sysRolePermissions = sysOpenService.getSysRolePermissionsByRoleIds(roleIds);
        if (io.jsonwebtoken.lang.Collections.isEmpty(sysRolePermissions)) {
            log.warn("sysUser do not have any permissions");
            return new ArrayList<>();
        }
        // A set, because several roles may grant the same resource; this way each id is fetched
        // once.
        Set<Long> resourceIds = sysRolePermissions.stream().map(SysRolePermission::getResourceId).collect(Collectors.toSet());

        // 权限对应的所有资源
        Collection<SysResource> totalSysResource = listByIds(resourceIds);

        // 过滤数据
        List<SysResource> validSysResource = totalSysResource.stream()
                .filter(r -> !CommonConstant.SysResourceType.INTERFACE.getValue().equals(r.getResourceType()))
                .collect(Collectors.toList());

        // 获取所有资源的根节点
        List<SysResource> roots = validSysResource.stream().filter(r -> StringUtils.isBlank(r.getParentCode())).collect(Collectors.toList());

        // 以每个节点为root组装的sysResourceTree
        Set<Long> addedResourceId = new HashSet<>();
        // addedResourceId keeps a root from producing a second copy of the same tree.
        List<SysResourceTreeDTO> sysResourceTreeDTOS = new ArrayList<>();
        for (SysResource root : roots) {
            Long resourceId = root.getResourceId();
            if (!addedResourceId.contains(resourceId)) {
                addedResourceId.add(resourceId);
                // Children are searched only within validSysResource, so every tree holds granted,
                // non-interface resources only.
                SysResourceTreeDTO resourceTreeDTO = getSysResourceTreeDtoWithTree(root, validSysResource);
                sysResourceTreeDTOS.add(resourceTreeDTO);
            }
        }

        return sysResourceTreeDTOS;
    }

    @Override
    public List<SysResourceTreeDTO> getSysResourcesWithTree(SysResourceQueryTreeVO sysResourceQueryTreeVO) {
        // Throws when the role does not exist; a role without permissions returns an empty list.
        sysRoleService.checkSysRoleExists(sysResourceQueryTreeVO.getRoleId());

        List<SysRolePermission> sysRolePermissions = sysOpenService.getSysRolePermissionsByRoleIds(Collections.singletonList(sysResourceQueryTreeVO.getRoleId()));
        if (sysRolePermissions.isEmpty()) {
            return new ArrayList<>();
        }

        List<SysResourceTreeDTO> sysResourceTreeDTOS = new ArrayList<>();
        for (SysRolePermission sysRolePermission : sysRolePermissions) {
            // Each granted resource becomes its own root with all of its descendants, including
            // ungranted ones. Every call reloads the full table and throws if the resource id no
            // longer exists.
            sysResourceTreeDTOS.add(getSysResourceWithTree(sysRolePermission.getResourceId()));
        }

        return sysResourceTreeDTOS;
    }

    @Override
    public List<SysResourceTreeDTO> getAllSysResourcesWithTree() {
        // Roots are rows whose parent_code is SQL NULL. An empty-string parent_code does not count
        // here, unlike the blank check in the per-user tree.
        List<SysResource> sysResources = list(new QueryWrapper<SysResource>().isNull("parent_code"));

        List<SysResourceTreeDTO> sysResourceTreeDTOS = new ArrayList<>();
        for (SysResource sysResource : sysResources) {
            // Each root is looked up again by code and reloads the full table, so n roots cost
            // about 2n queries.
            sysResourceTreeDTOS.add(getSysResourceWithTree(sysResource.getResourceCode()));
        }

        return sysResourceTreeDTOS;
    }

    @Override
    public SysResourceTreeDTO getSysResourceWithTree(Long id) {
        SysResource sysResource = checkSysResourceExists(id);

        return getSysResourceTreeDtoWithTree(sysResource, list());
    }

    @Override
    public List<SysResourceDTO> getAll() {
        List<SysResource> listEntity = list();
        return listEntity.stream().map(SysResourceServiceImpl::convertSysResource2SysResourceDto).collect(Collectors.toList());
    }

    @Override
    public List<SysResourceDTO> getSysResourceList(SysResourceQueryVO sysResourceQueryVO) {
        QueryWrapper<SysResource> wrapper = convertSysResourceQueryVO2QueryWrapper(sysResourceQueryVO);
        List<SysResource> listEntity = list(wrapper);
        return listEntity.stream().map(SysResourceServiceImpl::convertSysResource2SysResourceDto)
                .collect(Collectors.toList());
    }

    @Override
    public Page<SysResourceDTO> getSysResourcePage(Integer pageNow, Integer pageSize, SysResourceQueryVO sysResourceQueryVO) {
        // Null paging arguments fall back to the defaults in CommonConstant.Page.
        pageNow = pageNow == null ? CommonConstant.Page.DEFAULT_NOW.getValue() : pageNow;
        pageSize = pageSize == null ? CommonConstant.Page.DEFAULT_SIZE.getValue() : pageSize;
        Page<SysResource> page = new Page<>(pageNow, pageSize);
        QueryWrapper<SysResource> wrapper = convertSysResourceQueryVO2QueryWrapper(sysResourceQueryVO);
        // Fills page in place with the records and paging counts for the wrapper's filters.
        page(page, wrapper);

        List<SysResource> listEntity = page.getRecords();
        Page<SysResourceDTO> pageDTO = new Page<>(pageNow, pageSize);
        // Carries over the paging fields such as total and current from the entity page before the
        // records are replaced with DTOs.
        BeanUtils.copyProperties(page, pageDTO);
        // Sorting happens after the database paging, so it orders rows only within this page, by
        // listOrder and then by resourceCode.
        pageDTO.setRecords(listEntity.stream().map(SysResourceServiceImpl::convertSysResource2SysResourceDto)
                .sorted(Comparator.<SysResourceDTO>comparingInt(SysResourceDTO::getListOrder).thenComparing(SysResourceDTO::getResourceCode))
                .collect(Collectors.toList()));
        return pageDTO;
    }

    /**
     * Recursive: the node's children are the rows in sysResources whose parentCode equals the
     * node's resourceCode, sorted and then expanded in the same way. The list is scanned once per
     * node, so the work grows with the node count times the list size. A null node yields null.
     */
    public SysResourceTreeDTO getSysResourceTreeDtoWithTree(SysResource sysResource, List<SysResource> sysResources) {
        if (sysResource == null) {
            return null;
        }

        // 转换本节点
        SysResourceTreeDTO sysResourceTreeDTO = convertSysResource2SysResourceTreeDto(sysResource);

        // 查询子节点
        List<SysResource> childrenSysResources = getSysResourcesWithParentCode(sysResource.getResourceCode(), sysResources);
        childrenSysResources = sortSysResourcesWithListOrder(childrenSysResources);

        if (io.jsonwebtoken.lang.Collections.isEmpty(childrenSysResources)) {
            return sysResourceTreeDTO;
        }
        // 转换子节点树
        for (SysResource child : childrenSysResources) {
            SysResourceTreeDTO childSysResourceDto = getSysResourceTreeDtoWithTree(child, sysResources);
            sysResourceTreeDTO.getChildren().add(childSysResourceDto);
        }

        return sysResourceTreeDTO;
    }

    public List<SysResource> getSysResourcesWithParentCode(String parentCode, List<SysResource> sysResources) {
        // An empty code or list yields an empty, mutable list, so callers can go on without null
        // checks.
        if (StringUtils.isEmpty(parentCode) || io.jsonwebtoken.lang.Collections.isEmpty(sysResources)) {
            return new ArrayList<>();
        }

        return sysResources.stream().filter(item -> parentCode.equals(item.getParentCode())).collect(Collectors.toList());

    }

    private List<SysResource> sortSysResourcesWithListOrder(List<SysResource> sysResources) {
        if (io.jsonwebtoken.lang.Collections.isEmpty(sysResources)) {
            return new ArrayList<>();
        }

        // Siblings share the same parentCode, so the second key seldom separates them. Because
        // sorted() is stable here, siblings with equal listOrder keep their input order.
        return sysResources.stream()
                .sorted(Comparator.comparing(SysResource::getListOrder).thenComparing(SysResource::getParentCode))
                .collect(Collectors.toList());
    }

    /**
     * The message is treated as an i18n key and translated before it is thrown.
     */
    private void throwException(int code, String message) {
        throw new CodeException(code, i18nUtils.getMessage(message));
    }

    /**
     * With no args, the translated message is used as is. Otherwise the translated text is a
     * String.format pattern: for a pattern "%s" and an arg "resourceCode x exists", the message
     * becomes that arg. Any args the pattern does not use are ignored.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        }
        throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
    }

    @Override
    public void checkResourceNameExists(String resourceName) throws CodeException {
        if (StringUtils.isEmpty(resourceName)) {
            throwException(ErrorsConstant.SysMgrErrors.RESOURCE_NAME_EMPTY, "resourceName is empty");
        }
        SysResource sysResource = getOne(new QueryWrapper<SysResource>().eq("resource_name", resourceName));
        if (!Objects.isNull(sysResource)) {
            throwException(ErrorsConstant.SysMgrErrors.RESOURCE_NAME_EXISTS, String.format("resourceName %s exists", resourceName));
        }
    }

    @Override
    public SysResource checkResourceCodeExists(String resourceCode) throws CodeException {
        if (StringUtils.isEmpty(resourceCode)) {
            throwException(ErrorsConstant.SysMgrErrors.RESOURCE_CODE_EMPTY, "resourceCode is empty");
        }
        SysResource sysResource = getOne(new QueryWrapper<SysResource>().eq("resource_code", resourceCode));
        if (Objects.isNull(sysResource)) {
            throwException(ErrorsConstant.SysMgrErrors.RESOURCE_CODE_NOT_EXISTS, String.format("resourceCode %s not exists", resourceCode));
        }
        return sysResource;
    }

    @Override
    public void checkResourceCodeNotExists(String resourceCode) throws CodeException {
        if (StringUtils.isEmpty(resourceCode)) {
            throwException(ErrorsConstant.SysMgrErrors.RESOURCE_CODE_EMPTY, "resourceCode is empty");
        }
        SysResource sysResource = getOne(new QueryWrapper<SysResource>().eq("resource_code", resourceCode));
        if (!Objects.isNull(sysResource)) {
            throwException(ErrorsConstant.SysMgrErrors.RESOURCE_CODE_EXISTS, String.format("resourceCode %s exists", resourceCode));
        }
    }

    @Override
    public SysResource checkSysResourceExists(Long id) throws CodeException {
        // A null id compiles to "resource_id = null", which matches no row, so it throws
        // RECORD_NOT_EXISTS like an unknown id.
        SysResource sysResource = getOne(new QueryWrapper<SysResource>().eq("resource_id", id));
        if (null == sysResource) {
            throwException(ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getCode(), ErrorsConstant.CommonErrors.RECORD_NOT_EXISTS.getMsg());
        }
        return sysResource;
    }

}
