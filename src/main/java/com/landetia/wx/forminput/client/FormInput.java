package com.landetia.wx.forminput.client;

import com.google.gwt.user.client.ui.HasEnabled;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;

/**
 * Form input holding a value. Can be enabled or disabled, validated and
 * tracks whether its value has been modified.
 *
 */
public interface FormInput<T>
extends IsWidget,
    HasEnabled,
    HasValidate,
    HasValue<T>
{
    void setDefault();

    boolean isModified();
}
