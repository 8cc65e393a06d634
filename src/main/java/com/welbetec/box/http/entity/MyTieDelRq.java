/*
 * getMap puts pid into the inherited map under key pid and returns that map; a repeated call
 * replaces the earlier value.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 删除帖子
 */
public class MyTieDelRq extends BaseRequest {


    public String pid;

    @Override
    public Map<String, String> getMap() {
        try {
            map.put("pid", pid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
