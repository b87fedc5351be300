/*
 * A vertical list with one row per option of a completion topic. Each row shows the option content
 * as that blank's answer, or an underline placeholder.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;

/**
 * The blanks of a completion topic, one row each, with their answers when asked.
 */
public class SolutionBlankPanel extends LinearLayout {

    public SolutionBlankPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setModel(Question.Topic topic, TopicAnswer topicAnswer, boolean showRightAnswer) {
        // Rows are rebuilt on every call, so repeated calls do not stack rows.
        removeAllViews();
        setVisibility(VISIBLE);
        for (int i = 0; i < topic.option_list.size(); i++) {
            TextView tvBlank = new TextView(getContext());
            // Blanks are numbered from 1, so the first row reads 第1空： followed by the answer or
            // the underline.
            tvBlank.setText("第" + (i + 1) + "空：" + (showRightAnswer ? topic.option_list.get(i).content : "________"));
            addView(tvBlank);
        }
    }
}
