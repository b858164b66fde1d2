package com.tellalix;

import java.util.ArrayList;
import java.util.List;

/**
 * A card scheme's certification authority, with the public keys the gateway sent for it.
 */
public class CertificationAuthority {

	private final String m_description;
	private final String m_rid;
	/**
	 * Starts empty and grows through addPublicKey; getPublicKeys returns this same list, so
	 * changes through it show here too.
	 */
	private final List<PublicKey> m_publicKeys = new ArrayList<PublicKey>();

	public CertificationAuthority(String description, String rid) {
		m_description = description;
		m_rid = rid;
	}

	public String getDescription() {
		return m_description;
	}

	public String getRID() {
		return m_rid;
	}

	public List<PublicKey> getPublicKeys() {
		return m_publicKeys;
	}

	public void addPublicKey(PublicKey publicKey) {
		m_publicKeys.add(publicKey);
	}
}
