package com.landetia.wx.forminput.client.admin;

import com.google.gwt.core.client.GWT;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.landetia.wx.common.client.util.StringUtils;
import com.landetia.wx.forminput.client.CompositeFormInput;
import com.landetia.wx.forminput.client.EnsureDebugId;
import com.landetia.wx.forminput.client.FormInput;
import com.landetia.wx.forminput.client.admin.validation.ValidationToolTip;

/**
 * Form input laid out in a flex table. Each row added with one of the <i>add</i> calls gets a label cell,
 * an optional required indicator cell (when <code>showRequiredIndicator</code> is set), and a cell holding
 * a help icon, the input widget, an optional postfix label and an optional input error display.
 */
public abstract class AdminFlowTableFormInput<T>
  extends CompositeFormInput<T>
{
  protected static final FormInputResources RES = FormInputResources.INSTANCE;
  protected static final FormInputCss CSS = RES.css();

  /**
   * GWT.create lets deferred binding substitute the table class.
   */
  protected final FlexTable inputTable = GWT.create(FlexTable.class);
  /**
   * Checked when each row is added, so it must be set before rows are added. With it on, labelled
   * rows get an extra indicator column and the input moves one column to the right.
   */
  protected boolean showRequiredIndicator = false;


  // labels matching this are used as debug ids with whitespaces converted to "-"
  protected RegExp debugIdRegexp = RegExp.compile("^([a-zA-Z0-9 ])+$");


  public AdminFlowTableFormInput()
  {
    // Injected before any style name from CSS is applied to the table or its rows.
    CSS.ensureInjected();

    inputTable.addStyleName(CSS.flowFormInputTable());
  }


  @Override
  public Widget asWidget() { return inputTable; }


  public void addCellStyleName(int row, int col, String styleName) {
    inputTable.getCellFormatter().addStyleName(row, col, styleName);
  }
  public void setCellStyleName(int row, int col, String styleName) {
    inputTable.getCellFormatter().setStyleName(row, col, styleName);
  }


  public void add(String label, FormInput<?> formInput, boolean required, SafeHtml helpHtml) {
    add(label, formInput, null, required, helpHtml, null, false);
  }

  public InputErrorDisplay add(String label, FormInput<?> formInput, boolean required, SafeHtml helpHtml, String errorMessage) {
    return add(label, formInput, null, required, helpHtml, errorMessage, false);
  }

  public InputErrorDisplay add(String label, FormInput<?> formInput, String postfix, boolean required, SafeHtml helpHtml, String errorMessage) {
    return add(label, formInput, postfix, required, helpHtml, errorMessage, false);
  }

  public InputErrorDisplay add(String label, FormInput<?> formInput, boolean required, SafeHtml helpHtml, String errorMessage, boolean useTooltip) {
    return add(label, formInput, null, required, helpHtml, errorMessage, useTooltip);
  }

  /**
   * The input is registered with the composite via addInput before its row is built. Returns null
   * when errorMessage is null.
   */
  public InputErrorDisplay add(String label, FormInput<?> formInput, String postfix, boolean required, SafeHtml helpHtml, String errorMessage, boolean useTooltip) {

    addInput(formInput);
    return addRowInternal(label, formInput, postfix, required, helpHtml, errorMessage, useTooltip);
  }


  /**
   * A plain widget row: the widget is not registered as a form input and gets no error display.
   */
  public void add(String label, IsWidget widget, SafeHtml helpHtml) {
    addRowInternal(label, widget, null, false, helpHtml, null, false);
  }

  /**
   * Adds the widget in a row of its own, spanning two columns, with a help (tooltip) icon before it
   * if help text is given.
   * @param widget
   * @param helpHtml optional widget documentation. Can be null;
   */
  public void add(IsWidget widget, SafeHtml helpHtml){
    int col = 0;
    // getRowCount() as the row index appends the new row after all existing ones.
    int row = this.inputTable.getRowCount();

    FlowPanel inputPanel = new FlowPanel();
    // add help text icon if text is specified
    if (helpHtml != null){
      addHelpIcon(helpHtml, inputPanel);
    }

    inputPanel.add(widget);
    widget.asWidget().addStyleName(CSS.flowFormInput());
    // An empty label does not match debugIdRegexp, so the id is built through
    // StringUtils.toHexString.
    addWidgetDebugId("", widget);
    inputTable.setWidget(row, col, inputPanel);
    // span to the rest of the columns
    inputTable.getFlexCellFormatter().setColSpan(row, col, 2);
  }

  /**
   * Removes the widget from the flow panel containing it, together with the table row of that panel.
   * @param widget
   * @return true if widget was removed
   */
  public boolean remove(IsWidget widget){

    // Only FlowPanel cells are searched. Rows from addLineSeparator, which hold a SimplePanel, are
    // never matched. Only the first match is removed, and the rows below move up by one.
    for (int row = 0; row < inputTable.getRowCount(); row++) {
      for (int col = 0; col < inputTable.getCellCount(row); col++) {
        Widget cellWidget = inputTable.getWidget(row, col);
        if (cellWidget instanceof FlowPanel){
          FlowPanel flowPanel = (FlowPanel)cellWidget;
          if (flowPanel.remove(widget)){
            inputTable.removeRow(row);
            return true;
          }
        }
      }
    }
    return false;
  }

  public void removeAll() {
    inputTable.removeAllRows();
  }


  // @param label
  // @param widget
  // @param postfix - postfix label
  // @param helpHtml optional widget documentation. Can be null.
  // @param errorMessage optional input error message to show next to the widget
  // @param useTooltipInputError true to use tooltip for input error
  // @return InputErrorDisplay - needs to be handled if not null
  protected InputErrorDisplay addRowInternal(String label, IsWidget widget, String postfix, boolean required, SafeHtml helpHtml, String errorMessage, boolean useTooltipInputError)
  {
    // Layout: the label goes in column 0, the optional required indicator in column 1, and the
    // input panel in the next free column. That is column 2 with the indicator and column 1
    // without.
    int col = 0;
    int row = this.inputTable.getRowCount();

    this.inputTable.setText(row, col, label);
    inputTable.getCellFormatter().addStyleName(row, col, CSS.formInputLabel());

    // subsequent columns are after first column
    col++;
    col = addRequiredIndicator(required, col, row);

    FlowPanel inputPanel = new FlowPanel();
    // add help text icon, or an invisible placeholder if no text is specified
    addHelpIcon(helpHtml, inputPanel);

    inputPanel.add(widget);
    widget.asWidget().addStyleName(CSS.flowFormInput());

    addWidgetDebugId(label, widget);
    if (postfix != null){
      Label postfixLabel = GWT.create(Label.class);
      postfixLabel.setText(postfix);
      postfixLabel.addStyleName(CSS.postfixLabel());

      inputPanel.add(postfixLabel);
    }

    // The error display goes after the widget and the postfix label.
    InputErrorDisplay inputError = addInputErrorDisplay(errorMessage, useTooltipInputError, inputPanel);

    inputTable.setWidget(row, col, inputPanel);

    return inputError;
  }

  /**
   * Adds a labelled separator row to the input table to divide fields.
   * @param labelText separator label
   * @param colSpan number of columns the separator spans
   * @param showLine true to style the separator with a line
   */
  public void addLineSeparator(String labelText, int colSpan, boolean showLine){
    // The label is placed in the separator whether or not showLine is set. Only the line style
    // depends on it.
    int col = 0;
    int row = this.inputTable.getRowCount();

    SimplePanel panel = GWT.create(SimplePanel.class);
    if (showLine) {
      panel.addStyleName(CSS.separatorPanel());
    }
    Label label = GWT.create(Label.class);
    label.addStyleName(CSS.separatorLabel());
    label.setText(labelText);
    panel.add(label);

    inputTable.setWidget(row, col, panel);
    // span to the rest of the columns
    inputTable.getFlexCellFormatter().setColSpan(row, col, colSpan);
  }

  /**
   * Adds debug ID to the widget if its class implements EnsureDebugId interface.
   * @param label - label text for debugID to be named appropriately
   * @param formInput - IsWidget to set debug ID.
   */
  protected void addWidgetDebugId(String label, IsWidget formInput) {
    // Examples: "Max Rate" becomes "Max-Rate-input". A label with other characters, such as "Rate
    // (%)", does not match and is hex-encoded instead. Widgets that do not implement EnsureDebugId
    // get no id.
    if (formInput instanceof EnsureDebugId) {
      String debugid;
      if (debugIdRegexp.exec(label) == null) {
        debugid = StringUtils.toHexString(label) + "-input";
      } else {
        debugid = label.replaceAll("\\s", "-") + "-input"; // convert whitespaces to "-"
      }
      ((EnsureDebugId) formInput).ensureDebugId(debugid);
    }
  }

  /**
   * Add input error display to the panel passed.
   * @param errorMessage - input error message
   * @param useTooltipInputError true if show tooltip for input error. false - display normal error message.
   * @param inputPanel - panel to add the error display to
   * @return new InputErrorDisplay object or null if there is no error message provided.
   */
  protected InputErrorDisplay addInputErrorDisplay(String errorMessage,
      boolean useTooltipInputError, FlowPanel inputPanel) {
    InputErrorDisplay inputError = null;
    // add input error (icon, message, or tooltip) if specified
    if (errorMessage != null) {

      // In tooltip mode only the icon is added to the panel. The message label is added only in
      // normal mode.
      inputError = new InputErrorDisplay(errorMessage, useTooltipInputError);
      inputPanel.add(inputError.getErrorIcon());
      if (!useTooltipInputError) {
        inputPanel.add(inputError.getErrorMessageLabel());
      }
    }
    return inputError;
  }

  /**
   * Add help icon to the panel passed
   * @param helpHtml - html for the icon (can be null), will add invisible placeholder for the icon in this case
   * @param inputPanel - panel to add helpIcon to
   */
  protected void addHelpIcon(SafeHtml helpHtml, FlowPanel inputPanel) {
    Image helpIcon = GWT.create(Image.class);
    if (helpHtml != null) {
      helpIcon.setResource(RES.info());
      new ValidationToolTip(helpHtml).registerForWidget(helpIcon);
    } else {  // keeps remaining fields aligned across all rows if field has no doc
      helpIcon.setResource(RES.requiredTransparent());
    }
    helpIcon.setStyleName(CSS.flowInfoIcon());
    inputPanel.add(helpIcon);
  }

  /**
   * Adds required indicator to the given column if <code>showRequiredIndicator</code> is enabled: a required
   * icon for required fields, a transparent placeholder otherwise.
   * @param required
   * @param col
   * @param row
   * @return the column following the indicator
   */
  protected int addRequiredIndicator(boolean required, int col, int row) {
    // Returns col unchanged when the indicator is off. Otherwise it fills col and returns col + 1.
    if (showRequiredIndicator){
      Image requiredImage = GWT.create(Image.class);
      if (required) {
        requiredImage.setResource(RES.required());
        requiredImage.setStyleName(CSS.requiredIcon());
        inputTable.setWidget(row, col, requiredImage);
      } else {  // keeps remaining fields aligned across all rows if field is not required
        requiredImage.setResource(RES.requiredTransparent());
        inputTable.setWidget(row, col, requiredImage);
      }
      col++;
    }
    return col;
  }

}
