/*
 * Runs a 20-question self-rating depression questionnaire entirely inside one activity and scores
 * it locally. initView builds one card per question, each with a RadioGroup of four answers whose
 * tags hold their 1–4 points. On submit, calculateScore checks that every group has an answer,
 * reverses the points on the listed items, and scales the raw sum to a percentage. showResult then
 * swaps the question scroll view for the result view and fills in the level and advice. resetTest
 * swaps the views back and clears every selection.
 */
package com.weltario.sheep.activity.discover;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;
import cn.valbefen.androidlib.utils.ToastUtil;

import com.weltario.sheep.R;
import com.weltario.sheep.utils.FStatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;

/**
 * 抑郁自评量表（SDS）测试页面
 */
public class DepressionAssessActivity extends AbsTemplateActivity {

    /**
     * ButterKnife binds these views from activity_depression_assess; the layout must define every
     * id listed here or binding fails. scrollQuestions and svResult are the two panels that
     * showResult and resetTest swap by visibility.
     */
    @BindView(R.id.depression_iv_back)
    public ImageView ivBack;
    @BindView(R.id.depression_scroll_questions)
    public ScrollView scrollQuestions;
    @BindView(R.id.depression_ll_questions)
    public LinearLayout llQuestions;
    @BindView(R.id.depression_btn_submit)
    public TextView btnSubmit;
    @BindView(R.id.sv_result)
    public ScrollView svResult;
    @BindView(R.id.depression_ll_result)
    public LinearLayout llResult;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.tv_advice)
    public TextView tvAdvice;
    @BindView(R.id.depression_btn_retest)
    public TextView btnRetest;

    /**
     * Stays null unless the base title bar helper is a CommonTitleBarHelp.
     */
    private CommonTitleBarHelp mCommonTitleBarHelp;

    /**
     * Holds one group per question, in QUESTIONS order, so list index i is question number i + 1.
     */
    private final List<RadioGroup> radioGroups = new ArrayList<>();
    /**
     * Holds the card container for each question, at the same index as radioGroups; calculateScore
     * reads its top to scroll to an unanswered question.
     */
    private final List<View> questionItems = new ArrayList<>();

    // SDS 20个题目
    private static final String[] QUESTIONS = {
            "1. 我觉得闷闷不乐，情绪低沉",
            "2. 我觉得一天中早晨最好",
            "3. 我一阵阵地哭出来或是想哭",
            "4. 我晚上睡眠不好",
            "5. 我吃的跟平常一样多",
            "6. 我与异性接触时和以往一样感到愉快",
            "7. 我发觉我的体重在下降",
            "8. 我有便秘的苦恼",
            "9. 我心跳比平时快",
            "10. 我无缘无故感到疲乏",
            "11. 我的头脑跟平常一样清楚",
            "12. 我觉得经常做的事情并没有困难",
            "13. 我觉得不安而平静不下来",
            "14. 我对将来抱有希望",
            "15. 我比平常容易激动",
            "16. 我觉得做出决定是容易的",
            "17. 我觉得自己是个有用的人，有人需要我",
            "18. 我的生活过得很有意思",
            "19. 我认为如果我死了别人会生活得好些",
            "20. 平常感兴趣的事我仍然照样感兴趣"
    };

    /**
     * Option index j becomes the button tag j + 1, so the first option scores 1 and the last
     * scores 4 before any reversal.
     */
    private static final String[] OPTIONS = {
            "没有或很少时间",
            "少部分时间",
            "相当多时间",
            "绝大部分或全部时间"
    };

    // 反向计分题目（原分数需要反转）
    private static final int[] REVERSE_ITEMS = {2, 5, 6, 11, 12, 14, 16, 17, 18, 20};

    /**
     * Hands the launch to ActivityLauncher, so callers need only a Context.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.start(context, DepressionAssessActivity.class);
    }

    /**
     * No presenter or view contract is used; all state and logic live in this activity.
     */
    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_depression_assess;
    }

    @Override
    public void initTitleBar() {
        // The title bar is hidden only when the helper is a CommonTitleBarHelp; any other helper
        // is left as is.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            mCommonTitleBarHelp.hiddenTitleBar();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // The question cards are built here, before any click can reach calculateScore, which
        // relies on radioGroups being filled.
        addQuestionViews();
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.depression_iv_back, R.id.depression_btn_submit, R.id.depression_btn_retest})
    public void onViewClicked(View view) {
        // The single handler serves the three ids listed in @OnClick; any other id falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.depression_iv_back:
                finish();
                break;
            case R.id.depression_btn_submit:
                calculateScore();
                break;
            case R.id.depression_btn_retest:
                resetTest();
                break;
            default:
                break;
        }
    }

    private void addQuestionViews() {
        // Clearing the container and both lists first keeps the indices aligned and avoids
        // duplicate cards if this runs again.
        llQuestions.removeAllViews();
        radioGroups.clear();
        questionItems.clear();

        for (int i = 0; i < QUESTIONS.length; i++) {
            LinearLayout questionLayout = new LinearLayout(this);
            questionLayout.setOrientation(LinearLayout.VERTICAL);
            // Sizes are given in dp and converted, so spacing scales with screen density.
            int padding = dpToPx(15);
            questionLayout.setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.bottomMargin = dpToPx(10);
            questionLayout.setLayoutParams(layoutParams);
            
            // 设置背景 - 使用卡片背景
            questionLayout.setBackgroundResource(R.drawable.bg_card);

            // 题目文本
            TextView tvQuestion = new TextView(this);
            tvQuestion.setText(QUESTIONS[i]);
            tvQuestion.setTextColor(Color.parseColor("#FFFFFF"));
            tvQuestion.setTextSize(14);
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            tvQuestion.setLayoutParams(textLayoutParams);
            questionLayout.addView(tvQuestion);

            // 选项 RadioGroup
            RadioGroup radioGroup = new RadioGroup(this);
            radioGroup.setOrientation(RadioGroup.VERTICAL);
            LinearLayout.LayoutParams rgLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            rgLayoutParams.topMargin = dpToPx(10);
            radioGroup.setLayoutParams(rgLayoutParams);

            // 添加 4 个选项
            for (int j = 0; j < OPTIONS.length; j++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setText(OPTIONS[j]);
                radioButton.setTextColor(Color.parseColor("#E0E0E0"));
                radioButton.setTextSize(13);
                // Each button needs a unique id, because getCheckedRadioButtonId reports the
                // checked button by id and calculateScore resolves that id back to the button with
                // findViewById.
                radioButton.setId(View.generateViewId());
                // The tag is an Integer from 1 to 4 that calculateScore unboxes as the raw points
                // for this answer.
                radioButton.setTag(j + 1); // 保存分数 1-4
                radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#E3B76D")));

                int radioPadding = dpToPx(12);
                radioButton.setPadding(radioPadding, radioPadding, radioPadding, radioPadding);

                RadioGroup.LayoutParams radioLayoutParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                );
                radioLayoutParams.topMargin = dpToPx(5);
                radioButton.setLayoutParams(radioLayoutParams);

                radioGroup.addView(radioButton);
            }

            questionLayout.addView(radioGroup);
            // The card and its group are added to their lists in the same pass, so both lists stay
            // index-aligned with QUESTIONS.
            questionItems.add(questionLayout);

            llQuestions.addView(questionLayout);
            radioGroups.add(radioGroup);
        }
    }

    private void calculateScore() {
        boolean allAnswered = true;
        int totalScore = 0;
        // Holds -1 while no gap has been found; only the first unanswered question is kept as the
        // scroll target.
        int firstUnansweredIndex = -1;

        // 检查所有题目是否已作答，并计算总分
        for (int i = 0; i < radioGroups.size(); i++) {
            RadioGroup rg = radioGroups.get(i);
            int selectedId = rg.getCheckedRadioButtonId();

            // A RadioGroup returns -1 when nothing is checked, which marks the question as
            // unanswered; the loop keeps going so the total still covers the answered ones.
            if (selectedId == -1) {
                allAnswered = false;
                if (firstUnansweredIndex == -1) {
                    firstUnansweredIndex = i;
                }
            } else {
                // The lookup searches the whole window, which works because every button got a
                // generated unique id.
                RadioButton rbSelected = findViewById(selectedId);
                int score = (int) rbSelected.getTag();

                // 检查是否是反向计分题目
                boolean isReverse = isReverseItem(i + 1);
                if (isReverse) {
                    // For example, question 2 answered with the first option has tag 1 and scores
                    // 5 - 1 = 4.
                    score = 5 - score; // 反向计分：1变4，2变3，3变2，4变1
                }

                totalScore += score;
            }
        }

        if (!allAnswered) {
            ToastUtil.showMidleToast("请完成所有题目后再提交");
            // 自动滚动到第一个未作答的题目
            if (firstUnansweredIndex < questionItems.size()) {
                View targetView = questionItems.get(firstUnansweredIndex);
                // getTop gives the card's offset inside llQuestions, which is used directly as the
                // scroll target.
                int scrollY = targetView.getTop();
                // The smooth scroll is posted to the view's message queue, so it runs after the
                // toast call returns, not inside the click handler.
                scrollQuestions.post(() -> smoothScrollQuestions(scrollY));
            }
            return;
        }

        // 转换为标准分（原始分 / 80 × 100）
        int standardScore = (int) Math.round(totalScore / 80.0 * 100.0);
        showResult(standardScore);
    }

    private void showResult(int standardScore) {
        // Hiding the question list and showing the result view is undone only by resetTest.
        scrollQuestions.setVisibility(View.GONE);
        svResult.setVisibility(View.VISIBLE);

        tvScore.setText(String.valueOf(standardScore));

        String level;
        String advice;

        // The bands are checked in ascending order: below 50, 50 to 59, 60 to 69, and 70 or more,
        // which takes the last branch.
        if (standardScore < 50) {
            level = "正常";
            advice = "【评估说明】\n" +
                    "您的SDS标准分为" + standardScore + "分，处于正常范围（50分以下）。这表明您目前的情绪状态总体健康，没有明显的抑郁症状。您能够较好地应对日常生活中的压力和挑战，情绪波动在正常范围内。\n\n" +
                    "【常见表现】\n" +
                    "· 情绪稳定，能够体验到快乐和满足感\n" +
                    "· 对日常活动保持正常的兴趣和参与度\n" +
                    "· 睡眠质量良好，食欲正常\n" +
                    "· 能够正常地进行社交和工作\n" +
                    "· 面对困难时具备基本的应对能力\n\n" +
                    "【保健建议】\n" +
                    "· 保持规律的作息时间，确保每天7-8小时的充足睡眠\n" +
                    "· 坚持适度的体育锻炼，每周至少3次，每次30分钟以上\n" +
                    "· 培养积极的社交关系，多与家人朋友交流沟通\n" +
                    "· 学会合理释放压力，可以尝试冥想、瑜伽等放松方式\n" +
                    "· 定期进行自我心理状态评估，关注情绪变化\n" +
                    "· 保持健康的饮食习惯，适量摄入富含维生素B和Omega-3的食物";
        } else if (standardScore < 60) {
            level = "轻度抑郁";
            advice = "【评估说明】\n" +
                    "您的SDS标准分为" + standardScore + "分，提示可能存在轻度抑郁倾向（50-59分）。这意味着您近期可能经历了一些情绪低落或压力过大的情况，虽然尚未达到临床诊断标准，但需要引起重视并进行积极调节。\n\n" +
                    "【常见症状】\n" +
                    "· 偶尔感到情绪低落、提不起精神\n" +
                    "· 对某些原本感兴趣的事物热情减退\n" +
                    "· 睡眠质量下降，可能入睡困难或早醒\n" +
                    "· 食欲有所变化，可能食欲不振或暴饮暴食\n" +
                    "· 注意力有时难以集中，工作效率有所下降\n" +
                    "· 容易感到疲劳，精力不如从前\n\n" +
                    "【调节建议】\n" +
                    "· 增加户外活动，每天至少晒太阳30分钟，适度运动\n" +
                    "· 尝试放松训练，如深呼吸、渐进性肌肉放松、正念冥想等\n" +
                    "· 与信任的人倾诉，寻求情感支持，不要独自承受\n" +
                    "· 保持健康的饮食和规律的作息，避免熬夜\n" +
                    "· 减少独处时间，多参与社交活动\n" +
                    "· 记录情绪日记，觉察自己的情绪变化规律\n\n" +
                    "【就医指引】\n" +
                    "如果上述症状持续2周以上未见好转，建议前往正规医院心理科或精神科进行专业评估。早期干预效果更好，不要等到症状加重才寻求帮助。";
        } else if (standardScore < 70) {
            level = "中度抑郁";
            advice = "【评估说明】\n" +
                    "您的SDS标准分为" + standardScore + "分，提示可能存在中度抑郁症状（60-69分）。这表明您的情绪状态已经受到较为明显的影响，日常生活和社交功能可能出现了一定程度的损害。中度抑郁需要认真对待，建议尽快寻求专业帮助。\n\n" +
                    "【常见症状】\n" +
                    "· 持续的情绪低落，感到悲伤、空虚或绝望\n" +
                    "· 对大多数活动失去兴趣，包括以往喜欢的事情\n" +
                    "· 明显的睡眠障碍——失眠或嗜睡\n" +
                    "· 食欲显著变化，体重明显增减\n" +
                    "· 注意力严重下降，做决定变得困难\n" +
                    "· 自我评价降低，感到无价值或过度内疚\n" +
                    "· 行动迟缓或烦躁不安，他人可观察到\n" +
                    "· 感到疲乏无力，缺乏精力\n\n" +
                    "【治疗建议】\n" +
                    "· 建议尽快前往正规医院心理科或精神科就诊\n" +
                    "· 在专业指导下进行心理治疗（如认知行为疗法CBT）\n" +
                    "· 遵医嘱考虑是否需要药物治疗（如SSRI类药物）\n" +
                    "· 保持与家人朋友的沟通，不要独自承受\n" +
                    "· 避免过度劳累，给自己足够的休息时间\n" +
                    "· 坚持规律运动，哪怕只是短暂的散步也有帮助\n\n" +
                    "【就医指引】\n" +
                    "中度抑郁通常需要专业治疗干预。心理治疗和药物治疗都是有效的选择，具体方案应由专业医生根据您的具体情况制定。请尽早预约心理咨询或精神科门诊。";
        } else {
            level = "重度抑郁";
            advice = "【评估说明】\n" +
                    "您的SDS标准分为" + standardScore + "分，提示可能存在重度抑郁症状（70分以上）。这表明您的情绪状态已经受到严重影响，日常生活、社交和工作功能可能严重受损。重度抑郁是一种需要紧急关注的医疗状况，请务必尽快寻求专业帮助。\n\n" +
                    "【常见症状】\n" +
                    "· 深度持久的悲伤、绝望感，感觉生活毫无意义\n" +
                    "· 对所有活动完全失去兴趣，无法体验快乐\n" +
                    "· 严重失眠或整日嗜睡\n" +
                    "· 食欲严重减退或暴食，体重明显变化\n" +
                    "· 思维迟缓，言语减少，反应迟钝\n" +
                    "· 强烈的无价值感和自罪感\n" +
                    "· 可能出现自伤或自杀念头\n" +
                    "· 日常生活自理能力严重下降\n\n" +
                    "【紧急建议】\n" +
                    "· 请尽快前往正规医院精神科就诊，接受系统治疗\n" +
                    "· 在专业医生指导下接受药物和心理联合治疗\n" +
                    "· 如有自伤或自杀念头，请立即拨打心理援助热线：\n" +
                    "  全国24小时心理危机干预热线：400-161-9995\n" +
                    "  北京心理危机研究与干预中心：010-82951332\n" +
                    "  希望24热线：400-161-9995\n" +
                    "· 不要独自承受，立即告诉身边信任的人\n" +
                    "· 请相信，抑郁症是可以治疗的，您并不孤单\n\n" +
                    "【重要提醒】\n" +
                    "重度抑郁不是软弱的表现，而是一种需要治疗的疾病。就像身体生病需要看医生一样，心理生病同样需要专业治疗。许多人在接受治疗后都恢复了正常生活。请给自己一个获得帮助的机会。";
        }

        tvLevel.setText(level);
        tvAdvice.setText(advice);

        // 设置免责声明
        TextView tvDisclaimer = findViewById(R.id.tv_disclaimer);
        // The disclaimer is set only when the layout has a tv_disclaimer view; otherwise it is
        // skipped without error.
        if (tvDisclaimer != null) {
            tvDisclaimer.setText("⚠️ 温馨提示：本测试结果仅供娱乐参考，请勿信以为真。如有心理困扰，请咨询专业心理咨询师或前往医院就诊。");
        }
    }

    /**
     * Selections are cleared but the cards are not rebuilt, so radioGroups and questionItems keep
     * their existing views.
     */
    private void resetTest() {
        svResult.setVisibility(View.GONE);
        scrollQuestions.setVisibility(View.VISIBLE);

        for (RadioGroup rg : radioGroups) {
            rg.clearCheck();
        }

        // Posting the scroll runs it after the visibility change has been queued, so the list is
        // visible again before it jumps to the top.
        scrollQuestions.post(() -> scrollQuestions.fullScroll(ScrollView.FOCUS_UP));
    }

    /**
     * The added 0.5 rounds to the nearest pixel before truncation; for example, 15 dp at density
     * 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * questionNum is 1-based and is matched against REVERSE_ITEMS by linear search; numbers
     * outside that array, including 0 or values above 20, return false.
     */
    private boolean isReverseItem(int questionNum) {
        for (int item : REVERSE_ITEMS) {
            if (item == questionNum) {
                return true;
            }
        }
        return false;
    }

    /**
     * smoothScrollTo animates the scroll to the given vertical offset and leaves the horizontal
     * position at 0.
     */
    private void smoothScrollQuestions(int scrollY) {
        scrollQuestions.smoothScrollTo(0, scrollY);
    }

}
