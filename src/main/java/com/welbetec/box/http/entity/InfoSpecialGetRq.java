/*
 * Paged list request: callers set a, c, page and size, and getMap puts them into a new HashMap
 * that replaces the inherited map, with unset fields mapping to null.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

/**
 * 拿到  资讯专区列表
 */
public class InfoSpecialGetRq extends BaseRequest {
    public String a;
    public String c;
    public String page;
    public String size;

    @Override
    public HashMap<String, String> getMap() {
        map = new HashMap<>();
        try {
            map.put("a",a);
            map.put("c",c);
            map.put("page",page);
            map.put("size",size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
