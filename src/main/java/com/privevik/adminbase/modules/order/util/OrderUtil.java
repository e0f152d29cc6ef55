/*
 * Splits spec template names into name, spec code, CPU count and memory, and reads a tenant ID
 * from an order message, with error text in English or Chinese per LanguageUtil.
 */
package com.privevik.adminbase.modules.order.util;

import com.privevik.adminbase.modules.order.pojo.OrderMessage;
import com.google.common.base.Preconditions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderUtil {

    /**
     * For DRDS-基础版-8C16G the groups are 基础版, 8C16G, 8 and 16; the greedy middle group keeps any
     * inner hyphens, and the prefix must be ASCII word characters.
     */
    private static final Pattern TPLNAME_PATTERN = Pattern.compile("^\\w+-(.+)-((\\d+)C(\\d+)G)$");

    /**
     * 解析规格tplName 返回规格的组成信息
     *
     * @return 字符串数组 String[]{规格name, (eg: 基础版), 规格code (eg: 8C16G), CPU个数, 内存G数}
     */
    public static String[] getInstanceInfoFromTplName(String tplName) {

        Matcher matcher = TPLNAME_PATTERN.matcher(tplName);
        boolean find = matcher.find();
        // A name that does not match throws IllegalArgumentException; Guava appends tplName in
        // brackets since the template has no %s.
        Preconditions.checkArgument(find,
                LanguageUtil.isEnglish() ? "Unrecognized tplName: " : "无法识别的tplName:", tplName);

        String type = matcher.group(1);
        String spec = matcher.group(2);
        String coreCount = matcher.group(3);
        String memoryG = matcher.group(4);

        return new String[] {type, spec, coreCount, memoryG};
    }

    protected Long checkAndGetTenantId(OrderMessage cloudOrderMessage) {
        Long tenantId = cloudOrderMessage.getTenantId();

        // A null tenant ID throws a RuntimeException instead of being returned.
        if (tenantId == null) {
            throw new RuntimeException(LanguageUtil.isEnglish() ? "Obtaining tenant ID failed" : "获取租户ID失败");
        }
        return tenantId;

    }

    public static void main(String[] args) {
        String tplCode = "DRDS-基础版-8C16G";
        String[] info = OrderUtil.getInstanceInfoFromTplName(tplCode);
        for (String s : info) {
            System.out.println(s);
        }
    }
}
