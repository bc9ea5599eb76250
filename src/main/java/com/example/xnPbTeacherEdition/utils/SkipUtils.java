/*
 * Handles moving between screens: every static method here builds an explicit Intent for one
 * target Activity, copies any arguments into it as extras under fixed string keys, and calls
 * startActivity on the Activity or Context it was given. The class has no fields and keeps no
 * state, so the calls are independent of each other and can come in any order. The extra keys and
 * their value types are the whole contract with the target screens, which read the values back by
 * key. A renamed key or a changed type is not reported as an error: the missing extra simply reads
 * as null or as the reader's default. A few methods also choose the target at call time, reopen
 * one target with different int flags, or pass transition options.
 */
package com.example.xnPbTeacherEdition.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.example.xnPbTeacherEdition.activity.AddAreaActivity;
import com.example.xnPbTeacherEdition.activity.AssessFamilyTopOneActivity;
import com.example.xnPbTeacherEdition.activity.AssessFamilyTopThreeActivity;
import com.example.xnPbTeacherEdition.activity.AssessFamilyTopTwoActivity;
import com.example.xnPbTeacherEdition.activity.AssessFamilyTopicOneActivity;
import com.example.xnPbTeacherEdition.activity.AssessFamilyTopicThreeActivity;
import com.example.xnPbTeacherEdition.activity.AssessFamilyTopicTwoActivity;
import com.example.xnPbTeacherEdition.activity.CateActivityDetailActivity;
import com.example.xnPbTeacherEdition.activity.CommentEditActivity;
import com.example.xnPbTeacherEdition.activity.CourseDetailActivity;
import com.example.xnPbTeacherEdition.activity.CourseDetailVideoActivity;
import com.example.xnPbTeacherEdition.activity.CourseSearchActivity;
import com.example.xnPbTeacherEdition.activity.CourseVideoActivity;
import com.example.xnPbTeacherEdition.activity.ForgetPwdActivity;
import com.example.xnPbTeacherEdition.activity.HomeActivity;
import com.example.xnPbTeacherEdition.activity.HomeAssessActivity;
import com.example.xnPbTeacherEdition.activity.HomeAssessDrawActivity;
import com.example.xnPbTeacherEdition.activity.HomeAssessFamilyActivity;
import com.example.xnPbTeacherEdition.activity.HomeAssessResultActivity;
import com.example.xnPbTeacherEdition.activity.HomeClassCommentActivity;
import com.example.xnPbTeacherEdition.activity.HomeClassStyleActivity;
import com.example.xnPbTeacherEdition.activity.HomeContactDetailActivity;
import com.example.xnPbTeacherEdition.activity.HomeContactPlatformActivity;
import com.example.xnPbTeacherEdition.activity.HomeExpertDetailActivity;
import com.example.xnPbTeacherEdition.activity.HomeExpertListActivity;
import com.example.xnPbTeacherEdition.activity.HomeForumActivity;
import com.example.xnPbTeacherEdition.activity.HomeForumDetailActivity;
import com.example.xnPbTeacherEdition.activity.HomeForumPublishActivity;
import com.example.xnPbTeacherEdition.activity.HomeMallActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewDetailActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewHonorActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewTeacherActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewTeacherMoreActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewTxtActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewVideoActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewWorkActivity;
import com.example.xnPbTeacherEdition.activity.HomeNewsActivityCopy;
import com.example.xnPbTeacherEdition.activity.HomePersonClipActivity;
import com.example.xnPbTeacherEdition.activity.HomeRecommendActivity;
import com.example.xnPbTeacherEdition.activity.HomeResultAnalysisActivity;
import com.example.xnPbTeacherEdition.activity.HomeSelfPromoteActivity;
import com.example.xnPbTeacherEdition.activity.HomeSolonActivity;
import com.example.xnPbTeacherEdition.activity.HomeSuggestActivity;
import com.example.xnPbTeacherEdition.activity.HomeTeacherCommentActivity;
import com.example.xnPbTeacherEdition.activity.HomeTeacherCommentHistoryActivity;
import com.example.xnPbTeacherEdition.activity.HomeWonderfulActivity;
import com.example.xnPbTeacherEdition.activity.LoginIdentityActivity;
import com.example.xnPbTeacherEdition.activity.LoginNextActivity;
import com.example.xnPbTeacherEdition.activity.LogisticsActivity;
import com.example.xnPbTeacherEdition.activity.MineAboutActivity;
import com.example.xnPbTeacherEdition.activity.MineCancelActivity;
import com.example.xnPbTeacherEdition.activity.MineChildActivity;
import com.example.xnPbTeacherEdition.activity.MineChildMsgActivity;
import com.example.xnPbTeacherEdition.activity.MineCollectActivity;
import com.example.xnPbTeacherEdition.activity.MineCourseActivity;
import com.example.xnPbTeacherEdition.activity.MineHistoryActivity;
import com.example.xnPbTeacherEdition.activity.MineMsgActivity;
import com.example.xnPbTeacherEdition.activity.MineMsgDetailActivity;
import com.example.xnPbTeacherEdition.activity.MineOrderRefundActivity;
import com.example.xnPbTeacherEdition.activity.MineSettingActivity;
import com.example.xnPbTeacherEdition.activity.MineSettingUserNameActivity;
import com.example.xnPbTeacherEdition.activity.MineSignActivity;
import com.example.xnPbTeacherEdition.activity.MineSuggestActivity;
import com.example.xnPbTeacherEdition.activity.MineVipActivity;
import com.example.xnPbTeacherEdition.activity.MineWebActivity;
import com.example.xnPbTeacherEdition.activity.MyLookImgActivity;
import com.example.xnPbTeacherEdition.activity.MyWebView2;
import com.example.xnPbTeacherEdition.activity.NoticeDetailActivity;
import com.example.xnPbTeacherEdition.activity.OrderActivity;
import com.example.xnPbTeacherEdition.activity.OrderAllActivity;
import com.example.xnPbTeacherEdition.activity.OrderDetailActivity;
import com.example.xnPbTeacherEdition.activity.OrderPayActivity;
import com.example.xnPbTeacherEdition.activity.OrderPayCompleteActivity;
import com.example.xnPbTeacherEdition.activity.OrderRefundActivity;
import com.example.xnPbTeacherEdition.activity.OrderRefundListActivity;
import com.example.xnPbTeacherEdition.activity.OrderSearchListActivity;
import com.example.xnPbTeacherEdition.activity.PDFActivity;
import com.example.xnPbTeacherEdition.activity.RegisterActivity;
import com.example.xnPbTeacherEdition.activity.ShopAreaActivity;
import com.example.xnPbTeacherEdition.activity.ShopDetailActivity;
import com.example.xnPbTeacherEdition.activity.SplashActivity;
import com.example.xnPbTeacherEdition.activity.TAlipayActivity;
import com.example.xnPbTeacherEdition.activity.TCancelActivity;
import com.example.xnPbTeacherEdition.activity.TClassDetailActivity;
import com.example.xnPbTeacherEdition.activity.TClassImgsActivity;
import com.example.xnPbTeacherEdition.activity.TClassJobActivity;
import com.example.xnPbTeacherEdition.activity.TClassStarActivity;
import com.example.xnPbTeacherEdition.activity.TClassStarAddActivity;
import com.example.xnPbTeacherEdition.activity.TClassTeacherActivity;
import com.example.xnPbTeacherEdition.activity.TClassTeacherAddActivity;
import com.example.xnPbTeacherEdition.activity.TClipActivity;
import com.example.xnPbTeacherEdition.activity.TCommentHistoryActivity;
import com.example.xnPbTeacherEdition.activity.TUpdatePwdActivity;
import com.example.xnPbTeacherEdition.activity.Web2Activity;
import com.example.xnPbTeacherEdition.activity.teacherside.ClassDynamicsActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.ClassDynamicsByParentCommentsActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.ClassDynamicsDetailActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.FeedbackDetailActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.FinalExamPaperActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.HolidayNoticeActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.HomeTeacherActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.IncomeBreakdownActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.LoginTeacherActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.ParentFeedBackActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.PublishVideoActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TClassActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TClassPublishActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentPublishActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentPublishActivity_teacher;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentStudentActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentStudentActivity_FinalExamPaper;
import com.example.xnPbTeacherEdition.activity.teacherside.TCommentStudentActivity_notice;
import com.example.xnPbTeacherEdition.activity.teacherside.TResultAnalysisActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TSettingActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TStudentAddActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TStudentListActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TTeacherMsgActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TWithdrawActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TWithdrawNoteActivity;
import com.example.xnPbTeacherEdition.root.AddressRoot;
import com.example.xnPbTeacherEdition.root.CartListRoot;
import com.example.xnPbTeacherEdition.root.GoodDetailRoot;
import com.example.xnPbTeacherEdition.root.MineRoot;
import com.example.xnPbTeacherEdition.root.OrderListRoot;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Made only of static launchers, each returning void. They use startActivity rather than
 * startActivityForResult, so no screen opened here reports back through onActivityResult. None of
 * them finishes the calling Activity, so a caller that must leave its own screen has to call
 * finish itself.
 */
