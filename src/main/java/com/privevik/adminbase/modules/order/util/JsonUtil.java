/*
 * Converts objects to JSON text and back through one shared Jackson ObjectMapper, configured once
 * in a static block before any call can use it.
 */
package com.privevik.adminbase.modules.order.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {

    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        // json转换时去除值为NULL或空的属性
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
    }

    public static String toJsonString(Object obj) throws Exception {
        return objectMapper.writeValueAsString(obj);
    }

    /**
     * Any parse or mapping failure from Jackson propagates to the caller as a checked exception.
     */
    public static <T> T toJavaBean(String json, Class<T> clazz) throws Exception {
        return objectMapper.readValue(json, clazz);
    }

}
