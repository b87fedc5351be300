/*
 * Plays the lessons of one course in an embedded ijk video view, with a lesson list, a purchase
 * bar and sensor-driven rotation between portrait and full-screen landscape. onCreate reads the
 * course id and purchase flag from the intent and starts two requests: goods details for the
 * price, and course details. loadCourseListData builds the lesson list, and getLessonUrlData then
 * fills in each lesson's download URL and starts the first playable lesson. Selecting a lesson,
 * finishing one, pausing and destroying all go through a TimeKeeper whose TimeKeeperBean is stored
 * per lesson and user, and through a bound TimeKeeperService that receives that TimeKeeper over
 * EventBus. isRight decides which lessons may play: when false, only preview lessons play and the
 * others lead to an order flow, and a WX_PAY_SUCCESS message sets it to true. Orientation state in
 * mActivityOrien, isFullScreen and the two sensor arrays is shared by the sensor callback,
 * configuration changes and the media controller buttons.
 */
package com.android.tiku.architect.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.architect.R;
import com.android.tiku.architect.adapter.LessonListAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.message.PayMessage;
import com.android.tiku.architect.common.message.VideoUploadMessage;
import com.android.tiku.architect.common.ui.ScrollListView;
import com.android.tiku.architect.common.ui.ijk.MediaController;
import com.android.tiku.architect.common.ui.ijk.TimeKeeper;
import com.android.tiku.architect.common.ui.ijk.VitamioLayout;
import com.android.tiku.architect.common.ui.ijk.widget.VideoView;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.CourseDetail;
import com.android.tiku.architect.model.GoodDetails;
import com.android.tiku.architect.model.TempLesson;
import com.android.tiku.architect.service.TimeKeeperService;
import com.android.tiku.architect.storage.TimeKeeperStorage;
import com.android.tiku.architect.storage.bean.TimeKeeperBean;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DialogUtil;
import com.android.tiku.architect.utils.LogUtils;
import com.android.tiku.architect.utils.MiscUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.android.tiku.architect.utils.StringUtils;
import com.android.tiku.architect.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHepler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Listens to the gravity or accelerometer sensor to decide when to hand rotation back to the
 * system, and to VitamioLayout size changes to re-fit the video.
 */
public class VideoDetailActivity extends BaseActivity implements SensorEventListener, VitamioLayout.OnSizeChangeListener {

    private static final String TAG = VideoDetailActivity.class.getName();
    /**
     * The left list shows lessons flagged isNewVersionLesson and the right list shows the others;
     * these values are compared against TYPE_OF_LIST_VIEW and pre_play_video_type.
     */
    public static final int TYPE_LEFT_DATA = 1;
    public static final int TYPE_RIGHT_DATA = 2;
    private LessonListAdapter lessonListAdapter;
    /**
     * Holds every lesson of the course, with old lessons first and then new ones when both exist;
     * after loading, the adapter is given the filtered subset in filterLessonList instead.
     */
    private List<TempLesson> lessonList;

    private Sensor mSensor;
    private Sensor mAccSensor;
    private SensorManager mSM;
    /**
     * Set by the media controller's lock button; while true, the sensor callback never changes the
     * requested orientation.
     */
    private boolean mScreenLock;

    /**
     * The orientation this activity last requested or recorded; landscape and reverse landscape
     * both count as full screen for back handling and iScreenHorizontal.
     */
    private int mActivityOrien;
    /**
     * Baseline x, y, z reading taken on the first sensor event after a manual orientation change;
     * rotation returns to the sensor only when a reading moves far enough away from it.
     */
    private float mSensorValues[];
    /**
     * The most recent x, y, z reading, used by showSensorValueChange to choose between landscape
     * and reverse landscape.
     */
    private float mLatestSensorValues[];
    private boolean isFullScreen = false;
    private Uri uri;
    /**
     * Read from video_good_id.properties under the course id; null when the course has no entry,
     * which the order flow treats as not purchasable.
     */
    private String good_id;

    /**
     * True when the user may play every lesson; it starts from the intent extra and can be raised
     * by course details or a payment message.
     */
    private boolean isRight;
    /**
     * Index into the adapter's current data, which is the filtered list; it stays -1 until a
     * lesson has been chosen.
     */
    private int currentCheckedPosition = -1;
    /**
     * Lesson details keyed by lesson_id, used to copy download URLs onto the entries of
     * lessonList.
     */
    private Map<Integer, TempLesson> tempLessonMap = new HashMap<>();
    /**
     * Tells onSensorChanged to re-take its baseline on the next event; it is set whenever this
     * code itself changes the orientation.
     */
    private boolean mManulChangeScreenOrin;

