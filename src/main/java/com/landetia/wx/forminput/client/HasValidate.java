/*
 * Pair of calls for inputs that check their content and can clear the resulting error display.
 */
package com.landetia.wx.forminput.client;

public interface HasValidate
{
    boolean validate();

    void clearValidationError();
}
