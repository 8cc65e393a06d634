/*
 * Request type with no parameters of its own; it adds no fields or map entries beyond what
 * BaseRequest supplies.
 */
package com.welbetec.box.http.entity;

public class MyLogOutRq extends BaseRequest{
	
}
