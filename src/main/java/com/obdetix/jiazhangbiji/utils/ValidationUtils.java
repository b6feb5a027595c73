package com.obdetix.jiazhangbiji.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ValidationUtils {

    public static boolean isUrl(String str) throws PatternSyntaxException {
        // matches() requires the whole string to fit. The scheme admits ASCII letters only.
        // Null input throws.
        Pattern pattern = Pattern.compile("[a-zA-Z]+://[^\\s]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isResourceId(String str) {
        if (str == null) {
            return false;
        }
        // True whenever the first dot-separated segment is exactly "R", as in "R.string.x" or "R"
        // alone.
        String[] arr = str.split("\\.");
        if (arr.length > 0 && "R".equals(arr[0])) {
            return true;
        }
        return false;
    }
}
