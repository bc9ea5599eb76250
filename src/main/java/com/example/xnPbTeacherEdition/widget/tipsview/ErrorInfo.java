package com.example.xnPbTeacherEdition.widget.tipsview;

/**
 * The kind of error the course player screens are showing, which picks the tip text.
 */
public enum ErrorInfo {
    Normal, UnConnectInternet
}
