/*
 * Binds the adminbase.whiteList property list and joins it into one comma-separated string, with
 * the context path put before each entry; it returns null when the list is null or empty.
 */
package com.privevik.adminbase.common.whitelist;

import java.util.List;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "adminbase")
public class WhiteListPropertyConfig {

    private List<String> whiteList;

    public String joinWithContextPath(String contextPath) {
        if (CollectionUtils.isEmpty(whiteList)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        whiteList.forEach(url -> sb.append(contextPath + url + ","));

        // Drops the trailing comma; for example, context path /app and entries /a and /b give
        // /app/a,/app/b.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
