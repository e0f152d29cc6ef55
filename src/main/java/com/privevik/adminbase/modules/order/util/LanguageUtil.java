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

    private static final String englishStr = "en";

    /**
     * Static, and filled only when Spring injects this bean. Before that, or when lang_env is
     * empty, isEnglish returns false and callers use the Chinese text.
     */
    private static String langStr = null;

    public static boolean isEnglish() {
        return englishStr.equals(langStr);
    }

    @Value("${lang_env:}")
    public void setLangEnv(String langEnv) {
        LanguageUtil.langStr = langEnv;
    }
}
