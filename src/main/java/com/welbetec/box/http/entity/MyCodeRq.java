/*
 * Verification-code request: getMap adds username, channel and verify to the inherited map as it
 * stands, without replacing it first.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 请求验证码
 */
public class MyCodeRq extends BaseRequest {
    public String username; //	用户登录名
    public String channel;  // 渠道
    public String verify;


    @Override
    public Map<String, String> getMap() {
        try {
            map.put("username",username);
            map.put("channel",channel);
            map.put("verify",verify);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
