// Stand-in for the maker's web components module (not the real one): see README.md.
package com.landetia.wx.webcomp.common;

import com.google.gwt.user.client.Window;

/** Reads the browser's user agent string. */
public final class UserAgentUtils
{
    private UserAgentUtils() { }

    public static boolean isMobile()
    { return Window.Navigator.getUserAgent().matches(".*(Mobi|Android|iPhone|iPad).*"); }

    public static boolean isInternetExplorerBefore9()
    { return Window.Navigator.getUserAgent().matches(".*MSIE [5-8]\\..*"); }
}
