/*
 * Null or blank text passes; other text needs an at-sign, then a final dot and two-plus letters.
 */
package com.landetia.wx.forminput.client;

public class EmailValidator
implements StringValidator
{
    private static final String REGEXP = ".+@.+\\.[a-zA-Z]{2,}$";

    @Override
    public boolean isValid(String pText)
    { return pText == null || pText.trim().isEmpty() || pText.matches(REGEXP); }
}
