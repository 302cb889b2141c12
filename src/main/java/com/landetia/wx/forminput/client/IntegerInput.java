/*
 * Text field holding an Integer. parseValue parses the text with Integer.parseInt and then applies
 * the optional validator, and serializeValue writes the value back with Integer.toString. With
 * allowNull, undefined text maps to null. Unlike DoubleInput, commas are not converted.
 */
package com.landetia.wx.forminput.client;

import com.landetia.wx.common.shared.SharedUtil;

/**
 * Text field for integers.
 *
 */
public final class IntegerInput
extends TextInputBase<Integer>
{

    private final IntegerValidator validator;
    private final boolean allowNull;

    public IntegerInput() { this(null, false); }

    public IntegerInput(IntegerValidator pValidator)
    { this(pValidator, false); }

    public IntegerInput(IntegerValidator pValidator, boolean pAllowNull)
    {
        validator = pValidator;
        allowNull = pAllowNull;
    }

    @Override
    protected String serializeValue(Integer pValue)
    { return Integer.toString(pValue); }

    @Override
    protected Integer parseValue(String pText)
    {
        if (allowNull && !SharedUtil.isDefined(pText))
        {
            return null;
        }

        // Text such as "12.0" or " 5" is not a valid int and makes parseInt throw
        // NumberFormatException.
        int value = Integer.parseInt(pText);
        if (validator != null && !validator.isValid(value))
        { throw new ValidationException(); }

        return value;
    }

}
