/*
 * Offers REST create, read, update, delete and query endpoints for role-permission records under
 * /sysmgr/sysRolePermission. Each handler forwards its path variable, query parameters or JSON
 * body to ISysRolePermissionService unchanged and wraps the service's return value with
 * Response.success. Any behaviour beyond request binding and that wrapping belongs to the service.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysRolePermissionService;
import com.privevik.adminbase.modules.sysmgr.vo.SysRolePermissionCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysRolePermissionQueryVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "SysRolePermission", value = "角色权限", description = "角色权限")
@RequestMapping("/sysmgr/sysRolePermission")
public class SysRolePermissionController {
    @Resource
    public ISysRolePermissionService sysRolePermissionService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_role_permission")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysRolePermissionCreateVO sysRolePermissionCreateVO) {
        return Response.success(sysRolePermissionService.addSysRolePermission(sysRolePermissionCreateVO));
    }

    @ApiOperation(value = "删除", notes = "根据主键id删除sys_role_permission数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysRolePermissionService.deleteSysRolePermission(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysRolePermission数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysRolePermissionCreateVO sysRolePermissionCreateVO) {
        return Response.success(sysRolePermissionService.updateSysRolePermission(id, sysRolePermissionCreateVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysRolePermission数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysRolePermissionService.getSysRolePermission(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysRolePermission所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysRolePermissionService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysRolePermission数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysRolePermissionQueryVO sysRolePermissionQueryVO) {
        return Response.success(sysRolePermissionService.getSysRolePermissionList(sysRolePermissionQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysRolePermission数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysRolePermissionQueryVO sysRolePermissionQueryVO) {
        return Response.success(sysRolePermissionService.getSysRolePermissionPage(pageNow, pageSize, sysRolePermissionQueryVO));
    }
}
