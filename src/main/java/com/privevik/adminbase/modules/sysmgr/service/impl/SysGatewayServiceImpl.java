/*
 * Authenticates requests that arrive through the gateway. A request counts as a gateway call when
 * it has a non-empty application header. verifyAppPermission then runs fixed steps in order: it
 * resolves the app by that key, checks the timestamp unless that check is turned off, matches the
 * path and method against the app's active open APIs, verifies the signature when the app has
 * secretCheck set, and finally places a resolved user and tenant into UserUtils. Every failure
 * ends in a CodeException with a SysMgrErrors code.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.alibaba.fastjson.JSON;
import com.privevik.adminbase.common.constants.CommonConstant;
import com.privevik.adminbase.common.constants.ErrorsConstant;
import com.privevik.adminbase.common.exception.CodeException;
import com.privevik.adminbase.common.shiro.LocalUserInfo;
import com.privevik.adminbase.common.utils.GatewayUtils;
import com.privevik.adminbase.common.utils.I18nUtils;
import com.privevik.adminbase.common.utils.UserUtils;
import com.privevik.adminbase.modules.sysmgr.dto.SysExternalAppDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysExternalAppPermissionDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysOpenApiDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysTenantMemberDTO;
import com.privevik.adminbase.modules.sysmgr.dto.SysUserDTO;
import com.privevik.adminbase.modules.sysmgr.service.ISysGatewayService;
import com.privevik.adminbase.modules.sysmgr.service.ISysOpenService;
import com.privevik.adminbase.modules.sysmgr.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 网关认证接口 SysGatewayServiceImpl
 */
@Service("SysGatewayService")
public class SysGatewayServiceImpl implements ISysGatewayService {

    private static final Logger log = LoggerFactory.getLogger(SysGatewayServiceImpl.class);

    /**
     * The allowed age of a request timestamp in milliseconds, 30000 by default.
     */
    @Value("${adminbase.config.gateway.offset:30000}")
    private Long offset;
    /**
     * When true, the timestamp header is neither checked nor included in the signature.
     */
    @Value("${adminbase.config.gateway.ignoreTimestamp:false}")
    private Boolean ignoreTimestamp;

    @Resource(name = "adminBaseI18nUtils")
    private I18nUtils i18nUtils;

    @Resource
    private ISysOpenService sysOpenService;

    @Override
    public boolean isGatewayAuthentication(HttpServletRequest request) {
        String application = request.getHeader(GatewayUtils.getDefaultApplicationHeader());
        // Only the presence of a non-empty application header decides this.
        return !StringUtils.isEmpty(application);
    }

    @Override
    public void verifyAppPermission(HttpServletRequest request) {
        // 读取应用标识 http header
        String application = request.getHeader(GatewayUtils.getDefaultApplicationHeader());
        // 验证外部应用是否存在
        SysExternalAppDTO sysExternalAppDTO = sysOpenService.getSysExternalAppDtoByAppKey(application);
        // throwException always throws, and later lines rely on that; for example, getAppId below
        // would otherwise run on null.
        if (sysExternalAppDTO == null) {
            // 外部应用不存在
            throwException(ErrorsConstant.SysMgrErrors.APP_NAME_NOT_EXISTS);
        }
        log.info(String.format("application is %s", application));

        // 时间戳
        Long timestamp = null;
        // timestamp stays null when the check is off, and verifySignature then leaves it out of
        // the signed map.
        if (!ignoreTimestamp) {
            // 读取时间戳 http header并校验
            timestamp = verifyTimestamp(request.getHeader(GatewayUtils.getDefaultTimestampHeader()));
        } else {
            log.info(String.format("ignoreTimestamp in application %s", application));
        }

        // 根据外部应用id查询是否有对应的uri
        List<SysExternalAppPermissionDTO> sysExternalAppPermissionDTOS = sysOpenService.getSysExternalAppPermissionDtosByAppId(sysExternalAppDTO.getAppId());
        // 先筛选出apiId，然后到接口表里获取uri
        List<Long> apiIds = sysExternalAppPermissionDTOS.stream().map(SysExternalAppPermissionDTO::getApiId).collect(Collectors.toList());
        // An app with no permission rows is rejected before the API table is queried.
        if (CollectionUtils.isEmpty(apiIds)) {
            // 该应用没有对应的接口
            log.error(String.format("application %s don't have any apiIds", application));
            throwException(ErrorsConstant.SysMgrErrors.OPEN_API_NOT_EXISTS);
        }
        List<SysOpenApiDTO> sysOpenApiDTOS = sysOpenService.getSysOpenApiDtosByApiIds(apiIds);
        // 过滤出状态为可用的接口
        sysOpenApiDTOS = sysOpenApiDTOS.stream().filter(item -> CommonConstant.SysOpenApiStatus.Normal.getValue().equals(item.getStatus())).collect(Collectors.toList());
        String servletPath = request.getServletPath();
        HttpMethod httpMethod = HttpMethod.valueOf(request.getMethod());
        // 根据请求路径及method判断是否在接口表里
        SysOpenApiDTO sysOpenApiDTO = findUriInOpenApi(servletPath, httpMethod, sysOpenApiDTOS);
        if (sysOpenApiDTO == null) {
            // 接口不在应用权限内
            log.error(String.format("servletPath %s, method: %s not in application %s", servletPath, httpMethod.name(), application));
            throwException(ErrorsConstant.SysMgrErrors.OPEN_API_NOT_EXISTS);
        }

        // Any non-zero secretCheck value turns signature checking on.
        if (sysExternalAppDTO.getSecretCheck() != 0) {
            // 密钥验证
            String signature = request.getHeader(GatewayUtils.getDefaultSignature());
            if (StringUtils.isEmpty(signature)) {
                log.error(String.format("application %s does not have signature", application));
                throwException(ErrorsConstant.SysMgrErrors.SIGNATURE_NOT_EXIST);
            }
            // 参与签名的字段
            String fields = request.getHeader(GatewayUtils.getDefaultFields());
            // Only a missing fields header is rejected; an empty one passes this check.
            if (fields == null) {
                log.error(String.format("application %s does not have fields", application));
                throwException(ErrorsConstant.SysMgrErrors.FIELDS_NOT_EXIST);
            }
            Map<String, String> fieldValues = GatewayUtils.getFieldValues(request, fields);
            // 验签
            verifySignature(application, timestamp, signature, fieldValues, sysExternalAppDTO.getAppSecret());
        }

        // 设置登录用户信息
        setUserInfo(sysExternalAppDTO, request);
    }

