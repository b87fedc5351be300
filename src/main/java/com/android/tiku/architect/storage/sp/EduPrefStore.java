/*
 * Keeps the app's persisted settings and progress markers as pairs of set and get methods, each
 * writing or reading one entry through SpUtils under a fixed string key, with a fallback default
 * on read. One shared instance comes from getInstance, and each setter and getter takes the
 * Context to use for that call, so the object holds no state beyond its key names. Some keys get
 * the id from UserHepler.getUserId in front, which keeps those values apart per user, while the
 * others are shared by anyone using the device. Getters cast the Object from SpUtils to the type
 * of their default.
 */
package com.android.tiku.architect.storage.sp;

import android.content.Context;

import com.android.tiku.architect.theme.ThemePlugin;
import com.android.tiku.architect.utils.SpUtils;
import com.android.tiku.architect.utils.UserHepler;

public class EduPrefStore {

    /**
     * Lazily created single instance. The private constructor means callers can only reach it
     * through getInstance.
     */
    private static EduPrefStore mInstance;

    /**
     * Font size getFontSize returns while nothing has been stored yet.
     */
    private final int DEFAULT_FONT_SIZE = 16;

    /**
     * These strings are the stored keys, so changing one means values saved under the old name are
     * no longer read and the getters fall back to their defaults.
     */
    private final String SP_KEY_APP_THEME = "sp_key_app_theme";
    private final String SP_KEY_FONT_SIZE = "sp_key_app_font_size";
    private final String SP_KEY_FIRST_START = "sp_key_app_first_start";
    private final String CURRENT_SELECT_QUESTION_NUM = "current_select_question_num";
    private final String CURRENT_SELECT_QUESTION_TYPE = "current_select_question_type";
    private final String CURRENT_SELECT_QUESTION_MODE = "current_select_question_mode";
    private final String IS_SELECT_QUESTION_NUM_TIP_SHOW = "is_select_question_num_tip_show";
    private final String IS_HAVA_UPDATE = "is_hava_update";
    private final String IS_PRATICE_TOTAL_NEED_REFRESH = "is_pratice_total_need_refresh";
    private final String IS_ANSWER_CARD_IS_SHOW = "is_answer_card_is_show";
    private final String IS_QUESTION_ALL_DOWN = "is_question_all_down";
    private final String IS_RECEIVE_JPUSH = "is_receive_jpush";
    private final String CURRENT_QUESTION_BOXID = "current_question_boxid";
    private final String CURRENT_QUESTION_CATEGORY_ID = "current_question_category_id";
    private final String QUESTION_IDS = "question_ids";
    private final String CATEGORY_NAME = "category_name";
    private final String SECOND_CATEGORY_ID = "second_category";
    private final String USER_PASSWORD = "password";
    private final String USER_NAME = "name";
    private final String FIRST_IN_VERSION = "first_in_version";
    private final String UPGRADE_DB = "upgrade_db";
    private final String WANNA_QR_SOLUTION = "wanna_qr_solution";

    private EduPrefStore(){

    }

    public static EduPrefStore getInstance() {

        // Creates the instance on the first call and hands back that same object on every later
        // call.
        if (mInstance == null) {
            mInstance = new EduPrefStore();
        }
        return mInstance;
    }

    public void setTheme(Context context, ThemePlugin.THEME theme) {
        // Stores the enum constant's name rather than its ordinal, so reordering the THEME
        // constants does not change which theme is restored.
        SpUtils.put(context, SP_KEY_APP_THEME, theme.name());
    }

    public ThemePlugin.THEME getTheme(Context context) {
        // Falls back to DAY when no theme is stored. A stored string that is not the name of a
        // THEME constant makes valueOf throw IllegalArgumentException.
        return ThemePlugin.THEME.valueOf((String) SpUtils.get(context, SP_KEY_APP_THEME, ThemePlugin.THEME.DAY.name()));
    }

    public void setFontSize(Context context, int size) {
        SpUtils.put(context, SP_KEY_FONT_SIZE, size);
    }

