/*
 * Exposes CRUD and query endpoints for configuration records under /sysmgr/sysConfig, with one
 * SysConfigVO type serving as create input, update input and query filter. Each handler delegates
 * to ISysConfigService and wraps its result with Response.success.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.service.ISysConfigService;
import com.privevik.adminbase.modules.sysmgr.vo.SysConfigVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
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
@Api(tags = "SysConfig", value = "配置信息", description = "配置信息")
@RequestMapping("/sysmgr/sysConfig")
public class SysConfigController {

    @Autowired
    public ISysConfigService sysConfigService;

    /**
     * 新增记录
     *
     * @param sysConfigVO
     * @return
     */
    @ApiOperation(value = "新增", notes = "新增记录到sys_config")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysConfigVO sysConfigVO) {
        // Only this handler validates its body with @Valid, so constraint failures stop the
        // request before the service runs.
        return Response.success(sysConfigService.addSysConfig(sysConfigVO));
    }

    /**
     * 删除记录
     *
     * @param id
     * @return
     */
    @ApiOperation(value = "删除", notes = "根据主键id删除sys_config数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        // The id path segment must convert to Long; otherwise Spring rejects the request before
        // this method runs.
        return Response.success(sysConfigService.deleteSysConfig(id));
    }

    /**
     * 根据id修改记录
     *
     * @param id
     * @param sysConfigVO
     * @return
     */
    @ApiOperation(value = "更新", notes = "根据主键id更新SysConfig数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody SysConfigVO sysConfigVO) {
        // The body is bound without validation, and the path id is passed beside it for the
        // service to apply.
        return Response.success(sysConfigService.updateSysConfig(id, sysConfigVO));
    }

    /**
     * 根据id查询记录
     *
     * @param id
     * @return
     */
    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysConfig数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        // The service result is wrapped as success without a null check, so an unknown id does not
        // become an error here.
        return Response.success(sysConfigService.getSysConfig(id));
    }

    /**
     * 查询所有记录
     *
     * @return
     */
    @ApiOperation(value = "查询全部", notes = "查询SysConfig所有数据")
    @GetMapping("/")
    public Response listAll() {
        // Returns every record, unpaged.
        return Response.success(sysConfigService.getAll());
    }

    /**
     * 根据条件查询
     *
     * @param sysConfigVO
     * @return
     */
    @ApiOperation(value = "条件查询", notes = "条件查询SysConfig数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysConfigVO sysConfigVO) {
        // The VO acts as a filter here, carried as a JSON body on POST.
        return Response.success(sysConfigService.getSysConfigList(sysConfigVO));
    }

    /**
     * 根据条件分页查询
     *
     * @param sysConfigVO
     * @return
     */
    @ApiOperation(value = "分页查询", notes = "分页查询SysConfig数据")
    @PostMapping("/page")
    public Response listPage(
            @RequestParam(required = false) Integer pageNow,
            @RequestParam(required = false) Integer pageSize,
            @RequestBody SysConfigVO sysConfigVO
    ) {
        // Paging values are optional query parameters passed through as given, possibly null; the
        // filter VO rides in the body.
        return Response.success(sysConfigService.getSysConfigPage(pageNow, pageSize, sysConfigVO));
    }


}
