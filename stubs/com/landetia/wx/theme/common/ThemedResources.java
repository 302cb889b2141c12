// Stand-in for the maker's theme module (not the real one): see README.md.
package com.landetia.wx.theme.common;

import com.google.gwt.resources.client.ClientBundle;

public interface ThemedResources extends ClientBundle
{
    ThemeBasedCss css();
}
