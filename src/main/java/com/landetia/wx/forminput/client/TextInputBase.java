package com.landetia.wx.forminput.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.HasAllKeyHandlers;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.TextBoxBase;

/**
 * TextInputBase is a base class for text input fields, optionally multi-line or
 * a password text.
 * 
 * @param <T>
 *            Type of the value contained by the object.
 */
public abstract class TextInputBase<T> extends FormInputBase<T, TextBoxBase> implements HasAllKeyHandlers,
        EnsureDebugId {

    /**
     * Type of the text box.
     */
    public enum Type {
        MULTILINE, SINGLELINE, PASSWORD
    }

    /**
     * Constructor for a single line text widget.
     */
    public TextInputBase() {
        this(Type.SINGLELINE);
    }

    /**
     * Constructor for a text widget of a defined type.
     * 
     * @param type
     *            Type of the text box.
     */
    public TextInputBase(Type type) {
        super();
        TextBoxBase widget;
        if (type == Type.MULTILINE) {
            widget = GWT.create(TextArea.class);
        } else if (type == Type.PASSWORD) {
            widget = GWT.create(PasswordTextBox.class);
        } else {
            widget = GWT.create(TextBox.class);
        }
        
        setWidget(widget);
        widget.addStyleName(css.textField());

        if (type == Type.MULTILINE) {
            widget.addStyleName(css.multiLineTextField());
        }

        widget.addChangeHandler(makeChangeHandler());
    }

    /**
     * Set the placeholder text to the input.
     * 
     * @param text
     *            Placeholder text
     */
    public void setPlaceHolderText(String text) {
        getWidget().getElement().setPropertyString("placeholder", text);
    }

    @Override
    public void setDefault() {
        getWidget().setText("");
    }

    @Override
    public void setValue(T value, boolean fireEvents) {
        String txt = value == null ? "" : serializeValue(value);
        getWidget().setValue(txt, fireEvents);
    }

    @Override
    public T getValue() {
        return parseValue(getText());
    }

    /**
     * @return Text currently entered in the text input field.
     */
    public String getText() {
        return getWidget().getText();
    }

    /**
     * Apply focus tot this field.
     * 
     * @param focused
     *            Shall have focus.
     */
    public void setFocus(boolean focused) {
        getWidget().setFocus(focused);
    }

    /**
     * Comparing null with "" is regarded successful by comparison.
     * 
     * @param value1
     *            Value in question.
     * @param value2
     *            Value in question.
     * @return answer
     */
    @Override
    protected boolean areEqual(T value1, T value2) {
        return super.areEqual(value1, value2) || (value1 == null && "".equals(value2)) || (value2 == null && "".equals(value1));
    }

    /**
     * Converts a non-null value to its text presentation. This method is
     * called when setting the value.
     * 
     * @param value
     *            Value to serialize for text presentation.
     * @return the value in text
     */
    protected abstract String serializeValue(T value);

    /**
     * Converts the text of the widget to the value. This method is called
     * when getting the value.
     * 
     * @param representation
     *            in the text of the value to parse and get value from
     * @return the converted representation text
     */
    protected abstract T parseValue(String representation);

    @Override
    public void setWidgetEnabled(boolean enabled) {
        getWidget().setEnabled(enabled);
    }

    /**
     * @param readOnly
     *            Is it read only or allows modifications.
     */
    public void setReadOnly(boolean readOnly) {
        getWidget().setReadOnly(readOnly);
    }

    /**
     * Add a key down handler for the widget.
     * 
     * @param handler
     *            Handler to add
     * @return Registration to remove handler if planned.
     */
    public HandlerRegistration addKeyDownHandler(KeyDownHandler handler) {
        return getWidget().addKeyDownHandler(handler);
    }

    /**
     * Add a key press handler for the widget.
     * 
     * @param handler
     *            Handler to add
     * @return Registration to remove handler if planned.
     */
    public HandlerRegistration addKeyPressHandler(KeyPressHandler handler) {
        return getWidget().addKeyPressHandler(handler);
    }

    /**
     * Add a key up handler for the widget.
     * 
     * @param handler
     *            Handler to add
     * @return Registration to remove handler if planned.
     */
    public HandlerRegistration addKeyUpHandler(KeyUpHandler handler) {
        return getWidget().addKeyUpHandler(handler);
    }

}