public class SkipUtils {
    /**
     * Opens the feedback detail screen with no extras at all. toParentFeedBackDetailActivity
     * starts the same class with assId and studentId, so when the screen is reached through this
     * method, getStringExtra returns null for both keys.
     */
    public static void toFeedbackDetailActivity(Activity activity){
        activity.startActivity(new Intent(activity, FeedbackDetailActivity.class));
    }

    /**
     * The identifier is stored under the lower-case key id. Keys are case-sensitive, so a reader
     * asking for ID would get null. A null ID is stored as a null extra rather than rejected.
     */
    public static void toTClassDynamicsDetailActivity(Activity activity,String ID){
        Intent intent=new Intent(activity, ClassDynamicsDetailActivity.class);
        intent.putExtra("id",ID);
        activity.startActivity(intent);
    }

    /**
     * Uses the same single id key as the class dynamics detail launcher, so a receiver written for
     * one reads the other's id the same way.
     */
    public static void toTClassDetailActivity(Activity activity,String ID){
        Intent intent=new Intent(activity, TClassDetailActivity.class);
        intent.putExtra("id",ID);
        activity.startActivity(intent);
    }

    /**
     * Carries no extras, so every getStringExtra call in the target returns null and every
     * primitive getter returns the default it is given.
     */
    public static void toParentFeedBackActivity(Activity activity){
        activity.startActivity(new Intent(activity, ParentFeedBackActivity.class));
    }


    /**
     * Targets the same class as toFeedbackDetailActivity but fills it. studentAddressID is stored
     * under assId and studentId under studentId, so the receiver sees the address identifier only
     * through the assId key.
     */
    public static void toParentFeedBackDetailActivity(Activity activity,String studentAddressID,String studentId){
        Intent intent=new Intent(activity, FeedbackDetailActivity.class);
        intent.putExtra("assId",studentAddressID);
        intent.putExtra("studentId",studentId);
        activity.startActivity(intent);
    }

    /**
     * Nothing is handed over, so the income screen gets no parameters from its caller.
     */
    public static void toIncomeBreakdownActivity(Activity activity){
        activity.startActivity(new Intent(activity, IncomeBreakdownActivity.class));
    }

