/*
 * Lombok-generated bean that pairs a pod instance name with a domain string.
 */
package com.privevik.adminbase.modules.order.pojo;

import lombok.Data;

@Data
public class OrderReplyPodDomain {
    private String podInstName;

    private String domain;
}
