/*
 * Sets up the process when it starts (local logging, crash handler, push, database, automatic
 * re-login and WeChat registration) and tracks the app's activities. The interceptor is added to
 * the shared OkHttp client. Before each network request it checks whether the saved user's last
 * login is older than ReLoginHelper.EXPIRE_TIME. If so, and a name and password are stored, it
 * logs in synchronously and saves the returned user before the original request goes on. Static
 * instance, DbProxy and id fields are only filled in by onCreate. Activities must be registered
 * through addActivity and removeActivity for the finish methods, getTopActivity and
 * appRunningStatus to see them.
 */
package com.android.tiku.architect.common.base;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.tiku.architect.Constants;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.PostLoginRequest;
import com.android.tiku.architect.storage.DbProxy;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.LogUtils;
import com.android.tiku.architect.utils.Manifest;
import com.android.tiku.architect.utils.UserHepler;
import com.android.tiku.architect.utils.helper.ReLoginHelper;
import com.android.tiku.architect.utils.local_log.LocalLog;
import com.android.tiku.architect.utils.local_log.LocalUncaughtExceptionHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseApplication extends MultiDexApplication {


    /**
     * Return codes of appRunningStatus: VISIBLE or INVISIBLE follow the top activity's
     * visibility(), and GONE means no activity is registered.
     */
    public static final int VISIBLE = 1;
    public static final int INVISIBLE = 2;
    public static final int GONE = 3;

    private static BaseApplication mInstance;

    private static DbProxy dbProxy;

    public static String sVersionName;
    public static String sStringAppId;
    public static String sAppId;

    /**
     * Activities in the order they were added; the last entry is treated as the top activity.
     */
    private ArrayList<FragmentActivity> list = new ArrayList<FragmentActivity>();
    private FragmentActivity tempAct = null;


    /**
     * Whether the re-login succeeds, fails or throws while parsing, the original request still
     * proceeds. An IOException from the login call itself propagates out of intercept instead.
     */
    private Interceptor mLoginInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            User user = UserHepler.getUser(BaseApplication.this);
            if(user != null){
                // Elapsed milliseconds since the saved login; an age exactly equal to EXPIRE_TIME
                // still counts as fresh.
                if(System.currentTimeMillis() - user.lastLoginTime > ReLoginHelper.EXPIRE_TIME){
                    String name = EduPrefStore.getInstance().getName(getApplicationContext());     //用户名
                    String password = EduPrefStore.getInstance().getPassword(getApplicationContext()); //密码
                    // Without both a stored name and password, no login is tried and the request
                    // goes out unchanged.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("name", name);
                        params.put("password", password);
                        params.put("deviceId", Manifest.getDeviceId(getApplicationContext()));
                        Request request = new PostLoginRequest(params).buildRequest(BaseApplication.getEnvironmentTag());
                        LocalLog.i(this, "Expire, make new login by interceptor");
                        Response response = HttpUtils.getOkHttpLoginClient().newCall(request).execute();
                        if(response.isSuccessful()){
                            LocalLog.i(this, "Login by interceptor successful");
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                JSONArray jsonArray = jsonObject.optJSONArray("Data");
                                // If "Data" is absent, jsonArray is null and toString throws,
                                // which the catch below logs; the saved user is then left as it
                                // was.
                                List<User> responseList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<User>>() {
                                }.getType());
                                if (responseList != null && responseList.size() > 0) {
                                    User newUser = responseList.get(0);
                                    // Stamping the current time keeps later requests from logging
                                    // in again until the expiry window has passed once more.
                                    newUser.lastLoginTime = System.currentTimeMillis();
                                    UserHepler.saveUser(BaseApplication.this.getApplicationContext(), newUser);
                                    LocalLog.i(this, "Login by interceptor got an user and save");
                                }
                            } catch (Exception e) {
                                LocalLog.e(BaseApplication.this, "Login by interceptor exception", e);
                            }
                        } else {
                            // The stored user keeps its old lastLoginTime, so the next request
                            // will try to log in again.
                            response.body().close();
                        }
                    }
                }
            }
            Response response = chain.proceed(originalRequest);
            return response;
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();

        LocalLog.init(null, null, true);
        LogUtils.isDebug = false;
        // Installed only on the thread running onCreate, which is the main thread.
        Thread.currentThread().setUncaughtExceptionHandler(new LocalUncaughtExceptionHandler());

        sVersionName = Manifest.getVersionName(getApplicationContext());
        sAppId = Manifest.getAppId(getApplicationContext());
        sStringAppId = Manifest.getStringAppId(getApplicationContext());


        // Set after the Manifest reads but before JPush, the database and the interceptor are set
        // up, so code they reach can already use getInstance.
        mInstance = this;

        //Jpush
        JPushInterface.setDebugMode(false); 	//关闭日志
        JPushInterface.init(this);     		// 初始化 JPush


        dbCreateOrMigrate();
        // Registered as a network interceptor, so it runs for each request this client actually
        // sends over the network.
        HttpUtils.getOkHttpClient().networkInterceptors().add(mLoginInterceptor);


        try {
            // WX_APP_ID comes from the application's manifest meta-data and is then registered
            // with the WeChat API; a missing package is only logged.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Constants.WX_APP_ID = applicationInfo.metaData.getString("WX_APP_ID");
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(BaseApplication.this, Constants.WX_APP_ID);
            msgApi.registerApp(Constants.WX_APP_ID);
        } catch (PackageManager.NameNotFoundException e) {
            LocalLog.e(this, "wx app id init fail", e);
        }
    }

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return mInstance;
    }

    /*
     * db创建与迁移
     */
    private void dbCreateOrMigrate() {
        // 新建或迁移数据库
        dbProxy = new DbProxy(this);
    }

    /**
     * Null until onCreate has created the DbProxy.
     */
    public static DbProxy getDbProxy() {
        return dbProxy;
    }

    /**
     * Returns the simple class name, "BaseApplication", which the re-login request is built with.
     */
    public static String getEnvironmentTag(){
        return BaseApplication.class.getSimpleName();
    }

    public void addActivity(FragmentActivity act) {
        list.add(act);
    }


    /**
     * A single slot separate from the list; each call overwrites the previous activity.
     */
    public void setTempActivity(FragmentActivity activity) {
        tempAct = activity;
    }

    public FragmentActivity getTempActivity() {
        return tempAct;
    }

    public void removeActivity(FragmentActivity act) {
        list.remove(act);
    }

    /**
     * finishActivityNotKill: 不杀进程
     * <p/>
     * finishActivity: 杀进程
     */
    public void finishActivityNotKill() {
        for (Activity ac : list) {
            if (ac != null)
                ac.finish();
        }
    }

    /**
     * As with finishActivityNotKill, finished activities stay in the list unless they call
     * removeActivity. Afterwards the whole process is killed.
     */
    public void finishActivity() {
        for (Activity ac : list) {
            if (ac != null)
                ac.finish();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Returns the most recently added activity still registered, or null when none is.
     */
    public Activity getTopActivity() {
        if (list == null || list.size() == 0)
            return null;

        return list.get(list.size() - 1);
    }


    /**
     * Every registered activity must be a BaseActivity, or the cast throws ClassCastException.
     */
    public int appRunningStatus() {
        BaseActivity topActivity = (BaseActivity) getTopActivity();
        if (topActivity == null) {
            return GONE;
        }

        return topActivity.visibility() ? VISIBLE : INVISIBLE;
    }
}
