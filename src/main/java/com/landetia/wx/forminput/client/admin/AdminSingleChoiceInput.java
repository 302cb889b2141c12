/*
 * Shows a single-choice select with admin styling and a default width, and checks it again each
 * time the selection changes. Each constructor passes its arguments to the superclass, sets the
 * width and then calls init. init injects the CSS and registers the change handler; its
 * registration is kept so that removeDefaultChangeHandler can detach it. validate shows or hides
 * an optional error display, which setInputError attaches.
 */
package com.landetia.wx.forminput.client.admin;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.landetia.wx.forminput.client.InputConstants;
import com.landetia.wx.forminput.client.SingleChoiceInput;
import com.landetia.wx.webcomp.common.SelectElement;

import java.util.List;

public class AdminSingleChoiceInput<U> extends SingleChoiceInput<U>
{
    protected static final FormInputCss CSS = FormInputResources.INSTANCE.css();
    protected InputErrorDisplay inputError;
    protected HandlerRegistration changeHandlerRegistration;

    public AdminSingleChoiceInput(List<SelectElement<U>> values)
    {
        super(values);
        setWidthPx(InputConstants.DEFAULT_SINGLE_CHOICE_INPUT_WIDTH);
        init();
    }

    public AdminSingleChoiceInput(List<SelectElement<U>> values, boolean allowNull)
    {
        super(values, allowNull);
        setWidthPx(InputConstants.DEFAULT_SINGLE_CHOICE_INPUT_WIDTH);
        init();
    }

    public AdminSingleChoiceInput(List<SelectElement<U>> values, Type type)
    {
        super(values, type);
        this.asWidget().setWidth(InputConstants.DEFAULT_SINGLE_CHOICE_INPUT_WIDTH + "px");
        init();
    }

    private void init()
    {
        CSS.ensureInjected();
        // Turns off the inherited highlighting of modified values for this input.
        highlightModified = false;
        container.addStyleName(CSS.container());
        this.getWidget().addStyleName(CSS.adminTextFieldSingle());

        // The registration is kept so that removeDefaultChangeHandler can detach this
        // validate-on-change handler later.
        changeHandlerRegistration = this.getWidget().addChangeHandler(new ChangeHandler() {
            public void onChange(ChangeEvent event)
            {
                validate();
            }
        });
    }

    public void removeDefaultChangeHandler()
    {
        // Calling this twice is harmless, because the registration is set to null after the first
        // call.
        if (changeHandlerRegistration != null)
        {
            changeHandlerRegistration.removeHandler();
            changeHandlerRegistration = null;
        }
    }

    /** Sets the error display and hides it. */
    public void setInputError(InputErrorDisplay inputError)
    {
        this.inputError = inputError;
        // The display must not be null, because hide() is called on it directly.
        inputError.hide();
    }

    public void setDefaultSelectionIndex(int index)
    {
        this.getWidget().setSelectedIndex(index);
    }

    @Override
    public boolean validate()
    {
        try
        {
            // A disabled input skips the value check and counts as valid. For an enabled input,
            // any RuntimeException from getValue() goes to the catch below and marks the input
            // invalid.
            if (isEnabled())
            {
                getValue();
            }
            // The error display is optional; without one, validate only returns the result.
            if (inputError != null)
            {
                inputError.hide();
            }
            return true;
        }
        catch (RuntimeException e)
        {
            if (inputError != null)
            {
                inputError.show();
            }
            return false;
        }
    }
}
