/*
 * Provides an admin text input for plain strings that are passed through unchanged, with an
 * optional validator that rejects text when it is parsed. The constructors chain down to the
 * (type, validator) one, with single line and no validator as defaults. A multi-line input gets an
 * extra style and the long default width; a single-line input gets the short width.
 */
package com.landetia.wx.forminput.client.admin;

import com.landetia.wx.forminput.client.InputConstants;
import com.landetia.wx.forminput.client.StringValidator;
import com.landetia.wx.forminput.client.ValidationException;

public class AdminStringInput extends AdminTextInputBase<String>
{
    protected final StringValidator validator;
    
    public AdminStringInput()
    {
        this(Type.SINGLELINE);
    }

    public AdminStringInput(Type type)
    {
        this(type, null);
    }

    public AdminStringInput(StringValidator validator)
    {
        this(Type.SINGLELINE, validator);
    }

    public AdminStringInput(Type type, StringValidator validator)
    {
        super(type);
        this.validator = validator;

        if (type.equals(Type.MULTILINE))
        {
            getWidget().addStyleName(CSS.multiLineInput());
            setWidthPx(InputConstants.DEFAULT_LONG_TEXT_INPUT_WIDTH);
        }
        else
        {
            setWidthPx(InputConstants.DEFAULT_SHORT_TEXT_INPUT_WIDTH);
        }
    }

    protected String serializeValue(String value)
    {
        return value;
    }

    protected String parseValue(String valueAsString)
    {
        // The modified state is updated before validation, so text the validator rejects is still
        // recorded as modified.
        updateModifiedState(valueAsString);

        if (validator != null)
        {
            if (!validator.isValid(valueAsString))
            {
                throw new ValidationException();
            }
        }
        return valueAsString;
    }
}
