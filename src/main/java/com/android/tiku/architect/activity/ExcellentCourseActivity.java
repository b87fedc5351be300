/*
 * Shows a list of featured courses for the category the user has currently chosen. Course ids for
 * that category come from a comma-separated entry in a properties asset, and course details come
 * from a decoded JSON list; the two are matched by position. onCreate binds views, sets the header
 * and builds the filtered list, then attaches the adapter only if that list is non-empty. Tapping
 * a row opens the video detail screen for that course's id.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.res.app_res.ResourceHelper;
import com.android.tiku.architect.R;
import com.android.tiku.architect.adapter.ExcellentCourseListAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.model.ExcellentCourse;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.android.tiku.architect.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 精品课程列表
 */

public class ExcellentCourseActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Full course list parsed from JSON, in file order; its positions line up with the entries in
     * courseIds.
     */
    private List<ExcellentCourse> mAllCourseList;
    private List<ExcellentCourse> mData;
    @Bind(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @Bind(R.id.tv_middle_title)
    TextView tvMiddleTitle;
    @Bind(R.id.btn_title_right)
    Button btnTitleRight;
    private String [] courseIds;

    @Bind(R.id.tv_course_select)
    TextView tvCourseSelect;
    @Bind(R.id.lv_course_list)
    ListView lvCourseList;
    private ExcellentCourseListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_excellent_course);
        ButterKnife.bind(this);
        initHeader();
        initData();
        initView();
    }

    /**
     * Leaves mData null when there is no category, no properties file or no ids for the category,
     * which initView treats as nothing to show.
     */
    private void initData() {
        String categoryId = EduPrefStore.getInstance().getCurrentCategoryId(this);
        Properties properties = PropertiesUtils.getInstance().getProperties(this, "video_good_id.properties");
        if (properties != null && !StringUtils.isEmpty(categoryId)) {
            String ids = properties.getProperty(categoryId,"");
            if (!StringUtils.isEmpty(ids)) {
                courseIds = ids.split(",");
                if (courseIds.length >= 1) {
                    mAllCourseList = parseCourseListJsonData();
                    mData = new ArrayList<>();
                    if (mAllCourseList == null || mAllCourseList.size() == 0) return;
                    // Position i in the id list picks the i-th parsed course and gives it that id,
                    // while an id of "0" hides that course. For ids "12,0,34" the list shows
                    // courses 0 and 2, carrying ids 12 and 34.
                    for (int i =0;i<courseIds.length;i++) {
                        String courseId = courseIds[i];
                        if (!courseId.equals("0")) {
                            ExcellentCourse course = mAllCourseList.get(i);
                            course.courseId = courseId;
                            mData.add(course);
                        }
                    }
                }
            }

        }
    }

    /**
     * Any read or parse failure is printed and yields null, and Gson can also yield null for empty
     * input; initData treats both cases as having no courses.
     */
    private List<ExcellentCourse> parseCourseListJsonData() {
        List<ExcellentCourse> courseList = null;
        try (InputStreamReader reader = new InputStreamReader(
                ResourceHelper.getDecodedData(this, ResourceHelper.HOME_ITEM_JSON_DATA + File.separator + ResourceHelper.EXCELLENT_COURSE_LIST_JOSN_NAME),
                "UTF-8")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ExcellentCourse>>() {
            }.getType();
            courseList = gson.fromJson(reader, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return courseList;
    }

    private void initView() {
        if (mData == null || mData.size() == 0) return;
        mAdapter = new ExcellentCourseListAdapter(this, mData);
        lvCourseList.setAdapter(mAdapter);
        lvCourseList.setOnItemClickListener(this);
    }

    private void initHeader() {
        mTvArrowTitle.setText("精品课程");
        mTvArrowTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_arrow_title:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes mData directly because the adapter was built from that same
        // list.
        ExcellentCourse course = mData.get(position);
        String courseId = course.courseId;
        // The last flag is true only when the tapped course is the first entry of the full JSON
        // list.
        ActUtils.toVideoDetailAct(this,false,courseId,mAllCourseList.indexOf(course) == 0);
    }
}
