// Stand-in for the maker's theme module (not the real one): see README.md.
package com.landetia.wx.theme.common;

/** Marks the day theme's bundle. */
public interface DayThemedResources extends ThemedResources
{
}
