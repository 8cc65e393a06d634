/*
 * getMap builds a new HashMap with the eight binding fields, stores it as the inherited map and
 * returns it. Unset fields go in as null values.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class MyUserBindRq extends BaseRequest {
    public String info;
    public String openid;
    public String account;
    public String token;
    public String appnum;
    public String type;
    public String a;
    public String c;


    @Override
    public HashMap<String, String> getMap() {
        // A fresh map per call keeps stale keys from earlier requests out.
        map = new HashMap<>();
        try {
            map.put("info", info);
            map.put("openid", openid);
            map.put("account", account);
            map.put("token", token);
            map.put("appnum", appnum);
            map.put("type", type);
            map.put("a", a);
            map.put("c", c);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (HashMap) map;
    }
}
