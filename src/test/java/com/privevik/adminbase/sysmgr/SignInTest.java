/*
 * Exercises sign-in through the JSON login endpoint and through the HTML login page with its
 * captcha. It also covers the Shiro password realm, the request check on protected paths,
 * operation logging, sign-out and password changes. An injected JdbcTemplate counts rows in
 * sys_login_log and sys_operation_log, and the captcha service supplies the expected code for a
 * captcha cookie. attribute pulls the form action and image source out of the served page, and
 * form posts the login form with that cookie.
 */
package com.privevik.adminbase.sysmgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privevik.adminbase.AdminBaseTestSupport;
import com.privevik.adminbase.modules.sysmgr.service.ICaptChaService;

import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.realm.Realm;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Jobs 1 to 6: start, sign-in by API and page, the request check, sign-out, passwords.
 */
class SignInTest extends AdminBaseTestSupport {
    /**
     * Used directly for login-log counts, operation-log counts and reading a stored password
     * column.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;
    /**
     * Returns the code expected for a captcha id, so the page test can submit a correct captcha.
     */
    @Autowired
    private ICaptChaService captChaService;
    /**
     * Injected by type Realm. If several realm beans exist, Spring falls back to matching the
     * field name.
     */
    @Autowired
    private Realm localPasswordRealm;

    /**
     * Counts login log rows for a user name and success flag. The tests pass 1 for success and 0
     * for failure.
     */
    private int loginLogs(String userName, int isSuccess) {
        return jdbcTemplate.queryForObject("select count(*) from sys_login_log where user_name = ? and is_success = ?",
                Integer.class, userName, isSuccess);
    }

    @Test
    void rootSignsInWithTokenHeaderAndCookie() {
        ResponseEntity<String> response = login("root", ROOT_PASSWORD);
        assertEquals("root", ok(response));
        // The token returned in the header is split on dots below, and its second segment is
        // decoded as URL-safe Base64.
        assertNotNull(response.getHeaders().getFirst("x-auth-token"));
        assertTrue(response.getHeaders().get("Set-Cookie").stream().anyMatch(c -> c.startsWith("admin_service_base=")));
        assertTrue(loginLogs("root", 1) > 0);
        // The decoded payload must name root and must not carry any password field.
        String payload = new String(Base64.getUrlDecoder().decode(response.getHeaders().getFirst("x-auth-token").split("\\.")[1]));
        assertTrue(payload.contains("root") && !payload.contains("password"), payload);
    }

    @Test
    void shiroRealmChecksTheNamedUser() {
        String name = unique("realm");
        newMember(rootToken(), name, "Secret@1");
        // The stored user_pwd value is passed to the realm as it is, with no plain password.
        String stored = jdbcTemplate.queryForObject("select user_pwd from sys_user where user_name = ?", String.class, name);
        // The primary principal of the returned info must be the user name.
        assertEquals(name, localPasswordRealm.getAuthenticationInfo(new UsernamePasswordToken(name, stored)).getPrincipals().getPrimaryPrincipal());
    }

    @Test
    void signInByEmailOrPhoneAndFailuresAreCountedLockedAndLogged() {
        String root = rootToken();
        String name = unique("mail");
        long[] ids = newMember(root, name, "Secret@1");
        // The phone number is 139 followed by characters 4 to 11 of the unique name, so each run
        // gets its own email and phone.
        ok(call(HttpMethod.PUT, "/sysmgr/sysUser/" + ids[0], root,
                json("email", name + "@example.org", "mobilephone", "139" + name.substring(4, 12))));
        // Signing in by email or by phone returns the identifier that was used, not the user name.
        assertEquals(name + "@example.org", ok(login(name + "@example.org", "Secret@1")));
        assertEquals("139" + name.substring(4, 12), ok(login("139" + name.substring(4, 12), "Secret@1")));

        // An unknown user gives 3053. It is logged under that other name and is not counted
        // against this member.
        assertEquals(3053, resultCode(login(unique("nobody"), "x")));
        // Failures 1 to 4 each return 3054 with their running number. The fifth returns 3055 and
        // locks the account.
        for (int i = 1; i < 5; i++) {
            ResponseEntity<String> wrong = login(name, "wrong");
            assertEquals(3054, resultCode(wrong));
            assertTrue(wrong.getBody().contains("this is failure " + i), wrong.getBody());
        }
        ResponseEntity<String> fifth = login(name, "wrong");
        assertEquals(3055, resultCode(fifth));
        assertTrue(fifth.getBody().contains("locked after 5 failed"));
        // Once the account is locked, even the right password is refused with 3061.
        ResponseEntity<String> locked = login(name, "Secret@1");
        assertEquals(3061, resultCode(locked));
        // The six failure rows are the five wrong passwords plus the refused correct one. The
        // single success row is logged under the email string.
        assertEquals(6, loginLogs(name, 0));
        assertEquals(1, loginLogs(name + "@example.org", 1));
    }

