package com.android.tiku.architect.dataconverter;

import android.text.TextUtils;

import com.android.res.app_res.EnumQuestionType;
import com.android.tiku.architect.model.ContentProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.RichText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the raw fields of a loaded question into what the question views show.
 */
public class ExerciseDataConverter {

    /**
     * Parses the media fields (JSON arrays of RichText) into their lists and gives each option its content proxy.
     */
    public static void parseQuestionField(Question question) {
        if (question == null) {
            return;
        }
        question.pics = parseRichTexts(question.pic);
        question.mp3s = parseRichTexts(question.mp3);
        question.videos = parseRichTexts(question.video);
        question.files = parseRichTexts(question.file);
        for (Question.Topic topic : question.topic_list) {
            for (Question.Option option : topic.option_list) {
                option.contentProxy = new ContentProxy(option.content);
            }
        }
    }

    private static List<RichText> parseRichTexts(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(raw, new TypeToken<List<RichText>>() {
        }.getType());
    }

    public static String getQuestionTag(int qtype) {
        for (EnumQuestionType type : EnumQuestionType.values()) {
            if (type.type == qtype) {
                return type.name;
            }
        }
        return "";
    }
}
