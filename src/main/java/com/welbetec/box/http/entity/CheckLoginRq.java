package com.welbetec.box.http.entity;

/**
 * 登录响应功能请求
 * 
 */
public class CheckLoginRq extends BaseRequest {

}
