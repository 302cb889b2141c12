package com.landetia.wx.forminput.client;

/**
 * RegexpStringValidator asserts that a string matches a given regular expression.
 */
public class RegexpStringValidator implements StringValidator {

	/**
	 * The regular expression used for validation.
	 */
	private final String regexp;

	/**
	 * Creates the validator with the given regular expression.
	 * @param regexp
	 * 	The regular expression
	 */
	public RegexpStringValidator(String regexp) {
		this.regexp = regexp;
	}

	
	@Override
	public boolean isValid(String text) {
		return text.matches(regexp);
	}

}
