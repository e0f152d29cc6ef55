/*
 * Exposes REST endpoints under /sysmgr/sysUserDataPermission to create, delete, update, read and
 * search user data-permission records through ISysUserDataPermissionService. Each service result
 * is returned inside Response.success. Ids come from the path, filters and new values come from
 * JSON bodies, and paging comes from two optional query parameters. In this controller only the
 * create body is checked with @Valid before it reaches the service.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserDataPermissionService;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserDataPermissionCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserDataPermissionQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserDataPermissionUpdateVO;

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
@Api(tags = "SysUserDataPermission", value = "数据权限信息", description = "数据权限信息")
@RequestMapping("/sysmgr/sysUserDataPermission")
public class SysUserDataPermissionController {

    @Resource
    public ISysUserDataPermissionService sysUserDataPermissionService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_user_data_permission")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysUserDataPermissionCreateVO sysUserDataPermissionCreateVO) {
        return Response.success(sysUserDataPermissionService.addSysUserDataPermission(sysUserDataPermissionCreateVO));
    }
    @ApiOperation(value = "删除", notes = "根据主键id删除sys_user_data_permission数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysUserDataPermissionService.deleteSysUserDataPermission(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysUserDataPermission数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysUserDataPermissionUpdateVO sysUserDataPermissionUpdateVO) {
        return Response.success(sysUserDataPermissionService.updateSysUserDataPermission(id, sysUserDataPermissionUpdateVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysUserDataPermission数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysUserDataPermissionService.getSysUserDataPermission(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysUserDataPermission所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysUserDataPermissionService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysUserDataPermission数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysUserDataPermissionQueryVO sysUserDataPermissionQueryVO) {
        return Response.success(sysUserDataPermissionService.getSysUserDataPermissionList(sysUserDataPermissionQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysUserDataPermission数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysUserDataPermissionQueryVO sysUserDataPermissionQueryVO) {
        return Response.success(sysUserDataPermissionService.getSysUserDataPermissionPage(pageNow, pageSize, sysUserDataPermissionQueryVO));
    }

}
