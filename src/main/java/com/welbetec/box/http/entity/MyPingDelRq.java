/*
 * Supplies one cid parameter: getMap puts it into the map inherited from BaseRequest and returns
 * that same map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 删除评论
 */
public class MyPingDelRq extends BaseRequest {

    public String cid;

    @Override
    public Map<String, String> getMap() {
        try {
            map.put("cid", cid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
