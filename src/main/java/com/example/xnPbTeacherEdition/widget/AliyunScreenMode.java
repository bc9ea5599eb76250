package com.example.xnPbTeacherEdition.widget;

/**
 * Screen mode of the course video player: Small is the 16:9 box in the page, Full is landscape
 * full screen.
 */
public enum AliyunScreenMode {
    Small, Full
}
