/*
 * Lists the amount types; Unknown is its one constant.
 */
package com.tellalix;

public enum AmountType {
	Unknown
}
