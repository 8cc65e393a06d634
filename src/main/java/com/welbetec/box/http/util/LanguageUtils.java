/*
 * Returns the language code of the JVM's default locale, such as "en".
 */
package com.welbetec.box.http.util;

import java.util.Locale;

public class LanguageUtils {
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return language;
    }
}