    /**
     * Starts the parent-comments view without classId or className. toClassDynamicsActivity, just
     * below, does pass both keys, so a receiver shared by the two cannot assume they are set.
     */
    public static void toClassDynamicsByParentCommentsActivity(Activity activity){
        activity.startActivity(new Intent(activity, ClassDynamicsByParentCommentsActivity.class));
    }

    /**
     * Both values are Strings read back with getStringExtra. Passing an int here instead would
     * make that read return null.
     */
    public static void toClassDynamicsActivity(Activity activity,String classId,String className){
        Intent intent = new Intent(activity, ClassDynamicsActivity.class);
        intent.putExtra("classId",classId);
        intent.putExtra("className",className);
        activity.startActivity(intent);
    }

    /**
     * Width and height travel as Strings, not ints, so the target has to read them with
     * getStringExtra and parse them. getIntExtra on width or height would return its default,
     * because the stored type does not match.
     */
    public static void toPublishVideoActivity(Activity activity,String videoPath,String videoWidth,String videoHeight){
        Intent intent=new Intent(activity, PublishVideoActivity.class);
        intent.putExtra("videoPath",videoPath);
        intent.putExtra("width",videoWidth);
        intent.putExtra("height",videoHeight);
        activity.startActivity(intent);
    }

    /**
     * The only launcher that sends a Parcelable list, under the key mediaList.
     */
    public static void toTClassPublishActivity(Activity activity,List<LocalMedia> localMediaList){
        Intent intent=new Intent(activity, TClassPublishActivity.class);
        // The cast requires the caller's List to really be an ArrayList. Any other List
        // implementation throws ClassCastException here, before the screen starts.
        intent.putParcelableArrayListExtra("mediaList", (ArrayList<? extends Parcelable>) localMediaList);
        activity.startActivity(intent);
    }

    /**
     * Adds no Intent flags such as FLAG_ACTIVITY_CLEAR_TASK, so what happens to the screens
     * already on the stack depends only on the target's own launch mode.
     */
    public static void toSplashActivity(Activity activity){
        activity.startActivity(new Intent(activity, SplashActivity.class));
    }

