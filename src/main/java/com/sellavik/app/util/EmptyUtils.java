/*
 * Answers whether an object is null or an empty string, array, collection, map or Android sparse
 * container, testing each known type in turn. Any other type, such as a number, counts as
 * non-empty, and isNotEmpty is simply the negation.
 */
package com.sellavik.app.util;

import android.os.Build;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SimpleArrayMap;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判断是不是空的工具类
 */

public final class EmptyUtils {

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private EmptyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断对象是否是空的, 多种类型判断，目前支持类型如下:
     * <ul>
     * <li>{@link CharSequence}</li>
     * <li>{@link Collection}</li>
     * <li>{@link Map}</li>
     * <li>数组</li>
     * <li>{@link SimpleArrayMap}</li>
     * <li>{@link SparseArray}</li>
     * <li>{@link SparseBooleanArray}</li>
     * <li>{@link SparseIntArray}</li>
     * <li>{@link SparseLongArray}</li>
     * <li>{@link LongSparseArray}</li>
     * <li>{@link android.util.LongSparseArray} (ApiLevel 16+)</li>
     * </ul>
     *
     * @param o
     * @return
     */
    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        // Length is taken from toString, so a whitespace string such as " " is not empty.
        if ((o instanceof CharSequence) && (o.toString().length() == 0)) {
            return true;
        }
        // Reflection covers primitive arrays such as int[] as well as object arrays.
        if (o.getClass().isArray() && Array.getLength(o) == 0) {
            return true;
        }
        if (o instanceof Collection) {
            if (((Collection) o).isEmpty()) {
                return true;
            }
        }
        if (o instanceof Map) {
            if (((Map) o).isEmpty()) {
                return true;
            }
        }
        if (o instanceof SimpleArrayMap) {
            if (((SimpleArrayMap) o).isEmpty()) {
                return true;
            }
        }
        if (o instanceof SparseArray) {
            if (((SparseArray) o).size() == 0) {
                return true;
            }
        }
        if (o instanceof SparseBooleanArray) {
            if (((SparseBooleanArray) o).size() == 0) {
                return true;
            }
        }
        if (o instanceof SparseIntArray) {
            if (((SparseIntArray) o).size() == 0) {
                return true;
            }
        }
        // SparseLongArray exists only from API 18 and the platform LongSparseArray only from API
        // 16; checking the version first keeps those classes from being tested on older devices.
        if (Build.VERSION.SDK_INT >= 18 && o instanceof SparseLongArray) {
            if (((SparseLongArray) o).size() == 0) {
                return true;
            }
        }
        // The support-library LongSparseArray needs no version guard because it ships with the
        // app.
        if (o instanceof LongSparseArray) {
            if (((LongSparseArray) o).size() == 0) {
                return true;
            }
        }
        if (Build.VERSION.SDK_INT >= 16 && o instanceof android.util.LongSparseArray) {
            if (((android.util.LongSparseArray) o).size() == 0) {
                return true;
            }
        }
        // A non-empty container also reaches this point, after failing every emptiness test.
        return false;
    }

    /**
     * 判断对象是否非空
     *
     * @param o
     * @return
     */
    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

}
