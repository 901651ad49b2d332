/*
 * Runs a twelve-question, five-option self-report test and shows three dimension scores with a
 * generated written analysis. initView builds every question block in code from the questions and
 * options arrays and stores each block and its RadioGroup in two parallel lists, at the same index
 * as its question. Submitting reads each group's checked id back into a 1–5 score. It then either
 * scrolls to the first unanswered block, or computes averages, labels, progress bars and analysis
 * text and swaps the question ScrollView for the result ScrollView. Retesting clears the answers
 * and swaps back without rebuilding any view.
 */
package com.weltario.sheep.activity.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * 暗黑人格测试页面
 */
public class DarkPersonalityTestActivity extends AbsTemplateActivity {
    
    /**
     * Views from here down are injected by ButterKnife from the layout given by
     * getChildContentLayoutRes. ivBack, btnSubmit and btnRetest are also routed to onClicked.
     */
    @BindView(R.id.dark_iv_back)
    public ImageView ivBack;
    @BindView(R.id.ll_questions)
    public LinearLayout llQuestions;
    @BindView(R.id.btn_submit)
    public TextView btnSubmit;
    @BindView(R.id.ll_result)
    public LinearLayout llResult;
    @BindView(R.id.tv_overall_score)
    public TextView tvOverallScore;
    @BindView(R.id.tv_narcissism)
    public TextView tvNarcissism;
    @BindView(R.id.tv_machiavellianism)
    public TextView tvMachiavellianism;
    @BindView(R.id.tv_psychopathy)
    public TextView tvPsychopathy;
    @BindView(R.id.pb_narcissism)
    public ProgressBar pbNarcissism;
    @BindView(R.id.pb_machiavellianism)
    public ProgressBar pbMachiavellianism;
    @BindView(R.id.pb_psychopathy)
    public ProgressBar pbPsychopathy;
    @BindView(R.id.tv_analysis)
    public TextView tvAnalysis;
    @BindView(R.id.btn_retest)
    public TextView btnRetest;
    /**
     * scrollQuestions and scrollResult are switched as a pair: calculateAndShowResults hides the
     * first and shows the second, and resetTest does the reverse.
     */
    @BindView(R.id.scroll_questions)
    public ScrollView scrollQuestions;
    @BindView(R.id.scroll_result)
    public ScrollView scrollResult;

    /**
     * Set only when the base class's title bar helper is a CommonTitleBarHelp; otherwise it stays
     * null and initTitleBar does nothing.
     */
    private CommonTitleBarHelp mCommonTitleBarHelp;

    // 题目列表
    private final String[] questions = {
        "1. 我倾向于认为自己是一个特别的人",
        "2. 我期望从别人那里得到优待",
        "3. 我喜欢展示自己的成就",
        "4. 我喜欢成为关注的焦点",
        "5. 我倾向于操纵别人来达到自己的目的",
        "6. 我会奉承别人来获得我想要的",
        "7. 我会利用别人来推进自己的利益",
        "8. 如果有助于达成目标，我不介意欺骗别人",
        "9. 我倾向于对别人的感受漠不关心",
        "10. 我缺乏悔意",
        "11. 我有时会冷酷无情",
        "12. 我对别人的问题不太感兴趣"
    };

    /**
     * The order of these labels is the scoring scale: the option at index j is worth j + 1 points,
     * so reordering or inserting labels changes every score.
     */
    private final String[] options = {
        "完全不同意", "不太同意", "不确定", "比较同意", "完全同意"
    };

    /**
     * Entry i belongs to questions[i]; scoring reads indexes 0–3, 4–7 and 8–11 as the three
     * dimensions, so the question order must keep those blocks together.
     */
    private final List<RadioGroup> radioGroups = new ArrayList<>();
    /**
     * Holds each question's outer container in the same order as radioGroups; only its vertical
     * position is used, to scroll to an unanswered question.
     */
    private final List<View> questionItems = new ArrayList<>();

