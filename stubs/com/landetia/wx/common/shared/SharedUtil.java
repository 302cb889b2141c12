// Stand-in for the maker's common module (not the real one): see README.md.
package com.landetia.wx.common.shared;

public final class SharedUtil
{
    private SharedUtil() { }

    /** True for a non-null text holding something besides white space. */
    public static boolean isDefined(String text)
    { return text != null && !text.trim().isEmpty(); }
}
