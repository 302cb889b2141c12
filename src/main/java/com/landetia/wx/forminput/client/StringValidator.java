package com.landetia.wx.forminput.client;

/**
 * StringValidator is an interface for string validators.
 * 
 * @see StringInput
 */
public interface StringValidator {

    /**
     * Method to test the validity of the given string.
     * 
     * @param text
     *            the string to validate
     * @return True, if the string is valid
     */
    public boolean isValid(String text);
}
