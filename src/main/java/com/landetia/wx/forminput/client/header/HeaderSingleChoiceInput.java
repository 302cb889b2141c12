/*
 * Adapts the single-choice input for a toolbar: the constructor fixes force-selection mode, adds
 * an extra style name to the inherited container and turns off modified highlighting, while two
 * setters adjust the container's tooltip and pixel width.
 */
package com.landetia.wx.forminput.client.header;

import com.google.gwt.dom.client.Style;
import com.landetia.wx.forminput.client.SingleChoiceInput;
import com.landetia.wx.webcomp.common.SelectElement;

import java.util.List;

/**
 * Tool bar version of SingleChoiceInput with styling override
 */
public class HeaderSingleChoiceInput<U> extends SingleChoiceInput<U> {
        public HeaderSingleChoiceInput(List<SelectElement<U>> values)
        {
                super(values,SingleChoiceInput.Type.FORCE_SELECTION,10);
                container.addStyleName(CSS.selector());
                // Assigned after super() returns, so it replaces whatever value the superclass
                // constructor set.
                highlightModified = false;
        }

        public void addTooltip(String text)
        {
                container.setTitle(text);
        }
        
        public void setContainerWidth(int width)
        {
        	// Applied as an inline style on the container element.
        	container.getElement().getStyle().setWidth(width, Style.Unit.PX);
        }
}
