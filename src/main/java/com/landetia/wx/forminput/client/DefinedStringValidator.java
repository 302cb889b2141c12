/*
 * Accepts a string exactly when SharedUtil.isDefined returns true for it.
 */
package com.landetia.wx.forminput.client;

import com.landetia.wx.common.shared.SharedUtil;

public class DefinedStringValidator
implements StringValidator
{
    @Override
    public boolean isValid(String pText)
    { return SharedUtil.isDefined(pText); }

}
