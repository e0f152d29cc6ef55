/*
 * Exposes REST CRUD endpoints under /sysmgr/sysOpenApi for gateway open API entries: create,
 * delete, update, get by id, list all, filtered list and paged list. Each endpoint passes its path
 * variable and body straight to ISysOpenApiService and wraps the service result in
 * Response.success. Only the create body goes through @Valid, and the paging parameters are
 * forwarded as received.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenApiService;
import com.privevik.adminbase.modules.sysmgr.vo.SysOpenApiCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysOpenApiQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysOpenApiUpdateVO;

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
 * <p>
 * 网关开放API接口 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "SysOpenApi", value = "网关开放API接口", description = "网关开放API接口")
@RequestMapping("/sysmgr/sysOpenApi")
public class SysOpenApiController {

    @Resource
    public ISysOpenApiService sysOpenApiService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_open_api")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysOpenApiCreateVO sysOpenApiCreateVO) {
        // @Valid makes Spring reject a create body that breaks the VO's constraints before the
        // service is called.
        return Response.success(sysOpenApiService.addSysOpenApi(sysOpenApiCreateVO));
    }

    @ApiOperation(value = "删除", notes = "根据主键id删除sys_open_api数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysOpenApiService.deleteSysOpenApi(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysOpenApi数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysOpenApiUpdateVO sysOpenApiUpdateVO) {
        // The id comes from the path and the changes from the body; the body carries no @Valid, so
        // constraint checks, if any, are left to the service.
        return Response.success(sysOpenApiService.updateSysOpenApi(id, sysOpenApiUpdateVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysOpenApi数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysOpenApiService.getSysOpenApi(id));
    }

    @ApiOperation(value = "查询全部", notes = "查询SysOpenApi所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysOpenApiService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysOpenApi数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysOpenApiQueryVO sysOpenApiQueryVO) {
        return Response.success(sysOpenApiService.getSysOpenApiList(sysOpenApiQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysOpenApi数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysOpenApiQueryVO sysOpenApiQueryVO) {
        // pageNow and pageSize are optional and arrive as null when omitted; the filter comes from
        // the required request body.
        return Response.success(sysOpenApiService.getSysOpenApiPage(pageNow, pageSize, sysOpenApiQueryVO));
    }
}
