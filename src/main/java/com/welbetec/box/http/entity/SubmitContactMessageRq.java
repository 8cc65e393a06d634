package com.welbetec.box.http.entity;

import java.util.Map;

public class SubmitContactMessageRq extends BaseRequest {
    public String title;

    public String content;

    @Override
    public Map<String, String> getMap() {
        // Adds title and content to the inherited map. Failures are printed, not thrown.
        try {
            map.put("title", title);
            map.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
