/*
 * Defines shared string constants for Firebase Cloud Messaging: a log tag, a language key with its
 * English and Arabic values, a notifications flag key, and the names of three subscription topics.
 */
package com.syrono.englishandarabicstatus.NotificationUtils;

public class FcmParameters {
    public static final String TAG = "FCM";
    public static final String KEY_LANGUAGE = "language";
    public static final String VALUE_LANGUAGE_ENGLISH = "english";
    public static final String VALUE_LANGUAGE_ARABIC = "arabic";

    public static final String KEY_IS_NOTIFICATIONS = "FCM";

    //Notification topics
    public static final String TOPIC_ENGLISH_QUOTE_OF_THE_DAY = "englishqod";
    public static final String TOPIC_ARABIC_QUOTE_OF_THE_DAY = "arabicqod";
    public static final String TOPIC_ALL = "all";
}
