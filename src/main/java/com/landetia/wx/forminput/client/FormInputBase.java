/*
 * Wraps an input widget in a styled panel and adds value handling, validation, enabling and change
 * tracking, while subclasses supply value reading and widget enabling. Subclasses attach handlers
 * from makeChangeHandler or makeValueChangeHandler to their widget, so each edit runs onModified.
 * onModified reads the value, compares it with the last value passed to setValue, updates the
 * modified style and fires a ValueChangeEvent. Error, modified and disabled states appear only as
 * CSS classes on the container, and events fired or registered through this object go through that
 * container.
 */
package com.landetia.wx.forminput.client;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.landetia.wx.theme.common.ThemeManagerGWT;
import com.landetia.wx.webcomp.widgets.WidgetUtils;

import java.util.Objects;

/**
 * Base implementation for {@link FormInput} interface.
 *
 */
public abstract class FormInputBase<T, W extends Widget>
implements FormInput<T>
{
    protected final InputResources res;
    protected final InputResources.InputCss css;

    /**
     * Outer panel returned by asWidget. State classes are toggled here, not on the input widget,
     * and it also dispatches this object's events.
     */
    protected final SimplePanel container = GWT.create(SimplePanel.class);

    protected boolean enabled = true;
    protected boolean modified = false;
    protected boolean highlightModified = true;
    /**
     * Baseline for modification tracking. Only setValue(T) sets it, and onModified compares each
     * newly read value against it.
     */
    protected T originalValue;

    protected W inputWidget;

    public FormInputBase()
    {
        InputResources.Day day = GWT.create(InputResources.Day.class);
        InputResources.Night night = GWT.create(InputResources.Night.class);

        // The theme manager picks the day or night bundle, so css class names follow the active
        // theme.
        res = ThemeManagerGWT.getInstance().getResources(day, night);
        css = res.css();
        container.setStyleName(css.container());
    }

    public void setWidget(W pWidget)
    {
        inputWidget = pWidget;
        container.setWidget(pWidget);
    }

    public W getWidget()
    {
        return inputWidget;
    }

    public void setHighlightModified(boolean pHighlight)
    { highlightModified = pHighlight; }

    public boolean isHighlightModified()
    { return highlightModified; }

    /**
     * Returns defaultValue whenever the subclass getValue throws a RuntimeException. A null
     * returned by getValue is passed through unchanged.
     */
    public T getValue(T defaultValue)
    {
        try
        { return getValue(); }
        catch (RuntimeException e)
        { return defaultValue; }
    }

    @Override
    public void setValue(T value)
    {
        // Records the new baseline, then delegates with fireEvents false, so by the HasValue
        // contract no ValueChangeEvent should fire.
        originalValue = value;
        setValue(value, false);
    }

    @Override
    public boolean validate()
    {
        // A disabled input skips getValue and always counts as valid. An enabled one fails only
        // when getValue throws a RuntimeException, which adds the error class.
        try
        {
            if (isEnabled())
            { getValue(); }
            clearValidationError();
            return true;
        }
        catch (RuntimeException e)
        {
            showValidationError();
            return false;
        }
    }

    @Override
    public void clearValidationError()
    { container.removeStyleName(css.error()); }

    public void showValidationError()
    { container.addStyleName(css.error()); }

    @Override
    public final Widget asWidget() { return container; }

    @Override
    public void fireEvent(GwtEvent<?> event)
    { container.fireEvent(event); }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<T> handler)
    { return container.addHandler(handler, ValueChangeEvent.getType()); }

    public void clearModified()
    {
        modified = false;
        clearModifiedHighlighting();
    }

    public void clearModifiedHighlighting()
    { container.removeStyleName(css.modified()); }

    /**
     * If the value cannot be read, the method returns quietly: the modified flag and highlight
     * keep their old state and no event fires.
     */
    public void onModified()
    {
        T value;
        try
        { value = getValue(); }
        catch (RuntimeException e)
        { return; }

        updateModifiedState(value);
        // Goes through this.fireEvent, so the handlers registered on the container by
        // addValueChangeHandler receive it.
        ValueChangeEvent.fire(this, value);
    }

    protected void updateModifiedState(T newValue)
    {
        // Uses the overridable areEqual; with the default, null against null counts as unmodified.
        modified = !areEqual(originalValue, newValue);
        updateHighlightModified();
    }

    protected boolean areEqual(T value1, T value2)
    { return Objects.equals(value1, value2); }

    private void updateHighlightModified()
    {
        // When highlighting is off, the modified class is neither added nor removed, so an
        // existing one stays until clearModifiedHighlighting.
        if (highlightModified)
        {
            if (isModified())
            { container.addStyleName(css.modified()); }
            else
            { container.removeStyleName(css.modified()); }
        }
    }

    /**
     * Set enabled state of this instance and its associated widgets.
     * Subsclasses should implement {@link #setWidgetEnabled(boolean)}.
     */
    @Override
    public final void setEnabled(boolean enabled)
    {
        // Stores the flag that validate consults, toggles the disabled class on the container,
        // then lets the subclass enable or disable the actual widget.
        this.enabled = enabled;
        if (enabled)
        { container.removeStyleName(css.disabled()); }
        else
        { container.addStyleName(css.disabled()); }
        setWidgetEnabled(enabled);
    }

    /**
     * Called by the default implementation of {@link #setEnabled(boolean)}.
     */
    protected abstract void setWidgetEnabled(boolean enabled);

    @Override
    public final boolean isEnabled() { return enabled; }

    @Override
    public boolean isModified() { return modified; }

    protected ChangeHandler makeChangeHandler()
    {
        return new ChangeHandler()
        {
            @Override
            public void onChange(ChangeEvent event)
            { onModified(); }
        };
    }

    protected <U> ValueChangeHandler<U> makeValueChangeHandler()
    {
        return new ValueChangeHandler<U>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<U> event)
            { onModified(); }
        };
    }

    public void addDebugKey(String key)
    {
        // Does nothing until setWidget has placed a widget in the container.
        if (container.getWidget() != null)
        {
            WidgetUtils.addDebugKey(container.getWidget(), key);
        }
    }

    public void setWidthPx(int px)
    {
        // For example, 120 becomes the CSS width "120px". It is applied to the inner widget, so
        // setWidget must have been called first.
        setWidth(px +"px");
    }

    public void setWidth(String pWidth)
    {
        getWidget().setWidth(pWidth);
    }

    public void ensureDebugId(String debugId)
    {
        getWidget().ensureDebugId(debugId);
    }

    public void setDebugId(String pDebugId)
    {
        // Same as ensureDebugId, which sets the id on the inner widget rather than on the
        // container.
        ensureDebugId(pDebugId);
    }
}
