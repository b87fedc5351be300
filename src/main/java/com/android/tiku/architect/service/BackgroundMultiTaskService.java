/*
 * Runs three kinds of background work, chosen by the extras of each start intent: refreshing one
 * chapter's knowledge points, fetching a paper's answer details in batches of 20 question ids, and
 * logging the saved user in again. Network work runs on a fixed pool of ten threads. The futures
 * of one paper request are kept under a shared group tag, so that when the shared data handler
 * reports completion or failure, the remaining batches can be cancelled and the map emptied. Login
 * runs at once when online; offline, it waits for a connectivity broadcast. A successful login
 * schedules the next one by alarm.
 */
package com.android.tiku.architect.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.tiku.architect.Constants;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.dataloader.UserDataLoader;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.dataloader.datahandler.PaperDetailDataHandler;
import com.android.tiku.architect.model.PaperUserAnswer;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.GetKnowledgePointRequest;
import com.android.tiku.architect.net.request.GetPaperAnsDetailRequest;
import com.android.tiku.architect.storage.ChapterKnowledgeUpdateManager;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.DateUtils;
import com.android.tiku.architect.utils.LogUtils;
import com.android.tiku.architect.utils.Manifest;
import com.android.tiku.architect.utils.SpUtils;
import com.android.tiku.architect.utils.UserHepler;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.architect.utils.helper.ReLoginHelper;
import com.android.tiku.architect.utils.local_log.LocalLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 后台多任务处理
 */

public class BackgroundMultiTaskService extends Service {

    /**
     * Created in the constructor and shut down in release(), so no work can be submitted after
     * onDestroy.
     */
    private ExecutorService mExecutor;
    private Gson mGson;
    /**
     * Maps a group tag to the futures of every batch of one paper request. It is touched from the
     * start path and from the handler's finish listener.
     */
    private HashMap<String, List<Future>> mSubmitTaskMap = new HashMap<>();
    /**
     * Non-null only while registered and waiting for connectivity. It is set back to null after a
     * successful login so that a later offline request can register again.
     */
    private ReLoginReceiver mReLoginReceiver;

    public BackgroundMultiTaskService() {
        mExecutor = Executors.newFixedThreadPool(10);
        mGson = new Gson();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int bookId = intent.getIntExtra("bookId", 0);
            long chapterId = intent.getLongExtra("chapterId", 0);
            String userAnsId = intent.getStringExtra("userAnsId");
            String paperQuestionIds = intent.getStringExtra("paperQuestionIds");
            String environmentTag = intent.getStringExtra("environmentTag");
            PaperDetailDataHandler paperDetailDataHandler = intent.getParcelableExtra("dataHandler");
            long lastLoginTime = intent.getLongExtra("lastLoginTime", 0);
            LogUtils.d(this, "start command");
            if (bookId != 0 && chapterId != 0) {
                addUpdateKnowledgeTask(bookId, chapterId);
            } else if (!TextUtils.isEmpty(userAnsId)) {
                // The paper path uses paperQuestionIds and the handler without null checks, so an
                // intent carrying userAnsId must carry both.
                addGetPaperDetailAnsTask(userAnsId, paperQuestionIds, environmentTag, paperDetailDataHandler);
            } else if (lastLoginTime != 0) {
                boolean force = intent.getBooleanExtra("force", false);
                addAutoLoginTask(lastLoginTime, force);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Needs both a stored name and a stored password; otherwise it only logs a warning. It also
     * sends the device id. The success and failure callbacks each end by scheduling another login
     * through ReLoginHelper.
     */
    public void autoLogin() {

        String name = EduPrefStore.getInstance().getName(this);
        String password = EduPrefStore.getInstance().getPassword(this);

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {

            Map<String, String> param = new HashMap<>();
            param.put("name", name);
            param.put("password", password);
            param.put("deviceId", Manifest.getDeviceId(this));

            LocalLog.i(this, "bgService autoLogin, EXPIRE_TIME=" + ReLoginHelper.EXPIRE_TIME);

            UserDataLoader.getInstance().login(this, null, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object object) {
                    if (object != null) {
                        // Expects the result to be a list of users and takes the first. An empty
                        // list would throw here.
                        User user = ((List<User>) object).get(0);
                        // Stamps the login time locally, so the next alarm and the expiry check in
                        // addAutoLoginTask count from now.
                        user.lastLoginTime = System.currentTimeMillis();
                        UserHepler.saveUser(BackgroundMultiTaskService.this, user);
                        SpUtils.put(BackgroundMultiTaskService.this, Constants.LOGIN_DATE, DateUtils.getYYYYMMDDStingDate(System.currentTimeMillis()));
                        if (mReLoginReceiver != null) {
                            // A successful login ends the wait for connectivity, so the receiver
                            // is dropped here rather than on each broadcast.
                            unregisterReceiver(mReLoginReceiver);
                            mReLoginReceiver = null;
                        }
                        new ReLoginHelper(BackgroundMultiTaskService.this).startLoginByAlarm(user.lastLoginTime, ReLoginHelper.EXPIRE_TIME);
                        LocalLog.i(BackgroundMultiTaskService.this, "bgService auto login success");
                    }
                }

                @Override
                public void onDataFail(DataFailType dataFailType) {
                    ReLoginHelper reLoginHelper = new ReLoginHelper(BackgroundMultiTaskService.this);
                    User user = UserHepler.getUser(BackgroundMultiTaskService.this);
                    if (user != null) {
                        // A failed login is retried through the alarm after RETRY_TIME (one
                        // minute), but only when a saved user exists.
                        reLoginHelper.startLoginByAlarm(user.lastLoginTime, ReLoginHelper.RETRY_TIME);
                    }
                    LocalLog.i(BackgroundMultiTaskService.this, "bgService auto login fail");
                }
            }, param);
        } else {
            LocalLog.w(this, "bgService auto login, empty info.");
        }
    }

