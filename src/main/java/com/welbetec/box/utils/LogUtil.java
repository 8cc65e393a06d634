/*
 * Offers static i, d, e and v logging methods whose bodies are empty, so calls print nothing.
 */
package com.welbetec.box.utils;

/**
 * 日志输出工具类
 */
public class LogUtil {

    public static void i(String TAG, String message) {
    }

    public static void d(String TAG, String message) {
    }

    public static void e(String TAG, String message) {
    }

    public static void v(String TAG, String message) {
    }
}
