package com.welbetec.box.http.entity;

/**
 * Registered for id 8002 but never sent; adds no parameters beyond BaseRequest.
 */
public class VideoCategoryDetailRq extends BaseRequest {
}
