/*
 * Request whose three string fields, type, a and c, become the parameter map returned by getMap.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class MyUserUnbindRq extends BaseRequest {
    public String type;
    public String a;
    public String c;

    @Override
    public HashMap<String, String> getMap() {
        // A fresh HashMap on each call holds only these three keys, and HashMap stores a null
        // field as a null value rather than throwing.
        map = new HashMap<String, String>();
        try {
            map.put("type", type);
            map.put("a", a);
            map.put("c", c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast holds because map was just assigned a HashMap.
        return (HashMap<String, String>) map;
    }
}
