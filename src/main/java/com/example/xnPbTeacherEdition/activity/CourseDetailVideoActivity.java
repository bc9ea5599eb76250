package com.example.xnPbTeacherEdition.activity;

/**
 * 视频课程详情: the screen of CourseDetailVideoActivityCopy under the name SkipUtils opens.
 */
public class CourseDetailVideoActivity extends CourseDetailVideoActivityCopy {
}
