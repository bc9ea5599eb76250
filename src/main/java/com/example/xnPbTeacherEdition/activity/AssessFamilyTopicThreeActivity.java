/*
 * Builds the third part of a junior-middle-school family assessment (家庭情况测评), shows it as three
 * RecyclerViews plus several text fields and a five-way radio group, and sends it to a server
 * together with answers from earlier parts. onCreate runs init first, which reads the intent
 * extras, binds the views and builds listOne, listTwo and listThree with their adapters. Only then
 * does getSaveData copy the stored values from assessThree into those lists and fields. Option
 * taps, typed text and radio taps write into the shared row maps and the lifeHappy field. The
 * submit button or the title's right text sets saveFlag and runs saveOrSubmitData, which checks
 * completeness only for a full submit and posts the answer map as JSON; flush then shows a toast,
 * posts an EventBus event and closes the screen.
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
import com.example.xnPbTeacherEdition.root.TAssessThree;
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

/**
 *  用于：家庭情况测评（初中）的第三部分题目
 */
public class AssessFamilyTopicThreeActivity extends BaseActivity implements MyAssessTopicOneAdapter.ItemTextChanged, MyAssessTopicTwoAdapter.ItemTextChanged {

    /**
     * The three lists hold the choice-with-reason block (listOne), the typed-answer block
     * (listTwo) and the five-option block (listThree).
     */
    private RecyclerView rlOne;
    private RecyclerView rlTwo;
    private RecyclerView rlThree;
    /**
     * btnSubmit starts a full submit (saveFlag "0"); tvRightText is the title's right text, set to
     * 保存, and starts a draft save (saveFlag "1").
     */
    private Button btnSubmit;
    private TextView tvRightText;
    /**
     * Question 11's choices; lifeHappy(View) maps rbLife1..rbLife5 to "0".."4" and getSaveData
     * maps stored values back the same way.
     */
    private RadioButton rbLife1;
    private RadioButton rbLife2;
    private RadioButton rbLife3;
    private RadioButton rbLife4;
    private RadioButton rbLife5;
    /**
     * These fields are read only at send time, not tracked on change; they fill keys yk, yl, yn,
     * yo and other.
     */
    private EditText etLike;
    private EditText etLikeNot;
    private EditText etChildShort;
    private EditText etChildAdvantage;
    private EditText etOther;
    /**
     * Bound in getDataOne/Two/Three; each must be told via notifyDataSetChanged after its row maps
     * change.
     */
    private MyAssessTopicOneAdapter topicOneAdapter;
    private MyAssessTopicTwoAdapter topicTwoAdapter;
    private MyAssessTopicThreeAdapter topicThreeAdapter;
    /**
     * Row models: every map has "problem" and "answer", listOne rows also "reason", listThree rows
     * also "option1".."option5". Handlers and adapters mutate these maps in place, so the lists
     * are what saveOrSubmitData reads when sending.
     */
    private List<Map<String,String>> listOne;
    private List<Map<String,String>> listTwo;
    private List<Map<String,String>> listThree;
    /**
     * JSON from the intent, parsed into assessThree; getSaveData reads every stored value through
     * assessThree.getData().
     */
    private String jsonData;
    private TAssessThree assessThree;

    /**
     * Four questions, so listOne rows are addressed by fixed indices 0..3 in getSaveData and
     * saveOrSubmitData.
     */
    private String[] oneProblem = {"你认为自己是个好家长吗？", "你认为爱人是个好家长吗？", "你认为你是个好爱人吗？", "你认为你爱人是个好爱人吗？"};

    /**
     * Five questions whose answers are typed text rather than chosen options; rows 0..4 map to
     * keys yf..yj.
     */
    private String[] twoProblem = {"孩子主要是谁在教育？", "孩子小时候主要是谁在带？", "请问你的孩子最喜欢做什么事情？", "请问你的孩子最害怕的事情是什么？", "除了物质以外，你孩子最想得到的是什么？"};

