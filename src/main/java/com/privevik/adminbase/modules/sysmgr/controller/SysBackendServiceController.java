/*
 * Exposes CRUD and query endpoints for backend service records under /sysmgr/sysBackendService,
 * each handler passing its input straight to ISysBackendServiceService and wrapping the result
 * with Response.success. Paths split by HTTP method: POST / creates and GET / lists all, while
 * GET, PUT and DELETE on /{id} act on one record.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysBackendServiceService;
import com.privevik.adminbase.modules.sysmgr.vo.SysBackendServiceCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysBackendServiceQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysBackendServiceUpdateVO;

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
 * @title SysBackendServiceController
 */
@RestController
@Api(tags = "SysBackendServiceController", value = "后端服务", description = "后端服务")
@RequestMapping("/sysmgr/sysBackendService")
public class SysBackendServiceController {

    @Resource
    public ISysBackendServiceService sysBackendServiceService;

    /**
     * 新增记录
     *
     * @param sysBackendServiceCreateVO
     * @return
     */
    @ApiOperation(value = "新增", notes = "新增记录到sys_backend_service")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysBackendServiceCreateVO sysBackendServiceCreateVO) {
        // @Valid makes Spring check the VO's constraints and reject the request before the service
        // is called if any fail.
        return Response.success(sysBackendServiceService.addSysBackendService(sysBackendServiceCreateVO));
    }

    /**
     * 删除记录
     *
     * @param id
     * @return
     */
    @ApiOperation(value = "删除", notes = "根据主键id删除sys_backend_service数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        // A non-numeric id fails conversion to Long, and Spring answers with a client error
        // without calling the service.
        return Response.success(sysBackendServiceService.deleteSysBackendService(id));
    }

    /**
     * 根据id修改记录
     *
     * @param id
     * @param sysBackendServiceUpdateVO
     * @return
     */
    @ApiOperation(value = "更新", notes = "根据主键id更新SysBackendService数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysBackendServiceUpdateVO sysBackendServiceUpdateVO) {
        // The id comes from the path and the changes from the body, so the service receives them
        // separately; this body is bound without @Valid.
        return Response.success(sysBackendServiceService.updateSysBackendService(id, sysBackendServiceUpdateVO));
    }

    /**
     * 根据id查询记录
     *
     * @param id
     * @return
     */
    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysBackendService数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        // Whatever the service returns is wrapped as success, so a lookup miss is not turned into
        // an error here.
        return Response.success(sysBackendServiceService.getSysBackendService(id));
    }

    /**
     * 查询所有记录
     *
     * @return
     */
    @ApiOperation(value = "查询全部", notes = "查询SysBackendService所有数据")
    @GetMapping("/")
    public Response listAll() {
        // No filter or paging is applied here; the full list goes into one response.
        return Response.success(sysBackendServiceService.getAll());
    }

    /**
     * 根据条件查询
     *
     * @param sysBackendServiceQueryVO
     * @return
     */
    @ApiOperation(value = "条件查询", notes = "条件查询SysBackendService数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysBackendServiceQueryVO sysBackendServiceQueryVO) {
        // POST carries the filter as a JSON body; /list cannot clash with GET /{id} because the
        // HTTP methods differ.
        return Response.success(sysBackendServiceService.getSysBackendServiceList(sysBackendServiceQueryVO));
    }

    /**
     * 根据条件分页查询
     *
     * @param sysBackendServiceQueryVO
     * @return
     */
    @ApiOperation(value = "分页查询", notes = "分页查询SysBackendService数据")
    @PostMapping("/page")
    public Response listPage(
            @RequestParam(required = false) Integer pageNow,
            @RequestParam(required = false) Integer pageSize,
            @RequestBody SysBackendServiceQueryVO sysBackendServiceQueryVO
    ) {
        // pageNow and pageSize come from the query string and may be null, in which case any
        // default is up to the service; the filter comes in the body.
        return Response.success(sysBackendServiceService.getSysBackendServicePage(pageNow, pageSize, sysBackendServiceQueryVO));
    }


}
