package com.landetia.wx.forminput.client.admin;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.landetia.wx.common.client.formatters.NumberFormatter;
import com.landetia.wx.common.shared.SharedUtil;
import com.landetia.wx.forminput.client.ValidationException;

/**
 *
 * Base class for number input fields
 *
 * @param <T>
 */
public abstract class AdminNumberInput<T extends Number> extends AdminTextInputBase<T>
{
    private final boolean allowNull;
    private NumberFormatter formatter;
    private NumberFormatter formatterWithUnit;

    protected AdminNumberInput(boolean allowNull)
    {
        this(allowNull, null /*format*/, null /*unit*/);
    }

    /**
     * Enable number input field to use formatter to hide units and format. Formatting is applied on focus and on blur.
     * @param allowNull whether an empty text is parsed as null
     * @param format Number format. If null, formatting and parsing is done by subclass.
     * @param unit If not null, the formatter used while not in focus has the unit appended "12.45 C".
     * On focus the unit is hidden "12.45". The unit is also used as placeholder text.
     */
    protected AdminNumberInput(boolean allowNull, String format, String unit)
    {
        this.allowNull = allowNull;

        if (format != null)
        {
            String pctCase = "";
            if ("%".equals(unit))
            {
                pctCase = "!%";
            }
            setFormatter(new NumberFormatter(format + pctCase));

            if (unit != null)
            {
                setFormatterWithUnit(new NumberFormatter(format + " " + unit));
                setPlaceHolderText(unit);
            }
            else
            {
                setFormatterWithUnit(formatter);
            }

            addFormatterHandlers();
        }
    }

    public NumberFormatter getFormatterWithUnit()
    {
        return formatterWithUnit;
    }

    public void setFormatterWithUnit(NumberFormatter formatterWithUnit)
    {
        this.formatterWithUnit = formatterWithUnit;
    }

    public NumberFormatter getFormatter()
    {
        return formatter;
    }

    public void setFormatter(NumberFormatter formatter)
    {
        this.formatter = formatter;
    }

    protected void addFormatterHandlers()
    {
        getWidget().addFocusHandler(new FocusHandler() {
            public void onFocus(FocusEvent event)
            {
                try
                {
                    // remove units and format
                    getWidget().setText(getFormatter().getFormattedValue(getFormatterWithUnit().parse(getWidget().getText())));
                }
                catch (NumberFormatException e)
                {
                    // ignore error
                }
            }
        });

        getWidget().addBlurHandler(new BlurHandler() {
            @Override
            public void onBlur(BlurEvent event)
            {
                try
                {
                    getWidget().setText(getFormatterWithUnit().getFormattedValue(getFormatter().parse(getWidget().getText())));
                }
                catch (NumberFormatException e)
                {
                    // ignore error
                }
            }
        });

    }

    protected String serializeValue(T value)
    {
        if (getFormatterWithUnit() != null)
        {
            return getFormatterWithUnit().getFormattedValue(value.doubleValue());
        }
        else
        {
            return doSerializeValue(value);
        }
    }

    @SuppressWarnings("unchecked")
    public T getValue(T defaultValue)
    {
        try
        {
            return getValue();
        }
        catch (RuntimeException e)
        {
            return defaultValue;
        }
    }

    protected abstract String doSerializeValue(T value);

    protected T parseValue(String valueAsString)
    {
        if (allowNull && !SharedUtil.isDefined(valueAsString))
        {
            return null;
        }
        
        T value;
        if (getFormatter() != null)
        {
            // try the plain number format first, then the one with unit
            Double doubleValue;
            try
            {
                doubleValue = getFormatter().parse(valueAsString);
            }
            catch (RuntimeException e)
            {
                doubleValue = getFormatterWithUnit().parse(valueAsString);
            }
            value =  valueOf(doubleValue);
        }
        else
        {
            value = doParseValue(valueAsString);
        }
        updateModifiedState(value);
        validate(value);
        return value;
    }

    protected abstract void validate(T value)  throws ValidationException;
    protected abstract T valueOf(Double d);
    protected abstract T doParseValue(String valueAsString);
}
