/*
 * Builds full request URLs by joining a host prefix with a relative path from DomainConfig. A
 * lazily created singleton caches two prefixes, one per host, taken from DomainConfig the first
 * time each is needed. Each getter then concatenates the cached prefix with one path field read
 * from DomainConfig.g() on every call. Most endpoints use the main prefix, while lessons list,
 * login, register and SMS use the other. Because the prefixes are cached, the environment type in
 * DomainConfig must be set before the first URL is built.
 */
package com.android.tiku.architect.net;

import com.android.tiku.architect.utils.StringUtils;

public class WebUrl {
    private String prefixMain;
    private String prefixOther;
    private static WebUrl sInstance;

    private static WebUrl mInstance;

    private WebUrl() {

    }

    /**
     * Lazily creates the single instance. The cached prefixes live in it, so they persist as long
     * as this static instance does.
     */
    public static WebUrl getInstance() {
        if (sInstance == null) {
            sInstance = new WebUrl();
        }

        return sInstance;
    }

    /**
     * The prefix is taken from DomainConfig only while StringUtils.isEmpty reports the cached
     * value empty. After the first fetch the same string is reused, so a later
     * DomainConfig.changeConfig does not alter URLs built here.
     */
    public String getMainPrefix() {
        if (StringUtils.isEmpty(prefixMain)) {
            prefixMain = DomainConfig.g().getMainHost();
        }
        return prefixMain;
    }

    /**
     * Same caching rule as getMainPrefix, but for the second host (lessons list, login, register, SMS).
     */
    public String getOtherPrefix() {
        if (StringUtils.isEmpty(prefixOther)) {
            prefixOther = DomainConfig.g().getOtherHost();
        }
        return prefixOther;
    }

    /**
     * Every getter below joins a cached prefix with one path that is read from DomainConfig on
     * each call.
     */
    public String getMaterialeListUrl() {
        return getMainPrefix() + DomainConfig.g().materialeListUrl;
    }

    public String getChapterListUrl() {
        return getMainPrefix() + DomainConfig.g().chapterListUrl;
    }

    public String getCourseForHotVideoUrl() {
        return getMainPrefix() + DomainConfig.g().coursesForHotVideoUrl;
    }

    public String getCourseListByGoodIdUrl() {
        return getMainPrefix() + DomainConfig.g().courseListByGoodIdUrl;
    }

    public String getErrorRecordTotalUrl() {
        return getMainPrefix() + DomainConfig.g().errorRecordTotalUrl;
    }

    public String getPermissionByCourseidsUrl() {
        return getMainPrefix() + DomainConfig.g().permissionByCourseidsUrl;
    }

    public String getPraticeTotalUrl() {
        return getMainPrefix() + DomainConfig.g().praticeTotalUrl;
    }

    public String getBannerUrl() {
        return getMainPrefix() + DomainConfig.g().bannerUrl;
    }

    public String getCollectQuestionTotalUrl() {
        return getMainPrefix() + DomainConfig.g().collectQuestionTotalUrl;
    }

    public String getIsQuestionCollectUrl() {
        return getMainPrefix() + DomainConfig.g().isQuestionCollectUrl;
    }

    public String getAddCollectUrl() {
        return getMainPrefix() + DomainConfig.g().addCollectUrl;
    }

    public String getErrorQuestionListUrl() {
        return getMainPrefix() + DomainConfig.g().errorQuestionListUrl;
    }

    public String getCollectQuestionListUrl() {
        return getMainPrefix() + DomainConfig.g().collectQuestionListUrl;
    }

    public String getLessonsDetailsForHotVideoUrl() {
        return getMainPrefix() + DomainConfig.g().lessonsDetailsForHotVideoUrl;
    }

    public String getLessonsListUrl() {
        return getOtherPrefix() + DomainConfig.g().lessonsListUrl;
    }

    public String getHomeworkAnsDetailUrl() {
        return getMainPrefix() + DomainConfig.g().homeworkAnsDetail;
    }

    public String getHomeinfoByHomeworkId() {
        return getMainPrefix() + DomainConfig.g().homeInfobyHomeworkId;
    }

    public String getPaperUserAnswer() {
        return getMainPrefix() + DomainConfig.g().paperUserAnswer;
    }

    public String getGeneratorHomeWorkUrl() {
        return getMainPrefix() + DomainConfig.g().generatorHomeWorkUrl;
    }

    public String getIntelligenceHomeWorkUrl() {
        return getMainPrefix() + DomainConfig.g().intelligenceHomeWorkUrl;
    }

    public String getKnowledgesByQidsUrl() {
        return getMainPrefix() + DomainConfig.g().knowledgesByQidsUrl;
    }

    public String getChaptersByKnowledgeIdsUrl() {
        return getMainPrefix() + DomainConfig.g().chaptersByKnowledgeIds;
    }

    public String getCategoriesUrl() {
        return getMainPrefix() + DomainConfig.g().categoriesUrl;
    }

    public String getPaperListUrl() {
        return getMainPrefix() + DomainConfig.g().paperListUrl;
    }

    public String getQuestionBoxUrl() {
        return getMainPrefix() + DomainConfig.g().questionBoxkUrl;
    }

    public String getPermissionUrl() {
        return getMainPrefix() + DomainConfig.g().permissionUrl;
    }

    public String getPaperUrl() {
        return getMainPrefix() + DomainConfig.g().paperUrl;
    }

    public String getPaperRecordUrl() {
        return getMainPrefix() + DomainConfig.g().paperRecordUrl;
    }

    public String getPaperAnsDetailUrl() {
        return getMainPrefix() + DomainConfig.g().paperAnsDetailUrl;
    }

    public String getPapersByPaperIds() {
        return getMainPrefix() + DomainConfig.g().papersByPaperIds;
    }

    /**
     * Built from questionDetailsUrl, the list path, while getQuestionByIdUrl below uses
     * questionDetailUrl; the two field names differ only by the s.
     */
    public String getQuestionByIdsUrl() {
        return getMainPrefix() + DomainConfig.g().questionDetailsUrl;
    }

    public String getQuestionByIdUrl() {
        return getMainPrefix() + DomainConfig.g().questionDetailUrl;
    }

    public String getStatisticUrl() {
        return getMainPrefix() + DomainConfig.g().statisticUrl;
    }

    /**
     * Named without the get prefix, yet it only returns the URL built from the submit_homework
     * path and sends nothing.
     */
    public String postHomeworkUrl() {
        return getMainPrefix() + DomainConfig.g().postHomeworkUrl;
    }

    public String postPaperUrl() {
        return getMainPrefix() + DomainConfig.g().postPaperUrl;
    }

    public String getKnowledgeQMsgByKidsUrl() {
        return getMainPrefix() + DomainConfig.g().knowledgeQMsgUrl;
    }

    public String getKnowledgeListUrl() {
        return getMainPrefix() + DomainConfig.g().knowledgeListUrl;
    }

    public String getExcellentCourseOrderUrl() {
        return getMainPrefix() + DomainConfig.g().excellentCourseOrderUrl;
    }

    public String getLoginUrl() {
        return getOtherPrefix() + DomainConfig.g().loginUrl;
    }

    public String getRegisterUrl() {
        return getOtherPrefix() + DomainConfig.g().registerUrl;
    }

    public String getSendSmsUrl() {
        return getOtherPrefix() + DomainConfig.g().sendSmsUrl;
    }
}
