/*
 * Reads sign-in data from servlet requests and shapes replies. It finds the auth token in a header
 * or cookie, the last login name, the client address and the request body, and builds the home and
 * login URLs from the request itself. It also checks redirect targets and user-name formats and
 * writes plain status replies. All of it is static, sharing only compiled patterns and one path
 * matcher.
 */
package com.privevik.adminbase.modules.sysmgr.utils;

import com.privevik.adminbase.common.utils.JWTUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.AntPathMatcher;

/**
 * Sign-in helpers: where the token is, the caller's address, the login and home pages.
 */
public class LoginUtils {
    /**
     * The local part allows word characters, dots, plus and hyphen, and the domain needs at least
     * one dot, so a domain with no dot fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Only an optional plus and 7 to 15 digits are allowed, so +1234567 matches and 123-4567 does
     * not.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{7,15}$");

    private static final AntPathMatcher PATH_MATCHER = new AntPathMatcher();

    public static String getDefaultCaptchaKey() {
        return "captcha_id";
    }

    public static String getDefaultLoginSuccessKey() {
        return "last_login_name";
    }

    public static boolean isEmail(String userName) {
        return userName != null && EMAIL.matcher(userName).matches();
    }

    public static boolean isPhone(String userName) {
        return userName != null && PHONE.matcher(userName).matches();
    }

    public static boolean isUriMatchPath(String matchPath, String uri) {
        return !StringUtils.isEmpty(matchPath) && PATH_MATCHER.match(matchPath, uri);
    }

    /**
     * The token of the x-auth-token header, else of the admin_service_base cookie.
     */
    public static String getAuthToken(HttpServletRequest request) {
        String token = request.getHeader(JWTUtils.getDefaultTokenHeaderKey());
        // A non-empty header wins over the cookie; if neither is present, the result is null.
        return StringUtils.isEmpty(token) ? getCookieValue(request, JWTUtils.getDefaultCookieKey()) : token;
    }

    public static String getLastLoginSuccessName(HttpServletRequest request, String userName) {
        return StringUtils.isEmpty(userName) ? getCookieValue(request, getDefaultLoginSuccessKey()) : userName;
    }

    public static String getIPAddress(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (!StringUtils.isBlank(forwarded) && !"unknown".equalsIgnoreCase(forwarded)) {
            // Only the first entry of a proxy list counts, so "a, b" gives "a"; a header that is
            // just "unknown" is ignored.
            return forwarded.split(",")[0].trim();
        }
        String realIp = request.getHeader("X-Real-IP");
        return StringUtils.isBlank(realIp) ? request.getRemoteAddr() : realIp;
    }

    public static String getHomeUrl(HttpServletRequest request) {
        return getBaseUrl(request) + "/";
    }

    /**
     * Whether the sign-in page may send the browser to url: a path of this site, or an http(s)
     * address on the host that the request came to.
     */
    public static boolean isLocalRedirect(HttpServletRequest request, String url) {
        // A leading "//" or "/\" is refused because browsers can read either as the start of a
        // host rather than a path; "/admin" passes.
        if (url.startsWith("/")) {
            return !url.startsWith("//") && !url.startsWith("/\\");
        }
        try {
            URI uri = new URI(url);
            // The port is not compared. Text without a scheme, such as "admin", has a null scheme
            // and fails, and url itself must not be null.
            return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && request.getServerName().equalsIgnoreCase(uri.getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    public static String getLoginUrl(HttpServletRequest request) {
        return getBaseUrl(request) + "/login";
    }

    /**
     * The body of a request that MultipleRequestReadFilter wrapped, which can be read again.
     */
    public static String getRequestBody(HttpServletRequest request) {
        try {
            return IOUtils.toString(request.getInputStream(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read failure returns "", the same result as an empty body.
            return "";
        }
    }

    public static void sendResponseMessage(HttpServletResponse response, int status, String message) throws IOException {
        // Status and encoding are set before the writer is obtained and used, because they have no
        // effect once the response is committed.
        response.setStatus(status);
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        PrintWriter writer = response.getWriter();
        writer.write(message);
        writer.flush();
    }

    private static String getBaseUrl(HttpServletRequest request) {
        // Removing the URI from the full request URL leaves scheme, host and port. For a URL
        // ending in /ctx/page under context /ctx, the result is that prefix plus /ctx.
        return request.getRequestURL().toString().replace(request.getRequestURI(), "") + request.getContextPath();
    }

    private static String getCookieValue(HttpServletRequest request, String name) {
        // getCookies returns null when there are no cookies; otherwise the first cookie with the
        // name wins, and the result is null if none matches.
        if (request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                if (cookie.getName().equals(name)) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }
}