    public int getFontSize(Context context) {
        // The cast assumes the stored value is an Integer, as setFontSize writes it; a value of
        // another type under this key would fail with ClassCastException.
        return (int) SpUtils.get(context, SP_KEY_FONT_SIZE, DEFAULT_FONT_SIZE);
    }

    public void setFirstStart(Context context, boolean first) {
        SpUtils.put(context, SP_KEY_FIRST_START, first);
    }

    public boolean getFirstStart(Context context) {
        return (Boolean) SpUtils.get(context, SP_KEY_FIRST_START, false);
    }
    
    public void setUpGradeDb(Context context, boolean upGrade) {
    	SpUtils.put(context, UPGRADE_DB, upGrade);
    }
    
    public boolean getUpGradeDb(Context context) {
    	return (Boolean) SpUtils.get(context, UPGRADE_DB, false);
    }

    //当前抽取试题是抽取多少道题
    public void setCurrentSelectQuestionNum(Context context, int num) {
        SpUtils.put(context, CURRENT_SELECT_QUESTION_NUM, num);
    }

    public int getCurrentSelectQuestionNum(Context context) {
        // Returns 15 until a count is saved; the type and mode getters below fall back to -1 and 0
        // in the same way.
        return (int) SpUtils.get(context, CURRENT_SELECT_QUESTION_NUM, 15);
    }

    //    抽取时，选择的题型
    public void setCurrentSelectQuestionType(Context context, int type) {

        SpUtils.put(context, CURRENT_SELECT_QUESTION_TYPE, type);

    }

    public int getCurrentSelectQuestionType(Context context) {
        return (int) SpUtils.get(context, CURRENT_SELECT_QUESTION_TYPE, -1);
    }

    //    抽题时选择了答题还是背题
    public void setCurrentSelectQuestionMode(Context context, int mode) {

        SpUtils.put(context, CURRENT_SELECT_QUESTION_MODE, mode);
    }

    public int getCurrentSelectQuestionMode(Context context) {
        return (int) SpUtils.get(context, CURRENT_SELECT_QUESTION_MODE, 0);
    }
    
    //    抽题时选择数量显示提示
    public void setSelectQuestionNumTipShow(Context context, boolean isShow) {
    	
    	SpUtils.put(context, IS_SELECT_QUESTION_NUM_TIP_SHOW, isShow);
    }
    
    public boolean isSelectQuestionNumTipShow(Context context) {
        // Reads true until false is explicitly stored with setSelectQuestionNumTipShow.
        return (Boolean) SpUtils.get(context, IS_SELECT_QUESTION_NUM_TIP_SHOW, true);
    }
    
    //    是否有更新
    public void setIsHaveUpdate(Context context, boolean haveUpdate) {
    	
    	SpUtils.put(context, IS_HAVA_UPDATE, haveUpdate);
    }
    
    public boolean isHaveUpdate(Context context) {
        return (Boolean) SpUtils.get(context, IS_HAVA_UPDATE, false);
    }
    
    //    练习统计是否需要刷新
    public void setIsPraticeTotalNeedRefresh(Context context, boolean needRefresh) {
    	
    	SpUtils.put(context, IS_PRATICE_TOTAL_NEED_REFRESH, needRefresh);
    }
    
    public boolean isPraticeTotalNeedRefresh(Context context) {
        return (Boolean) SpUtils.get(context, IS_PRATICE_TOTAL_NEED_REFRESH, false);
    }
    
    //    是否接收推送消息
    public void setIsReceiveJpush(Context context, boolean receive) {
    	
    	SpUtils.put(context, IS_RECEIVE_JPUSH, receive);
    }
    
    public boolean isReceiveJpush(Context context) {
        // Defaults to true, so push reception counts as on until false is stored.
        return (Boolean) SpUtils.get(context, IS_RECEIVE_JPUSH, true);
    }

    //    随文弹出的答题卡页面是否打开
    public void setAnswerCardIsShow(Context context, boolean isShow) {

        SpUtils.put(context, IS_ANSWER_CARD_IS_SHOW, isShow);
    }

