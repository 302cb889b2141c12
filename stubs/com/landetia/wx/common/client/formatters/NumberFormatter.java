// Stand-in for the maker's common module (not the real one): see README.md.
package com.landetia.wx.common.client.formatters;

import com.google.gwt.i18n.client.NumberFormat;

/**
 * Formats and parses numbers with a {@link NumberFormat} pattern. A pattern ending in "!%" scales
 * like a percent but shows no sign: 0.5 is shown as "50".
 */
public class NumberFormatter
{
    private static final String PERCENT_WITHOUT_SIGN = "!%";

    private final NumberFormat format;
    private final double scale;

    public NumberFormatter(String pattern)
    {
        boolean percent = pattern.endsWith(PERCENT_WITHOUT_SIGN);
        scale = percent ? 100 : 1;
        format = NumberFormat.getFormat(percent
                ? pattern.substring(0, pattern.length() - PERCENT_WITHOUT_SIGN.length()) : pattern);
    }

    public String getFormattedValue(double value)
    { return format.format(value * scale); }

    /** @throws NumberFormatException on text that the pattern cannot read */
    public double parse(String text)
    { return format.parse(text) / scale; }
}
