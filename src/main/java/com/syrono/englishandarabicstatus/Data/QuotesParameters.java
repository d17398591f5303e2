/*
 * Shared constants: language values passed to pages, the language tab order (index 0 English, 1
 * Arabic) and the intent key for categories.
 */
package com.syrono.englishandarabicstatus.Data;

public class QuotesParameters {

    public static final String LANGUAGE_ENGLISH =  "english";
    public static final String LANGUAGE_ARABIC = "arabic";

    public static final String DEFUALT_LANGUAGE = "english";

    /**
     * Compared with the system locale's lowercased display language to choose Arabic at first
     * start.
     */
    public static final String LANGUAGE_ARABIC_SYSTEM = "العربية";

    public static final String[] LANGUAGE_TABS = {LANGUAGE_ENGLISH,LANGUAGE_ARABIC};

    public static final String KEY_CATEGORIES = "Categoriesv2";
}
