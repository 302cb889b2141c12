/*
 * Check that IntegerInput applies to each parsed number before accepting it.
 */
package com.landetia.wx.forminput.client;

public interface IntegerValidator
{
    boolean isValid(int pValue);
}
