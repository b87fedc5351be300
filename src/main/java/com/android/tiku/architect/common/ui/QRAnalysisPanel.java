/*
 * Shows the correct answer and the reference analysis for the first topic of a question. setModel
 * picks how the answer is shown from the topic's qtype: choice text for types 0 to 3,
 * semicolon-joined option contents for type 4, and no answer view for types 5 and 6. After any of
 * these branches the analysis is shown. Rendered text is kept as ContentProxy objects on the
 * topic, so later calls for the same topic reuse them.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.question.SolutionChoiceTextView;
import com.android.tiku.architect.common.ui.question.SolutionShortAnswerTextView;
import com.android.tiku.architect.model.ContentProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.utils.StringUtils;

public class QRAnalysisPanel extends LinearLayout {
    @Bind(R.id.tv_choice_right_answer)
    SolutionChoiceTextView tvRightAnswer;
    @Bind(R.id.tv_short_right_answer)
    SolutionShortAnswerTextView tvShortRightAnswer;
    @Bind(R.id.tv_analysis)
    SolutionShortAnswerTextView tvAnalysis;
    private QuestionWrapper mQuestionWrapper;
    private Question.Topic mTopic;

    public QRAnalysisPanel(Context context) {
        super(context);
        init(context);
    }

    public QRAnalysisPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QRAnalysisPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_qr_question_analysis, this, true);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
    }

    public void setModel(QuestionWrapper questionWrapper) {
        mQuestionWrapper = questionWrapper;
        Question question = mQuestionWrapper.question;
        // With no topics the method returns before touching any view, so the panel keeps whatever
        // it showed before.
        if (question.topic_list == null || question.topic_list.size() == 0) {
            return;
        }
        mTopic = question.topic_list.get(0);
        // A qtype outside 0 to 6 leaves both answer views as they are, and the analysis is still
        // shown.
        switch (mTopic.qtype) {
            case 0:
            case 1:
            case 2:
            case 3:
                showChoiceAnswer();
                break;
            case 4:
                showCompletionAnswer();
                break;
            case 5:
            case 6:
                tvRightAnswer.setVisibility(GONE);
                tvShortRightAnswer.setVisibility(GONE);
                break;
        }
        showTextAnalysis();
    }

    private void showTextAnalysis() {
        // The proxy is built once per topic. An empty analysis_text falls back to the
        // analysis_is_null string, and later changes to analysis_text are not picked up while the
        // proxy exists.
        if (mTopic.analysisTextProxy == null) {
            String text = StringUtils.isEmpty(mTopic.analysis_text) ? getResources().getString(R.string.analysis_is_null) : mTopic.analysis_text;
            mTopic.analysisTextProxy = new ContentProxy(text);
        }
        tvAnalysis.setTitle(getResources().getString(R.string.reference_analysis));
        tvAnalysis.setText(mTopic.analysisTextProxy);
    }

    private void showChoiceAnswer() {
        tvShortRightAnswer.setVisibility(GONE);
        tvRightAnswer.setVisibility(VISIBLE);
        tvRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        // 判断题的答案以 A/B 表示对/错
        if (mTopic.qtype == 3) {
            showJudging(mTopic.answer_option, tvRightAnswer);
        } else {
            // Commas are removed from the option letters, so an answer_option of "A,C" is shown as
            // "AC".
            tvRightAnswer.setText(mTopic.answer_option.replace(",", ""));
        }
    }

    private void showCompletionAnswer() {
        tvRightAnswer.setVisibility(GONE);
        tvShortRightAnswer.setVisibility(VISIBLE);
        tvShortRightAnswer.setTitle(getResources().getString(R.string.right_answer));
        StringBuilder answer = new StringBuilder();

        // Joins the option contents with a semicolon between them and none at the end, so options
        // x, y and z give "x;y;z", and an empty list gives an empty string.
        for (int i = 0; i < mTopic.option_list.size(); i++) {
            answer.append(mTopic.option_list.get(i).content);
            if (i < mTopic.option_list.size() - 1) {
                answer.append(";");
            }
        }

        // The joined string is built on every call but used only when the topic has no answer
        // proxy yet.
        if (mTopic.answerProxy == null) {
            mTopic.answerProxy = new ContentProxy(answer.toString());
        }

        tvShortRightAnswer.setText(mTopic.answerProxy);
    }

    /**
     * Any answer other than "A" or "B" leaves the view's text unchanged.
     */
    private void showJudging(String answer, SolutionChoiceTextView view) {
        if (answer.equals("A")) {
            view.setText("对");
        } else if (answer.equals("B")) {
            view.setText("错");
        }
    }
}
