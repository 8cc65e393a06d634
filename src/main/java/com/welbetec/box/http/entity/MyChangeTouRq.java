/*
 * Avatar-change request: callers set image, userid, a and c, and getMap puts them into a new
 * HashMap that replaces the inherited map, with unset fields mapping to null.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

/**
 * 修改头像
 */
public class MyChangeTouRq extends BaseRequest {

    public String image;

    public String userid;

    public String a;

    public String c;


    @Override
    public HashMap<String, String> getMap() {

        map = new HashMap<String, String>();
        try{
            map.put("image", image);
            map.put("userid", userid);
            map.put("a", a);
            map.put("c",c);
        } catch ( Exception e){
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;

    }
}