    /**
     * Static entry point so callers can open the test through ActivityLauncher with only a
     * Context; no extras are passed.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.start(context, DarkPersonalityTestActivity.class);
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // No presenter or MVP view is used; all state lives in this activity's fields and views.
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public void initTitleBar() {
        // The cast is guarded so a different helper type leaves mCommonTitleBarHelp null instead
        // of throwing.
        if (mAbsTitleBarHelp instanceof CommonTitleBarHelp) {
            mCommonTitleBarHelp = (CommonTitleBarHelp) mAbsTitleBarHelp;
        }
        if (mCommonTitleBarHelp != null) {
            // The shared title bar is hidden; leaving the screen is handled by dark_iv_back in
            // onClicked.
            mCommonTitleBarHelp.hiddenTitleBar();
        }
    }

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_dark_personality_test;
    }

    /**
     * Nothing to load: the questions and options are constant arrays held in this class.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 状态栏沉浸
        FStatusBarUtil.setTransparentForImageView(this, null);
        // The question views are generated here rather than in XML, so the number of blocks always
        // equals questions.length.
        createQuestionViews();
    }

    @OnClick({R.id.dark_iv_back, R.id.btn_submit, R.id.btn_retest})
    public void onClicked(View v) {
        // Dispatches the three bound click targets by view id; any other id falls through with no
        // effect.
        int id = v.getId();
        if (id == R.id.dark_iv_back) {
            finish();
        } else if (id == R.id.btn_submit) {
            calculateAndShowResults();
        } else if (id == R.id.btn_retest) {
            resetTest();
        }
    }

    /**
     * 创建题目视图
     */
    private void createQuestionViews() {
        // Clearing the container and both lists first keeps all three aligned if the views are
        // ever rebuilt. Otherwise old groups would stay at the front of radioGroups and be scored
        // in place of the new ones.
        llQuestions.removeAllViews();
        radioGroups.clear();
        questionItems.clear();
        
        // Screen density cast to an int and used as a multiplier for the dp sizes below; at
        // density 3.0, for example, 15 * dp gives 45 pixels of padding.
        int dp = (int) getResources().getDisplayMetrics().density;

        for (int i = 0; i < questions.length; i++) {
            // 创建题目容器
            LinearLayout questionContainer = new LinearLayout(this);
            questionContainer.setOrientation(LinearLayout.VERTICAL);
            questionContainer.setPadding(15 * dp, 15 * dp, 15 * dp, 15 * dp);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The bottom margin spaces successive question blocks apart inside llQuestions.
            containerParams.bottomMargin = 10 * dp;
            questionContainer.setLayoutParams(containerParams);
            questionContainer.setBackgroundResource(R.drawable.layout_shape);

            // 题目文字
            TextView questionText = new TextView(this);
            questionText.setText(questions[i]);
            questionText.setTextColor(0xFFFFFFFF);
            questionText.setTextSize(14);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.bottomMargin = 10 * dp;
            questionText.setLayoutParams(textParams);
            questionContainer.addView(questionText);

            // 选项单选组
            RadioGroup radioGroup = new RadioGroup(this);
            radioGroup.setOrientation(RadioGroup.VERTICAL);
            
            // Each group gets one RadioButton per entry in options, in array order, so option
            // index j is also the button's position in the group.
            for (int j = 0; j < options.length; j++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setText(options[j]);
                radioButton.setTextColor(0xFFE0E0E0);
                radioButton.setTextSize(13);
                // The id encodes the question and the option as i * 10 + j, and scoring recovers j
                // with % 10. For example, question 4 (i = 3) answered with the fourth option (j =
                // 3) gets id 33, and 33 % 10 = 3 gives a score of 4. This decoding works only
                // while there are fewer than ten options.
                radioButton.setId(i * 10 + j);
                // The tint is applied per button because each button is built in code and takes no
                // style from the layout.
                radioButton.setButtonTintList(android.content.res.ColorStateList.valueOf(0xFFE3B76D));
                radioButton.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
                RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                radioParams.bottomMargin = 4 * dp;
                radioButton.setLayoutParams(radioParams);
                radioGroup.addView(radioButton);
            }
            
            questionContainer.addView(radioGroup);
            questionItems.add(questionContainer);
            radioGroups.add(radioGroup);
            // All three additions use the same loop index, which is what lets scoring, scrolling
            // and reset address a question by one shared index.
            llQuestions.addView(questionContainer);
        }
    }