    /**
     * 根据请求的url和method判断是否在接口列表内
     */
    private SysOpenApiDTO findUriInOpenApi(String servletPath, HttpMethod httpMethod, List<SysOpenApiDTO> sysOpenApiDTOS) {
        // APIs are checked in list order and the first one that matches both path and method wins.
        for (SysOpenApiDTO sysOpenApiDTO : sysOpenApiDTOS) {
            if (LoginUtils.isUriMatchPath(sysOpenApiDTO.getMatchPath(), servletPath)) {
                // A stored method of "*" matches any HTTP method; otherwise the method name must
                // match exactly.
                if ("*".equals(sysOpenApiDTO.getMethod()) || httpMethod.name().equals(sysOpenApiDTO.getMethod())) {
                    // 返回匹配的接口
                    return sysOpenApiDTO;
                }
            }
        }
        return null;
    }

    /**
     * 设置登录用户信息到当前线程上下文
     */
    private void setUserInfo(SysExternalAppDTO sysExternalAppDTO, HttpServletRequest request) {
        SysUserDTO sysUserDTO = null;
        // A non-zero useDefaultUser takes the user from the user name header. Zero takes the first
        // member listed for the app's tenant.
        if (sysExternalAppDTO.getUseDefaultUser() != 0) {
            // 使用默认用户登录，则从header中获取登录用户名
            String userName = request.getHeader(GatewayUtils.getDefaultUserName());
            if (StringUtils.isEmpty(userName)) {
                log.error("userName is empty");
                throwException(ErrorsConstant.SysMgrErrors.USER_NAME_EMPTY);
            }
            // 判断用户是否存在
            sysUserDTO = sysOpenService.getSysUserDtoByUserName(userName);
            if (sysUserDTO == null) {
                log.error(String.format("userName %s not exists", userName));
                throwException(ErrorsConstant.SysMgrErrors.USER_NAME_NOT_EXISTS);
            }
        } else {
            // 根据租户id查询租户成员表记录
            List<SysTenantMemberDTO> sysTenantMemberDTOs = sysOpenService.getSysTenantMemberDtosByTenantId(sysExternalAppDTO.getTenantId());
            if (sysTenantMemberDTOs.isEmpty()) {
                // 该租户下没有租户成员
                throwException(ErrorsConstant.SysMgrErrors.USER_NOT_HAS_TENANT);
            }
            // 默认使用该租户下的第一个成员
            Long userId = sysTenantMemberDTOs.get(0).getUserId();
            sysUserDTO = sysOpenService.getSysUserDtoByUserId(userId);
        }
        log.info(String.format("sysUserDto %s of tenant %s", JSON.toJSONString(sysUserDTO), sysExternalAppDTO.getTenantId()));
        // 判断用户tenantId是否在租户下，校验外部应用传的tenantId是否合法
        SysTenantMemberDTO sysTenantMemberDTO = sysOpenService.getSysTenantMemberDtoByTenantIdAndUserId(sysExternalAppDTO.getTenantId(), sysUserDTO.getUserId());
        if (sysTenantMemberDTO == null) {
            throwException(ErrorsConstant.SysMgrErrors.USER_NOT_IN_TENANT);
        }

        // 获取登录用户信息
        LocalUserInfo localUserInfo = new LocalUserInfo();
        localUserInfo.setUserId(sysUserDTO.getUserId());
        localUserInfo.setUserName(sysUserDTO.getUserName());
        localUserInfo.setRealName(sysUserDTO.getRealName());
        localUserInfo.setAccountType(sysUserDTO.getAccountType().byteValue());
        // The owner flag is true only when isOwner equals 1.
        localUserInfo.setIsOwner(sysTenantMemberDTO.getIsOwner() == 1);

        // The tenant is read from the membership record, which matches the app's tenant id used in
        // the lookup above.
        SysTenantDTO sysTenantDTO = sysOpenService.getSysTenantDtoByTenantId(sysTenantMemberDTO.getTenantId());
        // 租户信息
        localUserInfo.setTenantId(sysTenantDTO.getTenantId());
        localUserInfo.setTenantName(sysTenantDTO.getTenantName());
        // 设置用户信息到当前线程上下文
        UserUtils.setUserInfo(localUserInfo);
    }

