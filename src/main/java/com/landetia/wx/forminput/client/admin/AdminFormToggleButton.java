package com.landetia.wx.forminput.client.admin;

import com.landetia.wx.forminput.client.FormToggleButton;
import com.landetia.wx.webcomp.widgets.togglebutton.WxToggleButton;

public class AdminFormToggleButton extends FormToggleButton {
    protected static final FormInputCss CSS = FormInputResources.INSTANCE.css();

    public AdminFormToggleButton() {
        this("", "", WxToggleButton.Type.LABEL_RIGHT);
    }
    public AdminFormToggleButton(String onText, String offText, WxToggleButton.Type type) {
        this(onText, offText, type, false);
    }

    /**
     * Creates new toggle button, allows to specify initial state
     * @param onText label shown in on state
     * @param offText label shown in off state
     * @param type toggle type
     * @param value initial state
     */
    public AdminFormToggleButton(String onText, String offText, WxToggleButton.Type type, boolean value) {
        super(onText, offText, type, value);

        highlightModified = false;

        container.addStyleName(CSS.container());
        container.addStyleName(CSS.formToggleButtonMargin());
    }
}
