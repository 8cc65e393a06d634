/*
 * Declares an empty public class with no fields or methods.
 */
package com.welbetec.box.http.util;

public class Communication {
}
