/*
 * Admin-styled checkbox input built on the boolean input; its constructor clears the inherited
 * highlightModified flag and adds the shared admin container and checkbox-margin style names.
 */
package com.landetia.wx.forminput.client.admin;

import com.landetia.wx.forminput.client.BooleanInput;

/**
 * Supports <code>Boolean</code> values (CheckBox style)
 */
public class AdminBooleanInput extends BooleanInput {
    protected static final FormInputCss CSS = FormInputResources.INSTANCE.css();


    public AdminBooleanInput() {
        highlightModified = false;

        container.addStyleName(CSS.container());
        container.addStyleName(CSS.checkBoxMargin());
    }

}
