/*
 * Text field holding a Double, built on TextInputBase's parse and serialize hooks. parseValue
 * turns commas into points, parses the text and then applies the optional validator, while
 * serializeValue writes the value back with Double.toString. With allowNull, text that
 * SharedUtil.isDefined rejects maps to null.
 */
package com.landetia.wx.forminput.client;

import com.landetia.wx.common.shared.SharedUtil;

/**
 * Text field for doubles.
 * Accepts either point or comma as a decimal separator in input.
 *
 */
public final class DoubleInput
extends TextInputBase<Double>
{

    private final DoubleValidator validator;
    private final boolean allowNull;

    public DoubleInput() { this(null, false); }

    public DoubleInput(DoubleValidator pValidator)
    { this(pValidator, false); }

    public DoubleInput(DoubleValidator pValidator, boolean pAllowNull)
    {
        validator = pValidator;
        allowNull = pAllowNull;
    }

    @Override
    protected String serializeValue(Double pValue)
    { return Double.toString(pValue); }

    @Override
    protected Double parseValue(String pText)
    {
        if (allowNull && !SharedUtil.isDefined(pText))
        {
            return null;
        }

        // For example "3,5" becomes "3.5" and parses to 3.5; text that is not a number makes
        // parseDouble throw NumberFormatException.
        double value = Double.parseDouble(pText.replace(',', '.'));
        // A value the validator rejects raises ValidationException instead of being returned.
        if (validator != null && !validator.isValid(value))
        { throw new ValidationException(); }

        return value;
    }

}
