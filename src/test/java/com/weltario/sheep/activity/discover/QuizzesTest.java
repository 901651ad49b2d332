/*
 * Runs three quiz activities in Robolectric and checks their scoring and navigation by tapping the
 * views they build. answer reaches into the generated question list, where each row is a
 * LinearLayout whose second child is the RadioGroup of options. click idles the main looper so
 * posted UI work is done before assertions, and text reads a TextView's string. Each test first
 * shows that an incomplete sheet is refused with a toast, then completes it, checks the result and
 * leaves through the back button.
 */
package com.weltario.sheep.activity.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weltario.sheep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each quiz scores the answers the user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizzesTest {

    /** Taps option `option` of question `index` in a list built by the quiz. */
    private static void answer(LinearLayout questions, int index, int option) {
        LinearLayout item = (LinearLayout) questions.getChildAt(index);
        RadioGroup group = (RadioGroup) item.getChildAt(1);
        ((RadioButton) group.getChildAt(option)).performClick();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void depression_unansweredQuestionBlocksSubmit_allAnsweredGivesScore() {
        Activity activity = Robolectric.buildActivity(DepressionAssessActivity.class).setup().get();
        LinearLayout questions = activity.findViewById(R.id.depression_ll_questions);
        // Twenty rows are expected, one per question, in the order answer indexes them.
        assertEquals(20, questions.getChildCount());
        // "Little or no time" everywhere: 1 point on the 10 plain items, 4 on the 10 reversed
        // ones, raw 50, standard 62.5 -> 63.
        for (int i = 0; i < 19; i++) {
            answer(questions, i, 0);
        }
        click(activity, R.id.depression_btn_submit);
        assertEquals("请完成所有题目后再提交", ShadowToast.getTextOfLatestToast());
        // The result panel stays hidden after a refused submit.
        assertFalse(activity.findViewById(R.id.sv_result).isShown());

        answer(questions, 19, 0);
        click(activity, R.id.depression_btn_submit);
        assertTrue(activity.findViewById(R.id.sv_result).isShown());
        assertEquals("63", text(activity, R.id.tv_score));
        assertEquals("中度抑郁", text(activity, R.id.tv_level));

        click(activity, R.id.depression_btn_retest);
        assertTrue(activity.findViewById(R.id.depression_scroll_questions).isShown());
        // After retest the first group has no checked button, which RadioGroup reports as -1.
        RadioGroup first = (RadioGroup) ((LinearLayout) questions.getChildAt(0)).getChildAt(1);
        assertEquals(-1, first.getCheckedRadioButtonId());

        click(activity, R.id.depression_iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void darkPersonality_scoresEachTraitFromItsFourQuestions() {
        Activity activity = Robolectric.buildActivity(DarkPersonalityTestActivity.class).setup().get();
        LinearLayout questions = activity.findViewById(R.id.ll_questions);
        // Narcissism (1-4) fully agreed, Machiavellianism (5-8) fully disagreed, psychopathy
        // (9-12) unsure.
        int[] options = {4, 4, 4, 4, 0, 0, 0, 0, 2, 2, 2};
        for (int i = 0; i < options.length; i++) {
            answer(questions, i, options[i]);
        }
        click(activity, R.id.btn_submit);
        assertEquals("请完成所有题目后再查看结果", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.scroll_result).isShown());

        answer(questions, 11, 2);
        click(activity, R.id.btn_submit);
        assertTrue(activity.findViewById(R.id.scroll_result).isShown());
        assertEquals("5.0 高", text(activity, R.id.tv_narcissism));
        assertEquals("1.0 低", text(activity, R.id.tv_machiavellianism));
        assertEquals("3.0 中低", text(activity, R.id.tv_psychopathy));
        assertEquals("综合得分：3.0 / 5.0（中低）", text(activity, R.id.tv_overall_score));
        // A full 5.0 out of 5.0 shows as progress 100.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.pb_narcissism)).getProgress());
        assertTrue(text(activity, R.id.tv_analysis).contains("您在某一维度上表现出较高的暗黑人格倾向"));

        click(activity, R.id.dark_iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mbti_answersMakeTheType() {
        Activity activity = Robolectric.buildActivity(MbtiLoveTestActivity.class).setup().get();
        // The counter shows the current question number out of 12 and starts at 1.
        assertEquals("1/12", text(activity, R.id.tv_progress));
        // E/I: A B B -> I; S/N: A A B -> S; T/F: B B A -> F; J/P: B A B -> P.
        int[] answers = {R.id.btn_a, R.id.btn_b, R.id.btn_b, R.id.btn_a, R.id.btn_a, R.id.btn_b,
                R.id.btn_b, R.id.btn_b, R.id.btn_a, R.id.btn_b, R.id.btn_a, R.id.btn_b};
        for (int i = 0; i < answers.length; i++) {
            // Checked before each tap, so the counter must advance by exactly one per answer.
            assertEquals((i + 1) + "/12", text(activity, R.id.tv_progress));
            click(activity, answers[i]);
        }
        assertTrue(activity.findViewById(R.id.svResult).isShown());
        // After the twelfth answer the question block is gone rather than merely hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_question).getVisibility());
        assertEquals("ISFP", text(activity, R.id.tv_type));
        assertEquals("温柔艺术家", text(activity, R.id.tv_type_name));

        click(activity, R.id.btnRetest);
        // Retest returns to the first question and shows the question block again.
        assertEquals("1/12", text(activity, R.id.tv_progress));
        assertTrue(activity.findViewById(R.id.ll_question).isShown());

        click(activity, R.id.mbti_iv_back);
        assertTrue(activity.isFinishing());
    }
}
