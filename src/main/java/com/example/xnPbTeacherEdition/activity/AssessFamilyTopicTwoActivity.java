/*
 * Shows a parent questionnaire in three RecyclerView lists plus several text and radio fields,
 * fills them from a JSON payload passed in the launching Intent, and sends the answers to a server
 * either as a draft save or as a checked submission. onCreate runs init, which builds the three
 * row lists and their adapters, and only then getSaveData, which writes the stored values into
 * those rows; the order matters. Option taps and adapter text callbacks write into the shared row
 * maps. saveOrSubmitData reads those maps, the text fields and the Intent's answer list into one
 * flat map, which submit posts. flush handles the reply by posting to EventBus and closing the
 * screen.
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
import com.example.xnPbTeacherEdition.root.TAssessTwo;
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
 * Both adapter interfaces are served by the single onItemTextChangedListener override, which tells
 * the two sources apart by its flag string, not by which adapter called.
 */
public class AssessFamilyTopicTwoActivity extends BaseActivity implements MyAssessTopicOneAdapter.ItemTextChanged, MyAssessTopicTwoAdapter.ItemTextChanged
{
    private RecyclerView rlOne,rlTwo,rlThree;
    private EditText etLike, etLikeNot, etChildShort, etChildAdvantage, etOther;
    private RadioButton rbLife1, rbLife2, rbLife3, rbLife4, rbLife5;
    private Button btnSubmit;
    private TextView tvRightText;
    /**
     * After a row map changes, the code calls notifyDataSetChanged on the matching adapter to
     * redraw that list.
     */
    private MyAssessTopicOneAdapter topicOneAdapter;
    private MyAssessTopicTwoAdapter topicTwoAdapter;
    private MyAssessTopicThreeAdapter topicThreeAdapter;
    /**
     * Each entry becomes one listOne row, so this array's four entries fix listOne's size;
     * getSaveData and saveOrSubmitData index rows 0 to 3 directly.
     */
    private String[] oneProblem={"你认为自己是个好家长吗？","你认为爱人是个好家长吗？","你认为你是个好爱人吗？","你认为你爱人是个好爱人吗？"};
    /**
     * Five questions for listTwo; getSaveData and saveOrSubmitData read rows 0 to 4, so a shorter
     * array would make them throw IndexOutOfBoundsException.
     */
    private String[] twoProblem={"孩子主要是谁在教育？","孩子小时候主要是谁在带？","请问你的孩子最喜欢做什么事情？","请问你的孩子最害怕的事情是什么？","除了物质以外，你孩子最想得到的是什么？"};
    /**
     * 37 questions for listThree, matching the fixed indices 0 to 36 and the keys sonAa to sonBk
     * used in getSaveData and saveOrSubmitData.
     */
    private String[] threeProblem={"请总体评价孩子的生活习惯怎么样？","你的孩子有时间观念吗？","早上起床到出门上学阶段表现怎么样？","孩子做事情磨蹭拖拉吗？","孩子在家中生活有规律吗？","孩子在吃饭过程中是否有良好的习惯？"
            ,"孩子总是索要东西或乱花钱吗","孩子常常主动自觉做家务吗？","孩子常常要物质奖励吗？","请总体评价孩子的学习情况怎么样？","你的孩子学习主动吗？","孩子觉得学习苦吗？","孩子写作业怎么样？","孩子上课情况怎么样？"
            ,"你认为你的孩子学习认真吗？","你孩子的学习成绩理想吗？","你认为你的孩子有责任心吗？","你的孩子能做到自己的事情自己做吗？","你的孩子敢于承认错误吗？知错就改吗？","遇到问题的时候，孩子主动思考吗？"
            ,"你的孩子有想赢怕输的心态吗？","孩子遇到困难的时候情绪好吗？","你的孩子常常发脾气吗？","你的孩子是不是个非常自信的孩子？","你的孩子上进心强么？","孩子是不是总是和自己差的孩子比？","你的孩子平时善于表达吗？"
            ,"孩子的同学们如何让评价你的孩子？","老师们普遍如何评价你的孩子？","你怎么客观评价你的孩子？","爱人怎么评价孩子？","你的家庭气氛整体上怎么样？","夫妻沟通是否顺畅？","孩子总是和你顶嘴吗？","孩子和你说心里话吗？","你的孩子整体上逆反家长吗？","你觉得你的孩子生活的快乐幸福吗？"};
    /**
     * Parallel label arrays: entry i of threeAnswerN is the text of option N for question i of
     * threeProblem. getDataThree reads them with the same index, so each must be at least as long
     * as threeProblem.
     */
    private String[] threeAnswer1={"优秀","非常有","很好","从不","总是","总是","从不","总是","从不","优秀","总是","很快乐","非常好","非常好","非常认真","非常理想","总是","总是","总是",
            "总是","从没有","很好","总是","总是","非常强","从不","很善于","优秀","优秀","优秀","优秀","很好","很顺畅","从不","总是","从不","很快乐"};
    private String[] threeAnswer2={"良好","有","好","偶尔","常常","常常","偶尔","常常","偶尔","良好","常常","快乐","好","好","认真","理想","常常","常常","常常","常常","偶尔有","好","常常","常常","强","偶尔","善于","良好","良好","良好","良好","不错","顺畅","偶尔","常常","偶尔","快乐"};
    private String[] threeAnswer3={"一般","一般","一般","有时","有时","有时","有时","有时","有时","一般","有时","一般","一般","一般","一般","有时","有时","有时","有时","有时","有时有","一般","有时","有时","有时","有时","有时","一般","一般","一般","一般","一般","一般","有时","有时","有时","有时"};
    private String[] threeAnswer4={"有待改进","偶尔","有待改进","常常","偶尔","偶尔","常常","偶尔","常常","不好","偶尔","苦","较差","较差","不认真","不理想","偶尔","偶尔","偶尔","偶尔","常常有","不好","偶尔","偶尔","偶尔","常常","偶尔","有待改进","有待改进","有待改进","有待改进","较差","较差","常常","偶尔","常常","不快乐"};
    private String[] threeAnswer5={"无法忍受","很差","很差","总是","从没","从没","总是","从不","总是","很不好","从不","很苦","很差","很差","很不认真","很不理想","从不","从不","从不","从不","总是有","很不好","从不","从不","从不","总是","从不","无法忍受","无法忍受","无法忍受","无法忍受","很差","很差","总是","从不","总是","很不快乐"};
    /**
     * Each row is a string map with keys problem and answer; listOne rows also have reason, and
     * listThree rows have option1 to option5. A tapped answer is the chosen option's zero-based
     * index as a string, "0" to "4". It starts as the empty string until getSaveData or a tap
     * overwrites it.
     */
    private List<Map<String,String>>listOne,listTwo,listThree;
    private TAssessTwo assessTwo;//初测数据
    /**
     * Raw JSON from the Intent extra jsonData, parsed once in init into assessTwo.
     */
    private String jsonData;
    /**
     * Index of the checked life-happiness radio button, "0" to "4", set from the payload in
     * getSaveData and by lifeHappy(View). Null or empty means nothing is chosen, which blocks a
     * submit.
     */
    private String lifeHappy;
    /**
     * Earlier answers passed in under the Intent extra answer. saveOrSubmitData copies entries 0
     * to 29 into keys za to zz and ya to yd, so it needs at least 30 entries.
     */
    private ArrayList<CharSequence> extra;
    /**
     * Request body, rebuilt by saveOrSubmitData on every click and completed by submit.
     */
    private Map<String,String> answer;
    /**
     * flush also reads this to pick its success message, so it must keep the value set by the
     * click that started the request.
     */
    private String saveFlag;//"0"提交，"1"保存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_family_topic_two);
        StatusBarUtil.StatusBarLightMode(this);//白色背景
        // init must run first: getSaveData indexes listOne, listTwo and listThree and calls the
        // three adapters, which init creates.
        init();
        getSaveData();
    }

    /**
     * Reads the Intent extras, binds the views, routes both action clicks to onClick, and then
     * builds the three lists and adapters.
     */
    private void init(){
        setBtnBackEnable();
        setTitleTxt("家庭情况测评-小学");
        setTitleRightTxt("保存");

        extra = getIntent().getCharSequenceArrayListExtra("answer");
        jsonData=getIntent().getStringExtra("jsonData");
        // getSaveData dereferences assessTwo and its getData() result, so the launching Intent
        // must carry jsonData that parses to an object with data.
        assessTwo=JSON.parseObject(jsonData,TAssessTwo.class);
        etLike=findViewById(R.id.et_like);
        etLikeNot=findViewById(R.id.et_like_not);
        etChildShort=findViewById(R.id.et_child_short);
        etChildAdvantage=findViewById(R.id.et_child_advantage);
        etOther=findViewById(R.id.et_other);
        btnSubmit=findViewById(R.id.btn_submit);
        rlOne=findViewById(R.id.rl_one);
        rlTwo=findViewById(R.id.rl_two);
        rlThree=findViewById(R.id.rl_three);
        tvRightText = findViewById(R.id.tv_right_text);
        rbLife1=findViewById(R.id.rb_life1);
        rbLife2=findViewById(R.id.rb_life2);
        rbLife3=findViewById(R.id.rb_life3);
        rbLife4=findViewById(R.id.rb_life4);
        rbLife5=findViewById(R.id.rb_life5);
        // The submit button and the title's right-hand text both go to onClick, which tells them
        // apart by view id.
        btnSubmit.setOnClickListener(this);
        tvRightText.setOnClickListener(this);
        listOne=new ArrayList<>();
        listTwo=new ArrayList<>();
        listThree=new ArrayList<>();
        answer=new HashMap<>();
        // The lists don't take focus and take no part in nested scrolling, so they move with the
        // surrounding layout instead of scrolling on their own.
        rlOne.setFocusable(false);
        rlOne.setNestedScrollingEnabled(false);
        rlTwo.setFocusable(false);
        rlTwo.setNestedScrollingEnabled(false);
        rlThree.setFocusable(false);
        rlThree.setNestedScrollingEnabled(false);
        getDataOne();
        getDataTwo();
        getDataThree();
    }

    /**
     * Copies the stored answers into the screen. The first two lists' values go into the row maps,
     * followed by one notifyDataSetChanged per adapter. The text fields are set directly. The
     * stored life-happiness value both fills lifeHappy and checks a button. Each getter maps to a
     * fixed row that mirrors saveOrSubmitData's keys, e.g. getYe/getYf fill row 0's answer/reason
     * and getSonAa to getSonBk fill listThree rows 0 to 36.
     */
    private void getSaveData(){
        listOne.get(0).put("answer",assessTwo.getData().getYe());
        listOne.get(0).put("reason",assessTwo.getData().getYf());
        listOne.get(1).put("answer",assessTwo.getData().getYg());
        listOne.get(1).put("reason",assessTwo.getData().getYh());
        listOne.get(2).put("answer",assessTwo.getData().getYi());
        listOne.get(2).put("reason",assessTwo.getData().getYj());
        listOne.get(3).put("answer",assessTwo.getData().getYk());
        listOne.get(3).put("reason",assessTwo.getData().getYl());
        topicOneAdapter.notifyDataSetChanged();
        listTwo.get(0).put("answer",assessTwo.getData().getYm());
        listTwo.get(1).put("answer",assessTwo.getData().getYn());
        listTwo.get(2).put("answer",assessTwo.getData().getYo());
        listTwo.get(3).put("answer",assessTwo.getData().getYp());
        listTwo.get(4).put("answer",assessTwo.getData().getYq());
        topicTwoAdapter.notifyDataSetChanged();
        etLike.setText(assessTwo.getData().getYr());
        etLikeNot.setText(assessTwo.getData().getYs());
        lifeHappy=assessTwo.getData().getYt();
        // A stored value outside "0" to "4" checks no button but stays in lifeHappy, so the submit
        // check treats it as answered and it is sent back unchanged as yt.
        if (!TextUtils.isEmpty(lifeHappy)){
            switch (lifeHappy)
            {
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
        etChildShort.setText(assessTwo.getData().getYu());
        etChildAdvantage.setText(assessTwo.getData().getYv());
        listThree.get(0).put("answer",assessTwo.getData().getSonAa());
        listThree.get(1).put("answer",assessTwo.getData().getSonAb());
        listThree.get(2).put("answer",assessTwo.getData().getSonAc());
        listThree.get(3).put("answer",assessTwo.getData().getSonAd());
        listThree.get(4).put("answer",assessTwo.getData().getSonAe());
        listThree.get(5).put("answer",assessTwo.getData().getSonAf());
        listThree.get(6).put("answer",assessTwo.getData().getSonAg());
        listThree.get(7).put("answer",assessTwo.getData().getSonAh());
        listThree.get(8).put("answer",assessTwo.getData().getSonAi());
        listThree.get(9).put("answer",assessTwo.getData().getSonAj());
        listThree.get(10).put("answer",assessTwo.getData().getSonAk());
        listThree.get(11).put("answer",assessTwo.getData().getSonAl());
        listThree.get(12).put("answer",assessTwo.getData().getSonAm());
        listThree.get(13).put("answer",assessTwo.getData().getSonAn());
        listThree.get(14).put("answer",assessTwo.getData().getSonAo());
        listThree.get(15).put("answer",assessTwo.getData().getSonAp());
        listThree.get(16).put("answer",assessTwo.getData().getSonAq());
        listThree.get(17).put("answer",assessTwo.getData().getSonAr());
        listThree.get(18).put("answer",assessTwo.getData().getSonAs());
        listThree.get(19).put("answer",assessTwo.getData().getSonAt());
        listThree.get(20).put("answer",assessTwo.getData().getSonAu());
        listThree.get(21).put("answer",assessTwo.getData().getSonAv());
        listThree.get(22).put("answer",assessTwo.getData().getSonAw());
        listThree.get(23).put("answer",assessTwo.getData().getSonAx());
        listThree.get(24).put("answer",assessTwo.getData().getSonAy());
        listThree.get(25).put("answer",assessTwo.getData().getSonAz());
        listThree.get(26).put("answer",assessTwo.getData().getSonBa());
        listThree.get(27).put("answer",assessTwo.getData().getSonBb());
        listThree.get(28).put("answer",assessTwo.getData().getSonBc());
        listThree.get(29).put("answer",assessTwo.getData().getSonBd());
        listThree.get(30).put("answer",assessTwo.getData().getSonBe());
        listThree.get(31).put("answer",assessTwo.getData().getSonBf());
        listThree.get(32).put("answer",assessTwo.getData().getSonBg());
        listThree.get(33).put("answer",assessTwo.getData().getSonBh());
        listThree.get(34).put("answer",assessTwo.getData().getSonBi());
        listThree.get(35).put("answer",assessTwo.getData().getSonBj());
        listThree.get(36).put("answer",assessTwo.getData().getSonBk());
        topicThreeAdapter.notifyDataSetChanged();
        etOther.setText(assessTwo.getData().getSonBo());
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        // Both actions share saveOrSubmitData; saveFlag is set before the call because that method
        // reads it to decide whether to check for missing answers. Tools.closeJp(this) runs first
        // on every click.
        switch (view.getId()){
            case R.id.btn_submit://提交
                saveFlag="0";
                saveOrSubmitData();
                break;
            case R.id.tv_right_text://保存
                saveFlag="1";
                saveOrSubmitData();
                break;
        }
    }

    //保存，提交接口
    private void submit(){
        // userId and saveFlag are added after saveOrSubmitData has filled the other keys, and the
        // map is posted as a JSON object string. The tag SubmitAssessTwo is the same string flush
        // matches on.
        answer.put("userId", SharedPreferencesUtils.getUserId(mContext));
        answer.put("saveFlag",saveFlag);
        HttpUtil.loadOk(AssessFamilyTopicTwoActivity.this, "https://api.school.example/api/school/addSmallReview", new JSONObject(answer).toString(), AssessFamilyTopicTwoActivity.this, "SubmitAssessTwo",true);
    }

    /**
     * 保存或者提交数据
     */
    private void saveOrSubmitData(){
        // Each text is trimmed, so input of only spaces counts as empty in the checks below and is
        // sent as an empty string.
        String like=etLike.getText().toString().trim();
        String likeNot=etLikeNot.getText().toString().trim();
        String childShort=etChildShort.getText().toString().trim();
        String childAdvantage=etChildAdvantage.getText().toString().trim();
        String other=etOther.getText().toString().trim();
        // Only a submit (saveFlag "0") is checked, so a save can send empty answers. Checks run in
        // on-screen order and stop at the first gap, with one toast naming that question's number.
        if (saveFlag.equals("0")){
            // listOne rows are reported as questions 1 to 4 with a leading 0 in the text, e.g. row
            // 2 gives 第03题.
            for (int i = 0; i <listOne.size() ; i++) {
                if (TextUtils.isEmpty(listOne.get(i).get("answer"))){
                    ToastUtils.showToast(mContext,"第0"+(i+1)+"题还未完善");
                    return;
                }
                if (TextUtils.isEmpty(listOne.get(i).get("reason"))){
                    // A null reason, for example from the payload, becomes "" and the list is
                    // redrawn before the toast is shown.
                    listOne.get(i).put("reason","");
                    topicOneAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(mContext,"第0"+(i+1)+"题还未完善");
                    return;
                }
            }
            // listTwo numbering continues from 5, so row 0 gives 第05题 and row 4 gives 第09题.
            for (int i = 0; i <listTwo.size() ; i++) {
                if (TextUtils.isEmpty(listTwo.get(i).get("answer"))){
                    ToastUtils.showToast(mContext,"第0"+(i+5)+"题还未完善");
                    return;
                }
            }
            // The liked and disliked texts together make question 10, so an empty value in either
            // field gives the same message.
            if (TextUtils.isEmpty(like)){
                ToastUtils.showToast(mContext,"第10题还未完善");
                return;
            }
            if (TextUtils.isEmpty(likeNot)){
                ToastUtils.showToast(mContext,"第10题还未完善");
                return;
            }
            // The check reads lifeHappy, not the radio buttons, so a value restored by getSaveData
            // counts even if no button shows as checked.
            if (TextUtils.isEmpty(lifeHappy)){
                ToastUtils.showToast(mContext,"第11题还未完善");
                return;
            }
            if (TextUtils.isEmpty(childShort)){
                ToastUtils.showToast(mContext,"第12题还未完善");
                return;
            }
            if (TextUtils.isEmpty(childAdvantage)){
                ToastUtils.showToast(mContext,"第13题还未完善");
                return;
            }
            // listThree rows are numbered from 14 with no leading 0, so row 0 gives 第14题 and row
            // 36 gives 第50题.
            for (int i = 0; i <listThree.size() ; i++) {
                if (TextUtils.isEmpty(listThree.get(i).get("answer"))){
                    ToastUtils.showToast(mContext,"第"+(i+14)+"题还未完善");
                    return;
                }
            }
        }
        // Clearing first drops keys left by an earlier attempt, including userId and saveFlag,
        // which submit adds back.
        answer.clear();
        // String.valueOf turns each CharSequence into a String; a null entry would be sent as the
        // text "null".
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
        // From here on the keys mirror the getters getSaveData reads (ye via getYe, sonAa via
        // getSonAa), so renaming one side breaks the round trip between a saved draft and the
        // prefilled form.
        answer.put("ye",listOne.get(0).get("answer"));
        answer.put("yf",listOne.get(0).get("reason"));
        answer.put("yg",listOne.get(1).get("answer"));
        answer.put("yh",listOne.get(1).get("reason"));
        answer.put("yi",listOne.get(2).get("answer"));
        answer.put("yj",listOne.get(2).get("reason"));
        answer.put("yk",listOne.get(3).get("answer"));
        answer.put("yl",listOne.get(3).get("reason"));
        answer.put("ym",listTwo.get(0).get("answer"));
        answer.put("yn",listTwo.get(1).get("answer"));
        answer.put("yo",listTwo.get(2).get("answer"));
        answer.put("yp",listTwo.get(3).get("answer"));
        answer.put("yq",listTwo.get(4).get("answer"));
        // The trimmed texts are sent, not the raw field contents.
        answer.put("yr",like);
        answer.put("ys",likeNot);
        answer.put("yt",lifeHappy);
        answer.put("yu",childShort);
        answer.put("yv",childAdvantage);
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
        // sonBo is the only key outside the sonAa to sonBk run; getSaveData reads it back through
        // getSonBo into etOther.
        answer.put("sonBo",other);
        submit();
    }

    @Override
    public void flush(String action, String tag) {
        // The base class handles the reply first; only the SubmitAssessTwo tag gets extra work
        // here, and other tags fall through.
        super.flush(action, tag);
        switch (tag){
            case "SubmitAssessTwo":
                // saveFlag still holds the value from the click, so "0" gives the submit message
                // and anything else the save message.
                ToastUtils.showToast(mContext,saveFlag.equals("0")?"提交成功":"保存成功");
                // The plain string assessTwo is posted on the default EventBus before finish()
                // closes the screen.
                EventBus.getDefault().post("assessTwo");
                finish();
                break;
        }
    }

    //RadioButton获取选中项
    public void lifeHappy(View view) {
        // Maps the clicked button's id to an index string, rb_life1 to "0" through rb_life5 to
        // "4", the same encoding getSaveData uses to check a button. Any other id leaves lifeHappy
        // unchanged.
        switch (view.getId()){
            case R.id.rb_life1:
                lifeHappy="0";
                break;
            case R.id.rb_life2:
                lifeHappy="1";
                break;
            case R.id.rb_life3:
                lifeHappy="2";
                break;
            case R.id.rb_life4:
                lifeHappy="3";
                break;
            case R.id.rb_life5:
                lifeHappy="4";
                break;
        }
    }


    /**
     * 第一题，有RadioGroup  有做修原因
     */
    public void getDataOne() {
        // Builds one row per oneProblem entry with empty answer and reason, attaches a vertical
        // LinearLayoutManager, and binds an adapter that is given this activity as its third
        // argument.
        for (int i = 0; i <oneProblem.length ; i++) {
            Map<String,String> map = new HashMap<>();
            map.put("problem",oneProblem[i]);
            map.put("answer","");
            map.put("reason","");
            listOne.add(map);
        }
        LinearLayoutManager one = new LinearLayoutManager(mContext);
        one.setOrientation(RecyclerView.VERTICAL);
        rlOne.setLayoutManager(one);
        topicOneAdapter = new MyAssessTopicOneAdapter(mContext, listOne,this);
        topicOneAdapter.bindToRecyclerView(rlOne);

        //每个题型选择
        topicOneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Each option view ll_answerN stores N-1, e.g. tapping ll_answer3 on row 1 sets
                // that row's answer to "2". The whole list is then redrawn to show the choice, and
                // taps on other child views are ignored.
                switch (view.getId()){
                    case R.id.ll_answer1:
                        listOne.get(position).put("answer","0");
                        topicOneAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer2:
                        listOne.get(position).put("answer","1");
                        topicOneAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer3:
                        listOne.get(position).put("answer","2");
                        topicOneAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer4:
                        listOne.get(position).put("answer","3");
                        topicOneAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer5:
                        listOne.get(position).put("answer","4");
                        topicOneAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 第二题，没有RadioGroup  没有原因在EditText
     */
    public void getDataTwo(){
        // Rows have only problem and answer. Answers here are free text that arrives through
        // onItemTextChangedListener, so no child click listener is set.
        for (int i = 0; i <twoProblem.length ; i++) {
            Map<String,String> map = new HashMap<>();
            map.put("problem",twoProblem[i]);
            map.put("answer","");
            listTwo.add(map);
        }
        LinearLayoutManager two = new LinearLayoutManager(mContext);
        two.setOrientation(RecyclerView.VERTICAL);
        rlTwo.setLayoutManager(two);
        topicTwoAdapter=new MyAssessTopicTwoAdapter(mContext,listTwo,this);
        topicTwoAdapter.bindToRecyclerView(rlTwo);

    }

    /**
     * 第三题，有RadioGroup  无做修原因
     */
    public void getDataThree(){
        // Each row also carries its five option labels, read at the same index from threeAnswer1
        // to threeAnswer5. Unlike the other two adapters, this one gets no activity argument.
        for (int i = 0; i <threeProblem.length ; i++) {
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
        LinearLayoutManager three = new LinearLayoutManager(mContext);
        three.setOrientation(RecyclerView.VERTICAL);
        rlThree.setLayoutManager(three);
        topicThreeAdapter = new MyAssessTopicThreeAdapter(mContext, listThree);
        topicThreeAdapter.bindToRecyclerView(rlThree);
        //每个题型选择
        topicThreeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {

                // Same encoding as the first list: ll_answerN stores N-1, e.g. ll_answer5 on row
                // 36 sets listThree row 36 to "4".
                switch (view.getId()){
                    case R.id.ll_answer1:
                        listThree.get(position).put("answer","0");
                        topicThreeAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer2:
                        listThree.get(position).put("answer","1");
                        topicThreeAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer3:
                        listThree.get(position).put("answer","2");
                        topicThreeAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer4:
                        listThree.get(position).put("answer","3");
                        topicThreeAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_answer5:
                        listThree.get(position).put("answer","4");
                        topicThreeAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /*******************************************/
    //***************** 以下为EditText 监听 ****************//

    /**
     * 第一题的做修原因
     * @param position
     * @param stringBuilder
     * @param flag
     */
    @Override
    public void onItemTextChangedListener(int position, String stringBuilder, String flag) {
        // The flag picks the target: textChange stores the text as the reason of that listOne row,
        // textChange2 as the answer of that listTwo row, and any other flag is ignored. position
        // must be a valid index in the chosen list. Text is stored untrimmed, so a listTwo answer
        // of only spaces passes the submit check.
        switch (flag) {
            case "textChange":
                listOne.get(position).put("reason", stringBuilder);//做修原因
                break;
            case "textChange2":
                listTwo.get(position).put("answer", stringBuilder);
                // Logs each stored listTwo answer at error level under the tag textChange2.
                Log.e("textChange2","------------"+listTwo.get(position).get("answer"));
        }
    }
}
