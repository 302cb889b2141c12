// Stand-in for the maker's common module (not the real one): see README.md.
package com.landetia.wx.common.client.widgets;

import com.google.gwt.user.client.ui.ListBox;

/** A list box in multiple-select mode. */
public class WxMultipleSelectListBox extends ListBox
{
    public WxMultipleSelectListBox()
    { setMultipleSelect(true); }
}
