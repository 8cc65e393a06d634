/*
 * Pairs an endpoint's base URL with its request class and the response Type that HttpMessage gives
 * to Gson.
 */
package com.welbetec.box.http.mapinfo;

import java.lang.reflect.Type;

public class UrlParamter {
	public Class classRq = null;
	public String url = null;
	public Type classRs = null;
	
	public UrlParamter(Class classRq, String url, Type classRs) {
		this.classRq = classRq;
		this.url = url;
		this.classRs = classRs;
	}
}
