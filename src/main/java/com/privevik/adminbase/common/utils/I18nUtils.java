package com.privevik.adminbase.common.utils;

import javax.annotation.Resource;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

/**
 * Turns a message key (the msg of an ErrorsConstant) into its text from messages.properties.
 */
@Component("adminBaseI18nUtils")
public class I18nUtils {
    @Resource
    private MessageSource messageSource;

    public String getMessage(String key) {
        return messageSource.getMessage(key, null, key, LocaleContextHolder.getLocale());
    }
}
