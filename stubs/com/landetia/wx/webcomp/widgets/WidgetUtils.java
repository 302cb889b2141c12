// Stand-in for the maker's web components module (not the real one): see README.md.
package com.landetia.wx.webcomp.widgets;

import com.google.gwt.user.client.ui.Widget;

public final class WidgetUtils
{
    public static final String DEBUG_KEY_ATTRIBUTE = "data-debug-key";

    private WidgetUtils() { }

    /** Marks the widget's element with the key, for tests that look widgets up. */
    public static void addDebugKey(Widget widget, String key)
    { widget.getElement().setAttribute(DEBUG_KEY_ATTRIBUTE, key); }
}
