/*
 * Final subclass of UserInfo that adds no fields or methods of its own.
 */
package com.privevik.adminbase.common.shiro;

import com.privevik.cloud.paascommon.entity.UserInfo;

import lombok.Data;

@Data
public final class LocalUserInfo extends UserInfo {

}
