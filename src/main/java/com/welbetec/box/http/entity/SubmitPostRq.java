/*
 * Request that adds six post fields, title through section_id, to the inherited map field.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class SubmitPostRq extends BaseRequest {
    public String title;
    public String content;
    public String verify;

    public String coords;
    public String address;
    public String section_id;

    @Override
    public Map<String, String> getMap() {
        try {
            // An exception from any put skips the remaining keys and is printed, and the partly
            // filled map is still returned.
            map.put("title" , title);
			map.put("content" , content);
			map.put("verify" , verify);
			map.put("coords" , coords);
			map.put("address" , address);
			map.put("section_id" , section_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
