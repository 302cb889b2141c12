package com.landetia.wx.forminput.client;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.landetia.wx.theme.common.ThemeManagerGWT;
import com.landetia.wx.forminput.client.admin.validation.ValidationToolTip;

/**
 * TableFormInput is a base class for a form input implemented with a table.
 * 
 * @param <T>
 *            Data type of input.
 */
public abstract class TableFormInput<T> extends CompositeFormInput<T> {

    /**
     * Day resource.
     */
    protected static final InputResources.Day DAY_RES = GWT.create(InputResources.Day.class);

    /**
     * Night resource.
     */
    protected static final InputResources.Night NIGHT_RES = GWT.create(InputResources.Night.class);

    /**
     * Form input resources.
     */
    protected static final InputResources RES = ThemeManagerGWT.getInstance().getResources(DAY_RES, NIGHT_RES);

    /**
     * CSS for the input resources.
     */
    protected static final InputResources.InputCss CSS = RES.css();

    /**
     * The input table.
     */
    protected final FlexTable inputTable = new FlexTable();

    /**
     * The label style.
     */
    private String labelStyle;

    /**
     * The input style.
     */
    private String inputStyle;

    /**
     * Constructor.
     */
    public TableFormInput() {
        // Default styles are captured here. Rows added later use whatever setLabelStyle and
        // setInputStyle hold at that time.
        labelStyle = CSS.beanFormLabel();
        inputStyle = CSS.beanFormInput();
        // Inject the stylesheet before its class names are used on the table.
        CSS.ensureInjected();
        inputTable.addStyleName(CSS.beanFormTable());
    }

    /**
     * @param style
     *            The table style.
     */
    public void setTableStyle(String style) {
        // This replaces all style names, including the default table style added in the
        // constructor.
        inputTable.setStyleName(style);
    }

    /**
     * @param labelStyle
     *            The label style.
     */
    public void setLabelStyle(String labelStyle) {
        // Affects only rows added after this call; existing rows keep their style.
        this.labelStyle = labelStyle;
    }

    /**
     * @param inputStyle
     *            The input style.
     */
    public void setInputStyle(String inputStyle) {
        this.inputStyle = inputStyle;
    }

    /**
     * Clears the table and input references.
     */
    public void clearTable() {
        // The registered inputs and the rows are dropped together, so no input outlives its row.
        clearInputs();
        inputTable.removeAllRows();
    }

    /**
     * Add a new row.
     * 
     * @param label
     *            Label for the row.
     * @param formInput
     *            A FormInput for setting/getting values
     */
    public void add(String label, FormInput<?> formInput) {
        add(label, formInput, null);
    }

    /**
     * Add a new row with tooltip.
     * 
     * @param label
     *            Label for the row.
     * @param formInput
     *            A FormInput for setting/getting values
     * @param helpHtml
     *            Help string to show as tooltip
     */
    public void add(String label, FormInput<?> formInput, SafeHtml helpHtml) {
        // The input is registered before its row is added, so it takes part in the composite's
        // values even though the row only places its widget.
        addInput(formInput);
        addWidgetRow(label, formInput, helpHtml);
    }

    /**
     * Adds a new row with Widget and optional tooltip.
     * 
     * @param label
     *            Label for the row.
     * @param widget
     *            A Widget to put in the input section.
     * @param helpHtml
     *            Help string to show as a tooltip.
     */
    public void addWidgetRow(String label, IsWidget widget, SafeHtml helpHtml) {
        int row = addRowInternal(label, helpHtml);
        inputTable.setWidget(row, 1, widget);
    }

    /**
     * Adds a text formatted row.
     * 
     * @param label
     *            Label for the row.
     * @param text
     *            The text content of the row.
     */
    public void addTextRow(String label, String text) {
        int row = addRowInternal(label, null);
        inputTable.setText(row, 1, text);
    }

    /**
     * Adds a subtitle row to the table.
     * 
     * @param label
     *            The label of the subtitle row.
     */
    public void addSubTitle(String label) {
        int row = inputTable.getRowCount();
        // The subtitle spans the label and input columns, with a colon appended, and registers no
        // input.
        inputTable.setText(row, 0, label + ":");
        inputTable.getFlexCellFormatter().setColSpan(row, 0, 2);
        inputTable.getFlexCellFormatter().addStyleName(row, 0, CSS.beanFormSubTitle());
    }

    /**
     * Adds a new row of the table.
     * 
     * @param label
     *            Label for the row.
     * @param helpHtml
     *            Help string to show as tooltip
     * @return index of the row
     */
    private int addRowInternal(String label, SafeHtml helpHtml) {
        // The row count is the next free index, so each call appends. Column 0 holds the label, 1
        // the input and 2 the optional help icon.
        int row = inputTable.getRowCount();
        inputTable.setText(row, 0, label);

        // Without help content no icon is placed, and column 2 stays empty for that row.
        if (helpHtml != null) {
            Image helpIcon = new Image(RES.helpButton());
            new ValidationToolTip(helpHtml).registerForWidget(helpIcon);
            inputTable.setWidget(row, 2, helpIcon);
        }
        inputTable.getCellFormatter().addStyleName(row, 0, labelStyle);
        inputTable.getCellFormatter().addStyleName(row, 1, inputStyle);

        return row;
    }

    @Override
    public Widget asWidget() {
        return inputTable;
    }

}
