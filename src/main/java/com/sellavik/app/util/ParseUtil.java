/*
 * Converts objects to JSON strings and JSON strings to typed objects with one shared Jackson
 * ObjectMapper. It logs and returns null on any failure instead of throwing.
 */
package com.sellavik.app.util;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class ParseUtil {
    private static final String TAG = "ParseUtil";

    // 可以复用的 ObjectMapper
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .disable(DeserializationFeature.FAIL_ON_MISSING_EXTERNAL_TYPE_ID_PROPERTY)
            .disable(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES).disable(DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES)
            .disable(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE);

    /**
     * 通用解析对象
     */
    public static String comm2Str(Object obj) {
        try {
            return OBJECT_MAPPER.writeValueAsString(obj);
        } catch (Exception e) {
            LogUtils.e("tag","JSON解析，目标对象: " + obj.getClass().getName() + " --->  转换为 JSON 字符串时，发生异常！" + Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 字符串转成对象
     */
    public static <T> T str2Bean(String data, Class<T> clazz) {
        T obj = null;
        // The mapper ignores JSON fields the class lacks and tolerates missing or null creator
        // properties, so extra or partial data still maps. Malformed JSON or a type mismatch still
        // fails and yields null.
        try {
            // 将JSON字符串直接转为Bean对象
            obj = OBJECT_MAPPER.readValue(data, clazz);
        } catch (Exception e) {
            LogUtils.e("tag","JSON解析，源数据：" + data + ", 无法转换为 " + clazz.getName() + " 对象!" + Log.getStackTraceString(e));
        }
        return obj;
    }
}
