// Stand-in for the maker's theme module (not the real one): see README.md.
package com.landetia.wx.theme.common;

import com.google.gwt.resources.client.CssResource;

public interface ThemeBasedCss extends CssResource
{
    String disabled();
}
