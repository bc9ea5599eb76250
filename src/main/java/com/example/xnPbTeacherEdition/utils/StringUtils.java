package com.example.xnPbTeacherEdition.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * The VIP price label of a course row: "VIP¥12.5" for a price above zero, "VIP免费" for zero or
     * less, and empty for a missing or non-numeric price.
     */
    public static String vipPriceText(String priceVip) {
        try {
            return Double.parseDouble(priceVip) > 0 ? "VIP¥" + priceVip : "VIP免费";
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * A URL's file extension: its text from the last "." after the last "/", so ".../cat.png"
     * gives ".png" and a query after the dot is kept. Without such a dot it is empty.
     */
    public static String urlExtension(String url) {
        // A URL with no "/" has lastIndexOf("/") equal to -1, so any dot in it counts.
        int dot = url.lastIndexOf(".");
        return dot > url.lastIndexOf("/") ? url.substring(dot) : "";
    }

    /**
     * Throwing here makes every attempt to create an instance fail.
     */
    private StringUtils() {
        throw new AssertionError();
    }

    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0);
    }

    public static boolean isEmpty(CharSequence str) {
        // Unlike isBlank, whitespace counts as content, and a String equal to the word "null"
        // counts as empty. For other CharSequence types such as StringBuilder, equals compares
        // identity, so "null" text in them is not treated as empty.
        return (str == null || str.length() == 0||str.equals("null"));
    }


    public static int length(CharSequence str) {
        return str == null ? 0 : str.length();
    }

    public static String nullStrToEmpty(Object str) {
        return (str == null ? "" : (str instanceof String ? (String) str : str.toString()));
    }

    /**
     * Uppercases only a leading lowercase letter. Null, "" and "null" come back unchanged.
     */
    public static String capitalizeFirstLetter(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char c = str.charAt(0);
        return (!Character.isLetter(c) || Character.isUpperCase(c)) ? str
                : Character.toUpperCase(c) + str.substring(1);
    }

    /**
     * Counts non-overlapping occurrences because each search resumes after the previous match.
     * Example: "aaaa" with "aa" gives 2, not 3.
     */
    public static int countMatches(CharSequence str, CharSequence sub) {
        if (isEmpty(str) || isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        int idx = 0;
        while ((idx = CharSequenceUtils.indexOf(str, sub, idx)) != -1) {
            count++;
            idx += sub.length();
        }
        return count;
    }

    /**
     * In effect uppercases every character; letters that are already uppercase are copied as they
     * are.
     */
    public static String capitalizeAllLetter(String str) {
        if (isEmpty(str)) {
            return str;
        }
        char c[] = str.toCharArray();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < c.length; i++) {
            if (Character.isLetter(c[i]) && Character.isUpperCase(c[i])) {
                result.append(c[i]);
            } else {
                result.append(Character.toUpperCase(c[i]));
            }
        }
        return result.toString();
    }

    /**
     * URL-encodes as UTF-8 only when the string's byte count in the platform charset differs from
     * its char count, i.e. when it has multi-byte characters. A pure ASCII string such as "a b" is
     * returned unencoded, space included. With a UTF-8 default, "中" is 3 bytes against 1 char and
     * becomes "%E4%B8%AD".
     */
    public static String utf8Encode(String str) {
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return str;
    }

    public static String utf8Encode(String str, String defultReturn) {
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return defultReturn;
            }
        }
        return str;
    }

    public static String getHrefInnerHtml(String href) {
        if (isEmpty(href)) {
            return "";
        }
        // Matches a whole string holding an <a ...>text</a> element and captures its text, so "<a
        // href='x'>Home</a>" gives "Home". Because "." skips line breaks, input spanning several
        // lines doesn't match and is returned unchanged, as is any string without an anchor.
        String hrefReg = ".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*";
        Pattern hrefPattern = Pattern.compile(hrefReg, Pattern.CASE_INSENSITIVE);
        Matcher hrefMatcher = hrefPattern.matcher(href);
        if (hrefMatcher.matches()) {
            return hrefMatcher.group(1);
        }
        return href;
    }

    public static String htmlEscapeCharsToString(String source) {
        // "&amp;" is replaced after "&lt;" and "&gt;", so "&amp;lt;" becomes "&lt;" rather than
        // "<".
        return StringUtils.isEmpty(source) ? source : source.replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">").replaceAll("&amp;", "&").replaceAll("&quot;", "\"");
    }

    public static String fullWidthToHalfWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }

        char[] source = s.toCharArray();
        for (int i = 0; i < source.length; i++) {
            // 12288 (U+3000) becomes an ordinary space. The full-width block 65281-65374 is
            // shifted down by 65248 onto ASCII 33-126, so full-width "Ａ" (65313) becomes "A" (65).
            if (source[i] == 12288) {
                source[i] = ' ';
            } else if (source[i] >= 65281 && source[i] <= 65374) {
                source[i] = (char) (source[i] - 65248);
            } else {
                source[i] = source[i];
            }
        }
        return new String(source);
    }


    public static String halfWidthToFullWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }

        char[] source = s.toCharArray();
        for (int i = 0; i < source.length; i++) {
            // Mirror of fullWidthToHalfWidth: a space becomes 12288, and printable ASCII 33-126
            // moves up by 65248, e.g. "A" 65 becomes 65313.
            if (source[i] == ' ') {
                source[i] = (char) 12288;
            } else if (source[i] >= 33 && source[i] <= 126) {
                source[i] = (char) (source[i] + 65248);
            } else {
                source[i] = source[i];
            }
        }
        return new String(source);
    }

    public static String getYMD(String time) {
        if (isEmpty(time)) {
            return "";
        }
        // Keeps the text before the first space; a value without a space is returned whole.
        String times[] = time.split(" ");
        return times[0];
    }

    /**
     * Builds a compact amount label. Zero or less gives "0", and amounts under 10000 give the
     * half-up rounded integer (1234.5 gives "1235"). Exact multiples of 10000 give a whole count
     * plus "w" (20000 gives "2w"). Other amounts give one rounded decimal: 12345 gives "1.2w" and
     * 99999 gives "10.0w".
     */
    public static String getWanStr(double money) {
        String moneyStr = "0";
        if (money <= 0) {
            return moneyStr;
        }
        if (money < 10000) {
            moneyStr = String.valueOf(new BigDecimal(money).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
            return moneyStr;
        }
        double money10000 = money % 10000;
        if (money10000 == 0) {
            int moneInt = (int) (money / 10000);
            moneyStr = moneInt + "w";
        } else {
            double moneyDouble = money / 10000;
            moneyStr = new BigDecimal(moneyDouble).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
        }
        return moneyStr;
    }

    public static String formatTime(long time) {
        // Minutes are not wrapped into hours: 3725000 ms is 3725 s, which gives "62:05".
        int sec = (int) time / 1000;
        int min = sec / 60;//分钟
        sec = sec % 60;//秒
         return String.format("%02d:%02d", min, sec);
    }

    //将汉字转成Unicode码
    public static String stringToUnicode(String str) {
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            int chr1 = str.charAt(i);
            if (chr1 > 255) {
                result += "\\u" + String.format("%04x", chr1);
            }
            else {
                result += String.valueOf(str.charAt(i));
            }
        }
        return result;
    }

    //将Unicode码转成汉字
    public static String unicodeToString(String unicode) {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher matcher = pattern.matcher(unicode);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            unicode = unicode.replace(matcher.group(1), ch + "");
        }
        return unicode;
    }

    /**
     * Converts a two-character surrogate pair into a decimal entity. High 0xD83D and low 0xDE00
     * give 0x10000 + 0x3D * 0x400 + 0x200 = 128512, so the result is "&#128512;". A string of any
     * other length is returned unchanged.
     */
    private static String getEncodeReplacement(String str) {
        String result = str;
        if(result.length() == 2){
            int high,low,codePoint;
            high =Integer.valueOf(Integer.toHexString(result.charAt(0)), 16);
            low = Integer.valueOf(Integer.toHexString(result.charAt(1)), 16);
            codePoint = 0x10000 + (high - 0xd800) * 0x400 + (low - 0xdc00);
            result = "&#" + codePoint + ";";
        }
        return result;
    }

    // 将emoji中的高低位通过unicodeToString转码
    public static  String emojiDecode(String str){
        StringBuffer stringBuffer = new StringBuffer();
        String result = str;
        if(str.contains("&#")&&str.contains(";")){
            String temp[] = str.split("&");
            for (int i = 0; i < temp.length; i++) {
                // A piece qualifies when it holds "#" and its ";" is at index 7, i.e. "#" followed
                // by six characters. Splitting "x&#128512;y" on "&" gives the piece "#128512;y",
                // from which the digits "128512" are decoded and the tail "y" is appended.
                if(temp[i].contains("#")&&temp[i].indexOf(';')==7){
                    String merged = getDecodeReplacement(temp[i].substring(1,7));
                    stringBuffer.append(unicodeToString(merged));
                    stringBuffer.append(temp[i].substring(8));
                }
                else {
                    stringBuffer.append(temp[i]);
                }
            }
            result  =stringBuffer.toString();
        }
        return result;
    }

    private static String getDecodeReplacement(String str) {
        String result = str;
        if(result.matches("\\d{6}")){
            int  temp;
            temp = Integer.valueOf(result)-0x10000;
            int  high =(int)(0xd800+Math.floor(temp/1024)) ;
            int low =   temp%1024 +0xdc00;
            result = "\\u"+Integer.toHexString(high)+"\\u"+Integer.toHexString(low);
        }
        return result;
    }

    /**
     * Pairs flagged characters in order. The first is held as the high surrogate; the second
     * completes the code point, which is written as "&#N;" before n resets to 0. Characters that
     * are not flagged are copied unchanged, so "a" followed by the pair 0xD83D 0xDE00 gives
     * "a&#128512;".
     */
    public static String emojiEncode(String source)  {
        StringBuffer sb = new StringBuffer();
        int high = 0, codePoint;int n = 0;
        for (int i = 0; i < source.length(); i++) {
            char codePoint1 = source.charAt(i);
            if(isEmojiCharacter(codePoint1)){
                n++;
                if (n == 1) {
                    high = Integer.valueOf(Integer.toHexString(codePoint1), 16);

                } else if (n == 2) {

                    int low = Integer.valueOf(Integer.toHexString(codePoint1), 16);
                    codePoint = 0x10000 + (high - 0xd800) * 0x400 + (low - 0xdc00);
                    sb.append("&#" + codePoint + ";");
                    n = 0;
                }
            }
            else {
                sb.append(codePoint1);
            }

        }


        return sb.toString();
    }

    /**
     * Same surrogate-pair-to-entity computation as getEncodeReplacement.
     */
    private static String getReplacement(String str) {
        String result = str;
        if(result.length() == 2){
            int high,low,codePoint;
            high =Integer.valueOf(Integer.toHexString(result.charAt(0)), 16);
            low = Integer.valueOf(Integer.toHexString(result.charAt(1)), 16);
            codePoint = 0x10000 + (high - 0xd800) * 0x400 + (low - 0xdc00);
            result = "&#" + codePoint + ";";
        }
        return result;
    }

    /**
     * Flags every char outside the listed ranges: surrogates 0xD800-0xDFFF, 0xFFFE, 0xFFFF and
     * control characters other than tab, LF and CR. A char never exceeds 0xFFFF, so the last range
     * can never match.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        //如果不能匹配,则该字符是Emoji表情
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
