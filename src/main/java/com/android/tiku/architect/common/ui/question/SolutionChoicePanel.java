/*
 * Rebuilds a vertical list of option rows for a choice topic. Each row has a letter label beside
 * the option content, which is rendered as html with images. With showRightAnswer set, the labels
 * of the right options turn green.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;

import java.util.Arrays;
import java.util.List;

/**
 * The options of a choice topic, one row each (letter and content); the right ones marked when asked.
 */
public class SolutionChoicePanel extends LinearLayout {

    public SolutionChoicePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setModel(Question.Topic topic, TopicAnswer topicAnswer, boolean showRightAnswer) {
        removeAllViews();
        setVisibility(VISIBLE);
        // Splits on commas with no trimming, so "A,C" gives [A, C]. A null answer_option becomes
        // the single entry "null".
        List<String> rights = Arrays.asList(String.valueOf(topic.answer_option).split(","));
        for (Question.Option option : topic.option_list) {
            LinearLayout row = new LinearLayout(getContext());
            TextView tvSeq = new TextView(getContext());
            tvSeq.setText(option.seq + ". ");
            // contains uses equals, so a seq marks green only when it matches a split piece
            // exactly.
            if (showRightAnswer && rights.contains(option.seq)) {
                tvSeq.setTextColor(Color.rgb(0x2e, 0xa0, 0x5a));
            }
            ImageTextView itvContent = new ImageTextView(getContext());
            // The option's content proxy fills the view itself.
            option.contentProxy.setView(itvContent);
            row.addView(tvSeq);
            row.addView(itvContent);
            addView(row);
        }
    }
}