    /**
     * A plain launch with no extras. The calling screen stays open beneath the new one unless the
     * caller finishes it.
     */
    public static void toRegisterActivity(Activity activity){
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    /**
     * A plain launch; no account identifier or phone number is passed along.
     */
    public static void toForgetPwdActivity(Activity activity){
        activity.startActivity(new Intent(activity, ForgetPwdActivity.class));
    }

    /**
     * The boolean b is stored under isFromLogin. A reader using getBooleanExtra gets false
     * whenever the screen is started by an Intent that lacks this key.
     */
    public static void toLoginNextActivity(Activity activity,boolean b){
        Intent intent=new Intent(activity, LoginNextActivity.class);
        intent.putExtra("isFromLogin",b);
        activity.startActivity(intent);
    }

    /**
     * A plain launch. Like the other login-related launchers, it clears nothing from the back
     * stack.
     */
    public static void toLoginTeacherActivity(Activity activity){
        activity.startActivity(new Intent(activity, LoginTeacherActivity.class));
    }

    /**
     * No extras. Any account data the cancel screen needs is not supplied by this call.
     */
    public static void toTCancelActivity(Activity activity){
        activity.startActivity(new Intent(activity, TCancelActivity.class));
    }

    /**
     * The school identifier is stored under the key spelled scroolId. Readers must use that exact
     * spelling, which toHomeNewTeacherMoreActivity also uses.
     */
    public static void toHomeNewsActivity(Activity activity, String scroolId, String schoolName){
        Intent intent=new Intent(activity, HomeNewsActivityCopy.class);
        intent.putExtra("scroolId",scroolId);
        intent.putExtra("schoolName",schoolName);

        activity.startActivity(intent);
    }

    /**
     * Uses the same classId and className keys as toClassDynamicsActivity, so a caller holding one
     * pair of values can reach either screen with them.
     */
    public static void toHomeClassActivity(Activity activity, String classId,String className){
        Intent intent=new Intent(activity, HomeClassStyleActivity.class);
        intent.putExtra("classId",classId);
        intent.putExtra("className",className);
        activity.startActivity(intent);
    }

    /**
     * The comment screen receives its record identifier under id.
     */
    public static void toHomeClassCommentActivity(Activity activity,String ID){
        Intent intent=new Intent(activity, HomeClassCommentActivity.class);
        intent.putExtra("id",ID);
        activity.startActivity(intent);
    }

    /**
     * A plain launch with no extras.
     */
    public static void toHomeWonderfulActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeWonderfulActivity.class));
    }

    /**
     * A plain launch with no extras.
     */
    public static void toHomeRecommendActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeRecommendActivity.class));
    }

    /**
     * The identifier is stored under id, the key most single-identifier launchers in this class
     * use.
     */
    public static void toCatActeDetailActivity(Activity activity,String ID){
        Intent intent=new Intent(activity, CateActivityDetailActivity.class);
        intent.putExtra("id",ID);
        activity.startActivity(intent);
    }

    /**
     * No extras. The teacher comment screen and its history screen, opened below, are both started
     * bare.
     */
    public static void toTeacherCommentActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeTeacherCommentActivity.class));
    }

    /**
     * A plain launch, paired with the method above.
     */
    public static void toTeacherCommentHistoryActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeTeacherCommentHistoryActivity.class));
    }

    /**
     * The classId argument is stored under the key className, so the receiving screen sees this
     * value only by reading className.
     */
    public static void toResultAnalysisActivity(Activity activity,String classId){
        Intent intent=new Intent(activity, HomeResultAnalysisActivity.class);
        intent.putExtra("className",classId);
        activity.startActivity(intent);
    }

    /**
     * A plain launch with no extras.
     */
    public static void toPersonClipActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomePersonClipActivity.class));
    }

    /**
     * A plain launch. The detail screen it leads to is opened separately, through
     * toContactDetailActivity with an id.
     */
    public static void toContactPlatformActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeContactPlatformActivity.class));
    }

    /**
     * The contact detail identifier is stored under id.
     */
    public static void toContactDetailActivity(Activity activity,String ID){
        Intent intent=new Intent(activity, HomeContactDetailActivity.class);
        intent.putExtra("id",ID);
        activity.startActivity(intent);
    }

    /**
     * The expert identifier is stored under id, matching the list-to-detail pattern of
     * toHomeExpertListActivity.
     */
    public static void toExpertDetailActivity(Activity activity,String ID){
        Intent intent=new Intent(activity, HomeExpertDetailActivity.class);
        intent.putExtra("id",ID);
        activity.startActivity(intent);
    }

    /**
     * A plain launch, starting the assessment screens.
     */
    public static void toHomeAssessActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeAssessActivity.class));
    }

    /**
     * A plain launch into the family assessment part.
     */
    public static void toHomeAssessFamilyActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeAssessFamilyActivity.class));
    }

    /**
     * Starts the first intro screen with no extras. Its paired topic screen is started by
     * toAssessFamilyTopicOneActivity with answer and jsonData.
     */
    public static void toAssessFamilyTopOneActivity(Activity activity){
        activity.startActivity(new Intent(activity, AssessFamilyTopOneActivity.class));
    }

    /**
     * Sends the answer list under answer and the questions String under jsonData.
     * ArrayList<CharSequence> matches no dedicated putExtra overload, so it is stored through the
     * Serializable overload, since ArrayList implements Serializable.
     */
    public static void toAssessFamilyTopicOneActivity(Activity activity, ArrayList<CharSequence> answer, String questions){
        Intent intent=new Intent(activity, AssessFamilyTopicOneActivity.class);
        intent.putExtra("answer",answer);
        intent.putExtra("jsonData",questions);
        activity.startActivity(intent);
    }

    /**
     * A plain launch, mirroring the first intro launcher.
     */
    public static void toAssessFamilyTopTwoActivity(Activity activity){
        activity.startActivity(new Intent(activity, AssessFamilyTopTwoActivity.class));
    }

    /**
     * Uses the same answer and jsonData layout as the first topic launcher. The three topic
     * launchers share this layout, so renaming a key means changing all three methods and their
     * targets.
     */
    public static void toAssessFamilyTopicTwoActivity(Activity activity, ArrayList<CharSequence> answer, String questions){
        Intent intent=new Intent(activity, AssessFamilyTopicTwoActivity.class);
        intent.putExtra("answer",answer);
        intent.putExtra("jsonData",questions);
        activity.startActivity(intent);
    }

    /**
     * A plain launch, mirroring the other intro launchers.
     */
    public static void toAssessFamilyTopThreeActivity(Activity activity){
        activity.startActivity(new Intent(activity, AssessFamilyTopThreeActivity.class));
    }

    /**
     * The third topic launcher, with the same two keys and the same Serializable handling of the
     * answer list.
     */
    public static void toAssessFamilyTopicThreeActivity(Activity activity, ArrayList<CharSequence> answer, String questions){
        Intent intent=new Intent(activity, AssessFamilyTopicThreeActivity.class);
        intent.putExtra("answer",answer);
        intent.putExtra("jsonData",questions);
        activity.startActivity(intent);
    }


    /**
     * A plain launch with no extras.
     */
    public static void toAssessDrawActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeAssessDrawActivity.class));
    }

    /**
     * A plain launch. No answers or scores are passed to the result screen from here.
     */
    public static void toAssessResultActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeAssessResultActivity.class));
    }

    /**
     * A plain launch with no extras.
     */
    public static void toHomeMallActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeMallActivity.class));
    }

    /**
     * A plain launch, paired with toExpertDetailActivity, which adds an id.
     */
    public static void toHomeExpertListActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeExpertListActivity.class));
    }

    /**
     * A plain launch with no extras.
     */
    public static void toHomeSuggestActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeSuggestActivity.class));
    }

    /**
     * A plain launch with no extras.
     */
    public static void toHomeSelfPromoteActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeSelfPromoteActivity.class));
    }

    /**
     * A plain launch. The forum detail and publish screens below both take an id.
     */
    public static void toHomeForumActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeForumActivity.class));
    }

    /**
     * The post identifier is stored under id.
     */
    public static void toHomeForumDetailActivity(Activity activity,String ID){
        Intent intent=new Intent(activity, HomeForumDetailActivity.class);
        intent.putExtra("id",ID);
        activity.startActivity(intent);
    }

    /**
     * Sends extras of mixed types: id and name as Strings and isAgree as a boolean. A reader using
     * getBooleanExtra gets false if isAgree is absent.
     */
    public static void toHomeForumPublishActivity(Activity activity, String ID, boolean isAgree, String name){
        Intent intent=new Intent(activity, HomeForumPublishActivity.class);
        intent.putExtra("id",ID);
        intent.putExtra("isAgree",isAgree);
        intent.putExtra("name",name);
        activity.startActivity(intent);
    }

    /**
     * The name argument is stored under scroolName, the same key toHomeNewTeacherMoreActivity uses
     * for its school name.
     */
    public static void toHomeNewDetailoActivity(Activity activity,String ID,String name){
        Intent intent=new Intent(activity, HomeNewDetailActivity.class);
        intent.putExtra("id",ID);
        intent.putExtra("scroolName",name);
        activity.startActivity(intent);
    }

    /**
     * Both values are Strings: the identifier under id and the subject under subject.
     */
    public static void toHomeNewTeacherActivity(Activity activity,String ID,String subject){
        Intent intent=new Intent(activity, HomeNewTeacherActivity.class);
        intent.putExtra("id",ID);
        intent.putExtra("subject",subject);
        activity.startActivity(intent);
    }

    /**
     * Uses scroolId and scroolName with the same spelling as toHomeNewsActivity and
     * toHomeNewDetailoActivity, so these screens can pass the school values on unchanged.
     */
    public static void toHomeNewTeacherMoreActivity(Activity activity,String scroolId,String scroolName){
        Intent intent=new Intent(activity, HomeNewTeacherMoreActivity.class);

        intent.putExtra("scroolId",scroolId);
        intent.putExtra("scroolName",scroolName);
        activity.startActivity(intent);
    }

    /**
     * This launcher and the next three differ only in their target class. Each passes a single
     * String under id.
     */
    public static void toHomeNewWorkActivity(Activity activity,String ID){
        Intent intent=new Intent(activity, HomeNewWorkActivity.class);
        intent.putExtra("id",ID);
        activity.startActivity(intent);
    }

    /**
     * The honor screen reads the same id key as the work screen.
     */
    public static void toHomeNewHonorActivity(Activity activity,String ID){
        Intent intent=new Intent(activity, HomeNewHonorActivity.class);
        intent.putExtra("id",ID);
        activity.startActivity(intent);
    }

    /**
     * The text screen reads the same id key.
     */
    public static void toHomeNewTxtActivity(Activity activity,String ID){
        Intent intent=new Intent(activity, HomeNewTxtActivity.class);
        intent.putExtra("id",ID);
        activity.startActivity(intent);
    }

    /**
     * The video screen reads the same id key.
     */
    public static void toHomeNewVideoActivity(Activity activity,String ID){
        Intent intent=new Intent(activity, HomeNewVideoActivity.class);
        intent.putExtra("id",ID);
        activity.startActivity(intent);
    }

    /**
     * The whole notice is handed over as three Strings under title, time and content. No
     * identifier is included, so the target gets only these values.
     */
    public static void toNoticeDetailActivity(Activity activity,String title,String time,String content){
        Intent intent=new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("time",time);
        intent.putExtra("content",content);
        activity.startActivity(intent);
    }

    /**
     * A plain launch with no extras.
     */
    public static void toHomeSolonActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeSolonActivity.class));
    }

    /**
     * A plain launch. Choosing between the parent and teacher flows is left to the opened screen.
     */
    public static void toLoginIdentityActivity(Activity activity){
        activity.startActivity(new Intent(activity, LoginIdentityActivity.class));
    }
    /**
     * Opens HomeActivity without the flag extra. toCartActivity and toCateActivity open the same
     * class with an int flag, so a reader calling getIntExtra("flag", d) gets d when the screen is
     * opened from here.
     */
    public static void toUIActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    /**
     * A plain launch of the teacher home screen. Unlike HomeActivity, it is never given a flag in
     * this class.
     */
    public static void toUITeacherActivity(Activity activity){
        activity.startActivity(new Intent(activity, HomeTeacherActivity.class));
    }

    /**
     * No extras are attached.
     */
    public static void toTTeacherMsgActivity(Activity activity){
        activity.startActivity(new Intent(activity, TTeacherMsgActivity.class)); //消息列表
    }

    public static void toTsettingActivity(Activity activity){
        activity.startActivity(new Intent(activity, TSettingActivity.class)); //设置
    }

    /**
     * No amount or account is passed.
     */
    public static void toTWithdrawActivity(Activity activity){
        activity.startActivity(new Intent(activity, TWithdrawActivity.class)); //提现
    }

    public static void toTWithdrawNoteActivity(Activity activity){
        activity.startActivity(new Intent(activity, TWithdrawNoteActivity.class));//提现记录
    }

    /**
     * num is stored under num and money under name, so the receiver sees the amount only by
     * reading the name key.
     */
    public static void toTAlipayActivity(Activity activity,String num,String money){
        Intent intent=new Intent(activity, TAlipayActivity.class);
        intent.putExtra("num",num);
        intent.putExtra("name",money);
        activity.startActivity(intent);
    }

    public static void toTStudentActivity(Activity activity,boolean b,String flag){
        // isSel is a boolean and flag is a String. HomeActivity's flag, set by toCartActivity, is
        // an int, so the same key name carries different types on different screens.
        Intent intent=new Intent(activity, TStudentListActivity.class); //我的学生
        intent.putExtra("isSel",b);
        intent.putExtra("flag",flag);
        activity.startActivity(intent);
    }

    public static void toTStudentAddActivity(Activity activity,String classId){
        // The classId argument is stored under id.
        Intent intent=new Intent(activity, TStudentAddActivity.class);
        intent.putExtra("id",classId);
        activity.startActivity(intent);
    }

    public static void toTClassActivity(Activity activity){
        // No class identifier is passed.
        activity.startActivity(new Intent(activity, TClassActivity.class)); //班级管理
    }

    public static void toTClassTeacherActivity(Activity activity){
        activity.startActivity(new Intent(activity, TClassTeacherActivity.class)); //班级老师
    }

    public static void toTClassTeacherAddActivity(Activity activity){
        activity.startActivity(new Intent(activity, TClassTeacherAddActivity.class)); //添加老师
    }

    public static void toTClassImgsActivity(Activity activity){
        activity.startActivity(new Intent(activity, TClassImgsActivity.class)); //班级相册
    }

    public static void toTClassJobActivity(Activity activity){
        activity.startActivity(new Intent(activity, TClassJobActivity.class)); //班级作业
    }

    public static void toTClassStarActivity(Activity activity){
        activity.startActivity(new Intent(activity, TClassStarActivity.class)); //星级评定
    }

    /**
     * days is a String stored under days, so it must be read with getStringExtra, not getIntExtra.
     */
    public static void toTClassStarAddActivity(Activity activity,String days){
        Intent intent=new Intent(activity, TClassStarAddActivity.class);
        intent.putExtra("days",days);
        activity.startActivity(intent); //星级评定
    }

    public static void toTCommentActivity(Activity activity,String schoolId){
        // This overload puts schoolId on the Intent. The no-argument overload below opens the same
        // class without it, where getStringExtra("schoolId") returns null.
        Intent intent=new Intent(activity, TCommentActivity.class);
        intent.putExtra("schoolId",schoolId);
        activity.startActivity(intent);  //评语通知
    }

    /**
     * Same target with no extras. Which overload runs is decided only by the argument list.
     */
    public static void toTCommentActivity(Activity activity){
        activity.startActivity(new Intent(activity, TCommentActivity.class));
    }

    /**
     * A plain launch with no extras.
     */
    public static void toTResultAnalysisActivity(Activity activity){
        activity.startActivity(new Intent(activity, TResultAnalysisActivity.class));
    }

    /**
     * Three String extras: days, assId and status.
     */
    public static void toTCommentStudentActivity(Activity activity, String days, String assId,String status){
        Intent intent=new Intent(activity, TCommentStudentActivity.class);
        intent.putExtra("days",days);
        intent.putExtra("assId",assId);
        intent.putExtra("status",status);

        activity.startActivity(intent);
    }

    /**
     * The id argument is stored under adviceId, not under id.
     */
    public static void toTCommentStudentTeacherActivity_NOTICE(Activity activity,String id){
        Intent intent=new Intent(activity, TCommentStudentActivity_notice.class);
        intent.putExtra("adviceId",id);

        activity.startActivity(intent);
    }

    /**
     * A single String extra under days.
     */
    public static void toTCommentStudentTeacherActivity_FinalExamPaper(Activity activity,String days){
        Intent intent=new Intent(activity, TCommentStudentActivity_FinalExamPaper.class);
        intent.putExtra("days",days);

        activity.startActivity(intent);
    }

    /**
     * studentFamilyAddressID is stored under studentId and name under studentName. isSubmit is a
     * boolean that reads as false if absent.
     */
    public static void toHolidayNoticeActivity(Activity activity, String studentFamilyAddressID, String studentBookId, String name,boolean isSubmit){
        Intent intent = new Intent(activity, HolidayNoticeActivity.class);
        intent.putExtra("studentId",studentFamilyAddressID);
        intent.putExtra("studentBookId",studentBookId);
        intent.putExtra("studentName",name);
        intent.putExtra("isSubmit",isSubmit);
        activity.startActivity(intent);
    }

    /**
     * originPageID is stored under studentId and studentBookId under commentId, next to days and
     * the isSubmit boolean.
     */
    public static void toFinalExamPaperActivity(Activity activity,String days,String originPageID, String studentBookId, boolean isSubmit){
        Intent intent = new Intent(activity, FinalExamPaperActivity.class);
        intent.putExtra("days",days);
        intent.putExtra("studentId",originPageID);
        intent.putExtra("commentId",studentBookId);
        intent.putExtra("isSubmit",isSubmit);

        activity.startActivity(intent);
    }
    /**
     * assId is stored under studentId and studentId under commentId. These are the same two keys
     * toFinalExamPaperActivity fills, along with days and isSubmit.
     */
    public static void toTCommentPublishTeacherActivity(Activity activity,String days,String assId, String studentId, boolean isSubmit){
        Intent intent=new Intent(activity, TCommentPublishActivity_teacher.class);
        intent.putExtra("days",days);
        intent.putExtra("studentId",assId);
        intent.putExtra("commentId",studentId);
        intent.putExtra("isSubmit",isSubmit);

        activity.startActivity(intent);
    }


    /**
     * id is stored under studentId, days under assId and name under studentName, the same name key
     * toHolidayNoticeActivity uses.
     */
    public static void toTCommentPublishActivity(Activity activity,String id,String days,String name,boolean isSubmit){
        Intent intent=new Intent(activity, TCommentPublishActivity.class);
        intent.putExtra("studentId",id);
        intent.putExtra("assId",days);
        intent.putExtra("studentName",name);
        intent.putExtra("isSubmit",isSubmit);

        activity.startActivity(intent);
    }

    /**
     * days and assId are Strings and isSubmit a boolean. The key layout matches
     * toTCommentStudentActivity apart from the boolean.
     */
    public static void toTCommentHistoryActivity(Activity activity,String days,String assId,boolean isSubmit){
        Intent intent=new Intent(activity, TCommentHistoryActivity.class);
        intent.putExtra("days",days);
        intent.putExtra("assId",assId);
        intent.putExtra("isSubmit",isSubmit);

        activity.startActivity(intent);
    }

    /**
     * The classId argument is stored under id.
     */
    public static void toTClipActivity(Activity activity,String classId) {
        Intent intent=new Intent(activity, TClipActivity.class);
        intent.putExtra("id",classId);
        activity.startActivity(intent);
    }

    /**
     * Picks the target from videoFlag. For example, "0" opens CourseDetailVideoActivity, and any
     * other value, such as "1", opens CourseDetailActivity.
     */
    public static void toCourseDetailActivity(Activity activity,String goodID,String bean,String videoFlag){
        Intent intent;
        // equals is called on videoFlag itself, so a null flag throws NullPointerException before
        // any Intent is built.
        if (videoFlag.equals("0")){
            intent=new Intent(activity, CourseDetailVideoActivity.class);
        }else {
            intent=new Intent(activity, CourseDetailActivity.class);
        }

        // The id, banner and the flag itself are attached whichever screen was chosen, so both
        // targets receive the same three keys.
        intent.putExtra("id",goodID);
        intent.putExtra("banner",bean);
        intent.putExtra("videoFlag",videoFlag);

        activity.startActivity(intent);
    }

    /**
     * Makes the same choice as the overload above but sends no banner, so a target reading banner
     * gets null when opened from here.
     */
    public static void toCourseDetailActivity(Activity activity,String goodID,String videoFlag){
        Intent intent;
        // The same "0" test, with the same NullPointerException on a null flag.
        if (videoFlag.equals("0")){
            intent=new Intent(activity, CourseDetailVideoActivity.class);
        }else {
            intent=new Intent(activity, CourseDetailActivity.class);
        }
        intent.putExtra("id",goodID);
        intent.putExtra("videoFlag",videoFlag);
        activity.startActivity(intent);
    }
    //课程学习
    public static void toCourseVideoActivity(Activity activity,String videoUrl,String videoImgUrl,boolean isFree){
        // The isFree argument is stored under the boolean key isBuy. The video and cover addresses
        // go under url and coverUrl.
        Intent intent=new Intent(activity, CourseVideoActivity.class);
        intent.putExtra("url",videoUrl);
        intent.putExtra("coverUrl",videoImgUrl);
        intent.putExtra("isBuy",isFree);
        activity.startActivity(intent);
    }

