package com.welbetec.box.http.entity;

/**
 * Registered for id 2015 but never sent; adds no parameters beyond BaseRequest.
 */
public class ExchangeExcellentTieRq extends BaseRequest {
}
