/*
 * Serves read and delete REST endpoints under /sysmgr/sysLoginLog for login log records. Each
 * endpoint passes its arguments to ISysLoginLogService and wraps the result in Response.success.
 * No create or update endpoint is defined here.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysLoginLogService;
import com.privevik.adminbase.modules.sysmgr.vo.SysLoginLogQueryVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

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
 * 登录日志 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "SysLoginLog", value = "用户登录日志", description = "用户登录日志")
@RequestMapping("/sysmgr/sysLoginLog")
public class SysLoginLogController {

    @Resource
    public ISysLoginLogService sysLoginLogService;


    @ApiOperation(value = "删除", notes = "根据主键id删除sys_login_log数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysLoginLogService.deleteSysLoginLog(id));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysLoginLog数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysLoginLogService.getSysLoginLog(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysLoginLog所有数据")
    @GetMapping("/")
    public Response listAll() {
        // GET "/" returns whatever the service's getAll yields, with no paging or filter.
        return Response.success(sysLoginLogService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysLoginLog数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysLoginLogQueryVO sysLoginLogQueryVO) {
        return Response.success(sysLoginLogService.getSysLoginLogList(sysLoginLogQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysLoginLog数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysLoginLogQueryVO sysLoginLogQueryVO) {
        // pageNow and pageSize are optional and reach the service as null when left out, while the
        // filter still comes from a required request body, so a body must be sent even for an
        // unfiltered page.
        return Response.success(sysLoginLogService.getSysLoginLogPage(pageNow, pageSize, sysLoginLogQueryVO));
    }
}
