package com.example.xnPbTeacherEdition.activity;

/**
 * Web file page ("url", "title"): the in-app web page of MyWebView2.
 */
public class Web2Activity extends MyWebView2 {
}
