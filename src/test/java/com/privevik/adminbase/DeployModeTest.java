/*
 * Starts the service in two nested contexts, one per deploy type, and checks who requests act as.
 * In debug mode calls without a token run as root in the sysmgr tenant; in paas mode a JWT signed
 * with the configured key signs the caller in, while no token or a wrongly signed one gets 401.
 * Afterwards the filter's deploy type is put back to local, the mode the base class describes.
 */
package com.privevik.adminbase;

import com.alibaba.fastjson.JSON;
import com.privevik.adminbase.common.shiro.JSONAuthenticatingFilter;
import com.privevik.adminbase.common.utils.JWTUtils;
import com.privevik.cloud.paascommon.entity.UserInfo;

import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Jobs 27 and 28: the debug and paas deploy types.
 */
class DeployModeTest {

    @AfterAll
    static void backToLocal() {
        // the sign-in filter keeps the deploy type in a static field that the last context set
        new JSONAuthenticatingFilter().setDeployType("local");
    }

    /**
     * This annotation takes the place of the base class's, so the order properties are not set in
     * this context.
     */
    @Nested
    @SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
            "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/adminbase_test?createDatabaseIfNotExist=true",
            "adminbase.deploy-type=debug"})
    class Debug extends AdminBaseTestSupport {
        @Test
        void everyRequestActsAsTheConfiguredUser() {
            // No token is sent, yet the service must answer as root in the sysmgr tenant.
            ResponseEntity<String> current = call(HttpMethod.GET, "/iam/users/current", null, null);
            assertEquals("root", JSON.parseObject(current.getBody()).getString("userName"));
            assertEquals("sysmgr", JSON.parseObject(current.getBody()).getString("currentTenantName"));
            assertTrue(ok(call(HttpMethod.GET, "/sysmgr/sysTenant/", null, null)).toString().contains("sysmgr"));
        }
    }

    @Nested
    @SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
            "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/adminbase_test?createDatabaseIfNotExist=true",
            "adminbase.deploy-type=paas"})
    class PaaS extends AdminBaseTestSupport {
        // The key the service is configured with, so a token signed with it passes the signature
        // check.
        @Value("${adminbase.config.secretKey}")
        private String secretKey;

        // Builds a token for root in tenant 1 with account type 1, valid for 600000 ms (ten
        // minutes) from now, signed with the given secret.
        private String paasToken(String secret) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(1L);
            userInfo.setUserName("root");
            userInfo.setTenantId(1L);
            userInfo.setTenantName("sysmgr");
            userInfo.setAccountType((byte) 1);
            long now = System.currentTimeMillis();
            return JWTUtils.generateToken(JWTUtils.getDefaultHeaders(), JWTUtils.getPaaSClaims(userInfo), new Date(now),
                    new Date(now + 600000), "baseadmin", JWTUtils.getDefaultSignatureAlgorithm(), secret);
        }

        @Test
        void thePaaSTokenSignsTheCallerIn() {
            String token = paasToken(secretKey);
            ResponseEntity<String> current = call(HttpMethod.GET, "/iam/users/current", token, null);
            assertEquals("root", JSON.parseObject(current.getBody()).getString("userName"));
            assertEquals(1L, JSON.parseObject(current.getBody()).getLongValue("currentTenantId"));
            assertTrue(ok(call(HttpMethod.GET, "/sysmgr/sysTenant/", token, null)).toString().contains("sysmgr"));

            assertEquals(401, call(HttpMethod.GET, "/iam/users/current", null, null).getStatusCodeValue());
            // A token signed with a different secret is refused just as a missing one is.
            assertEquals(401, call(HttpMethod.GET, "/iam/users/current", paasToken("b3RoZXJzZWNyZXQ="), null).getStatusCodeValue());
        }
    }
}
