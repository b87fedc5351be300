/*
 * Shows one question chosen by the "qId" intent extra: loads it, records it, fills a question
 * panel and an analysis panel, and plays its first video. onCreate binds the views and configures
 * the two header rows, then calls loadQuestion, which asks QuestionDataLoader for the question and
 * reports back through questionHandler. A usable result flows into showQuestion, which wraps the
 * question in a QuestionWrapper shared by both panels. Any empty or failed result ends in the
 * error page. The question row's checked state, delivered to onChecked, shows or hides the
 * question panel together with its divider.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.adapter.QrRecordAdapter;
import com.android.tiku.architect.common.ui.QRAnalysisPanel;
import com.android.tiku.architect.common.ui.QRItemLayout;
import com.android.tiku.architect.common.ui.QRQuestionPanel;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.RichText;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.utils.StringUtils;
import com.android.tiku.architect.utils.ToastUtils;

import java.util.List;

public class QRSolutionActivity extends BaseVideoPlayer implements QRItemLayout.OnCheckedChange {

    @Bind(R.id.qrilyt_question_item)
    QRItemLayout qrilytQuestionItem;
    @Bind(R.id.qrqlyt_question_panel)
    QRQuestionPanel qrqlytQuestionPanel;
    @Bind(R.id.qrilyt_question_item_analysis)
    QRItemLayout qrilytQuestionItemAnalysis;
    @Bind(R.id.qralyt_question_analysis_panel)
    QRAnalysisPanel qralytQuestionAnalysisPanel;
    @Bind(R.id.v_divider_qrItem)
    View mDividerQRItem;

    private QuestionWrapper mQuestionWrapper;
    private Question mQuestion;
    private long mQId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, because binding looks up the
        // annotated views in it.
        setBottomContent(R.layout.act_qr_solution);
        ButterKnife.bind(this);
        showLoading();
        initView();
        loadQuestion();
    }

    /**
     * Repeats the loading state and the load from onCreate, without rebinding views or calling
     * initView again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showLoading();
        loadQuestion();
    }

    private void initView() {
        // Only the question row gets an expand selector and the checked-change listener, so only
        // it can toggle the question panel; the analysis row passes 0 as its third resource.
        qrilytQuestionItem.setRes(getResources().getString(R.string.question), R.mipmap.qr_icon_question, R.drawable.selector_qr_expand);
        qrilytQuestionItemAnalysis.setRes(getResources().getString(R.string.answer_analysis), R.mipmap.qr_icon_analysis, 0);
        qrilytQuestionItem.setOnCheckedChange(this);
        setErrorPageRes(R.mipmap.qr_icon_error, getResources().getString(R.string.sorry_question_not_found));
    }

    private void loadQuestion() {
        // The default of 0 doubles as "no id given": with no extra, no request is made and the
        // error page is shown at once.
        mQId = getIntent().getLongExtra("qId", 0);
        if (mQId == 0) {
            dismissLoading();
            showErrorPage();
        } else {
            QuestionDataLoader.getInstance().loadQuestionById(this, this, questionHandler, mQId);
        }
    }

    /**
     * Reports the result of loadQuestionById; both outcomes end by dismissing the loading state,
     * either through showQuestion or through onDataFail.
     */
    IBaseLoadHandler questionHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object result) {
            List<Question> questions = (List<Question>) result;
            if (questions == null || questions.size() == 0) {
                onDataFail(DataFailType.DATA_EMPTY);
                return;
            }
            // Only the first question of the list is shown. parseQuestionField runs before the
            // topic check, and a null question or one with no topics takes the same path as an
            // empty list.
            mQuestion = questions.get(0);
            ExerciseDataConverter.parseQuestionField(mQuestion);
            if (mQuestion == null
                    || mQuestion.topic_list == null
                    || mQuestion.topic_list.size() == 0) {
                onDataFail(DataFailType.DATA_EMPTY);
            } else {
                showQuestion();
            }
        }

        @Override
        public void onDataFail(DataFailType failType) {
            dismissLoading();
            showErrorPage();
        }
    };

    private void showQuestion() {
        dismissLoading();
        mQuestionWrapper = new QuestionWrapper();
        mQuestionWrapper.question = mQuestion;
        mQuestionWrapper.type = mQuestion.qtype;
        // The topic count is taken from topic_list, which questionHandler has already checked to
        // be non-empty.
        mQuestionWrapper.topicTotalCount = mQuestion.topic_list.size();
        // The question is added to the record list before the panels are filled, so it is recorded
        // even when no video is found.
        QrRecordAdapter.addRecord(this, mQuestion);
        qrqlytQuestionPanel.setModel(mQuestionWrapper);
        showAnalysis();
        playVideo();
    }

    private void showAnalysis() {
        qralytQuestionAnalysisPanel.setModel(mQuestionWrapper);
    }

    private void playVideo() {
        // Only the first video is used. A toast is shown when the list is missing or empty, when
        // its first entry is null, or when that entry's url is empty; otherwise setUrlAndPlay gets
        // the url and name.
        if (mQuestion.videos == null || mQuestion.videos.size() == 0) {
            ToastUtils.showShort(this, "没有找到视频解析，╮(╯▽╰)╭");
        } else {
            RichText video = mQuestion.videos.get(0);
            if (video == null || StringUtils.isEmpty(video.url)) {
                ToastUtils.showShort(this, "没有找到视频解析，╮(╯▽╰)╭");
            } else {
                setUrlAndPlay(video.url, video.name);
            }
        }
    }


    private void showErrorPage() {
        showErrorPage(true);
    }

    @Override
    public void onChecked(boolean check) {
        // GONE rather than INVISIBLE is used so the collapsed panel and divider take up no layout
        // space.
        if (check) {
            qrqlytQuestionPanel.setVisibility(View.VISIBLE);
            mDividerQRItem.setVisibility(View.VISIBLE);
        } else {
            qrqlytQuestionPanel.setVisibility(View.GONE);
            mDividerQRItem.setVisibility(View.GONE);
        }
    }
}
