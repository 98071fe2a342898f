package com.sellavik.app.util;

import java.util.regex.Pattern;

/**
 * Input format rules.
 */
public class RegUtil {

    /**
     * 6 to 18 characters of digits and letters, with at least one of each.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$");

    private RegUtil() {
    }

    /**
     * Whether the password follows the rule "密码必须为6-18位数字及字母组合". Null is not a password.
     */
    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
