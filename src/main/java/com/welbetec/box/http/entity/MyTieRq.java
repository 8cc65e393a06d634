/*
 * getMap builds a fresh HashMap with size, page, uid, a and c, stores it as the inherited map and
 * returns it. Unlike MySpellRq, a and c have no defaults here.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class MyTieRq extends BaseRequest {

    public String a;
    public String c;
    public String uid;
    public String page;
    public String size;

    @Override
    public HashMap<String, String> getMap() {
        map = new HashMap<String,String>();
        try {
            // Unset fields go in as null values, which HashMap allows.
            map.put("size", size);
            map.put("page", page);
            map.put("uid", uid);

            map.put("a", a);
            map.put("c", c);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (HashMap) map;
    }
}
