package com.landetia.wx.forminput.client.admin;

import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.landetia.wx.forminput.client.admin.validation.ValidationToolTip;

/**
 * Generic Error Message Display Widget. Contains a warning icon with a tooltip, and a label.
 */
public class InputErrorDisplay
{
	/** Shared resources */
	protected static final FormInputResources RES = FormInputResources.INSTANCE;

	/** Shared CSS */
	protected static final FormInputCss CSS = RES.css();

	/** The icon to show when there are errors. */
	protected Image errorIcon;

	/** Label for the input error message. */
	protected Label errorMessageLabel;

	/** Tooltip for the error icon. */
	protected ValidationToolTip validationToolTip;

	/** Remembers the text last passed to setText. */
	protected String originalText;

	/**
	 * Constructor.
	 *
	 * @param errorMessage The error message to show in the label and tooltip.
	 * @param showToolTip True to show the icon tooltip, false to hide.
	 */
	public InputErrorDisplay(String errorMessage, boolean showToolTip)
	{
		this(errorMessage,showToolTip,true);
	}

	/**
	 * Constructor.
	 *
	 * @param errorMessage The error message to show in the label and tooltip.
	 * @param showToolTip True to show the icon tooltip, false to hide.
	 * @param isFlow True to use the "flow" css classes, false to use the plain css classes.
	 */
	public InputErrorDisplay(String errorMessage, boolean showToolTip, boolean isFlow)
	{
		CSS.ensureInjected();


		// setup error icon
		errorIcon = GWT.create(Image.class);
		errorIcon.setResource(RES.warning());
		errorMessageLabel = GWT.create(Label.class);
		if(isFlow) {
			errorIcon.setStyleName(CSS.flowErrorIcon());
			errorMessageLabel.setStyleName(CSS.flowErrorLabel());
		} else {
			errorIcon.setStyleName(CSS.errorIcon());
			errorMessageLabel.setStyleName(CSS.errorLabel());
		}

		// Add tool tip
		if(showToolTip) {
			addValidationToolTip();
		}
		setText(errorMessage);
	}

	/**
	 * Adds a ValidationToolTip for the error icon.
	 */
	private void addValidationToolTip()
	{

		validationToolTip = GWT.create(ValidationToolTip.class);
		validationToolTip.registerForWidget(errorIcon);

	}

	/**
	 * @return The icon to show when there are errors.
	 */
	public Image getErrorIcon()
	{
		return errorIcon;
	}

	/**
	 * @return The label for the input error message.
	 */
	public Label getErrorMessageLabel()
	{
		return errorMessageLabel;
	}

	/**
	 * Remembers and sets the error message for the label and tooltip.
	 *
	 * @param errorMessage
	 */
	public void setText(String errorMessage)
	{
		originalText = errorMessage;
		internalSetText(errorMessage);
	}

	/**
	 * Updates the label and tooltip text.
	 *
	 * @param errorMessage
	 */
	protected void internalSetText(String errorMessage)
	{
		errorMessageLabel.setText(errorMessage);
		if(validationToolTip!=null) {
			validationToolTip.setHtml(SafeHtmlUtils.fromString(errorMessage));
		}

	}

	/**
	 * Shows the input error display with custom text.
	 *
	 * @param customText The text to display on the label and tooltip.
	 */
	public void show(String customText)
	{
		internalSetText(customText);
		internalShow();
	}

	/**
	 * Shows the input error display. Uses the error message passed in.
	 */
	public void show()
	{
		internalSetText(originalText);
		internalShow();
	}

	/**
	 * Updates the widget to show the current error message.
	 */
	protected void internalShow()
	{
		errorIcon.removeStyleName(CSS.errorIconHide());
		errorMessageLabel.removeStyleName(CSS.errorLabelHide());
		if(validationToolTip!=null)
		{
			validationToolTip.setVisible(true);
		}
	}

	/**
	 * Hides the input error display.
	 */
	public void hide()
	{
		errorIcon.addStyleName(CSS.errorIconHide());
		errorMessageLabel.addStyleName(CSS.errorLabelHide());
		if(validationToolTip!=null)
		{
			validationToolTip.setVisible(false);
		}
	}

	/**
	 * Sets the debug-id on the label, icon and tooltip.
	 * @param debugId The debug-id.
	 */
	public void ensureDebugId(String debugId)
	{
		errorMessageLabel.ensureDebugId(debugId+"-label");
		errorIcon.ensureDebugId(debugId+"-icon");
		if(validationToolTip!=null)
		{
			validationToolTip.ensureDebugId(debugId+"-tooltip");
		}
	}

}
