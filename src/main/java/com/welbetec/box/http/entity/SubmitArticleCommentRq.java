/*
 * Request that adds aid, cid, ppid and content entries to the inherited map field and returns that
 * map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class SubmitArticleCommentRq extends BaseRequest {
    public String aid;
    public String cid;
    public String ppid;
    public String content;

    @Override
    public Map<String, String> getMap() {
        try {
            map.put("aid", aid);
            map.put("cid", cid);
            map.put("ppid", ppid);
            map.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Entries already in the map before this call stay in it.
        return map;
    }

}
