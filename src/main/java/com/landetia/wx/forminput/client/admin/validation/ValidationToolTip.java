package com.landetia.wx.forminput.client.admin.validation;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.landetia.wx.theme.common.ThemeManagerGWT;

/**
 * A fancy tooltip, meant for validation tips.
 */
public class ValidationToolTip extends PopupPanel
{

	static final ValidationToolTipResources.Day DAY_RES = GWT.create(ValidationToolTipResources.Day.class);
	static final ValidationToolTipResources.Night NIGHT_RES = GWT.create(ValidationToolTipResources.Night.class);

	/**
	 * Resources are picked once, at class initialization, and every tooltip shares them.
	 */
	static final ValidationToolTipResources RES = ThemeManagerGWT.getInstance().
	getResources(DAY_RES,NIGHT_RES);
	
	private static final ValidationToolTipResources.ValidationToolTipCss CSS = RES.css();

	// Local constants
	private static final int TIP_WIDTH = 18; // TODO: get this dynamically?
	private static final int DEFAULT_TIP_ALIGN = 5; // TODO: get this dynamically?

	// Child Widgets
	private final Image top = new Image(RES.tooltipTop());
	private final SimplePanel label = new SimplePanel();

	private final boolean shouldBeBelow;
	
	/**
	 * Starts true to match the constructed state: no genericTooltipUp style and the tooltipTop
	 * image. The style and image are swapped only when placement flips.
	 */
	private boolean wasBelow = true;

	/**
	 * Default tooltip constructor
	 */
	public ValidationToolTip()
	{

		this(true); //default is for the tooltip to show under the element
	}

	/**
	 * Convenience constructor for String content.
	 *
	 * @param text text to display
	 */

	public ValidationToolTip(String text)
	{

		this();
		setText(text);
	}

	/**
	 * Convenience constructor for HTML content.
	 *
	 * @param html content to display
	 */
	public ValidationToolTip(SafeHtml html)
	{

		this();
		setHtml(html);
	}
	
	public ValidationToolTip(boolean shouldBeBelow)
	{
		this.shouldBeBelow = shouldBeBelow;
		
		// Injected before any style name is applied, so the classes exist in the page.
		CSS.ensureInjected();
		
		 // setup popup panel
		setStylePrimaryName(CSS.genericTooltip());

		top.addStyleName(CSS.genericTooltipTop());
		label.addStyleName(CSS.genericTooltipText());
		FlowPanel panel = new FlowPanel();
		panel.add(label);
		panel.add(top);
		setWidget(panel);
	}
	

	/**
	 * Convenience registration method which registers the tooltip with the
	 * supplied widget to show on mouse over.
	 *
	 * @param w widget to register for
	 */
	public void registerForWidget(final Widget w)
	{

		// The tooltip hides as soon as the pointer moves onto it.
		setHideOnTouch(); //automagic
		w.addAttachHandler(new AttachEvent.Handler() {
			@Override
			public void onAttachOrDetach(AttachEvent event) {
				// Hides the popup when the widget is detached, so it is not left showing on its
				// own.
				if (!event.isAttached()) {
					hide();
				}
			}
		});
		w.addDomHandler(new MouseOverHandler() {

			@Override
			public void onMouseOver(MouseOverEvent event) {

				showPopupForWidget(w);
			}
		}, MouseOverEvent.getType());
		w.addDomHandler(new MouseOutHandler() {

			@Override
			public void onMouseOut(MouseOutEvent event) {

				hide();
			}
		}, MouseOutEvent.getType());
	}

	/**
	 * Convenience setup method which causes the tooltip to hide when touched
	 */
	public void setHideOnTouch()
	{
		getWidget().addDomHandler(new MouseOverHandler() {
			@Override
			public void onMouseOver(MouseOverEvent event) {
				hide();
			}
		}, MouseOverEvent.getType());
	}

	/**
	 * Callback for subclasses before show. If this method returns false the
	 * tooltip will not be shown. Default true.
	 */
	public boolean onShow() {
		return true; //no-op
	}

	/**
	 * Show popup where specified element is located.
	 *
	 * @param element - element to place popup next to
	 */
	public void showPopupForElement(Element element)
	{
		// Uses absolute page coordinates, which match the scroll-adjusted limits used in
		// placement.
		showPopupForBox(
				element.getAbsoluteLeft(),
				element.getAbsoluteTop(),
				element.getOffsetWidth(),
				element.getOffsetHeight());
	}

