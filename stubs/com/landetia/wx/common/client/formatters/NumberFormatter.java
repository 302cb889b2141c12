// Stand-in for the maker's common module (not the real one): see README.md.
package com.landetia.wx.common.client.formatters;

import com.google.gwt.i18n.client.NumberFormat;

/**
 * Formats and parses numbers with a {@link NumberFormat} pattern, parse undoing format. A pattern
 * ending in "!%" scales like a percent but shows no sign: 0.5 is shown as "50".
 */
public class NumberFormatter
{
    private static final String PERCENT_WITHOUT_SIGN = "!%";

    private final NumberFormat format;
    /** Applied before formatting: 100 for "!%", whose scaling GWT does not see. */
    private final double formatScale;
    /** Undone after parsing: GWT formats any percent pattern times 100 but parses the text as shown. */
    private final double parseScale;

    public NumberFormatter(String pattern)
    {
        boolean withoutSign = pattern.endsWith(PERCENT_WITHOUT_SIGN);
        formatScale = withoutSign ? 100 : 1;
        parseScale = pattern.contains("%") ? 100 : 1;
        format = NumberFormat.getFormat(withoutSign
                ? pattern.substring(0, pattern.length() - PERCENT_WITHOUT_SIGN.length()) : pattern);
    }

    public String getFormattedValue(double value)
    { return format.format(value * formatScale); }

    /** @throws NumberFormatException on text that the pattern cannot read */
    public double parse(String text)
    { return format.parse(text) / parseScale; }
}