    /**
     * The lastLoginTime argument is only logged. The expiry check reads the saved user instead.
     */
    private void addAutoLoginTask(long lastLoginTime, boolean force) {

        LocalLog.i(this, "bgService Login task create, lastLoginTime=" + lastLoginTime);

        if (NetUtils.isNetConnected(this)) {
            User user = UserHepler.getUser(this);
            // Login runs when forced, or when a saved user's last login is at least EXPIRE_TIME
            // old. With no saved user and force false, nothing happens. For example, with a login
            // at time T, a check at T plus EXPIRE_TIME minus 1 ms is skipped unless forced.
            if (force || (user != null && System.currentTimeMillis() - user.lastLoginTime >= ReLoginHelper.EXPIRE_TIME)) {
                autoLogin();
            }
        } else if (mReLoginReceiver == null) {
            // Offline, the login waits for a connectivity broadcast. ReLoginReceiver then tries
            // once the network is up; a service already waiting keeps its one receiver.
            mReLoginReceiver = new ReLoginReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mReLoginReceiver, intentFilter);
        }
    }

    /**
     * Uses execute rather than submit, so knowledge tasks are not tracked in the map and cannot be
     * cancelled.
     */
    private void addUpdateKnowledgeTask(int bookId, long chapterId) {
        mExecutor.execute(new GetKnowledgeTask(chapterId, bookId));
    }

    private void addGetPaperDetailAnsTask(String userAnsId, String paperQuestionIds, String environmentTag,
                                          PaperDetailDataHandler paperDetailDataHandler) {

        // The current millisecond plus the full id string tags every batch of this one request, so
        // the finish listener can find exactly its own futures.
        final String uniqueGroupTag = System.currentTimeMillis() + paperQuestionIds;
        String[] split = paperQuestionIds.split(",");
        StringBuilder builder = new StringBuilder();
        // This is a ceiling of the piece count over 20. For example, 45 ids give 45 / 20 + 1 = 3
        // batches (20, 20 and 5), and 40 ids give 2 batches with no remainder.
        int count = split.length / 20 + ((split.length % 20 == 0) ? 0 : 1);
        // The handler is given the batch count before any batch is submitted.
        paperDetailDataHandler.setCount(count);
        for (int i = 0, j = 0, len = split.length; i < len; i++) {
            // j counts every piece, empty ones included, so an empty piece still counts toward the
            // 20 even though it is not appended.
            j++;
            if (!TextUtils.isEmpty(split[i])) {
                builder.append(split[i] + ",");
            }
            if (j % 20 == 0) {
                // Drops the trailing comma left by the last append.
                String qId = builder.substring(0, builder.length() - 1);
                GetPaperAnsDetailTask runnable = new GetPaperAnsDetailTask(userAnsId, qId, environmentTag, paperDetailDataHandler, uniqueGroupTag);
                Future<?> submit = mExecutor.submit(runnable);
                // Every batch shares uniqueGroupTag, so the first batch creates the list and later
                // ones append to it.
                List<Future> futures = mSubmitTaskMap.get(runnable.getTaskGroupTag());
                if (futures == null) {
                    futures = new ArrayList<>();
                    futures.add(submit);
                    mSubmitTaskMap.put(runnable.getTaskGroupTag(), futures);
                } else {
                    futures.add(submit);
                    LogUtils.d("taskTag=" + runnable.getTaskGroupTag() + ", futureList size=" + futures.size());
                }
                // 清空原来的，继续存储下一批新的.
                builder = new StringBuilder();
                j = 0;
                LogUtils.d(BackgroundMultiTaskService.this, "offer new get-paper-task. qid=" + qId);
            }
        }
        //最后有剩下的就再次提交
        if (builder.length() > 0) {
            String qId = builder.substring(0, builder.length() - 1);
            LogUtils.d(BackgroundMultiTaskService.this, "offer new get-paper-task. qid=" + qId);
            GetPaperAnsDetailTask runnable = new GetPaperAnsDetailTask(userAnsId, qId, environmentTag, paperDetailDataHandler, uniqueGroupTag);
            Future<?> submit = mExecutor.submit(runnable);
            List<Future> futures = mSubmitTaskMap.get(runnable.getTaskGroupTag());
            if (futures == null) {
                futures = new ArrayList<>();
                futures.add(submit);
                mSubmitTaskMap.put(runnable.getTaskGroupTag(), futures);
            } else {
                futures.add(submit);
                LogUtils.d("taskTag=" + runnable.getTaskGroupTag() + ", futureList size=" + futures.size());
            }
        }
        // Both outcomes cancel the group's futures with cancel(false). Batches still queued will
        // not start, while running ones finish without interruption. reset() then empties the
        // whole map, including entries of any other group.
        paperDetailDataHandler.setOnDataFinishListener(new PaperDetailDataHandler.OnDataFinishListener() {
            @Override
            public void onBack() {
                // 所有的任务完成，重置
                LogUtils.d(this, "PaperDetailDataHandler OnDataFinishListener onAllBack");
                List<Future> futures = mSubmitTaskMap.get(uniqueGroupTag);
                if (futures != null) {
                    for (Future future : futures) {
                        future.cancel(false);
                        LogUtils.d("cancel same group tasks. tag=" + uniqueGroupTag);
                    }
                }
                reset();
            }

            @Override
            public void onFail() {
                // 失败也要重置
                LogUtils.d(this, "PaperDetailDataHandler OnDataFinishListener onFail");
                List<Future> futures = mSubmitTaskMap.get(uniqueGroupTag);
                if (futures != null) {
                    for (Future future : futures) {
                        future.cancel(false);
                        LogUtils.d("cancel same group tasks. tag=" + uniqueGroupTag);
                    }
                }
                reset();
            }
        });
    }

    @Override
    public void onDestroy() {
        // release() stops the pool from taking new tasks; tasks already submitted may still run. A
        // receiver still waiting for the network is unregistered here.
        super.onDestroy();
        release();
        LogUtils.d(this, "onDestroy");
        if (mReLoginReceiver != null) {
            unregisterReceiver(mReLoginReceiver);
        }
    }

    private void reset() {
        if (mSubmitTaskMap != null) {
            mSubmitTaskMap.clear();
        }
    }

    /**
     * Called only from onDestroy. Unlike reset(), it also shuts the executor down.
     */
    private void release() {
        mGson = null;
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        if (mSubmitTaskMap != null) {
            mSubmitTaskMap.clear();
        }
    }


    /**
     * Stays registered until a successful login removes it, so every connectivity broadcast seen
     * while connected starts a login.
     */
    class ReLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetUtils.isNetConnected(context)) {
                LocalLog.i(BackgroundMultiTaskService.this, "bgService On net changed, auto login");
                autoLogin();
            }
        }
    }


    /**
     * Fetches the knowledge list for one chapter and hands it to ChapterKnowledgeUpdateManager.
     * Failures are only printed; there is no retry or callback.
     */
    private class GetKnowledgeTask implements Runnable {

        private long chapterId;
        private int bookId;

        public GetKnowledgeTask(long id, int bookId) {
            chapterId = id;
            this.bookId = bookId;
        }

        @Override
        public void run() {
            LogUtils.d(this, "Get knowledge task run");
            try {
                // A blocking call, safe here because it runs on a pool thread, not the main
                // thread. The request uses the current user token and box id, and the global
                // environment tag.
                Response response = HttpUtils.syncCall(new GetKnowledgePointRequest(UserHepler.getUserToken(BackgroundMultiTaskService.this),
                        EduPrefStore.getInstance().getCurrentBoxId(getApplicationContext()), String.valueOf(bookId), String.valueOf(chapterId)).buildRequest(BaseApplication.getEnvironmentTag()));
                if (response != null && response.isSuccessful()) {
                    String string = response.body().string();
                    string = HttpUtils.filterWrongData(string);
                    JSONObject jsonObject = new JSONObject(string);
                    // Reads data.list. A missing data object or list ends in an exception caught
                    // below, and the chapter is left unchanged.
                    JSONArray array = jsonObject.optJSONObject("data").optJSONArray("list");
                    List<Knowledge> knowledgeDatas = mGson.fromJson(array.toString(), new TypeToken<List<Knowledge>>() {
                    }.getType());
                    ChapterKnowledgeUpdateManager.getInstance().updateKnowledge(knowledgeDatas, chapterId);
                } else if (response != null) {
                    // On a non-success response the body is closed without being read.
                    response.body().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches answer details for one batch of question ids. Every path, including exceptions, ends
     * in a call to the shared handler.
     */
    private class GetPaperAnsDetailTask implements Runnable, IGroupTask {

        private final PaperDetailDataHandler handler;
        String userAnsId;
        String qIds;
        private final String evTag;
        private String mTaskGroupTag;

        /**
         * The four-argument constructor leaves the group tag null; this one sets it so the batch
         * can be grouped.
         */
        public GetPaperAnsDetailTask(String userAnsId, String qIds, String evTag, PaperDetailDataHandler handler,
                                     String taskGroupTag) {
            this(userAnsId, qIds, evTag, handler);
            this.mTaskGroupTag = taskGroupTag;
        }

        public GetPaperAnsDetailTask(String userAnsId, String qIds, String evTag, PaperDetailDataHandler handler) {
            this.userAnsId = userAnsId;
            this.qIds = qIds;
            this.evTag = evTag;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                Response response = HttpUtils.syncCall(new GetPaperAnsDetailRequest(UserHepler.getUserToken(BackgroundMultiTaskService.this),
                        userAnsId, qIds).buildRequest(evTag));
                if (response != null) {
                    if (response.isSuccessful()) {
                        String string = response.body().string();
                        string = HttpUtils.filterWrongData(string);
                        JSONObject jsonObject = new JSONObject(string);
                        // Only a status code of "0" counts as success. Any other code is reported
                        // as DATA_FAIL, like an HTTP failure.
                        if (jsonObject.optJSONObject("status").optString("code").equals("0")) {
                            PaperUserAnswer pua = mGson.fromJson(jsonObject.optJSONObject("data").toString(),
                                    new TypeToken<PaperUserAnswer>() {
                                    }.getType());
                            handler.onDataBack(pua);
                        } else {
                            handler.onDataFail(DataFailType.DATA_FAIL);
                        }
                    } else {
                        response.body().close();
                        handler.onDataFail(DataFailType.DATA_FAIL);
                    }
                } else {
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.onDataFail(DataFailType.DATA_FAIL);
            }
        }

        @Override
        public String getTaskGroupTag() {
            return mTaskGroupTag;
        }
    }

    /**
     * Lets a task report the group it belongs to; addGetPaperDetailAnsTask uses this as the key in
     * mSubmitTaskMap.
     */
    interface IGroupTask {
        String getTaskGroupTag();
    }
}
