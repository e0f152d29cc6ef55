/*
 * Stand-in for the maker's PaaS common library (com.privevik.cloud.paascommon), which no registry
 * serves: the current user with his current tenant and all his tenants.
 */
package com.privevik.cloud.paascommon.dto;

import java.util.List;

import lombok.Data;

@Data
public class UserDTO {
    private Long userId;

    private Byte accountType;

    private String userName;

    private String realName;

    private Byte status;

    private Long currentTenantId;

    private String currentTenantName;

    private Boolean isOwner;

    private List<TenantDTO> tenants;
}
