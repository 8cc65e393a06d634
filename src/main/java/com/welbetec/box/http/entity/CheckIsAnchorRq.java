package com.welbetec.box.http.entity;

/**
 * 检查是否是主播信息请求
 * 
 */
public class CheckIsAnchorRq extends BaseRequest {

}
