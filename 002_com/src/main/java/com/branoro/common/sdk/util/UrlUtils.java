package com.branoro.common.sdk.util;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlUtils {


    /**
     * 改前:http://www.baidu.com/index.php?username=Jack
     * 使用addParam("http://www.baidu.com/index.php?username=Jack", "token", "abc");方法处理URL之后:
     * 改后:http://www.baidu.com/index.php?username=Jack&token=abc
     *
     * @param url        待处理的URL
     * @param paramName  待添加参数的参数名
     * @param paramValue 待添加参数的参数值
     * @return 返回新URL
     */
    public static String addParam(String url, String paramName, String paramValue) {
        String newUrl;
        String temp = URLDecoder.decode(url);
        // The check runs on the decoded URL, so "token%3D" counts as present. A longer name such
        // as "mytoken=" does not match.
        if (temp.contains("?" + paramName + "=") || temp.contains("&" + paramName + "=")) { //包含这个参数就直接返回
            return url;
        }
        String split;
        if (strCount(temp, "http://") + strCount(temp, "https://") > strCount(temp, "?")) {
            split = "?";
        } else {
            split = "&";
        }
        newUrl = url;
        String decodedUrl = temp;

        // With one URL the parameter is appended raw. With nested URLs it is encoded so it stays
        // part of the inner URL.
        if ((strCount(decodedUrl, "http://") + strCount(decodedUrl, "https://")) <= 1) {//传统URL
            newUrl += split + paramName + "=" + paramValue;
        } else if (!"?".equals(split)) {//把后面的参数做成一个整体
            newUrl += URLEncoder.encode(split + paramName + "=" + paramValue);
        } else {  //第一次出现'?'，之后的参数都放到后面
            newUrl += split + URLEncoder.encode(paramName + "=" + paramValue);
        }
        return newUrl;
    }

    /**
     * Counts non-overlapping matches, so strCount("aaa", "aa") is 1.
     */
    public static int strCount(String source, String find) {
        int ret = 0;
        while (source.contains(find)) {
            ret++;
            source = source.substring(source.indexOf(find) + find.length());
        }
        return ret;
    }
}
