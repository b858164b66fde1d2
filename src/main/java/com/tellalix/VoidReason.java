package com.tellalix;

public enum VoidReason {
	/**
	 * Empty stands for no reason; CustomerCancelled is the only named reason.
	 */
	Empty, CustomerCancelled
}
