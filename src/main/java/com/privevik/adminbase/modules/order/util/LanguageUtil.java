/*
 * Stores the lang_env setting in a static field, written through the Spring bean's setter, so
 * static code can ask whether English text is wanted.
 */
package com.privevik.adminbase.modules.order.util;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 国际化语言工具类
 *
 * @ClassName LanguageUtil
 */
@Component
public class LanguageUtil {

    private static final String ENGLISH = "en";

    private static String langEnv = null;

    /**
     * False when lang_env is unset (empty default) or before Spring has called the setter.
     */
    public static boolean isEnglish() {
        return ENGLISH.equals(langEnv);
    }

    @Value("${lang_env:}")
    public void setLangEnv(String langEnv) {
        LanguageUtil.langEnv = langEnv;
    }
}
