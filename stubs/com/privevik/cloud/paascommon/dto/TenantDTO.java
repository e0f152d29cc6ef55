/*
 * Stand-in for the maker's PaaS common library (com.privevik.cloud.paascommon), which no registry
 * serves: a tenant of the current user.
 */
package com.privevik.cloud.paascommon.dto;

import lombok.Data;

@Data
public class TenantDTO {
    private Long tenantId;

    private String tenantName;
}
