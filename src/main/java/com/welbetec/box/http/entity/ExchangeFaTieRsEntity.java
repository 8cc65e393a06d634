/*
 * Empty class with no fields or methods.
 */
package com.welbetec.box.http.entity;

public class ExchangeFaTieRsEntity {
}
