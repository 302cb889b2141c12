/*
 * Form table that lays out labelled inputs through AdminFlowTableFormInput and makes each added
 * input trigger validate() on the whole table. Text inputs reach it through their internal handler
 * list, which runs after a typing pause. Date pickers reach it through their addBlurHandler and
 * through value changes, boolean inputs through value changes, and single-choice lists through
 * change events. Text and date inputs also receive the error display returned by the base add.
 */
package com.landetia.wx.forminput.client.admin;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.landetia.wx.forminput.client.BooleanInput;
import com.landetia.wx.forminput.client.SingleChoiceInput;

import java.util.Date;

/**
 * Implements BlurHandler so the table itself can be registered on each input.
 */
public abstract class FlowTableFormInput<T> extends AdminFlowTableFormInput<T> implements BlurHandler
{
    public void add(String label, AdminTextInputBase<?> formInput, boolean required, SafeHtml helpHtml)
    {
        // Fills in no postfix, no error message and no tooltip, and drops the returned display.
        add(label, formInput, null /*postfix*/, required, helpHtml, null /*errorMessage*/, false /*useTooltip*/);
    }

    public InputErrorDisplay add(String label, AdminTextInputBase<?> formInput, boolean required, SafeHtml helpHtml, String errorMessage)
    {
        return add(label, formInput, null /*postfix*/, required, helpHtml, errorMessage, false /*useTooltip*/);
    }

    public InputErrorDisplay add(String label, AdminTextInputBase<?> formInput, boolean required, SafeHtml helpHtml, String errorMessage, boolean useTooltip)
    {
        return add(label, formInput, null /*postfix*/, required, helpHtml, errorMessage, useTooltip);
    }

    public InputErrorDisplay add(String label, AdminTextInputBase<?> formInput, String postfix, boolean required, SafeHtml helpHtml,
                                 String errorMessage)
    {
        return add(label, formInput, postfix, required, helpHtml, errorMessage, false);
    }

    public InputErrorDisplay add(String label, AdminTextInputBase<?> formInput, String postfix, boolean required, SafeHtml helpHtml, String errorMessage,
                                 boolean useTooltip)
    {
        InputErrorDisplay inputError = super.add(label, formInput, postfix, required, helpHtml, errorMessage, useTooltip);
        // The base may return null; the input then keeps no display, and its error show and hide
        // calls do nothing.
        if (inputError != null)
        {
            formInput.setInputError(inputError);
        }
        // Registers through the input's own list, so the table validates after a typing pause
        // rather than on real focus loss.
        formInput.addBlurHandler(this);
        return inputError;
    }

    public InputErrorDisplay add(String label, AdminDatePickerInput formInput, boolean required, SafeHtml helpHtml, String errorMessage)
    {
        InputErrorDisplay inputError = super.add(label, formInput, required, helpHtml, errorMessage);
        formInput.setInputError(inputError);
        formInput.addBlurHandler(this);
        formInput.getWidget().addValueChangeHandler(new ValueChangeHandler<Date>() {
            public void onValueChange(ValueChangeEvent<Date> event)
            {
                validate();
            }
        });
        return inputError;
    }

    public void add(String label, BooleanInput formInput, boolean required, SafeHtml helpHtml)
    {
        // Passes a null postfix, no error message and no tooltip, and keeps no returned display
        // for the boolean input.
        super.add(label, formInput, null, required, helpHtml, null, false);
        formInput.getWidget().addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                validate();
            }
        });
    }

    public void add(String label, SingleChoiceInput<?> formInput, boolean required, SafeHtml helpHtml)
    {
        super.add(label, formInput, required, helpHtml);
        formInput.getWidget().addChangeHandler(new ChangeHandler() {
            public void onChange(ChangeEvent event)
            {
                validate();
            }
        });
    }

    /**
     * The event is null when this runs from a text input's delayed command, so it is not read.
     */
    public void onBlur(BlurEvent event)
    {
        // Called on a blur of any registered input; validates the whole table.
        validate();
    }
}