    /**
     * 45 questions for listThree; getSaveData and saveOrSubmitData address rows 0..44 by fixed
     * index, paired with keys sonAa..sonBs, so adding or removing a question means editing both
     * methods.
     */
    private String[] threeProblem = {"你有给孩子自由做主的时间了吗？", "你为孩子付出的是不是孩子所需要的？", "你的孩子有时间观念吗？", "孩子做事情磨蹭拖拉吗？", "孩子经常玩手机或者电子游戏吗？",
            "孩子经常为父母做事吗？", "你的孩子总是索要物质奖励吗？", "你的孩子总是乱花钱吗？", "你的孩子能做到\"自己的事情自己做\"吗？", "请总体评价孩子的学习情况怎么样？", "你的孩子学习主动吗？",
            "孩子觉得学习苦吗？", "孩子写作业怎么样？", "孩子上课情况怎么样？", "你认为升学是孩子的唯一出路吗？", "你让孩子做取的好成绩的保证了吗？", "你认为目前孩子文化课学习是最重要的？",
            "孩子主动找过老师谈心吗？", "你在孩子回家后先关心的是学习问题吗？", "你认为你的孩子有责任心吗？", "你的孩子敢于承认错误吗？知错就改吗？", "遇到问题的时候，孩子主动思考吗？",
            "你的孩子有想赢怕输的心态吗？", "孩子遇到问题的时候情绪好吗？", "你的孩子常常发脾气吗？爱哭吗？", "你的孩子是不是个非常自信的孩子？", "你的孩子上进心强吗？", "孩子是不是总是和自己差的孩子比？",
            "你的孩子善于表达吗？", "你的孩子经常撒谎吗？", "你是否赞同孩子有异性朋友？", "你善于接受孩子的意见吗？", "你是否跟孩子讲过青春期生理知识？", "你会允许甚至保护孩子的隐私吗？", "孩子的同学们如何评价你的孩子？",
            "老师们普遍如何评价你的孩子？", "你怎么客观评价你的孩子？", "爱人怎么评价孩子？", "你的家庭气氛整体上怎么样？", "夫妻沟通是否顺畅？", "孩子总是和你顶嘴吗？", "孩子和你说心里话吗？", "你的孩子整体上逆反家长吗？",
            "你觉得你的孩子生活的快乐幸福吗？", "你和爱人教育孩子能保持一致吗？"};

