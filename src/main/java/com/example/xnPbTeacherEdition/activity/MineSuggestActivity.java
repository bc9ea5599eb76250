package com.example.xnPbTeacherEdition.activity;

/**
 * 意见反馈 from the settings: the suggestion form of HomeSuggestActivity under the name SkipUtils opens.
 */
public class MineSuggestActivity extends HomeSuggestActivity {
}
