/*
 * Password-typed admin string input, with or without a validator; its behaviour comes from
 * AdminStringInput built with Type.PASSWORD.
 */
package com.landetia.wx.forminput.client.admin;

import com.landetia.wx.forminput.client.StringValidator;

public class AdminPasswordInput extends AdminStringInput
{
    public AdminPasswordInput()
    {
        super(Type.PASSWORD);
    }

    public AdminPasswordInput(StringValidator validator)
    {
        super(Type.PASSWORD, validator);
    }
}
