/*
 * Accepts null or blank text; otherwise requires 5 to 25 digits, spaces, dashes or parentheses,
 * optionally after a leading plus.
 */
package com.landetia.wx.forminput.client;

public class PhoneNumberValidator
implements StringValidator
{
    private static final String REGEXP = "\\+?[\\(\\)0-9 -]{5,25}$";

    @Override
    public boolean isValid(String pText)
    { return pText == null || pText.trim().isEmpty() || pText.matches(REGEXP); }

}
