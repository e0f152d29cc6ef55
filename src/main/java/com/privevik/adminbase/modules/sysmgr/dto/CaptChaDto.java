/*
 * Lombok-generated bean holding a verification code and its cache time.
 */
package com.privevik.adminbase.modules.sysmgr.dto;

import lombok.Data;

@Data
public class CaptChaDto {
    //验证数据
    private Long cacheTime;
    private String verCode;

}
