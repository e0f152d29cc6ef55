/*
 * Keeps captcha codes in an in-memory concurrent map keyed by captcha id, each stored with an
 * absolute expiry time in milliseconds. setVerCode stores a code that expires after the configured
 * lifetime. getVerCode returns the code only while that expiry is still ahead, and otherwise
 * returns null. Reads never remove entries: expired ones are dropped only by a sweep inside
 * setVerCode, which runs on the first call and then at most once every five minutes.
 */
package com.privevik.adminbase.modules.sysmgr.service.impl;

import com.privevik.adminbase.modules.sysmgr.dto.CaptChaDto;
import com.privevik.adminbase.modules.sysmgr.service.ICaptChaService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 验证码缓存服务
 * </p>
 *
 */

@Service
public class CaptChaServiceImpl implements ICaptChaService {
    private final static Logger log = LoggerFactory.getLogger(CaptChaServiceImpl.class);

    /**
     * Lifetime in milliseconds, 60000 by default: a code set at time 1,000,000 is valid until just
     * before 1,060,000.
     */
    @Value("${adminbase.config.captCha.expireTime:60000}")
    private Long captChaExpireTime;
    private Map<String,CaptChaDto> captChaCache = new ConcurrentHashMap<String,CaptChaDto>();
    private Long lastClearTime;

    @Override
    public String getVerCode(String captChaId) {
        if (StringUtils.isEmpty(captChaId)) {
            return null;
        }
        Long currentTime = System.currentTimeMillis();
        CaptChaDto captChaDto = captChaCache.get(captChaId);
        // The comparison is strict, so a code read exactly at its expiry time returns null, as
        // does an unknown id.
        return captChaDto != null && captChaDto.getCacheTime().compareTo(currentTime) > 0 ? captChaDto.getVerCode() : null;
    }

    @Override
    public void setVerCode(String captChaId,String verCode) {
        Long currentTime = System.currentTimeMillis();
        // 如果距离上一次清理超过5分钟，则重新整理，清理失效的验证码
        if (lastClearTime == null || currentTime - lastClearTime >= (60000 * 5)) {
            // ConcurrentHashMap iterators tolerate removal during the loop without a
            // ConcurrentModificationException.
            for(Map.Entry<String,CaptChaDto> entry : captChaCache.entrySet()){
                if (entry.getValue().getCacheTime() < currentTime) {
                    captChaCache.remove(entry.getKey());
                }
            }
            lastClearTime = currentTime;
        }
        CaptChaDto captChaDto = new CaptChaDto();
        captChaDto.setVerCode(verCode);
        captChaDto.setCacheTime(currentTime + captChaExpireTime);
        // A second set for the same id replaces the earlier code and its expiry.
        captChaCache.put(captChaId,captChaDto);
    }
}
