/*
 * Request parameters for a category detail query: callers set the six string fields, then getMap
 * replaces the inherited map with a new HashMap keyed a, c, page, size, sid and type, where an
 * unset field maps to null.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

/**
 * 资讯专区分类详情   参数
 */
public class InfoSpecialCategoryDetailGetRq extends BaseRequest {
    public String sid;
    public String type;
    public String page;
    public String size;
    public String a;
    public String c;

    @Override
    public HashMap<String, String> getMap() {
        map = new HashMap<>();
        try {
            map.put("a",a);
            map.put("c",c);
            map.put("page",page);
            map.put("size",size);
            map.put("sid",sid);
            map.put("type",type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }
}
