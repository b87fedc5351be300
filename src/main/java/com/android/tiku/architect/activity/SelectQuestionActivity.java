/*
 * Lets the user pick how many questions to answer and whether a count prompt is shown, saving both
 * to EduPrefStore as soon as they change. onCreate binds the views first. initData then keeps the
 * launching intent, initHeader makes the title act as a back button, and initView restores the
 * stored switch state and count and wires the controls. The seven count buttons share one click
 * listener, which highlights the pressed button and stores its tag value.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.SwitchButton;
import com.android.tiku.architect.storage.sp.EduPrefStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择题数的case中转页
 */
public class SelectQuestionActivity extends BaseActivity {
    @Bind(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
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
    @Bind(R.id.sw_select_que_prompt)
    SwitchButton mSwitchButtonIsTipShow;


    /**
     * The count buttons in ascending order, filled once in initView and walked by both highlight
     * loops.
     */
    private List<TextView> reuqestNumListView = new ArrayList<TextView>();


    private Intent mIntent;

    private int tempCurrentCheckedQuestionNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_question_num);
        ButterKnife.bind(this);
        initData();
        initHeader();
        initView();
    }

    private void initData() {
        mIntent = getIntent();
    }

    private void initHeader() {
        mTvArrowTitle.setText("题数选择");
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        mSwitchButtonIsTipShow.setTextOff("");
        mSwitchButtonIsTipShow.setTextOn("");
        // The switch state is restored before the listener is attached, so setting it does not
        // write the preference back; after that, each toggle stores the new boolean directly.
        mSwitchButtonIsTipShow.setChecked(EduPrefStore.getInstance().isSelectQuestionNumTipShow(this));
        mSwitchButtonIsTipShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                EduPrefStore.getInstance().setSelectQuestionNumTipShow(SelectQuestionActivity.this, b);
            }
        });



        request_num_5.setOnClickListener(requestNumLis);
        request_num_10.setOnClickListener(requestNumLis);
        request_num_15.setOnClickListener(requestNumLis);
        request_num_20.setOnClickListener(requestNumLis);
        request_num_25.setOnClickListener(requestNumLis);
        request_num_30.setOnClickListener(requestNumLis);
        request_num_35.setOnClickListener(requestNumLis);
        // Each tag is the button's count as a boxed Integer, read back by the restore loop below
        // and by requestNumLis.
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
        // Highlights the button whose tag equals the stored count; a stored value outside 5 to 35
        // in steps of 5 leaves all seven buttons unhighlighted.
        tempCurrentCheckedQuestionNum = EduPrefStore.getInstance().getCurrentSelectQuestionNum(this);
        for (TextView v : reuqestNumListView) {
            if (tempCurrentCheckedQuestionNum == (Integer) v.getTag()) {
                v.setTextColor(getResources().getColor(R.color.common_white_ffffff));
                v.setBackgroundResource(R.drawable.shape_request_bum_button);
            } else {
                v.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                v.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
            }
        }
    }


    private View.OnClickListener requestNumLis = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            for (TextView v : reuqestNumListView) {
                // Reference comparison works because the clicked view is one of the list entries,
                // so only its own tag object matches.
                if (view.getTag() == v.getTag()) {
                    v.setTextColor(getResources().getColor(R.color.common_white_ffffff));
                    v.setBackgroundResource(R.drawable.shape_request_bum_button);
                } else {
                    v.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                    v.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
                }
            }
            // The chosen count, e.g. 25, goes to the same EduPrefStore setting that the chapter
            // exercise screen reads with getCurrentSelectQuestionNum, so the two screens share one
            // selection.
            tempCurrentCheckedQuestionNum = (int) view.getTag();
            EduPrefStore.getInstance().setCurrentSelectQuestionNum(SelectQuestionActivity.this, tempCurrentCheckedQuestionNum);

        }
    };


}
