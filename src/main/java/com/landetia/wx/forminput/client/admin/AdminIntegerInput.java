package com.landetia.wx.forminput.client.admin;

import com.landetia.wx.forminput.client.InputConstants;
import com.landetia.wx.forminput.client.IntegerValidator;
import com.landetia.wx.forminput.client.ValidationException;

/**
 * Supports <code>Integer</code> values
 */
public final class AdminIntegerInput extends AdminNumberInput<Integer> {
    private final IntegerValidator validator;


    public AdminIntegerInput() {
        this(null, false);
    }

    public AdminIntegerInput(IntegerValidator validator) {
        this(validator, false);
    }

    public AdminIntegerInput(IntegerValidator validator, boolean allowNull) {
        this(validator, allowNull, null, null);
    }

    /**
     * Creates new instance using NumberFormat("#") format and specified unit
     * @param validator
     * @param allowNull
     * @param unit
     */
    public AdminIntegerInput(IntegerValidator validator, boolean allowNull, String unit) {
        // The "#" pattern shows whole numbers with no grouping separators and no decimals.
        this(validator, allowNull, "#", unit);
    }

    /**
     * Creates new instance using specified number format and unit
     * @param validator
     * @param allowNull
     * @param format number format pattern
     * @param unit if non null, will appear after number in textfield
     */
    public AdminIntegerInput(IntegerValidator validator, boolean allowNull, String format, String unit) {
        super(allowNull, format, unit);

        this.validator = validator;
        setWidthPx(InputConstants.DEFAULT_INTEGER_INPUT_WIDTH);
    }


    @Override
    protected String doSerializeValue(Integer value) {
        // The value is unboxed, so it must not be null here.
        return Integer.toString(value);
    }

    @Override
    protected Integer doParseValue(String s) {
        // Unlike the double input, no comma is accepted. "12.5", "1,000" or a number outside the
        // int range throws NumberFormatException.
        return Integer.parseInt(s);
    }

    @Override
    protected void validate(Integer value) throws ValidationException {
        if (validator != null && !validator.isValid(value)) {
            throw new ValidationException();
        }
    }

    /**
     * Truncates toward zero: 7.9 becomes 7 and -7.9 becomes -7. A null value stays null.
     */
    @Override
    protected Integer valueOf(Double value) {
        return value != null ? value.intValue() : null;
    }

}
