/*
 * Check that DoubleInput applies to each parsed number before accepting it.
 */
package com.landetia.wx.forminput.client;

public interface DoubleValidator
{
    boolean isValid(double pValue);
}
