/*
 * Holds the server environment choice and the relative paths of the remote API endpoints. A single
 * lazily created instance, reached through g(), keeps a Type that decides which host getMainHost
 * and getOtherHost return; it starts as test. The endpoint path fields are plain strings that
 * begin with a slash and are meant to be joined after a host. WebUrl reads both the hosts and
 * these paths to build full URLs.
 */
package com.android.tiku.architect.net;

public class DomainConfig {
    private final String HOST_MAIN = "";

    private final String HOST_MAIN_TEST = "api.school.example/qbox_api/v1";
    private final String Host_MAIN_TEST_OTHER = "api.school.example/mobile/v1";
    private static DomainConfig mInstance;
    /**
     * Defaults to test, so getMainHost returns the test host until changeConfig(Type.online) is
     * called.
     */
    private Type mType = Type.test;

    public enum Type {
        online,
        test
    }


    public String getMainHost() {
        return mType == Type.test ? ("http://" + HOST_MAIN_TEST) : "http://";
    }

    public String getOtherHost() {
        return mType == Type.test ? ("http://" + Host_MAIN_TEST_OTHER) : "http://";
    }

    /**
     * WebUrl caches the host strings the first time it builds a URL, so this must be called before
     * then to change the URLs WebUrl produces.
     */
    public void changeConfig(Type type) {
        mType = type;
    }

    public Type getType() {
        return mType;
    }

    private DomainConfig() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DomainConfig g() {
        if (mInstance == null) {
            mInstance = new DomainConfig();
        }
        return mInstance;
    }

    /**
     * Each path is appended directly to a host. WebUrl joins lessonsListUrl, loginUrl, registerUrl
     * and sendSmsUrl to the other host, and every other path it uses to the main host.
     */
    public String materialeListUrl = "/pratice/get_tech_book_list";
    public String chapterListUrl = "/pratice/get_chapter_list";
    public String coursesForHotVideoUrl = "/courses/get_courses_by_course_ids";
    public String courseListByGoodIdUrl = "/courses/get_courseids_by_goodid";
    public String praticeTotalUrl = "/pratice/get_pratice_total";
    public String bannerUrl = "/banner/gets";
    public String errorRecordTotalUrl = "/error_record/get_error_total_by_box_ids";
    public String collectQuestionTotalUrl = "/record/get_myfavorite_totals";
    public String isQuestionCollectUrl = "/record/is_collect";
    public String addCollectUrl = "/record/add_myfavorite";
    public String permissionByCourseidsUrl = "/courses/get_permission_by_courseids";
    public String errorQuestionListUrl = "/error_record/get_error_questions_by_boxid";
    public String collectQuestionListUrl = "/record/get_myfavorite";
    public String lessonsDetailsForHotVideoUrl = "/lessons/details";
    public String lessonsListUrl = "/lessons/lists";
    public String lessonsDetails = "/lessons/details.apidocs";
    //复习报告
    public String homeworkAnsDetail = "/record/get_homework_answer_detail";
    //作业报告
    public String homeInfobyHomeworkId = "/pratice/get_homeinfo_by_homework_id";
    //试卷报告
    public String paperUserAnswer = "/record/get_paper_user_answer";
    public String generatorHomeWorkUrl = "/pratice/build_homework";
    public String intelligenceHomeWorkUrl = "/pratice/build_random_homework";
    public String knowledgesByQidsUrl = "/record/get_knowledge_by_qids";
    public String chaptersByKnowledgeIds = "/record/get_chapter_by_knowledge_ids";
    public String categoriesUrl = "/categories/get_categories";
    public String paperListUrl = "/paper/get_paper_list";
    public String questionBoxkUrl = "/categories/get_qbox";
    public String permissionUrl = "/permission/get_permission_by_box_ids";
    public String paperUrl = "/paper/get_paper";
    public String paperRecordUrl = "/record/get_paper_record";
    public String paperAnsDetailUrl = "/record/get_paper_answer_detail";
    public String papersByPaperIds = "/paper/get_papers_by_paper_ids";
    public String questionDetailsUrl = "/question/get_question_list";
    public String questionDetailUrl = "/question/get_question_by_question_id";
    public String postHomeworkUrl = "/pratice/submit_homework";
    public String postPaperUrl = "/paper/submit_paper";
    public String statisticUrl = "/question/get_question_last_answer";
    public String knowledgeQMsgUrl = "/pratice/get_knowledge_qinfo_by_knowledgeid";
    public String knowledgeListUrl = "/pratice/get_knowledge_list";
    public String excellentCourseOrderUrl = "/cart/createOrder";
    public String loginUrl = "/user/login";
    public String registerUrl = "/user/register";
    public String sendSmsUrl = "/user/send_sms";
}
