/*
 * Accepts doubles in the closed range from min to max, so both ends pass: with 0 and 10, the
 * values 0 and 10 are valid and 10.01 is not.
 */
package com.landetia.wx.forminput.client;

public class DoubleRangeValidator
implements DoubleValidator
{
    private final double min;
    private final double max;

    public DoubleRangeValidator(double pMin, double pMax)
    {
        min = pMin;
        max = pMax;
    }

    @Override
    public boolean isValid(double value)
    { return value >= min && value <= max; }

}
