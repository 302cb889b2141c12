// Stand-in for the maker's common module (not the real one): see README.md.
package com.landetia.wx.common.client.util;

public final class StringUtils
{
    private StringUtils() { }

    /** The text's characters as hex digits, four to a character. */
    public static String toHexString(String text)
    {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            String digits = Integer.toHexString(text.charAt(i));
            hex.append("0000".substring(digits.length())).append(digits);
        }
        return hex.toString();
    }
}
