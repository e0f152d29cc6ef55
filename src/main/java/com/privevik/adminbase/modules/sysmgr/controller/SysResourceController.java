/*
 * Serves REST endpoints for resource records and their trees under /sysmgr/sysResource, delegating
 * storage and tree building to ISysResourceService and wrapping results with Response.success.
 * Beyond CRUD and queries, export fetches a tree by id, renders it as SQL through PaaSConvertUtils
 * or as YAML through FileConvertUtils, and writes it to the HTTP response. importContent runs the
 * reverse path: it turns an uploaded YAML file into JSON, then into a SysResourceTreeDTO, and
 * hands that to addSysResource.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.alibaba.fastjson.JSON;
import com.privevik.adminbase.common.bean.Response;
import com.privevik.adminbase.modules.sysmgr.dto.SysResourceTreeDTO;
import com.privevik.adminbase.modules.sysmgr.service.ISysResourceService;
import com.privevik.adminbase.modules.sysmgr.utils.FileConvertUtils;
import com.privevik.adminbase.modules.sysmgr.utils.PaaSConvertUtils;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceCreateVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceQueryTreeVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceQueryVO;
import com.privevik.adminbase.modules.sysmgr.vo.SysResourceUpdateVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@Api(tags = "SysResource", value = "资源信息", description = "资源信息")
@RequestMapping("/sysmgr/sysResource")
public class SysResourceController {
    @Resource
    public ISysResourceService sysResourceService;

    @ApiOperation(value = "新增", notes = "新增记录到sys_resource")
    @PostMapping("/")
    public Response add(@Valid @RequestBody SysResourceCreateVO sysResourceCreateVO) {
        return Response.success(sysResourceService.addSysResource(sysResourceCreateVO));
    }

    @ApiOperation(value = "删除", notes = "根据主键id依次删除sys_resource及其所有子菜单数据")
    @DeleteMapping("/{id}")
    public Response delete(@PathVariable Long id) {
        return Response.success(sysResourceService.deleteSysResource(id));
    }

    @ApiOperation(value = "更新", notes = "根据主键id更新SysResource数据")
    @PutMapping("/{id}")
    public Response update(@PathVariable Long id, @RequestBody @Valid SysResourceUpdateVO sysResourceUpdateVO) {
        return Response.success(sysResourceService.updateSysResource(id, sysResourceUpdateVO));
    }

    @ApiOperation(value = "查询详情", notes = "根据主键id获取SysResource数据")
    @GetMapping("/{id}")
    public Response get(@PathVariable Long id) {
        return Response.success(sysResourceService.getSysResource(id));
    }

    @ApiOperation(value = "查询依赖资源", notes = "根据主键id获取SysResourceTree数据")
    @GetMapping("/{id}/tree")
    public Response getWithTree(@PathVariable Long id) {
        return Response.success(sysResourceService.getSysResourceWithTree(id));
    }

    @ApiOperation(value = "查询依赖资源", notes = "根据主键id获取SysResourceTree数据")
    @GetMapping("/tree")
    public Response getWithTree(String resourceCode) {
        return Response.success(sysResourceService.getSysResourceWithTree(resourceCode));
    }

    @ApiOperation(value = "根据角色查询资源树", notes = "根据角色获取SysResourceTree数据")
    @PostMapping("/listTrees")
    public Response listTreesWithSysRole(@RequestBody SysResourceQueryTreeVO sysResourceQueryTreeVO) {
        return Response.success(sysResourceService.getSysResourcesWithTree(sysResourceQueryTreeVO));
    }

    @ApiOperation(value = "列举所有资源树", notes = "列举所有资源树")
    @GetMapping("/listTrees")
    public Response listAllTrees() {
        return Response.success(sysResourceService.getAllSysResourcesWithTree());
    }

    @ApiOperation(value = "查询全部", notes = "查询SysResource所有数据")
    @GetMapping("/")
    public Response listAll() {
        return Response.success(sysResourceService.getAll());
    }

    @ApiOperation(value = "条件查询", notes = "条件查询SysResource数据")
    @PostMapping("/list")
    public Response list(@RequestBody SysResourceQueryVO sysResourceQueryVO) {
        return Response.success(sysResourceService.getSysResourceList(sysResourceQueryVO));
    }

    @ApiOperation(value = "分页查询", notes = "分页查询SysResource数据")
    @PostMapping("/page")
    public Response listPage(@RequestParam(required = false) Integer pageNow, @RequestParam(required = false) Integer pageSize, @RequestBody SysResourceQueryVO sysResourceQueryVO) {
        return Response.success(sysResourceService.getSysResourcePage(pageNow, pageSize, sysResourceQueryVO));
    }

    @ApiOperation(value = "导出", notes = "导出.yml paas sql文件")
    @PostMapping({"/{id}/export", "/{id}/export/"})
    public void export(@PathVariable Long id, @RequestParam(required = false) String exportType, @RequestParam(required = false) String versionNo, HttpServletResponse httpServletResponse) {
        SysResourceTreeDTO sysResourceTreeDTO = sysResourceService.getSysResourceWithTree(id);
        // isEmpty runs first, so a null exportType short-circuits before toLowerCase could throw.
        // Both sides are lower-cased, so "PAAS", "paas" and "PaaS" all pick SQL. A missing or
        // empty type also picks SQL, and every other value, not only "yaml", falls to the YAML
        // branch.
        if (StringUtils.isEmpty(exportType) || exportType.toLowerCase()
                .equals(FileConvertUtils.ContentStyle.PAAS.name().toLowerCase())) {
            String sql = PaaSConvertUtils.convertObject(sysResourceTreeDTO, null, versionNo);
            FileConvertUtils.write2Response(sql, sysResourceTreeDTO.getResourceCode(), httpServletResponse, FileConvertUtils.ContentStyle.PAAS);
        } else {
            // The DTO is first serialized to JSON with fastjson, and that JSON string, not the
            // object, is what gets converted to YAML.
            String yaml = FileConvertUtils.convertObject(JSON.toJSONString(sysResourceTreeDTO), FileConvertUtils.ContentStyle.YAML);
            FileConvertUtils.write2Response(yaml, sysResourceTreeDTO.getResourceCode(), httpServletResponse, FileConvertUtils.ContentStyle.YAML);
        }
    }

    @ApiOperation(value = "导入", notes = "导入.yml文件")
    @PostMapping({"/import", "/import/"})
    public Response importContent(@RequestPart("file") MultipartFile file) throws IOException {
        // The multipart part must be named file. Parsing goes from YAML text to JSON to
        // SysResourceTreeDTO, the reverse order of export's YAML branch.
        String yml = FileConvertUtils.multiPart2String(file);
        String json = FileConvertUtils.loadObject(yml, FileConvertUtils.ContentStyle.YAML);
        SysResourceTreeDTO sysResourceTreeDTO = JSON.parseObject(json, SysResourceTreeDTO.class);
        // The result of addSysResource is discarded, and Response.success is called with no data.
        sysResourceService.addSysResource(sysResourceTreeDTO);
        return Response.success();
    }
}