    /**
     * 计算结果并显示
     */
    private void calculateAndShowResults() {
        // 检查是否所有题目都已回答
        int[] scores = new int[12];
        // -1 means every question is answered. The loop still visits every group so that all
        // answered scores are filled, but it records only the first gap.
        int firstUnansweredIndex = -1;
        
        for (int i = 0; i < radioGroups.size(); i++) {
            RadioGroup group = radioGroups.get(i);
            int checkedId = group.getCheckedRadioButtonId();
            // RadioGroup returns -1 when no button in the group is checked.
            if (checkedId == -1) {
                if (firstUnansweredIndex == -1) {
                    firstUnansweredIndex = i;
                }
            } else {
                // 选项分数：完全不同意=1, 不太同意=2, 不确定=3, 比较同意=4, 完全同意=5
                int optionIndex = checkedId % 10;
                // Maps the option index 0–4 to a score of 1–5.
                scores[i] = optionIndex + 1;
            }
        }
        
        // With any unanswered question the method stops here, leaving the result views and the
        // visible panel unchanged.
        if (firstUnansweredIndex != -1) {
            ToastUtil.showMidleToast("请完成所有题目后再查看结果");
            // 滚动到第一个未回答的题目
            if (firstUnansweredIndex < questionItems.size()) {
                // getTop is the container's offset inside llQuestions, used as the ScrollView's y
                // position. Posting the scroll runs it on a later pass of the UI thread.
                final int offset = questionItems.get(firstUnansweredIndex).getTop();
                scrollQuestions.post(() -> scrollQuestions.smoothScrollTo(0, offset));
            }
            // Returning early means a partial answer set is never averaged; unanswered slots in
            // scores would otherwise count as 0.
            return;
        }
        
        // 计算各维度分数
        // 自恋维度：题目1-4
        double narcissism = (scores[0] + scores[1] + scores[2] + scores[3]) / 4.0;
        // 马基雅维利主义维度：题目5-8
        double machiavellianism = (scores[4] + scores[5] + scores[6] + scores[7]) / 4.0;
        // 精神病态维度：题目9-12
        double psychopathy = (scores[8] + scores[9] + scores[10] + scores[11]) / 4.0;
        // 综合得分
        double overallScore = (narcissism + machiavellianism + psychopathy) / 3.0;

        // 确定各项等级
        String overallLevel = getLevel(overallScore);
        // Each dimension is the mean of four 1–5 scores, so it runs from 1.0 to 5.0 in steps of
        // 0.25. For example, answers 4, 5, 3, 4 give 16 / 4 = 4.0, which is labelled 中高. The
        // overall score is the plain mean of the three dimension means.
        String narcLevel = getLevel(narcissism);
        String machLevel = getLevel(machiavellianism);
        String psychoLevel = getLevel(psychopathy);

        // 更新UI
        tvOverallScore.setText("综合得分：" + String.format("%.1f", overallScore) + " / 5.0（" + overallLevel + "）");
        // Scores are shown with one decimal place next to their level label; the overall line also
        // shows the 5.0 ceiling.
        tvNarcissism.setText(String.format("%.1f", narcissism) + " " + narcLevel);
        tvMachiavellianism.setText(String.format("%.1f", machiavellianism) + " " + machLevel);
        tvPsychopathy.setText(String.format("%.1f", psychopathy) + " " + psychoLevel);

        // Progress is the score as a percentage of 5.0, truncated by the int cast. A mean of 4.0
        // gives 80 and the minimum mean of 1.0 gives 20.
        pbNarcissism.setProgress((int)(narcissism / 5.0 * 100));
        pbMachiavellianism.setProgress((int)(machiavellianism / 5.0 * 100));
        pbPsychopathy.setProgress((int)(psychopathy / 5.0 * 100));

        // 生成分析
        String analysis = generateAnalysis(narcissism, machiavellianism, psychopathy, 
                narcLevel, machLevel, psychoLevel);
        // The analysis text uses the same three means and labels, so the written paragraphs match
        // the displayed levels.
        tvAnalysis.setText(analysis);

        // 更新免责声明
        TextView tvDisclaimerText = findViewById(R.id.tv_disclaimer);
        // tv_disclaimer is looked up by hand rather than bound, and the null check lets layouts
        // without that view still show results.
        if (tvDisclaimerText != null) {
            tvDisclaimerText.setText("⚠️ 温馨提示：本测试结果仅供娱乐参考，请勿信以为真。人格特质没有绝对的好坏之分，认识自己是为了更好地成长。");
        }

        // 显示结果页面
        scrollQuestions.setVisibility(View.GONE);
        // The visibility swap comes last, so the result panel appears only after every text and
        // bar has been filled.
        scrollResult.setVisibility(View.VISIBLE);
    }