    public boolean isAnswerCardIsShow(Context context) {
        return (Boolean) SpUtils.get(context, IS_ANSWER_CARD_IS_SHOW, false);
    }

    //	题目所在习题册id
    public void setCurrentBoxId(Context context, String boxId) {

        // The key is the user id followed by the fixed suffix: for user id 42 the entry is
        // "42current_question_boxid". Each user keeps a separate box id, and switching users reads
        // that user's own value.
        SpUtils.put(context, UserHepler.getUserId(context) + CURRENT_QUESTION_BOXID, boxId);
    }

    public String getCurrentBoxId(Context context) {
        return (String) SpUtils.get(context, UserHepler.getUserId(context) + CURRENT_QUESTION_BOXID, "");
    }

    //	当前题目分类id
    public void setCurrentCategoryId(Context context, String category_id) {

        // Unlike the box id, this key has no user prefix, so one category id is shared by every
        // user on the device.
        SpUtils.put(context, CURRENT_QUESTION_CATEGORY_ID, category_id);
    }

    public String getCurrentCategoryId(Context context) {
        return (String) SpUtils.get(context, CURRENT_QUESTION_CATEGORY_ID, "");
    }

    /**
     * 获取所有练习题目
     * @param context
     * @return
     */
    public String getQuestionIds(Context context) {
        // Reads the per-user entry written by setQuestionIds, or an empty string when there is
        // none. The ids are kept as one string, and any splitting is left to the caller.
        return (String) SpUtils.get(context,UserHepler.getUserId(context) +  QUESTION_IDS, "");
    }

    public void setQuestionIds(Context context,String ids) {
        SpUtils.put(context, UserHepler.getUserId(context) + QUESTION_IDS,ids);
    }

    /**
     * 获取当前分类名称
     * @param context
     * @return
     */
    public String getCategoryName(Context context) {
        return (String) SpUtils.get(context,UserHepler.getUserId(context) + CATEGORY_NAME, "");
    }

    public void setCategoryName(Context context,String category_name) {
        SpUtils.put(context, UserHepler.getUserId(context)  + CATEGORY_NAME,category_name);
    }

    /**
     * 获取当前二级分类名称
     * @param context
     * @return
     */
    public String getSecondCategory(Context context) {
        return (String) SpUtils.get(context,UserHepler.getUserId(context) + SECOND_CATEGORY_ID, "");
    }

    public void setSecondCategory(Context context,String secondCategory) {
        SpUtils.put(context, UserHepler.getUserId(context) + SECOND_CATEGORY_ID,secondCategory);
    }

    public String getPassword(Context context) {
        // Kept under a single key with no user prefix, so only one value is held at a time. The
        // same holds for the name below.
        return (String) SpUtils.get(context,USER_PASSWORD, "");
    }

    public void setPassword(Context context,String password) {
        SpUtils.put(context, USER_PASSWORD,password);
    }

    public String getName(Context context){
        return (String) SpUtils.get(context,USER_NAME, "");
    }

    public void setName(Context context,String name) {
        SpUtils.put(context, USER_NAME,name);
    }

    public boolean getFirstInThisVersion(Context context){
        // The key is "first_in_version" with the fixed suffix "221" appended. A different suffix
        // would name a new entry that again reads true until set. Returns true until
        // setFirstInThisVersion stores false.
        return (boolean) SpUtils.get(context,FIRST_IN_VERSION + "221",true);
    }
    public void setFirstInThisVersion(Context context, boolean b){
        SpUtils.put(context,FIRST_IN_VERSION + "221",b);
    }
    public String getWannaGoToQrSolution(Context context){
        // Holds the question id passed to setWannaGoToQrSolution as a string, or an empty string
        // when none is pending.
        return (String) SpUtils.get(context,WANNA_QR_SOLUTION,"");
    }
    public void setWannaGoToQrSolution(Context context,String qid) {
        SpUtils.put(context,WANNA_QR_SOLUTION,qid);
    }
    
    
}
