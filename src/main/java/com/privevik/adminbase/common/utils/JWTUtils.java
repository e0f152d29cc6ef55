/*
 * Creates and verifies HS256 JSON Web Tokens with jjwt. generateDefaultToken builds a token whose
 * claims carry the user name and the issue and expiry dates. defaultVerifyToken strips a Bearer
 * prefix, checks signature and expiry with the same secret, and returns those three claims or
 * null. A second path builds tokens from a UserInfo's fields.
 */
package com.privevik.adminbase.common.utils;

import com.privevik.cloud.paascommon.entity.UserInfo;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JWTUtils {
    private static final Logger log = LoggerFactory.getLogger(JWTUtils.class);

    public static String getDefaultTokenHeaderKey() {
        return "x-auth-token";
    }

    public static String getDefaultCookieKey() {
        return "admin_service_base";
    }

    public static String getDefaultTokenHeaderValue(String token) {
        // Returns the token unchanged, with no Bearer prefix added.
        return String.format("%s", token);
    }

    public static String parseDefaultTokenHeaderValue(String token) {
        // Removes every occurrence of Bearer with its trailing space, not just a leading one.
        return token.replace("Bearer ", "");
    }

    public static Map<String, Object> getDefaultHeaders() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("type", "JWT");
        headers.put("alg", JWTUtils.getDefaultSignatureAlgorithm().getValue());
        return headers;
    }

    public static SignatureAlgorithm getDefaultSignatureAlgorithm() {
        return SignatureAlgorithm.HS256;
    }

    /**
     * The password parameter is accepted but never stored. issueDate and expiredDate are custom
     * claims, separate from the standard iat and exp that generateToken sets.
     */
    public static Map<String, Object> getDefaultClaims(String userName, String password, Date issueDate, Date expiredDate) {
        Map<String, Object> claims = new HashMap<>();
        // the password is left out: the claims are only encoded, so anyone holding the token reads them
        claims.put("userName", userName);
        claims.put("issueDate", issueDate);
        claims.put("expiredDate", expiredDate);
        return claims;
    }

    public static String getIssuer() {
        // The issuer comes from the paas.jwt.issuer property and defaults to baseadmin.
        return BaseApplicationContextUtils.getProperty("paas.jwt.issuer", "baseadmin");
    }

    /**
     * expiredTime is a duration in milliseconds added to the current time; 3600000 gives a token
     * valid for one hour after issue.
     */
    public static String generateDefaultToken(String userName, String password, long expiredTime, String secret) {
        log.info(String.format("generateDefaultToken called, userName %s, expiredTime: %s", userName, expiredTime));
        Map<String, Object> headers = getDefaultHeaders();
        long currentTime = System.currentTimeMillis();
        Date issueDate = new Date(currentTime);
        Date expiredDate = new Date(currentTime + expiredTime);
        Map<String, Object> claims = getDefaultClaims(userName, password, issueDate, expiredDate);
        String issuer = getIssuer();
        SignatureAlgorithm signatureAlgorithm = getDefaultSignatureAlgorithm();
        return generateToken(headers, claims, issueDate, expiredDate, issuer, signatureAlgorithm, secret);
    }

    public static String generateToken(Map<String, Object> headers, Map<String, Object> claims, Date issueTime,
                                       Date expiredTime, String issuer, SignatureAlgorithm signatureAlgorithm, String secret) {
        // setClaims replaces the builder's claims, so it must precede setExpiration, setIssuedAt
        // and setIssuer, or those standard claims would be dropped. The String overload of
        // signWith treats secret as a Base64-encoded key, as setSigningKey does when verifying.
        return Jwts.builder().setHeader(headers)
                .setClaims(claims)
                .setExpiration(expiredTime)
                .setIssuedAt(issueTime)
                .setIssuer(issuer)
                .signWith(signatureAlgorithm, secret)
                .compact();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> defaultVerifyToken(String token, String secret) {
        try {
            token = parseDefaultTokenHeaderValue(token);
            Map<String, Object> claimsBody = Jwts.parser().setSigningKey(secret).parseClaimsJws(token).getBody();
            if (claimsBody == null || !claimsBody.containsKey("userName")) {
                return null;
            }
            Map<String, Object> claims = new HashMap<String, Object>();

            claims.put("userName", claimsBody.get("userName"));
            claims.put("issueDate", claimsBody.get("issueDate"));
            claims.put("expiredDate", claimsBody.get("expiredDate"));
            return claims;
        } catch (Exception e) {
            log.error(String.format("verifyToken failed: %s", ExceptionUtils.getStackTrace(e)));
            return null;
        }
    }

    /**
     * Copies eight UserInfo fields into claims under their own names.
     */
    public static Map<String, Object> getPaaSClaims(UserInfo userInfo) {
        Map<String, Object> claims = new HashMap<>();
        claims.put("userId", userInfo.getUserId());
        claims.put("tenantId", userInfo.getTenantId());
        claims.put("userName", userInfo.getUserName());
        claims.put("tenantName", userInfo.getTenantName());
        claims.put("busiUserId", userInfo.getBusiUserId());
        claims.put("accountType", userInfo.getAccountType());
        claims.put("realName", userInfo.getRealName());
        claims.put("reqSource", userInfo.getReqSource());
        return claims;

    }

    /**
     * Builds a token for a fixed root user of tenant sysmgr. It uses the literal issuer baseadmin
     * instead of getIssuer and omits the issueDate and expiredDate claims that defaultVerifyToken
     * reads.
     */
    private static String generatePaaSToken(long expiredTime, String secret) {
        log.info(String.format("generatePaaSToken called, expiredTime: %s", expiredTime));
        Map<String, Object> headers = getDefaultHeaders();
        long currentTime = System.currentTimeMillis();
        Date issueDate = new Date(currentTime);
        Date expiredDate = new Date(currentTime + expiredTime);
        UserInfo userInfo = new UserInfo();
        userInfo.setTenantName("sysmgr");
        userInfo.setTenantId(4L);
        userInfo.setUserId(2L);
        userInfo.setUserName("root");
        Map<String, Object> claims = getPaaSClaims(userInfo);
        String issuer =  "baseadmin";
        SignatureAlgorithm signatureAlgorithm = getDefaultSignatureAlgorithm();
        return generateToken(headers, claims, issueDate, expiredDate, issuer, signatureAlgorithm, secret);
    }

    public static void main(String[] args) {
        // 90000000000 ms gives a validity of about 1042 days.
        System.out.println(generatePaaSToken(90000000000l, "<secret-key>"));
    }
}
