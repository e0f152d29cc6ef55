/*
 * Serves the current-user endpoints under /iam/users/current, each mapped with and without a
 * trailing slash: a title with home URL and icon built from configuration, the user, resource
 * trees, and tenant switching. Apart from the title, each handler passes straight to an injected
 * service and returns its result unwrapped.
 */
package com.privevik.adminbase.modules.sysmgr.controller;

import com.privevik.adminbase.modules.sysmgr.dto.SysTitleDto;
import com.privevik.adminbase.modules.sysmgr.service.ISysLoginService;
import com.privevik.adminbase.modules.sysmgr.service.ISysResourceService;
import com.privevik.adminbase.modules.sysmgr.service.ISysUserCurrentTenantService;
import com.privevik.adminbase.modules.sysmgr.utils.LoginUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 适配PaaS服务接口
 */
@RestController
@Api(tags = "PaaSAdaptorController", value = "适配PaaS服务接口", description = "适配PaaS服务接口")
public class PaaSAdaptorController {

    /**
     * Defaults to empty, in which case the title is just 控制台.
     */
    @Value("${adminbase.config.componentName:}")
    private String componentName;

    /**
     * Falls back to favicon when the property is absent.
     */
    @Value("${adminbase.config.iconName:favicon}")
    private String iconName;

    @Resource
    ISysResourceService sysResourceService;

    @Resource
    ISysLoginService sysLoginService;

    @Resource
    ISysUserCurrentTenantService sysUserCurrentTenantService;

    /**
     * 系统标题(图标)
     * @param httpServletRequest
     * @return
     */
    @ApiOperation(value = "获取当前用户图标", notes = "获取当前用户图标")
    @GetMapping({"/iam/users/current/sysTitle", "/iam/users/current/sysTitle/"})
    public Object getCurrentComponentName(HttpServletRequest httpServletRequest){
        SysTitleDto sysTitleDto = new SysTitleDto();
        // For componentName X the title becomes X控制台.
        sysTitleDto.setComponentTitle(String.format("%s控制台",componentName));
        // The home URL is derived from the incoming request by LoginUtils.
        sysTitleDto.setHomeUrl(LoginUtils.getHomeUrl(httpServletRequest));
        sysTitleDto.setFaviconName(iconName);
        return  sysTitleDto;
    }

    /**
     * 获取当前用户
     * @return
     */
    @ApiOperation(value = "获取当前用户", notes = "获取当前用户信息")
    @GetMapping({"/iam/users/current", "/iam/users/current/"})
    public Object getCurrentUser(){
        return sysLoginService.getCurrentUser();
    }

    /**
     * 系统菜单
     * 不传默认隐藏不显示隐藏的资源
     * @return
     */
    @ApiOperation(value = "获取当前资源", notes = "获取当前资源")
    @GetMapping({"/iam/users/current/resources", "/iam/users/current/resources/", "/iam/users/current/menu", "/iam/users/current/menu/"})
    public Object getCurrentResources(@RequestParam(required = false) Boolean hidden) {
        // A missing hidden parameter becomes false, so the service never gets null; only
        // hidden=true passes true.
        hidden = hidden == null ? false : hidden;
        return sysResourceService.getUserSysResourcesWithTreeByCurrentUser(hidden);
    }

    /**
     * 系统管理资源
     * 不传默认隐藏不显示隐藏的资源
     * @return
     */
    @ApiOperation(value = "获取系统管理资源", notes = "获取系统管理资源")
    @GetMapping({"/iam/users/current/resources/sysmgr", "/iam/users/current/resources/sysmgr/"})
    public Object getSysMgrResources(@RequestParam(required = false) Boolean hidden) {
        // Same defaulting as the resource tree, here for the system management tree.
        hidden = hidden == null ? false : hidden;
        return sysResourceService.getMgrSysResourcesWithTreeByCurrentUser(hidden);
    }

    /**
     * 切换当前用户租户
     */
    @ApiOperation(value = "切换当前用户租户", notes = "切换当前用户租户")
    @PostMapping({"/iam/users/current/tenants/{tenantId}", "/iam/users/current/tenants/{tenantId}/"})
    public void updateCurrentUserTenant(@PathVariable Long tenantId, @RequestBody String tenantName) {
        // tenantName is the whole request body as text, so a JSON-quoted body reaches the service
        // with its quotes; the void return gives an empty success response.
        sysUserCurrentTenantService.updateSysCurrentUserTenant(tenantId,tenantName);
    }

}
