/*
 * GWT CSS resource naming the style classes used by the admin form inputs; each String method
 * returns the class name of a rule in the bundled stylesheets.
 */
package com.landetia.wx.forminput.client.admin;

import com.landetia.wx.theme.common.ThemeBasedCss;

public interface FormInputCss extends ThemeBasedCss
{
    String container();

    String multiLineInput();

    String formInputTable();

    String formInputLabel();

    String formInput();

    String helpIcon();

    String infoIcon();

    String requiredIcon();

    String errorIcon();

    String errorIconHide();

    String errorLabel();

    String errorLabelHide();

    String postfixLabel();

    String adminTextFieldSingle();

    String adminTextFieldMultiple();

    String flowFormInputTable();

    String flowFormInput();

    String flowInfoIcon();

    String flowHelpIcon();

    String flowErrorIcon();

    String flowErrorLabel();

    String checkBoxMargin();

    String formToggleButtonMargin();

    String separatorPanel();

    String separatorLabel();

    /**
     * Returns a number defined in the stylesheet rather than a class name.
     */
    int dateInputWidth();
}
