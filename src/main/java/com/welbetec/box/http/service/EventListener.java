/*
 * Callback that EventCenter invokes with an event's source and type string.
 */
package com.welbetec.box.http.service;

public interface EventListener {

	void onEvent(Object source, String type);
}
