/*
 * Holds a notification's title, image URL, game URL and content as shared mutable static strings,
 * all starting empty.
 */
package com.syrono.englishandarabicstatus.NotificationUtils.Config;

public class Config {

    public static String title = "";
    public static String imageUrl = "";
    public static String gameUrl = "";
    public static String content = "";
}
