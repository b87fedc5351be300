/*
 * Starts the app's screens from an existing Activity or Context. Almost every method builds an
 * explicit Intent for one target activity class, puts its arguments in as extras under string keys
 * and starts it. When the finish flag is set, it then finishes the calling activity after the
 * start call, so the caller leaves the back stack. The extra keys and their types are the contract
 * with the target screens, which must read the same names with matching getters. The last three
 * methods take a plain Context and return early when it is null, and the two QR helpers finish it
 * only when it is an Activity.
 */
package com.android.tiku.architect.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.tiku.architect.activity.AppAboutActivity;
import com.android.tiku.architect.activity.BannerDetailActivity;
import com.android.tiku.architect.activity.ChapterExerciseActivity;
import com.android.tiku.architect.activity.CollectListActivity;
import com.android.tiku.architect.activity.CollectionActivity;
import com.android.tiku.architect.activity.CourseManagerActivity;
import com.android.tiku.architect.activity.ExamPaperActivity;
import com.android.tiku.architect.activity.ExcellentCourseActivity;
import com.android.tiku.architect.activity.ExerciseActivity;
import com.android.tiku.architect.activity.ExerciseRecordActivity;
import com.android.tiku.architect.activity.ExerciseReportActivity;
import com.android.tiku.architect.activity.FeedBackActivity;
import com.android.tiku.architect.activity.GuideActivity;
import com.android.tiku.architect.activity.HistoryRealActivity;
import com.android.tiku.architect.activity.HomeActivity;
import com.android.tiku.architect.activity.HomeworkSolutionActivity;
import com.android.tiku.architect.activity.HotVideoActivity;
import com.android.tiku.architect.activity.LoginActivity;
import com.android.tiku.architect.activity.PaperActivity;
import com.android.tiku.architect.activity.PaperSolutionActivity;
import com.android.tiku.architect.activity.PhoneVerifyActivity;
import com.android.tiku.architect.activity.QRScanActivity;
import com.android.tiku.architect.activity.QRSolutionActivity;
import com.android.tiku.architect.activity.RegisterActivity;
import com.android.tiku.architect.activity.ResetPasswordActivity;
import com.android.tiku.architect.activity.ReviewProblemActivity;
import com.android.tiku.architect.activity.SelectQueNumForChapterExerciseActivity;
import com.android.tiku.architect.activity.SelectQuestionActivity;
import com.android.tiku.architect.activity.SettingActivity;
import com.android.tiku.architect.activity.SimulExamActivity;
import com.android.tiku.architect.activity.UseHelpActivity;
import com.android.tiku.architect.activity.VIPExerciseActivity;
import com.android.tiku.architect.activity.VideoDetailActivity;
import com.android.tiku.architect.activity.VideoPlayerActivity;
import com.android.tiku.architect.alipay.PayWebActivity;
import com.android.tiku.architect.model.DataToSolution;

/**
 * Holds only static helpers and no state, so calls can come from any activity in any order.
 */
public class ActUtils {
    /**
     * The helpers that follow repeat this shape; only the target class and the extras change.
     */
    public static void startHomeAct(Activity act, boolean finish) {
        Intent intent = new Intent(act, HomeActivity.class);
        act.startActivity(intent);
        // finish runs after startActivity, so the new screen is already requested when the caller
        // leaves. With finish false the caller stays beneath it and Back returns to it.
        if (finish) {
            act.finish();
        }
    }