    /**
     * 校验签名
     */
    private void verifySignature(String application, Long timestamp, String headerSignature, Map<String, String> fieldValues, String appSecret) {
        // 按顺序拼接签名字段，获取签名
        Map<String, String> signatureMap = new LinkedHashMap<>();
        // 拼接应用标识
        signatureMap.put(GatewayUtils.getDefaultApplicationHeader(), application);
        // 拼接时间戳
        if (timestamp != null) {
            // Entries go in a fixed order: application, then timestamp, then the field names
            // sorted ascending. For example, fields b and a give the order application, timestamp,
            // a, b. A field key that equals an earlier key overwrites that value but keeps its
            // original position in the LinkedHashMap.
            signatureMap.put(GatewayUtils.getDefaultTimestampHeader(), "" + timestamp);
        }
        // 按照key升序排列
        List<String> keys = new ArrayList<>(fieldValues.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            signatureMap.put(key, fieldValues.get(key));
        }
        // 生成签名
        try {
            String signature = GatewayUtils.generateDefaultSignature(signatureMap, appSecret);
            log.info(String.format("headerSignature: %s", headerSignature));
            // The header value must equal the generated signature exactly, case included.
            if (!headerSignature.equals(signature)) {
                throwException(ErrorsConstant.SysMgrErrors.SIGNATURE_CHECK_FAILED);
            }
        } catch (CodeException e) {
            log.error(String.format("generateDefaultSignature failed: %s", ExceptionUtils.getStackTrace(e)));
            // The signature-mismatch CodeException is rethrown unchanged here, so the generic
            // catch below cannot turn it into SIGNATURE_GENERATE_FAILED.
            throw e;
        } catch (Exception e) {
            log.error(String.format("generateDefaultSignature failed: %s", ExceptionUtils.getStackTrace(e)));
            throwException(ErrorsConstant.SysMgrErrors.SIGNATURE_GENERATE_FAILED);
        }
    }

    /**
     * 判断时间戳是否在offset范围内
     */
    private Long verifyTimestamp(String timestampStr) {
        // StringUtils.isNumeric rejects null, empty and signed values, so a missing header fails
        // here.
        if (!StringUtils.isNumeric(timestampStr)) {
            throwException(ErrorsConstant.SysMgrErrors.TIMESTAMP_FORMAT_INVALID);
        }
        Long timestamp = Long.parseLong(timestampStr);
        Long currentTime = System.currentTimeMillis();
        // The timestamp must be strictly in the past and at most offset old. With offset 30000 and
        // current time 1000000, 975000 passes (25000 old), while 960000 (40000 old) and 1000000 (0
        // old) are both rejected.
        if (currentTime - timestamp <= 0 || currentTime - timestamp > offset) {
            // 时间戳不在允许的偏移范围内
            log.error(String.format("time offset is invalid, timestamp: %s, currentTime: %s",
                    timestamp, currentTime));
            throwException(ErrorsConstant.SysMgrErrors.TIMESTAMP_NOT_IN_OFFSET);
        }
        return timestamp;
    }

    /**
     * Same behavior as the helper in SysExternalAppServiceImpl: args turn the translated message
     * into a format pattern.
     */
    private void throwException(ErrorsConstant.SysMgrErrors error, String... args) {
        if (args == null || args.length == 0) {
            throw new CodeException(error.getCode(), i18nUtils.getMessage(error.getMsg()));
        } else {
            throw new CodeException(error.getCode(), String.format(i18nUtils.getMessage(error.getMsg()), args));
        }
    }

}
