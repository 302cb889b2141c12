/*
 * Wraps a GWT DateBox as a form input that holds a Date, shown and parsed in the locale's short
 * date format. The constructor registers two default handlers. A value-change handler updates the
 * modified state and revalidates, and a blur handler on the inner text box revalidates. Either
 * handler can be detached through its remove method. validate() looks for the DateBox's own
 * format-error style to catch text that does not parse, and otherwise rejects an empty date unless
 * allowNull was set. Errors only become visible once an InputErrorDisplay is attached with
 * setInputError.
 */
package com.landetia.wx.forminput.client.admin;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.datepicker.client.DateBox;
import com.google.gwt.user.datepicker.client.DatePicker;
import com.landetia.wx.forminput.client.EnsureDebugId;
import com.landetia.wx.forminput.client.FormInputBase;

import java.util.Date;

public class AdminDatePickerInput extends FormInputBase<Date, DateBox> implements EnsureDebugId {
    protected static final FormInputCss CSS = FormInputResources.INSTANCE.css();
    protected static final DateTimeFormat FORMAT_DATE =
            DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_SHORT);
    /**
     * DateBox adds this style name to itself when the typed text does not parse, and validate
     * searches the widget's style names for it.
     */
    protected static final String DATE_BOX_FORMAT_ERROR = "dateBoxFormatError";

    protected InputErrorDisplay inputError;
    protected boolean allowNull;
    /**
     * Shown in place of the error display's default message when the text cannot be parsed, so an
     * empty box and a malformed one give different messages.
     */
    protected String invalidDateFormatMessage = "Invalid date format";

    /**
     * Kept so the default handlers can be detached later; set to null once removed, so a second
     * remove call does nothing.
     */
    protected HandlerRegistration changeHandlerRegistration;
    protected HandlerRegistration blurHandlerRegistration;

    public AdminDatePickerInput() {
        this(false);
    }

    public AdminDatePickerInput(boolean allowNull) {
        this.allowNull = allowNull;
        // Passing null as the initial date makes the box start empty.
        DateBox widget = new DateBox(new DatePicker(), null, new DateBox.DefaultFormat(FORMAT_DATE));
        setWidget(widget);
        widget.getTextBox().addStyleName(css.textField());
        widget.getTextBox().addStyleName(CSS.adminTextFieldSingle());
        widget.getTextBox().addChangeHandler(makeChangeHandler());

        container.addStyleName(CSS.container());

        highlightModified = false;
        setWidthPx(CSS.dateInputWidth());

        // Updates the modified state from the new value before validating, so the error display
        // follows the box's current contents.
        changeHandlerRegistration = widget.addValueChangeHandler(new ValueChangeHandler<Date>() {
            @Override
            public void onValueChange(ValueChangeEvent<Date> event) {
                updateModifiedState(event.getValue());
                validate();
            }
        });
        // When the box loses focus, ensure that we display the correct error message if the contents are incorrect.
        blurHandlerRegistration = addBlurHandler(new BlurHandler() {
            @Override
            public void onBlur(BlurEvent event) {
                validate();
            }
        });
    }

    public void setInvalidDateFormatErrorMessage(String errorMessage) {
        invalidDateFormatMessage = errorMessage;
    }

    public void setInputError(InputErrorDisplay inputError) {
        this.inputError = inputError;
        // Hidden at once so a newly attached display starts clear until the next validate; the
        // argument must not be null because hide is called on it straight away.
        inputError.hide();
    }

    public void removeDefaultChangeHandler() {
        if (changeHandlerRegistration != null) {
            changeHandlerRegistration.removeHandler();
            changeHandlerRegistration = null;
        }
    }

    public void removeDefaultBlurHandler() {
        if (blurHandlerRegistration != null) {
            blurHandlerRegistration.removeHandler();
            blurHandlerRegistration = null;
        }
    }

    /**
     * Registers on the inner text box, which is where focus is lost; the constructor uses this
     * same method for its default blur handler.
     */
    public HandlerRegistration addBlurHandler(BlurHandler blurHandler) {
        return getWidget().getTextBox().addBlurHandler(blurHandler);
    }

    @Override
    public void setValue(Date value, boolean fireEvents) {
        // Delegates to the DateBox, so with fireEvents true the constructor's value-change handler
        // runs and revalidates.
        getWidget().setValue(value, fireEvents);
    }

    @Override
    public Date getValue() {
        return getWidget().getValue();
    }

    @Override
    public void setWidthPx(int px) {
        getWidget().getTextBox().setWidth(px + "px");
    }

    @Override
    public void setDefault() {
        setValue(new Date());
    }

    @Override
    public void setWidgetEnabled(boolean enabled) {
        getWidget().setEnabled(enabled);
    }

    @Override
    public boolean validate() {
        // A disabled input skips every check, hides its error and returns true.
        if (isEnabled()) {
            Date date = getValue();
            // DateBox class does not throw exception if an invalid date value is provided by user.
            // It marks TextBox as a style of ERROR and sets value to null.
            // We have to check ourselves in this case what the date value of DateBox is.
            if (getWidget().getStyleName().contains(DATE_BOX_FORMAT_ERROR)) {
                // Date format is invalid so we report an error regardless of any other settings.
                getWidget().removeStyleName(DATE_BOX_FORMAT_ERROR);
                // The error style was removed just above, so a later validate reports a format
                // error only if DateBox sets the style again.
                if (inputError != null) {
                    inputError.show(invalidDateFormatMessage);
                    getWidget().removeStyleName(DATE_BOX_FORMAT_ERROR);
                }
                // A format error takes priority over the null check, because DateBox leaves the
                // value null in that case too.
                return false;

            }
            else if (date == null && !allowNull) {
                // An empty box with allowNull false shows the display's default message, not
                // invalidDateFormatMessage.
                if (inputError != null) {
                    inputError.show();
                }
                return false;
            }
        }
        // Reached when the input is disabled, the date is set, or a null date is allowed.
        if (inputError != null) {
            inputError.hide();
        }
        return true;
    }

}
