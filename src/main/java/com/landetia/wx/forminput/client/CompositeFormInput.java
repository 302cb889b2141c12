/*
 * Groups child form inputs into one. Inputs registered with addInput receive each default, enable,
 * error-clearing and highlighting call in turn, and the group counts as enabled or modified when
 * at least one child is. Validation runs every child and reports the combined result to an
 * optional observer. initialize chooses between setValue and setDefault and then validates. Value
 * change handlers reach only the inputs added before the handler is registered.
 */
package com.landetia.wx.forminput.client;

import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract form input that owns multiple form inputs.
 *
 * @param <T> type of value associated with the form input.
 */
public abstract class CompositeFormInput<T>
implements FormInput<T>
{
    /**
     * Children in insertion order; duplicates are kept, so an input added twice receives every
     * forwarded call twice.
     */
    private final List<FormInput<?>> inputs = new ArrayList<>();

    /**
     * May stay null; notifyValidationObserver then skips the callback.
     */
    protected ValidationObserver validationObserver;

    /**
     * A null value means starting from defaults, so setDefault resets every child; otherwise
     * setValue fills them. validate runs in both cases, so the observer learns the starting state.
     */
    public void initialize(T value)
    {
        if (value != null)
        {
            setValue(value);
        }
        else
        {
            setDefault();
        }
        validate();
    }

    /**
     * Only drops the references; handlers registered earlier through addValueChangeHandler stay on
     * the removed inputs.
     */
    public void clearInputs()
    { inputs.clear(); }

    public void addInput(FormInput<?> formInput)
    { inputs.add(formInput); }

    @Override
    public void setDefault()
    {
        for (FormInput<?> input : inputs)
        { input.setDefault(); }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        for (FormInput<?> input : inputs)
        { input.setEnabled(enabled); }
    }

    @Override
    public boolean isEnabled()
    {
        // An empty group reports false here, and likewise in isModified.
        for (FormInput<?> input : inputs)
        {
            if (input.isEnabled())
            { return true; }
        }
        return false;
    }

    @Override
    public boolean isModified()
    {
        for (FormInput<?> input : inputs)
        {
            if (input.isModified())
            { return true; }
        }
        return false;
    }

    @Override
    public boolean validate()
    {
        boolean isOk = validateWithoutNotify();
        notifyValidationObserver(isOk);
        return isOk;
    }

    public boolean validateWithoutNotify()
    {
        boolean isOk = true;
        // Uses the non-short-circuit &= so every child validates even after one fails; children
        // returning true, false, true give false with all three checked.
        for (FormInput<?> input : inputs)
        { isOk &= input.validate(); }
        return isOk;
    }

    protected void notifyValidationObserver(boolean pValid)
    {
        if (validationObserver != null)
        { validationObserver.onValidate(pValid); }
    }

    public void setValidationObserver(ValidationObserver pValidationObserver)
    { validationObserver = pValidationObserver; }

    /**
     * The fireEvents flag is dropped; whether events fire depends on the single-argument setValue.
     */
    @Override
    public void setValue(T value, boolean fireEvents)
    { setValue(value); }

    /**
     * The group has no event source of its own, so firing an event on it always throws
     * UnsupportedOperationException.
     */
    @Override
    public void fireEvent(GwtEvent<?> event)
    { throw new UnsupportedOperationException(); }

    /**
     * Only children extending FormInputBase have highlighting to clear; other inputs are skipped.
     */
    public void clearModifiedHighlighting()
    {
        for (FormInput<?> input : inputs)
        {
            if (input instanceof FormInputBase)
            {
                FormInputBase<?, ?> inputBase = (FormInputBase<?, ?>) input;
                inputBase.clearModifiedHighlighting();
            }
        }
    }

    @Override
    public HandlerRegistration addValueChangeHandler(final ValueChangeHandler<T> handler)
    {
        // Raw type so the same handler can be registered on inputs of any value type
        final ValueChangeHandler myHandler = handler;
        // Keeps each child's registration so the returned handle removes the handler from all of
        // them at once; for an empty group the handle does nothing.
        final List<HandlerRegistration> registrations = new ArrayList<>();
        for (FormInput<?> input : inputs)
        { registrations.add(input.addValueChangeHandler(myHandler)); }

        return new HandlerRegistration()
        {
            @Override
            public void removeHandler()
            {
                for (HandlerRegistration registration : registrations)
                {
                    registration.removeHandler();
                }
            }
        };
    }

    @Override
    public void clearValidationError()
    {
        for (FormInput<?> input : inputs)
        { input.clearValidationError(); }
    }
}
