/*
 * Lays out a composite form in a FlexTable, one row per entry: label, required marker, the widget,
 * an optional help icon, and an optional error icon with its message. The add overloads register
 * the input with the composite through addInput and then build the row. addWidgetRow only displays
 * a widget without registering it as an input. The table itself is the widget returned to callers,
 * and each new row is appended after the existing ones.
 */
package com.landetia.wx.forminput.client.admin;

import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.landetia.wx.forminput.client.CompositeFormInput;
import com.landetia.wx.forminput.client.EnsureDebugId;
import com.landetia.wx.forminput.client.FormInput;
import com.landetia.wx.forminput.client.admin.validation.ValidationToolTip;

public abstract class AdminTableFormInput<T> extends CompositeFormInput<T>
{
    protected static final FormInputResources RES = FormInputResources.INSTANCE;
    protected static final FormInputCss CSS = RES.css();

    protected final FlexTable inputTable = GWT.create(FlexTable.class);
    /**
     * This is false unless a subclass sets it, and it is only read while a row is built. Rows
     * added before it is set show no required marker.
     */
    protected boolean showRequiredIndicator;

    public AdminTableFormInput()
    {
        CSS.ensureInjected();
        inputTable.addStyleName(CSS.formInputTable());
    }

    public Widget asWidget()
    {
        return inputTable;
    }

    public void add(String label, FormInput<?> formInput, boolean required, SafeHtml helpHtml)
    {
        addInput(formInput);
        addRowInternal(label, formInput, required, helpHtml, null /*errorMessage*/, false /*useTooltip*/);
    }

    public InputErrorDisplay add(String label, FormInput<?> formInput, boolean required, SafeHtml helpHtml, String errorMessage)
    {
        addInput(formInput);
        return addRowInternal(label, formInput, required, helpHtml, errorMessage, false /*useTooltip*/);
    }

    public InputErrorDisplay add(String label, FormInput<?> formInput, boolean required, SafeHtml helpHtml, String errorMessage, boolean useTooltip)
    {
        addInput(formInput);
        return addRowInternal(label, formInput, required, helpHtml, errorMessage, useTooltip);
    }

    public void addWidgetRow(String label, IsWidget widget, SafeHtml helpHtml)
    {
        addRowInternal(label, widget, false /*required*/, helpHtml, null /*errorMessage*/, false /*useTooltip*/);
    }

    protected InputErrorDisplay addRowInternal(String label, IsWidget widget, boolean required, SafeHtml helpHtml, String errorMessage, boolean useTooltip)
    {
        int col = 0;
        // The new row is appended after the existing rows; for example, with rows 0 to 2 filled,
        // row is 3.
        int row = inputTable.getRowCount();

        // The debug id replaces each whitespace character in the label with a hyphen. For example,
        // "First name" gives "First-name-input".
        if (widget instanceof EnsureDebugId)
        {
            ((EnsureDebugId) widget).ensureDebugId(label.replaceAll("\\s", "-") + "-input");
        }

        inputTable.setText(row, col, label);
        inputTable.getCellFormatter().addStyleName(row, col++, CSS.formInputLabel());

        // An image always fills column 1. Rows that are not marked get a transparent image, so the
        // column is still occupied.
        Image requiredImage = GWT.create(Image.class);
        if (required && showRequiredIndicator)
        {
            requiredImage.setResource(RES.required());
            requiredImage.setStyleName(CSS.requiredIcon());
            inputTable.setWidget(row, col++, requiredImage);
        }
        else
        {
            requiredImage.setResource(RES.requiredTransparent());
            inputTable.setWidget(row, col++, requiredImage);
        }

        // col is always 2 here, because the label and the marker take columns 0 and 1.
        inputTable.setWidget(row, col, widget);
        inputTable.getCellFormatter().addStyleName(row, col++, CSS.formInput());

        // With help, the icon goes in column 3 and shows helpHtml as a tooltip. Without help, col
        // stays 3, so the error icon (if any) lands in that widened cell. With no tooltip, the
        // message label then goes in column 4.
        if (helpHtml != null)
        {
            Image helpIcon = new Image(RES.info());
            helpIcon.setStyleName(CSS.helpIcon());
            new ValidationToolTip(helpHtml).registerForWidget(helpIcon);
            inputTable.setWidget(row, col++, helpIcon);
        }
        else
        {   // no help icon: widen the following cell
            inputTable.getFlexCellFormatter().setColSpan(row, col, 2);
        }

        InputErrorDisplay inputError = null;
        // A display is created only when a message is given. With useTooltip, only the icon gets a
        // cell and the message label is not placed.
        if (errorMessage != null)
        {
            inputError = new InputErrorDisplay(errorMessage, useTooltip, false /*isFlowTable*/);
            inputTable.setWidget(row, col++, inputError.getErrorIcon());
            if (!useTooltip)
            {
                inputTable.setWidget(row, col++, inputError.getErrorMessageLabel());
            }
        }

        // Returns null when no error message was given; otherwise callers use this display to show
        // or hide the error.
        return inputError;
    }
}
