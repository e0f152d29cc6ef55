/*
 * REST endpoints under /sysmgr/sysUserRole create, delete, update, fetch one, list all, filter and
 * page user-role records. Each handler passes its input straight to the injected service and wraps
 * the result in Response.success. No handler catches exceptions, so service failures go to
 * Spring's error handling. The handlers share only the service reference.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserRoleService;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserRoleCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysUserRoleQueryVO;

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

/**
 * (SysUserRole)表控制层
 *
 */
@RestController
@Api(tags = "SysUserRole", value = "用户角色", description = "用户角色")
@RequestMapping("/sysmgr/sysUserRole")
public class SysUserRoleController {

    @Resource
    public ISysUserRoleService sysUserRoleService;

    /**
     * 新增
     */
    @ApiOperation(value = "新增", notes = "新增记录到sys_user_role")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysUserRoleCreateVO sysUserRoleCreateVO){
    // @Valid makes Spring check the VO's constraints before this line runs; a failing body is
    // rejected and the service is never called.
    return Response.success(sysUserRoleService.addSysUserRole(sysUserRoleCreateVO));
    }

    /**
     * 删除
     */
    @ApiOperation(value = "删除", notes = "根据主键id删除sys_user_role数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id){
    // A path segment that cannot convert to Long fails binding before this call.
    return Response.success(sysUserRoleService.deleteSysUserRole(id));
    }

    /**
     * 更新
     */
    @ApiOperation(value = "更新", notes = "根据主键id更新SysUserRole数据")
    @PutMapping("/")
    public Response update(@RequestBody SysUserRoleCreateVO sysUserRoleCreateVO){
    // The body has no @Valid, so constraint annotations on the shared VO are not checked on this
    // path as they are in add.
    return Response.success(sysUserRoleService.updateSysUserRole(sysUserRoleCreateVO));
    }

    /**
     * 获取详情
     */
    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysUserRole数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id){
    return Response.success(sysUserRoleService.getSysUserRole(id));
    }

    /**
     * 获取列表
     */
    @ApiOperation(value = "查询全部", notes = "查询SysUserRole所有数据")
    @GetMapping("/")
    public Response listAll(){
    return Response.success(sysUserRoleService.getAll());
    }

    /**
     * 获取列表
     */
    @ApiOperation(value = "条件查询", notes = "条件查询SysUserRole数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysUserRoleQueryVO sysUserRoleQueryVO){
    return Response.success(sysUserRoleService.getSysUserRoleList(sysUserRoleQueryVO));
    }

    /**
     * 分页显示
     */
    @ApiOperation(value = "分页查询", notes = "分页查询SysUserRole数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow,
    @RequestParam(required = false) Integer pageSize,
    @RequestBody SysUserRoleQueryVO sysUserRoleQueryVO){
    // Both paging parameters may be absent and reach the service as null, which decides any
    // defaults; the body is still required, so at least an empty JSON object must be sent.
    return Response.success(sysUserRoleService.getSysUserRolePage(pageNow,pageSize,sysUserRoleQueryVO));
    }

    }