    @Test
    void loginPageLinksLoadTheCaptchaAndSignInOnAFirstVisit() {
        String page = rest().getForEntity("/login", String.class).getBody();
        // The page must hold the expected title text and no ;jsessionid, so the action and src
        // read from it work as they are.
        assertTrue(page.contains("adminbase-登录-控制台") && !page.contains(";jsessionid"), page);
        String action = attribute(page, "form", "action");

        // The captcha image is served as JPEG and sets a captcha_id cookie, and only the cookie's
        // name=value part is kept to send back.
        ResponseEntity<byte[]> captcha = rest().getForEntity(attribute(page, "img", "src"), byte[].class);
        assertEquals(MediaType.IMAGE_JPEG, captcha.getHeaders().getContentType());
        String cookie = captcha.getHeaders().get("Set-Cookie").stream()
                .filter(c -> c.startsWith("captcha_id=")).findFirst().get().split(";")[0];
        // The service gives the code for that captcha id, the same one the server checks the form
        // against.
        String code = captChaService.getVerCode(cookie.substring("captcha_id=".length()));

        // The redirect target is on the test server's own host. The first post shows that a wrong
        // captcha is refused even with correct credentials.
        String home = "http://127.0.0.1:" + port + "/home";
        assertTrue(form(action, cookie, "root", ROOT_PASSWORD, "wrong", home).getBody()
                .contains("The verification code is wrong"));
        // Correct credentials and code give a 302 to the home target, along with the session
        // cookie.
        ResponseEntity<String> good = form(action, cookie, "root", ROOT_PASSWORD, code, home);
        assertEquals(302, good.getStatusCodeValue());
        assertEquals(home, good.getHeaders().getLocation().toString());
        assertTrue(good.getHeaders().get("Set-Cookie").stream().anyMatch(c -> c.startsWith("admin_service_base=")));

        // A redirect target on another host is replaced by the server root on the test port.
        ResponseEntity<String> outside = form(action, cookie, "root", ROOT_PASSWORD, code, "http://example.org/x");
        assertEquals("http://127.0.0.1:" + port + "/", outside.getHeaders().getLocation().toString());
        // These two posts send a null captcha and redirect. A wrong password gets the credential
        // refusal, and an empty user name gets the invalid-parameter refusal.
        assertTrue(form(action, cookie, "root", "wrong", null, null).getBody().contains("Wrong user name or password"));
        assertTrue(form(action, cookie, "", ROOT_PASSWORD, null, null).getBody().contains("parameter is invalid"));
    }

    private static String attribute(String html, String tag, String name) {
        // Matches the first such tag whose attribute name follows whitespace, and captures the
        // value up to the next double quote. A missing match fails the test and prints the page.
        Matcher matcher = Pattern.compile("<" + tag + "[^>]*\\s" + name + "=\"([^\"]*)\"").matcher(html);
        assertTrue(matcher.find(), html);
        return matcher.group(1);
    }

    private ResponseEntity<String> form(String action, String cookie, String userName, String password,
                                        String captcha, String redirect) {
        // Null captcha and redirect values are still added as form fields.
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("userName", userName);
        form.add("password", password);
        form.add("captcha", captcha);
        form.add("redirectService", redirect);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        // The captcha cookie is sent as a raw Cookie header, so every post in a test shares one
        // captcha id.
        headers.set("Cookie", cookie);
        return rest().postForEntity(action, new HttpEntity<>(form, headers), String.class);
    }

