/*
 * Formats prices and points with two decimals, masks phone numbers and runs a case-insensitive
 * substring search.
 */
package com.sellavik.app.util;

import android.text.TextUtils;

public class StringUtils {

    /**格式化 为 ￥0.00**/
    public static final String formatPrice(Object p)
    {
        // p must be a Float, Double or BigDecimal; an Integer or Long makes %.2f throw
        // IllegalFormatConversionException, and the same holds for the two methods below.
        return String.format("￥%.2f", p);
    }

    /***格式化 为 0.00积分**/
    public static final String formatPoints(Object p)
    {
        return String.format("%.2f积分", p);
    }
    /***格式化 为 0.00**/
    public static final String formatUnUnitPrice(Object p)
    {
        return String.format("%.2f", p);
    }

    /**
     * 格式化手机号，中间四位替换为 ****
     */
    public static final String formatPhoneNumber(String mobile)
    {
        // The pattern is not anchored, so each run of eleven digits is masked wherever it sits:
        // 13812345678 becomes 138****5678. A shorter number passes through unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }


    public static boolean search(String input,String search)
    {
        // Returns false when either string is null or empty, so an empty search never matches.
        if(!TextUtils.isEmpty(input) && !TextUtils.isEmpty(search))
            return input.toLowerCase().contains(search.toLowerCase());
        return false;
    }

}
