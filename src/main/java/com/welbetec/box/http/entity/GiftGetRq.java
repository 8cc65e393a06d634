package com.welbetec.box.http.entity;

/**
 * Registered for id 9003 but never sent; adds no parameters beyond BaseRequest.
 */
public class GiftGetRq extends BaseRequest {
}
