/*
 * Helpers for signing gateway requests: fixed header and field names, collection of named request
 * values, and an HMAC signature over them. getFieldValues gathers one value per comma-separated
 * field name, and generateDefaultSignature turns such a map into a Base64 HMAC-SHA1 string keyed
 * by a secret.
 */
package com.privevik.adminbase.common.utils;

import com.privevik.adminbase.modules.sysmgr.utils.LoginUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.servlet.HandlerMapping;

public class GatewayUtils {

    public static String getDefaultApplicationHeader() {
        return "application";
    }

    public static String getDefaultTimestampHeader() {
        return "timestamp";
    }

    public static String getDefaultSignature() {
        return "signature";
    }

    public static String getDefaultFields() {
        return "fields";
    }

    public static String getDefaultUserName() {
        return "userName";
    }

    public static String getDefaultFieldsSeparator() {
        return ",";
    }

    /**
     * A field named by this placeholder stands for the raw request body.
     */
    public static String getDefaultBodyPlaceHolder() {
        return "?";
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> getPathParameters(HttpServletRequest request) {
        Map<String, String> pathParams = (Map<String, String>) request.getAttribute(
                HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
        return pathParams == null? new HashMap<>() : pathParams;
    }


    /**
     * Resolves each field in order: path variable, non-empty query parameter, non-empty header,
     * the body when the field is ?, else an empty string. Every listed field gets an entry, and a
     * repeated name keeps one. Example: fields id,? on /item/{id} with id 7 and a JSON body gives
     * {id=7, ?=the body}.
     */
    public static Map<String, String> getFieldValues(HttpServletRequest request, String fields) {
        Map<String, String> fieldValues = new HashMap<>();
        if (StringUtils.isEmpty(fields)) {
            return fieldValues;
        }
        String[] fieldSplit = fields.split(GatewayUtils.getDefaultFieldsSeparator());
        Map<String, String> pathParameters = GatewayUtils.getPathParameters(request);
        for (String field : fieldSplit) {
            // A path variable wins even when its value is empty.
            if (pathParameters.containsKey(field)) {
                fieldValues.put(field, pathParameters.get(field));
            } else {
                String queryParameter = request.getParameter(field);
                if (!StringUtils.isEmpty(queryParameter)) {
                    fieldValues.put(field, queryParameter);
                } else {
                    String headerParameter = request.getHeader(field);
                    if (!StringUtils.isEmpty(headerParameter)) {
                        fieldValues.put(field, headerParameter);
                    } else if (GatewayUtils.getDefaultBodyPlaceHolder().equals(field)) {
                        fieldValues.put(field, LoginUtils.getRequestBody(request));
                    } else {
                        fieldValues.put(field, "");
                    }
                }
            }
        }
        return fieldValues;
    }

    /**
     * Builds key:value lines joined by newlines in the map's iteration order, so signer and
     * verifier must use maps that iterate in the same order or the digests differ. Example: {a=1}
     * signs the single line a:1.
     */
    public static String generateDefaultSignature(Map<String, String> signatureMap, String secretKey) throws NoSuchAlgorithmException, InvalidKeyException {
        List<String> signatures = new ArrayList<>();
        for (Map.Entry<String, String> entry : signatureMap.entrySet()) {
            signatures.add(entry.getKey() + ":" + entry.getValue());
        }

        String signature = StringUtils.join(signatures, '\n');
        return genHMAC(signature, secretKey, "HmacSHA1");
    }


    public static String genHMAC(String data, String key, String hmacAlgorithm) throws NoSuchAlgorithmException, InvalidKeyException {
        // getBytes uses the platform default charset for both key and data, so both sides must
        // share it for non-ASCII text.
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), hmacAlgorithm);
        Mac mac = Mac.getInstance(hmacAlgorithm);
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(data.getBytes());
        return new String(Base64.encodeBase64(rawHmac));
    }
}
