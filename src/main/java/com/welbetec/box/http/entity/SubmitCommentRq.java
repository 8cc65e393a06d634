/*
 * Request that adds seven comment fields, from pid to content, to the inherited map field and
 * returns it.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class SubmitCommentRq extends BaseRequest {
    public String pid;
    public String cid;
    public String ppid;
    public String verify;

    public String coords;
    public String address;
    public String content;

    @Override
    public Map<String, String> getMap() {
        try {
            map.put("pid", pid);
            map.put("cid", cid);
            map.put("ppid", ppid);
            map.put("verify", verify);
            map.put("coords", coords);
            map.put("address", address);
            map.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is not recreated here, so earlier entries remain; if a put throws, the later
        // keys are skipped and the map comes back partly filled.
        return map;
    }

}
