/*
 * Forwards every FormInput call to the current target unchanged, so a subclass can override just
 * the calls it decorates. The target comes from the constructor or from setTarget and can be
 * swapped at any time. Later calls go to the new target, while handlers registered earlier stay on
 * the old one.
 */
package com.landetia.wx.forminput.client;

import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Widget;

/**
 * A proxy class which forwards everything to {@link #target}.
 * Use this as a base class for decorators for existing {@link FormInput}.
 */
public abstract class ProxyFormInput<T>
    implements FormInput<T>
{
    /**
     * Null until set; any call forwarded before then fails with NullPointerException.
     */
    protected FormInput<T> target;

    public ProxyFormInput()
    {}

    public ProxyFormInput(FormInput<T> target)
    { this.target = target; }

    public void setTarget(FormInput<T> target)
    { this.target = target; }

    @Override
    public void setDefault()
    { target.setDefault(); }

    @Override
    public boolean validate()
    { return target.validate(); }

    @Override
    public boolean isEnabled()
    { return target.isEnabled(); }

    @Override
    public boolean isModified()
    { return target.isModified(); }

    @Override
    public void fireEvent(GwtEvent<?> event)
    { target.fireEvent(event); }

    @Override
    public void setEnabled(boolean enabled)
    { target.setEnabled(enabled); }

    /**
     * Returns the target's own widget, so placing the proxy in a layout places the target's widget
     * itself.
     */
    @Override
    public Widget asWidget()
    { return target.asWidget(); }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<T> handler)
    { return target.addValueChangeHandler(handler); }

    @Override
    public T getValue()
    { return target.getValue(); }

    @Override
    public void setValue(T value)
    { target.setValue(value); }

    @Override
    public void setValue(T value, boolean fireEvents)
    { target.setValue(value, fireEvents); }

    @Override
    public void clearValidationError()
    { target.clearValidationError(); }
}
