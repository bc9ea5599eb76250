package com.example.xnPbTeacherEdition.activity;

/**
 * 关于我们 协议 ("flag"): the in-app web page of MyWebView2, which picks the page from the flag.
 */
public class MineWebActivity extends MyWebView2 {
}
