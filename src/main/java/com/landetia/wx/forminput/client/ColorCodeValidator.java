/*
 * Accepts only non-null text made of a hash sign and exactly six hex digits, either case.
 */
package com.landetia.wx.forminput.client;

public class ColorCodeValidator
implements StringValidator
{
    private static final String REGEXP = "^#[0-9A-Fa-f]{6}$";

    @Override
    public boolean isValid(String pText)
    { return pText != null && !pText.trim().isEmpty() && pText.matches(REGEXP); }
}