    @Test
    void requestCheckLogsAdminWritesAndSignOutEndsTheToken() {
        // Without a token the protected path answers 401 with a loginUrl ending in /login.
        ResponseEntity<String> none = call(HttpMethod.GET, "/sysmgr/sysTenant/", null, null);
        assertEquals(401, none.getStatusCodeValue());
        assertTrue(JSON.parseObject(none.getBody()).getString("loginUrl").endsWith("/login"));
        // A malformed token also gets 401.
        assertEquals(401, call(HttpMethod.GET, "/sysmgr/sysTenant/", "bad.token.value", null).getStatusCodeValue());

        String root = rootToken();
        String name = unique("ord");
        long[] ids = newMember(root, name, "Secret@1");
        String user = token(name, "Secret@1");
        // A signed-in non-admin gets 400 on admin-only paths, and also on paths where it has no
        // resource in its tenant.
        ResponseEntity<String> limited = call(HttpMethod.GET, "/sysmgr/sysTenant/", user, null);
        assertEquals(400, limited.getStatusCodeValue());
        assertTrue(limited.getBody().contains("Only an admin user may call this API"), limited.getBody());
        assertTrue(call(HttpMethod.GET, "/other/api", user, null).getBody().contains("The user has no resource in this tenant"));
        // The current-user endpoint is open to the member and returns its user name.
        assertEquals(name, JSON.parseObject(call(HttpMethod.GET, "/iam/users/current", user, null).getBody()).getString("userName"));

        // Root's tenant update is logged exactly once, with oper_type set to the method and path
        // and the content holding the new description.
        ok(call(HttpMethod.PUT, "/sysmgr/sysTenant/" + ids[1], root, json("description", name)));
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from sys_operation_log where oper_type = ? and oper_content like ?",
                Integer.class, "PUT /sysmgr/sysTenant/" + ids[1], "%" + name + "%"));
        // No log row that mentions this member contains its password text.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from sys_operation_log where oper_content like ? and oper_content like ?",
                Integer.class, "%" + name + "%", "%Secret@1%"));

        // Sign-out answers with a message naming the user, and the same token then gets 401.
        ResponseEntity<String> logout = call(HttpMethod.DELETE, "/logout", user, null);
        assertTrue(logout.getBody().contains("user " + name + " logout"));
        assertEquals(401, call(HttpMethod.GET, "/iam/users/current", user, null).getStatusCodeValue());
    }

    @Test
    void passwordsChangeForOwnUserAndByAdmin() {
        String root = rootToken();
        String name = unique("pwd");
        long[] ids = newMember(root, name, "Secret@1");
        String user = token(name, "Secret@1");
        JSONObject wrongOld = json("password", "nope", "newPassword", "Secret@2");
        // A wrong old password gives 3063 and leaves the password unchanged, so the next change
        // from Secret@1 succeeds.
        assertEquals(3063, resultCode(call(HttpMethod.PUT, "/updatePassword", user, wrongOld)));
        ok(call(HttpMethod.PUT, "/updatePassword", user,
                json("password", "Secret@1", "newPassword", "Secret@2")));
        // After the change, the old password is refused with 3054.
        assertEquals(3054, resultCode(login(name, "Secret@1")));
        String second = token(name, "Secret@2");

        JSONObject reset = json("userId", ids[0], "newPassword", "Secret@3");
        // The member's own token may not reset a password by userId and gets 3057. Root may, and
        // the member's existing token then gets 401.
        assertEquals(3057, resultCode(call(HttpMethod.PUT, "/updateUserPassword", second, reset)));
        ok(call(HttpMethod.PUT, "/updateUserPassword", root, reset));
        assertEquals(401, call(HttpMethod.GET, "/iam/users/current", second, null).getStatusCodeValue());
        // Getting a token with Secret@3 shows that root's reset took effect.
        token(name, "Secret@3");
    }
}