//底部购物车
    public static void toCartActivity(Activity activity){
        // The flag is put as an int, so the receiver must read it with getIntExtra. Worked
        // through, getIntExtra("flag", 0) gives 4 from here, 1 from toCateActivity and 0 from
        // toUIActivity, which sets no flag.
        Intent intent=new Intent(activity, HomeActivity.class);
        intent.putExtra("flag",4);
        activity.startActivity(intent);
    }
    //底部分类
    public static void toCateActivity(Activity activity){
        // The same HomeActivity launch as toCartActivity, but with flag set to 1.
        Intent intent=new Intent(activity, HomeActivity.class);
        intent.putExtra("flag",1);
        activity.startActivity(intent);
    }
    //我的设置
    public static void toSettingActivity(Context activity,MineRoot.DataBean bean){
        // One of only three launchers that take a Context rather than an Activity. The bean is
        // attached through whichever putExtra overload its type matches, such as Serializable or
        // Parcelable.
        Intent intent=new Intent(activity, MineSettingActivity.class);
        intent.putExtra("bean",bean);
        activity.startActivity(intent);
    }

    public static void toMineSignActivity(Context activity){
        // Takes a Context and adds no extras.
        activity.startActivity(new Intent(activity, MineSignActivity.class));
    }

    public static void toSettingActivity(Context activity){
        // Same target as the bean overload, but with no bean, so a reader asking for bean gets
        // null.
        activity.startActivity(new Intent(activity, MineSettingActivity.class));
    }
    //用户名
    public static void toUserNameActivity(Activity activity,String nick){
        // The current nickname is passed under nick.
        Intent intent=new Intent(activity,MineSettingUserNameActivity.class);
        intent.putExtra("nick",nick);
        activity.startActivity(intent);
    }

    public static void toCollectActivity(Activity activity){
        // A plain launch with no extras.
        activity.startActivity(new Intent(activity, MineCollectActivity.class));
    }

    public static void toMineHistoryActivity(Activity activity){
        // A plain launch with no extras.
        activity.startActivity(new Intent(activity, MineHistoryActivity.class));
    }
    //我的vip
    public static void toMineVipContentActivity(Activity activity,boolean isBuy,String price){
        // isBuy is a boolean and price a String, so the price has to be parsed by the receiver if
        // it is used as a number.
        Intent intent=new Intent(activity, MineVipActivity.class);
        intent.putExtra("isBuy",isBuy);
        intent.putExtra("price",price);
        activity.startActivity(intent);
    }

    public static void toMineMsgActivity(Activity activity){
        // A plain launch, paired with the detail launcher below.
        activity.startActivity(new Intent(activity, MineMsgActivity.class));
    }
    //消息详情
    public static void toMineMsgDetailActivity(Activity activity,String id){
        // The message identifier is stored under id.
        Intent intent=new Intent(activity, MineMsgDetailActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }
    //关于我们 协议
    public static void toMineWebActivity(Activity activity, String flag){
        Intent intent=new Intent(activity, MineWebActivity.class);
        // flag here is a String, unlike HomeActivity's int flag. The value alone selects what the
        // target shows.
        intent.putExtra("flag",flag);
        activity.startActivity(intent);
    }
    //我的课程
    public static void toMineCourseActivity(Activity activity){
        activity.startActivity(new Intent(activity, MineCourseActivity.class));
    }
    //注销账号
    public static void toMineCancelActivity(Activity activity){
        activity.startActivity(new Intent(activity, MineCancelActivity.class));
    }
    //建议
    public static void toMineSuggestActivity(Activity activity){
        activity.startActivity(new Intent(activity, MineSuggestActivity.class));
    }
    //关于
    public static void toMineAboutActivity(Activity activity){
        activity.startActivity(new Intent(activity, MineAboutActivity.class));
    }
    //我的孩子
    public static void toMineChildActivity(Activity activity,boolean b){
        Intent intent=new Intent(activity, MineChildActivity.class);
        // isSel is a boolean, the same key and type that toTStudentActivity uses.
        intent.putExtra("isSel",b);
        activity.startActivity(intent);
    }
    //我的孩子消息
    public static void toMineChildMsgActivity(Activity activity, String officeId){
        Intent intent=new Intent(activity, MineChildMsgActivity.class);
        // The officeId argument is stored under id.
        intent.putExtra("id",officeId);
        activity.startActivity(intent);
    }
    //更新密码
    public static void toUpdatePwdActivity(Activity activity){
        activity.startActivity(new Intent(activity, TUpdatePwdActivity.class));
    }
    //搜索课程
    public static void toCourseSearchListActivity(Activity activity,String name){
        Intent intent=new Intent(activity, CourseSearchActivity.class);
        // The search text is passed under name.
        intent.putExtra("name",name);
        activity.startActivity(intent);
    }

    public static void toPayCompleteActivity(Activity activity){
        // A plain launch. No order identifier reaches the completion screen.
        activity.startActivity(new Intent(activity, OrderPayCompleteActivity.class));
    }

    public static void toGoodDetailActivity(Activity activity,String goodID){
        // The goodID argument is stored under id.
        Intent intent=new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("id",goodID);
        activity.startActivity(intent);
    }

    public static void toOrderActivity(Activity activity, GoodDetailRoot.DataBean.ProductListBean bean) {
        // Stores a ProductListBean under bean. The other overload stores a GoodDetailRoot.DataBean
        // under the same key, so code reading bean on the order screen must handle both types.
        Intent intent=new Intent(activity, OrderActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    public static void toOrderActivity(Activity activity, GoodDetailRoot.DataBean bean, ArrayList<CartListRoot.DataBean> listBeans, AddressRoot.DataBean aBean){
        // listBeans goes through putExtra's Serializable overload, since ArrayList implements
        // Serializable. aBean sits beside it under its own key.
        Intent intent =new Intent(activity, OrderActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("listBean", listBeans);
        intent.putExtra("aBean", aBean);
        activity.startActivity(intent);

    }

    public static void toShopAreaActivity(Activity activity,boolean b){
        // The boolean is stored under the one-letter key b.
        Intent intent=new Intent(activity, ShopAreaActivity.class);
        intent.putExtra("b",b); //地址列表
        activity.startActivity(intent);

    }

    public static void toAddAreaActivity(Activity activity, AddressRoot.DataBean dataBean){
        // The address bean is attached under dataBean.
        Intent intent=new Intent(activity, AddAreaActivity.class);
        intent.putExtra("dataBean",dataBean);//地址位置
        activity.startActivity(intent);
    }

    public static void toPayActivity(Activity activity,String order ,String price){
        // order is stored under orderId and price under total, both as Strings.
        Intent intent=new Intent(activity, OrderPayActivity.class);
        intent.putExtra("orderId",order);
        intent.putExtra("total",price);
        activity.startActivity(intent);
    }

    public static void toOrderAllActivity(Activity activity, int position){
        // position is an int and must be read with getIntExtra.
        Intent intent=new Intent(activity, OrderAllActivity.class);
        intent.putExtra("position",position);
        activity.startActivity(intent);
    }

    public static void toOrderRefundListActivity(Activity activity){
        // A plain launch with no extras.
        activity.startActivity(new Intent(activity, OrderRefundListActivity.class));
    }

    public static void toOrderSearchListActivity(Activity activity){
        // A plain launch. The search terms are not passed in.
        activity.startActivity(new Intent(activity, OrderSearchListActivity.class));
    }

    public static void toOrderDetailActivity(Activity activity,String id){
        // The order identifier is stored under id.
        Intent intent=new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    public static void toOrderRefundActivity(Activity activity,String id){
        // This overload opens MineOrderRefundActivity with an id. The overload that takes a bean
        // and a position opens OrderRefundActivity, so the argument types decide the screen.
        Intent intent=new Intent(activity, MineOrderRefundActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    public static void toOrderCommentActivity(Activity activity,String id){
        // The order identifier is stored under id, and the target is CommentEditActivity.
        Intent intent=new Intent(activity, CommentEditActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    public static void toOrderRefundActivity(Activity activity, OrderListRoot.DataBean.ListBean bean, int position){
        // Sends the order list item under bean and its int position under position.
        Intent intent=new Intent(activity, OrderRefundActivity.class);
        intent.putExtra("bean",bean);
        intent.putExtra("position",position);
        activity.startActivity(intent);
    }

    public static void toLogisticsActivity(Activity activity,String id){
        // The id argument is stored under orderId, the same key toPayActivity uses.
        Intent intent=new Intent(activity, LogisticsActivity.class);
        intent.putExtra("orderId",id);
        activity.startActivity(intent);
    }

    public static void toMyWebActivity(Activity activity, String url, String title){
        // Passes url and title. The two launchers below use the same keys but other viewer
        // classes, so the caller picks the viewer by picking the method.
        Intent intent=new Intent(activity, MyWebView2.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    public static void toWebFileActivity(Activity activity, String url, String title){
        // Same url and title keys, a different viewer class.
        Intent intent=new Intent(activity, Web2Activity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    public static void toPDFActivity(Activity activity, String url, String title){
        // Same url and title keys, handed to the PDF viewer class.
        Intent intent=new Intent(activity, PDFActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    public static void toLookImgActivity(Activity activity, int position, ArrayList<String> images){
        // position is an int index into images. The list goes through putStringArrayListExtra.
        Intent intent=new Intent(activity, MyLookImgActivity.class);
        intent.putExtra("position",position);
        intent.putStringArrayListExtra("images",images);

        // The only launcher here that passes an options Bundle, built by
        // makeSceneTransitionAnimation. That call requires API level 21 or higher.
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }
}
