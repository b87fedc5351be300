/*
 * Shared string constants: the app name, URL scheme prefixes, preference keys for login and course
 * dates, keys for the WeChat login, and the names of properties files that hold goods, course
 * config, home-item and recorded-video goods ids.
 */
package com.android.tiku.architect;

/**
 * Constants
 */
public class Constants {

    public static final String APP_NAME = "QuestionBank";

    public static final String HTTPS = "https://";

    public static final String HTTP = "http://";

    public static final String YY_AES_KEY         = "YOUR_AES_KEY";
    public static final String LOGIN_DATE = "login_date";
    public static final String COURSE_DATE = "course_date";

    /**
     * 保存商品id的properties文件
     */
    public static final String propertiesName = "good_id_config.properties";
    /**
     * 保存课程config信息properties文件
     */
    public static final String COURSECONFIGPROPERTIESNAME = "course_config.properties";
    /**
     * 保存课程id的properties文件
     */
    public static final String homeItemIdPropertiesName = "home_item_id_config.properties";

    /**
     * 保存录播商品id的properties文件
     */
    public static final String videoGoodIdPropertiesName = "video_good_id.properties";

    /**
     * The only non-final field here; it starts as null and stays null until some code assigns it.
     */
    public static String WX_APP_ID = null;
    public static final String WX_APP_SECRET = "";

}
