/*
 * Stand-in for the maker's PaaS common library (com.privevik.cloud.paascommon), which no registry
 * serves: the signed-in caller as the project reads it.
 */
package com.privevik.cloud.paascommon.entity;

import lombok.Data;

@Data
public class UserInfo {
    private Long userId;

    private Long tenantId;

    private String userName;

    private String tenantName;

    private Long busiUserId;

    private Byte accountType;

    private String realName;

    private String reqSource;

    private Boolean isOwner;
}
