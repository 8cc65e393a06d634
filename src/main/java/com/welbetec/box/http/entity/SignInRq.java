/*
 * Request that adds one days entry to the inherited map field, which getMap fills in place rather
 * than replacing.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class SignInRq extends BaseRequest {
    public String days;

    @Override
    public Map<String, String> getMap() {
        try {
            map.put("days", days);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