    public static void toChapterExerciseAct(Activity act, String arrowTitle, boolean finish) {
        Intent intent = new Intent(act, ChapterExerciseActivity.class);
        // The title goes under "arrow_title", the same key used by the simulated exam, history and
        // hot video helpers.
        intent.putExtra("arrow_title",arrowTitle);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toVIPExerciseAct(Activity act, boolean finish) {
        Intent intent = new Intent(act, VIPExerciseActivity.class);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }
    
    public static void toSettingAct(Activity act, boolean finish) {
    	Intent intent = new Intent(act, SettingActivity.class);
    	act.startActivity(intent);
    	if (finish) {
    		act.finish();
    	}
    }
    
    public static void toGuideAct(Activity act, boolean finish) {
    	Intent intent = new Intent(act, GuideActivity.class);
    	act.startActivity(intent);
    	if (finish) {
    		act.finish();
    	}
    }
    
    public static void toAboutAct(Activity act, boolean finish) {
    	Intent intent = new Intent(act, AppAboutActivity.class);
    	act.startActivity(intent);
    	if (finish) {
    		act.finish();
    	}
    }

    public static void toSimulExamAct(Activity act, String arrowTitle, boolean finish) {
        Intent intent = new Intent(act, SimulExamActivity.class);
        intent.putExtra("arrow_title",arrowTitle);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toExamPaperAct(Activity act, boolean finish) {
        Intent intent = new Intent(act, ExamPaperActivity.class);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toHistoryRealAct(Activity act, String arrowTitle, boolean finish) {
        Intent intent = new Intent(act, HistoryRealActivity.class);
        intent.putExtra("arrow_title",arrowTitle);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toHotVideoAct(Activity act, String arrowTitle, boolean finish) {
        Intent intent = new Intent(act, HotVideoActivity.class);
        intent.putExtra("arrow_title",arrowTitle);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    /**
     * The player and the detail screen receive the same four extras: lesson_id, lesson_name, an
     * int type and video_path.
     */
    public static void toVideoPlayerAct(Activity act, boolean finish,String lesson_id,String lesson_name,int type,String video_path) {
        Intent intent = new Intent(act, VideoPlayerActivity.class);
        intent.putExtra("lesson_id",lesson_id);
        intent.putExtra("lesson_name",lesson_name);
        intent.putExtra("type",type);
        intent.putExtra("video_path",video_path);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toVideoDetailAct(Activity act, boolean finish,String lesson_id,String lesson_name,int type,String video_path) {
        Intent intent = new Intent(act, VideoDetailActivity.class);
        intent.putExtra("lesson_id",lesson_id);
        intent.putExtra("lesson_name",lesson_name);
        intent.putExtra("type",type);
        intent.putExtra("video_path",video_path);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }


    /**
     * This overload sends only course_id and is_right, none of the lesson extras of the overload
     * above, so VideoDetailActivity may receive either set.
     */
    public static void toVideoDetailAct(Activity act, boolean finish,String course_id,boolean isRight) {
        Intent intent = new Intent(act, VideoDetailActivity.class);
        intent.putExtra("course_id", course_id);
        intent.putExtra("is_right", isRight);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    /**
     * Starts the screen for a result under requestCode, so the answer arrives in act's
     * onActivityResult. The int second argument is what selects this overload over the boolean
     * isRegister one below.
     */
    public static void toCourseMangerAct(Activity act,int requestCode, boolean finish) {
        Intent intent = new Intent(act, CourseManagerActivity.class);
        act.startActivityForResult(intent, requestCode);
        if (finish) {
            act.finish();
        }
    }
    
    /**
     * Plain start that carries an "isRegister" flag and expects no result.
     */
    public static void toCourseMangerAct(Activity act,boolean isRegister, boolean finish) {
    	Intent intent = new Intent(act, CourseManagerActivity.class);
    	intent.putExtra("isRegister",isRegister);
    	act.startActivity(intent);
    	if (finish) {
    		act.finish();
    	}
    }

    public static void toResetPwdAct(Activity act, boolean finish) {
        Intent intent = new Intent(act, ResetPasswordActivity.class);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toLoginAct(Activity act, boolean finish) {
        Intent intent = new Intent(act, LoginActivity.class);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toRegisterAct(Activity act, boolean finish) {
        Intent intent = new Intent(act, RegisterActivity.class);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }
    
    public static void toPhoneVerifyAct(Activity act, boolean finish) {
    	Intent intent = new Intent(act, PhoneVerifyActivity.class);
    	act.startActivity(intent);
    	if (finish) {
    		act.finish();
    	}
    }

    public static void toSelectQuestionAct(Activity act,boolean finish) {
        Intent intent = new Intent(act, SelectQuestionActivity.class);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    /**
     * Sends the same six extras as the first toExerciseAct overload. tech_id is put as a long, so
     * the receiver must read it as a long to find it.
     */
    public static void toSelectQueNumForChapterExerciseActivity(Activity act,long tech_id,int obj_id,int obj_type,int mode,int type,String title,boolean finish) {
        Intent intent = new Intent(act, SelectQueNumForChapterExerciseActivity.class);
        intent.putExtra("tech_id",tech_id);
        intent.putExtra("obj_id",obj_id);
        intent.putExtra("obj_type",obj_type);
        intent.putExtra("mode",mode);
        intent.putExtra("type",type);
        intent.putExtra("title",title);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }


    public static void toReviewProblemAct(Activity act, boolean finish) {
        Intent intent = new Intent(act, ReviewProblemActivity.class);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toCollectListAct(Activity act, boolean finish) {
        Intent intent = new Intent(act, CollectListActivity.class);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toExerciseRecordAct(Activity act, boolean finish) {
        Intent intent = new Intent(act, ExerciseRecordActivity.class);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    /**
     * @param act
     * @param isHomeWork 是否为作业练习
     * @param paperId 试卷Id，
     * @param userAnsId 用户答案Id
     * @param finish
     */
    public static void toExerciseReportAct(Activity act, boolean isHomeWork, String homeworkId, String userHomeworkId, String paperId, String userAnsId, boolean isRandomExercise, boolean finish) {
        // Carries the homework ids, paper id, answer id and the isRandomExercise flag. The
        // overload below leaves out only that flag, so the report screen then gets whatever
        // default it uses for a missing boolean.
        Intent intent = new Intent(act, ExerciseReportActivity.class);
        intent.putExtra("isHomeWork",isHomeWork);
        intent.putExtra("homeworkId",homeworkId);
        intent.putExtra("userHomeworkId",userHomeworkId);
        intent.putExtra("paperId",paperId);
        intent.putExtra("userAnsId",userAnsId);
        intent.putExtra("isRandomExercise", isRandomExercise);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    /**
     * @param act
     * @param isHomeWork
     * @param paperId 试卷Id，
     * @param userAnsId 用户答案Id
     * @param finish
     */
    public static void toExerciseReportAct(Activity act, boolean isHomeWork, String homeworkId, String userHomeworkId, String paperId, String userAnsId, boolean finish) {
        // Same extras as the overload above, without isRandomExercise.
        Intent intent = new Intent(act, ExerciseReportActivity.class);
        intent.putExtra("isHomeWork",isHomeWork);
        intent.putExtra("homeworkId",homeworkId);
        intent.putExtra("userHomeworkId",userHomeworkId);
        intent.putExtra("paperId",paperId);
        intent.putExtra("userAnsId",userAnsId);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    /**
     * 不带参数打开报告页面
     * @param act
     * @param finish
     */
    public static void toExerciseReportAct(Activity act, boolean finish) {
        // Starts the report screen with no extras at all, so every value it reads falls back to
        // its own defaults.
        Intent intent = new Intent(act, ExerciseReportActivity.class);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toUserHelpAct(Activity act, boolean finish) {
    	Intent intent = new Intent(act, UseHelpActivity.class);
    	act.startActivity(intent);
    	if (finish) {
    		act.finish();
    	}
    }
    public static void toFeedBackAct(Activity act, boolean finish) {
    	Intent intent = new Intent(act, FeedBackActivity.class);
    	act.startActivity(intent);
    	if (finish) {
    		act.finish();
    	}
    }

    /**
     * tech_id goes in as a long and obj_id, obj_type, mode and type as ints; the target must read
     * them with matching getters.
     */
    public static void toExerciseAct(Activity act,long tech_id,int obj_id,int obj_type,int mode,int type,String title,boolean finish) {
        Intent intent = new Intent(act, ExerciseActivity.class);
        intent.putExtra("tech_id",tech_id);
        intent.putExtra("obj_id",obj_id);
        intent.putExtra("obj_type",obj_type);
        intent.putExtra("mode",mode);
        intent.putExtra("type",type);
        intent.putExtra("title",title);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toExerciseAct(Activity act,Intent intent,int qtype,int mode,int qNum,boolean finish){
        // Reuses the caller's Intent. setClass retargets it to ExerciseActivity while keeping any
        // extras already in it, and the three puts add to or overwrite those, so the caller's
        // Intent object itself is changed. The type goes under "q_type" here, not under "type" as
        // in the overload above.
        intent.setClass(act, ExerciseActivity.class);
        intent.putExtra("q_type", qtype);
        intent.putExtra("mode",mode);
        intent.putExtra("qNum",qNum);
        act.startActivity(intent);
        if(finish){
            act.finish();
        }
    }

    public static void toPaperAct(Activity act, boolean finish,long paperId,int paperType,long techId) {
        Intent intent = new Intent(act, PaperActivity.class);
        // paperId and techId are long extras and paperType is an int.
        intent.putExtra("paperId", paperId);
        intent.putExtra("paperType", paperType);
        intent.putExtra("techId", techId);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }
    
    public static void toPayWebAct(Activity act, boolean finish) {
    	Intent intent = new Intent(act, PayWebActivity.class);
    	act.startActivity(intent);
    	if (finish) {
    		act.finish();
    	}
    }
    
    /**
     * Sends "orderId" and an int "type"; the overload above starts the same screen without either.
     */
    public static void toPayWebAct(Activity act, String orderId, int type, boolean finish) {
    	Intent intent = new Intent(act, PayWebActivity.class);
    	intent.putExtra("orderId", orderId);
    	intent.putExtra("type", type);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toHomeworkSolutionAct(Activity act, boolean finish, DataToSolution dataToSolution, String title, int requestCode) {
        Intent intent = new Intent(act, HomeworkSolutionActivity.class);
        // The DataToSolution object goes under "data" with a title, and the screen is started for
        // a result under requestCode.
        intent.putExtra("data", dataToSolution);
        intent.putExtra("title", title);
        act.startActivityForResult(intent, requestCode);
        if (finish) {
            act.finish();
        }
    }

    public static void toPaperSolutionAct(Activity act, boolean finish, DataToSolution dataToSolution, int requestCode) {
        Intent intent = new Intent(act, PaperSolutionActivity.class);
        // Same "data" extra as the homework helper, but with no title.
        intent.putExtra("data", dataToSolution);
        act.startActivityForResult(intent, requestCode);
        if (finish) {
            act.finish();
        }
    }

    public static void toCollectionAct(Activity act, boolean finish, long[] ids, int type,String boxId) {
        Intent intent = new Intent(act, CollectionActivity.class);
        // ids goes in as a long[] extra, alongside an int type and the boxId string.
        intent.putExtra("ids", ids);
        intent.putExtra("type", type);
        intent.putExtra("boxId",boxId);
        act.startActivity(intent);
        if (finish) {
            act.finish();
        }
    }

    public static void toBannerActivity(Activity ac,boolean isFinish,String url){
        Intent intent = new Intent(ac, BannerDetailActivity.class);
        // The page address goes under the "url" extra for the banner screen to load.
        intent.putExtra("url",url);
        ac.startActivity(intent);
        if(isFinish){
            ac.finish();
        }
    }
    public static void toExcellentCourseActivity(Activity ac,boolean finish){
        Intent intent = new Intent(ac, ExcellentCourseActivity.class);
        ac.startActivity(intent);
        if(finish){
            ac.finish();
        }
    }

    /**
     * 打开浏览器链接
     *
     * @param context
     * @param url
     */
    public static void toBrowerApp(Context context, String url) {
        // Returns without doing anything when there is no context or when StringUtils.isEmpty
        // reports the url as empty.
        if (context == null || StringUtils.isEmpty(url))
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Android requires this flag to start an activity from a context that is not an Activity,
        // which lets the method accept any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no installed app handles the URI, ActivityNotFoundException is caught and only its
        // stack trace is printed, so the call returns without opening anything.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    public static void toQRSolutionAct(Context context, long qId, boolean finish) {
    	// An id of 0 counts as no question, and nothing is started.
    	if(context == null || qId == 0){
    		return;
    	}
        Intent intent = new Intent(context, QRSolutionActivity.class);
        intent.putExtra("qId", qId);
        context.startActivity(intent);
        // The finish flag takes effect only when context is an Activity; any other context is left
        // as it is.
        if(context instanceof Activity && finish){
            ((Activity)context).finish();
        }
    }

    public static void toQRScanAct(Context context, boolean finish) {
    	if(context==null){
    		return;
    	}
    	// This helper has no id to check, so only a null context stops it.
    	Intent intent = new Intent(context, QRScanActivity.class);
    	context.startActivity(intent);
    	if(context instanceof Activity && finish){
    		((Activity)context).finish();
    	}
    }
}
