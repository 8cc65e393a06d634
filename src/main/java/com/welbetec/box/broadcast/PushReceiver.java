/*
 * Handles push broadcasts according to their integer "action" extra: 10001 carries a byte payload
 * that is turned into a string and routed to an activity, and 10002 carries a client id that is
 * handed to BaseSharedPreferenceHelper. Payload routing runs through payloadSkip, which reads the
 * prefix before the first underscore to pick a post screen, a user screen or the splash screen.
 * Each launch sets FLAG_ACTIVITY_NEW_TASK because it starts from a receiver's Context rather than
 * from an activity.
 */
package com.welbetec.box.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.ui.activity.ExchangeTieDetailsActivity;
import com.welbetec.box.ui.activity.SplashActivity;
import com.welbetec.box.ui.activity.UserInfoActivity;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseSharedPreferenceHelper msp = new BaseSharedPreferenceHelper(context);
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        // Any action other than 10001 and 10002 falls through to default and is dropped without a
        // log beyond the line above.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset, so the payload
                    // sender must use a compatible encoding.
                    String data = new String(payload);
                    Log.d("GetuiSdkDemo", "Got Payload:" + data);
                    if (data != null) {
                        payloadSkip(context, data);
                    }
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Log.d("GetuiSdkDemo", "Got ClientID:" + cid);
                // Each 10002 broadcast passes its id to the helper's setter.
                msp.setGeTuiClientId(cid);
                break;
            default:
                break;
        }
    }

    /**
     * 推送数据跳转
     */
    private void payloadSkip(Context context, String str) {
        // Payloads without an underscore are dropped. For example, "follow_42" splits into
        // ["follow", "42"] and index 1 becomes the USERINFO user's id. For "post", the id is read
        // from index 2.
        if (str.contains("_")) {
            String[] strs = str.split("_");
            Intent intent = new Intent();
            if ("post".equals(strs[0])) {
                // 跳转帖子
                intent.setClass(context, ExchangeTieDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // PUSHFLAG true is sent with both the post and the user routes so the opened
                // screen can tell it was reached from a push.
                intent.putExtra("post_id", strs[2]);
                intent.putExtra("PUSHFLAG", true);
                context.startActivity(intent);
            } else if ("follow".equals(strs[0])) {
                // 跳转收听人
                intent.setClass(context, UserInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only user_id is filled in on the entity; every other field keeps its default
                // value.
                UserInfoRsEntity user = new UserInfoRsEntity();
                user.user_id = strs[1];
                intent.putExtra("USERINFO", user);
                intent.putExtra("ISMY", false);
                intent.putExtra("PUSHFLAG", true);
                context.startActivity(intent);

            } else {// 首页
                // Any other prefix, for example "home_1", opens SplashActivity with no extras.
                intent.setClass(context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
    }

}
