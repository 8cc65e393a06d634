package com.welbetec.box.http.entity;

/**
 * Registered for id 8001 but never sent; adds no parameters beyond BaseRequest.
 */
public class VideoCategoryGetRq extends BaseRequest {
}
