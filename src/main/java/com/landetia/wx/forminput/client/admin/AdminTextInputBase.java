/*
 * Base for admin text inputs that validate while the user types. Each non-arrow key press restarts
 * a delayed command. When that command fires, it calls every handler in an internal list filled by
 * addBlurHandler, passing a null event. The list starts with a handler that calls validate(), so a
 * pause in typing validates the field. validateOnBlur swaps the key path for the widget's real
 * blur event, removeDefaultBlurHandler drops the default handler, and errors show through an
 * optional InputErrorDisplay.
 */
package com.landetia.wx.forminput.client.admin;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.KeyCodeEvent;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.landetia.wx.common.client.time.WxRepeatingCommand;
import com.landetia.wx.common.client.time.WxScheduler;
import com.landetia.wx.forminput.client.TextInputBase;

import java.util.ArrayList;
import java.util.List;

public abstract class AdminTextInputBase<T> extends TextInputBase<T>
{
    protected static final FormInputCss CSS = FormInputResources.INSTANCE.css();

    protected HandlerRegistration validateHandlerRegistration;
    protected HandlerRegistration blurHandlerRegistration;
    protected InputErrorDisplay inputError;

    protected WxRepeatingCommand validateCommand;
    /**
     * Read on every key press, so a new value applies from the next key press onward.
     */
    protected int timeToWaitBeforeValidation = 200;
    
    /**
     * Handlers here never see a real browser blur; only the command from getNewValidateCommand
     * calls them.
     */
    private List<BlurHandlerRegistration> blurHandlerRegistrations = new ArrayList<>();

    private final class BlurHandlerRegistration implements HandlerRegistration
    {
        final BlurHandler blurHandler;

        private BlurHandlerRegistration(final BlurHandler blurHandler)
        {
            this.blurHandler = blurHandler;
        }

        @Override
        public void removeHandler()
        {
            // Removes this exact object, so a second call finds nothing and does nothing.
            blurHandlerRegistrations.remove(this);
        }
    }

    protected AdminTextInputBase()
    {
        this(Type.SINGLELINE);
    }

    protected AdminTextInputBase(Type type)
    {
        super(type);

        if (type == Type.MULTILINE)
        {
            getWidget().addStyleName(CSS.adminTextFieldMultiple());
        }
        else
        {
            getWidget().addStyleName(CSS.adminTextFieldSingle());
        }
        container.addStyleName(CSS.container());
        highlightModified = false;

        // Goes into the internal list rather than onto the widget, so validation follows a typing
        // pause.
        blurHandlerRegistration = addBlurHandler(createValidateBlurHandler());
        validateHandlerRegistration = getWidget().addKeyDownHandler(createKeyDownHandler());
    }

    protected KeyDownHandler createKeyDownHandler()
    {
        return new KeyDownHandler() {
            public void onKeyDown(KeyDownEvent event)
            {
                // Arrow keys only move the caret, so they leave any pending validation alone.
                if (!KeyCodeEvent.isArrow(event.getNativeKeyCode()))
                {
                    WxScheduler.getScheduler().scheduleFixedDelay(getNewValidateCommand(), timeToWaitBeforeValidation);
                }
            }
        };
    }

    public void setTimeToWaitBeforeValidation(int timeToWaitBeforeValidation)
    {
        this.timeToWaitBeforeValidation = timeToWaitBeforeValidation;
    }

    protected BlurHandler createValidateBlurHandler()
    {
        return new BlurHandler() {
            @Override
            public void onBlur(BlurEvent event)
            {
                validate();
            }
        };
    }

    public void validateOnBlur()
    {
        // Dropping the key registration stops typing from queuing validation, so handlers in the
        // internal list are no longer reached by typing; the field then validates when the widget
        // loses focus.
        validateHandlerRegistration.removeHandler();
        validateHandlerRegistration = addNativeBlurHandler(createValidateBlurHandler());
    }

    /**
     * Cancelling the previous command restarts the wait on each key. With a wait of 200, keys at
     * 0, 150 and 300 give one run at 500.
     */
    protected WxRepeatingCommand getNewValidateCommand()
    {
        if (validateCommand != null)
        {
            validateCommand.cancel();
        }
        validateCommand = new WxRepeatingCommand() {
            protected boolean executeCommand()
            {
                for (BlurHandlerRegistration registration : blurHandlerRegistrations)
                {
                    // Handlers receive a null event, so they must not read it.
                    registration.blurHandler.onBlur(null);
                }
                return false;
            }
        };
        return validateCommand;
    }

    protected abstract String serializeValue(T value);

    protected abstract T parseValue(String valueAsString);

    public HandlerRegistration addBlurHandler(BlurHandler handler)
    {
        BlurHandlerRegistration registration = new BlurHandlerRegistration(handler);
        blurHandlerRegistrations.add(registration);
        return registration;
    }

    /**
     * Unlike addBlurHandler, this attaches to the widget's own blur event.
     */
    public HandlerRegistration addNativeBlurHandler(BlurHandler handler)
    {
        return getWidget().addBlurHandler(handler);
    }

    /**
     * Clears the field so repeat calls do nothing; handlers added by others stay in the list.
     */
    public void removeDefaultBlurHandler()
    {
        if (blurHandlerRegistration != null)
        {
            blurHandlerRegistration.removeHandler();
            blurHandlerRegistration = null;
        }
    }

    /** Sets the error display and hides it. */
    public void setInputError(InputErrorDisplay inputError)
    {
        this.inputError = inputError;
        inputError.hide();
    }

    /**
     * Both this and showValidationError do nothing until setInputError has supplied a display.
     */
    public void clearValidationError()
    {
        if (inputError != null)
        {
            inputError.hide();
        }
    }

    @Override
    public void showValidationError()
    {
        if (inputError != null)
        {
            inputError.show();
        }
    }
}
