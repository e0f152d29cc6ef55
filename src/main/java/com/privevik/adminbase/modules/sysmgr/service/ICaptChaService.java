package com.privevik.adminbase.modules.sysmgr.service;

/**
 * @Description 验证码生成及验证相关的业务定义
 */
public interface ICaptChaService {
    /**
     * 根据唯一ID查询验证码值
     * @param captchaID 唯一ID
     * @return 验证码值
     */
    String getVerCode(String captchaID);

    /**
     * 保存验证码
     * @param captchaID 唯一ID
     * @param capText 验证码值
     */
    void setVerCode(String captchaID, String capText);
}
