package com.tellalix;

/**
 * One EMV tag. A tag made without a type has none, and is written without a type attribute.
 */
public class ICCTag {

	private final String m_id;
	private final ICCTagValueType m_type;
	private final String m_value;

	/**
	 * Passes a null type, which is what marks a tag as having no type.
	 */
	public ICCTag(String id, String value) {
		this(id, null, value);
	}

	public ICCTag(String id, ICCTagValueType type, String value) {
		m_id = id;
		m_type = type;
		m_value = value;
	}

	public String getID() {
		return m_id;
	}

	public ICCTagValueType getType() {
		return m_type;
	}

	public String getValue() {
		return m_value;
	}

	@Override
	public String toString() {
		// The type is left out, so tags that differ only in type print alike.
		return m_id + "=" + m_value;
	}
}
