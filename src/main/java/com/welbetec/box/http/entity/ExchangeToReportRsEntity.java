/*
 * Declares an empty type with no fields or methods.
 */
package com.welbetec.box.http.entity;

public class ExchangeToReportRsEntity{
}
