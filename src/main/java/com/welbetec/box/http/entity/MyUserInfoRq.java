/*
 * Request type with no fields of its own beyond BaseRequest's.
 */
package com.welbetec.box.http.entity;

public class MyUserInfoRq extends BaseRequest {
}
