/*
 * Number input for Double values that rounds each value it parses or serializes to nbDigits
 * decimal places and accepts a comma as the decimal separator. AdminNumberInput supplies the
 * surrounding handling, and validate throws ValidationException when an optional DoubleValidator
 * rejects the value.
 */
package com.landetia.wx.forminput.client.admin;

import com.landetia.wx.forminput.client.DoubleValidator;
import com.landetia.wx.forminput.client.InputConstants;
import com.landetia.wx.forminput.client.ValidationException;

/**
 * Supports <code>Double</code> values
 */
public class AdminDoubleInput extends AdminNumberInput<Double> {
    protected static final FormInputCss CSS = FormInputResources.INSTANCE.css();

    private final DoubleValidator validator;
    private final int nbDigits;


    public AdminDoubleInput() {
        this(null, false);
    }

    public AdminDoubleInput(DoubleValidator validator) {
        this(validator, false);
    }

    public AdminDoubleInput(DoubleValidator validator, boolean allowNull) {
        this(validator, allowNull, 2);
    }

    /**
     * Rounds to two decimal places unless a digit count is given.
     */
    public AdminDoubleInput(DoubleValidator validator, boolean allowNull, int nbDigits) {
        this(validator, allowNull, null, null, nbDigits);
    }

    public AdminDoubleInput(DoubleValidator validator, boolean allowNull, String format, String unit, int nbDigits) {
        super(allowNull, format, unit);
        this.validator = validator;
        this.nbDigits = nbDigits;
        setWidthPx(InputConstants.DEFAULT_DOUBLE_INPUT_WIDTH);
    }

    @Override
    protected String doSerializeValue(Double value) {
        return Double.toString(adjustNbDigits(value));
    }

    @Override
    protected Double doParseValue(String s) {
        // With the default two digits, "3,14159" becomes 3.14159, then 314.159 is rounded to 314
        // and divided by 100 to give 3.14.
        return adjustNbDigits(Double.parseDouble(s.replace(',', '.')));
    }

    @Override
    protected void validate(Double value) {
        if (validator != null && !validator.isValid(value)) {
            throw new ValidationException();
        }
    }

    @Override
    protected Double valueOf(Double value) {
        return value;
    }

    /**
     * Math.round rounds halves upward, so with two digits 0.125 becomes 12.5, rounds to 13, and
     * ends as 0.13; nbDigits 0 gives whole numbers.
     */
    private double adjustNbDigits(double value) {
        double digitFactor = Math.pow(10, nbDigits);
        return Math.round(value * digitFactor) / digitFactor;
    }

}
