/*
 * Records pin states for exchange posts and comments in the "postsUpSp" preferences, keyed as
 * "ExchangePost:uid:postID" and "comment:uid:cID".
 */
package com.welbetec.box.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SetTopSharePreHelper {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SetTopSharePreHelper(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("postsUpSp", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = sp.edit();
        }
    }

    /**
     * 存取交易帖是否置顶
     */
    public void setExchangePostUp(String uid, String postID, int value) {
        // Stores value plus one: value 0 is saved as 1, value 1 as 2.
        editor.putInt("ExchangePost:" + uid + ":" + postID, value + 1).commit();
    }

    public int getExchangePostUp(String uid, String postID) {
        // Returns -1 for a key never written; a written key returns the saved value plus one.
        return sp.getInt("ExchangePost:" + uid + ":" + postID, -1);
    }

    /**
     * 存取评论是否置顶
     */
    public void setCommentsUp(String uid, String cID, int value) {
        editor.putInt("comment:" + uid + ":" + cID, value + 1).commit();
    }

    public int getCommentUp(String uid, String cID) {
        return sp.getInt("comment:" + uid + ":" + cID, -1);
    }
}
