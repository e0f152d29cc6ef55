/*
 * Exposes read and delete REST endpoints for administrator operation-log records under
 * /sysmgr/sysOperationLog. Each handler passes its path variable, query parameters or JSON body
 * unchanged to the injected ISysOperationLogService and wraps the result with Response.success.
 * The controller keeps no state beyond that service reference.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysOperationLogService;
import com.privevik.adminbase.modules.sysmgr.vo.SysOperationLogQueryVO;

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

@RestController
@Api(tags = "SysOperationLog", value = "管理员操作日志", description = "管理员操作日志")
@RequestMapping("/sysmgr/sysOperationLog")
public class SysOperationLogController {
    @Resource
    public ISysOperationLogService sysOperationLogService;

    @ApiOperation(value = "删除", notes = "根据主键id删除sys_operation_log数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysOperationLogService.deleteSysOperationLog(id));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysOperationLog数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysOperationLogService.getSysOperationLog(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysOperationLog所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysOperationLogService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysOperationLog数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysOperationLogQueryVO sysOperationLogQueryVO) {
        return Response.success(sysOperationLogService.getSysOperationLogList(sysOperationLogQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysOperationLog数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysOperationLogQueryVO sysOperationLogQueryVO) {
        return Response.success(sysOperationLogService.getSysOperationLogPage(pageNow, pageSize, sysOperationLogQueryVO));
    }
}
