/*
 * Builds paged comment-list parameters for one article, putting aid, lastid and limit into the
 * inherited map under keys of the same names.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/*
 *评论列表  
 */
public class InfoCommentListRq extends BaseRequest {
	public String aid; //资讯id
	public String lastid; // 评论最新id（分页:最后一条记录的id）
	public String limit; //评论获取数量（显示条数）

	@Override
	public Map<String, String> getMap() {
		try {
			map.put("aid", aid);
			map.put("lastid", lastid);
			map.put("limit",limit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
