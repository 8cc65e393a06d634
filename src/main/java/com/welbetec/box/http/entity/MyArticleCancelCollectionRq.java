/*
 * Request to cancel a saved article: getMap adds aid to the inherited map as it stands, without
 * first replacing it with a new one.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 取消收藏帖子(文章)
 */
public class MyArticleCancelCollectionRq extends BaseRequest {
    public String aid; // 帖子(文章)id

    @Override
    public Map<String, String> getMap() {
        try {
            map.put("aid",aid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
