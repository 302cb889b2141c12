/*
 * Client bundle holding the form-input icons and stylesheet, reached through one shared INSTANCE
 * from which AdminTextInputBase reads its CSS.
 */
package com.landetia.wx.forminput.client.admin;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.landetia.wx.theme.common.ThemedResources;

public interface FormInputResources extends ThemedResources
{
    /**
     * GWT.create builds the bundle implementation once, when this interface is initialised.
     */
    public static final FormInputResources INSTANCE = GWT.create(FormInputResources.class);

    @ClientBundle.Source("images/Warning.png")
    ImageResource warning();

    @ClientBundle.Source("images/Required.png")
    ImageResource required();

    @ClientBundle.Source("images/RequiredTransparent.png")
    ImageResource requiredTransparent();

    @ClientBundle.Source("images/Help.png")
    ImageResource help();

    @ClientBundle.Source("images/Info.png")
    ImageResource info();

    /**
     * Joins the theme stylesheet and FormInput.css into one resource, with the theme first.
     */
    @ClientBundle.Source({ "com/landetia/wx/theme/common/ThemeBasedCss.css", "FormInput.css" })
    FormInputCss css();
}
