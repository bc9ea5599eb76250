/*
 * Runs a questionnaire screen about a young child's family situation. It restores earlier answers
 * from a JSON string passed in the intent and sends every answer to a server, either as a draft or
 * as a final submission. onCreate calls init, which builds three question lists and their
 * adapters, and then getSaveData, which fills those lists and the text fields from the parsed
 * TAssessOne. Taps and typing update the per-row maps through the click listeners and
 * onItemTextChangedListener. onClick sets saveFlag and calls saveOrSubmitData, which checks input
 * only on submit and merges 30 values from the intent's "answer" list with this screen's values.
 * submit posts the result, and flush handles the reply by showing a toast, posting an EventBus
 * event and closing the screen.
 */
package com.example.xnPbTeacherEdition.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.adapter.MyAssessTopicOneAdapter;
import com.example.xnPbTeacherEdition.adapter.MyAssessTopicThreeAdapter;
import com.example.xnPbTeacherEdition.adapter.MyAssessTopicTwoAdapter;
import com.example.xnPbTeacherEdition.base.BaseActivity;
import com.example.xnPbTeacherEdition.root.TAssessOne;
import com.example.xnPbTeacherEdition.utils.HttpUtil;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;
import com.example.xnPbTeacherEdition.utils.StatusBarUtil;
import com.example.xnPbTeacherEdition.utils.ToastUtils;
import com.example.xnPbTeacherEdition.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AssessFamilyTopicOneActivity extends BaseActivity implements MyAssessTopicOneAdapter.ItemTextChanged, MyAssessTopicTwoAdapter.ItemTextChanged {


    /**
     * One list per section: rlOne holds the four parent-role questions, rlTwo the five short-text
     * questions and rlThree the forty multiple-choice questions.
     */
    private RecyclerView rlOne, rlTwo, rlThree;
    private EditText etLike, etLikeNot, etChildShort, etChildAdvantage, etOther;
    private RadioButton rbLife1, rbLife2, rbLife3, rbLife4, rbLife5;
    private Button btnSubmit;
    private TextView tvRightText;
    /**
     * The starting intent must carry this list with at least 30 entries, because saveOrSubmitData
     * reads indices 0 to 29 and forwards them under keys za through yd.
     */
    private ArrayList<CharSequence> extra;
    /**
     * "0" means submit and "1" means save. onClick sets it before saveOrSubmitData, which checks
     * input only for "0", and flush reads it again to pick the toast text.
     */
    private String saveFlag;
    /**
     * Holds the happiness level as "0" to "4", matching rbLife1 to rbLife5. Null or empty means
     * the question is unanswered and blocks a submit.
     */
    private String lifeHappy;
    /**
     * Each question becomes one row in listOne with an "answer" choice and a free-text "reason".
     */
    private String[] oneProblem = {"你认为自己是个好家长吗？", "你认为爱人是个好家长吗？", "你认为你是个好爱人吗？", "你认为你爱人是个好爱人吗？"};
    /**
     * Each question becomes one row in listTwo whose "answer" is text typed in the adapter's edit
     * field.
     */
    private String[] twoProblem = {"孩子主要是谁在教育？", "孩子小时候主要是谁在带？", "请问你的孩子最喜欢做什么事情？", "请问你的孩子最害怕的事情是什么？", "除了物质以外，你孩子最想得到的是什么？"};
    /**
     * Forty questions. getSaveData and saveOrSubmitData address listThree rows 0 to 39 directly,
     * so this array's length must stay at 40.
     */
    private String[] threeProblem = {"请总体评价孩子的生活习惯怎么样？", "孩子上幼儿园拖拉墨迹吗？", "孩子是否自己吃饭、自己穿衣服？", "孩子是否愿意尝试新鲜的事物？", "孩子刷牙洗澡有情绪吗？", "孩子挑食吗？", "孩子是否经常吃零食", "孩子吃饭过程中边吃边玩(看电视)吗？", "孩子是经常玩电脑、手机、打游戏吗？", "孩子常常要物质奖励吗？", "孩子在幼儿园表现你满意吗？", "孩子在幼儿园的自理问题你满意吗？", "孩子在幼儿园学习内容的掌握程度你满意吗？", "你对孩子的同伴交往满意吗？", "你对孩子表现力满意吗？", "孩子撒谎吗？", "孩子是不是总是和自己差的孩子比？", "孩子遇到错误敢于承担吗？", "孩子遇到问题或者困难时情绪好吗？", "你的孩子是非常自信的孩子吗？", "孩子能做到\"自己的事情自己做\"吗？", "遇到问题的时候，孩子能主动想办法吗？", "你的孩子有想赢怕输的心态吗？", "你的孩子常常发脾气吗？爱哭吗？", "孩子能遵守约定吗？", "孩子是否经常欺负同学或小伙伴？", "孩子是否经常被同学或小伙伴欺负？", "孩子的同学们如何评价你的孩子？", "老师们如何评价你的孩子？", "你怎么客观评价你的孩子？", "爱人怎么评价你们的孩子？", "你的家庭气氛整体上怎么样？", "夫妻沟通是否顺畅？", "夫妻面对孩子教育是否观点一致？", "孩子是否和父母交流幼儿园的事情？", "你的孩子整体上逆反家长吗？", "孩子总是和你顶嘴吗？", "你觉得你的孩子生活的快乐幸福吗？", "你经常和孩子睡一张床吗？", "你对配偶为家庭的付出满意吗？"};
    /**
     * threeAnswer1 to threeAnswer5 are parallel option labels, indexed by the same position as
     * threeProblem in getDataThree. The value stored for a row is the option position "0" to "4",
     * never the label text.
     */
    private String[] threeAnswer1 = {"优秀", "从不", "总是", "总是", "从不", "从不", "从不", "从不", "从不", "从不", "很满意", "很满意", "很满意", "很满意", "很满意", "从不", "从不", "很好", "很好", "优秀", "总是", "总是", "从不", "从不", "总是", "从不", "从不", "优秀", "优秀", "优秀", "优秀", "很好", "很好", "很好", "总是", "从不", "从不", "非常快乐", "从不", "很好"};
    private String[] threeAnswer2 = {"良好", "偶尔", "经常", "经常", "偶尔", "偶尔", "偶尔", "偶尔", "偶尔", "偶尔", "满意", "满意", "满意", "满意", "满意", "偶尔", "偶尔", "不错", "好", "良好", "经常", "经常", "偶尔", "偶尔", "经常", "偶尔", "偶尔", "良好", "良好", "良好", "良好", "不错", "不错", "不错", "经常", "偶尔", "偶尔", "快乐", "偶尔", "不错"};
    private String[] threeAnswer3 = {"一般", "一般", "一般", "一般", "一般", "一般", "一般", "一般", "一般", "一般", "一般", "一般", "一般", "一般", "一般", "有时", "有时", "一般", "一般", "一般", "有时", "一般", "有时", "有时", "一般", "有时", "有时", "一般", "一般", "一般", "一般", "一般", "一般", "一般", "一般", "有时", "有时", "一般", "有时", "一般"};
    private String[] threeAnswer4 = {"有待改进", "经常", "偶尔", "偶尔", "经常", "经常", "经常", "经常", "经常", "经常", "不满意", "不满意", "不满意", "不满意", "不满意", "经常", "经常", "较差", "不好", "有待改进", "偶尔", "偶尔", "经常", "经常", "偶尔", "经常", "经常", "有待改进", "有待改进", "有待改进", "有待改进", "较差", "较差", "较差", "偶尔", "经常", "经常", "不快乐", "经常", "较差"};
    private String[] threeAnswer5 = {"无法忍受", "总是", "从不", "从不", "总是", "总是", "总是", "总是", "总是", "总是", "很不满意", "很不满意", "很不满意", "很不满意", "很不满意", "总是", "总是", "很差", "非常不好", "无法忍受", "从不", "从不", "总是", "总是", "从不", "总是", "总是", "无法忍受", "无法忍受", "无法忍受", "无法忍受", "很差", "很差", "很差", "从不", "总是", "总是", "很不快乐", "总是", "很差"};


    /**
     * Rows keyed "problem", "answer" and "reason". The adapter receives this same list object, so
     * a change made here appears once the adapter is notified.
     */
    private List<Map<String, String>> listOne;
    private List<Map<String, String>> listTwo;
    private List<Map<String, String>> listThree;


    /**
     * Raw JSON from the intent, parsed once in init into assessOne.
     */
    private String jsonData;
    /**
     * The outgoing request body. It is cleared and rebuilt on every save or submit, and submit
     * then adds userId and saveFlag.
     */
    private Map<String, String> answer;
    private TAssessOne assessOne;
    private MyAssessTopicOneAdapter topicOneAdapter;
    private MyAssessTopicTwoAdapter topicTwoAdapter;
    private MyAssessTopicThreeAdapter topicThreeAdapter;


    /**
     * init must run before getSaveData, because getSaveData writes into rows and adapters that
     * only init creates. Reversing the two calls would hit empty lists and null adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_family_topic_one);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        getSaveData();
    }

    /**
     * Reads the intent extras, binds every view, routes both buttons to onClick and builds the
     * three sections.
     */
    private void init() {
        setBtnBackEnable();
        setTitleTxt("家庭情况测评-幼儿");
        setTitleRightTxt("保存");

        // This list is only read later, when the user saves or submits.
        extra = getIntent().getCharSequenceArrayListExtra("answer");
        jsonData = getIntent().getStringExtra("jsonData");
        // getSaveData reads every saved field from this object through getData().
        assessOne = JSON.parseObject(jsonData, TAssessOne.class);


        etLike = findViewById(R.id.et_like);
        etLikeNot = findViewById(R.id.et_like_not);
        etChildShort = findViewById(R.id.et_child_short);
        etChildAdvantage = findViewById(R.id.et_child_advantage);
        etOther = findViewById(R.id.et_other);

        btnSubmit = findViewById(R.id.btn_submit);

        rlOne = findViewById(R.id.rl_one);
        rlTwo = findViewById(R.id.rl_two);
        rlThree = findViewById(R.id.rl_three);

        tvRightText = findViewById(R.id.tv_right_text);

        rbLife1 = findViewById(R.id.rb_life1);
        rbLife2 = findViewById(R.id.rb_life2);
        rbLife3 = findViewById(R.id.rb_life3);
        rbLife4 = findViewById(R.id.rb_life4);
        rbLife5 = findViewById(R.id.rb_life5);


        //点击事件
        btnSubmit.setOnClickListener(this);
        // The bottom button submits and the title-bar text saves. onClick tells them apart by view
        // id.
        tvRightText.setOnClickListener(this);

        listOne = new ArrayList<>();
        listTwo = new ArrayList<>();
        listThree = new ArrayList<>();
        answer = new HashMap<>();
        // All three lists are made non-focusable and have nested scrolling turned off, so they
        // neither take focus on their own nor run nested scrolling.
        rlOne.setFocusable(false);
        rlOne.setNestedScrollingEnabled(false);
        rlTwo.setFocusable(false);
        rlTwo.setNestedScrollingEnabled(false);
        rlThree.setFocusable(false);
        rlThree.setNestedScrollingEnabled(false);


        // The order matters here: these calls fill listOne, listTwo and listThree and create their
        // adapters, and getSaveData needs both right after.
        getDataOne();
        getDataTwo();
        getDataThree();
    }


    //回显保存的数据
    private void getSaveData() {
        // Fields ye to yl fill the four listOne rows as answer/reason pairs. saveOrSubmitData
        // sends them back under the same keys, so a saved draft comes back into the same rows. A
        // missing value may put null into a row, and the submit check treats null as unanswered.
        listOne.get(0).put("answer", assessOne.getData().getYe());
        listOne.get(0).put("reason", assessOne.getData().getYf());
        listOne.get(1).put("answer", assessOne.getData().getYg());
        listOne.get(1).put("reason", assessOne.getData().getYh());
        listOne.get(2).put("answer", assessOne.getData().getYi());
        listOne.get(2).put("reason", assessOne.getData().getYj());
        listOne.get(3).put("answer", assessOne.getData().getYk());
        listOne.get(3).put("reason", assessOne.getData().getYl());
        // The adapter is notified once, after all four rows are written.
        topicOneAdapter.notifyDataSetChanged();

        // Fields ym to yq fill the five text rows of listTwo in order.
        listTwo.get(0).put("answer", assessOne.getData().getYm());
        listTwo.get(1).put("answer", assessOne.getData().getYn());
        listTwo.get(2).put("answer", assessOne.getData().getYo());
        listTwo.get(3).put("answer", assessOne.getData().getYp());
        listTwo.get(4).put("answer", assessOne.getData().getYq());
        topicTwoAdapter.notifyDataSetChanged();

        etLike.setText(assessOne.getData().getYr());
        etLikeNot.setText(assessOne.getData().getYs());

        // Copying the saved value into the field means an untouched radio group still sends the
        // saved choice. For example, "2" checks rbLife3 and is sent again as yt. A value outside
        // "0" to "4" checks no button but is still kept and sent.
        lifeHappy = assessOne.getData().getYt();
        if (!TextUtils.isEmpty(lifeHappy)) {
            switch (lifeHappy) {
                case "0":
                    rbLife1.setChecked(true);
                    break;
                case "1":
                    rbLife2.setChecked(true);
                    break;
                case "2":
                    rbLife3.setChecked(true);
                    break;
                case "3":
                    rbLife4.setChecked(true);
                    break;
                case "4":
                    rbLife5.setChecked(true);
                    break;
            }
        }

        etChildShort.setText(assessOne.getData().getYu());
        etChildAdvantage.setText(assessOne.getData().getYv());

        // Row i takes the i-th key from sonAa to sonBn, so row 0 gets sonAa and row 39 gets sonBn.
        // saveOrSubmitData uses the same mapping when sending.
        listThree.get(0).put("answer", assessOne.getData().getSonAa());
        listThree.get(1).put("answer", assessOne.getData().getSonAb());
        listThree.get(2).put("answer", assessOne.getData().getSonAc());
        listThree.get(3).put("answer", assessOne.getData().getSonAd());
        listThree.get(4).put("answer", assessOne.getData().getSonAe());
        listThree.get(5).put("answer", assessOne.getData().getSonAf());
        listThree.get(6).put("answer", assessOne.getData().getSonAg());
        listThree.get(7).put("answer", assessOne.getData().getSonAh());
        listThree.get(8).put("answer", assessOne.getData().getSonAi());
        listThree.get(9).put("answer", assessOne.getData().getSonAj());
        listThree.get(10).put("answer", assessOne.getData().getSonAk());
        listThree.get(11).put("answer", assessOne.getData().getSonAl());
        listThree.get(12).put("answer", assessOne.getData().getSonAm());
        listThree.get(13).put("answer", assessOne.getData().getSonAn());
        listThree.get(14).put("answer", assessOne.getData().getSonAo());
        listThree.get(15).put("answer", assessOne.getData().getSonAp());
        listThree.get(16).put("answer", assessOne.getData().getSonAq());
        listThree.get(17).put("answer", assessOne.getData().getSonAr());
        listThree.get(18).put("answer", assessOne.getData().getSonAs());
        listThree.get(19).put("answer", assessOne.getData().getSonAt());
        listThree.get(20).put("answer", assessOne.getData().getSonAu());
        listThree.get(21).put("answer", assessOne.getData().getSonAv());
        listThree.get(22).put("answer", assessOne.getData().getSonAw());
        listThree.get(23).put("answer", assessOne.getData().getSonAx());
        listThree.get(24).put("answer", assessOne.getData().getSonAy());
        listThree.get(25).put("answer", assessOne.getData().getSonAz());
        listThree.get(26).put("answer", assessOne.getData().getSonBa());
        listThree.get(27).put("answer", assessOne.getData().getSonBb());
        listThree.get(28).put("answer", assessOne.getData().getSonBc());
        listThree.get(29).put("answer", assessOne.getData().getSonBd());
        listThree.get(30).put("answer", assessOne.getData().getSonBe());
        listThree.get(31).put("answer", assessOne.getData().getSonBf());
        listThree.get(32).put("answer", assessOne.getData().getSonBg());
        listThree.get(33).put("answer", assessOne.getData().getSonBh());
        listThree.get(34).put("answer", assessOne.getData().getSonBi());
        listThree.get(35).put("answer", assessOne.getData().getSonBj());
        listThree.get(36).put("answer", assessOne.getData().getSonBk());
        listThree.get(37).put("answer", assessOne.getData().getSonBl());
        listThree.get(38).put("answer", assessOne.getData().getSonBm());
        listThree.get(39).put("answer", assessOne.getData().getSonBn());
        topicThreeAdapter.notifyDataSetChanged();


        // sonBo is the free-text field at the end of the form.
        etOther.setText(assessOne.getData().getSonBo());
    }


    /**
     * Tools.closeJp runs before the id check, so it runs for every click routed here. saveFlag
     * must be set before saveOrSubmitData, because both the check and the later toast in flush
     * read it.
     */
    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_submit:
                //提交
                saveFlag = "0";
                saveOrSubmitData();
                break;
            case R.id.tv_right_text:
                //保存
                saveFlag = "1";
                saveOrSubmitData();
                break;
        }
    }


    private void saveOrSubmitData() {
        // Every text field is trimmed, so input made only of spaces counts as empty and is sent as
        // "".
        String strLike = etLike.getText().toString().trim();
        String strLikeNot = etLikeNot.getText().toString().trim();
        String strChildShort = etChildShort.getText().toString().trim();
        String strChildAdvantage = etChildAdvantage.getText().toString().trim();
        String strOther = etOther.getText().toString().trim();

        // Only a submit is checked. A save sends whatever is present, empty answers included, so a
        // half-filled form can be stored as a draft.
        if (saveFlag.equals("0")) {
            //提交参数校验，点击保存时不需要
            for (int i = 0; i < listOne.size(); i++) {
                // The toast numbers the questions by section offset. listOne row i shows "第0" + (i
                // + 1), so i = 2 gives "第03题", and the first failing row stops the whole check.
                if (TextUtils.isEmpty(listOne.get(i).get("answer"))) {
                    ToastUtils.showToast(mContext, "第0" + (i + 1) + "题还未完善");
                    return;
                }
                // A missing reason is rewritten to "" and the list is refreshed before the toast,
                // which turns a null into an empty string while the question still counts as
                // incomplete.
                if (TextUtils.isEmpty(listOne.get(i).get("reason"))) {
                    listOne.get(i).put("reason", "");
                    topicOneAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(mContext, "第0" + (i + 1) + "题还未完善");
                    return;
                }
            }

            for (int i = 0; i < listTwo.size(); i++) {
                if (TextUtils.isEmpty(listTwo.get(i).get("answer"))) {
                    // listTwo rows are numbered from 5. i = 0 gives "第05题" and i = 4 gives "第09题".
                    ToastUtils.showToast(mContext, "第0" + (i + 5) + "题还未完善");
                    return;
                }
            }
            // Both like and dislike fields report as question 10, since they form one question.
            if (TextUtils.isEmpty(strLike)) {
                ToastUtils.showToast(mContext, "第10题还未完善");
                return;
            }
            if (TextUtils.isEmpty(strLikeNot)) {
                ToastUtils.showToast(mContext, "第10题还未完善");
                return;
            }
            if (TextUtils.isEmpty(lifeHappy)) {
                ToastUtils.showToast(mContext, "第11题还未完善");
                return;
            }
            if (TextUtils.isEmpty(strChildShort)) {
                ToastUtils.showToast(mContext, "第12题还未完善");
                return;
            }
            if (TextUtils.isEmpty(strChildAdvantage)) {
                ToastUtils.showToast(mContext, "第13题还未完善");
                return;
            }

            // listThree rows are numbered from 14. i = 0 gives "第14题" and the last row, i = 39,
            // gives "第53题".
            for (int i = 0; i < listThree.size(); i++) {
                if (TextUtils.isEmpty(listThree.get(i).get("answer"))) {
                    ToastUtils.showToast(mContext, "第" + (i + 14) + "题还未完善");
                    return;
                }
            }
        }
        // Clearing first means each attempt sends only the keys put below, with nothing left over
        // from an earlier attempt.
        answer.clear();

        // The 30 entries from the previous screen go out as za to zz and then ya to yd.
        // String.valueOf turns a null entry into the text "null".
        answer.put("za", String.valueOf(extra.get(0)));
        answer.put("zb", String.valueOf(extra.get(1)));
        answer.put("zc", String.valueOf(extra.get(2)));
        answer.put("zd", String.valueOf(extra.get(3)));
        answer.put("ze", String.valueOf(extra.get(4)));
        answer.put("zf", String.valueOf(extra.get(5)));
        answer.put("zg", String.valueOf(extra.get(6)));
        answer.put("zh", String.valueOf(extra.get(7)));
        answer.put("zi", String.valueOf(extra.get(8)));
        answer.put("zj", String.valueOf(extra.get(9)));
        answer.put("zk", String.valueOf(extra.get(10)));
        answer.put("zl", String.valueOf(extra.get(11)));
        answer.put("zm", String.valueOf(extra.get(12)));
        answer.put("zn", String.valueOf(extra.get(13)));
        answer.put("zo", String.valueOf(extra.get(14)));
        answer.put("zp", String.valueOf(extra.get(15)));
        answer.put("zq", String.valueOf(extra.get(16)));
        answer.put("zr", String.valueOf(extra.get(17)));
        answer.put("zs", String.valueOf(extra.get(18)));
        answer.put("zt", String.valueOf(extra.get(19)));
        answer.put("zu", String.valueOf(extra.get(20)));
        answer.put("zv", String.valueOf(extra.get(21)));
        answer.put("zw", String.valueOf(extra.get(22)));
        answer.put("zx", String.valueOf(extra.get(23)));
        answer.put("zy", String.valueOf(extra.get(24)));
        answer.put("zz", String.valueOf(extra.get(25)));
        answer.put("ya", String.valueOf(extra.get(26)));
        answer.put("yb", String.valueOf(extra.get(27)));
        answer.put("yc", String.valueOf(extra.get(28)));
        answer.put("yd", String.valueOf(extra.get(29)));
        // This screen's own answers use keys ye to yv, the same names getSaveData reads back
        // through the getters.
        answer.put("ye", listOne.get(0).get("answer"));
        answer.put("yf", listOne.get(0).get("reason"));
        answer.put("yg", listOne.get(1).get("answer"));
        answer.put("yh", listOne.get(1).get("reason"));
        answer.put("yi", listOne.get(2).get("answer"));
        answer.put("yj", listOne.get(2).get("reason"));
        answer.put("yk", listOne.get(3).get("answer"));
        answer.put("yl", listOne.get(3).get("reason"));
        answer.put("ym", listTwo.get(0).get("answer"));
        answer.put("yn", listTwo.get(1).get("answer"));
        answer.put("yo", listTwo.get(2).get("answer"));
        answer.put("yp", listTwo.get(3).get("answer"));
        answer.put("yq", listTwo.get(4).get("answer"));
        answer.put("yr", strLike);
        answer.put("ys", strLikeNot);
        answer.put("yt", lifeHappy);
        answer.put("yu", strChildShort);
        answer.put("yv", strChildAdvantage);

        // The forty multiple-choice answers are sent as sonAa to sonBn, each holding the chosen
        // option position "0" to "4", or "" if the row is unanswered on a save.
        answer.put("sonAa", listThree.get(0).get("answer"));
        answer.put("sonAb", listThree.get(1).get("answer"));
        answer.put("sonAc", listThree.get(2).get("answer"));
        answer.put("sonAd", listThree.get(3).get("answer"));
        answer.put("sonAe", listThree.get(4).get("answer"));
        answer.put("sonAf", listThree.get(5).get("answer"));
        answer.put("sonAg", listThree.get(6).get("answer"));
        answer.put("sonAh", listThree.get(7).get("answer"));
        answer.put("sonAi", listThree.get(8).get("answer"));
        answer.put("sonAj", listThree.get(9).get("answer"));
        answer.put("sonAk", listThree.get(10).get("answer"));
        answer.put("sonAl", listThree.get(11).get("answer"));
        answer.put("sonAm", listThree.get(12).get("answer"));
        answer.put("sonAn", listThree.get(13).get("answer"));
        answer.put("sonAo", listThree.get(14).get("answer"));
        answer.put("sonAp", listThree.get(15).get("answer"));
        answer.put("sonAq", listThree.get(16).get("answer"));
        answer.put("sonAr", listThree.get(17).get("answer"));
        answer.put("sonAs", listThree.get(18).get("answer"));
        answer.put("sonAt", listThree.get(19).get("answer"));
        answer.put("sonAu", listThree.get(20).get("answer"));
        answer.put("sonAv", listThree.get(21).get("answer"));
        answer.put("sonAw", listThree.get(22).get("answer"));
        answer.put("sonAx", listThree.get(23).get("answer"));
        answer.put("sonAy", listThree.get(24).get("answer"));
        answer.put("sonAz", listThree.get(25).get("answer"));
        answer.put("sonBa", listThree.get(26).get("answer"));
        answer.put("sonBb", listThree.get(27).get("answer"));
        answer.put("sonBc", listThree.get(28).get("answer"));
        answer.put("sonBd", listThree.get(29).get("answer"));
        answer.put("sonBe", listThree.get(30).get("answer"));
        answer.put("sonBf", listThree.get(31).get("answer"));
        answer.put("sonBg", listThree.get(32).get("answer"));
        answer.put("sonBh", listThree.get(33).get("answer"));
        answer.put("sonBi", listThree.get(34).get("answer"));
        answer.put("sonBj", listThree.get(35).get("answer"));
        answer.put("sonBk", listThree.get(36).get("answer"));
        answer.put("sonBl", listThree.get(37).get("answer"));
        answer.put("sonBm", listThree.get(38).get("answer"));
        answer.put("sonBn", listThree.get(39).get("answer"));
        answer.put("sonBo", strOther);

        // Called for both save and submit, once the map is complete.
        submit();
    }


    /**
     * Adds the user id and the save/submit flag, then wraps the whole map in an org.json
     * JSONObject to form the request body.
     */
    private void submit() {
        answer.put("userId", SharedPreferencesUtils.getUserId(mContext));
        answer.put("saveFlag", saveFlag);
        JSONObject object = new JSONObject(answer);
        // The tag "SubmitAssessOne" comes back in flush, which is how the reply is matched to this
        // request.
        HttpUtil.loadOk(this, "https://app.example/api/school/addInfantReview", object.toString(), this, "SubmitAssessOne", true);

    }


    /**
     * The response text is not read here: reaching this case counts as finished. The toast matches
     * saveFlag, the "assessOne" string is posted on EventBus so any subscriber can reload, and the
     * screen then closes.
     */
    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag) {
            case "SubmitAssessOne":
                //提交成功或者保存成功，关闭页面并通知刷新数据
                if (saveFlag.equals("0")) {
                    ToastUtils.showToast(mContext, "提交成功");
                } else {
                    ToastUtils.showToast(mContext, "保存成功");
                }
                EventBus.getDefault().post("assessOne");
                finish();
                break;
        }
    }


    //幸福程度radioButton
    public void lifeHappy(View view) {
        // Maps the chosen radio button to a level, rbLife1 to "0" through rbLife5 to "4". These
        // are the same codes getSaveData uses to check a button again.
        switch (view.getId()) {
            case R.id.rb_life1:
                lifeHappy = "0";
                break;
            case R.id.rb_life2:
                lifeHappy = "1";
                break;
            case R.id.rb_life3:
                lifeHappy = "2";
                break;
            case R.id.rb_life4:
                lifeHappy = "3";
                break;
            case R.id.rb_life5:
                lifeHappy = "4";
                break;
        }
    }


    /**
     * Builds one row per parent-role question with empty answer and reason. The adapter gets this
     * activity as its text listener, so typed reasons arrive in onItemTextChangedListener with tag
     * "textChange".
     */
    public void getDataOne() {
        //父母角色自我认知
        for (int i = 0; i < oneProblem.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("problem", oneProblem[i]);
            map.put("answer", "");
            map.put("reason", "");
            listOne.add(map);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rlOne.setLayoutManager(manager);
        topicOneAdapter = new MyAssessTopicOneAdapter(mContext, listOne, this);
        topicOneAdapter.bindToRecyclerView(rlOne);
        // Tapping option block ll_answer1 to ll_answer5 stores "0" to "4" in that row's answer.
        // The whole list is then refreshed so the chosen option is redrawn.
        topicOneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_answer1:
                        listOne.get(position).put("answer", "0");
                        topicOneAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer2:
                        listOne.get(position).put("answer", "1");
                        topicOneAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer3:
                        listOne.get(position).put("answer", "2");
                        topicOneAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer4:
                        listOne.get(position).put("answer", "3");
                        topicOneAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer5:
                        listOne.get(position).put("answer", "4");
                        topicOneAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Rows here carry only problem and answer, and no click listener is set. Answers are typed
     * text that reaches listTwo through onItemTextChangedListener with tag "textChange2".
     */
    public void getDataTwo() {
        for (int i = 0; i < twoProblem.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("problem", twoProblem[i]);
            map.put("answer", "");
            listTwo.add(map);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rlTwo.setLayoutManager(manager);
        topicTwoAdapter = new MyAssessTopicTwoAdapter(mContext, listTwo, this);
        topicTwoAdapter.bindToRecyclerView(rlTwo);
    }

    /**
     * Each row carries the question, an empty answer and its five option labels taken from the
     * parallel arrays at the same index. This adapter is built without a text listener, so answers
     * come only from the option taps below.
     */
    public void getDataThree() {
        //幼儿测评--第三部分
        for (int i = 0; i < threeProblem.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("problem", threeProblem[i]);
            map.put("answer", "");
            map.put("option1", threeAnswer1[i]);
            map.put("option2", threeAnswer2[i]);
            map.put("option3", threeAnswer3[i]);
            map.put("option4", threeAnswer4[i]);
            map.put("option5", threeAnswer5[i]);
            listThree.add(map);
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rlThree.setLayoutManager(manager);
        topicThreeAdapter = new MyAssessTopicThreeAdapter(mContext, listThree);
        topicThreeAdapter.bindToRecyclerView(rlThree);

        // The stored value is the option position. For example, tapping ll_answer2 on row 5 stores
        // "1" in listThree row 5, which is later sent as sonAf.
        topicThreeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_answer1:
                        listThree.get(position).put("answer", "0");
                        topicThreeAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer2:
                        listThree.get(position).put("answer", "1");
                        topicThreeAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer3:
                        listThree.get(position).put("answer", "2");
                        topicThreeAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer4:
                        listThree.get(position).put("answer", "3");
                        topicThreeAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer5:
                        listThree.get(position).put("answer", "4");
                        topicThreeAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });


    }

    /**
     * The tag picks the target: "textChange" writes a reason into listOne and "textChange2" writes
     * an answer into listTwo, at the given position. Other tags are ignored. The adapter is not
     * notified, because the typed text already shows in the field where it was entered.
     */
    @Override
    public void onItemTextChangedListener(int position, String s, String tag) {
        switch (tag) {
            case "textChange":
                listOne.get(position).put("reason", s);
                break;
            case "textChange2":
                listTwo.get(position).put("answer", s);
                // Logs the stored listTwo value at error level on every text change.
                Log.e("textChange2", "------------" + listTwo.get(position).get("answer"));
                break;
        }
    }
}