    /**
     * threeAnswer1..threeAnswer5 run parallel to threeProblem: element i of threeAnswerK is the
     * label of option K for question i. getDataThree indexes each array by the question index, so
     * each must be at least as long as threeProblem or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    private String[] threeAnswer1 = {"总是", "总是", "很强", "从不", "从不", "总是", "从不", "从不", "总能", "优秀", "优秀", "很快乐", "很好", "很好", "十分认同", "总是", "十分认同",
                            "总是", "从不", "非常有", "总是", "总是", "没有", "很好", "从不", "非常", "非常", "从不", "很好", "从不", "非常赞同", "总是", "总是", "总是", "优秀", "优秀", "优秀", "优秀",
                            "很好", "很好", "从不", "总是", "从不", "很好", "总是"};

    private String[] threeAnswer2 = {"常常", "常常", "有", "偶尔", "偶尔", "常常", "偶尔", "偶尔", "能", "良好", "良好", "快乐", "不错", "不错", "认同", "常常", "认同",
            "常常", "偶尔", "有", "常常", "常常", "有时有", "不错", "偶尔", "很", "很强", "偶尔", "不错", "偶尔", "赞同", "常常", "常常", "常常", "良好", "良好",
            "良好", "良好", "不错", "不错", "偶尔", "常常", "偶尔", "不错", "常常"};

    private String[] threeAnswer3 = {"有时", "有时", "一般", "有时", "有时", "有时", "有时", "有时", "一般", "可以接受", "一般", "一般", "一般", "一般", "一般",
            "有时", "一般", "一般", "有时", "一般", "有时", "有时", "有一些", "一般", "有时", "一般", "一般", "有时", "一般", "有时", "一般", "有时", "有时",
            "有时", "一般", "一般", "一般", "一般", "一般", "一般", "有时", "有时", "有时", "一般", "有时"};

    private String[] threeAnswer4 = {"偶尔", "不是", "不强", "总是", "常常", "偶尔", "常常", "常常", "偶尔能", "有待改进", "有待改进", "苦", "较差", "较差", "不认同", "偶尔",
            "不认同", "偶尔", "常常", "偶尔有", "偶尔", "偶尔", "常常", "较差", "总是", "不自信", "不上进", "常常","较差", "常常", "不赞同", "偶尔","偶尔", "偶尔", "有待改进", "有待改进",
            "有待改进", "有待改进", "较差", "较差", "常常", "偶尔", "常常", "较差", "偶尔"};

    private String[] threeAnswer5 = {"从不", "完全不是", "很差", "特别", "总是", "从不", "总是", "总是", "不能", "无法忍受", "很差", "很痛苦", "很差", "很差", "完全不认同",
            "从不", "完全不认同", "从不", "总是", "完全没有", "从不", "从不", "很严重", "很差", "特别", "很不", "很不", "总是", "很差", "总是", "禁止", "从不", "从不", "从不",
            "无法忍受", "无法忍受", "无法忍受", "无法忍受", "很差", "很差", "总是", "从不", "总是", "很差", "从不"};
    /**
     * Request body for the current send; rebuilt on every tap, and submit adds userId and saveFlag
     * to it.
     */
    private Map<String,String> answer;
    /**
     * "0" means full submit with validation, "1" means save without validation; sent to the server
     * and read again by flush to pick the toast.
     */
    private String saveFlag;
    /**
     * Answers from earlier parts, passed under the intent key "answer"; entries 0..22 are sent as
     * za..zw, so it must hold at least 23 entries.
     */
    private ArrayList<CharSequence> extra;
    /**
     * Chosen option of question 11 as "0".."4"; null or empty means nothing chosen, which blocks a
     * full submit.
     */
    private String lifeHappy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_family_topic_three);
        StatusBarUtil.StatusBarLightMode(this);
        // init must come first: getSaveData writes into the lists and adapters that init creates,
        // and would hit null references if run earlier.
        init();
        getSaveData();
    }

    /**
     * Sets up the title bar, reads the intent, binds views and builds the three question lists; it
     * leaves every answer empty for getSaveData to fill.
     */
    private void init() {
        setBtnBackEnable();
        setTitleTxt("家庭情况测评-初中");
        setTitleRightTxt("保存");

        // Both extras are assumed present: extra is indexed in saveOrSubmitData and
        // assessThree.getData() is read in getSaveData without null checks.
        extra = getIntent().getCharSequenceArrayListExtra("answer");
        jsonData = getIntent().getStringExtra("jsonData");
        assessThree = JSON.parseObject(jsonData, TAssessThree.class);

        etLike = (EditText) findViewById(R.id.et_like);
        etLikeNot = (EditText) findViewById(R.id.et_like_not);
        etChildShort = (EditText) findViewById(R.id.et_child_short);
        etChildAdvantage = (EditText) findViewById(R.id.et_child_advantage);
        etOther = (EditText) findViewById(R.id.et_other);
        btnSubmit =(Button) findViewById(R.id.btn_submit);
        rlOne = (RecyclerView) findViewById(R.id.rl_one);
        rlTwo = (RecyclerView) findViewById(R.id.rl_two);
        rlThree = (RecyclerView) findViewById(R.id.rl_three);
        tvRightText = (TextView) findViewById(R.id.tv_right_text);
        rbLife1 = (RadioButton) findViewById(R.id.rb_life1);
        rbLife2 = (RadioButton) findViewById(R.id.rb_life2);
        rbLife3 = (RadioButton) findViewById(R.id.rb_life3);
        rbLife4 = (RadioButton) findViewById(R.id.rb_life4);
        rbLife5 = (RadioButton) findViewById(R.id.rb_life5);
        // Both views route to onClick, which tells them apart by view id.
        btnSubmit.setOnClickListener(this);
        tvRightText.setOnClickListener(this);
        listOne = new ArrayList<>();
        listTwo = new ArrayList<>();
        listThree = new ArrayList<>();
        answer = new HashMap<>();

        // With nested scrolling off each list passes scroll gestures to its parent instead of
        // scrolling on its own; focus off keeps the lists from taking focus.
        rlOne.setFocusable(false);
        rlOne.setNestedScrollingEnabled(false);
        rlTwo.setFocusable(false);
        rlTwo.setNestedScrollingEnabled(false);
        rlThree.setFocusable(false);
        rlThree.setNestedScrollingEnabled(false);
        // Row order here fixes the indices every later method relies on.
        getDataOne();
        getDataTwo();
        getDataThree();
    }

    /**
     * Restores the stored answers by copying each getter's value into a fixed row and key, e.g.
     * getZx into listOne row 0 "answer" and getZy into its "reason". A null value leaves that row
     * unanswered, which a full submit later rejects. Key pairing mirrors saveOrSubmitData exactly.
     */
    private void getSaveData() {
        listOne.get(0).put("answer",assessThree.getData().getZx());
        listOne.get(0).put("reason",assessThree.getData().getZy());
        listOne.get(1).put("answer",assessThree.getData().getZz());
        listOne.get(1).put("reason",assessThree.getData().getYa());
        listOne.get(2).put("answer",assessThree.getData().getYb());
        listOne.get(2).put("reason",assessThree.getData().getYc());
        listOne.get(3).put("answer",assessThree.getData().getYd());
        listOne.get(3).put("reason",assessThree.getData().getYe());
        // The adapter was bound while the rows were still empty, so it must be told to redraw.
        topicOneAdapter.notifyDataSetChanged();

        listTwo.get(0).put("answer",assessThree.getData().getYf());
        listTwo.get(1).put("answer",assessThree.getData().getYg());
        listTwo.get(2).put("answer",assessThree.getData().getYh());
        listTwo.get(3).put("answer",assessThree.getData().getYi());
        listTwo.get(4).put("answer",assessThree.getData().getYj());
        topicTwoAdapter.notifyDataSetChanged();

        etLike.setText(assessThree.getData().getYk());
        etLikeNot.setText(assessThree.getData().getYl());

        // The field is assigned directly because setChecked below only changes the button state;
        // without this a full submit would treat a stored choice as missing until the user tapped
        // again.
        lifeHappy = assessThree.getData().getYm();
        if(!TextUtils.isEmpty(lifeHappy)){
            // A value outside "0".."4" checks no button, yet lifeHappy keeps it and it is sent
            // unchanged.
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
                default:
                    break;
            }
        }

        etChildShort.setText(assessThree.getData().getYn());
        etChildAdvantage.setText(assessThree.getData().getYo());

        // Rows 0..44 pair with sonAa..sonAz then sonBa..sonBs, in the same order as threeProblem.
        listThree.get(0).put("answer",assessThree.getData().getSonAa());
        listThree.get(1).put("answer",assessThree.getData().getSonAb());
        listThree.get(2).put("answer",assessThree.getData().getSonAc());
        listThree.get(3).put("answer",assessThree.getData().getSonAd());
        listThree.get(4).put("answer",assessThree.getData().getSonAe());
        listThree.get(5).put("answer",assessThree.getData().getSonAf());
        listThree.get(6).put("answer",assessThree.getData().getSonAg());
        listThree.get(7).put("answer",assessThree.getData().getSonAh());
        listThree.get(8).put("answer",assessThree.getData().getSonAi());
        listThree.get(9).put("answer",assessThree.getData().getSonAj());
        listThree.get(10).put("answer",assessThree.getData().getSonAk());
        listThree.get(11).put("answer",assessThree.getData().getSonAl());
        listThree.get(12).put("answer",assessThree.getData().getSonAm());
        listThree.get(13).put("answer",assessThree.getData().getSonAn());
        listThree.get(14).put("answer",assessThree.getData().getSonAo());
        listThree.get(15).put("answer",assessThree.getData().getSonAp());
        listThree.get(16).put("answer",assessThree.getData().getSonAq());
        listThree.get(17).put("answer",assessThree.getData().getSonAr());
        listThree.get(18).put("answer",assessThree.getData().getSonAs());
        listThree.get(19).put("answer",assessThree.getData().getSonAt());
        listThree.get(20).put("answer",assessThree.getData().getSonAu());
        listThree.get(21).put("answer",assessThree.getData().getSonAv());
        listThree.get(22).put("answer",assessThree.getData().getSonAw());
        listThree.get(23).put("answer",assessThree.getData().getSonAx());
        listThree.get(24).put("answer",assessThree.getData().getSonAy());
        listThree.get(25).put("answer",assessThree.getData().getSonAz());
        listThree.get(26).put("answer",assessThree.getData().getSonBa());
        listThree.get(27).put("answer",assessThree.getData().getSonBb());
        listThree.get(28).put("answer",assessThree.getData().getSonBc());
        listThree.get(29).put("answer",assessThree.getData().getSonBd());
        listThree.get(30).put("answer",assessThree.getData().getSonBe());
        listThree.get(31).put("answer",assessThree.getData().getSonBf());
        listThree.get(32).put("answer",assessThree.getData().getSonBg());
        listThree.get(33).put("answer",assessThree.getData().getSonBh());
        listThree.get(34).put("answer",assessThree.getData().getSonBi());
        listThree.get(35).put("answer",assessThree.getData().getSonBj());
        listThree.get(36).put("answer",assessThree.getData().getSonBk());
        listThree.get(37).put("answer",assessThree.getData().getSonBl());
        listThree.get(38).put("answer",assessThree.getData().getSonBm());
        listThree.get(39).put("answer",assessThree.getData().getSonBn());
        listThree.get(40).put("answer",assessThree.getData().getSonBo());
        listThree.get(41).put("answer",assessThree.getData().getSonBp());
        listThree.get(42).put("answer",assessThree.getData().getSonBq());
        listThree.get(43).put("answer",assessThree.getData().getSonBr());
        listThree.get(44).put("answer",assessThree.getData().getSonBs());
        etOther.setText(assessThree.getData().getOther());


        // One redraw after all 45 rows are filled.
        topicThreeAdapter.notifyDataSetChanged();

    }

    /**
     * Both actions share one path; only saveFlag differs, and it must be set before
     * saveOrSubmitData reads it.
     */
    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()){
            case R.id.btn_submit:
                saveFlag = "0";
                saveOrSubmitData();
                break;
            case R.id.tv_right_text:
                saveFlag = "1";
                saveOrSubmitData();
                break;
            default:
                break;
        }
    }

    /**
     * Reads and trims the text fields, validates only for a full submit, then copies every answer
     * into the answer map under fixed keys and calls submit. Validation stops at the first
     * incomplete question and shows its number in a toast.
     */
    private void saveOrSubmitData() {
        String like = etLike.getText().toString().trim();
        String likeNot = etLikeNot.getText().toString().trim();
        String childShort = etChildShort.getText().toString().trim();
        String childAdvantage = etChildAdvantage.getText().toString().trim();
        String other = etOther.getText().toString().trim();

        if(saveFlag.equals("0")){
            for(int i=0;i<listOne.size();i++){
                if(TextUtils.isEmpty(listOne.get(i).get("answer"))){
                    // Numbering here is "第0" plus 1+i, so row 0 shows 第01题 and row 3 shows 第04题.
                    ToastUtils.showToast(mContext,"第0"+(1+i)+"题还未完善");
                    return;
                }
                // A missing reason is stored as "" and the list redrawn before the toast, so the
                // row holds an empty string rather than null.
                if(TextUtils.isEmpty(listOne.get(i).get("reason"))){
                    listOne.get(i).put("reason","");
                    topicOneAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(mContext,"第0"+(1+i)+"题还未完善");
                    return;
                }
            }
            for(int i=0;i<listTwo.size();i++){
                if(TextUtils.isEmpty(listTwo.get(i).get("answer"))){
                    // These rows show 第0 plus 5+i: row 0 gives 第05题, row 4 gives 第09题.
                    ToastUtils.showToast(mContext,"第0"+(5+i)+"题还未完善");
                    return;
                }
            }

            // Both text fields report as question 10.
            if(TextUtils.isEmpty(like)){
                ToastUtils.showToast(mContext,"第10题还未完善");
                return;
            }
            if(TextUtils.isEmpty(likeNot)){
                ToastUtils.showToast(mContext,"第10题还未完善");
                return;
            }
            // Checks the stored lifeHappy value, not the radio buttons' state.
            if(TextUtils.isEmpty(lifeHappy)){
                ToastUtils.showToast(mContext,"第11题还未完善");
                return;
            }
            if(TextUtils.isEmpty(childShort)){
                ToastUtils.showToast(mContext,"第12题还未完善");
                return;
            }
            if(TextUtils.isEmpty(childAdvantage)){
                ToastUtils.showToast(mContext,"第13题还未完善");
                return;
            }
            for(int i=0;i<listThree.size();i++){
                if(TextUtils.isEmpty(listThree.get(i).get("answer"))){
                    // Rows show 14+i: row 0 gives 第14题, row 44 gives 第58题.
                    ToastUtils.showToast(mContext,"第"+(14+i)+"题还未完善");
                    return;
                }
            }
        }

        // The map is reused across taps, so it is emptied before being filled again.
        answer.clear();
        // String.valueOf turns each CharSequence into a String; a null element would become the
        // text "null".
        answer.put("za",String.valueOf(extra.get(0)));
        answer.put("zb",String.valueOf(extra.get(1)));
        answer.put("zc",String.valueOf(extra.get(2)));
        answer.put("zd",String.valueOf(extra.get(3)));
        answer.put("ze",String.valueOf(extra.get(4)));
        answer.put("zf",String.valueOf(extra.get(5)));
        answer.put("zg",String.valueOf(extra.get(6)));
        answer.put("zh",String.valueOf(extra.get(7)));
        answer.put("zi",String.valueOf(extra.get(8)));
        answer.put("zj",String.valueOf(extra.get(9)));
        answer.put("zk",String.valueOf(extra.get(10)));
        answer.put("zl",String.valueOf(extra.get(11)));
        answer.put("zm",String.valueOf(extra.get(12)));
        answer.put("zn",String.valueOf(extra.get(13)));
        answer.put("zo",String.valueOf(extra.get(14)));
        answer.put("zp",String.valueOf(extra.get(15)));
        answer.put("zq",String.valueOf(extra.get(16)));
        answer.put("zr",String.valueOf(extra.get(17)));
        answer.put("zs",String.valueOf(extra.get(18)));
        answer.put("zt",String.valueOf(extra.get(19)));
        answer.put("zu",String.valueOf(extra.get(20)));
        answer.put("zv",String.valueOf(extra.get(21)));
        answer.put("zw",String.valueOf(extra.get(22)));
        // listOne rows fill key pairs in sequence (answer, reason): row 0 gives zx and zy, row 1
        // gives zz and ya, up to row 3 with yd and ye, matching getSaveData.
        answer.put("zx",listOne.get(0).get("answer"));
        answer.put("zy",listOne.get(0).get("reason"));
        answer.put("zz",listOne.get(1).get("answer"));
        answer.put("ya",listOne.get(1).get("reason"));
        answer.put("yb",listOne.get(2).get("answer"));
        answer.put("yc",listOne.get(2).get("reason"));
        answer.put("yd",listOne.get(3).get("answer"));
        answer.put("ye",listOne.get(3).get("reason"));
        answer.put("yf",listTwo.get(0).get("answer"));
        answer.put("yg",listTwo.get(1).get("answer"));
        answer.put("yh",listTwo.get(2).get("answer"));
        answer.put("yi",listTwo.get(3).get("answer"));
        answer.put("yj",listTwo.get(4).get("answer"));
        // Text answers are the trimmed values read above; a draft save can send them empty.
        answer.put("yk",like);
        answer.put("yl",likeNot);
        answer.put("ym",lifeHappy);
        answer.put("yn",childShort);
        answer.put("yo",childAdvantage);
        // Values here are option indices "0".."4" written by the listThree click handler, or ""
        // for a question never answered during a draft save.
        answer.put("sonAa",listThree.get(0).get("answer"));
        answer.put("sonAb",listThree.get(1).get("answer"));
        answer.put("sonAc",listThree.get(2).get("answer"));
        answer.put("sonAd",listThree.get(3).get("answer"));
        answer.put("sonAe",listThree.get(4).get("answer"));
        answer.put("sonAf",listThree.get(5).get("answer"));
        answer.put("sonAg",listThree.get(6).get("answer"));
        answer.put("sonAh",listThree.get(7).get("answer"));
        answer.put("sonAi",listThree.get(8).get("answer"));
        answer.put("sonAj",listThree.get(9).get("answer"));
        answer.put("sonAk",listThree.get(10).get("answer"));
        answer.put("sonAl",listThree.get(11).get("answer"));
        answer.put("sonAm",listThree.get(12).get("answer"));
        answer.put("sonAn",listThree.get(13).get("answer"));
        answer.put("sonAo",listThree.get(14).get("answer"));
        answer.put("sonAp",listThree.get(15).get("answer"));
        answer.put("sonAq",listThree.get(16).get("answer"));
        answer.put("sonAr",listThree.get(17).get("answer"));
        answer.put("sonAs",listThree.get(18).get("answer"));
        answer.put("sonAt",listThree.get(19).get("answer"));
        answer.put("sonAu",listThree.get(20).get("answer"));
        answer.put("sonAv",listThree.get(21).get("answer"));
        answer.put("sonAw",listThree.get(22).get("answer"));
        answer.put("sonAx",listThree.get(23).get("answer"));
        answer.put("sonAy",listThree.get(24).get("answer"));
        answer.put("sonAz",listThree.get(25).get("answer"));
        answer.put("sonBa",listThree.get(26).get("answer"));
        answer.put("sonBb",listThree.get(27).get("answer"));
        answer.put("sonBc",listThree.get(28).get("answer"));
        answer.put("sonBd",listThree.get(29).get("answer"));
        answer.put("sonBe",listThree.get(30).get("answer"));
        answer.put("sonBf",listThree.get(31).get("answer"));
        answer.put("sonBg",listThree.get(32).get("answer"));
        answer.put("sonBh",listThree.get(33).get("answer"));
        answer.put("sonBi",listThree.get(34).get("answer"));
        answer.put("sonBj",listThree.get(35).get("answer"));
        answer.put("sonBk",listThree.get(36).get("answer"));
        answer.put("sonBl",listThree.get(37).get("answer"));
        answer.put("sonBm",listThree.get(38).get("answer"));
        answer.put("sonBn",listThree.get(39).get("answer"));
        answer.put("sonBo",listThree.get(40).get("answer"));
        answer.put("sonBp",listThree.get(41).get("answer"));
        answer.put("sonBq",listThree.get(42).get("answer"));
        answer.put("sonBr",listThree.get(43).get("answer"));
        answer.put("sonBs",listThree.get(44).get("answer"));
        answer.put("other",other);

        submit();
    }

    /**
     * Adds userId from SharedPreferencesUtils and saveFlag, turns the map into a JSON object
     * string and hands it to HttpUtil.loadOk with this activity as callback and the tag
     * "SubmitAssessThree", which flush matches on.
     */
    private void submit(){
        String url = "https://www.school-review.example/api/school/addBigReview";
        answer.put("userId",SharedPreferencesUtils.getUserId(mContext));
        answer.put("saveFlag",saveFlag);
        HttpUtil.loadOk(this, url, new JSONObject(answer).toString(), this, "SubmitAssessThree", true);
    }

    /**
     * For the "SubmitAssessThree" tag, picks 提交成功 or 保存成功 from saveFlag, posts the string
     * "assessThree" on the default EventBus for any subscriber, and closes the screen; other tags
     * only reach the base class.
     */
    @Override
    public void flush(String result, String tag) {
        super.flush(result, tag);
        switch (tag){
            case "SubmitAssessThree":
                String msg;
                if(saveFlag.equals("0")){
                    msg = "提交成功";
                }else{
                    msg = "保存成功";
                }
                ToastUtils.showToast(mContext,msg);
                EventBus.getDefault().post("assessThree");
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * Maps the tapped radio button of question 11 to its option index, "0" for rbLife1 through "4"
     * for rbLife5; other ids leave lifeHappy unchanged.
     */
    public void lifeHappy(View view){

        switch (view.getId()){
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
            default:
                break;
        }
    }

    /**
     * Adds one row per oneProblem entry with empty answer and reason, then binds the adapter.
     * Passing this as ItemTextChanged routes typed reasons to onItemTextChangedListener, while
     * option taps are handled by the child-click listener below.
     */
    public void getDataOne(){

        for (String anOneProblem : oneProblem) {
            Map<String, String> map = new HashMap<>();
            map.put("problem", anOneProblem);
            map.put("answer", "");
            map.put("reason", "");
            listOne.add(map);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlOne.setLayoutManager(layoutManager);
        topicOneAdapter = new MyAssessTopicOneAdapter(mContext, listOne, this);
        topicOneAdapter.bindToRecyclerView(rlOne);
        topicOneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_answer1:
                        // Answers are stored as the option's index text; tapping another option in
                        // the same row replaces it, and a full redraw shows the new choice.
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
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Rows start with an empty answer; there is no click listener because answers arrive as typed
     * text through onItemTextChangedListener with type "textChange2".
     */
    public void getDataTwo(){

        for (String aTwoProblem : twoProblem) {
            Map<String,String> map = new HashMap<>();
            map.put("problem",aTwoProblem);
            map.put("answer","");
            listTwo.add(map);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlTwo.setLayoutManager(layoutManager);
        topicTwoAdapter = new MyAssessTopicTwoAdapter(mContext,listTwo, this);
        topicTwoAdapter.bindToRecyclerView(rlTwo);
    }

    /**
     * Builds one row per question with its five option labels taken from the parallel answer
     * arrays, then binds the adapter and records taps as option indices.
     */
    public void getDataThree(){

        for (int i=0;i<threeProblem.length;i++) {
            Map<String,String> map = new HashMap<>();
            map.put("problem",threeProblem[i]);
            map.put("answer","");
            map.put("option1",threeAnswer1[i]);
            map.put("option2",threeAnswer2[i]);
            map.put("option3",threeAnswer3[i]);
            map.put("option4",threeAnswer4[i]);
            map.put("option5",threeAnswer5[i]);
            listThree.add(map);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlThree.setLayoutManager(layoutManager);
        // No ItemTextChanged is passed, so this block changes only through option taps.
        topicThreeAdapter = new MyAssessTopicThreeAdapter(mContext,listThree);
        topicThreeAdapter.bindToRecyclerView(rlThree);

        topicThreeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_answer1:
                        // Same index scheme as listOne: ll_answer1 stores "0" up to ll_answer5
                        // storing "4".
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
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Shared text callback for the topic-one and topic-two adapters: type "textChange" writes a
     * listOne reason, "textChange2" writes a listTwo answer, and any other type is ignored.
     * position indexes the list chosen by the type.
     */
    @Override
    public void onItemTextChangedListener(int position, String text, String type) {
        switch (type){
            case "textChange":
                listOne.get(position).put("reason",text);
                break;
            case "textChange2":
                listTwo.get(position).put("answer", text);
                // Logs each typed answer at error level.
                Log.e("textChange2","------------"+listTwo.get(position).get("answer"));
                break;
            default:
                break;
        }
    }

}
