/*
 * Shows one check box per option inside a flow panel and treats the set of ticked options as the
 * value. The constructor builds one entry per SelectElement, keeping its data, id and handler
 * registration beside its box. getValue collects the data of ticked boxes, and setValue ticks
 * exactly the boxes whose data is in the given set. Every box feeds one shared change handler from
 * the base class, which removeDefaultChangeHandler can detach.
 */
package com.landetia.wx.forminput.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.landetia.wx.webcomp.common.SelectElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Form input for a list of multiple options. Each option is displayed as a {@link CheckBox}.
 */
public class MultiChoiceInput<U>
    extends FormInputBase<Set<U>, FlowPanel>
    implements EnsureDebugId
{
    /**
     * Ties one option's data and id to its check box, and to the registration needed to detach the
     * default handler later.
     */
    private static class Entry<U>
    {
        U value;
        CheckBox checkBox;
        String id;
        HandlerRegistration changeHandlerRegistration;
    }

    private final List<Entry<U>> entries = new ArrayList<Entry<U>>();

    public MultiChoiceInput(List<SelectElement<U>> values)
    {
        super();

        FlowPanel panel = GWT.create(FlowPanel.class);
        setWidget(panel);
        panel.setStyleName(css.multiChoice());

        // One handler instance is shared by all boxes, so every tick or untick goes through the
        // same base-class path.
        ValueChangeHandler<Boolean> valueChangeHandler = makeValueChangeHandler();

        for (SelectElement<U> t : values)
        {
            Entry<U> entry = new Entry<U>();
            entry.checkBox = new CheckBox(t.getText());
            entry.value = t.getData();
            entry.id = t.getId();
            entries.add(entry);
            panel.add(new SimplePanel(entry.checkBox));

            entry.changeHandlerRegistration = entry.checkBox.addValueChangeHandler(valueChangeHandler);
        }
    }

    /**
     * Uses each value's toString as both label and id, so values with equal strings get the same
     * debug id.
     */
    public static <U> MultiChoiceInput<U> fromValues(U[] pValues)
    {
        List<SelectElement<U>> list = new ArrayList<>();
        for (U u : pValues)
        { list.add(new SelectElement<U>(u.toString(), u.toString(), u)); }
        return new MultiChoiceInput<>(list);
    }

    @Override
    public void setDefault()
    { setValue(new HashSet<U>()); }

    /**
     * Membership relies on the set's contains, so option data needs matching equals and hashCode
     * for a HashSet. Options missing from the set are unticked, and set members with no option are
     * ignored; with fireEvents true, each box fires its own event.
     */
    @Override
    public void setValue(Set<U> value, boolean fireEvents)
    {
        for (Entry<U> e : entries)
        { e.checkBox.setValue(value.contains(e.value), fireEvents); }
    }

    @Override
    public Set<U> getValue()
    {
        // Builds a new set on each call; options sharing equal data collapse into one element.
        Set<U> result = new HashSet<U>();
        for (Entry<U> e : entries)
        {
            if (e.checkBox.getValue())
            { result.add(e.value); }
        }
        return result;
    }

    /**
     * Clearing the registration makes a second call a no-op; nothing here adds the default handler
     * back.
     */
    public void removeDefaultChangeHandler()
    {
        for (Entry<U> entry : entries)
        {
            if (entry.changeHandlerRegistration != null)
            {
                entry.changeHandlerRegistration.removeHandler();
                entry.changeHandlerRegistration = null;
            }
        }
    }

    @Override
    public void setWidgetEnabled(boolean enabled)
    {
        for (Entry<U> e : entries)
        { e.checkBox.setEnabled(enabled); }
    }

    @Override
    public void ensureDebugId(String debugId)
    {
        for (Entry<U> entry : entries)
        {
            // Strips spaces from the option id, so debug id "form" and option id "New York" give
            // "form-NewYork".
            entry.checkBox.ensureDebugId(debugId + "-" + entry.id.replaceAll(" ", ""));
        }
    }
}
