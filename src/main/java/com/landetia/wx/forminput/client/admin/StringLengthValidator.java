package com.landetia.wx.forminput.client.admin;

import com.landetia.wx.forminput.client.StringValidator;

/**
 *  An implementation of <code>StringValidator</code>
 *  that tests a passed-in String to see if its length is within a desired range.
 *  The validator can be set to enforce the entry of a non-zero-length String,
 *  or it can be set to not enforce anything.
 */
public class StringLengthValidator implements StringValidator
{
	/** The lowest allowed length of the String under test */
	private int minLength = 0;

	/** The highest allowed length of the String under test */
	private int maxLength = 0;

	/** Whether to enforce the entry of a non-zero-length String */
	private boolean required;

	/**
	 * Constructor; the String is required when minLength is positive.
	 *
	 * @param minLength The lowest allowed length of the String under test
	 * @param maxLength The highest allowed length of the String under test
	 */
	public StringLengthValidator(int minLength, int maxLength) {
		// Optional exactly when minLength is zero or below, so (0, 10) accepts empty text and (3,
		// 10) rejects it.
		this(minLength, maxLength, (minLength > 0));
	}

	/**
	 * Detailed Constructor
	 *
	 * @param minLength The lowest allowed length of the String under test
	 * @param maxLength The highest allowed length of the String under test
	 * @param required Whether to enforce the entry of a non-zero-length String
	 */
	public StringLengthValidator(int minLength, int maxLength, boolean required) {

		this.minLength = minLength;
		this.maxLength = maxLength;
		this.required = required;
	}

	/**
	 * Implements the interface by testing for a valid range
	 *
	 * @param text The value to test
	 * @return true if in a valid range and if not required, false if not in a
	 * valid range or if required and the text is empty
	 */
	@Override
	public boolean isValid(String text) {

		// Null is treated like empty text and passes only when not required.
		if (text == null) {
			return !required;
		}

		// Length is measured after trimming, so "  ab " counts as 2 and whitespace-only text
		// counts as empty.
		int trimmedLength = text.trim().length();
		// Empty text skips the range check. With min 3 and not required, "" passes but "ab" fails.
		return ((trimmedLength == 0) && !required) ||
				((trimmedLength > 0) && (trimmedLength >= minLength) && (trimmedLength <= maxLength));
	}
}