    private String lesson_ids;
    /**
     * Set when the expand button requests reverse landscape, so the next landscape configuration
     * change records reverse landscape; it is cleared there.
     */
    private boolean isHandTrunScreen;
    private boolean isClockwise;
    private TimeKeeper timeKeeper;
    private ServiceConnection mServiceConnection;
    private TimeKeeperService mTimeKeeperService;
    private TimeKeeperBean mTimeKeeperBean;
    /**
     * Position written into the TimeKeeperBean on save: the player position in onPause, and zero
     * when switching lessons.
     */
    private long mCurrentPosition;
    private int lesson_id;
    /**
     * Scratch flag for onCompletion's search for the next preview lesson.
     */
    private boolean isHavaAvailableLesson;
    public int pre_play_video_type = -1;//上一次播放的课所在列表的类型，-1为默认值
    /**
     * Player position captured in onPause and sought to in onResume; it is zero on the first
     * resume.
     */
    private int playedTime;
    private int course_id;


    //区分当前显示的是左边列表还是右边列表
    public int TYPE_OF_LIST_VIEW;
    /**
     * Reused list, refilled by filterLessonListData, that the adapter shows for the selected tab.
     */
    private List<TempLesson> filterLessonList = new ArrayList<>();
    TextView mTvVideoIntroduce;
    TextView mTvVideoIntroduceDetail;
    View mVDirverMiddle;
    ImageView mIvVideoBg;
    LinearLayout mLlLvHeader;
    TextView mTvNew;
    TextView mTvOld;
    TextView mTvName;
    RelativeLayout mRlConsult;
    TextView mTvBuy;
    VideoView mIjkVideoView;
    MediaController mMediaController;
    VitamioLayout mVitamioLayout;
    ScrollListView mSlvCourseList;
    View vDirverTop;
    TextView mTvPrice;
    RelativeLayout mRlBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_detail);

        mTvVideoIntroduce = (TextView) findViewById(R.id.tv_video_introduce);
        mTvVideoIntroduceDetail = (TextView) findViewById(R.id.tv_video_introduce_detail);
        mVDirverMiddle = findViewById(R.id.v_dirver_middle);
        mIvVideoBg = (ImageView) findViewById(R.id.iv_video_bg);
        mLlLvHeader = (LinearLayout) findViewById(R.id.ll_lv_header);
        mTvNew = (TextView) findViewById(R.id.tv_new);
        mTvOld = (TextView) findViewById(R.id.tv_old);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRlConsult = (RelativeLayout) findViewById(R.id.rl_consult);
        mTvBuy = (TextView) findViewById(R.id.tv_buy);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mIjkVideoView = (VideoView) findViewById(R.id.vv_videoview);
        mMediaController = (MediaController) findViewById(R.id.mc_mediacontroller);
        mVitamioLayout = (VitamioLayout) findViewById(R.id.rl_video_container);
        mSlvCourseList = (ScrollListView) findViewById(R.id.slv_course_list);
        vDirverTop = findViewById(R.id.v_dirver_top);
        mRlBottom = (RelativeLayout) findViewById(R.id.rlyt_bottom);

        // The course_id extra must hold a decimal integer string; Integer.valueOf throws
        // NumberFormatException on null or non-numeric text, so creation would fail.
        course_id = Integer.valueOf(getIntent().getStringExtra("course_id"));
        isRight = getIntent().getBooleanExtra("is_right", false);
        Properties properties = PropertiesUtils.getInstance().getProperties(VideoDetailActivity.this, "video_good_id.properties");
        //每个课程对应的goodId以课程id为键存储
        good_id = properties.getProperty(String.valueOf(course_id));

        // The controller, portrait mode and windowed screen are wired before the sensor setup; the
        // two load requests come after initView so that lessonList and the adapter exist when
        // results arrive.
        mIjkVideoView.setMediaController(mMediaController);
        mMediaController.setMcListener(onMediaControllerClickListener);
        mVitamioLayout.setMode(VitamioLayout.MODE_PORTRAIT);
        mVitamioLayout.setOnSizeChangeListener(this);
        initWindows();
        setFullScreen(false);
        initSensor();
        initVideoView();
        initView();
        loadCourseListData();
        loadGoodDetailsData();
        // Registers for PayMessage delivery to onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    private void loadGoodDetailsData() {
        // The callback updates the price label only when the price is positive; failures are
        // ignored, leaving the label as laid out.
        CommonDataLoader.getInstance().loadGoodDetailsData(this, this, good_id, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                GoodDetails goodDetails = (GoodDetails) data;
                //当前课程价格
                if (goodDetails.price > 0) {
                    String price = "课程价格：￥" + String.valueOf(goodDetails.price) + "元";
                    SpannableStringBuilder builder = new SpannableStringBuilder(price);
                    ForegroundColorSpan red = new ForegroundColorSpan(getResources().getColor(R.color.red_ff5252));
                    // The span starts at index 5, just past the five-character label, so only the
                    // currency sign, amount and unit turn red; for an amount that prints as 99 the
                    // text has 9 characters and the span covers indices 5 to 9.
                    builder.setSpan(red, 5, price.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTvPrice.setText(builder);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {

            }
        });
    }

    private void initView() {
        lessonList = new ArrayList<>();
        lessonListAdapter = new LessonListAdapter(this, lessonList);
        // Positions passed here index the adapter's current data, which is filterLessonList after
        // loading.
        lessonListAdapter.setLLAListener(new LessonListAdapter.OnClickListener() {
            @Override
            public void onRlContainerClick(int position, TempLesson lesson) {

                if (isRight || lesson.is_prelisten == 1) {//如果是免费课  或者是已购买用户
                    // When the last lesson played came from the other tab, the same index names a
                    // lesson in a different subset, so the selection flags on all lessons are
                    // cleared and the clicked row always plays.
                    if ((pre_play_video_type != TYPE_OF_LIST_VIEW) && (pre_play_video_type != -1)) {// 上一节播放的课在另一个列表中，-1为默认值
                        pre_play_video_type = TYPE_OF_LIST_VIEW;//记录当前播放的课所在的列表
                        currentCheckedPosition = position;
                        for (TempLesson lesson1 : lessonList
                                ) {
                            lesson1.isSelected = false;
                        }
                        playAppointPositionLessonVideo(currentCheckedPosition);
                    } else if (currentCheckedPosition != position) {// 还要考虑当前点击的是第一次进入的情况  -1为默认值
                        currentCheckedPosition = position;
                        pre_play_video_type = TYPE_OF_LIST_VIEW;
                        playAppointPositionLessonVideo(currentCheckedPosition);
                    }
                } else {//非免费课 && 非购买用户
                    // For an unpaid user, a non-preview lesson only offers the order flow in
                    // tryToEnterPayWebActivity.
                    DialogUtil.showAlertDialog(VideoDetailActivity.this, "提示", "您还没有购买，确定跳到购买页面？", "确定",
                            "取消", tryToEnterPayWebActivity, null);
                }
            }
        });
        mSlvCourseList.setAdapter(lessonListAdapter);
        // Each tab sets TYPE_OF_LIST_VIEW before switchCourseList, which reads it to restyle the
        // tabs and refilter the list.
        mTvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TYPE_OF_LIST_VIEW = TYPE_LEFT_DATA;
                switchCourseList();
            }
        });
        mTvOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TYPE_OF_LIST_VIEW = TYPE_RIGHT_DATA;
                switchCourseList();
            }
        });

    }


    /**
     * Called only when course details show the course is not bought, so the buy and consult
     * handlers are attached only in that case.
     */
    private void initBottomView() {
        mTvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(VideoDetailActivity.this, "buy_course");
                DialogUtil.showAlertDialog(VideoDetailActivity.this, "提示", "您还没有购买，确定跳到购买页面？", "确定",
                        "取消", tryToEnterPayWebActivity, null);
            }
        });
        mRlConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call intent runs only after the user confirms the dialog.
                DialogUtil.showAlertDialog(VideoDetailActivity.this, "提示", "确定拨打咨询电话吗？", "确定", "取消", new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(VideoDetailActivity.this, "tel_course");
                        // ACTION_CALL dials directly, which needs the CALL_PHONE permission on the
                        // device.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                        startActivity(intent);
                    }
                }, null);
            }
        });
    }

    /**
     * Restyles the two tab headers for TYPE_OF_LIST_VIEW and shows the matching subset; it uses
     * the one-argument setData, whereas getLessonUrlData and the payment handler also pass
     * isRight.
     */
    private void switchCourseList() {
        if (TYPE_OF_LIST_VIEW == TYPE_LEFT_DATA) {
            mTvNew.setTextColor(getResources().getColor(R.color.common_white_ffffff));
            mTvNew.setBackgroundResource(R.drawable.shape_video_detail_lv_header_bg_checked);
            mTvOld.setTextColor(getResources().getColor(R.color.main_blue_0b86e5));
            mTvOld.setBackgroundResource(R.drawable.shape_video_detail_lv_header_bg_normal);
            filterLessonListData(TYPE_LEFT_DATA);
            lessonListAdapter.setData(filterLessonList);
        } else {
            mTvOld.setTextColor(getResources().getColor(R.color.common_white_ffffff));
            mTvOld.setBackgroundResource(R.drawable.shape_video_detail_lv_header_bg_checked_right);
            mTvNew.setTextColor(getResources().getColor(R.color.main_blue_0b86e5));
            mTvNew.setBackgroundResource(R.drawable.shape_video_detail_lv_header_bg_normal_right);
            filterLessonListData(TYPE_RIGHT_DATA);
            lessonListAdapter.setData(filterLessonList);
        }
    }


    /**
     * Does nothing until the first TimeKeeper exists; otherwise it swaps in the stored or fresh
     * bean for the current lesson_id.
     */
    private void setTimeKeeperBean() {
        if (timeKeeper != null) {
            mTimeKeeperBean = getTimeKeeperBean();
            timeKeeper.setTimeKeeperBean(mTimeKeeperBean);
        }
    }

    /**
     * Looks up the saved progress for lesson_id and the current user, so lesson_id must already be
     * set. When none exists, it returns a new bean for this lesson and course with completed,
     * time, position and total play time all at zero.
     */
    private TimeKeeperBean getTimeKeeperBean() {
        TimeKeeperBean bean = TimeKeeperStorage.g().getTimeKeeperBeanByLessonIdAndUserId(lesson_id, UserHepler.getUserId(this));
        if (bean == null) {
            bean = new TimeKeeperBean();
            bean.setCompleted(0);
            bean.setCurrent_time(0L);
            bean.setCurrent_position(0L);
            bean.setTotal_play_time(0L);
            bean.setLesson_id(lesson_id);
            bean.setCourse_id(course_id);
        }
        return bean;
    }

    /**
     * Persists the bean the TimeKeeper currently holds under the current user, with its position
     * overwritten by mCurrentPosition; does nothing before the first TimeKeeper exists.
     */
    private void saveTimeKeepBean() {
        if (timeKeeper != null) {
            mTimeKeeperBean = timeKeeper.getTimeKeeperBean();
            mTimeKeeperBean.setCurrent_position(mCurrentPosition);
            TimeKeeperStorage.g().saveTimeKeeperBean(mTimeKeeperBean, UserHepler.getUserId(this));
        }
    }

    /**
     * The loading indicator stays up until getLessonUrlData's request finishes, or is dismissed
     * here when the details carry no lessons or the request fails.
     */
    private void loadCourseListData() {
        showLoading();
        CommonDataLoader.getInstance().loadCoursesDetailsData(this, this, String.valueOf(course_id), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                CourseDetail courseDetail = (CourseDetail) data;
                if (!StringUtils.isEmpty(courseDetail.name)) {
                    mTvName.setText(courseDetail.name);
                }
                if (!StringUtils.isEmpty(courseDetail.description)) {
                    mTvVideoIntroduce.setVisibility(View.VISIBLE);
                    mTvVideoIntroduceDetail.setVisibility(View.VISIBLE);
                    mVDirverMiddle.setVisibility(View.VISIBLE);
                    mTvVideoIntroduceDetail.setText(courseDetail.description);
                }
                // The bottom buy bar is shown only for an unpaid course; when isRight is already
                // true from the intent, the server's right flag is not consulted.
                mRlBottom.clearAnimation();
                if (isRight) {
                    mRlBottom.setVisibility(View.GONE);
                } else {
                    if (courseDetail.right == 0) {//未购买
                        isRight = false;
                        mRlBottom.setVisibility(View.VISIBLE);
                        initBottomView();
                    } else {//已购买
                        isRight = true;
                        mRlBottom.setVisibility(View.GONE);
                    }
                }
                int visibility = mRlBottom.getVisibility();
                if (courseDetail.lessons != null) {
                    // When both lists are present, the tab header appears and the left tab is the
                    // default; lessonList gets the old lessons first, then the new ones marked
                    // isNewVersionLesson.
                    if ((courseDetail.lessons.newdata != null) && (courseDetail.lessons.newdata.size() > 0)
                            && (courseDetail.lessons.old != null) && (courseDetail.lessons.old.size() > 0)) {//如果新老数据均不为空，整理新老数据
                        mLlLvHeader.setVisibility(View.VISIBLE);
                        TYPE_OF_LIST_VIEW = TYPE_LEFT_DATA;
                        lessonList.addAll(courseDetail.lessons.old);
                        for (TempLesson lesson : courseDetail.lessons.newdata) {
                            lesson.isNewVersionLesson = true;
                            lessonList.add(lesson);
                        }
                    } else if ((courseDetail.lessons.newdata != null) && (courseDetail.lessons.newdata.size() > 0)) {//只存在新数据
                        TYPE_OF_LIST_VIEW = TYPE_LEFT_DATA;
                        for (TempLesson lesson : courseDetail.lessons.newdata) {
                            lesson.isNewVersionLesson = true;
                            lessonList.add(lesson);
                        }
                    } else if ((courseDetail.lessons.old != null) && (courseDetail.lessons.old.size() > 0)) {//只存在老数据
                        TYPE_OF_LIST_VIEW = TYPE_RIGHT_DATA;
                        lessonList.addAll(courseDetail.lessons.old);
                    } else {//老数据和新数据都为空
                        LogUtils.w(TAG, "new 和 old都为空 ");
                    }
                    // Download URLs come from a second request keyed by the lesson ids of
                    // everything gathered above.
                    getLessonUrlData(lessonList);
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                dismissLoading();
            }
        });
    }


    //根据列表左右两种数据分别将数据放入新的集合中
    private void filterLessonListData(int type) {
        // Clearing first makes each call replace the subset rather than extend it.
        if (filterLessonList != null && filterLessonList.size() > 0) {
            filterLessonList.clear();
        }
        // Any other type leaves filterLessonList empty.
        switch (type) {
            case TYPE_LEFT_DATA:
                for (TempLesson filterlesson : lessonList
                        ) {
                    if (filterlesson.isNewVersionLesson == true) {
                        filterLessonList.add(filterlesson);
                    }
                }
                break;

            case TYPE_RIGHT_DATA:
                for (TempLesson filterlesson : lessonList
                        ) {
                    if (filterlesson.isNewVersionLesson == false) {
                        filterLessonList.add(filterlesson);
                    }
                }
                break;
        }
    }

    /**
     * 获取课程列表对应的lessonId数组，列表为空时返回null
     */
    private int[] getLessonIds(List<TempLesson> originalLessonList) {
        int[] lessonIds = null;
        if (originalLessonList != null && originalLessonList.size() > 0) {
            lessonIds = new int[originalLessonList.size()];
            for (int i = 0; i < originalLessonList.size(); i++) {
                lessonIds[i] = originalLessonList.get(i).lesson_id;
            }
        }
        return lessonIds;
    }

    /**
     * Prefers the gravity sensor; the accelerometer is looked up only when no gravity sensor
     * exists, and onResume and onPause use whichever of the two this leaves set.
     */
    private void initSensor() {
        mSensorValues = new float[3];
        mLatestSensorValues = new float[3];
        mSM = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSM.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (mSensor == null) {
            mAccSensor = mSM.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Starts the order flow: with no goods id it shows a toast; otherwise it requests an order and
     * opens the payment page with the returned order id.
     */
    private Runnable tryToEnterPayWebActivity = new Runnable() {
        @Override
        public void run() {
            showLoading();
            if (TextUtils.isEmpty(good_id)) {
                ToastUtils.showShort(getApplicationContext(), "无法购买");
            } else {
                CommonDataLoader.getInstance().loadExcellentCourseOrder(
                        good_id,
                        VideoDetailActivity.this, VideoDetailActivity.this,
                        new IBaseLoadHandler() {
                            @Override
                            public void onDataBack(Object data) {
                                dismissLoading();
                                // A non-string result throws ClassCastException, and an empty id
                                // is handled the same way; both report through onDataFail, which
                                // dismisses loading and shows the failure description.
                                try {
                                    String orderId = (String) data;
                                    if (!TextUtils.isEmpty(orderId)) {
                                        ActUtils.toPayWebAct(
                                                VideoDetailActivity.this,
                                                orderId, 1, false);
                                    } else {
                                        onDataFail(DataFailType.DATA_FAIL);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onDataFail(DataFailType.DATA_FAIL);
                                }
                            }

                            @Override
                            public void onDataFail(DataFailType failType) {
                                dismissLoading();
                                ToastUtils.showShort(getApplicationContext(), failType.getDesc());
                            }
                        });
            }
        }
    };

    /**
     * Does nothing while uri is null; otherwise it stops any current playback before loading the
     * new URI, so switching lessons replaces the stream.
     */
    private void startPlay() {
        if (uri != null) {
            if (mIjkVideoView != null) {
                mMediaController.showLoading();
                LogUtils.w(TAG, "test_6 startPlay  mRlLoadingContainer.visible");
                mIjkVideoView.stopPlayback();
                mIjkVideoView.setVideoURI(uri);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only portrait and landscape are handled; any other value just passes to super.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                mVitamioLayout.setMode(VitamioLayout.MODE_PORTRAIT);
                isFullScreen = false;
                mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                mIjkVideoView.setVideoLayout(1);
                setFullScreen(false);
                //展示全屏按钮
                mMediaController.setBtnExpandCollapseStatus(true);
                if (mMediaController.isDurationContainerShow()) {
                    mMediaController.setDurationContainerHide();
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                mVitamioLayout.setMode(VitamioLayout.MODE_LANDSCAPE);
                isFullScreen = true;
                // The latest reading decides the landscape direction; an expand-button rotation
                // (isHandTrunScreen) always records reverse landscape, and clearing the flag
                // limits that to one change.
                showSensorValueChange();
                if (isHandTrunScreen || isClockwise) {
                    mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    isHandTrunScreen = false;
                } else {
                    mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                mIjkVideoView.setVideoLayout(3);
                setFullScreen(true);
                //隐藏全屏按钮
                mMediaController.setBtnExpandCollapseStatus(false);
                if (mMediaController.isDurationContainerShow()) {
                    mMediaController.setDurationContainerHide();
                }
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * isClockwise is true when x is negative and y is non-zero; for example, x = -9.5 and y = 0.4
     * give true, while x = 9.5 or y exactly 0 gives false.
     */
    private void showSensorValueChange() {
        if ((mLatestSensorValues[0] < 0 && mLatestSensorValues[1] > 0)
                || (mLatestSensorValues[0] < 0 && mLatestSensorValues[1] < 0)) {
            isClockwise = true;
        } else {
            isClockwise = false;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving and marks the change as manual
        // so the sensor baseline is re-taken; only in portrait does back close the activity.
        if ((mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                || (mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mManulChangeScreenOrin = true;
            mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            super.onBackPressed();
        }
    }

    private void initVideoView() {
        mIjkVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                isFullScreen = false;
                mMediaController.setOnPrepared();
            }
        });

        mIjkVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Buffering start and end toggle the controller's loading indicator; returning
                // true reports every info event as handled.
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mMediaController.showLoading();
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mMediaController.hideLoading();
                        break;
                }
                return true;
            }
        });

        // On any error, playback stops and the error is reported as handled.
        mIjkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                //TODO 加载失败
                if (mIjkVideoView != null) {
                    mIjkVideoView.stopPlayback();
                }
                return true;
            }
        });
        mIjkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Advances within the adapter's current list. Unpaid users skip ahead to the first
                // later lesson with is_prelisten above zero; for example, after index 2 with only
                // index 5 free, index 5 plays. With none found, full screen returns to portrait
                // and the player pauses, leaving currentCheckedPosition one past the finished
                // lesson.
                if (currentCheckedPosition + 1 < lessonListAdapter.getCount()) {
                    currentCheckedPosition = currentCheckedPosition + 1;
                    if (!isRight) {
                        isHavaAvailableLesson = false;
                        for (int i = currentCheckedPosition; i < filterLessonList.size(); i++) {
                            TempLesson lesson = filterLessonList.get(i);
                            if (lesson.is_prelisten > 0) {
                                isHavaAvailableLesson = true;
                                currentCheckedPosition = i;
                                playAppointPositionLessonVideo(currentCheckedPosition);
                                break;
                            }
                        }
                        if (!isHavaAvailableLesson) {

                            if ((mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                    || (mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                mManulChangeScreenOrin = true;
                                mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            }
                            if (mIjkVideoView != null) {
                                //TODO 列表中所有影音均不可用，播放结束
                                mMediaController.pausePlayer();
                            }
                        }
                    } else {
                        // Paid users simply play the next index.
                        playAppointPositionLessonVideo(currentCheckedPosition);
                    }

                } else {
                    // After the last lesson, full screen returns to portrait and the player
                    // pauses.
                    if ((mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            || (mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mManulChangeScreenOrin = true;
                        mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    if (mIjkVideoView != null) {
                        //TODO 已经是最后一集，播放结束
                        mMediaController.pausePlayer();
                    }
                }
            }
        });
    }

    /**
     * The order matters. lesson_id changes first, but saveTimeKeepBean still writes the bean the
     * timeKeeper holds for the outgoing lesson, with position 0. setTimeKeeperBean then loads or
     * creates the bean for the new lesson_id. When no lesson has played yet, the TimeKeeper is
     * created here and the service bound; a connected service is reset, and one still connecting
     * gets the new lesson_id when it connects.
     */
    private void playAppointPositionLessonVideo(int currentCheckedPosition) {
        // The adapter item at this index supplies the URL, title and lesson id, so the index must
        // be valid for the adapter's current data.
        lessonListAdapter.setCheckItem(currentCheckedPosition);
        uri = Uri.parse(lessonListAdapter.getItem(currentCheckedPosition).download_url);
        mMediaController.setVideoTitle(lessonListAdapter.getItem(currentCheckedPosition).title);
        lesson_id = lessonListAdapter.getItem(currentCheckedPosition).lesson_id;
        mCurrentPosition = 0;
        saveTimeKeepBean();
        setTimeKeeperBean();
        if (timeKeeper == null) {
            mTimeKeeperBean = getTimeKeeperBean();
            timeKeeper = new TimeKeeper(VideoDetailActivity.this, TimeKeeper.MODE_NET_VIDEO, mTimeKeeperBean);
            mIjkVideoView.setTimeKeeper(timeKeeper);
        }
        if (mServiceConnection == null) {
            initTimeKeeperService();
        } else if (mTimeKeeperService != null) {
            mTimeKeeperService.reset(lessonListAdapter.getItem(currentCheckedPosition).lesson_id);
        }
        startPlay();
    }

    /**
     * Keeps the screen on for as long as this window is shown.
     */
    private void initWindows() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Toggles only FLAG_FULLSCREEN in the window attributes, leaving the other flags as they are.
     */
    private void setFullScreen(boolean full) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        if (full) {
            wl.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            wl.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(wl);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from any other sensor are ignored.
        if (event.sensor == mSensor || event.sensor == mAccSensor) {
            float[] values = event.values;

            // After a manual orientation change, the first reading becomes the new baseline, so
            // the rotation that caused the change does not itself trigger a return to sensor mode.
            if (mManulChangeScreenOrin) {
                mSensorValues[0] = values[0];
                mSensorValues[1] = values[1];
                mSensorValues[2] = values[2];
                mManulChangeScreenOrin = false;
            }

            // The latest reading is kept even while locked, so showSensorValueChange always has
            // current values.
            mLatestSensorValues[0] = values[0];
            mLatestSensorValues[1] = values[1];
            mLatestSensorValues[2] = values[2];

            if (mScreenLock
                    || mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                return;
            }

            // Control returns to the sensor only when some axis moves by 8 or more from the
            // baseline; for example, baseline y 9.6 and current y 1.2 differ by 8.4, so
            // SCREEN_ORIENTATION_SENSOR is requested, while smaller shifts leave the forced
            // orientation in place.
            if ((Math.abs(mSensorValues[0] - values[0]) < 8)
                    && (Math.abs(mSensorValues[1] - values[1]) < 8)
                    && (Math.abs(mSensorValues[2] - values[2]) < 8)) {

            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        LogUtils.w("sensor", "onSccuracyChanged");
    }

    @Override
    protected void onResume() {
        Log.w(TAG, "test_8   onResume()");
        if (mIjkVideoView != null) {
            // Resumes from the position saved in onPause and shows the loading state while the
            // player restarts.
            mIjkVideoView.seekTo(playedTime);
            mIjkVideoView.start();
            if (mMediaController != null){
                mMediaController.hideBtnPlayIcon();
                mMediaController.showLoading();
            }
        }
        // Registers the same sensor that initSensor chose; onPause unregisters it.
        if (mSM != null) {
            if (mSensor != null) {
                mSM.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                mSM.registerListener(this, mAccSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.w(TAG, "test_8   onPause()");
        // playedTime feeds the seek in onResume, and mCurrentPosition feeds the bean saved next,
        // so progress is stored on every pause.
        playedTime = mIjkVideoView.getCurrentPosition();
        mMediaController.pause();
        mCurrentPosition = mIjkVideoView.getCurrentPosition();
        saveTimeKeepBean();
        if (mSM != null) {
            if (mSensor != null) {
                mSM.unregisterListener(this, mSensor);
            } else {
                mSM.unregisterListener(this, mAccSensor);
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.w(TAG, "test_8   onStop()");

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.w(TAG, "test_8   onDestroy()");
        // Teardown order: stop the player, end the TimeKeeper, unbind the service, then drop the
        // EventBus registration.
        if (mIjkVideoView.isPlaying()) {
            mIjkVideoView.stopPlayback();
        }
        if (timeKeeper != null) {
            timeKeeper.onDestory();
        }
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
            mTimeKeeperService = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Binds TimeKeeperService, creating it if needed; on connect, the TimeKeeper and the lesson_id
     * current at that moment are posted on EventBus for the service side.
     */
    private void initTimeKeeperService() {
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mTimeKeeperService = ((TimeKeeperService.KeeperInner) service).getInstance();
                EventBus.getDefault().post(
                        new VideoUploadMessage(VideoUploadMessage.Type.VIDEO_ACTIVITY_PASS_DATA)
                                .put("timekeeper", timeKeeper)
                                .put("lid", lesson_id));
            }
        };

        Intent serviceIntent = new Intent(this, TimeKeeperService.class);
        bindService(serviceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Builds the id string from the lessons, fetches their details and copies each matching
     * download_url onto the lessonList entries; lessons missing from the reply keep their previous
     * URL.
     */
    public void getLessonUrlData(List<TempLesson> tempLessons) {
        int[] ids = getLessonIds(tempLessons);
        if (ids != null && ids.length > 0) {
            lesson_ids = MiscUtils.idsToString(ids);
            Log.w(TAG, "test_8   lesson_ids =" + lesson_ids);
        }
        CommonDataLoader.getInstance().loadLessonsDetailsListData(this, this, lesson_ids, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                dismissLoading();
                List<TempLesson> tempLessonList = (List<TempLesson>) data;
                if (tempLessonList != null && tempLessonList.size() > 0) {
                    for (TempLesson lesson : tempLessonList
                            ) {
                        tempLessonMap.put(lesson.lesson_id, lesson);
                    }
                    for (TempLesson lesson : lessonList
                            ) {
                        if (tempLessonMap.containsKey(lesson.lesson_id)) {
                            lesson.download_url = tempLessonMap.get(lesson.lesson_id).download_url;
                            Log.w(TAG, "test_7 lesson.name=" + lesson.title + "  tempLesson.download_url=" + lesson.download_url);
                        }
                    }
                    // The selected tab's subset goes to the adapter together with isRight.
                    filterLessonListData(TYPE_OF_LIST_VIEW);
                    lessonListAdapter.setData(filterLessonList, isRight);

                    // Unpaid users start on the first lesson in the tab with is_prelisten above
                    // zero; if there is none, nothing plays and no TimeKeeper or service binding
                    // is created yet.
                    if (!isRight) {
                        for (int i = 0; i < filterLessonList.size(); i++) {
                            TempLesson filterlesson = filterLessonList.get(i);
                            if (filterlesson.is_prelisten > 0) {
                                uri = Uri.parse(lessonListAdapter.getItem(i).download_url);
                                if (mIvVideoBg.getVisibility() == View.VISIBLE) {
                                    mIvVideoBg.setVisibility(View.GONE);
                                }
                                lessonListAdapter.setCheckItem(i);
                                currentCheckedPosition = i;
                                mMediaController.setVideoTitle(lessonListAdapter.getItem(i).title);
                                lesson_id = lessonListAdapter.getItem(i).lesson_id;
                                mCurrentPosition = i;

                                // This path creates the TimeKeeper and binds the service directly,
                                // so later lesson switches find them already in place.
                                mTimeKeeperBean = getTimeKeeperBean();
                                timeKeeper = new TimeKeeper(VideoDetailActivity.this, TimeKeeper.MODE_NET_VIDEO, mTimeKeeperBean);
                                mIjkVideoView.setTimeKeeper(timeKeeper);
                                initTimeKeeperService();
                                pre_play_video_type = TYPE_OF_LIST_VIEW;
                                startPlay();
                                break;
                            }
                        }
                    } else {
                        // Paid users start on the first lesson of the selected tab.
                        uri = Uri.parse(lessonListAdapter.getItem(0).download_url);
                        Log.w(TAG, "test_7   uri =" + lessonListAdapter.getItem(0).download_url);
                        if (mIvVideoBg.getVisibility() == View.VISIBLE) {
                            mIvVideoBg.setVisibility(View.GONE);
                        }
                        lessonListAdapter.setCheckItem(0);
                        currentCheckedPosition = 0;
                        mMediaController.setVideoTitle(lessonListAdapter.getItem(0).title);
                        lesson_id = lessonListAdapter.getItem(0).lesson_id;
                        mCurrentPosition = 0;
                        mTimeKeeperBean = getTimeKeeperBean();
                        timeKeeper = new TimeKeeper(VideoDetailActivity.this, TimeKeeper.MODE_NET_VIDEO, mTimeKeeperBean);
                        mIjkVideoView.setTimeKeeper(timeKeeper);
                        initTimeKeeperService();
                        pre_play_video_type = TYPE_OF_LIST_VIEW;
                        startPlay();
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                dismissLoading();
            }
        });
    }

    /**
     * Re-applies the layout mode used by the landscape branch whenever the container reports a
     * size change.
     */
    @Override
    public void onSizeChange() {
        mIjkVideoView.setVideoLayout(3);
    }


    //头部view的点击监听
    MediaController.OnMediaControllerClickListener onMediaControllerClickListener = new MediaController.OnMediaControllerClickListener() {
        @Override
        public boolean iScreenHorizontal() {
            // Reports full screen for either landscape direction.
            if ((mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    || (mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onLockScreen(boolean islock) {
            // Locking pins the last recorded orientation; unlocking hands rotation back to the
            // sensor.
            mScreenLock = islock;
            if (islock) {
                setRequestedOrientation(mActivityOrien);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }

        @Override
        public void onExpandOrCollapseClick() {
            // Toggles between portrait and reverse landscape; isHandTrunScreen makes
            // onConfigurationChanged record reverse landscape, and the manual flag makes the
            // sensor re-take its baseline.
            if (isFullScreen) {
                if (null != mIjkVideoView) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    isFullScreen = false;
                }
            } else {
                if (null != mIjkVideoView) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    isHandTrunScreen = true;
                    isFullScreen = true;
                }
            }
            mManulChangeScreenOrin = true;
        }

        @Override
        public void onBackClick() {
            // In landscape, this returns to portrait; in portrait, it stops playback and finishes
            // the activity.
            if ((mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    || (mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mManulChangeScreenOrin = true;
                mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                mIjkVideoView.stopPlayback();
                finish();
            }
        }
    };

    /**
     * EventBus calls this on the main thread for each PayMessage, and only WX_PAY_SUCCESS is
     * handled. After payment, the buy bar hides, the list is redrawn with full rights, and the
     * service is bound if it is not yet connected.
     */
    public void onEventMainThread(PayMessage msg) {
        switch (msg.type) {
            case WX_PAY_SUCCESS:
                mRlBottom.clearAnimation();
                mRlBottom.setVisibility(View.GONE);
                isRight = true;
                lessonListAdapter.setData(filterLessonList, isRight);
                if (mTimeKeeperService == null) {
                    initTimeKeeperService();
                }
                break;
        }
    }
}
