/*
 * Creates a Log tagged with the class's simple name.
 */
package com.welbetec.box.http.util;

public class LogFactory {

	public static Log getLog(Class<?> c) {
		return new Log(c.getSimpleName());
	}
}
