/*
 * Single-line admin string input that also rejects any value already in a given list, showing a
 * dedicated message.
 */
package com.landetia.wx.forminput.client.admin;

import com.landetia.wx.forminput.client.StringValidator;

import java.util.List;

public class AdminUniqueStringInput extends AdminStringInput
{
    /**
     * Kept by reference, so later changes the caller makes to the list affect validation.
     */
    protected List<String> uniqueStringList;
    protected String uniqueErrorMessage;

    public AdminUniqueStringInput(String uniqueErrorMessage, List<String> uniqueStringList)
    {
        // Takes the message first and passes no validator.
        this(null, uniqueStringList, uniqueErrorMessage);
    }

    public AdminUniqueStringInput(StringValidator validator, List<String> uniqueStringList, String uniqueErrorMessage)
    {
        super(Type.SINGLELINE, validator);

        this.uniqueStringList = uniqueStringList;
        this.uniqueErrorMessage = uniqueErrorMessage;
    }

    @Override
    public boolean validate()
    {
        boolean valid = super.validate();
        if (valid)
        {
            // Checked only after the base checks pass, using exact equals. With the list [alpha,
            // beta], the value beta fails and Alpha passes.
            if (uniqueStringList.contains(getValue()))
            {
                if (inputError != null)
                {
                    inputError.show(uniqueErrorMessage);
                }
                valid = false;
            }
            else if (inputError != null)
            {
                inputError.hide();
            }
        }
        return valid;
    }
}
