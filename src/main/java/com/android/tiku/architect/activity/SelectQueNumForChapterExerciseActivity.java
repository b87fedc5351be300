/*
 * Lets the user set up a chapter exercise by choosing a question count, a question type and an
 * answer mode before starting it. onCreate reads the chapter identifiers from the launching
 * intent. initGvData then builds the type list from the course properties file, and initView
 * restores the last count, type and mode from EduPrefStore and wires the controls. Each control
 * writes its choice straight back to EduPrefStore and into the fields qNum, qtype and mode. The
 * start button passes these, together with the intent identifiers, to ActUtils.toExerciseAct.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.res.app_res.EnumQuestionType;
import com.android.tiku.architect.Constants;
import com.android.tiku.architect.R;
import com.android.tiku.architect.adapter.QuestionTypeAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.common.ui.SwitchButton;
import com.android.tiku.architect.model.QuestionType;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectQueNumForChapterExerciseActivity extends BaseActivity{

    @Bind(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @Bind(R.id.sw_tip)
    SwitchButton mSwitchButtonQuestion;
    @Bind(R.id.gv_question_type)
    GridView gv_question_type;
    @Bind(R.id.request_num_5)
    TextView request_num_5;
    @Bind(R.id.request_num_10)
    TextView request_num_10;
    @Bind(R.id.request_num_15)
    TextView request_num_15;
    @Bind(R.id.request_num_20)
    TextView request_num_20;
    @Bind(R.id.request_num_25)
    TextView request_num_25;
    @Bind(R.id.request_num_30)
    TextView request_num_30;
    @Bind(R.id.request_num_35)
    TextView request_num_35;
    @Bind(R.id.tv_begin_exercise)
    TextView tv_begin_exercise;
    /**
     * Count last chosen, mirrored in qNum; initView and requestNumLis keep the two in step.
     */
    private int tempCurrentCheckedQuestionNum;


    /**
     * The seven count buttons in ascending order; it is filled only in initView, and both
     * highlight loops walk it.
     */
    private List<TextView> reuqestNumListView = new ArrayList<TextView>();
    /**
     * Types shown in the grid, built once by initGvData and handed to the adapter; it stays empty
     * when the properties file has no questionTypes entry.
     */
    private List<QuestionType> questionTypes;

    private QuestionTypeAdapter adapter;

    // 练习必传参数
    private long tech_id;
    /**
     * tech_id, obj_id, obj_type, type and title come from the launching intent and are copied
     * unchanged into the intent built when the exercise starts.
     */
    private int obj_id;
    private int obj_type;
    /**
     * 0 while the switch is on and 2 while it is off; it starts from the stored preference, not
     * the intent.
     */
    private int mode;
    private int type;
    private int qNum;
    /**
     * Stays -1 until initView loads the stored type; each grid item click sets it again.
     */
    private int qtype = -1;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().setTempActivity(this);
        setContentView(R.layout.act_new_chapter_exercise);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        tech_id = intent.getLongExtra("tech_id", 0);
        obj_id = intent.getIntExtra("obj_id", 0);
        obj_type = intent.getIntExtra("obj_type", 0);
        mode = intent.getIntExtra("mode", 0);
        type = intent.getIntExtra("type", 0);
        title = intent.getStringExtra("title");
        // The stored mode replaces the mode extra read above, so the last switch setting wins over
        // whatever the caller passed.
        mode = EduPrefStore.getInstance().getCurrentSelectQuestionMode(this);
        // Order matters: initView hands questionTypes to the adapter, so initGvData must fill the
        // list first.
        initHeader();
        initGvData();
        initView();
    }

    private void initGvData() {
        questionTypes=new ArrayList<>();
        filterVisibleQuestionType(questionTypes);
    }

    /**
     * 通过配置文件过滤掉不需要显示的题型
     */
    private void filterVisibleQuestionType(List<QuestionType> questionTypes) {
        // Reads the comma-separated questionTypes property from the course config file; a null
        // value leaves the list empty.
        String configQuestionTypes = PropertiesUtils.getInstance().getProperties(this, Constants.COURSECONFIGPROPERTIESNAME).getProperty("questionTypes");
        if (configQuestionTypes != null) {
            String[] questionTypeInts = configQuestionTypes.split(",");
            for (String questionTypeStr : questionTypeInts) {
                // Each entry must be a plain integer string; a space or a non-numeric entry makes
                // Integer.valueOf throw. Codes with no matching EnumQuestionType are dropped, so
                // "1,99" yields one type if only 1 matches.
                QuestionType questionType = buildQuestionType(Integer.valueOf(questionTypeStr));
                if (questionType != null) {
                    questionTypes.add(questionType);
                }
            }
        }
    }

    /**
     * 构建题型
     *
     * @param type 题型code
     */
    private QuestionType buildQuestionType(int type) {
        // Scans all enum constants in turn and returns the first whose type code matches; the new
        // entry starts unchecked, and null means no constant matched.
        EnumQuestionType[] enumQuestionTypes = EnumQuestionType.values();
        for (EnumQuestionType enumT : enumQuestionTypes) {
            if (enumT.type == type) {
                return new QuestionType(enumT.name, false, enumT.type);
            }
        }
        return null;
    }


    private void initHeader() {
        mTvArrowTitle.setText("章节练习");
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        mSwitchButtonQuestion.setTextOff("");
        mSwitchButtonQuestion.setTextOn("");
        // Switch on means mode 0, so any positive stored mode, e.g. 2, shows it off. The state is
        // set before the listener is attached, so restoring it does not write the preference
        // again.
        if (mode > 0) {
            mSwitchButtonQuestion.setChecked(false);
        } else {
            mSwitchButtonQuestion.setChecked(true);
        }
        mSwitchButtonQuestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mode = 0;
                    EduPrefStore.getInstance().setCurrentSelectQuestionMode(SelectQueNumForChapterExerciseActivity.this, mode);

                } else {
                    mode = 2;
                    EduPrefStore.getInstance().setCurrentSelectQuestionMode(SelectQueNumForChapterExerciseActivity.this, mode);
                }
            }
        });

        request_num_5.setOnClickListener(requestNumLis);
        request_num_10.setOnClickListener(requestNumLis);
        request_num_15.setOnClickListener(requestNumLis);
        request_num_20.setOnClickListener(requestNumLis);
        request_num_25.setOnClickListener(requestNumLis);
        request_num_30.setOnClickListener(requestNumLis);
        request_num_35.setOnClickListener(requestNumLis);
        // Each tag holds the button's count as a boxed Integer, which both the highlight loop and
        // requestNumLis read back.
        request_num_5.setTag(5);
        request_num_10.setTag(10);
        request_num_15.setTag(15);
        request_num_20.setTag(20);
        request_num_25.setTag(25);
        request_num_30.setTag(30);
        request_num_35.setTag(35);
        reuqestNumListView.add(request_num_5);
        reuqestNumListView.add(request_num_10);
        reuqestNumListView.add(request_num_15);
        reuqestNumListView.add(request_num_20);
        reuqestNumListView.add(request_num_25);
        reuqestNumListView.add(request_num_30);
        reuqestNumListView.add(request_num_35);
        // If the stored count is not one of 5 to 35 in steps of 5, no button is highlighted, but
        // qNum still takes that value.
        tempCurrentCheckedQuestionNum = EduPrefStore.getInstance().getCurrentSelectQuestionNum(this);
        qNum = tempCurrentCheckedQuestionNum;
        for (TextView v : reuqestNumListView) {
            if (tempCurrentCheckedQuestionNum == (Integer) v.getTag()) {
                v.setTextColor(getResources().getColor(R.color.common_white_ffffff));
                v.setBackgroundResource(R.drawable.shape_request_bum_button);
            } else {
                v.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                v.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
            }
        }
        adapter = new QuestionTypeAdapter(questionTypes, this);
        adapter.setOnItemClickListener(new QuestionTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Takes the clicked item's type code and stores it, so the next visit reselects it
                // through setCheckItemByType.
                qtype = ((QuestionType) adapter.getItem(position)).type;
                EduPrefStore.getInstance().setCurrentSelectQuestionType(SelectQueNumForChapterExerciseActivity.this, qtype);
            }
        });
        gv_question_type.setAdapter(adapter);
        // Loads the stored type after the adapter is attached, replacing the -1 default, and
        // passes it to setCheckItemByType to mark the saved choice.
        qtype = EduPrefStore.getInstance().getCurrentSelectQuestionType(this);
        adapter.setCheckItemByType(qtype);


        tv_begin_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This intent carries only the identifiers; qtype, mode and qNum go to
                // toExerciseAct as separate arguments, with false as the last flag.
                Intent intent = new Intent();
                intent.putExtra("tech_id", tech_id);
                intent.putExtra("obj_id", obj_id);
                intent.putExtra("obj_type", obj_type);
                intent.putExtra("mode", mode);
                intent.putExtra("type",type);
                intent.putExtra("title", title);

                Log.w("test_10", "test_10  mode="+mode+" qNum="+qNum+" qtype="+qtype);
                ActUtils.toExerciseAct(SelectQueNumForChapterExerciseActivity.this, intent, qtype, mode, qNum, false);
            }
        });
    }

    private View.OnClickListener requestNumLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (TextView v : reuqestNumListView) {
                // The clicked view is itself in the list, so its tag object is identical only to
                // its own entry's. This reference comparison therefore highlights exactly the
                // clicked button and resets the other six.
                if (view.getTag() == v.getTag()) {
                    v.setTextColor(getResources().getColor(R.color.common_white_ffffff));
                    v.setBackgroundResource(R.drawable.shape_request_bum_button);
                } else {
                    v.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                    v.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
                }
            }
            // Unboxing the tag, e.g. 15 for request_num_15, updates both count fields and persists
            // the count for the next visit.
            tempCurrentCheckedQuestionNum = (int) view.getTag();
            qNum = (int) view.getTag();
            EduPrefStore.getInstance().setCurrentSelectQuestionNum(SelectQueNumForChapterExerciseActivity.this, tempCurrentCheckedQuestionNum);
        }
    };
}
