/*
 * Renders the question part of a card: either the question's stem alone, or the first topic's
 * statement with its choice or blank panel. setModel stores the question and runs initQuestion,
 * which picks the branch. showStatement renders through a ContentProxy cached on the question and
 * tags the view by the question's qtype. Types 5 and 6 show the statement with neither panel.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.question.ImageTextView;
import com.android.tiku.architect.common.ui.question.SolutionBlankPanel;
import com.android.tiku.architect.common.ui.question.SolutionChoicePanel;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.model.ContentProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.utils.StringUtils;

public class QRQuestionPanel extends RelativeLayout {
    @Bind(R.id.itv_statement)
    ImageTextView itvStatement;
    @Bind(R.id.index_divider)
    View indexDivider;
    @Bind(R.id.llyt_solution_choice_panel)
    SolutionChoicePanel llytSolutionChoicePanel;
    @Bind(R.id.llyt_solution_blank_panel)
    SolutionBlankPanel llytSolutionBlankPanel;
    private Context mContext;
    private QuestionWrapper mModel;
    private Question mQuestion;
    private ContentProxy mContentProxy;

    public QRQuestionPanel(Context context) {
        super(context);
        init(context);
    }

    public QRQuestionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QRQuestionPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_qr_quesiton_panel, this, true);
        ButterKnife.bind(this);
    }

    public void setModel(QuestionWrapper model) {
        // A null wrapper or a null question leaves the panel unchanged.
        if (model == null || model.question == null) {
            return;
        }
        mQuestion = model.question;
        initQuestion();
    }

    private void initQuestion() {
        // Only the first topic is read, and the list must hold at least one entry.
        Question.Topic topic = mQuestion.topic_list.get(0);
        // 多题或带题干的问答/论述题只显示题干
        if (mQuestion.is_multi == 1
                || ((mQuestion.qtype == 6 || mQuestion.qtype == 5)
                && !StringUtils.isEmpty(mQuestion.content))) {
            // Multi-topic questions, and type 5 or 6 questions with a non-empty stem, hide both
            // panels and show the question's content instead of the topic's.
            llytSolutionChoicePanel.setVisibility(GONE);
            llytSolutionBlankPanel.setVisibility(GONE);
            showStatement(mQuestion.content);
        } else {
            // The branch is chosen by the topic's qtype, while showStatement tags the view with
            // the question's qtype.
            showAnswerAndSolution(topic, topic.qtype);
        }
    }

    private void showStatement(String content) {
        // The proxy is cached on the question, not on the topic, so the first content passed for a
        // question is shown on every later call, even when topic content is passed then.
        if (mQuestion.contentProxy == null) {
            mQuestion.contentProxy = new ContentProxy(content);
        }

        mContentProxy = mQuestion.contentProxy;
        itvStatement.setTag(ExerciseDataConverter.getQuestionTag(mQuestion.qtype));
        mContentProxy.setView(itvStatement);
    }

    /**
     * 显示试题题干、选项及答案
     */
    private void showAnswerAndSolution(Question.Topic topic, int qtype) {
        switch (qtype) {
            case 0:
            case 1:
            case 2:
            case 3:
                showStatement(topic.content);
                llytSolutionBlankPanel.setVisibility(GONE);
                // The choice panel gets the topic with a null second argument and true; its
                // visibility is not changed here.
                llytSolutionChoicePanel.setModel(topic, null, true);
                break;
            case 4:
                showStatement(topic.content);
                llytSolutionChoicePanel.setVisibility(GONE);
                // Mirrors the choice case: the blank panel gets the topic, with false as its third
                // argument.
                llytSolutionBlankPanel.setModel(topic, null, false);
                break;
            // Cases 5 and 6 do the same thing: they show the statement only and hide both panels.
            case 5:
                showStatement(topic.content);
                llytSolutionBlankPanel.setVisibility(GONE);
                llytSolutionChoicePanel.setVisibility(GONE);
                break;
            case 6:
                showStatement(topic.content);
                llytSolutionBlankPanel.setVisibility(GONE);
                llytSolutionChoicePanel.setVisibility(GONE);
                break;
        }
    }
}
