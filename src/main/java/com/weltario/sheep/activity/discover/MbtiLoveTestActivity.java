/*
 * Runs a twelve-question, two-choice quiz and maps the answers to one of sixteen four-letter
 * types, then shows that type's code, name and text. initView fills the question list and the type
 * map, then sizes the answers array to the question count with every slot set to -1, then shows
 * the first question. Each A or B tap stores the answer at currentIndex and moves on, either to
 * the next question or to the result screen. The result counts answers per dimension, looks up the
 * type by its code, and can be reset for a retest.
 */
package com.weltario.sheep.activity.discover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valbefen.androidlib.mvp.baseView.activity.AbsTemplateActivity;
import cn.valbefen.androidlib.mvp.presenter.AbsBasePresenter;
import cn.valbefen.androidlib.mvp.view.IView;
import cn.valbefen.androidlib.titlebar.helpImp.CommonTitleBarHelp;

import com.weltario.sheep.R;
import com.weltario.sheep.utils.FStatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityLauncher;

/**
 * MBTI恋爱风格测试页面
 */
public class MbtiLoveTestActivity extends AbsTemplateActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.tv_question)
    public TextView tvQuestion;
    /**
     * llQuestion and llResult are switched in opposite directions: showQuestion shows the question
     * panel and hides the result, and showResult does the reverse.
     */
    @BindView(R.id.ll_question)
    public LinearLayout llQuestion;
    @BindView(R.id.btn_a)
    public TextView btnA;
    @BindView(R.id.btn_b)
    public TextView btnB;
    @BindView(R.id.ll_result)
    public LinearLayout llResult;
    /**
     * showQuestion never touches svResult, so resetTest has to hide it on its own; otherwise the
     * result scroll area would stay visible during a retest.
     */
    @BindView(R.id.svResult)
    public ScrollView svResult;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_type_name)
    public TextView tvTypeName;
    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.btnRetest)
    public TextView btnRetest;

    /**
     * This is set only when the base title-bar helper is a CommonTitleBarHelp, and initTitleBar
     * uses it only to hide the bar.
     */
    private CommonTitleBarHelp mCommonTitleBarHelp;

    // 问题数据
    public static class Question {
        /**
         * The dimension value must match one of the four literal cases in calculateMbtiType's
         * switch; a question with any other value adds to no count. Option A always counts toward
         * the first letter of the pair, and option B toward the second.
         */
        public String dimension;
        public String questionText;
        public String optionA;
        public String optionB;

        public Question(String dimension, String questionText, String optionA, String optionB) {
            this.dimension = dimension;
            this.questionText = questionText;
            this.optionA = optionA;
            this.optionB = optionB;
        }
    }

    // MBTI类型数据
    public static class MbtiType {
        /**
         * The code must equal the map key it is stored under, because showResult finds a type by
         * the code that calculateMbtiType builds.
         */
        public String code;
        public String name;
        public String description;

        public MbtiType(String code, String name, String description) {
            this.code = code;
            this.name = name;
            this.description = description;
        }
    }

    /**
     * List order is the order in which questions are shown, and each position is also that
     * question's index into answers.
     */
    private List<Question> questions = new ArrayList<>();
    /**
     * Holds the index of the question on screen; it reaches questions.size() after the last
     * answer, and resetTest sets it back to zero.
     */
    private int currentIndex = 0;
    private int[] answers; // 0=A, 1=B, -1=未回答
    /**
     * Keyed by the four-letter code, such as "INTJ".
     */
    private Map<String, MbtiType> mbtiTypeMap = new HashMap<>();

    @Override
    public int getChildContentLayoutRes() {
        return R.layout.activity_mbti_test;
    }

    @Override
    public void initTitleBar() {
        // The instanceof test leaves mCommonTitleBarHelp null when the helper is another type or
        // absent, so the hide call below is skipped rather than throwing.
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
        initQuestions();
        initMbtiTypes();
        // The array must be allocated after initQuestions has filled the list, because its length
        // comes from questions.size(); in the other order it would have zero length.
        answers = new int[questions.size()];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = -1;
        }
        // Opens on the first question; answers are recorded only through the A and B taps.
        showQuestion(0);
    }

    @Override
    public void initData() {
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    public IView getIView() {
        return null;
    }

    /**
     * Each of the four dimensions gets three questions, twelve in all. In each one option A is the
     * E, S, T or J side, which matches how calculateMbtiType counts isA.
     */
    private void initQuestions() {
        // E/I维度（3题）
        questions.add(new Question("E/I", "在社交聚会中，你通常：",
                "主动与陌生人交谈",
                "等待别人来找你"));
        questions.add(new Question("E/I", "周末你更倾向于：",
                "参加朋友聚会",
                "在家安静阅读或看电影"));
        questions.add(new Question("E/I", "在恋爱中，你更希望：",
                "经常一起外出活动",
                "享受二人世界的安静时光"));

        // S/N维度（3题）
        questions.add(new Question("S/N", "面对问题时，你更依赖：",
                "实际经验和事实",
                "直觉和灵感"));
        questions.add(new Question("S/N", "在描述一件事时，你倾向于：",
                "详细描述具体细节",
                "概括整体感受和意义"));
        questions.add(new Question("S/N", "选择伴侣时，你更看重：",
                "对方的现实条件和实际行动",
                "对方与你的精神共鸣"));

        // T/F维度（3题）
        questions.add(new Question("T/F", "做重要决定时，你更依赖：",
                "逻辑分析",
                "内心感受"));
        questions.add(new Question("T/F", "当伴侣遇到困难时，你倾向于：",
                "帮助分析问题并提供解决方案",
                "给予情感支持和陪伴"));
        questions.add(new Question("T/F", "在争论中，你更看重：",
                "找到正确的答案",
                "维护关系的和谐"));

        // J/P维度（3题）
        questions.add(new Question("J/P", "你的生活方式更偏向：",
                "有计划、有条理",
                "随性、灵活"));
        questions.add(new Question("J/P", "约会时，你倾向于：",
                "提前规划好行程",
                "随心情决定做什么"));
        questions.add(new Question("J/P", "面对截止日期，你通常：",
                "提前完成",
                "最后时刻冲刺"));
    }

    /**
     * The sixteen keys cover every combination of E/I, S/N, T/F and J/P, so any code
     * calculateMbtiType can return has an entry here.
     */
    private void initMbtiTypes() {
        mbtiTypeMap.put("INTJ", new MbtiType("INTJ", "独立思考者",
                "你以理性著称，即使在爱情中也不会完全被感性支配。你选择伴侣时注重对方的智慧、独立性和成长潜力，追求一段能够共同进步的关系。你忠诚而专一，但需要足够的个人空间。\n\n" +
                "💕 恋爱风格：你的爱是深沉而克制的，不轻易表露感情，但一旦认定便会非常忠诚。你更倾向于用理性的方式经营感情，注重关系的长远发展。\n\n" +
                "💫 最佳匹配：ENFP、ENTP\n\n" +
                "💡 相处建议：偶尔放下理性，允许自己感性一些。学会用更直接的方式表达爱意，让伴侣感受到你的温暖。"));

        mbtiTypeMap.put("INTP", new MbtiType("INTP", "理性分析者",
                "你用独特的智慧吸引伴侣，追求精神层面的深度交流。在爱情中，你可能显得有些笨拙和不善表达，但你的忠诚和深度思考能力会让你成为伴侣最可靠的精神伙伴。你需要一个能理解你内心世界的伴侣。\n\n" +
                "💕 恋爱风格：你的爱是深沉而独特的，更注重精神上的契合和智力上的碰撞。你可能不擅长传统的浪漫表达，但会用独特的方式展现你的关心。\n\n" +
                "💫 最佳匹配：ENTJ、ESTJ\n\n" +
                "💡 相处建议：学会更多地关注伴侣的情感需求，不要只停留在理性分析层面。尝试用更感性、更直接的方式表达你的爱。"));

        mbtiTypeMap.put("ISTP", new MbtiType("ISTP", "自由探索者",
                "你是爱情中的自由灵魂，需要充分的个人空间和独立性。你不善于用言语表达感情，但会通过实际行动来证明自己的爱。你冷静沉着，在伴侣需要时总能提供实际的帮助和解决方案。\n\n" +
                "💕 恋爱风格：你的爱是自由而真实的，不喜欢束缚和过度依赖。你享受与伴侣一起探索新事物的乐趣，但也会保持自己的独立世界。\n\n" +
                "💫 最佳匹配：ESTJ、ENTJ\n\n" +
                "💡 相处建议：学会更多地表达内心感受，不要总是把情感藏在行动背后。偶尔主动分享你的想法，让伴侣更了解你的内心世界。"));

        mbtiTypeMap.put("INFP", new MbtiType("INFP", "理想主义者",
                "你追求灵魂深处的爱情，相信世间存在命中注定的那个人。你浪漫而深情，内心有着丰富的情感世界。你对爱情有着极高的理想和期待，愿意为真爱付出一切，但也容易因理想与现实的落差而受伤。\n\n" +
                "💕 恋爱风格：你的爱是纯粹而热烈的，渴望与伴侣建立深层的灵魂连接。你会全身心地投入感情，用诗意的方式表达爱意，让伴侣感受到被深深理解。\n\n" +
                "💫 最佳匹配：ENFJ、ENTJ\n\n" +
                "💡 相处建议：学会接受爱情中的不完美，不要因为理想与现实的差距而轻易放弃。脚踏实地地经营感情，理想的爱情需要双方共同创造。"));

        mbtiTypeMap.put("INFJ", new MbtiType("INFJ", "灵魂伴侣",
                "你追求灵魂深处的连接，渴望一段超越表面的深刻爱情。你直觉敏锐，能够洞察伴侣内心深处的想法和感受。对你来说，精神上的共鸣比任何外在条件都重要，你愿意等待那个真正懂你的人。\n\n" +
                "💕 恋爱风格：你的爱是深沉而富有诗意的，渴望与伴侣建立心灵层面的深度连接。你会用心倾听对方，给予最深刻的理解和支持。\n\n" +
                "💫 最佳匹配：ENTP、ENFP\n\n" +
                "💡 相处建议：不要把伴侣理想化，接受对方的不完美。学会在理想与现实之间找到平衡，给爱情一些呼吸的空间。"));

        mbtiTypeMap.put("ISFJ", new MbtiType("ISFJ", "温暖守护者",
                "你是天生的照顾者，在爱情中无私奉献，总是把伴侣的需求放在第一位。你细心体贴，善于察觉对方的情绪变化，并给予恰到好处的关怀。你重视传统和仪式感，喜欢营造温馨的家庭氛围。\n\n" +
                "💕 恋爱风格：你的爱是温暖而细腻的，擅长用无微不至的关心让伴侣感受到被珍视。你会记住每一个纪念日，精心准备每一份礼物。\n\n" +
                "💫 最佳匹配：ESTP、ESFP\n\n" +
                "💡 相处建议：在照顾他人的同时，也要学会表达自己的需求。不要总是默默付出而忽略了自己的感受。"));

        mbtiTypeMap.put("ISFP", new MbtiType("ISFP", "温柔艺术家",
                "你是爱情中的浪漫主义者，用心感受每一个爱的瞬间。你温柔敏感，善于创造浪漫的氛围，让伴侣感受到被珍视和被欣赏。你追求真实和自然，不喜欢虚伪和做作的表达方式。\n\n" +
                "💕 恋爱风格：你的爱是温柔而细腻的，喜欢用小惊喜和浪漫举动来表达心意。你注重当下的感受，珍惜与伴侣共度的每一刻美好时光。\n\n" +
                "💫 最佳匹配：ESTJ、ENTJ\n\n" +
                "💡 相处建议：学会更直接地沟通自己的需求，不要总是默默忍受。在追求浪漫的同时，也要关注关系的实际问题。"));

        mbtiTypeMap.put("ISTJ", new MbtiType("ISTJ", "忠诚守护者",
                "你是爱情中最可靠的存在，信守承诺是你对待感情的基本准则。你不会轻易许诺，但一旦认定一个人，便会用一生去守护。你注重实际，习惯用行动而非言语来表达爱意。\n\n" +
                "💕 恋爱风格：你的爱是沉稳而持久的，喜欢为伴侣创造稳定安全的生活环境。你不擅长甜言蜜语，但会默默记住伴侣的每一个需求并付诸行动。\n\n" +
                "💫 最佳匹配：ESFP、ESTP\n\n" +
                "💡 相处建议：试着更多地表达内心感受，不要只停留在行动层面，偶尔的浪漫惊喜会让关系更加甜蜜。"));

        mbtiTypeMap.put("ESTP", new MbtiType("ESTP", "活力冒险家",
                "你是爱情中的行动派，热情主动，喜欢追求和挑战。你的魅力在于你的活力和自信，总能给伴侣带来新鲜感和刺激感。你享受当下，擅长制造浪漫惊喜，让感情充满激情和乐趣。\n\n" +
                "💕 恋爱风格：你的爱是热烈而直接的，喜欢主动出击追求心仪的对象。你享受恋爱中的刺激和新鲜感，擅长用行动和惊喜来维持感情的温度。\n\n" +
                "💫 最佳匹配：ISTJ、ISFJ\n\n" +
                "💡 相处建议：在追求新鲜刺激的同时，也要学会沉淀和坚持。给感情一些深度和稳定，让伴侣感受到你的承诺和可靠。"));

        mbtiTypeMap.put("ESFP", new MbtiType("ESFP", "快乐传播者",
                "你是爱情中的开心果，让伴侣开心是你最大的满足。你热情开朗，善于营造欢乐的氛围，总能用你的乐观和活力感染身边的人。你注重当下的快乐，喜欢与伴侣分享生活中的每一个精彩瞬间。\n\n" +
                "💕 恋爱风格：你的爱是阳光而温暖的，喜欢用欢笑和陪伴来表达爱意。你会想方设法让伴侣开心，制造各种浪漫和惊喜，让感情充满欢声笑语。\n\n" +
                "💫 最佳匹配：ISTJ、ISFJ\n\n" +
                "💡 相处建议：在享受快乐的同时，也要学会面对感情中的严肃问题。偶尔放慢脚步，与伴侣进行深层的情感交流。"));

        mbtiTypeMap.put("ENFP", new MbtiType("ENFP", "创意浪漫者",
                "你是爱情中的创意大师，充满惊喜和想象力的恋爱方式让人着迷。你热情洋溢，善于发现伴侣身上独特的闪光点，并用你的创意让每一天都充满新鲜感。你追求真挚的情感连接，渴望一段充满可能性的爱情。\n\n" +
                "💕 恋爱风格：你的爱是充满创意和惊喜的，总能想出独特的方式来表达爱意。你善于用语言和行动让伴侣感受到被特别对待，让恋爱充满期待和惊喜。\n\n" +
                "💫 最佳匹配：INTJ、INFJ\n\n" +
                "💡 相处建议：在追求新鲜感的同时，也要学会坚持和专注。不要因为新的可能性而忽视眼前的幸福，给感情一个稳定成长的空间。"));

        mbtiTypeMap.put("ENTP", new MbtiType("ENTP", "智慧挑战者",
                "你是典型的智性恋代表，享受思想碰撞的火花。你聪明机智，善于用幽默和智慧吸引伴侣。在爱情中，你需要一个能与你进行深度对话的伴侣，精神的刺激对你来说比任何外在条件都重要。\n\n" +
                "💕 恋爱风格：你的爱是充满智慧火花和趣味挑战的，喜欢与伴侣进行思想上的交锋和探讨。你享受那种棋逢对手的感觉，在智慧的碰撞中感受爱情的魅力。\n\n" +
                "💫 最佳匹配：INFJ、INTJ\n\n" +
                "💡 相处建议：学会在辩论之外也关注伴侣的情感需求，不要把所有交流都变成思想交锋。偶尔放下理性的盔甲，展现你柔软的一面。"));

        mbtiTypeMap.put("ESTJ", new MbtiType("ESTJ", "可靠管理者",
                "你是爱情中最有担当的人，善于规划和经营未来。你重视承诺和责任，一旦确定关系便会全力以赴地维护。你务实高效，能够为伴侣提供稳定可靠的生活保障，是值得信赖的长期伴侣。\n\n" +
                "💕 恋爱风格：你的爱是踏实而可靠的，喜欢为两人的未来制定清晰的规划。你用责任和担当来表达爱意，让伴侣感受到安全和踏实。\n\n" +
                "💫 最佳匹配：ISFP、ISTP\n\n" +
                "💡 相处建议：学会放松控制欲，给伴侣更多的自由空间。偶尔跳出计划，享受一些即兴的浪漫，让感情更加灵活和有趣。"));

        mbtiTypeMap.put("ESFJ", new MbtiType("ESFJ", "贴心照顾者",
                "你是爱情中最温暖的存在，无微不至的关心是你表达爱的方式。你重视家庭和谐，善于营造温馨的氛围，让伴侣感受到家的温暖。你慷慨大方，总是把伴侣的需求放在首位，是最贴心的伴侣。\n\n" +
                "💕 恋爱风格：你的爱是温暖而周到的，擅长照顾伴侣的方方面面。你重视仪式感和家庭传统，喜欢与伴侣一起营造温馨的家庭生活。\n\n" +
                "💫 最佳匹配：ISFP、ISTP\n\n" +
                "💡 相处建议：在照顾他人的同时，也要关注自己的需求。不要因为过度付出而积累怨气，学会适当地表达自己的期望和需要。"));

        mbtiTypeMap.put("ENFJ", new MbtiType("ENFJ", "魅力领袖",
                "你是爱情中的引导者和激励者，善于发现伴侣的潜力并帮助其成长。你充满魅力和感染力，总能用你的热情和洞察力让伴侣成为更好的自己。你追求一段共同成长的理想关系，渴望与伴侣一起实现人生目标。\n\n" +
                "💕 恋爱风格：你的爱是充满激励和引导的，善于用你的热情和智慧帮助伴侣成长。你渴望一段有深度、有意义的感情，追求精神层面的共鸣和共同进步。\n\n" +
                "💫 最佳匹配：INFP、ISFP\n\n" +
                "💡 相处建议：学会尊重伴侣的节奏和选择，不要过度引导和控制。接受对方本来的样子，爱一个人不是要改变他，而是接纳他。"));

        mbtiTypeMap.put("ENTJ", new MbtiType("ENTJ", "果断指挥官",
                "你在爱情中目标明确，追求高效而有质量的关系。你果断自信，善于为两人的未来制定战略规划。虽然你可能显得强势，但你的忠诚和对关系的投入是毋庸置疑的。你需要一个欣赏你领导力的伴侣。\n\n" +
                "💕 恋爱风格：你的爱是果断而有力的，喜欢主动掌控关系的方向。你追求一段高效、有目标感的感情，善于为两人的未来制定清晰的蓝图。\n\n" +
                "💫 最佳匹配：INTP、INFP\n\n" +
                "💡 相处建议：学会在关系中放下控制，给伴侣更多的话语权和决策空间。感情不是工作，偶尔放慢脚步，享受当下的美好。"));
    }

    /**
     * Reuses the existing questions and answers array instead of rebuilding them; it only clears
     * every answer back to -1 and restarts at the first question.
     */
    private void resetTest() {
        currentIndex = 0;
        for (int i = 0; i < answers.length; i++) {
            answers[i] = -1;
        }
        svResult.setVisibility(View.GONE);
        showQuestion(0);
    }

    /**
     * index 0 means A and 1 means B. Both buttons are restyled so only the chosen one is
     * highlighted. Before the last question, showQuestion runs in the same call and resets both
     * buttons to unselected.
     */
    private void selectAnswer(int index) {
        if (index == 0) {
            btnA.setBackgroundResource(R.drawable.btn_selected_bg);
            btnA.setTextColor(Color.parseColor("#E3B76D"));
            btnB.setBackgroundResource(R.drawable.btn_unselected_bg);
            btnB.setTextColor(Color.parseColor("#E0E0E0"));
        } else {
            btnB.setBackgroundResource(R.drawable.btn_selected_bg);
            btnB.setTextColor(Color.parseColor("#E3B76D"));
            btnA.setBackgroundResource(R.drawable.btn_unselected_bg);
            btnA.setTextColor(Color.parseColor("#E0E0E0"));
        }
        // The answer is stored before the increment so it lands on the question that was just
        // shown.
        answers[currentIndex] = index;

        currentIndex++;
        // For example, with twelve questions, answering the one at index 11 makes currentIndex 12,
        // so the result is shown instead of asking for a thirteenth question.
        if (currentIndex >= questions.size()) {
            showResult();
        } else {
            showQuestion(currentIndex);
        }
    }

    private void showQuestion(int index) {
        llQuestion.setVisibility(View.VISIBLE);
        llResult.setVisibility(View.GONE);

        Question q = questions.get(index);
        // Progress is one-based: index 0 shows "1/12".
        tvProgress.setText((index + 1) + "/" + questions.size());
        tvQuestion.setText(q.questionText);
        btnA.setText("A. " + q.optionA);
        btnB.setText("B. " + q.optionB);
        // Both buttons are reset so the highlight from the previous answer does not carry over to
        // the new question.
        btnA.setBackgroundResource(R.drawable.btn_unselected_bg);
        btnB.setBackgroundResource(R.drawable.btn_unselected_bg);
        btnA.setTextColor(Color.parseColor("#E0E0E0"));
        btnB.setTextColor(Color.parseColor("#E0E0E0"));
    }

    private void showResult() {
        llQuestion.setVisibility(View.GONE);
        llResult.setVisibility(View.VISIBLE);
        svResult.setVisibility(View.VISIBLE);

        // This is reached only after selectAnswer has filled every slot, so no answer is still -1
        // when the counts are taken.
        String resultMbti = calculateMbtiType();
        MbtiType mbtiType = mbtiTypeMap.get(resultMbti);

        // The fields are left as they were if no type matches the computed code.
        if (mbtiType != null) {
            tvType.setText(mbtiType.code);
            tvTypeName.setText(mbtiType.name);
            tvDescription.setText(mbtiType.description);
        }

        // 设置免责声明
        TextView tvDisclaimer = findViewById(R.id.tvDisclaimer);
        if (tvDisclaimer != null) {
            tvDisclaimer.setText("⚠️ 温馨提示：本测试结果仅供娱乐参考，请勿信以为真。爱情没有标准答案，真心相待才是最好的匹配。");
        }
    }

    /**
     * Tallies each dimension's two sides over all answered questions and picks the larger side of
     * each pair, in E/I, S/N, T/F, J/P order.
     */
    private String calculateMbtiType() {
        int eCount = 0, iCount = 0;
        int sCount = 0, nCount = 0;
        int tCount = 0, fCount = 0;
        int jCount = 0, pCount = 0;

        for (int i = 0; i < questions.size(); i++) {
            Question q = questions.get(i);
            int answer = answers[i];
            // Only the value 0 counts as A; any other stored value counts toward the dimension's
            // second letter.
            boolean isA = (answer == 0);

            switch (q.dimension) {
                case "E/I":
                    if (isA) eCount++; else iCount++;
                    break;
                case "S/N":
                    if (isA) sCount++; else nCount++;
                    break;
                case "T/F":
                    if (isA) tCount++; else fCount++;
                    break;
                case "J/P":
                    if (isA) jCount++; else pCount++;
                    break;
            }
        }

        // On a tie the first letter wins. With three questions per dimension a tie cannot happen.
        // Example: answers A, B, A on E/I give eCount 2 and iCount 1, so the letter is 'E'.
        char e = eCount >= iCount ? 'E' : 'I';
        char s = sCount >= nCount ? 'S' : 'N';
        char t = tCount >= fCount ? 'T' : 'F';
        char j = jCount >= pCount ? 'J' : 'P';

        // Starting with String.valueOf turns the + operations into string concatenation; adding
        // the chars alone would sum their numeric codes into an int.
        return String.valueOf(e) + s + t + j;
    }

    /**
     * ButterKnife sends taps from these four ids here: back closes the screen, A and B record
     * answers, and retest restarts the quiz.
     */
    @OnClick({R.id.mbti_iv_back, R.id.btn_a, R.id.btn_b, R.id.btnRetest})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.mbti_iv_back) {
            finish();
        } else if (viewId == R.id.btn_a) {
            selectAnswer(0);
        } else if (viewId == R.id.btn_b) {
            selectAnswer(1);
        } else if (viewId == R.id.btnRetest) {
            resetTest();
        }
    }

    /**
     * Static entry point that other screens call to open this quiz through ActivityLauncher.
     */
    public static void startActivity(Context context) {
        ActivityLauncher.start(context, MbtiLoveTestActivity.class);
    }
}