	/**
	 * Show popup where specified point is located.
	 *
	 * @param x - x location of popup
	 * @param y - y location of popup
	 */
	public void showPopupForPoint(int x, int y)
	{
		// A zero-size box: the arrow points at (x, y) and the popup sits below or above that
		// point.
		showPopupForBox(x, y, 0, 0);
	}

	/**
	 * Builds a fancy point
	 * @param x x position
	 * @param y y position
	 * @param width of popup box to fancy point to
	 * @param height of popup box to fancy point to
	 */
	public void showPopupForBox(int x, int y, int width, int height)
	{
		//onShow() callback for subclasses
		if (!onShow()) {
			return; //rejected
		}

		//show off panel first to allow offsetWidth and offsetHeight readings
		show();

		// TODO: we should consider popup alignment here
		int midX = x + width/2;
		// midX becomes the left edge of the 18px arrow image, which centres it on the box. For
		// example, x 100 and width 40 give 111.
		midX -= TIP_WIDTH/2;
		
		x = calcX(midX);
		
		// This is the arrow offset inside the popup. Unclamped it is 5px (111 - 106), and it grows
		// when calcX pushes the popup left, so the arrow still points at the box.
		top.getElement().getStyle().setLeft(midX - x, Style.Unit.PX);
		
		//decide whether the popup will be below the widget
		boolean below;
		if(shouldBeBelow)
		{
			// y position below widget
			int testY = y + height;
			
			/*
			 * NB: We could also use the getWidth() and getClientWidth()
			 * methods to test if widget will be cut off horizontally too.
			 * However, this popup is intended to be brief, and never to
			 * approach horizontal space limits.  So this test will only
			 * test vertically.
			 */
			int maxY =  Window.getScrollTop()+Window.getClientHeight()-DEFAULT_TIP_ALIGN;
			
			// The popup goes below only if its bottom stays more than 5px above the visible bottom
			// of the window. Otherwise it flips above.
			if(testY + getOffsetHeight() < maxY )
			{
				//When widget is lower on screen
				below = true;
			}
			else
			{
				below = false;
			}
		}
		else
		{
			below = false;
		}
		
		if(below)
		{
			y += height;
			if(!wasBelow)
			{
				removeStyleName(CSS.genericTooltipUp());
				top.setResource(RES.tooltipTop());
			}
		}
		else
		{
			// Shifts up by the popup's own height so its bottom edge meets the top of the box.
			y -= getOffsetHeight();
			
			if(wasBelow)
			{
				addStyleName(CSS.genericTooltipUp());
				top.setResource(RES.tooltipBottom());
			}
		}
		
		wasBelow = below; //remember top position
		
		setPopupPosition(x,y);
		
	}

	/**
	 * Puts the popup 5px left of the arrow, clamped only against the right edge of the visible
	 * window. The left edge is not clamped, so x can be negative.
	 */
	private int calcX(int midX)
	{
		int x = midX - DEFAULT_TIP_ALIGN;
		// NB: this method can be expanded upon to take direction and alignment into consideration
		int maxX =  Window.getScrollLeft() + Window.getClientWidth() - DEFAULT_TIP_ALIGN;
		if (x+getOffsetWidth()>maxX) {
			x=maxX-getOffsetWidth();
		}
		return x;
	}


	/**
	 * Shows tool tip for specified widget.
	 *
	 * @param widget - widget to place popup next to
	 */
	public void showPopupForWidget(Widget widget)
	{
		showPopupForElement(widget.getElement());
	}

	/**
	 * Sets the tool tip text
	 *
	 * @param text - text to display in tool tip
	 */
	public void setText(String text)
	{
		// Each body setter replaces whatever content was shown before.
		label.setWidget(new Label(text));
	}

	public void setHtml(SafeHtml html)
	{
		label.setWidget(new HTML(html));
	}

	public void setBody(Widget widget) {
		label.setWidget(widget);
	}

        public Widget getBody()
        {
                return label.getWidget();
        }

	/**
	 * Sets the maximum width of the popup.
	 *
	 * @param widthPx The max width in pixels
	 */
	public void setMaxWidth(int widthPx)
	{
		getElement().getStyle().setProperty("maxWidth", widthPx + "px");
	}
}
