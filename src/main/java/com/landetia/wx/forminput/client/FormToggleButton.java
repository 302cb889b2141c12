/*
 * Adapts a WxToggleButton into a boolean form input. Each constructor builds the button, hands it
 * to the base class and hooks up the base class's change handler, and value reads, writes and
 * enabling go to the button. setDefault restores a stored default, which is false unless the
 * four-argument constructor sets it.
 */
package com.landetia.wx.forminput.client;

import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.landetia.wx.webcomp.widgets.togglebutton.WxToggleButton;

public class FormToggleButton
    extends FormInputBase<Boolean, WxToggleButton>
{
    protected WxToggleButton toggleButton;
    protected boolean defaultValue = false;

    /**
     * Starts with empty texts, the LABEL_RIGHT layout and a default of false.
     */
    public FormToggleButton()
    { this("", "", WxToggleButton.Type.LABEL_RIGHT); }

    public FormToggleButton(String text1, String text2, WxToggleButton.Type type)
    {
        super();

        toggleButton = new WxToggleButton(text1, text2, type);
        setWidget(toggleButton);
        toggleButton.addValueChangeHandler(makeValueChangeHandler());
    }

    public FormToggleButton(String text1, String text2, WxToggleButton.Type type, boolean pDefaultValue)
    {
        super();

        toggleButton = new WxToggleButton(text1, text2, type);
        setWidget(toggleButton);
        toggleButton.addValueChangeHandler(makeValueChangeHandler());
        defaultValue = pDefaultValue;
        // Shows the chosen default at once, so a freshly built button already matches what
        // setDefault would restore.
        setValue(pDefaultValue);
    }

    @Override
    protected void setWidgetEnabled(boolean enabled)
    { toggleButton.setEnabled(enabled); }

    /**
     * Passes false for fireEvents so that resetting to the default is not announced as a change.
     */
    @Override
    public void setDefault()
    { setValue(defaultValue, false); }

    public void setTexts(String text1, String text2)
    { toggleButton.setTexts(text1, text2); }

    @Override
    public Boolean getValue()
    { return toggleButton.getValue(); }

    @Override
    public void setValue(Boolean value, boolean fireEvents)
    { toggleButton.setValue(value, fireEvents); }

    /**
     * Registers handlers on the button directly, so they hear the button's own change events.
     */
    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Boolean> handler)
    { return toggleButton.addValueChangeHandler(handler); }
}
