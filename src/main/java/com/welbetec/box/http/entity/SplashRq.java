/*
 * Request sending two string parameters, a and c, through getMap.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class SplashRq extends BaseRequest {
    public String a;
    public String c;

    @Override
    public HashMap<String, String> getMap() {
        // A new HashMap on each call holds only these two keys; the cast on return holds because
        // map was just assigned a HashMap.
        map = new HashMap<String, String>();
        try {
            map.put("a", a);
            map.put("c", c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (HashMap<String, String>) map;
    }

}
