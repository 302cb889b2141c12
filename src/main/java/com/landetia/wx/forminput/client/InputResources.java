package com.landetia.wx.forminput.client;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.landetia.wx.theme.common.DayThemedResources;
import com.landetia.wx.theme.common.NightThemedResources;
import com.landetia.wx.theme.common.ThemeBasedCss;
import com.landetia.wx.theme.common.ThemedResources;

/**
 * CSS for form inputs.
 *
 */
public interface InputResources
    extends ThemedResources
{
    @Override
    InputResources.InputCss css();

    ImageResource helpButton();

    interface Day
        extends InputResources, DayThemedResources
    {
        @Override
        @ClientBundle.Source({"com/landetia/wx/theme/common/ThemeBasedCss.css",
                "com/landetia/wx/theme/common/day.css",
                "Input.css"})
       InputResources.InputCss css();

        @Override
        @ClientBundle.Source("admin/images/Info.png")
        ImageResource helpButton();
    }

    interface Night
        extends InputResources, NightThemedResources
    {
        @Override
        @ClientBundle.Source({"com/landetia/wx/theme/common/ThemeBasedCss.css",
                "com/landetia/wx/theme/common/night.css",
                "Input.css"})
        InputResources.InputCss css();

        @Override
        @ClientBundle.Source("admin/images/Info.png")
        ImageResource helpButton();
    }

    interface InputCss
        extends ThemeBasedCss
    {
        /** CSS class for the general container of form input field. */
        String container();

        /** CSS class for invalid fields. */
        String error();

        /** CSS class for modified fields. */
        String modified();

        /** CSS class for text fields. */
        String textField();

        /** CSS class for multi-choice fields (multiple checkboxes.) */
        String multiChoice();

        /** CSS class for bean form table. */
        String beanFormTable();

        /** CSS class for bean form label. */
        String beanFormLabel();

        /** CSS class for bean form input. */
        String beanFormInput();

        /** CSS class for bean form subtitle. */
        String beanFormSubTitle();

        /** CSS class for dateBox. */
        String dateBox();

        /** CSS class for timeField */
        String timeField();

        /** CSS class for multiLineTextField */
        String multiLineTextField();
    }
}
