package com.example.xnPbTeacherEdition.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Where the backend is. The code names its servers by literal URLs (the *.example hosts, 203.0.113.10:8080 and the
 * OSS endpoint). When the system property "xnpb.backend" is set (e.g. http://127.0.0.1:8080), every such URL goes
 * to that one server instead, with its path and query kept; unset, URLs go out as written.
 */
public class Backend {

    public static final String PROPERTY = "xnpb.backend";

    private static final Pattern SERVERS =
            Pattern.compile("^https?://([^/?#]*\\.example|203\\.0\\.113\\.10:8080|[^/?#]*\\.aliyuncs\\.com)");

    public static String url(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        Matcher m = SERVERS.matcher(url);
        return m.find() ? base + url.substring(m.end()) : url;
    }
}
