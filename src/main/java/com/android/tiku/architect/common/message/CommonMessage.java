/*
 * Event message carrying one Type value for answer-card, solution popup, question input and
 * layout, audio and homework events. Receivers read the public type field set by the constructor.
 */
package com.android.tiku.architect.common.message;

public class CommonMessage extends BaseMessage {
    public enum Type{
    SUBMIT_HOMEWORK,
        //提交作业
        QUESTION_ANSWER_CARD_ITEM_JUMP,
        //答题卡对应题目跳转

    SOLUTION_TO_ACTIVITY_POPUP_WINDOW_SHOW,
    SOLUTION_TO_ACTIVITY_POPUP_WINDOW_GONE,
        //解答页PopupWindow消失

    SOLUTION_TO_LAYOUT_POPUP_WINDOW_GONE,

    SOLUTION_TIP_ACTIVATION_AIDEO,
        //激活解题思路视频

    ON_QUESTION_FRAGMENT_SHOW_INPUT,
        //Fragment输入正常化
    ON_QUESTION_FRAGMENT_GONE_INPUT,
        //Fragment对输入进行处理
    ON_QUESTION_LAYOUT_TOP_ADJUSTED,
        //题目FrameLayout移位视频
    ON_QUESTION_LAYOUT_TOP_RESTORED,
        //视频复位
    TO_LAYOUT_STOP_AUDIO,
    ON_HOMEWORK_SUBMIT_SUCCESSFUL,
    ON_HOMEWORK_DATA_BACK;
    }


    /**
     * The type is stored without a null check.
     */
    public CommonMessage(Type type){
        this.type = type;
    }

    public Type type;
}
