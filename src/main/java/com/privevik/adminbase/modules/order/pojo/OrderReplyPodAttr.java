/*
 * Reply attributes for one pod template, matched by its template detail code.
 */
package com.privevik.adminbase.modules.order.pojo;

import lombok.Data;

import java.util.List;

@Data
public class OrderReplyPodAttr {
    // 分片模板标识
    private String tplDetailCode;

    private List<OrderReplyPodDomain> domains;
}
