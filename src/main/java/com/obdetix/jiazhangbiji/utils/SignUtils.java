package com.obdetix.jiazhangbiji.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the fields of an API request: the fields sorted by name, joined as
 * name1=value1&name2=value2 (a null value as ""), then the MD5 hex of that string followed by
 * "&key=" and SIGN_KEY.
 */
public class SignUtils {

    private static final String SIGN_KEY = "YOUR_API_SIGN_KEY";

    public static String sign(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        builder.append("&key=").append(SIGN_KEY);
        return Md5Utils.md5Hex(builder.toString());
    }
}
