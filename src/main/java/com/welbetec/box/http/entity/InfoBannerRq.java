/*
 * Banner request that adds no fields or overrides of its own to BaseRequest.
 */
package com.welbetec.box.http.entity;

public class InfoBannerRq extends BaseRequest {
}
