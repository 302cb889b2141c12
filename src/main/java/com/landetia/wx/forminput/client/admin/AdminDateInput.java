/*
 * Admin date field that converts between Date values and text using the locale's short date
 * pattern, by overriding the serialize and parse methods of its text-input base.
 */
package com.landetia.wx.forminput.client.admin;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

/**
 * Supports <code>Date</code> input, using the short date format
 */
public class AdminDateInput extends AdminTextInputBase<Date> {
    protected static final FormInputCss CSS = FormInputResources.INSTANCE.css();
    protected static final DateTimeFormat FORMAT_DATE =
            DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_SHORT);

    public AdminDateInput() {
        // The field width comes from the shared admin stylesheet rather than a fixed number.
        setWidthPx(CSS.dateInputWidth());
    }

    @Override
    protected String serializeValue(Date value) {
        return FORMAT_DATE.format(value);
    }

    @Override
    protected Date parseValue(String s) {
        return FORMAT_DATE.parse(s);
    }
}
