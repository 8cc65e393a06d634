/*
 * Nickname-change request: callers set un, userid, a, c and sx, then getMap replaces the inherited
 * map with a new HashMap holding those five keys, with unset fields mapping to null.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

/**
 * 修改昵称  参数
 */
public class MyChangeInfoNameRq extends BaseRequest {

    public String un;

    public String userid;

    public String a;

    public String c;

    public String sx;


    @Override
    public HashMap<String, String> getMap() {

        map = new HashMap<String, String>();
        try{
            map.put("un", un);
            map.put("userid", userid);
            map.put("a", a);
            map.put("c",c);
            map.put("sx",sx);
        } catch ( Exception e){
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;

    }
}
