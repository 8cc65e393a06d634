/*
 * Request type with no fields of its own; it adds nothing to BaseRequest.
 */
package com.welbetec.box.http.entity;

public class ExchangeTopicListRq extends BaseRequest{
}
