/*
 * Turns a resource tree into a script of INSERT statements for the `resource` table. convertObject
 * formats one statement for a node, then recurses into each child, passing the node's resource
 * code as the child's parent code along with the same version number. String values go through
 * getSqlFormatString, which quotes them and doubles single quotes. Dates go through
 * getSqlFormatDate. Both helpers write an empty or null value as SQL NULL.
 */
package com.privevik.adminbase.modules.sysmgr.utils;

import com.privevik.adminbase.modules.sysmgr.dto.SysResourceTreeDTO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 转换工具类
 */
public class PaaSConvertUtils {
    private static final String DEFAULT_VERSION = "2.7.6";
    private static final String TEMPLATE = "INSERT INTO `resource` (`app_code`, `version_no`, `resource_code`, `icon`, `resource_name`, `resource_type`, `parent_code`, `url`, `target`, `hidden`, `auth_required`, `status`, `list_order`, `description`, `created_by`, `created_time`, `modified_by`, `modified_time`) VALUES ('dcos', %s, %s, %s, %s, %s, %s, %s, %s, %s, NULL, '1', %s, %s, '1', %s, '1', %s);\n";

    /**
     * Output is pre-order: a node's statement comes before those of its children, so each parent
     * row precedes the rows naming it as parent_code. The caller supplies the root's parent code.
     * getChildren is iterated directly, so it must not return null.
     */
    public static String convertObject(SysResourceTreeDTO sysResourceTreeDTO, String parentCode, String versionNo) {
        // A null or empty version falls back to DEFAULT_VERSION, and the resolved value is passed
        // down so the whole tree shares one version.
        if (StringUtils.isEmpty(versionNo)) {
            versionNo = DEFAULT_VERSION;
        }
        // Numeric fields become text through "" + value, so a null resource type, hidden flag or
        // list order becomes the quoted text 'null' rather than NULL. A non-empty target has its
        // first character removed before quoting.
        StringBuffer stringBuffer = new StringBuffer();
        // 当前对象生成SQL
        String sql = String.format(TEMPLATE,
                getSqlFormatString(versionNo),
                getSqlFormatString(sysResourceTreeDTO.getResourceCode()),
                getSqlFormatString(sysResourceTreeDTO.getIcon()),
                getSqlFormatString(sysResourceTreeDTO.getResourceName()),
                getSqlFormatString("" + sysResourceTreeDTO.getResourceType()),
                getSqlFormatString(parentCode),
                getSqlFormatString(sysResourceTreeDTO.getUrl()),
                getSqlFormatString(StringUtils.isEmpty(sysResourceTreeDTO.getTarget()) ? null : sysResourceTreeDTO.getTarget().substring(1)),
                getSqlFormatString("" + sysResourceTreeDTO.getHidden()),
                getSqlFormatString("" + sysResourceTreeDTO.getListOrder()),
                getSqlFormatString(sysResourceTreeDTO.getDescription()),
                getSqlFormatDate(sysResourceTreeDTO.getCreatedTime()),
                getSqlFormatDate(sysResourceTreeDTO.getModifiedTime())

        );
        stringBuffer.append(sql);

        // 子节点遍历生成SQL
        for (SysResourceTreeDTO child : sysResourceTreeDTO.getChildren()) {
            stringBuffer.append(convertObject(child, sysResourceTreeDTO.getResourceCode(), versionNo));
        }
        return stringBuffer.toString();
    }

    /**
     * Example: O'Brien becomes 'O''Brien', while null or an empty string becomes the bare word
     * NULL.
     */
    private static String getSqlFormatString(String str) {
        // 单引号转义，防止生成的SQL被破坏
        return StringUtils.isEmpty(str) ? "NULL" : String.format("'%s'", str.replace("'", "''"));
    }

    private static String getSqlFormatDate(Date date) {
        if (date == null) {
            return "NULL";
        }
        // SimpleDateFormat is not thread-safe, so this local instance could not be replaced by a
        // shared static one without synchronization; the date is rendered in the JVM default time
        // zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return String.format("'%s'", dateFormat.format(date));
    }
}
