package com.tellalix;

public enum RequestType {
	/**
	 * A Conf needs the CardEaseReference from an earlier response, which validation enforces.
	 */
	Auth, Conf, ICCManagement, Offline, PreAuth, Query, Recurring, Refund, VoiceReferralNotification, Void
}
