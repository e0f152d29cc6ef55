/*
 * Exercises the open-API, external-app and app-permission admin endpoints over HTTP with the root
 * token, then sends requests through the gateway both signed and unsigned. The first test makes
 * two APIs that share one match path but differ in method, plus an app and a permission grant
 * covering both. It checks the refusal codes for duplicates and bad input, then removes the rows
 * it made. The second test grants one API to an app that checks signatures and to one that uses a
 * default user. It sends gateway requests built by the gateway helper, with signatures from the
 * sign helper, and checks which are let in and what refusal text comes back.
 */
package com.privevik.adminbase.sysmgr;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privevik.adminbase.AdminBaseTestSupport;
import com.privevik.adminbase.common.utils.GatewayUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Jobs 18 to 21: open APIs, external apps, their permissions, and gateway access.
 */
class OpenApiGatewayTest extends AdminBaseTestSupport {

    @Test
    void openApisAppsAndPermissionsAreKept() {
        String root = rootToken();
        // The path is unique per run, so the keyword search below can expect an exact count of
        // two.
        String path = "/" + unique("open") + "/**";
        // api and other share the match path and differ only by method, and both are accepted.
        long api = id(call(HttpMethod.POST, "/sysmgr/sysOpenApi/", root, json("matchPath", path, "method", "GET", "apiName", "a")));
        long other = id(call(HttpMethod.POST, "/sysmgr/sysOpenApi/", root, json("matchPath", path, "method", "POST", "apiName", "b")));
        // This has the same path and method as api, so it is refused with 3251.
        assertEquals(3251, resultCode(call(HttpMethod.POST, "/sysmgr/sysOpenApi/", root, json("matchPath", path, "method", "GET", "apiName", "c"))));
        // An empty matchPath fails with code 1001, and the refusal joins the code and the message
        // into one string.
        assertEquals("1001 matchPath is empty", refusal(call(HttpMethod.POST, "/sysmgr/sysOpenApi/", root, json("matchPath", "", "method", "GET", "apiName", "d"))));
        // The update moves other to PUT, which is still free on this path, and sets the
        // description read back next.
        ok(call(HttpMethod.PUT, "/sysmgr/sysOpenApi/" + other, root, json("matchPath", path, "method", "PUT", "apiDesc", "b2")));
        assertEquals("b2", okObject(call(HttpMethod.GET, "/sysmgr/sysOpenApi/" + other, root, null)).getString("apiDesc"));
        // Switching other back to GET would clash with api, so the update is refused with the same
        // 3251 as the insert.
        assertEquals(3251, resultCode(call(HttpMethod.PUT, "/sysmgr/sysOpenApi/" + other, root, json("matchPath", path, "method", "GET"))));
        assertTrue(ok(call(HttpMethod.GET, "/sysmgr/sysOpenApi/", root, null)).toString().contains(path));
        // The keyword is characters 1 to 11 of path, the unique part without the leading slash,
        // and exactly the two APIs made here are expected to match it.
        assertEquals(2, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysOpenApi/list", root, json("keyword", path.substring(1, 12))))).size());
        // The page endpoint with an empty body is checked only for a lower bound, because the
        // table can hold rows made elsewhere.
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysOpenApi/page", root, json())).getIntValue("total") >= 2);

        String name = unique("app");
        // The app is made with secretCheck 1 and useDefaultUser 0 and no key or secret. appKey and
        // appSecret are read back from the stored app below.
        long app = id(call(HttpMethod.POST, "/sysmgr/sysExternalApp/", root, json("appName", name, "tenantId", 1, "useDefaultUser", 0, "secretCheck", 1)));
        // Reusing the app name is refused with 3302 even though fewer fields are sent.
        assertEquals(3302, resultCode(call(HttpMethod.POST, "/sysmgr/sysExternalApp/", root, json("appName", name, "tenantId", 1))));
        JSONObject created = okObject(call(HttpMethod.GET, "/sysmgr/sysExternalApp/" + app, root, null));
        // The key the server generates is expected to be exactly 16 characters long.
        assertEquals(16, created.getString("appKey").length());
        assertTrue(created.getString("appSecret").length() > 0);
        ok(call(HttpMethod.PUT, "/sysmgr/sysExternalApp/" + app, root, json("appDesc", name + "d")));
        assertEquals(name + "d", okObject(call(HttpMethod.GET, "/sysmgr/sysExternalApp/" + app, root, null)).getString("appDesc"));
        assertEquals(1, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysExternalApp/list", root, json("keyword", name)))).size());
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysExternalApp/page", root, json())).getIntValue("total") >= 1);

        // A single call grants both APIs through the apiIds array, which gives the two permission
        // rows counted below.
        ok(call(HttpMethod.POST, "/sysmgr/sysExternalAppPermission/", root, json("appId", app, "apiIds", new long[]{api, other})));
        // Granting api to the same app again is a duplicate and is refused with 3253.
        assertEquals(3253, resultCode(call(HttpMethod.POST, "/sysmgr/sysExternalAppPermission/", root, json("appId", app, "apiIds", new long[]{api}))));
        // An unknown app id or an unknown API id only has to produce a result other than 200, not
        // a specific code.
        assertTrue(resultCode(call(HttpMethod.POST, "/sysmgr/sysExternalAppPermission/", root, json("appId", -5, "apiIds", new long[]{api}))) != 200);
        assertTrue(resultCode(call(HttpMethod.POST, "/sysmgr/sysExternalAppPermission/", root, json("appId", app, "apiIds", new long[]{-5}))) != 200);
        JSONArray permissions = (JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysExternalAppPermission/list", root, json("appId", app)));
        assertEquals(2, permissions.size());
        // The row taken here is deleted by id, and the batch delete below names other. The empty
        // list at the end therefore needs the first row listed to be api's permission.
        long permissionId = permissions.getJSONObject(0).getLongValue("permissionId");
        assertEquals(app, okObject(call(HttpMethod.GET, "/sysmgr/sysExternalAppPermission/" + permissionId, root, null)).getLongValue("appId"));
        assertTrue(okObject(call(HttpMethod.POST, "/sysmgr/sysExternalAppPermission/page", root, json("appId", app))).getIntValue("total") >= 1);
        ok(call(HttpMethod.DELETE, "/sysmgr/sysExternalAppPermission/" + permissionId, root, null));
        // The batchDelete body is a JSON array of appId and apiId pairs, not a list of permission
        // ids.
        ok(call(HttpMethod.POST, "/sysmgr/sysExternalAppPermission/batchDelete", root, "[" + json("appId", app, "apiId", other) + "]"));
        assertEquals(0, ((JSONArray) ok(call(HttpMethod.POST, "/sysmgr/sysExternalAppPermission/list", root, json("appId", app)))).size());

        ok(call(HttpMethod.DELETE, "/sysmgr/sysExternalApp/" + app, root, null));
        ok(call(HttpMethod.DELETE, "/sysmgr/sysOpenApi/" + api, root, null));
    }

    @Test
    void gatewayLetsInSignedRequestsOfAppsThatHoldTheApi() throws Exception {
        String root = rootToken();
        // The API covers GET under /sysmgr/sysDict/, which the gateway requests below target.
        // /sysmgr/sysConfig/ lies outside it.
        long api = id(call(HttpMethod.POST, "/sysmgr/sysOpenApi/", root, json("matchPath", "/sysmgr/sysDict/**", "method", "GET", "apiName", unique("g"))));
        // signed checks signatures and has no default user. open has secretCheck 0 and
        // useDefaultUser 1, and its requests below carry no signature, only a userName header.
        long signed = id(call(HttpMethod.POST, "/sysmgr/sysExternalApp/", root, json("appName", unique("s"), "tenantId", 1, "useDefaultUser", 0, "secretCheck", 1)));
        long open = id(call(HttpMethod.POST, "/sysmgr/sysExternalApp/", root, json("appName", unique("o"), "tenantId", 1, "useDefaultUser", 1, "secretCheck", 0)));
        ok(call(HttpMethod.POST, "/sysmgr/sysExternalAppPermission/", root, json("appId", signed, "apiIds", new long[]{api})));
        ok(call(HttpMethod.POST, "/sysmgr/sysExternalAppPermission/", root, json("appId", open, "apiIds", new long[]{api})));
        JSONObject app = okObject(call(HttpMethod.GET, "/sysmgr/sysExternalApp/" + signed, root, null));
        String key = app.getString("appKey");
        String secret = app.getString("appSecret");
        // A single millisecond timestamp serves every request below, so they all run well inside
        // the allowed offset from the server's clock.
        String timestamp = "" + System.currentTimeMillis();

        // The signature covers application, timestamp and zone=east. That matches the zone header
        // the gateway helper always sends, so the request passes.
        ok(gateway("/sysmgr/sysDict/", key, timestamp, sign(key, timestamp, "zone", "east", secret), "zone", null));
        // Signing zone=west while the header still says east makes the server compute a different
        // signature.
        assertTrue(gateway("/sysmgr/sysDict/", key, timestamp, sign(key, timestamp, "zone", "west", secret), "zone", null)
                .getBody().contains("The signature does not match"));
        // A timestamp 600000 ms, that is ten minutes, in the past is refused as outside the
        // allowed offset, even though its signature is built correctly.
        String stale = "" + (System.currentTimeMillis() - 600000);
        assertTrue(gateway("/sysmgr/sysDict/", key, stale, sign(key, stale, "zone", "east", secret), "zone", null)
                .getBody().contains("outside the allowed offset"));
        // A correct signature on a path that no open API matches is refused as a missing open API.
        assertTrue(gateway("/sysmgr/sysConfig/", key, timestamp, sign(key, timestamp, "zone", "east", secret), "zone", null)
                .getBody().contains("The open API does not exist"));
        // With an unknown application key the refusal names the app. The placeholder signature x
        // plays no part in the assertion.
        assertTrue(gateway("/sysmgr/sysDict/", "no-such-app", timestamp, "x", "zone", null).getBody().contains("The app does not exist"));

        String openKey = okObject(call(HttpMethod.GET, "/sysmgr/sysExternalApp/" + open, root, null)).getString("appKey");
        // A null signature makes the helper leave out the signature, fields and zone headers. The
        // userName header root lets the open app's request through.
        ok(gateway("/sysmgr/sysDict/", openKey, timestamp, null, null, "root"));
        // Without a userName header the open app's request is refused with the empty-user-name
        // message.
        assertTrue(gateway("/sysmgr/sysDict/", openKey, timestamp, null, null, null).getBody().contains("The user name is empty"));
        ok(call(HttpMethod.DELETE, "/sysmgr/sysOpenApi/" + api, root, null));
    }

    /**
     * The values are put into a LinkedHashMap, which keeps the insertion order application,
     * timestamp, then the extra field. The map and the app secret then go to GatewayUtils for the
     * default signature.
     */
    private String sign(String key, String timestamp, String field, String value, String secret) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("application", key);
        map.put("timestamp", timestamp);
        map.put(field, value);
        return GatewayUtils.generateDefaultSignature(map, secret);
    }

    /**
     * Sends a GET through the test REST client and returns the raw response, so callers can check
     * either success or refusal text. The application and timestamp headers are always sent.
     */
    private ResponseEntity<String> gateway(String path, String key, String timestamp, String signature, String fields, String userName) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("application", key);
        headers.set("timestamp", timestamp);
        // The signature, fields and zone headers go together and only when a signature is given,
        // so unsigned calls for the open app carry none of them.
        if (signature != null) {
            headers.set("signature", signature);
            headers.set("fields", fields);
            // The zone header is always east, so a signature made over any other zone value cannot
            // match.
            headers.set("zone", "east");
        }
        if (userName != null) {
            headers.set("userName", userName);
        }
        return rest().exchange(path, HttpMethod.GET, new HttpEntity<>(headers), String.class);
    }
}
