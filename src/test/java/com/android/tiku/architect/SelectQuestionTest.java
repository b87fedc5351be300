/*
 * Checks that the two question-count screens highlight each tapped choice, save it in EduPrefStore
 * and show it again when opened anew. Each screen is reached by starting HomeActivity, calling an
 * ActUtils launcher from it and following the started intent. Preferences outlive the screen
 * instance, so a second opening reads what the first one saved.
 */
package com.android.tiku.architect;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.android.tiku.architect.activity.ExerciseActivity;
import com.android.tiku.architect.activity.HomeActivity;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 800dp-high screen lets the question-type grid lay out its items. A GridView only has
 * children for laid-out positions, so type() would get null for any item that did not fit.
 */
@Config(qualifiers = "h800dp")
public class SelectQuestionTest extends AppTestCase {

    private Activity home() {
        return start(HomeActivity.class, new Intent());
    }

    private Activity selectQueNum() throws Exception {
        Activity home = home();
        // The ids and title given here come back as the tech_id, obj_id, obj_type and title extras
        // that the first test checks on the exercise intent.
        ActUtils.toSelectQueNumForChapterExerciseActivity(home, 11L, 501, 2, 2, 2, "章节练习·会计的概念与目标", false);
        return follow(home);
    }

    private Activity selectQuestion() throws Exception {
        Activity home = home();
        ActUtils.toSelectQuestionAct(home, false);
        return follow(home);
    }

    private boolean highlighted(TextView v) {
        // A choice counts as selected when its text is drawn in the white colour resource;
        // unselected choices are expected to use some other colour.
        return v.getCurrentTextColor() == app().getResources().getColor(R.color.common_white_ffffff);
    }

    private boolean highlighted(Activity act, int id) {
        return highlighted(act.findViewById(id));
    }

    private static void click(Activity act, int id) {
        act.findViewById(id).performClick();
        // A click runs its listener at once, but anything posted to the main looper only runs when
        // the looper is idled. Idling here means assertions right after click() see the finished
        // state.
        ShadowLooper.idleMainLooper();
    }

    private static TextView type(Activity act, int pos) {
        return ((GridView) act.findViewById(R.id.gv_question_type)).getChildAt(pos).findViewById(R.id.btn_type);
    }

    @Test
    public void countTypeAndModeAreStoredAndHandedToTheExercise() throws Exception {
        Activity act = selectQueNum();
        assertTrue(text(act).contains("不限\n单选题\n多选题\n不定项选择题\n判断题\n填空题\n开始练习"));
        assertTrue(highlighted(act, R.id.request_num_15));
        assertTrue(highlighted(type(act, 0)));
        assertTrue(((CompoundButton) act.findViewById(R.id.sw_tip)).isChecked());

        click(act, R.id.request_num_25);
        type(act, 1).performClick();
        ShadowLooper.idleMainLooper();
        click(act, R.id.sw_tip);
        assertEquals(25, EduPrefStore.getInstance().getCurrentSelectQuestionNum(app()));
        assertEquals(0, EduPrefStore.getInstance().getCurrentSelectQuestionType(app()));
        assertEquals(2, EduPrefStore.getInstance().getCurrentSelectQuestionMode(app()));
        assertFalse(highlighted(act, R.id.request_num_15));

        click(act, R.id.tv_begin_exercise);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11L, next.getLongExtra("tech_id", 0));
        assertEquals(501, next.getIntExtra("obj_id", 0));
        assertEquals(2, next.getIntExtra("obj_type", 0));
        assertEquals("章节练习·会计的概念与目标", next.getStringExtra("title"));
        assertEquals(25, next.getIntExtra("qNum", 0));
        // Default -1 so that a missing q_type extra fails here instead of matching the stored type
        // 0.
        assertEquals(0, next.getIntExtra("q_type", -1));
        assertEquals(2, next.getIntExtra("mode", 0));

        // A fresh screen reads the stored choices: 25 and grid position 1 are highlighted and the
        // tip switch stays off, while position 0 loses its default highlight.
        Activity again = selectQueNum();
        assertTrue(highlighted(again, R.id.request_num_25));
        assertTrue(highlighted(type(again, 1)));
        assertFalse(highlighted(type(again, 0)));
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_tip)).isChecked());
    }

    @Test
    public void questionCountSettingIsStoredAndHighlighted() throws Exception {
        // Stored before the screen opens, so the highlight on 20 shows that the screen reads the
        // saved count rather than a default.
        EduPrefStore.getInstance().setCurrentSelectQuestionNum(app(), 20);
        Activity act = selectQuestion();
        assertTrue(highlighted(act, R.id.request_num_20));
        assertTrue(((CompoundButton) act.findViewById(R.id.sw_select_que_prompt)).isChecked());
        click(act, R.id.request_num_30);
        click(act, R.id.sw_select_que_prompt);
        assertEquals(30, EduPrefStore.getInstance().getCurrentSelectQuestionNum(app()));
        assertFalse(EduPrefStore.getInstance().isSelectQuestionNumTipShow(app()));
        assertTrue(highlighted(act, R.id.request_num_30));
        assertFalse(highlighted(act, R.id.request_num_20));

        Activity again = selectQuestion();
        assertTrue(highlighted(again, R.id.request_num_30));
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_select_que_prompt)).isChecked());
    }
}
