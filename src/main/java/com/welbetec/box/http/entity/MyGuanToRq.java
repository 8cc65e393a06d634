/*
 * Follow request: getMap adds follow_userid to the inherited map as it stands, without replacing
 * it first.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 用户关注别人
 */
public class MyGuanToRq extends BaseRequest {
    public String follow_userid; //  别人本身的id

    @Override
    public Map<String, String> getMap() {
        try {
            map.put("follow_userid",follow_userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
