/*
 * Base for tests that drive the running service over HTTP: a client rooted at the injected random
 * port, a sign-in that reads the token from the x-auth-token header, and helpers that unwrap the
 * JSON envelope, where resultCode 200 marks success and data holds the payload. Names from unique
 * keep repeated runs against one database from colliding.
 */
package com.privevik.adminbase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The service started on a random port against the database adminbase_test, in local mode with
 * orders enabled; calls go over HTTP as a client's would.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/adminbase_test?createDatabaseIfNotExist=true",
        "order.enabled=true", "order.reply.url=http://127.0.0.1:" + AdminBaseTestSupport.REPLY_PORT})
public abstract class AdminBaseTestSupport {
    // Port the service posts order replies to through order.reply.url; a test that wants those
    // replies must listen on it.
    public static final int REPLY_PORT = 18091;

    public static final String ROOT_PASSWORD = "Admin@123";

    @LocalServerPort
    protected int port;

    @Autowired
    private RestTemplateBuilder builder;

    // A fresh client on each call, rooted at the port this context started on, so callers pass
    // relative paths.
    protected TestRestTemplate rest() {
        return new TestRestTemplate(builder.rootUri("http://127.0.0.1:" + port));
    }

    protected ResponseEntity<String> call(HttpMethod method, String path, String token, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (token != null) {
            headers.set("x-auth-token", token);
        }
        // A String body goes out unchanged, so callers can send raw JSON arrays or malformed text;
        // other objects are serialized by fastjson, and null sends no body.
        String text = body == null ? null : body instanceof String ? (String) body : JSON.toJSONString(body);
        return rest().exchange(path, method, new HttpEntity<>(text, headers), String.class);
    }

    protected ResponseEntity<String> login(String userName, String password) {
        return call(HttpMethod.POST, "/login", null, json("userName", userName, "password", password));
    }

    protected String token(String userName, String password) {
        ResponseEntity<String> response = login(userName, password);
        // Fails the test, showing the body, unless the sign-in answers HTTP 200.
        assertEquals(200, response.getStatusCodeValue(), response.getBody());
        return response.getHeaders().getFirst("x-auth-token");
    }

    protected String rootToken() {
        return token("root", ROOT_PASSWORD);
    }

    /**
     * The data of a successful Response.
     */
    protected Object ok(ResponseEntity<String> response) {
        JSONObject json = JSON.parseObject(response.getBody());
        // Checks the body's resultCode, not the HTTP status.
        assertEquals(200, json.getIntValue("resultCode"), response.getBody());
        return json.get("data");
    }

    protected JSONObject okObject(ResponseEntity<String> response) {
        return (JSONObject) ok(response);
    }

    protected int resultCode(ResponseEntity<String> response) {
        return JSON.parseObject(response.getBody()).getIntValue("resultCode");
    }

    /**
     * The code and text of a refused call, as "code text".
     */
    protected String refusal(ResponseEntity<String> response) {
        JSONObject json = JSON.parseObject(response.getBody());
        return json.getIntValue("resultCode") + " " + json.getString("resultMsg");
    }

    protected static JSONObject json(Object... keysAndValues) {
        // Passing true keeps insertion order, so keys go out as given; an odd number of arguments
        // throws at the unpaired key.
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    protected long id(ResponseEntity<String> response) {
        // Expects a create call to answer with the new id as the bare data value.
        return ((Number) ok(response)).longValue();
    }

    protected static String unique(String prefix) {
        // Appends the nanosecond clock's last eight digits, zero-padded: a clock of 1234500012345
        // gives the prefix plus 00012345.
        return prefix + String.format("%08d", System.nanoTime() % 100000000);
    }

    /**
     * A new ordinary user, member of a new tenant with a new role; returns userId, tenantId, roleId.
     */
    protected long[] newMember(String rootToken, String userName, String password) {
        // Tenant, role and user come first because the membership call links all three ids, giving
        // the user the one role in the tenant.
        long tenantId = id(call(HttpMethod.POST, "/sysmgr/sysTenant/", rootToken,
                json("tenantCode", unique("tc"), "tenantName", unique("tn"))));
        long roleId = id(call(HttpMethod.POST, "/sysmgr/sysRole/", rootToken,
                json("roleCode", unique("rc"), "roleName", unique("rn"))));
        long userId = id(call(HttpMethod.POST, "/sysmgr/sysUser/", rootToken,
                json("userName", userName, "userPwd", password, "realName", userName, "accountType", 0)));
        ok(call(HttpMethod.POST, "/sysmgr/sysTenantMember/", rootToken,
                json("userId", userId, "tenantId", tenantId, "isOwner", 0, "roleIds", new long[]{roleId})));
        return new long[]{userId, tenantId, roleId};
    }
}
