package com.obdetix.jiazhangbiji.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtils {

    /**
     * A string resource of the app.
     */
    public static String getString(int resId) {
        return AppUtils.getApplication().getString(resId);
    }

    /**
     * Indents a JSON object or array by four spaces a level, for reading in a log. Anything that
     * is not JSON comes back unchanged.
     */
    public static String format(String content) {
        String trimmed = content.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(4);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            return content;
        }
        return content;
    }
}
