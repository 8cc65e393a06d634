/*
 * Gift list paging request: getMap adds page and size to the inherited map as it stands, without
 * replacing it first.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 我的礼包
 */
public class MyGiftListRq extends BaseRequest {
    public String page; // 第n页
    public String size; // 每页数据条数

    @Override
    public Map<String, String> getMap() {
        try {
            map.put("page",page);
            map.put("size",size);
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }
}
