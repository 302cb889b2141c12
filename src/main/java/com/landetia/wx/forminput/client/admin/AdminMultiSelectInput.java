/*
 * A multiple-selection list box whose items line up by position with the entries list, so item i
 * of the ListBox stands for entries.get(i). addChoice appends to both in the same order, and
 * clearChoices empties both. The Type decides two things: whether a blank choice with null data
 * leads the list (ALLOW_NULL), and whether an empty selection makes getValue or getValues throw
 * ValidationException (FORCE_SELECTION). validate turns that exception into the attached
 * InputErrorDisplay's state, and by default it runs on every change event of the list box.
 */
package com.landetia.wx.forminput.client.admin;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.OptionElement;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.ListBox;
import com.landetia.wx.common.client.widgets.WxMultipleSelectListBox;
import com.landetia.wx.forminput.client.EnsureDebugId;
import com.landetia.wx.forminput.client.FormInputBase;
import com.landetia.wx.forminput.client.ValidationException;
import com.landetia.wx.webcomp.common.SelectElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Allows to select multiple items from a list.
 * Supports Object values
 */
public class AdminMultiSelectInput<U> extends FormInputBase<U, ListBox> implements EnsureDebugId {
    protected static final FormInputCss CSS = FormInputResources.INSTANCE.css();

    /**
     * Data for each list item, in list order; may hold null (the ALLOW_NULL placeholder) and
     * duplicates, and indexOf lookups always find the first match.
     */
    protected final List<U> entries = new ArrayList<U>();
    protected final Type type;

    protected InputErrorDisplay inputError;

    protected HandlerRegistration changeHandlerRegistration;

    public enum Type {ALLOW_NULL, FORCE_SELECTION, SELECT_FIRST}

    public AdminMultiSelectInput() {
        this(Type.FORCE_SELECTION);
    }

    public AdminMultiSelectInput(Type type) {
        this(Collections.<SelectElement<U>> emptyList(), type);
    }

    public AdminMultiSelectInput(List<SelectElement<U>> values) {
        this(values, false);
    }

    public AdminMultiSelectInput(List<SelectElement<U>> values, boolean allowNull) {
        // true maps to ALLOW_NULL and false to FORCE_SELECTION; SELECT_FIRST can only be chosen
        // through the Type constructor.
        this(values, allowNull ? Type.ALLOW_NULL : Type.FORCE_SELECTION);
    }


