/*
 * Exposes REST endpoints under /sysmgr/sysExternalAppPermission for external app permissions:
 * create, delete by id, batch delete, get by id, list all, filtered list and paged list. Each
 * endpoint passes its arguments to ISysExternalAppPermissionService and wraps what the service
 * returns in Response.success. The controller keeps no state of its own beyond the injected
 * service. Only the create body is checked with @Valid, and the paging parameters go to the
 * service as given.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysExternalAppPermissionService;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppPermissionCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppPermissionDeleteVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysExternalAppPermissionQueryVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 外部应用权限 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "SysExternalAppPermission", value = "外部应用权限", description = "外部应用权限")
@RequestMapping("/sysmgr/sysExternalAppPermission")
public class SysExternalAppPermissionController {

    @Resource
    private ISysExternalAppPermissionService sysExternalAppPermissionService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_external_app_permission")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysExternalAppPermissionCreateVO sysExternalAppPermissionCreateVO) {
        // @Valid makes Spring reject a body that breaks the create VO's constraints before this
        // call runs; the service's return value becomes the response payload as is.
        return Response.success(sysExternalAppPermissionService.addSysExternalAppPermission(sysExternalAppPermissionCreateVO));
    }

    @ApiOperation(value = "删除", notes = "根据主键id删除sys_external_app_permission数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysExternalAppPermissionService.deleteSysExternalAppPermission(id));
    }

    @ApiOperation(value = "批量删除", notes = "根据user_id, tenant_id删除sys_tenant_member数据")
    @PostMapping("/batchDelete")
    public Response batchDelete(@RequestBody List<SysExternalAppPermissionDeleteVO> sysExternalAppPermissionDeleteVOS) {
        // The list carries no @Valid, so its elements reach the service without bean validation,
        // and an empty list is passed on unchanged.
        return Response.success(sysExternalAppPermissionService.deleteSysExternalAppPermissions(sysExternalAppPermissionDeleteVOS));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysExternalAppPermission数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysExternalAppPermissionService.getSysExternalAppPermission(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysExternalAppPermission所有数据")
    @GetMapping("/")
    public Response listAll() {
        // GET "/" here and POST "/" in add share one path and are told apart only by the HTTP
        // method.
        return Response.success(sysExternalAppPermissionService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysExternalAppPermission数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysExternalAppPermissionQueryVO sysExternalAppPermissionQueryVO) {
        return Response.success(sysExternalAppPermissionService.getSysExternalAppPermissionList(sysExternalAppPermissionQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysExternalAppPermission数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysExternalAppPermissionQueryVO sysExternalAppPermissionQueryVO) {
        // Both paging parameters are optional and arrive as null when omitted; any defaulting is
        // left to the service.
        return Response.success(sysExternalAppPermissionService.getSysExternalAppPermissionPage(pageNow, pageSize, sysExternalAppPermissionQueryVO));
    }
}
