/*
 * Request that adds a single cid entry to the inherited map field and returns that map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class SuperCommentDelRq extends BaseRequest {
    public String cid;

    @Override
    public Map<String, String> getMap() {
        try {
            map.put("cid" , cid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
