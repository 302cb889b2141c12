package com.landetia.wx.forminput.client;

/**
 * Interface for form inputs that can set debug IDs on their widgets.
 */
public interface EnsureDebugId
{
    public void ensureDebugId(String pText);
}
