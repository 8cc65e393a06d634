/*
 * Holds the user-facing messages for network, interruption, bad URL and illegal-character errors;
 * Error and IOError share one text.
 */
package com.welbetec.box.http.util;

public class HttpErrorString {

	public final static String Error = "数据请求出错，请检查网络连接是否正常"; 

	public final static String InterruptedError = "请求被意外中断"; 

	public final static String IOError = "数据请求出错，请检查网络连接是否正常"; 
	
	public final static String MalformedURLError = "请求地址有误"; 

	public final static String TokenIllegalError = "拥有非法的字符"; 
	

}