    /**
     * 获取等级
     */
    private String getLevel(double score) {
        // Upper bounds are inclusive: 2.0 is 低, 2.25 is 中低, 3.5 is 中等, 3.75 is 中高, and anything
        // above 4.0 is 高. generateAnalysis repeats these same cut-offs, so changing one place
        // without the other makes a section header disagree with its text.
        if (score <= 2.0) return "低";
        if (score <= 3.0) return "中低";
        if (score <= 3.5) return "中等";
        if (score <= 4.0) return "中高";
        return "高";
    }

    /**
     * 生成分析
     */
    private String generateAnalysis(double narcissism, double machiavellianism, double psychopathy,
                                     String narcLevel, String machLevel, String psychoLevel) {
        // Sections are appended in a fixed order: narcissism, machiavellianism, psychopathy, then
        // the combined summary.
        StringBuilder analysis = new StringBuilder();

        // 自恋维度分析
        analysis.append("【自恋维度 - ").append(narcLevel).append("】\n");
        // These five branches use the same thresholds as getLevel, so the branch chosen always
        // matches narcLevel in the header above.
        if (narcissism <= 2.0) {
            analysis.append("您的自恋倾向较低，能够客观看待自己，不会过度追求他人的关注和认可。\n\n");
            analysis.append("· 亲密关系：您更注重平等与互相尊重，不会要求伴侣对自己特殊对待，能够真正关心对方的需求和感受，建立健康的亲密关系。\n\n");
            analysis.append("· 人际交往：您谦逊低调，容易赢得他人的信任和好感。在社交场合中不会抢夺话语权，善于倾听他人，朋友愿意向您倾诉。\n\n");
            analysis.append("· 职场表现：您善于团队合作，不会因个人表现欲而忽视集体利益。能够客观评价自己的能力，接受批评和建议，与同事关系融洽。\n\n");
            analysis.append("🌱 成长建议：保持谦逊的同时，也要学会适度展现自己的优势，不要因为过于低调而错失发展机会。\n\n");
        } else if (narcissism <= 3.0) {
            analysis.append("您的自恋倾向处于中低水平，偶尔会希望获得他人的认可，但总体上能够保持理性。\n\n");
            analysis.append("· 亲密关系：您有一定的自尊需求，但不会过度要求对方关注。在受到忽视时可能会有些失落，但能够自我调节，不会因此产生过激反应。\n\n");
            analysis.append("· 人际交往：您适度展现自己，不会引起他人反感。在社交中能够把握分寸，既不过于张扬也不过于退缩，给人留下良好印象。\n\n");
            analysis.append("· 职场表现：您有适度的表现欲，但也能接受批评和建议。在追求认可的同时不会损害他人利益，职业发展较为稳健。\n\n");
            analysis.append("🌱 成长建议：学会将自我价值建立在内在标准而非外在评价上，减少对他人认可的依赖，培养更稳定的自尊。\n\n");
        } else if (narcissism <= 3.5) {
            analysis.append("您的自恋倾向处于中等水平，有一定的自我关注和表现需求。\n\n");
            analysis.append("· 亲密关系：您可能希望伴侣给予更多关注和赞美，有时会觉得自己的付出未被充分认可。在争吵中可能倾向于认为自己是对的，较难主动道歉。例如，当伴侣没有及时回复消息时，您可能会感到被忽视而不悦。\n\n");
            analysis.append("· 人际交往：您喜欢展示自己的优点，可能会让部分人觉得有些自我中心。在对话中倾向于将话题引向自己，有时会忽视他人的分享。朋友可能会觉得与您相处时，话题总是围绕着您转。\n\n");
            analysis.append("· 职场表现：您渴望获得认可和晋升，需要注意平衡个人表现与团队合作。可能会在团队项目中过度强调自己的贡献，忽视他人的付出。\n\n");
            analysis.append("🌱 成长建议：练习换位思考，在表达自己之前先倾听他人。学会欣赏他人的优点，减少与他人比较的倾向，培养感恩的心态。\n\n");
        } else if (narcissism <= 4.0) {
            analysis.append("您的自恋倾向处于中高水平，较为关注自我形象和他人评价。\n\n");
            analysis.append("· 亲密关系：您可能经常需要伴侣的肯定和崇拜，容易忽视对方的感受。当伴侣表达不满时，您可能会认为对方不够理解自己而非反思自身问题。例如，您可能要求伴侣在外人面前给足面子，却忽视对方的情感需求。\n\n");
            analysis.append("· 人际交往：您倾向于主导对话和社交场合，可能会让他人感到被忽视。在群体中，您希望成为焦点，当注意力不在自己身上时会感到不适。他人可能会觉得与您相处有压力。\n\n");
            analysis.append("· 职场表现：您有强烈的成就动机，但可能因过度自信而忽视他人的贡献。在团队合作中可能独占功劳，将失败归因于外部因素，这会影响团队士气和协作效率。\n\n");
            analysis.append("🌱 成长建议：认真反思自己是否真正在倾听他人，还是只关注自己的表达。尝试在每次对话中留出空间给他人，学习接受不完美和失败。\n\n");
        } else {
            analysis.append("您的自恋倾向较高，非常关注自我形象和特殊待遇。\n\n");
            analysis.append("· 亲密关系：您可能难以真正共情伴侣的需求，容易将关系视为满足自身价值的工具。当伴侣不再提供崇拜和关注时，您可能迅速失去兴趣。您可能利用伴侣来提升自己的社会形象，而非出于真正的情感连接。\n\n");
            analysis.append("· 人际交往：您可能经常表现出优越感和特权感，容易引发人际冲突。在社交中，您可能习惯性地贬低他人来抬高自己，让周围的人感到不舒服。长此以往，您身边可能只剩下表面应和的人。\n\n");
            analysis.append("· 职场表现：您可能过度追求权力和地位，难以接受批评，影响团队协作。可能会利用他人来达成自己的目标，在获得成功后忽视曾经帮助过自己的人。\n\n");
            analysis.append("🌱 成长建议：建议寻求专业心理咨询，深入探索自恋倾向的根源。尝试培养真正的共情能力，学会欣赏他人的内在价值而非外在条件。\n\n");
        }

        // 马基雅维利主义维度分析
        analysis.append("【马基雅维利主义维度 - ").append(machLevel).append("】\n");
        // Same five-way split as the narcissism section, applied to the machiavellianism mean.
        if (machiavellianism <= 2.0) {
            analysis.append("您的马基雅维利主义倾向较低，为人真诚坦率，不会为了目的不择手段。\n\n");
            analysis.append("· 亲密关系：您重视真诚和信任，不会利用或操纵伴侣。在感情中坦诚相待，即使真相可能令人不快，也选择如实相告。这种真诚让伴侣感到安全和被尊重。\n\n");
            analysis.append("· 人际交往：您以诚待人，容易建立深厚的友谊。朋友知道您不会在背后算计他们，愿意向您敞开心扉。您的社交圈虽然可能不大，但关系质量很高。\n\n");
            analysis.append("· 职场表现：您坚持原则，不会为了利益牺牲道德底线。在职场中可能显得不够圆滑，但长期来看，您的诚信会赢得同事和上级的深度信任。\n\n");
            analysis.append("🌱 成长建议：保持真诚的同时，也要学会基本的社交策略和自我保护，避免因过于单纯而被他人利用。\n\n");
        } else if (machiavellianism <= 3.0) {
            analysis.append("您的马基雅维利主义倾向处于中低水平，偶尔会使用社交策略，但总体上保持真诚。\n\n");
            analysis.append("· 亲密关系：您基本坦诚，但有时可能会隐瞒一些信息以避免冲突。例如，可能会选择性地告知伴侣某些事情，而非完全透明。这种善意的隐瞒虽然出发点是好的，但长期可能影响信任。\n\n");
            analysis.append("· 人际交往：您有一定的社交技巧，但不会恶意利用他人。能够在维护自身利益和尊重他人之间找到平衡，给人感觉既不天真也不世故。\n\n");
            analysis.append("· 职场表现：您懂得适度变通，但不会违背基本道德。在需要策略的场合能够灵活应对，同时守住底线。\n\n");
            analysis.append("🌱 成长建议：在保持真诚的基础上，学会更智慧地处理复杂的人际关系，不必因为使用策略而感到内疚，关键在于出发点是否善意。\n\n");
        } else if (machiavellianism <= 3.5) {
            analysis.append("您的马基雅维利主义倾向处于中等水平，在策略性社交方面有一定倾向。\n\n");
            analysis.append("· 亲密关系：您可能会使用一些策略来影响伴侣的决定，有时会让对方感到被操控。例如，您可能会故意制造嫉妒来测试伴侣的在乎程度，或者使用冷处理来让对方妥协。这些行为会逐渐侵蚀关系中的信任基础。\n\n");
            analysis.append("· 人际交往：您善于察言观色，可能会根据需要调整自己的表现。在不同的人面前展现不同的面貌，虽然这有助于社交，但也可能让人觉得您不够真实。\n\n");
            analysis.append("· 职场表现：您有一定的政治手腕，需要注意不要为了利益而损害他人。可能会在办公室政治中游刃有余，但要警惕因过度算计而失去同事的信任。\n\n");
            analysis.append("🌱 成长建议：反思自己在人际关系中的策略使用是否过度，尝试更多以真诚和直接的方式沟通。建立基于信任而非操控的人际关系，才能获得长久的满足感。\n\n");
        } else if (machiavellianism <= 4.0) {
            analysis.append("您的马基雅维利主义倾向处于中高水平，较为擅长策略性社交。\n\n");
            analysis.append("· 亲密关系：您可能会频繁使用操控策略来达到自己的目的，容易导致信任危机。例如，您可能通过情感操控让伴侣产生愧疚感，从而满足自己的需求；或者故意隐瞒重要信息来维持对关系的控制。这些行为会让伴侣感到不被尊重和被利用。\n\n");
            analysis.append("· 人际交往：您习惯于计算得失，可能会让他人觉得不够真诚。在社交中，您可能总是评估每段关系的\"利用价值\"，这种功利性的态度会让真正的朋友逐渐远离。\n\n");
            analysis.append("· 职场表现：您善于利用规则和人际关系，但可能因过度算计而失去同事的信任。在追求职业发展的过程中，可能会不择手段地打压竞争对手，这种行为虽然短期有效，但长期会损害职业声誉。\n\n");
            analysis.append("🌱 成长建议：认真审视自己与他人交往的动机，尝试建立不以利益为前提的纯粹友谊。学会在追求目标的同时尊重他人的权益和感受。\n\n");
        } else {
            analysis.append("您的马基雅维利主义倾向较高，倾向于将人际关系视为达成目的的工具。\n\n");
            analysis.append("· 亲密关系：您可能经常操纵伴侣来满足自身需求，难以建立真正的信任和亲密感。在关系中，您可能将伴侣视为资源而非平等的伙伴，利用对方的感情和付出来达成自己的目的。这种行为模式会导致关系表面化，难以获得真正的情感满足。\n\n");
            analysis.append("· 人际交往：您习惯于利用和操控他人，容易导致人际关系表面化。身边可能围绕着被您利用的人，而非真正的朋友。当您需要帮助时，可能会发现无人真心相助。\n\n");
            analysis.append("· 职场表现：您可能不择手段地追求目标，容易引发道德争议和信任危机。虽然可能在短期内获得成功，但这种成功建立在他人利益受损的基础上，终将遭到反噬。\n\n");
            analysis.append("🌱 成长建议：强烈建议寻求专业心理咨询，深入探索操控行为的深层原因。尝试体验不以目的为导向的纯粹人际交往，感受真诚关系带来的满足感。\n\n");
        }

        // 精神病态维度分析
        analysis.append("【精神病态维度 - ").append(psychoLevel).append("】\n");
        // Same five-way split again, applied to the psychopathy mean.
        if (psychopathy <= 2.0) {
            analysis.append("您的精神病态倾向较低，具有较强的同理心和道德感。\n\n");
            analysis.append("· 亲密关系：您能够敏锐感知伴侣的情绪，给予充分的关心和支持。当伴侣难过时，您会感同身受并主动安慰，让对方感到被理解和被爱护。这种情感能力是建立深度亲密关系的基石。\n\n");
            analysis.append("· 人际交往：您善解人意，容易与他人建立情感连接。朋友遇到困难时，您会真心关心并伸出援手，而非敷衍了事。您是他人眼中值得信赖的倾诉对象。\n\n");
            analysis.append("· 职场表现：您重视团队合作和他人福祉，不会为了个人利益伤害他人。在决策时会考虑对他人可能造成的影响，这种品质让您成为受尊敬的同事和领导者。\n\n");
            analysis.append("🌱 成长建议：保持同理心的同时，也要学会设立健康的情感边界，避免因过度共情而消耗自己的精力。\n\n");
        } else if (psychopathy <= 3.0) {
            analysis.append("您的精神病态倾向处于中低水平，具有一定的同理心，但偶尔会表现出冷漠。\n\n");
            analysis.append("· 亲密关系：您基本能够关心伴侣，但在某些情况下可能显得不够体贴。例如，当伴侣遇到情感困扰时，您可能更倾向于提供理性分析而非情感支持，这会让对方觉得您不够关心。在压力较大时，您可能暂时关闭情感通道来保护自己。\n\n");
            analysis.append("· 人际交往：您有时会对他人的困境缺乏足够的关注。在朋友需要情感支持时，您可能不知道如何回应，选择回避而非面对。这并非恶意，而是情感共鸣能力有限的表现。\n\n");
            analysis.append("· 职场表现：您能够在理性与感性之间找到平衡，但偶尔可能显得过于务实。在做决策时可能优先考虑效率，忽视了对团队成员的情感影响。\n\n");
            analysis.append("🌱 成长建议：有意识地练习共情技巧，在他人表达情感时先回应感受再提供分析，培养更丰富的情感表达能力。\n\n");
        } else if (psychopathy <= 3.5) {
            analysis.append("您的精神病态倾向处于中等水平，在情感共鸣方面有一定不足。\n\n");
            analysis.append("· 亲密关系：您可能难以深入理解伴侣的情感需求，有时会显得冷漠或缺乏回应。当伴侣哭泣或表达痛苦时，您可能感到困惑而非心疼，不知道如何给予恰当的安慰。伴侣可能会觉得与您之间存在情感距离，难以建立真正的亲密感。\n\n");
            analysis.append("· 人际交往：您可能对他人的痛苦不太敏感，容易做出不够体贴的举动。例如，在朋友遭遇不幸时，您可能说出看似理性但缺乏温度的话，让对方感到受伤。您可能难以理解为什么某些事情会让他人如此激动。\n\n");
            analysis.append("· 职场表现：您可能在决策时过于理性，忽视对他人的影响。在需要裁员或做出艰难决定时，您可能过于冷静，缺乏对受影响者的关怀，这会影响团队凝聚力和员工忠诚度。\n\n");
            analysis.append("🌱 成长建议：尝试主动练习换位思考，在做决定前先考虑他人的感受。阅读文学作品或观看情感丰富的影视内容，有助于拓展情感体验。\n\n");
        } else if (psychopathy <= 4.0) {
            analysis.append("您的精神病态倾向处于中高水平，在情感共情方面存在明显不足。\n\n");
            analysis.append("· 亲密关系：您可能经常忽视伴侣的感受，缺乏愧疚感，容易做出伤害对方的行为。当伴侣表达痛苦时，您可能无动于衷甚至觉得对方小题大做。在争吵后，您可能不会感到内疚或主动修复关系，让伴侣感到被冷落和不被重视。\n\n");
            analysis.append("· 人际交往：您可能表现得冷漠无情，难以建立深层的情感联系。在他人遭遇困难时，您可能选择漠视甚至利用对方的弱点。朋友可能逐渐疏远您，因为感受不到您的真诚关心。\n\n");
            analysis.append("· 职场表现：您可能为了达成目标而不顾他人感受，容易引发团队矛盾。在竞争环境中可能表现得冷酷无情，不惜牺牲同事的利益来推进自己的目标。\n\n");
            analysis.append("🌱 成长建议：建议认真对待情感共情能力的不足，寻求专业心理咨询的帮助。尝试从小事做起，练习关注和回应他人的情感需求，逐步培养共情能力。\n\n");
        } else {
            analysis.append("您的精神病态倾向较高，在情感共情和道德约束方面存在显著不足。\n\n");
            analysis.append("· 亲密关系：您可能严重缺乏对伴侣的共情和愧疚，容易做出伤害性行为而不自知。您可能无法理解伴侣的痛苦，甚至在对方受伤时感到不耐烦。这种情感能力的严重缺失会导致伴侣长期处于情感忽视中，造成深远的心理伤害。\n\n");
            analysis.append("· 人际交往：您可能对他人漠不关心甚至冷酷无情，难以维持健康的人际关系。在极端情况下，您可能利用他人的弱点来达成目的，对造成的伤害毫无愧疚。周围的人可能会感到与您相处时缺乏安全感。\n\n");
            analysis.append("· 职场表现：您可能为了个人利益不顾一切，存在较大的道德风险。在追求目标的过程中可能完全忽视道德约束，做出损人利己的行为，给组织和他人造成严重损害。\n\n");
            analysis.append("🌱 成长建议：强烈建议寻求专业心理咨询，深入探索情感共情能力不足的根源。在专业人士的指导下，逐步学习识别和回应他人情感，建立基本的人际共情能力。\n\n");
        }

        // 综合分析
        analysis.append("【综合分析】\n");

        // Counts dimensions strictly above 3.5, which are exactly those labelled 中高 or 高.
        int highDimensionCount = 0;
        if (narcissism > 3.5) highDimensionCount++;
        if (machiavellianism > 3.5) highDimensionCount++;
        if (psychopathy > 3.5) highDimensionCount++;

        // For example, means of 4.0, 3.5 and 3.75 give a count of 2, because 3.5 is not above the
        // cut-off. The count of 2 is answered with text covering every possible pair, not only the
        // pair that actually scored high.
        if (highDimensionCount == 0) {
            analysis.append("总体而言，您的暗黑人格特质处于健康范围内。您具有较好的共情能力、真诚的社交态度和健康的自我认知。这三个维度的低水平表明您在人际交往中能够保持真诚与善意，在亲密关系中能够给予和接受爱，在职场中能够平衡个人利益与集体利益。\n\n");
            analysis.append("建议继续保持自我觉察，在人际交往中保持真诚与善意，这将有助于您建立更加稳固和深入的人际关系。同时，保持适度的自我保护意识，避免因过于善良而被他人利用。");
        } else if (highDimensionCount == 1) {
            analysis.append("您在某一维度上表现出较高的暗黑人格倾向，这可能对您在特定情境下的行为模式产生显著影响。建议您重点关注该维度对生活的影响，深入反思在相关情境中的行为模式。\n\n");
            analysis.append("尝试培养更多的同理心和自我反思能力，在追求个人目标时注意方式方法，尊重他人的感受和权益。定期进行自我评估，观察自己在该维度上的行为是否有改善。如有需要，可以寻求专业心理咨询的帮助，获取更有针对性的指导。");
        } else if (highDimensionCount == 2) {
            analysis.append("您在多个维度上表现出较高的暗黑人格倾向，这可能对您的人际关系和生活质量产生明显的负面影响。当自恋与马基雅维利主义同时偏高时，您可能既渴望特权又善于操控；当马基雅维利主义与精神病态同时偏高时，您可能既善于算计又缺乏共情；当自恋与精神病态同时偏高时，您可能既自我中心又冷漠无情。\n\n");
            analysis.append("建议您认真反思自己的行为模式，尝试理解他人的感受，学习更加健康的社交方式。强烈建议寻求专业心理咨询，以帮助您更好地理解自己并改善人际关系。改变需要时间和勇气，但意识到问题本身就是改变的开始。");
        } else {
            // Reached only when the count is 3, meaning all three dimensions are above 3.5.
            analysis.append("您在三个维度上均表现出较高的暗黑人格倾向，这构成了典型的\"暗黑三联征\"模式。这种人格特征组合可能导致您在人际关系中表现出操控、自我中心和缺乏共情的行为模式，严重影响您与他人的关系质量和个人幸福感。\n\n");
            analysis.append("在亲密关系中，您可能同时表现出需要特权感、操控伴侣和缺乏情感回应；在人际交往中，您可能习惯性地利用他人、追求关注和忽视他人感受；在职场中，您可能不择手段地追求目标、独占功劳和忽视团队利益。\n\n");
            analysis.append("建议您尽快寻求专业心理咨询的帮助，深入探索这些特质的根源，学习建立更加健康的人际互动模式。改变需要时间和勇气，但每一步努力都是有价值的。专业的心理治疗可以帮助您发展更健康的自我认知和人际交往模式。");
        }

        // The last summary paragraph has no trailing blank lines, unlike the dimension sections.
        return analysis.toString();
    }

    /**
     * 重置测试
     */
    private void resetTest() {
        // Only the checks are cleared; the views and their i * 10 + j ids stay in place, so the
        // next submit scores them the same way.
        for (RadioGroup group : radioGroups) {
            group.clearCheck();
        }
        scrollResult.setVisibility(View.GONE);
        scrollQuestions.setVisibility(View.VISIBLE);
        // Jumps straight to the top without animation, so a new attempt starts from the first
        // question.
        scrollQuestions.scrollTo(0, 0);
    }
}
