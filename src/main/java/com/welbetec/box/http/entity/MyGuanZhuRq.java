/*
 * Following-list request: getMap adds lastid, limit and userid to the inherited map as it stands,
 * without replacing it first, so values already left in it stay.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 点击关注   参数
 */
public class MyGuanZhuRq extends BaseRequest {

    public String lastid;
    public String limit; // 消息条数
    public String userid; // 所查询用户本身的id

    @Override
    public Map<String, String> getMap() {
        try {
            map.put("lastid",lastid);
            map.put("limit",limit);
            map.put("userid",userid);

        }catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
