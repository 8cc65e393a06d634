/*
 * Checked exception that adds no fields or messages of its own.
 */
package com.welbetec.box.http.service;

public class TokenIllegalException extends Exception {

	private static final long serialVersionUID = -6917223167214321345L;

}
