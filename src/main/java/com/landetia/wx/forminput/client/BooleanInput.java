/*
 * Wraps a GWT CheckBox as a boolean form input. The constructor creates the box, hands it to the
 * base class and hooks up the base class's change handler; value, default and enabled calls then
 * go straight to that box, and the default is unchecked.
 */
package com.landetia.wx.forminput.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.CheckBox;

/**
 * Check box-like form input for boolean values. Uses CheckBox widget of GWT.
 */
public class BooleanInput
extends FormInputBase<Boolean, CheckBox>
implements EnsureDebugId
{
    public BooleanInput()
    {
        CheckBox widget = GWT.create(CheckBox.class);
        setWidget(widget);
        // Routes the box's value changes into the handler built by the base class, so that edits
        // made by the user reach the base class's handling.
        widget.addValueChangeHandler(makeValueChangeHandler());
    }

    @Override
    public void setDefault() { getWidget().setValue(false); }

    @Override
    public void setValue(Boolean value, boolean fireEvents) { getWidget().setValue(value, fireEvents); }

    @Override
    public Boolean getValue() { return getWidget().getValue(); }

    @Override
    public void setWidgetEnabled(boolean enabled) { getWidget().setEnabled(enabled); }

    public HandlerRegistration addClickHandler(ClickHandler handler)
    { return getWidget().addClickHandler(handler); }

}
