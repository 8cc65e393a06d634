/*
 * Delegates to BaseUtil.isNetworkAvailable, so both checks always give the same answer.
 */
package com.welbetec.box.utils;

import android.content.Context;

/**
 * 视图相关的工具方法
 */
public class OdinBoxViewUtilTools {

    /**
     * 网络是否可用, 同 BaseUtil.isNetworkAvailable
     */
    public static boolean isNetworkAvailable(Context context) {
        return BaseUtil.isNetworkAvailable(context);
    }
}
