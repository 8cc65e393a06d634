/*
 * Builds spell parameters. getMap replaces the inherited map with a new HashMap holding roleID, a
 * and c, where a and c default to spell and game.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

/**
 * 拼图规则
 */

public class MySpellRq extends BaseRequest {
    public String roleID;
    public String a = "spell";
    public String c = "game";

    @Override
    public HashMap<String, String> getMap() {
        // A fresh map on each call keeps keys from earlier requests out of this one.
        map = new HashMap<String,String>();
        try {
            map.put("roleID", roleID);
            map.put("a", a);
            map.put("c", c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (HashMap) map;
    }
}
