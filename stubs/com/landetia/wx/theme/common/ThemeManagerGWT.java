// Stand-in for the maker's theme module (not the real one): see README.md.
package com.landetia.wx.theme.common;

import com.google.gwt.user.client.Window;

/** Picks the page's theme: night when the URL has theme=night, day otherwise. */
public final class ThemeManagerGWT
{
    public static final String THEME_QUERY_PARAM = "theme";

    private static final ThemeManagerGWT INSTANCE = new ThemeManagerGWT();

    private ThemeManagerGWT() { }

    public static ThemeManagerGWT getInstance()
    { return INSTANCE; }

    /** Returns the bundle of the page's theme, its CSS injected. */
    public <T extends ThemedResources> T getResources(T day, T night)
    {
        T resources = "night".equalsIgnoreCase(Window.Location.getParameter(THEME_QUERY_PARAM)) ? night : day;
        resources.css().ensureInjected();
        return resources;
    }
}
