/*
 * getMap puts userid into the inherited map under key userid and returns that same map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class MyUserFocusRq extends BaseRequest {

    public String userid;

    @Override
    public Map<String, String> getMap() {

        try {
            map.put("userid", userid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
