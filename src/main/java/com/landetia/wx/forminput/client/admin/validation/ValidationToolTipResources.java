package com.landetia.wx.forminput.client.admin.validation;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;
import com.landetia.wx.theme.common.DayThemedResources;
import com.landetia.wx.theme.common.NightThemedResources;
import com.landetia.wx.theme.common.ThemeBasedCss;
import com.landetia.wx.theme.common.ThemedResources;

/**
 * Themed resources for the validation tooltip.
 */
public interface ValidationToolTipResources extends ThemedResources
{
	/**
	 * &nbsp;Top portion of tooltip.
	 *
	 * &nbsp;--------------
	 * &nbsp;|message     |
	 * &nbsp;--> <----------- tooltip-top.png
	 * &nbsp;^
	 * &nbsp;|
	 */
	ImageResource tooltipTop();

	/**
	 * Bottom portion of tooltip.
	 *
	 * &nbsp;^
	 * &nbsp;|
	 * &nbsp;--> <----------- tooltip-bottom.png
	 * &nbsp;--------------
	 * &nbsp;|message     |
	 */
	ImageResource tooltipBottom();
	
	/**
	 * Our default css interface.
	 */
	@Override
	ValidationToolTipCss css();
	
	public interface ValidationToolTipCss extends ThemeBasedCss
	{
		/**
		 * Generic tool tip popup panel style.
		 */
		String genericTooltip();
		
		/**
		 * Make tooltip arrow point up.
		 */
		String genericTooltipUp();
		

		/**
		 * Generic tooltip text.
		 */
		String genericTooltipText();

		/**
		 * Generic tooltip image style.
		 */
		String genericTooltipTop();

		/**
		 * Style applied to the popup contents
		 */
		String popupContent();
	}
	
	public interface Day extends ValidationToolTipResources, DayThemedResources
	{
		@Override
		@ClientBundle.Source("tooltip-top.png")
		ImageResource tooltipTop();
		
		@Override
		@ClientBundle.Source("tooltip-bottom.png")
		ImageResource tooltipBottom();
		
		@Override
		@ClientBundle.Source({"com/landetia/wx/theme/common/ThemeBasedCss.css","com/landetia/wx/theme/common/day.css","ValidationTooltip.css"})
		ValidationToolTipCss css();
	}
	
	public interface Night extends ValidationToolTipResources, NightThemedResources
	{
		@Override
		@ClientBundle.Source("tooltip-top-night.png")
		ImageResource tooltipTop();
		
		@Override
		@ClientBundle.Source("tooltip-bottom-night.png")
		ImageResource tooltipBottom();
		
		@Override
		@ClientBundle.Source({"com/landetia/wx/theme/common/ThemeBasedCss.css","com/landetia/wx/theme/common/night.css","ValidationTooltip.css"})
		ValidationToolTipCss css();
		
	}
	
}
