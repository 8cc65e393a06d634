/*
 * Keeps one lazily created instance over the "OnLineParams" preferences file, writing string pairs
 * and reading them back with "" for missing keys. The file, editor and Gson are set once in the
 * private constructor and reused by every call.
 */
package com.welbetec.box.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Map;

public class NativeSharePrefHelper {
    private static NativeSharePrefHelper nativeSharePrefHelper;
    private static SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private Gson gson;
    private static final String ROLEMSG = "roleMsg";

    public static NativeSharePrefHelper getInstance(Context context) {
        // Created on the first call; later calls ignore their context and return the same
        // instance.
        if (nativeSharePrefHelper == null) {
            nativeSharePrefHelper = new NativeSharePrefHelper(context);
        }
        return nativeSharePrefHelper;
    }

    private NativeSharePrefHelper(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("OnLineParams", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = sp.edit();
        }
        if (gson == null) {
            gson = new Gson();
        }
    }

    public void setNativeParams(String paramName, String paramValue) {
        editor.putString(paramName, paramValue).commit();
    }

    /**
     * Each pair is put and applied in turn, then one commit writes whatever is pending; an empty
     * map only commits.
     */
    public void setNativeParams(Map<String, String> paramMap) {
        for (String paramName : paramMap.keySet()) {
            editor.putString(paramName, paramMap.get(paramName)).apply();
        }
        editor.commit();
    }

    public String getNativeParams(String paramName) {
        return sp.getString(paramName, "");
    }

    public void clearRoleMsg(String userID) {
        if (userID != null) {
            // Removes the key "roleMsg" followed by the user id, e.g. "roleMsg42"; a null id
            // changes nothing.
            editor.remove(ROLEMSG + userID).commit();
        }
    }
}
