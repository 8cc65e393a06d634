/*
 * Request that adds a single pid entry to the inherited map field and returns that map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class SuperPostDelRq extends BaseRequest {
    public String pid;

    @Override
    public Map<String, String> getMap() {
        try {
            map.put("pid" , pid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
