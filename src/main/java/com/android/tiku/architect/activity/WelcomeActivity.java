/*
 * A splash screen that waits 1.5 s and then sends the user to login, phone verification, course
 * management or home, based on stored preferences and the cached user. On a first start, or when
 * the database-upgrade flag is set, it first seeds chapters, knowledge points and home items from
 * bundled decoded JSON resources into any empty tables. onCreate also starts a background login,
 * at most once per successful calendar day, using the saved name and password. That login saves
 * the refreshed user and schedules re-login alarms. The delayed handler message is what triggers
 * startApplication.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.android.res.app_res.ResourceHelper;
import com.android.tiku.architect.Constants;
import com.android.tiku.architect.R;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.dataloader.UserDataLoader;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.model.wrapper.ChapterAndKnowledge;
import com.android.tiku.architect.storage.ChapterStorage;
import com.android.tiku.architect.storage.HomeItemStorage;
import com.android.tiku.architect.storage.KnowledgeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.HomeItem;
import com.android.tiku.architect.storage.migration.EduOpenHelper;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.Manifest;
import com.android.tiku.architect.utils.SpUtils;
import com.android.tiku.architect.utils.UserHepler;
import com.android.tiku.architect.utils.helper.QrScanHelper;
import com.android.tiku.architect.utils.helper.ReLoginHelper;
import com.android.tiku.architect.utils.local_log.LocalLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends BaseActivity {

    /**
     * Any message, whatever its what value, runs the routing; the default Handler constructor
     * binds to the Looper of the thread that builds the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startApplication();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        ButterKnife.bind(this);

        // autoLogin is started before the routing delay is queued, and routing never waits for its
        // result; it reads whatever user is cached at that moment.
        autoLogin();
        init();
    }

    private void init() {
        // The message what value 0 is ignored by the handler; only the 1500 ms delay matters.
        mHandler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends routes nowhere.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The same routing as startApplication, but without the database-upgrade step or QR-intent
     * handling. Here the login screen is opened before the empty-table seeding runs.
     */
    private void startAppForTest() {
        List<Chapter> allChapters;

        // 避免测试所出的重复数据
        boolean isFirst = EduPrefStore.getInstance().getFirstStart(WelcomeActivity.this);
        if (!isFirst) {
            EduPrefStore.getInstance().setFirstStart(WelcomeActivity.this, true);
            ActUtils.toLoginAct(WelcomeActivity.this, true);

            allChapters = ChapterStorage.g().getAllChapters();
            if (allChapters == null || allChapters.size() == 0) {
                saveChaptersAndKnowledgesFromRes(this);
                LocalLog.i(this, "first in app save necessary data into db.");
            }

            List<HomeItem> homeItems = HomeItemStorage.g().getAll();
            if (homeItems == null || homeItems.size() <= 0) {
                savaHomeItemsFromRes(this);
            }

        } else {
            User user = UserHepler.getUser(WelcomeActivity.this);
            if (user != null) {
                if (user.IsMobileVerified) {
                    String question_ids = EduPrefStore.getInstance().getQuestionIds(WelcomeActivity.this);
                    if (!TextUtils.isEmpty(question_ids)) {
                        ActUtils.startHomeAct(WelcomeActivity.this, true);
                    } else {
                        ActUtils.toCourseMangerAct(WelcomeActivity.this, true, true);
                    }

                } else {
                    ActUtils.toPhoneVerifyAct(WelcomeActivity.this, true);
                }
            } else {
                ActUtils.toLoginAct(WelcomeActivity.this, true);
            }
        }
    }

    private void startApplication() {
        // When the upgrade flag is set, it is cleared first, stored question ids and course date
        // are blanked, and doUpgrade runs on the open database. isFirst is then forced to false,
        // so the seeding branch below runs against the upgraded schema and the user lands on
        // login.
        boolean upgradeDb = EduPrefStore.getInstance().getUpGradeDb(this);
        boolean isFirst = EduPrefStore.getInstance().getFirstStart(this);

        if (upgradeDb) {
            EduPrefStore.getInstance().setUpGradeDb(this, false);
            EduPrefStore.getInstance().setQuestionIds(this, "");
            SpUtils.put(this, Constants.COURSE_DATE, "");

            EduOpenHelper openHelper = BaseApplication.getDbProxy().getOpenHelper();

            openHelper.doUpgrade(BaseApplication.getDbProxy().getDb());

            isFirst = false;
        }

        // A stored first-start flag of false means this is the first launch; it is set to true
        // before seeding so the branch runs once.
        if (!isFirst) {
            EduPrefStore.getInstance().setFirstStart(this, true);

            //避免测试所出的重复数据
            List<Chapter> allChapters = ChapterStorage.g().getAllChapters();
            // Seeding happens only when a table is empty, so re-entering this branch does not
            // insert duplicate rows.
            if (allChapters == null || allChapters.size() == 0) {

                saveChaptersAndKnowledgesFromRes(this);
                LocalLog.i(this, "first in app save necessary data into db.");
            }

            List<HomeItem> homeItems = HomeItemStorage.g().getAll();
            if (homeItems == null || homeItems.size() <= 0) {
                savaHomeItemsFromRes(this);
            }

            ActUtils.toLoginAct(this, true);

        } else {
            // A question id parsed from the launch intent is stored only when non-empty, so an
            // intent without one leaves any earlier stored id untouched.
            Intent intent = getIntent();
            String qid = QrScanHelper.parseIntent(this, intent);
            if (!TextUtils.isEmpty(qid)) {
                EduPrefStore.getInstance().setWannaGoToQrSolution(this, qid);
            }

            // Routing order: no cached user goes to login, an unverified mobile goes to phone
            // verification, and a verified user with stored question ids goes home; otherwise the
            // course manager opens.
            User user = UserHepler.getUser(this);
            if (user != null) {
                if (user.IsMobileVerified) {
                    String question_ids = EduPrefStore.getInstance().getQuestionIds(this);
                    if (!TextUtils.isEmpty(question_ids)) {
                        ActUtils.startHomeAct(this, true);
                    } else {
                        ActUtils.toCourseMangerAct(this, true, true);
                    }

                } else {
                    ActUtils.toPhoneVerifyAct(this, true);
                }
            } else {
                ActUtils.toLoginAct(this, true);
            }
        }
    }

    /**
     * 每天首次打开app时,用保存的账号密码登录一次,并设置定时重新登录
     */
    private void autoLogin() {
        // The date string uses the default time zone. LOGIN_DATE is written only after a
        // successful login, so a failed attempt is retried on the next launch that day.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String date = sDateFormat.format(new Date());
        String spDate = (String) SpUtils.get(this, Constants.LOGIN_DATE, "");

        if (!date.equals(spDate)) {
            String name = EduPrefStore.getInstance().getName(this);
            String password = EduPrefStore.getInstance().getPassword(this);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
                Map<String, String> param = new HashMap();
                param.put("name", name);
                param.put("password", password);
                param.put("deviceId", Manifest.getDeviceId(this));

                // The second argument is passed as null; the credentials and device id travel in
                // param.
                UserDataLoader.getInstance().login(getApplicationContext(),
                        null, new IBaseLoadHandler() {
                            @Override
                            public void onDataBack(Object object) {
                                if (object != null) {
                                    // The result is read as a List whose first element is the
                                    // User; a null result does nothing.
                                    User user = (User) (((List) object).get(0));
                                    if (user != null) {
                                        // lastLoginTime is set to now before the alarm is
                                        // scheduled and the user is saved, so the saved user
                                        // carries the same time the alarm was based on.
                                        user.lastLoginTime = System.currentTimeMillis();
                                        // 即每天第一次请求时,都更新一次轮询
                                        new ReLoginHelper(WelcomeActivity.this).startLoginByAlarm(user.lastLoginTime, ReLoginHelper.EXPIRE_TIME);

                                        UserHepler.saveUser(WelcomeActivity.this, user);
                                        // The date is saved last, so the once-a-day skip takes
                                        // effect only after the user and alarm are in place.
                                        SpUtils.put(WelcomeActivity.this, Constants.LOGIN_DATE, date);
                                    }
                                }
                            }

                            @Override
                            public void onDataFail(DataFailType dataFailType) {
                                // On failure, the alarm is based on the cached user's previous
                                // lastLoginTime, with 1000 passed instead of EXPIRE_TIME. If no
                                // user is cached, no alarm is set.
                                User user = UserHepler.getUser(WelcomeActivity.this);
                                if (user != null) {
                                    new ReLoginHelper(WelcomeActivity.this).startLoginByAlarm(user.lastLoginTime, 1000);
                                }
                            }
                        }, param);
            }
        }
    }

    /**
     * 读取资源中的首页条目数据(Json),
     * 解析成对应的实体类,并存入数据库
     *
     * @param context
     */
    public static void savaHomeItemsFromRes(Context context) {
        // Reads the decoded resource at HOME_ITEM_JSON_DATA/HOME_ITEM_JSON_WHOLE_NAME as UTF-8;
        // the reader is closed by try-with-resources. Any exception, including a parse failure, is
        // printed and nothing is saved.
        try (InputStreamReader reader = new InputStreamReader(
                ResourceHelper.getDecodedData(context,
                        ResourceHelper.HOME_ITEM_JSON_DATA + File.separator + ResourceHelper.HOME_ITEM_JSON_WHOLE_NAME)
                , "UTF-8")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<HomeItem>>() {
            }.getType();
            //先获取本地的静态数据
            List<HomeItem> homeItems = gson.fromJson(reader, type);
            if (!homeItems.isEmpty()) {
                HomeItemStorage.g().saveHomeItemLists(homeItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each decoded data file holds one ChapterAndKnowledge object, and its chapters and knowledges
     * are saved before the next file is read. An exception stops the loop, but rows from files
     * already processed stay saved.
     */
    public static void saveChaptersAndKnowledgesFromRes(Context context) {
        try {
            Gson gson = new Gson();
            String[] decodedDataFileNames = ResourceHelper.getDecodedDataFileNames(context);
            for (String fileName : decodedDataFileNames) {
                ChapterAndKnowledge chapterAndKnowledge;
                try (InputStreamReader reader = new InputStreamReader(
                        ResourceHelper.getDecodedData(context,
                                ResourceHelper.getDecodedDataDir() + "/" + fileName)
                        , "UTF-8")) {
                    chapterAndKnowledge = gson.fromJson(reader, ChapterAndKnowledge.class);
                }

                ArrayList<Chapter> chapters = new ArrayList<>();
                for (ChapterAndKnowledge.ChapterForGson chapter4g : chapterAndKnowledge.chapters) {
                    Chapter chapter = new Chapter(chapter4g);

                    // Ids are wrapped in commas, so [3, 7] becomes ",3,7," and an empty list
                    // becomes ","; a null list leaves the string unset on the chapter.
                    StringBuilder boxIdStringBuilder = new StringBuilder();
                    if (chapter4g.box_ids != null) {
                        for (Integer boxId : chapter4g.box_ids) {
                            boxIdStringBuilder.append(",").append(boxId);
                        }
                        boxIdStringBuilder.append(",");
                        chapter.setBoxIdString(boxIdStringBuilder.toString());
                    }

                    StringBuilder knowIdStringBuilder = new StringBuilder();
                    if (chapter4g.knowledge_ids != null) {
                        for (Integer knowId : chapter4g.knowledge_ids) {
                            knowIdStringBuilder.append(",").append(knowId);
                        }
                        knowIdStringBuilder.append(",");
                        chapter.setKnowledgeIdString(knowIdStringBuilder.toString());
                    }

                    chapters.add(chapter);
                }
                ChapterStorage.g().saveChapters(chapters);
                KnowledgeStorage.g().saveKnowledges(chapterAndKnowledge.knowledges);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
