/*
 * Request parameters with a, c and sid; getMap replaces the inherited map with a new HashMap
 * holding those three keys, an unset field mapping to null.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

/**
 * 资讯专区详情
 */
public class InfoSpecialDetailRq extends BaseRequest {
    public String a;
    public String c;
    public  String sid;

    @Override
    public HashMap<String, String> getMap() {
        map = new HashMap<>();
        try {
            map.put("a",a);
            map.put("c",c);
            map.put("sid",sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