    public AdminMultiSelectInput(List<SelectElement<U>> values, Type type) {

        this.type = type;

        CSS.ensureInjected();
        highlightModified = false;
        ListBox dropBox = GWT.create(WxMultipleSelectListBox.class);
        setWidget(dropBox);
        dropBox.addStyleName(css.textField());

        // Runs before the given values are added, so under ALLOW_NULL the blank choice takes index
        // 0.
        clearChoices();
        for (SelectElement<U> value : values) {
            addChoice(value.getText(), value.getTitle(), value.getData());
        }

        container.addStyleName(CSS.container());
        dropBox.addStyleName(CSS.adminTextFieldMultiple());

        changeHandlerRegistration = dropBox.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                validate();
            }
        });

        setWidthPx(200);
    }

    public void removeDefaultChangeHandler() {
        if (changeHandlerRegistration != null) {
            changeHandlerRegistration.removeHandler();
            changeHandlerRegistration = null;
        }
    }

    public void clearChoices() {
        getWidget().clear();
        entries.clear();

        if (type == Type.ALLOW_NULL) {
            // Blank item with null data at index 0, which setDefault and setValue fall back to.
            addChoice("", null);
        }
    }

    public void addChoice(String text, U data) {
        addChoice(text, null, data);
    }

    public void addChoice(String text, String title, U data) {
        getWidget().addItem(text);

        if (title != null && !title.isEmpty()) {
            Element listBoxElement = getWidget().getElement();
            // The option just added is the last child of the select element, so the title goes
            // onto that option as its hover text.
            OptionElement optionElement = listBoxElement.getChild(listBoxElement.getChildCount() - 1).cast();
            optionElement.setTitle(title);
        }
        entries.add(data);
    }

    public boolean hasChoice(U value){
        return entries.contains(value);
    }

    public void setChoiceText(String text, U data) {
        // Only the first entry equal to data is renamed; unknown data is ignored.
        int i = entries.indexOf(data);
        if (i >= 0) {
            getWidget().setItemText(i, text);
        }
    }

    public List<U> getEntries() {
        // Returns the internal list itself, so changes made through it do not add or remove list
        // box items.
        return entries;
    }

    @Override
    public void setDefault() {
        // Selects the first item, which is the blank choice under ALLOW_NULL.
        getWidget().setSelectedIndex(0);
    }

    @Override
    public void setValue(U value, boolean fireEvents) {
        // Index 0 is selected first, and another index only when the value sits past it. For
        // example, under ALLOW_NULL setValue(null) finds index 0 and leaves the blank item
        // selected, and a value not among the entries also leaves index 0.
        getWidget().setSelectedIndex(0);
        int i = entries.indexOf(value);
        if (i > 0) {
            getWidget().setSelectedIndex(i);
        }

        if (fireEvents) {
            onModified();
        }
    }

    @Override
    public U getValue() {
        U value = null;
        // getSelectedIndex gives the first selected item, or -1 when none is selected, so this
        // reports only the first of several selections.
        if (!entries.isEmpty() && getWidget().getSelectedIndex() >= 0) {
            value = entries.get(getWidget().getSelectedIndex());
        }

        // Throws both when nothing is selected and when the selected entry's data is null.
        if (type == Type.FORCE_SELECTION && value == null) {
            throw new ValidationException("Value has not been set");
        }

        return value;
    }

    public void setValues(List<U> valueList, boolean fireEvents) {

        // Clears every item first, so items not in valueList end up unselected; values not among
        // the entries are skipped.
        clearSelection();

        for (U value : valueList) {
            int i = entries.indexOf(value);
            if (i >= 0) {
                getWidget().setItemSelected(i, true);
            }
        }

        if (fireEvents) {
            onModified();
        }
    }

    public void clearSelection() {
        getWidget().setSelectedIndex(-1);
    }

    public List<U> getValues() {
        List<U> valueList = new ArrayList<U>();
        if (!entries.isEmpty() ) {
            // Collects values in list order, not in the order they were selected.
            for (int i = 0; i < entries.size(); i++) {
                if (getWidget().isItemSelected(i)) {
                    valueList.add(entries.get(i));
                }
            }
        }

        // Only FORCE_SELECTION rejects an empty result; under ALLOW_NULL a selected blank item
        // puts null into the list.
        if (type == Type.FORCE_SELECTION && valueList.isEmpty()) {
            throw new ValidationException("Value has not been set");
        }

        return valueList;
    }

    @Override
    public boolean validate() {
        try {
            // Checks the single value from getValue; a disabled input is always reported valid.
            if (isEnabled()) {
                getValue();
            }
            if (inputError != null) {
                inputError.hide();
            }
            return true;
        } catch (RuntimeException e) {
            if (inputError != null) {
                inputError.show();
            }
            return false;
        }
    }

    @Override
    public void setWidgetEnabled(boolean enabled) {
        getWidget().setEnabled(enabled);
    }

    public void setInputError(InputErrorDisplay inputError) {
        this.inputError = inputError;
        // The argument must not be null, since hide is called on it immediately.
        inputError.hide();
    }


    // Sorts the elements by text, ignoring case.
    public static <N> void sort(List<SelectElement<N>> elements, final boolean ascending) {
        // Sorts the given list in place; for descending order the operands are swapped rather than
        // the result negated.
        Collections.sort(elements, new Comparator<SelectElement<N>>() {
            @Override
            public int compare(SelectElement<N> o1, SelectElement<N> o2) {
                if (ascending) {
                    return o1.getText().compareToIgnoreCase(o2.getText());

                } else {
                   return  o2.getText().compareToIgnoreCase(o1.getText());
                }
            }
        });
    }
}
